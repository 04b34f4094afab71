package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * An image panel that scrolls; it takes UP and DOWN for its screen to scroll it.
 */
public final class IndexedPanel extends ImagePanel {

    public IndexedPanel(Image image, Rect bounds) {
        super(image, bounds);
    }

    /**
     * A positive amount moves toward the image's top; the image never leaves a gap at either end.
     */
    public final void scroll(int amount) {
        // For example, bounds 200 high and an image 500 high keep offset within -300..0. An image
        // shorter than the bounds stays at 0.
        int lowest = Math.min(0, this.bounds.getHeight() - this.image.getHeight());
        this.offset = Math.max(lowest, Math.min(0, this.offset + amount));
    }

    public final Widget onKeyPressed(int keyCode, int action) {
        // Only claims the key; the screen does the scrolling through scroll.
        return action == Canvas.UP || action == Canvas.DOWN ? this : null;
    }
}
