/*
 * Draws the image centred across the bounds with its top at bounds.y + offset, clipped to the
 * bounds; subclasses change offset to scroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image centred across its bounds from their top, clipped to them.
 */
public class ImagePanel extends Widget {
    protected Image image;
    protected int offset;

    public ImagePanel(Image image, Rect bounds) {
        super(bounds);
        this.image = image;
    }

    public final void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // This intersects the caller's clip, and the saved clip is restored afterward so widgets
        // painted later are not cut.
        g.clipRect(this.bounds.x, this.bounds.y, this.bounds.getWidth(), this.bounds.getHeight());
        g.drawImage(this.image, this.bounds.getCenter().x, this.bounds.y + this.offset,
                Graphics.TOP | Graphics.HCENTER);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
