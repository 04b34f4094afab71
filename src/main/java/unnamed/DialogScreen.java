/*
 * A dialog with an image panel inset by a margin of 10 and a 30 px ButtonBar along its bottom.
 * When the bar takes a soft key press or a tap mapped to -6, -5 or -7, the code is reported to
 * owner.onDialogResult as an Integer.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public final class DialogScreen extends Dialog {

    private int margin;
    private IndexedPanel panelImage;
    private ButtonBar dialogButtons;

    public DialogScreen(Screen owner, String name, Rect box,
                        String bgImgFile,
                        String leftButtonIcon, String middleButtonIcon, String rightButtonIcon) {
        super(owner, name, box);

        this.margin = 10;

        // loaded image
        try {
            Image panelContentImage = Image.createImage(
                    MoveTheBoxCanvas.instance.saveData.getString(bgImgFile));
            // The panel box is relative to the dialog. For example, a 200×160 dialog gives a panel
            // at 10,10 that is 180 wide and 140 high.
            panelImage = new IndexedPanel(panelContentImage,
                    new Rect(margin, margin,
                            bounds.getWidth() - (margin << 1),
                            bounds.getHeight() - (margin << 1)));
        } catch (Exception ex) {
        }

        // The bar's owner is the owning screen, not the dialog, so getPressedButton also subtracts
        // the owner's origin.
        dialogButtons = new ButtonBar(owner,
                new Rect(margin, bounds.getHeight() - 30 - margin, bounds.getWidth() - (margin << 1), 30),
                leftButtonIcon, middleButtonIcon, rightButtonIcon);

        addFocusable(panelImage, true);
        addWidget(dialogButtons);
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handlers ">
    public final Widget onKeyPressed(int keyCode, int action) {
        Widget focusObj = super.onKeyPressed(keyCode, action);

        if (focusObj == dialogButtons) {
            if (keyCode == -6 ||
                    keyCode == -5 ||
                    keyCode == -7) {
                owner.onDialogResult(this, new Integer(keyCode));
            }
        }

        // Events are always claimed, including keys that are not reported.
        return this;
    }

    public final Widget onKeyReleased(int keyCode, int action) {
        Widget focusObj = super.onKeyReleased(keyCode, action);

        // The release's keyCode and action carry the tap position; here they are made relative to
        // the dialog before the bar maps them.
        int x = keyCode - bounds.x;
        int y = action - bounds.y;

        if (focusObj == dialogButtons) {
            keyCode = dialogButtons.getPressedButton(x, y);
            if (keyCode == -6 ||
                    keyCode == -5 ||
                    keyCode == -7) {
                owner.onDialogResult(this, new Integer(keyCode));
            }
        }

        return this;
    }
    // </editor-fold>
}
