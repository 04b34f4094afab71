/*
 * Drives the title and home menus, the exit dialog, the options screen and the instruction text by
 * keys and taps, checking the screen, selection and settings after each. The MIDlet is shared
 * between tests, so each opens its own screen through show before acting.
 */
package unnamed;

import org.junit.Test;

import start.movethebox.MoveTheBoxCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

public class MenuTest {
    @Test
    public void titleTogglesFlipOncePerPressOrTap() throws Exception {
        // Sound and vibrate are forced on first, so each press or tap must turn a setting off once
        // and the next action back on; a double toggle would leave it unchanged and fail. The item
        // text follows the state.
        MenuList menu = (MenuList) get(show("movethebox"), "mainMenu");
        MoveTheBoxCanvas.soundPlayer.setEnabled(true);
        canvas.setVibrateEnabled(true);

        keys(FIRE);
        assertFalse(MoveTheBoxCanvas.soundPlayer.isEnabled());
        assertEquals("soundoff", menu.getSelectedItem().text);
        keys(RIGHT);
        assertTrue(MoveTheBoxCanvas.soundPlayer.isEnabled());
        tap(120, 210);
        assertFalse(MoveTheBoxCanvas.soundPlayer.isEnabled());
        // This tap both selects item 1 and flips vibrate, and LEFT flips it back, so left and
        // right toggle as well as FIRE and taps.
        tap(120, 240);
        assertEquals(1, menu.getSelectedIndex());
        assertFalse(canvas.isVibrateEnabled());
        assertEquals("vibrateoff", menu.getSelectedItem().text);
        keys(LEFT);
        assertTrue(canvas.isVibrateEnabled());
    }

    @Test
    public void homeMenuOpensEachScreenAndBackReturns() throws Exception {
        // Home items are reached by i DOWN presses in this order, and the right soft key returns
        // from each screen to home; the taps afterwards do the same for the options screen.
        String[] screens = {"level", "setting", "instruction", "about"};
        for (int i = 0; i < screens.length; ++i) {
            show("home");
            for (int j = 0; j < i; ++j) {
                keys(DOWN);
            }
            keys(FIRE);
            assertTrue(screens[i], on(screens[i]));
            keys(RIGHT_SOFT);
            assertTrue(screens[i], on("home"));
        }
        tap(120, 130);
        assertTrue(on("setting"));
        tap(200, 305);
        assertTrue(on("home"));
    }

    @Test
    public void exitDialogNoClosesItAndLeavesTheMenuWorking() throws Exception {
        Screen home = show("home");
        MenuList menu = (MenuList) get(home, "menu");
        // While the exit dialog is open UP leaves the menu on item 4; after the tap closes the
        // dialog UP moves it to 3, and the right soft key also closes the reopened dialog.
        tap(120, 230);
        assertNotNull(home.getDialog());
        assertEquals(DIALOG_COLOUR, pixel(home, 5, 115));
        keys(UP);
        assertEquals("the dialog takes the keys", 4, menu.getSelectedIndex());

        tap(200, 185);
        assertNull(home.getDialog());
        assertTrue(on("home"));
        keys(UP);
        assertEquals(3, menu.getSelectedIndex());

        keys(DOWN, FIRE);
        keys(RIGHT_SOFT);
        assertNull(home.getDialog());
    }

    @Test
    public void exitDialogYesEndsTheMidlet() throws Exception {
        show("home");
        keys(DOWN, DOWN, DOWN, DOWN, FIRE, LEFT_SOFT);
        // Quitting ends the MIDlet, so start launches a new one for later tests, as Phone.start
        // relaunches whenever the current MIDlet is no longer the game.
        waitUntil(() -> !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof start.movethebox.GameMidlet));
        start();
    }

    @Test
    public void optionsResetAsksThenResetsAndShowsTheMessage() throws Exception {
        // Marking level 3 makes three levels reached, which the reset must bring back to one.
        MoveTheBoxCanvas.levelData.setLevelState(3, 0);
        Screen options = show("setting");
        MoveTheBoxCanvas.soundPlayer.setEnabled(true);
        // The left soft key and the tap each flip sound once.
        keys(LEFT_SOFT);
        assertFalse(MoveTheBoxCanvas.soundPlayer.isEnabled());
        tap(40, 305);
        assertTrue(MoveTheBoxCanvas.soundPlayer.isEnabled());

        keys(DOWN, DOWN, FIRE);
        assertEquals("dlgConfirmReset", options.getDialog().getName());
        // Declining the confirmation keeps all three levels; FIRE on the still-selected reset item
        // followed by the tap confirms it.
        keys(RIGHT_SOFT);
        assertNull(options.getDialog());
        assertEquals(3, MoveTheBoxCanvas.levelData.getLevels().length);

        keys(FIRE);
        tap(40, 215);
        assertEquals(1, MoveTheBoxCanvas.levelData.getLevels().length);
        assertEquals("dlgMsgReset", options.getDialog().getName());
        // The message dialog stays open after both soft keys and closes on the tap.
        keys(LEFT_SOFT, RIGHT_SOFT);
        assertNotNull(options.getDialog());
        tap(120, 215);
        assertNull(options.getDialog());
        assertTrue(on("setting"));
    }

    @Test
    public void instructionScrollsItsText() throws Exception {
        ImagePanel text = (ImagePanel) get(show("instruction"), "textPanel");
        // Each key scrolls by 120: two DOWN give -240, one UP gives -120, and two more UP stop at
        // 0 rather than +120.
        keys(DOWN, DOWN);
        assertEquals(-240, text.offset);
        keys(UP);
        assertEquals(-120, text.offset);
        keys(UP, UP);
        assertEquals(0, text.offset);
    }
}
