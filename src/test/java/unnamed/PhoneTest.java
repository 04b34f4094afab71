package unnamed;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

import start.movethebox.MoveTheBoxCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

/** Progress kept in the record store, sounds, and the turned phone. */
public class PhoneTest {

    @Test
    public void progressIsKeptInTheRecordStore() throws Exception {
        start();
        MoveTheBoxCanvas.levelData.reset();
        assertEquals(1, new LevelData().getLevels().length);
        MoveTheBoxCanvas.levelData.setLevelState(2, 0);
        assertEquals(2, new LevelData().getLevels().length);
        MoveTheBoxCanvas.levelData.reset();
        assertEquals(1, new LevelData().getLevels().length);
    }

    @Test
    public void clickAndDestroySoundsPlayOnlyWhileSoundIsOn() throws Exception {
        start();
        // this machine may have no sound device for MicroEmulator's players: record the starts
        Hashtable players = (Hashtable) get(MoveTheBoxCanvas.soundPlayer, "players");
        Hashtable loaded = (Hashtable) players.clone();
        Vector started = new Vector();
        for (String name : new String[]{"/menu.wav", "/destroy.wav"}) {
            players.put(name, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class},
                    (player, method, args) -> {
                        if (method.getName().equals("start")) {
                            started.addElement(name);
                        }
                        return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
                    }));
        }
        try {
            MoveTheBoxCanvas.soundPlayer.setEnabled(true);
            GameScreen game = GameTest.level(1);
            GameTest.tapCell(game, 4, 5);
            waitUntil(() -> started.contains("/menu.wav"));
            pause(600);
            GameTest.tapCell(game, 5, 5);
            waitUntil(() -> started.contains("/destroy.wav"));

            MoveTheBoxCanvas.soundPlayer.setEnabled(false);
            started.removeAllElements();
            GameTest.tapCell(GameTest.level(1), 4, 5);
            pause(300);
            assertTrue(started.isEmpty());
        } finally {
            MoveTheBoxCanvas.soundPlayer.setEnabled(true);
            players.clear();
            players.putAll(loaded);
        }
    }

    @Test
    public void turnedPhoneShowsTheChangeModeDialogUntilTurnedBack() throws Exception {
        GameScreen2 home = show("home");
        MenuList menu = (MenuList) get(home, "menu");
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
