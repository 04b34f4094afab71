/*
 * A menu screen with sound and vibrate toggles, a reset entry and a bottom bar with select and
 * back. Choosing a toggle flips its setting and sets the item's text key to match. Choosing reset
 * opens a confirmation dialog, and onDialogResult handles the yes or no answer and the follow-up
 * message.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import start.movethebox.MoveTheBoxCanvas;

public final class OptionsScreen extends MenuScreen {

    private ButtonBar buttons;

    public OptionsScreen(MoveTheBoxCanvas canvas, String name, Rect box) {
        super(canvas, name, box);

        menu.addItem(new ToggleItem("sound",
                MoveTheBoxCanvas.soundPlayer.isEnabled() ? "soundon" : "soundoff"));
        menu.addItem(new ToggleItem("vibrate",
                canvas.isVibrateEnabled() ? "vibrateon" : "vibrateoff"));
        menu.addItem(new MenuItem("reset", "resetgame"));

        // setTitle runs after the items are added, because MenuScreen.setTitle moves the menu to
        // the title height and lays it out again. A null title gives a height of 10.
        setTitle(null, "/bg.jpg");

        buttons = new ButtonBar(this, new Rect(0, bounds.getHeight() - 30, bounds.getWidth(), 30),
                "select", null, "back");
        addWidget(buttons);
    }

    public final Widget onKeyPressed(int keyCode, int action) {
        Widget target = super.onKeyPressed(keyCode, action);

        if (target == menu) {
            // FIRE applies any item, while left and right apply only to toggle items.
            if ((action == Canvas.FIRE) ||
                    (menu.getSelectedItem() instanceof ToggleItem && (action == Canvas.RIGHT || action == Canvas.LEFT))) {
                applyOptionSelection();
            }
            return target;
        }

        if (target == buttons) {
            // -6 and -5 apply the current item, and -7 returns home.
            if (keyCode == -6 || keyCode == -5) {
                applyOptionSelection();
            } else if (keyCode == -7) {
                canvas.nextScreen = "home";
            }
        }

        return null;
    }

    public final Widget onKeyReleased(int keyCode, int action) {
        Widget target = super.onKeyReleased(keyCode, action);

        if (target == menu) {
            applyOptionSelection();
            return target;
        }

        if (target == buttons) {
            // keyCode and action are passed on as the tap x and y that getPressedButton expects.
            keyCode = buttons.getPressedButton(keyCode, action);
            if (keyCode == -6 || keyCode == -5) {
                applyOptionSelection();
            } else if (keyCode == -7) {
                canvas.nextScreen = "home";
            }
        }

        return null;
    }

    private void applyOptionSelection() {
        ListItem menuItem = menu.getSelectedItem();

        // Each branch flips the stored setting and then calls setText, which reloads the item's
        // images to show the new state.
        if ("sound".equals(menuItem.getId())) {
            if (MoveTheBoxCanvas.soundPlayer.isEnabled()) {
                MoveTheBoxCanvas.soundPlayer.setEnabled(false);
                menu.getSelectedItem().setText("soundoff");
            } else {
                MoveTheBoxCanvas.soundPlayer.setEnabled(true);
                menu.getSelectedItem().setText("soundon");
            }
        } else if ("vibrate".equals(menuItem.getId())) {
            if (canvas.isVibrateEnabled()) {
                canvas.setVibrateEnabled(false);
                menu.getSelectedItem().setText("vibrateoff");
            } else {
                canvas.setVibrateEnabled(true);
                menu.getSelectedItem().setText("vibrateon");
            }
        } else if ("reset".equals(menuItem.getId())) {
            // The dialog has yes on the left and no on the right, which produce the -6 and -7
            // codes that onDialogResult checks.
            DialogScreen dialog = canvas.openDialogCentered("dlgConfirmReset", this,
                    160, "resetgame.confirm", "yes", null, "no");
            showDialog(dialog);
        }
    }

    public final void onDialogResult(Dialog source, Object result) {
        if ("dlgConfirmReset".equalsIgnoreCase(source.getName())) {
            // The result is the Integer soft key code that DialogScreen reports.
            int buttonPressed = ((Integer)result).intValue();

            if (buttonPressed == -6) {
                // The confirmation is closed before the message dialog opens, so only one dialog
                // is shown at a time.
                MoveTheBoxCanvas.levelData.reset();
                closeDialog();

                DialogScreen messageDialog = canvas.openDialogCentered("dlgMsgReset", this,
                        160, "resetgame.succ", null, "close", null);
                showDialog(messageDialog);
            } else if (buttonPressed == -7) {
                closeDialog();
            }
        } else if ("dlgMsgReset".equalsIgnoreCase(source.getName())) {
            int buttonPressed = ((Integer)result).intValue();

            // The message dialog has only a centre "close" icon, so -5 closes it.
            if (buttonPressed == -5) {
                closeDialog();
            }
        }
    }
}
