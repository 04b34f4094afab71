/*
 * One box on the board: its type, its grid column and row, and the pixel centre that layout
 * computes from a board origin and 24-pixel cells. parseCell builds one from "type,col,row" text.
 */
package unnamed;

import java.util.Vector;

public final class Cell {
    public int type;
    public int col;
    public int row;
    public int x;
    public int y;

    public Cell(int type, int col, int row) {
        this.type = type;
        this.col = col;
        this.row = row;
    }

    public final void layout(int boardX, int boardY) {
        // The +12 puts x and y at the cell's centre: column 2 with boardX 10 gives 10+48+12 = 70.
        this.x = boardX + this.col * 24 + 12;
        this.y = boardY + this.row * 24 + 12;
    }

    public static Cell parseCell(String data) {
        // Fewer than three fields or a non-numeric field throws; fields after the third are
        // ignored.
        Vector items = ListStore.splitString(data, ',');
        return new Cell(Integer.parseInt((String) items
                .elementAt(0)), Integer
                .parseInt((String) items.elementAt(1)),
                Integer.parseInt((String) items.elementAt(2)));
    }
}
