/*
 * A bitmap font for the digits 0 to 9, cut from a strip image. Each glyph's left edge is marked in
 * the image's top row by a pixel of the given colour. Glyph widths come from the spacing of
 * neighbouring markers, and glyph pixels start at row 1. Measuring and drawing skip any character
 * that is not a digit.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DigitFont extends BitmapFont {

    private Image image;
    private int charHeight;
    private int[] charX;
    private int[] charWidth;

    // this font supports digits only
    public DigitFont(Image source, int rgb) {
        try {
            this.image = source;
            // Row 0 holds the markers, so a glyph is one pixel less than the image height.
            this.charHeight = this.image.getHeight() - 1;

            // retrieve all characters' locations in image
            Image fontImage = this.image;
            int[] buffer = new int[fontImage.getWidth()];
            // Only the top row is read, since that is where the markers are.
            fontImage.getRGB(buffer, 0, buffer.length, 0, 0, buffer.length, 1);

            // collect x indexes of character-separators in image
            Vector strokes = new Vector();
            for (int x = 0; x < buffer.length; x++) {
                // getRGB returns ARGB values, so rgb must match the full value including its alpha
                // byte.
                if (buffer[x] == rgb) {
                    strokes.addElement(new Integer(x));
                }
            }

            // setup character array
            int l = strokes.size() - 1;
            this.charX = new int[strokes.size()];
            this.charWidth = new int[strokes.size()];

            // calculate width and position of each character in current font
            int ex = this.image.getWidth();
            // The loop walks backwards so that each width is the distance to the next marker, and
            // the last glyph runs to the image edge. For example, markers at 0, 7 and 15 in a
            // 22-wide image give widths 7, 8 and 7.
            for (int i = l; i >= 0; i--) {
                int sx = ((Integer)strokes.elementAt(i)).intValue();
                this.charX[i] = sx;
                this.charWidth[i] = ex - sx;
                ex = sx;
            }
        } catch (Exception ex) {
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Measure methods ">
    public final int getHeight() {
        return this.charHeight;
    }

    public final int getTextWidth(String text) {
        int result = 0;
        for (char ch : text.toCharArray()) {
            if ('0' <= ch && ch <= '9') {
                // Each digit indexes the arrays directly, so the strip needs markers for all ten
                // digits, in order.
                result += this.charWidth[(ch - '0')];
            }
        }

        return result;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Drawing methods ">
    public final void drawString(Graphics g, String text, int x, int y) {
        drawAligned(g, text, x, y, Graphics.LEFT | Graphics.TOP);
    }

    public final void drawAligned(Graphics g, String text, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // HCENTER shifts x left by half the text width and RIGHT by the full width; VCENTER
            // and BOTTOM shift y the same way.
            x -= this.getTextWidth(text) >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= this.getTextWidth(text);
        }

        if ((anchor & Graphics.VCENTER) != 0) {
            y -= this.charHeight >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= this.charHeight;
        }

        for (char ch : text.toCharArray()) {
            if ('0' <= ch && ch <= '9') {
                ch -= '0';
                // The source y of 1 skips the marker row.
                g.drawRegion(this.image, this.charX[ch], 1, charWidth[ch], charHeight, 0, x, y, Graphics.LEFT | Graphics.TOP);
                x += this.charWidth[ch];
            }
        }
    }
    // </editor-fold>
}
