/*
 * Paints a nine-piece frame. The image is cut at the four insets into a 3×3 grid of source pieces,
 * and each piece is tiled across the matching part of the bounds. The caller's clip is saved,
 * narrowed for each piece and restored at the end, and a missing image draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fills a rect with a frame image cut in nine: the corners as they are, the edges and the middle
 * repeated.
 */
public final class DialogFrame {
    private Rect bounds;
    private Image image;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public DialogFrame(Rect bounds, String imagePath, int left, int top, int right, int bottom) {
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        try {
            this.image = Image.createImage(imagePath);
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics g) {
        if (this.image == null) {
            return;
        }
        // These are the source cut positions. For example, a 30-wide image with left 8 and right 8
        // gives 0, 8, 22, 30, so the middle piece is 14 wide.
        int[] sx = {0, this.left, this.image.getWidth() - this.right, this.image.getWidth()};
        int[] sy = {0, this.top, this.image.getHeight() - this.bottom, this.image.getHeight()};
        // These are the matching destination edges: corner parts keep the inset size, while the
        // edge and middle parts span the rest of the bounds.
        int[] dx = {this.bounds.x, this.bounds.x + this.left, this.bounds.getRight() - this.right, this.bounds.getRight()};
        int[] dy = {this.bounds.y, this.bounds.y + this.top, this.bounds.getBottom() - this.bottom, this.bounds.getBottom()};
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                int w = sx[i + 1] - sx[i];
                int h = sy[j + 1] - sy[j];
                // An empty piece, from an inset of 0 or insets wider than the image, is skipped; a
                // zero width or height would otherwise make the tiling loops step by 0 forever.
                if (w <= 0 || h <= 0) {
                    continue;
                }
                // Clipping to this piece's destination cell, intersected with the caller's clip,
                // stops the last tile in a row or column from spilling into the next piece.
                g.setClip(dx[i], dy[j], dx[i + 1] - dx[i], dy[j + 1] - dy[j]);
                g.clipRect(clipX, clipY, clipWidth, clipHeight);
                for (int x = dx[i]; x < dx[i + 1]; x += w) {
                    for (int y = dy[j]; y < dy[j + 1]; y += h) {
                        g.drawRegion(this.image, sx[i], sy[j], w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
