package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

/**
 * Title screen: sound and vibrate toggles and a start entry; the logo sits above the vertical
 * middle and the menu below it.
 */
public final class TitleScreen extends BaseScreen {

    private MenuList mainMenu;
    private Image logoImage;

    public TitleScreen(MoveTheBoxCanvas canvas, String name, Rect box) {
        super(canvas, name, box);

        try {
            // create background and title and logo image
            setTitle(null, "/bg.jpg");
            // Menu starts 10 pixels below the middle, e.g. 320 high gives markY 170, so the logo
            // drawn with its bottom at 160 stays clear.
            int markY = (bounds.getHeight() >> 1) + 10;
            // A missing logo throws here, so the menu below is never built.
            logoImage = Image.createImage("/mtb.png");

            // create main menu
            mainMenu = new MenuList(new Rect(0, markY, bounds.getWidth(), bounds.getHeight() - markY), canvas.numberFont);
            mainMenu.layout();
            // Item order matters: applyMenuSelection picks the action by index, so sound must be
            // 0, vibrate 1 and start 2.
            mainMenu.addItem(new ToggleItem("sound", MoveTheBoxCanvas.soundPlayer.isEnabled() ? "soundon" : "soundoff"));
            mainMenu.addItem(new ToggleItem("vibrate", canvas.isVibrateEnabled() ? "vibrateon" : "vibrateoff"));
            mainMenu.addItem(new MenuItem("start", "startgame"));
        } catch (Exception ex) {
        }

        // If the constructor failed before mainMenu was set, a null menu is registered here.
        addFocusable(mainMenu, true);
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handler ">
    public final Widget onKeyPressed(int keyCode, int action) {
        // super offers the key to the focused menu first.
        Widget target = super.onKeyPressed(keyCode, action);

        if (target == mainMenu) {
            // Left and right only toggle when the selected item is a ToggleItem; FIRE acts on any
            // item.
            if ((action == Canvas.FIRE) ||
                    (mainMenu.getSelectedItem() instanceof ToggleItem && (action == Canvas.RIGHT || action == Canvas.LEFT))) {
                applyMenuSelection();
            }
        }

        // Always claims the key, even when no widget took it.
        return this;
    }

    /**
     * Only a released tap reaches here, so a tap on the menu applies the selection once, as a
     * key press does.
     */
    public final Widget onKeyReleased(int keyCode, int action) {
        // keyCode and action carry the released point's x and y, as Screen passes them.
        Widget target = super.onKeyReleased(keyCode, action);
        if (target == mainMenu) {
            applyMenuSelection();
            return this;
        }
        // A release off the menu is not claimed.
        return null;
    }
    // </editor-fold>

    // enable/disable sound, turn on/off vibration, start the game
    private void applyMenuSelection() {
        // Each index flips its state and relabels the item in the same step so the text always
        // matches the setting.
        if (mainMenu.getSelectedIndex() == 0) {
            ListItem menuItem = mainMenu.getSelectedItem();
            if (MoveTheBoxCanvas.soundPlayer.isEnabled()) {
                menuItem.setText("soundoff");
                MoveTheBoxCanvas.soundPlayer.setEnabled(false);
            } else {
                menuItem.setText("soundon");
                MoveTheBoxCanvas.soundPlayer.setEnabled(true);
            }
        }

        if (mainMenu.getSelectedIndex() == 1) {
            ListItem menuItem = mainMenu.getSelectedItem();
            if (canvas.isVibrateEnabled()) {
                menuItem.setText("vibrateoff");
                canvas.setVibrateEnabled(false);
            } else {
                menuItem.setText("vibrateon");
                canvas.setVibrateEnabled(true);
            }
        }

        // Only sets the screen to switch to; the canvas performs the change.
        if (mainMenu.getSelectedIndex() == 2)
            canvas.nextScreen = "home";
    }

    public final void run() {
        // no animation to update
    }

    public final void paint(Graphics g) {
        super.paint(g);

        // draw logo picture
        int x = bounds.getWidth() >> 1;
        int y = bounds.getHeight() >> 1;
        // Drawn after super.paint, so it lies over the background and the menu.
        g.drawRegion(logoImage, 0, 0, logoImage.getWidth(), logoImage.getHeight(),
                0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
    }
}
