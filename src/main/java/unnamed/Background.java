package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen's background picture, drawn from the top left of its rect.
 */
public final class Background {
    private Rect bounds;
    private Image image;

    public Background(Rect bounds, String imagePath) {
        this.bounds = bounds;
        try {
            this.image = Image.createImage(imagePath);
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics g) {
        if (this.image != null) {
            g.drawImage(this.image, this.bounds.x, this.bounds.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
