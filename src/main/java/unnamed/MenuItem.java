/*
 * A list item whose label is an image loaded through saveData, using the item's text as the key.
 * Focused painting centres the shared /mnitem.png backdrop with the label drawn on top of it.
 * Normal painting draws the label alone.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public class MenuItem extends ListItem {

    protected Image iconImage;
    private Image labelImage;

    public MenuItem(String left, String center) {
        super(left, center, -1);

        // The label key is read from text as set by the super constructor. Both loads share one
        // try block.
        try {
            iconImage = Image.createImage("/mnitem.png");
            labelImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(this.text));
        } catch (Exception ex) {
        }
    }

    public void setText(String center) {
        super.setText(center);

        // recreate label image
        try {
            // The label is reloaded so that it follows the new text key. ToggleItem relies on
            // this.
            labelImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(this.text));
        } catch (Exception ex) {
        }
    }

    public final void paintHighlighted(Graphics g, BitmapFont font,
                                       int x, int y, int width, int height,
                                       boolean paintRightArrow) {
        // Highlighted painting reuses focused painting with the flag set to true.
        paintFocused(g, font, x, y, width, height, true);
    }

    public void paintFocused(Graphics g, BitmapFont font, int x, int y, int width, int height,
                             boolean paintRightArrow) {
        x += width >> 1;
        y += height >> 1;

        // The backdrop is drawn first, so the label, at the same centre, ends up on top of it.
        g.drawRegion(iconImage, 0, 0, iconImage.getWidth(), iconImage.getHeight(),
                0, x, y, Graphics.HCENTER | Graphics.VCENTER);
        g.drawRegion(labelImage, 0, 0, labelImage.getWidth(), labelImage.getHeight(), 0,
                x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void paintNormal(Graphics g, BitmapFont font, int x, int y, int width, int height,
                            boolean paintIcon) {
        int w = labelImage.getWidth();
        // draw label image
        g.drawRegion(labelImage, 0, 0, w, labelImage.getHeight(), 0,
                x + (width >> 1), y + (height >> 1), Graphics.HCENTER | Graphics.VCENTER);
    }
}
