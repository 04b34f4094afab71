/*
 * A menu screen with next, retry and back entries. A FIRE press on the menu, or any release the
 * menu takes, applies the selected entry by setting canvas fields. "next" first advances
 * currentLevel.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import start.movethebox.MoveTheBoxCanvas;

public final class LevelCompleteScreen extends MenuScreen {

    public LevelCompleteScreen(MoveTheBoxCanvas canvas, String name, Rect rect) {
        super(canvas, name, rect);

        setTitle("levelcomplete.title", "/bg.jpg");
        try {
            // Layout runs before the items are added, as in TitleScreen.
            menu.layout();
            menu.addItem(new MenuItem("next", "nextlevel"));
            menu.addItem(new MenuItem("retry", "retry"));
            menu.addItem(new MenuItem("back", "back2menu"));
        } catch (Exception ex) {
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handler ">
    public final Widget onKeyPressed(int keyCode, int action) {
        Widget target = super.onKeyPressed(keyCode, action);

        if (target == menu) {
            if (action == Canvas.FIRE) {
                applyLevelSelection();
                return target;
            }
        }

        // null is returned when the menu did not take the press, or when the press was not FIRE.
        return null;
    }

    public final Widget onKeyReleased(int keyCode, int action) {
        Widget target = super.onKeyReleased(keyCode, action);

        if (target == menu) {
            applyLevelSelection();
            return target;
        }

        return null;
    }
    // </editor-fold>

    private void applyLevelSelection() {
        // The indexes follow the order in which the items were added: next, retry, back.
        int selection = menu.getSelectedIndex();

        if (selection == 0) {
            // The level is advanced before the switch to "game", so the following level is loaded.
            // Retry leaves currentLevel unchanged.
            canvas.currentLevel++;
            canvas.nextScreen = "game";
        } else if (selection == 1) {
            canvas.nextScreen = "game";
        } else if (selection == 2) {
            canvas.nextScreen = "home";
        }
    }
}
