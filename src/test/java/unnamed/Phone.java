/*
 * Launches the game once in headless MicroEmulator and gives tests the means to drive it: opening
 * screens by setting the canvas's nextScreen, sending key and pointer events, painting a screen to
 * read a pixel, and reading private fields by reflection. Input helpers call the canvas hooks from
 * the test thread and then settle, waiting until the canvas's events queue is empty plus a short
 * pause. Every wait goes through waitUntil, which fails the test after 20 seconds instead of
 * hanging.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import start.movethebox.GameMidlet;
import start.movethebox.MoveTheBoxCanvas;

import static org.junit.Assert.assertTrue;

/**
 * Runs the game in MicroEmulator's headless mode, one MIDlet for all tests, and plays it through
 * the canvas's own key and pointer hooks; its frames run on the MIDlet's thread.
 */
final class Phone {
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    /**
     * Compared with pixel's result, which drops the alpha byte.
     */
    static final int DIALOG_COLOUR = 0xFAEBC8;
    static MoveTheBoxCanvas canvas;
    static String firstScreen;
    static boolean leftSplashByItself;

    /**
     * Relaunches when nothing is started yet or the running MIDlet is no longer the game, as after
     * the exit test; clearing instance first lets the wait see the new canvas. The first screen's
     * name is recorded before waiting for the title screen, so leftSplashByItself is set only once
     * that wait succeeds without any input.
     */
    static synchronized MoveTheBoxCanvas start() throws Exception {
        if (canvas == null || !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet)) {
            MoveTheBoxCanvas.instance = null;
            Headless.main(new String[]{"--usesystemclassloader", "--device",
                    "org/microemu/device/large/device.xml", GameMidlet.class.getName()});
            waitUntil(() -> MoveTheBoxCanvas.instance != null && screen() != null);
            canvas = MoveTheBoxCanvas.instance;
            firstScreen = screen().getName();
            waitUntil(() -> on("movethebox"));
            leftSplashByItself = true;
        }
        return canvas;
    }

    static Screen screen() {
        return (Screen) get(MoveTheBoxCanvas.instance, "currentScreen");
    }

    /** Opens a screen as the canvas does when a screen asks for it. */
    static Screen show(String name) throws Exception {
        start();
        // A screen already showing is left first, home for level and any other for home, because
        // otherwise the wait below would pass at once without the request taking effect.
        if (on(name)) {
            canvas.nextScreen = "home".equals(name) ? "level" : "home";
            waitUntil(() -> screen() != null && !on(name));
        }
        canvas.nextScreen = name;
        waitUntil(() -> on(name));
        return screen();
    }

    static boolean on(String name) {
        Screen screen = screen();
        return screen != null && name.equals(screen.getName());
    }

    /** The colour at x, y when the screen is painted. */
    static int pixel(Screen screen, int x, int y) {
        // The screen paints into an offscreen 240 by 320 image, and the mask keeps only the RGB
        // bits of the one pixel read.
        Image image = Image.createImage(240, 320);
        screen.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void keys(int... codes) {
        // Each code is pressed and released before the next, and settle runs once after all of
        // them.
        for (int code : codes) {
            canvas.keyPressed(code);
            canvas.keyReleased(code);
        }
        settle();
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        settle();
    }

    static void drag(int fromX, int fromY, int toX, int toY) {
        canvas.pointerPressed(fromX, fromY);
        canvas.pointerDragged(toX, toY);
        canvas.pointerReleased(toX, toY);
        settle();
    }

    static void turn(int width, int height) throws Exception {
        // sizeChanged is protected, so it is called by reflection to simulate turning the phone.
        Method sizeChanged = MoveTheBoxCanvas.class.getDeclaredMethod("sizeChanged", int.class, int.class);
        sizeChanged.setAccessible(true);
        sizeChanged.invoke(canvas, width, height);
        settle();
    }

    /** Waits until the queued events were handed on, and a few frames more. */
    static void settle() {
        // Polls the canvas's private events vector until it is empty, then pauses 200 ms for the
        // frames that act on them.
        Vector events = (Vector) get(canvas, "events");
        waitUntil(events::isEmpty);
        pause(200);
    }

    static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Polls every 10 ms and fails the test after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(10);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked so the helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    static Object get(Object target, String name) {
        // Walks up the class chain because getDeclaredField sees only fields declared in that
        // class; a name found in none of them is an IllegalArgumentException.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
