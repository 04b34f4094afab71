/*
 * Wraps one focused MenuList inside the box, inset by the padding. When the menu takes FIRE or a
 * pointer press, the selected index is passed as an Integer to the owner's onDialogResult.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A dialog holding one menu; FIRE or a tap on an item reports the item's index.
 */
public final class MenuDialog extends Dialog {
    private MenuList menu;

    public MenuDialog(Screen owner, Rect box, int paddingX, int paddingY, BitmapFont font) {
        super(owner, "menu", box);

        // The menu's rect is relative to the dialog. For example, a 200×120 box with padding 10, 5
        // gives a menu at 10, 5 sized 180×110.
        this.menu = new MenuList(new Rect(paddingX, paddingY,
                box.getWidth() - (paddingX << 1), box.getHeight() - (paddingY << 1)), font);
        addFocusable(this.menu, true);
    }

    public final MenuList getMenu() {
        return this.menu;
    }

    public final Widget onKeyPressed(int keyCode, int action) {
        Widget target = super.onKeyPressed(keyCode, action);
        if (target == this.menu && action == Canvas.FIRE) {
            report();
        }
        return target;
    }

    public final Widget handlePointer(int x, int y) {
        Widget target = super.handlePointer(x, y);
        // A tap reports at once, so a single press both selects and chooses an item.
        if (target == this.menu) {
            report();
        }
        return target;
    }

    private void report() {
        this.owner.onDialogResult(this, new Integer(this.menu.getSelectedIndex()));
    }
}
