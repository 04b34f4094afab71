package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A font drawn from an image; anchors are those of Graphics.
 */
public abstract class BitmapFont {

    public abstract int getHeight();

    public abstract int getTextWidth(String text);

    public abstract void drawString(Graphics g, String text, int x, int y);

    /**
     * anchor takes Graphics anchor flags such as TOP | HCENTER.
     */
    public abstract void drawAligned(Graphics g, String text, int x, int y, int anchor);
}
