package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A grid entry: a caption and the region of an image that shows it.
 */
public abstract class ImageLabel {
    public String caption;
    public Image image;
    public Rect imageRegion;

    public ImageLabel(String caption) {
        this.caption = caption;
    }

    /**
     * Draws the entry in a cell whose top left is x, y. The grid passes its cell size as the
     * available size.
     */
    public abstract void paint(Graphics g, BitmapFont font, int x, int y, int availableWidth, int availableHeight);
}
