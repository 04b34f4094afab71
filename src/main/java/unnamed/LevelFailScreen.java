/*
 * Shows the level-failed menu with retry and back items; picking one by FIRE or pointer sets the
 * canvas's next screen to game or home.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.movethebox.MoveTheBoxCanvas;

public final class LevelFailScreen extends MenuScreen
{
    public LevelFailScreen(MoveTheBoxCanvas canvas, String screenName, Rect bounds)
    {
        super(canvas, screenName, bounds);
        setTitle("levelfail.title", "/bg.jpg");

        //添加菜单项
        menu.addItem(new MenuItem("retry",
                            "retry"));
        menu.addItem(new MenuItem("back",
                            "back2menu"));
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
        // Indices follow the addItem order. Retry leaves canvas.currentLevel unchanged, so the
        // game screen gets the same level number.
        if (menu.getSelectedIndex() == 0) {
            this.canvas.nextScreen = "game";
        } else if (menu.getSelectedIndex() == 1) {
            this.canvas.nextScreen = "home";
        }
    }
}
