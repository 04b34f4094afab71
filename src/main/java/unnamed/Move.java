/*
 * Records a tile move as its start point, a direction derived from start and end, and the cell
 * moved; the end point itself is not stored. sameTileAndAxis compares two moves by tile position
 * and axis.
 */
package unnamed;

public final class Move
{
    public static int DIR_EAST = 0;
    public static int DIR_WEST = 1;
    public static int DIR_NORTH = 2;
    public static int DIR_SOUTH = 3;

    public Point from;
    public int direction;
    public Cell tile;

    public Move(int fromX, int fromY, int toX, int toY, Cell tile)
    {
        this(new Point(fromX, fromY), new Point(toX, toY), tile);
    }

    private Move(Point from, Point to, Cell tile)
    {
        // Any horizontal change decides east or west. Otherwise a row increase is south and
        // anything else, including no change, is north, so (2,3) to (2,4) is south.
        int diffx = to.x - from.x;
        if (diffx > 0) {
            direction = DIR_EAST;
        } else if (diffx < 0) {
            direction = DIR_WEST;
        } else {
            int diffy = to.y - from.y;
            if (diffy > 0) //下移
            {
                direction = DIR_SOUTH;
            } else //上移
            {
                direction = DIR_NORTH;
            }
        }
        this.from = from;
        this.tile = tile;
    }

    //同一块且方向相同或相反
    public final boolean sameTileAndAxis(Move m)
    {
        // Compares the tiles' current grid positions, not the stored start points.
        int coldiff = tile.col - m.tile.col;
        int rowdiff = tile.row - m.tile.row;
        if (coldiff != 0 || rowdiff != 0) {
            return false;
        }
        if (direction == m.direction ||
            (direction == DIR_WEST && m.direction == DIR_EAST) ||
            (direction == DIR_EAST && m.direction == DIR_WEST) ||
            (direction == DIR_NORTH && m.direction == DIR_SOUTH) ||
            (direction == DIR_SOUTH && m.direction == DIR_NORTH)) {
            return true;
        }
        return false;
    }
}
