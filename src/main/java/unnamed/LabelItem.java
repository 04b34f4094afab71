/*
 * An ImageLabel that draws its image region centred in the item box. When the caption is non-empty
 * it is drawn horizontally centred on top, raised by half the font height so that it sits on the
 * vertical centre.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelItem extends ImageLabel {

    public LabelItem(String caption) {
        super(caption);
    }

    // image and caption are always centered in the item box
    public final void paint(Graphics g, BitmapFont font, int x, int y, int availableWidth, int availableHeight) {
        x += availableWidth  >> 1;
        y += availableHeight >> 1;

        // draw icon image
        g.drawRegion(this.image,
                this.imageRegion.x, this.imageRegion.y, this.imageRegion.getWidth(), this.imageRegion.getHeight(), 0,
                x, y, Graphics.HCENTER | Graphics.VCENTER);

        // draw caption
        if (this.caption != null && this.caption.length() > 0) {
            y -= font.getHeight() / 2;
            font.drawAligned(g, this.caption, x, y, Graphics.HCENTER);
        }
    }
}
