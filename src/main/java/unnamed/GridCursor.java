package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image drawn over the selected cell of a Grid, offset by its rect's position.
 */
public final class GridCursor {
    private Rect bounds;
    private Image image;

    public GridCursor(Rect bounds, String imagePath) {
        this.bounds = bounds;
        try {
            this.image = Image.createImage(imagePath);
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.image != null) {
            g.drawImage(this.image, x + this.bounds.x, y + this.bounds.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
