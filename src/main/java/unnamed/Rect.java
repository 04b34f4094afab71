/*
 * Holds a rectangle whose position can be moved directly but whose size is fixed at construction.
 */
package unnamed;

/**
 * Rectangle with public position; right and bottom are exclusive.
 */
public final class Rect {
    public int x;
    public int y;
    private int width;
    private int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRight() {
        return this.x + this.width;
    }

    public final int getBottom() {
        return this.y + this.height;
    }

    public final Point getCenter() {
        // >> 1 rounds odd sizes down. For example, x 10 and width 5 give a centre x of 12.
        return new Point(this.x + (this.width >> 1), this.y + (this.height >> 1));
    }

    public final boolean contains(int px, int py) {
        // Points on getRight or getBottom are outside, so two rects sharing an edge never both
        // contain a point on it.
        return px >= this.x && px < getRight() && py >= this.y && py < getBottom();
    }
}
