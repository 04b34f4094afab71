package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A named screen of widgets over a background, with dialogs opened over it. Widget bounds are
 * relative to the screen's bounds. While a dialog is open it gets the events and is painted on top.
 */
public class Screen extends Widget {
    protected Background background;
    private String name;
    private Vector widgets = new Vector();
    private Widget focused;
    private Vector dialogs = new Vector();

    public Screen(String name, Rect bounds) {
        super(bounds);
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void addWidget(Widget widget) {
        this.widgets.addElement(widget);
    }

    /**
     * The focused widget is offered keys before the others.
     */
    public final void addFocusable(Widget widget, boolean focused) {
        addWidget(widget);
        if (focused) {
            this.focused = widget;
        }
    }

    public final void showDialog(Dialog dialog) {
        // Dialogs stack. The last one shown gets the events and is painted on top.
        this.dialogs.addElement(dialog);
    }

    public final void closeDialog() {
        // Closing with no dialog open does nothing.
        if (this.dialogs.size() > 0) {
            this.dialogs.removeElementAt(this.dialogs.size() - 1);
        }
    }

    public final Dialog getDialog() {
        // null when no dialog is open.
        return this.dialogs.size() > 0 ? (Dialog) this.dialogs.lastElement() : null;
    }

    public void onDialogResult(Dialog dialog, Object result) {
    }

    // the canvas paints every frame, so run, update and repaint have nothing to do here
    public void run() {
    }

    public void update() {
    }

    public void repaint() {
    }

    public final void setPortrait(boolean portrait) {
        // The result of setMode is dropped here.
        setMode(portrait);
    }

    /**
     * Called with the phone's orientation; screens compare it with isGameMode.
     */
    protected boolean setMode(boolean portrait) {
        return false;
    }

    /**
     * The screen's own orientation: true when it is portrait.
     */
    public final boolean isGameMode() {
        // A square screen counts as not portrait.
        return this.bounds.getWidth() < this.bounds.getHeight();
    }

    // <editor-fold defaultstate="collapsed" desc=" Events from the canvas ">
    public final void keyPressed(int keyCode, int action) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.keyPressed(keyCode, action);
        } else {
            handleKey(keyCode, action);
        }
    }

    /**
     * Key releases are not passed on: onKeyReleased takes released points.
     */
    public final void keyReleased(int keyCode, int action) {
    }

    public final void pointerPressed(int x, int y) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.pointerPressed(x, y);
        } else {
            handlePointerPress(x, y);
        }
    }

    public final void pointerReleased(int x, int y) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.pointerReleased(x, y);
        } else {
            // With no dialog, the released point goes to onKeyReleased, which takes points.
            onKeyReleased(x, y);
        }
    }

    public final void pointerMoved(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.pointerDragged(x, y);
        } else {
            handleDrag(x, y);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Event hooks ">
    public Widget handleKey(int keyCode, int action) {
        return onKeyPressed(keyCode, action);
    }

    /**
     * Offers the key to the focused widget, then to the others.
     */
    public Widget onKeyPressed(int keyCode, int action) {
        // The focused widget is asked first and skipped in the loop so it is not asked twice. The
        // first non-null answer wins.
        Widget target = this.focused == null ? null : this.focused.onKeyPressed(keyCode, action);
        for (int i = 0; target == null && i < this.widgets.size(); ++i) {
            Widget widget = (Widget) this.widgets.elementAt(i);
            if (widget != this.focused) {
                target = widget.onKeyPressed(keyCode, action);
            }
        }
        return target;
    }

    public Widget handlePointerPress(int x, int y) {
        return handlePointer(x, y);
    }

    public Widget handlePointer(int x, int y) {
        Widget widget = widgetAt(x, y);
        // Widgets get points relative to the screen's bounds.
        return widget == null ? null : widget.onPointerPressed(x - this.bounds.x, y - this.bounds.y);
    }

    /**
     * Takes the released point.
     */
    public Widget onKeyReleased(int x, int y) {
        Widget widget = widgetAt(x, y);
        return widget == null ? null : widget.onKeyReleased(x - this.bounds.x, y - this.bounds.y);
    }

    public Widget handleDrag(int x, int y) {
        return null;
    }

    private Widget widgetAt(int x, int y) {
        // Searches from the last widget added, so the one painted on top gets the point.
        for (int i = this.widgets.size() - 1; i >= 0; --i) {
            Widget widget = (Widget) this.widgets.elementAt(i);
            // Null entries are skipped, as paint skips them.
            if (widget != null && widget.getBounds().contains(x - this.bounds.x, y - this.bounds.y)) {
                return widget;
            }
        }
        return null;
    }
    // </editor-fold>

    public void paint(Graphics g) {
        if (this.background != null) {
            // The background is drawn before the translation, so its rect is in canvas
            // coordinates.
            this.background.paint(g);
        }

        // Widget bounds are relative to the screen, so the origin is moved for them and moved back
        // after.
        g.translate(this.bounds.x, this.bounds.y);
        for (int i = 0; i < this.widgets.size(); ++i) {
            Widget widget = (Widget) this.widgets.elementAt(i);
            if (widget != null) {
                widget.paint(g);
            }
        }
        g.translate(-this.bounds.x, -this.bounds.y);

        // The dialog is painted last and untranslated, so it sits over every widget.
        paintDialog(g);
    }

    protected final void paintDialog(Graphics g) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.paint(g);
        }
    }
}
