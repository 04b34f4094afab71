/*
 * Lays out ImageLabel items in fixed-size cells, numbered row by row as row * cols + col. layout
 * works out how many columns and visible rows fit and where the centred block starts, so it must
 * follow setCellSize and setSpacing and come before events or painting. Keys move the selected
 * index and scroll firstRow to keep it visible. A pointer press maps a point to a cell, and paint
 * draws the visible rows with the cursor over the selected one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Rows of equal cells, centred in the bounds and scrolled a row at a time to keep the selection in
 * view.
 */
public final class Grid extends Widget {
    private BitmapFont font;
    private GridCursor cursor;
    private Vector items = new Vector();
    private int cellWidth;
    private int cellHeight;
    private int spacingX;
    private int spacingY;
    /**
     * Both start at 1 so the modulo and division in the handlers work before layout runs.
     */
    private int cols = 1;
    private int visibleRows = 1;
    private int left;
    private int top;
    private int firstRow;
    private int selected;

    public Grid(Rect bounds, BitmapFont font) {
        super(bounds);
        this.font = font;
    }

    public final void setCursor(GridCursor cursor) {
        this.cursor = cursor;
    }

    public final void setCellSize(int width, int height) {
        this.cellWidth = width;
        this.cellHeight = height;
    }

    public final void setSpacing(int x, int y) {
        this.spacingX = x;
        this.spacingY = y;
    }

    /**
     * Fits as many cells as the bounds hold, with the spacing between them.
     */
    public final void layout() {
        // Every cell but the last is followed by spacing, so spacing is added to the width once.
        // For example, width 200, cell 40 and spacing 10 give 210 / 50 = 4 columns.
        this.cols = Math.max(1, (this.bounds.getWidth() + this.spacingX) / (this.cellWidth + this.spacingX));
        this.visibleRows = Math.max(1, (this.bounds.getHeight() + this.spacingY) / (this.cellHeight + this.spacingY));
        // This centres the block: 4 columns span 4 * 50 - 10 = 190, so left = x + (200 - 190) / 2
        // = x + 5.
        this.left = this.bounds.x + (this.bounds.getWidth() - this.cols * (this.cellWidth + this.spacingX) + this.spacingX) / 2;
        this.top = this.bounds.y + (this.bounds.getHeight() - this.visibleRows * (this.cellHeight + this.spacingY) + this.spacingY) / 2;
    }

    public final void addItem(ImageLabel item) {
        this.items.addElement(item);
    }

    public final int getSelectedIndex() {
        return this.selected;
    }

    public final Widget onKeyPressed(int keyCode, int action) {
        // LEFT and RIGHT stop at the row's edges rather than wrapping into the next row.
        int col = this.selected % this.cols;
        if (action == Canvas.LEFT) {
            if (col > 0) {
                --this.selected;
            }
        } else if (action == Canvas.RIGHT) {
            // RIGHT also stops at the last item of a partly filled last row.
            if (col < this.cols - 1 && this.selected < this.items.size() - 1) {
                ++this.selected;
            }
        } else if (action == Canvas.UP) {
            if (this.selected >= this.cols) {
                this.selected -= this.cols;
            }
        } else if (action == Canvas.DOWN) {
            if (this.selected + this.cols < this.items.size()) {
                this.selected += this.cols;
            }
        } else if (action != Canvas.FIRE) {
            return null;
        }

        // Scrolls by the fewest rows. For example, with 3 visible rows and firstRow 0, moving into
        // row 3 sets firstRow to 1. FIRE reaches this point too and is taken without moving.
        int row = this.selected / this.cols;
        if (row < this.firstRow) {
            this.firstRow = row;
        } else if (row >= this.firstRow + this.visibleRows) {
            this.firstRow = row - this.visibleRows + 1;
        }
        return this;
    }

    /**
     * Selects the cell under the point; a point between cells is not taken.
     */
    public final Widget onPointerPressed(int x, int y) {
        // Division truncates toward zero, so a point just left of or above the block also gives 0;
        // the x < left and y < top checks reject such points.
        int col = (x - this.left) / (this.cellWidth + this.spacingX);
        int row = (y - this.top) / (this.cellHeight + this.spacingY);
        int index = (this.firstRow + row) * this.cols + col;
        // The remainder checks reject points in the spacing after a cell. For example, with cell
        // 40 and spacing 10, x - left = 45 falls in a gap.
        if (x < this.left || y < this.top || col >= this.cols || row >= this.visibleRows
                || (x - this.left) % (this.cellWidth + this.spacingX) >= this.cellWidth
                || (y - this.top) % (this.cellHeight + this.spacingY) >= this.cellHeight
                || index >= this.items.size()) {
            return null;
        }
        this.selected = index;
        return this;
    }

    public final void paint(Graphics g) {
        for (int row = 0; row < this.visibleRows; ++row) {
            for (int col = 0; col < this.cols; ++col) {
                int index = (this.firstRow + row) * this.cols + col;
                // Items fill cells in index order, so once one index is past the end, every later
                // cell is empty too.
                if (index >= this.items.size()) {
                    return;
                }
                int x = this.left + col * (this.cellWidth + this.spacingX);
                int y = this.top + row * (this.cellHeight + this.spacingY);
                ((ImageLabel) this.items.elementAt(index)).paint(g, this.font, x, y, this.cellWidth, this.cellHeight);
                if (index == this.selected && this.cursor != null) {
                    // The cursor is drawn after the item so it appears on top, moved by its own
                    // rect's position.
                    this.cursor.paint(g, x, y);
                }
            }
        }
    }
}
