/*
 * Runs the game on its own thread: once startApp has shown the canvas, the loop calls canvas.run
 * once per frame until destroyApp clears running.
 */
package start.movethebox;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: shows the game canvas and runs it one frame at a time.
 */
public final class GameMidlet extends MIDlet implements Runnable {
    private static final long FRAME_MILLIS = 40L;
    private MoveTheBoxCanvas canvas;
    private volatile boolean running;

    protected final void startApp() {
        if (this.canvas == null) {
            this.canvas = new MoveTheBoxCanvas(this);
        }
        Display.getDisplay(this).setCurrent(this.canvas);
        // This guard keeps a second startApp, such as one after a pause, from starting a second
        // loop thread.
        if (!this.running) {
            this.running = true;
            new Thread(this).start();
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        this.running = false;
        this.canvas.shutdown();
    }

    public final void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    public final void run() {
        while (this.running) {
            long start = System.currentTimeMillis();
            this.canvas.run();
            try {
                // Sleeps for what is left of the 40 ms frame. For example, 15 ms of work sleeps 25
                // ms, and a frame of 40 ms or more still sleeps 1 ms.
                Thread.sleep(Math.max(1L, FRAME_MILLIS - (System.currentTimeMillis() - start)));
            } catch (InterruptedException ignored) {
            }
        }
    }
}
