package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen opened over its owner inside a frame; it reports to owner.onDialogResult.
 */
public class Dialog extends Screen {
    protected Screen owner;
    public DialogFrame frame;

    public Dialog(Screen owner, String name, Rect bounds) {
        super(name, bounds);
        this.owner = owner;
    }

    public void paint(Graphics g) {
        // The frame goes under the dialog's background and widgets. frame may be null.
        if (this.frame != null) {
            this.frame.paint(g);
        }
        super.paint(g);
    }
}
