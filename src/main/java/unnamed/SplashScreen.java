/*
 * A timed splash screen driven by repeated calls to run. It starts with an orange background and a
 * loading image. On the 70th call it switches to a white page with the logo and a green progress
 * bar. When the countdown reaches zero it sets nextScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public final class SplashScreen extends BaseScreen {

    private boolean loaded;
    private Image logoImage;
    private Image loadingImage;
    private int countdown;
    private int progress;

    public SplashScreen(MoveTheBoxCanvas canvas, String name, Rect rect) {
        super(canvas, name, rect);

        loaded = false;
        // With a start of 170, values 169 to 101 keep the first view. At 100 the logo appears,
        // values 99 down to 1 give progress 1 to 99, and 0 switches screens.
        countdown = 170;
        progress = 0;

        // preload splash images
        try {
            logoImage = Image.createImage("/start.png");
            loadingImage = Image.createImage("/softgame.gif");
        } catch (Exception ex) {
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Drawing methods ">
    public final void paint(Graphics g) {
        int x = bounds.getWidth() >> 1;
        int y = bounds.getHeight() >> 1;

        if (loaded) {
            // fill background
            g.setColor(0xffffff);
            g.fillRect(0, 0, bounds.getWidth(), bounds.getHeight());

            // draw logo picture
            g.drawRegion(logoImage, 0, 0, logoImage.getWidth(), logoImage.getHeight(),
                    0, x, y, Graphics.HCENTER | Graphics.BOTTOM);

            // draw loading-bar rectangle
            g.setColor(0xEEEEEE);
            // Halving and then doubling rounds the logo width down to an even number, so the bar
            // is symmetric about x. The bar sits 10 px below the centre.
            g.fillRect(x - (logoImage.getWidth() >> 1), y + 10, (logoImage.getWidth() >> 1) << 1, 2);
            g.setColor(0x00AA00);
            // For example, a logo 120 wide at progress 50 fills 60 px.
            g.fillRect(x - (logoImage.getWidth() >> 1), y + 10,
                    MathUtil.toInt(((logoImage.getWidth() >> 1) << 1) * progress / 100), 2);
        } else {
            // fill background
            g.setColor(0xFF802B);
            g.fillRect(0, 0, bounds.getWidth(), bounds.getHeight());

            // draw loading indicator
            g.drawRegion(loadingImage, 0, 0, loadingImage.getWidth(), loadingImage.getHeight(),
                    0, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Animation methods ">
    public final void run() {
        // Returning before the decrement pauses the countdown while a dialog is open.
        if (getDialog() != null)        // another dialog is opened
            return;

        countdown--;

        if (countdown == 100) {
            loaded = true;
        } else if (countdown == 0) {
            canvas.nextScreen = "movethebox";
        } else if (countdown < 100) {
            progress = 100 - countdown;
        }

        repaint();
    }
    // </editor-fold>
}
