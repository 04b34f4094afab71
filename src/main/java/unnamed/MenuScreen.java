package unnamed;

import start.movethebox.MoveTheBoxCanvas;

/**
 * Base for list screens: one focusable menu below the title, with a click sound on menu keys.
 */
public class MenuScreen extends BaseScreen {

    protected MenuList menu;

    public MenuScreen(MoveTheBoxCanvas canvas, String name, Rect box) {
        super(canvas, name, box);

        // creates main menu
        menu = new MenuList(new Rect(0, 10, bounds.getWidth(), bounds.getHeight() - 10), canvas.numberFont);
        addFocusable(menu, true);
    }

    public final void setTitle(String title, String backgroundImage) {
        super.setTitle(title, backgroundImage);

        // The menu is moved under the title because the title height changes with setTitle; layout
        // must run after the move.
        menu.getBounds().y = getTitleHeight();
        menu.layout();
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handler ">
    public Widget onKeyPressed(int keyCode, int action) {
        Widget target = super.onKeyPressed(keyCode, action);

        if (target == menu) {
            // A key press clicks here and a tap when it is released, so each gives one click.
            MoveTheBoxCanvas.soundPlayer.play("/menu.wav", (byte) 1);
            return target;
        }

        return target;
    }

    public Widget onKeyReleased(int keyCode, int action) {
        Widget target = super.onKeyReleased(keyCode, action);

        if (target == menu) {
            MoveTheBoxCanvas.soundPlayer.play("/menu.wav", (byte) 1);
            return target;
        }

        return target;
    }
    // </editor-fold>

    // this class does not have any animation to update
    public void run() {
    }
}
