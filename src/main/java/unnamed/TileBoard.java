/*
 * Box board for a level. loadFromNode lays a cols×rows grid of 24-pixel cells, centred
 * horizontally with its bottom 24 pixels above the screen's bottom edge, fills it from the box
 * node's "type,col,row" list and counts the boxes. grid[col][row] holds a Cell or null, and each
 * Cell's col and row must match its slot; moveCell, swapCells and clearCells change slots, and
 * findMatches reads them. pushHistory stores snapshots that undo pops one at a time and
 * restoreInitial rewinds to the first. paintBoard draws background, boxes, markers and ground.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.movethebox.MoveTheBoxCanvas;

public class TileBoard extends BoardScreen {
    private Image boxImage;
    protected Image focusImage;
    protected Cell[][] grid;
    /**
     * Stack of snapshots, each a Vector of Cell copies; element 0 is the oldest.
     */
    private Vector history;
    protected int originX;
    protected int originY;
    /**
     * Pixel edges of the grid, used by pixelToCell.
     */
    private int rightEdge;
    private int bottomEdge;
    /**
     * Cached box count; clearCells and moveCell do not update it, so recountTiles must refresh it
     * before findMatches relies on it.
     */
    private int tileCount;

    public TileBoard(MoveTheBoxCanvas game,
                     String screenId) {
        super(game, screenId);
    }

    public final boolean loadFromNode(XmlNode node) {
        // When the boxes load, true is returned even if the base load failed; the base result is
        // returned only when the code below throws.
        boolean baseSuccess = super.loadFromNode(node);
        this.history = new Vector();

        try {
            int gridWidth = this.cols * 24;
            int gridHeight = this.rows * 24;
            // With width 240 and 6 columns, gridWidth is 144 and originX is 48; with bottom 320
            // and 8 rows, originY is 320-24-192 = 104.
            this.originX = (bounds.getWidth() - gridWidth) / 2;
            this.originY = bounds.getBottom() - 24
                    - gridHeight;
            this.rightEdge = this.originX + gridWidth;
            this.bottomEdge = this.originY + gridHeight;
            this.focusImage = Image.createImage("/focus.png");
            this.boxImage = Image.createImage("/boxs.png");
            XmlNode boxNode = node.findNode("box", new int[]{1});
            // The box list is the value of the first content node.
            XmlNode contentNode = (XmlNode) boxNode.contents
                    .get(0);
            // Boxes are listed as "type,col,row" entries separated by '|'
            Vector boxData = ListStore.splitString(contentNode.value, '|');
            // A cell outside cols×rows throws and the method returns the base result; a repeated
            // position overwrites the earlier cell while tileCount still counts both.
            this.grid = new Cell[this.cols][this.rows];

            for (int i = 0; i < boxData.size(); ++i) {
                Cell cell = Cell.parseCell((String) boxData.elementAt(i));
                cell.layout(this.originX, this.originY);
                this.grid[cell.col][cell.row] = cell;
            }

            this.tileCount = boxData.size();
            return true;
        } catch (Exception e) {
        }

        return baseSuccess;
    }

    public final int getTileCount() {
        return this.tileCount;
    }

    public final int recountTiles() {
        int tileCount = 0;

        for (int col = this.cols - 1; col >= 0; --col) {
            for (int row = this.rows - 1; row >= 0; --row) {
                if (this.grid[col][row] != null) {
                    ++tileCount;
                }
            }
        }

        this.tileCount = tileCount;
        return this.tileCount;
    }

    public final Cell getCell(int col, int row) {
        return this.grid[col][row];
    }

    public final Point pixelToCell(int px, int py) {
        // Strict comparisons exclude the edges: with originX 48 and 6 columns, px 49..191 maps to
        // columns 0..5, while px 48 or 192 gives null.
        if (this.originX < px && px < this.rightEdge
                && this.originY < py && py < this.bottomEdge) {
            return new Point((px - this.originX) / 24, (py - this.originY)
                    / 24);
        }
        return null;
    }

    public final Point cellCenter(int col, int row) {
        return new Point(this.originX + 12 + col * 24,
                this.originY + 12 + row * 24);
    }

    /**
     * Each stored cell is a fresh copy laid out again, so later moves of live cells leave the
     * snapshot unchanged.
     */
    protected final void pushHistory() {
        Vector snapshot = new Vector();

        for (int i = this.cols - 1; i >= 0; --i) {
            for (int j = this.rows - 1; j >= 0; --j) {
                Cell cell;
                if ((cell = this.grid[i][j]) != null) {
                    Cell clone = new Cell(cell.type, cell.col, cell.row);
                    clone.layout(this.originX, this.originY);
                    snapshot.addElement(clone);
                }
            }
        }

        this.history.addElement(snapshot);
    }

    /**
     * Restores the oldest snapshot and empties the history, so a following undo returns false.
     */
    protected void restoreInitial() {
        if (this.history.size() > 0) {
            Vector snapshot = (Vector) this.history.elementAt(0);
            this.grid = new Cell[this.cols][this.rows];
            this.tileCount = snapshot.size();

            for (int i = snapshot.size() - 1; i >= 0; --i) {
                Cell cell = (Cell) snapshot.elementAt(i);
                // The snapshot's own Cell objects become the live cells.
                this.grid[cell.col][cell.row] = cell;
            }

            this.history.removeAllElements();
        }
    }

    public boolean hasHistory() {
        return this.history.size() > 0;
    }

    /**
     * Pops the latest snapshot; the board returns to the state it had when that snapshot was
     * pushed.
     */
    public boolean undo() {
        if (this.history.size() > 0) {
            Vector snapshot = (Vector) this.history
                    .elementAt(this.history.size() - 1);
            this.grid = new Cell[this.cols][this.rows];
            this.tileCount = snapshot.size();

            for (int i = snapshot.size() - 1; i >= 0; --i) {
                Cell cell = (Cell) snapshot.elementAt(i);
                this.grid[cell.col][cell.row] = cell;
            }

            this.history.removeElementAt(this.history.size() - 1);
            return true;
        } else {
            return false;
        }
    }

    // Collects every box that is the middle or end of a horizontal or vertical run of three
    public final Vector findMatches() {
        Vector matches = new Vector();
        if (this.tileCount == 0) {
            return matches;
        } else {
            // Cells are marked in a separate grid so a cell in both a row run and a column run, or
            // in a run of four or more, is reported only once.
            Cell[][] matchGrid = new Cell[this.cols][this.rows];

            for (int col = this.cols - 1; col >= 0; --col) {
                for (int row = this.rows - 1; row >= 0; --row) {
                    Cell cell;
                    if ((cell = this.grid[col][row]) != null) {
                        int count = 0;
                        Cell neighbor;
                        // Only interior cells act as a run's middle, but edge cells are marked as
                        // neighbours: four of a type in columns 0..3 are centred at 1 and 2, which
                        // together mark all four.
                        if (col > 0 && col < this.cols - 1) {
                            if ((neighbor = this.grid[col - 1][row]) != null && neighbor.type == cell.type) {
                                ++count;
                            }

                            if ((neighbor = this.grid[col + 1][row]) != null && neighbor.type == cell.type) {
                                ++count;
                            }

                            if (count == 2) {
                                matchGrid[col - 1][row] = this.grid[col - 1][row];
                                matchGrid[col][row] = this.grid[col][row];
                                matchGrid[col + 1][row] = this.grid[col + 1][row];
                            }
                        }

                        count = 0;
                        if (row > 0 && row < this.rows - 1) {
                            if ((neighbor = this.grid[col][row - 1]) != null && neighbor.type == cell.type) {
                                ++count;
                            }

                            if ((neighbor = this.grid[col][row + 1]) != null && neighbor.type == cell.type) {
                                ++count;
                            }

                            if (count == 2) {
                                matchGrid[col][row - 1] = this.grid[col][row - 1];
                                matchGrid[col][row] = this.grid[col][row];
                                matchGrid[col][row + 1] = this.grid[col][row + 1];
                            }
                        }
                    }
                }
            }

            // Matches are listed from the last column down, and within a column from the last row
            // up.
            for (int i = this.cols - 1; i >= 0; --i) {
                for (int j = this.rows - 1; j >= 0; --j) {
                    if (matchGrid[i][j] != null) {
                        matches.addElement(matchGrid[i][j]);
                    }
                }
            }

            return matches;
        }
    }

    protected void moveCell(Cell cell, int targetCol, int targetRow) {
        // Any cell already at the target slot is overwritten; x and y keep their old values, so
        // the cell is drawn at its old place until layout runs again.
        this.grid[cell.col][cell.row] = null;
        cell.col = targetCol;
        cell.row = targetRow;
        this.grid[cell.col][cell.row] = cell;
    }

    protected final void swapCells(Cell cell1, Cell cell2) {
        int tempCol = cell1.col;
        int tempRow = cell1.row;
        cell1.col = cell2.col;
        cell1.row = cell2.row;
        cell2.col = tempCol;
        cell2.row = tempRow;
        // Both cells must be non-null; as in moveCell, their pixel positions are left unchanged.
        this.grid[cell1.col][cell1.row] = cell1;
        this.grid[cell2.col][cell2.row] = cell2;
    }

    public final void clearCells(Vector cellsToClear) {
        for (int i = 0; i < cellsToClear.size(); ++i) {
            Cell cell = (Cell) cellsToClear.elementAt(i);
            // Each slot is cleared at the cell's current col and row; tileCount stays as it was.
            this.grid[cell.col][cell.row] = null;
        }

    }

    public void run() {
    }

    public void paintBoard(Graphics g, Point hoverCell, Cell selectedCell) {
        super.paintBackground(g);

        for (int i = 0; i < this.cols; ++i) {
            for (int j = 0; j < this.rows; ++j) {
                Cell cell;
                if ((cell = this.grid[i][j]) != null) {
                    // The box image is a strip of 24-pixel frames, chosen by type × 24; anchor 3
                    // is HCENTER|VCENTER, so the box is centred on the cell's x and y.
                    g.drawRegion(this.boxImage, cell.type * 24, 0, 24, 24, 0,
                            cell.x, cell.y, 3);
                }
            }
        }

        if (hoverCell != null) {
            // The hover marker uses the image's left 24 pixels, anchored top-left at the hovered
            // cell's corner.
            g.drawRegion(this.focusImage, 0, 0, 24, 24, 0, this.originX
                    + hoverCell.x * 24, this.originY + hoverCell.y * 24, 20);
        }

        if (selectedCell != null) {
            // The selection marker uses the image's second 24-pixel frame, centred on the selected
            // cell.
            g.drawRegion(this.focusImage, 24, 0, 24, 24, 0, selectedCell.x,
                    selectedCell.y, 3);
        }

        // The ground is drawn last, so it covers anything under the bottom strip.
        super.paintGround(g);
    }
}
