/*
 * A MenuItem that also loads a state image from its text key, and reloads it whenever setText is
 * called. Only left and right make it selectable. Normal painting shows the state image, and
 * focused painting shows the backdrop plus, with the flag, the state image between two arrows.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.movethebox.MoveTheBoxCanvas;

public final class ToggleItem extends MenuItem {

    private Image arrowImage;
    private Image stateImage;

    public ToggleItem(String caption, String mode) {
        super(caption, mode);

        try {
            arrowImage = Image.createImage("/arrow.png");
            // The state image uses the same text key that the super constructor used for the
            // label.
            stateImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(text));
        } catch (Exception ex) {
        }
    }

    public final void setText(String center) {
        super.setText(center);

        // recreate state image
        try {
            // super.setText has already reloaded the label, so after this line both images follow
            // the new key.
            stateImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(text));
        } catch (Exception ex) {
        }
    }

    public final boolean isSelectable(int action) {
        if (action == Canvas.RIGHT ||
                action == Canvas.LEFT)
            return true;

        return false;
    }

    // <editor-fold defaultstate="collapsed" desc=" Drawing methods ">
    public final void paintNormal(Graphics g, BitmapFont font,
                                  int x, int y, int width, int height,
                                  boolean paintIcon) {
        // draw state image
        g.drawRegion(stateImage, 0, 0, stateImage.getWidth(), stateImage.getHeight(), 0,
                x + (width >> 1), y + (height >> 1), Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void paintFocused(Graphics g, BitmapFont font,
                                   int x, int y, int width, int height,
                                   boolean paintRightArrow) {
        x += width >> 1;
        y += height >> 1;

        g.drawRegion(iconImage, 0, 0, iconImage.getWidth(), iconImage.getHeight(), 0,
                x, y, Graphics.HCENTER | Graphics.VCENTER);

        if (paintRightArrow) {
            // The arrows are placed from the width of the state image.
            int w = stateImage.getWidth();
            // draw state image
            g.drawRegion(stateImage, 0, 0, w, stateImage.getHeight(), 0,
                    x, y, Graphics.HCENTER | Graphics.VCENTER);

            // draw arrow images
            int arrowWidth = arrowImage.getWidth() + 8;
            // For example, a state image 60 wide and an arrow 10 wide give an arrowWidth of 18, so
            // the arrow centres sit at x - 48 and x + 48.
            int arrowX = x - (w >> 1) - arrowWidth;
            // draw arrow at left-center position of item
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0,
                    arrowX, y, Graphics.HCENTER | Graphics.VCENTER);

            // The right arrow is drawn rotated 180 degrees, so it points the opposite way to the
            // left one.
            arrowX = x + (w >> 1) + arrowWidth;
            // draw arrow in right, center position of item
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(),
                    Sprite.TRANS_ROT180,
                    arrowX, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    // </editor-fold>
}
