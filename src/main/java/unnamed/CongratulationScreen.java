/*
 * A screen with a title, a text image panel between the title and a 30 px button bar, and a bar
 * showing only a right "home" icon. Both the right soft key and a tap on the right third of the
 * bar set nextScreen to "home".
 */
package unnamed;

import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public final class CongratulationScreen extends BaseScreen {

    private IndexedPanel messagePanel;
    private ButtonBar buttons;

    public CongratulationScreen(MoveTheBoxCanvas canvas, String name, Rect box) {
        super(canvas, name, box);

        setTitle("congratulation.title", "/bg.jpg");

        // created IndexedPanel to display text data
        int markY = getTitleHeight();
        try {
            Image textImage = Image.createImage(
                    MoveTheBoxCanvas.instance.saveData.getString("congratulation.note"));
            // The title key is non-empty, so the title height is 40. The panel then starts 50 px
            // below the screen top, and its height is getBottom() minus 80, leaving room for the
            // bar.
            messagePanel = new IndexedPanel(textImage, new Rect(10 + bounds.x, bounds.y + markY + 10,
                    bounds.getWidth() - 20, bounds.getBottom() - markY - 10 - 30));
        } catch (Exception ex) {
        }

        // created ButtonBar
        buttons = new ButtonBar(this, new Rect(bounds.x, bounds.getBottom() - 30, bounds.getWidth(), 30),
                null, null, "home");
        addFocusable(messagePanel, true);
        addWidget(buttons);
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handlers ">
    public final Widget onKeyPressed(int keyCode, int action) {
        super.onKeyPressed(keyCode, action);

        if (keyCode == -7)
            canvas.nextScreen = "home";

        return this;
    }

    public final Widget onKeyReleased(int keyCode, int action) {
        Widget focusObj = super.onKeyReleased(keyCode, action);

        if (focusObj == buttons) {
            // The keyCode and action arguments of the release are passed on as the tap x and y
            // that getPressedButton expects.
            keyCode = buttons.getPressedButton(keyCode, action);
            if (keyCode == -7)
                canvas.nextScreen = "home";
        }

        return this;
    }
    // </editor-fold>
}
