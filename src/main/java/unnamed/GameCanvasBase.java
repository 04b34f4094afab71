/*
 * Turns the system's key and pointer callbacks into records of type, a and b, which are appended
 * to a shared vector under its lock. run is called from the frame thread and drains the vector in
 * arrival order, dispatching each record to the matching on* hook. Events that arrive while run is
 * draining are handled in the same call, because it only returns once the vector is empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen game canvas. Key and pointer events are queued as they come and handed to the on*
 * hooks at the start of the next frame, so they are handled on the frame's thread.
 */
public abstract class GameCanvasBase extends GameCanvas {
    /**
     * These type codes go in the first slot of each queued record; the default branch of run
     * handles POINTER_DRAGGED.
     */
    private static final int KEY_PRESSED = 0;
    private static final int KEY_RELEASED = 1;
    private static final int POINTER_PRESSED = 2;
    private static final int POINTER_RELEASED = 3;
    private static final int POINTER_MOVED = 4;
    private static final int POINTER_DRAGGED = 5;
    /**
     * The event thread and the frame thread share this vector, and every access to it is
     * synchronized on it.
     */
    private final Vector events = new Vector();

    protected GameCanvasBase() {
        // Passing false leaves key events enabled, so keyPressed and keyReleased are still called.
        super(false);
        setFullScreenMode(true);
    }

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onPointerPressed(int x, int y);

    protected abstract void onPointerReleased(int x, int y);

    protected abstract void onPointerMoved(int x, int y);

    protected abstract void onPointerDragged(int x, int y);

    protected final void keyPressed(int keyCode) {
        queue(KEY_PRESSED, keyCode, 0);
    }

    protected final void keyReleased(int keyCode) {
        queue(KEY_RELEASED, keyCode, 0);
    }

    protected final void pointerPressed(int x, int y) {
        queue(POINTER_PRESSED, x, y);
    }

    protected final void pointerReleased(int x, int y) {
        queue(POINTER_RELEASED, x, y);
    }

    protected final void pointerMoved(int x, int y) {
        queue(POINTER_MOVED, x, y);
    }

    protected final void pointerDragged(int x, int y) {
        queue(POINTER_DRAGGED, x, y);
    }

    /**
     * For key events b is always 0 and a holds the key code.
     */
    private void queue(int type, int a, int b) {
        synchronized (this.events) {
            this.events.addElement(new int[]{type, a, b});
        }
    }

    /**
     * One frame: hands the queued events to the hooks in the order they came.
     */
    public void run() {
        while (true) {
            int[] event;
            // Only the removal is locked, so the hook runs outside the lock and the event thread
            // is not held up while it works.
            synchronized (this.events) {
                if (this.events.isEmpty()) {
                    return;
                }
                event = (int[]) this.events.elementAt(0);
                this.events.removeElementAt(0);
            }

            switch (event[0]) {
                case KEY_PRESSED:
                    onKeyPressed(event[1]);
                    break;
                case KEY_RELEASED:
                    onKeyReleased(event[1]);
                    break;
                case POINTER_PRESSED:
                    onPointerPressed(event[1], event[2]);
                    break;
                case POINTER_RELEASED:
                    onPointerReleased(event[1], event[2]);
                    break;
                case POINTER_MOVED:
                    onPointerMoved(event[1], event[2]);
                    break;
                default:
                    onPointerDragged(event[1], event[2]);
                    break;
            }
        }
    }
}
