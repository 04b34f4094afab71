/*
 * Builds the main menu with play, setting, instruction, about and exit items, plus an exit
 * question dialog. FIRE or a pointer hit on the menu maps the selected item's id to the canvas's
 * next screen. Exit shows the dialog instead; its yes (-6) sets the next screen to exit and its no
 * (-7) closes it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.movethebox.MoveTheBoxCanvas;

public final class MainMenuScreen extends MenuScreen
{
    private DialogScreen exitDialog;

    //---Constructor
    public MainMenuScreen(MoveTheBoxCanvas canvas, String screenName,
                          Rect bounds)
    {
        super(canvas, screenName, bounds);

        //主菜单
        menu.addItem(new MenuItem("play", "play"));
        menu.addItem(new MenuItem("setting", "setting"));
        menu.addItem(new MenuItem("instruction",
                            "instruction"));
        menu.addItem(new MenuItem("about",
                            "about"));

        menu.addItem(new MenuItem("exit",
                            "exit"));
        setTitle(null, "/bg.jpg");
        exitDialog = canvas.openDialog(this, 100,
                                       "exit.question",
                                       "yes",
                                       null,
                                       "no");
    }

    public final Widget handleKey(int keyCode, int gameAction)
    {
        Widget widget = super.handleKey(keyCode, gameAction);
        if (widget == menu && gameAction == Canvas.FIRE) {
            openSelected();
        } else {
            // Events the menu did not take return null.
            return null;
        }
        return widget;
    }

    public final Widget handlePointer(int x, int y)
    {
        Widget widget = super.handlePointer(x, y);
        if (widget == menu) {
            openSelected();
        } else {
            return null;
        }
        return widget;
    }

    private void openSelected()
    {
        // Items are matched by id rather than by index, so their order can change without touching
        // this mapping.
        ListItem selectedItem = menu.getSelectedItem();
        if ("play".equals(selectedItem.getId())) {
            this.canvas.nextScreen = "level";
        } else if ("setting".equals(selectedItem.getId())) {
            this.canvas.nextScreen = "setting";
        } else if ("instruction".equals(selectedItem.getId())) {
            this.canvas.nextScreen = "instruction";
        } else if ("about".equals(selectedItem.getId())) {
            this.canvas.nextScreen = "about";
        } else if ("exit".equals(selectedItem.getId())) {
            showDialog(exitDialog);
        }
    }

    public final void onDialogResult(Dialog dialog, Object tag)
    {
        if (dialog == exitDialog) {
            int result = ((Integer) tag).intValue();
            // Yes does not close the dialog; it only sets the next screen name.
            if (result == -6) { //"YES"
                canvas.nextScreen = "exit";
            } else if (result == -7) {
                closeDialog();
            }
        } else {
            // Other dialogs are handled only when named dlg_omg, and -6, -7 and -5 all close such
            // a dialog.
            if (!"dlg_omg".equals(dialog.getName())) {
                return;
            }
            int result = ((Integer) tag).intValue();
            if (result == -6
                || result == -7 || result == -5) {
                closeDialog();
            }
        }
    }
}
