/*
 * A list item that shows a fixed icon, optionally after the inherited label image region, and can
 * never be selected. Focused painting fills backgroundColor first, unless that colour is -1, and
 * then paints the same way as normal painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class IconItem extends ListItem {

    private Image icon;

    public IconItem(String id, Image img, int mode,
                    Image itemSelectionEffectImg, Rect clippingRect) {
        super(id, null, 34816, null, null);

        icon = img;
    }

    public final void paintHighlighted(Graphics g, BitmapFont font,
                                       int x, int y, int width, int height,
                                       boolean paintRightArrow) {
        // Highlighted painting goes through focused painting with the flag set, which uses the
        // centred layout.
        paintFocused(g, font, x, y, width, height, true);
    }

    public final void paintFocused(Graphics g, BitmapFont font,
                                   int x, int y, int width, int height,
                                   boolean paintRightArrow) {
        if (backgroundColor != -1) {
            // paint background of item
            g.setColor(backgroundColor);
            g.fillRect(x, y, width, height);
        }

        // draw item content
        paintNormal(g, font, x, y, width, height, paintRightArrow);
    }

    public final void paintNormal(Graphics g, BitmapFont font,
                                  int x, int y, int width, int height,
                                  boolean paintRightArrow) {
        // y becomes the box's vertical centre, and every image below is anchored with VCENTER.
        y += height >> 1;
        int w = icon.getWidth();

        if (paintRightArrow) {
            int contentX;

            if (image == null) {
                // there is no label image -> draw icon only
                contentX = x + ((width - w) >> 1);
            } else {
                // there are both label image and icon image -> draw both in the center
                // of item box
                int itemGap = imageRegion.getWidth() + (imageRegion.getWidth() >> 1);

                // For example, a width of 100, an icon 20 wide and a label 30 wide give a gap of
                // 45 and contentX = x + 17. The label is drawn at x + 17 and the icon at x + 62.
                contentX = x + ((width - w - itemGap) >> 1);

                // draw label for this item
                g.drawRegion(image,
                        this.imageRegion.x, this.imageRegion.y, this.imageRegion.getWidth(), this.imageRegion.getHeight(), 0,
                        contentX, y, Graphics.LEFT | Graphics.VCENTER);

                contentX += itemGap;
            }

            // draw icon image at selected position
            g.drawRegion(icon, 0, 0, w, icon.getHeight(), Sprite.TRANS_NONE,
                    contentX, y, Graphics.LEFT | Graphics.VCENTER);
        } else {
            // Without the flag, both images are left-aligned from x, and the icon follows the
            // label after a gap of half the label's width.
            if (image != null) {
                g.drawRegion(image,
                        this.imageRegion.x, this.imageRegion.y, this.imageRegion.getWidth(), this.imageRegion.getHeight(), 0,
                        x, y, Graphics.LEFT | Graphics.VCENTER);
                x += this.imageRegion.getWidth() + (this.imageRegion.getWidth() >> 1);
            }
            g.drawRegion(icon, 0, 0, w, icon.getHeight(), Sprite.TRANS_NONE,
                    x, y, Graphics.LEFT | Graphics.VCENTER);
        }
    }

    public final boolean isSelectable(int action) {
        return false;
    }
}
