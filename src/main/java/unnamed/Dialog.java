package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen opened over its owner inside a frame; it reports to owner.onDialogResult.
 */
public class Dialog extends GameScreen2 {
    protected GameScreen2 owner;
    public DialogFrame frame;

    public Dialog(GameScreen2 owner, String name, Rect bounds) {
        super(name, bounds);
        this.owner = owner;
    }

    public void paint(Graphics g) {
        if (this.frame != null) {
            this.frame.paint(g);
        }
        super.paint(g);
    }
}
