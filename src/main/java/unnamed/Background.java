package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture drawn from the top left of its rect: a screen's background.
 */
public class Background {
    private Rect bounds;
    private Image image;

    public Background(Rect bounds, String imagePath) {
        this.bounds = bounds;
        // A missing or unreadable image leaves image null, and paint then draws nothing.
        try {
            this.image = Image.createImage(imagePath);
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics g) {
        paint(g, 0, 0);
    }

    /**
     * Draws the picture with its rect moved by x, y.
     */
    public final void paint(Graphics g, int x, int y) {
        if (this.image != null) {
            // x, y move the rect. For example, a rect at 10,20 painted with 5,0 draws at 15,20.
            g.drawImage(this.image, x + this.bounds.x, y + this.bounds.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
