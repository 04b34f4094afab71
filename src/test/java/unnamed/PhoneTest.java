/*
 * Checks behaviour tied to the emulated phone: a fresh LevelData reading back saved progress, a
 * sound player starting on a box click and on a clear only while sound is enabled, and a landscape
 * size bringing up a dialog that takes the keys until the phone is turned back.
 */
package unnamed;

import java.util.Hashtable;

import javax.sound.sampled.Clip;

import org.junit.Test;

import start.movethebox.MoveTheBoxCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static unnamed.Phone.*;

/** Progress kept in the record store, sounds, and the turned phone. */
public class PhoneTest {

    @Test
    public void progressIsKeptInTheRecordStore() throws Exception {
        start();
        MoveTheBoxCanvas.levelData.reset();
        // A new LevelData reads from the record store, so its count shows what the shared instance
        // saved.
        assertEquals(1, new LevelData().getLevels().length);
        MoveTheBoxCanvas.levelData.setLevelState(2, 0);
        assertEquals(2, new LevelData().getLevels().length);
        MoveTheBoxCanvas.levelData.reset();
        assertEquals(1, new LevelData().getLevels().length);
    }

    @Test
    public void everyClickAndExplosionPlaysItsSoundOnlyWhileSoundIsOn() throws Exception {
        start();
        MoveTheBoxCanvas.soundPlayer.setEnabled(true);
        try {
            // MicroEmulator closes a player at its end of media: the second round plays them again
            for (int won = 0; won < 2; won++) {
                GameScreen game = GameTest.level(1);
                // The box click and the clearing move must each start their own player; the 600 ms
                // pause spaces the two sounds.
                tapCellAndHear(game, 4, 5, "/menu.wav");
                pause(600);
                tapCellAndHear(game, 5, 5, "/destroy.wav");
                waitUntil(() -> on("wonlevel"));
            }

            MoveTheBoxCanvas.soundPlayer.setEnabled(false);
            // With sound off, a click must leave lastPlayTime as it was.
            Object lastPlayTime = get(MoveTheBoxCanvas.soundPlayer, "lastPlayTime");
            GameTest.tapCell(GameTest.level(1), 4, 5);
            pause(300);
            assertEquals(lastPlayTime, get(MoveTheBoxCanvas.soundPlayer, "lastPlayTime"));
        } finally {
            // Sound is turned back on even when an assertion fails, since later tests share the
            // MIDlet.
            MoveTheBoxCanvas.soundPlayer.setEnabled(true);
        }
    }

    /** Taps a cell and waits until the sound player plays the sound on a player that is not closed. */
    private static void tapCellAndHear(GameScreen game, int col, int row, String sound) {
        Point p = game.cellCenter(col, row);
        // The pointer events are sent without settle so the wait starts right after the tap; it
        // passes once the current player is the one stored for that resource and its Clip is open.
        canvas.pointerPressed(p.x, p.y);
        canvas.pointerReleased(p.x, p.y);
        Hashtable players = (Hashtable) get(MoveTheBoxCanvas.soundPlayer, "players");
        waitUntil(() -> {
            Object player = get(MoveTheBoxCanvas.soundPlayer, "currentPlayer");
            return player != null && player == players.get(sound) && ((Clip) get(player, "clip")).isOpen();
        });
    }

    @Test
    public void turnedPhoneShowsTheChangeModeDialogUntilTurnedBack() throws Exception {
        Screen home = show("home");
        MenuList menu = (MenuList) get(home, "menu");
        // The landscape size opens a dialog that takes DOWN, leaving the menu on item 0; turning
        // back closes it and DOWN moves the menu to 1. In the game the right soft key is sent
        // while turned, and turning back still clears the dialog.
        turn(320, 240);
        assertNotNull(home.getDialog());
        keys(DOWN);
        assertEquals(0, menu.getSelectedIndex());
        turn(240, 320);
        assertNull(home.getDialog());
        keys(DOWN);
        assertEquals(1, menu.getSelectedIndex());

        GameScreen game = GameTest.level(1);
        turn(320, 240);
        assertNotNull(game.getDialog());
        keys(RIGHT_SOFT);
        turn(240, 320);
        assertNull(game.getDialog());
    }
}
