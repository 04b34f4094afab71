/*
 * Base for the game's screens, holding the canvas, an optional title image and a background.
 * setTitle chooses the title height: 40 when a title key is given, otherwise 10. Subclasses read
 * that height through getTitleHeight to place their content below the title. paint draws the
 * inherited background first and then the title image on top of it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public class BaseScreen extends Screen {

    protected MoveTheBoxCanvas canvas;
    private String titleText;
    private Image titleImage;
    private int titleHeight;
    private DialogScreen modeDialog;

    public BaseScreen(MoveTheBoxCanvas canvas, String name, Rect box) {
        super(name, box);

        this.canvas = canvas;
        this.titleHeight = 10;
    }

    /**
     * If the current game mode differs from the requested one, opens a "changemode" dialog
     * covering the whole canvas. If the modes match and a dialog was opened earlier, the open
     * dialog is closed. The result is false in every case.
     */
    protected final boolean setMode(boolean portrait) {
        if (isGameMode() != portrait) {
            modeDialog = canvas.openDialogInRect(this,
                    new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), "changemode",
                    null, null, null);
            showDialog(modeDialog);
        } else {
            if (modeDialog != null) {
                closeDialog();
            }
        }

        return false;
    }

    // <editor-fold defaultstate="collapsed" desc=" Methods ">

    public void setTitle(String text, String imagePath) {
        // A null or empty title gives the 10 px height and loads no title image.
        if (text != null && text.length() > 0) {
            titleText = text;
            this.titleHeight = 40;
            try {
                // If loading fails titleImage stays null while titleText is set, and paint draws
                // no title.
                this.titleImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(titleText));
            } catch (Exception ex) {
            }
        } else {
            this.titleHeight = 10;
        }

        if (imagePath != null && imagePath.length() > 0) {
            // The background is replaced only when a non-empty path is given, so passing null
            // keeps the current one.
            background = new Background(bounds, imagePath);
        }
    }

    public final int getTitleHeight() {
        return titleHeight;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Drawing methods ">
    public void paint(Graphics graphics) {
        // draw background image
        super.paint(graphics);

        if (titleImage != null) {
            // The title image is centred horizontally and its vertical centre sits at y 20,
            // whatever the title height is.
            graphics.drawRegion(titleImage, 0, 0, titleImage.getWidth(), titleImage.getHeight(), 0,
                    bounds.getWidth() >> 1, 20, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    // </editor-fold>
}
