package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen with its own bounds; each event handler returns the widget that took the event
 * or null.
 */
public class Widget {
    protected Rect bounds;

    public Widget(Rect bounds) {
        this.bounds = bounds;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public void layout() {
    }

    public void paint(Graphics g) {
    }

    public Widget onKeyPressed(int keyCode, int action) {
        // Null means the key was not taken.
        return null;
    }

    /**
     * Takes a released point.
     */
    public Widget onKeyReleased(int x, int y) {
        return null;
    }

    /**
     * Takes a pressed point inside the bounds.
     */
    public Widget onPointerPressed(int x, int y) {
        // Unlike keys and releases, a plain widget takes every press it is given.
        return this;
    }
}
