/*
 * A bar of up to three icons, placed left, centre and right, each loaded from an image path looked
 * up in saveData by key. Key presses are claimed only for the soft key codes -6, -5 and -7. A tap
 * is turned into one of those codes by the third of the bar's width it falls in.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public final class ButtonBar extends Widget {

    private Screen owner;
    private Image leftIcon;
    private Image centerIcon;
    private Image rightIcon;
    private int margin;

    public ButtonBar(Screen owner, Rect box,
                     String leftIcon, String centerIcon, String rightIcon) {
        super(box);

        this.owner = owner;
        // All three loads share one try block, so a failed load skips the icons after it.
        try {
            if (leftIcon != null && leftIcon.length() > 0) {
                this.leftIcon = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(leftIcon));
            }
            if (centerIcon != null && centerIcon.length() > 0) {
                this.centerIcon = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(centerIcon));
            }
            if (rightIcon != null && rightIcon.length() > 0) {
                this.rightIcon = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString(rightIcon));
            }
        } catch (Exception ex) {
        }
        this.margin = 5;
    }

    /**
     * x and y are screen coordinates. They are shifted by the owner's origin and then by the bar's
     * own x, so that a zone is picked from the position inside the bar. The result is 0 when the
     * point lies outside the bar.
     */
    public final int getPressedButton(int x, int y) {
        y -= owner.getBounds().y;

        x -= owner.getBounds().x;
        if (bounds.contains(x, y)) {
            x -= bounds.x;

            // Each zone is a third of the width, e.g. 240 wide gives 79; x 237 to 239 would give
            // index 3, so the last zone takes the few pixels left at the right.
            int tapZone = MathUtil.toInt(bounds.getWidth() * 0.333f);
            int tapIndex = Math.min(x / tapZone, 2);
            // For example, with a width of 240 and x 100, the zone is 79 and the index is 1, which
            // gives -5. Index 0 gives -6 and index 2 gives -7.
            if (tapIndex == 0)
                return -6;
            else if (tapIndex == 1)
                return -5;
            else if (tapIndex == 2)
                return -7;
        }

        return 0;
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handler ">
    public final Widget onKeyPressed(int keyCode, int action) {
        if (keyCode == -6 ||
                keyCode == -5 ||
                keyCode == -7) {
            return this;
        }

        return null;
    }

    /**
     * Every release is claimed, whatever its position, so callers must check the tap with
     * getPressedButton.
     */
    public final Widget onKeyReleased(int keyCode, int action) {
        return this;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Drawing methods ">
    public final void paint(Graphics g) {
        super.paint(g);

        Point p = bounds.getCenter();
        // All icons share one baseline, 2 px above the bar's bottom edge.
        int y = bounds.getBottom() - 2;

        // The left icon starts 5 px in from the left edge, and the right icon ends 5 px in from
        // the right edge.
        int x = bounds.x + margin;
        if (leftIcon != null) {
            g.drawRegion(leftIcon, 0, 0,
                    leftIcon.getWidth(), leftIcon.getHeight(),
                    0, x, y, Graphics.BOTTOM | Graphics.LEFT);
        }

        x = p.x;
        if (centerIcon != null) {
            g.drawRegion(centerIcon, 0, 0,
                    centerIcon.getWidth(), centerIcon.getHeight(),
                    0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }

        x = bounds.getRight() - margin;
        if (rightIcon != null) {
            g.drawRegion(rightIcon, 0, 0,
                    rightIcon.getWidth(), rightIcon.getHeight(),
                    0, x, y, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
    // </editor-fold>
}
