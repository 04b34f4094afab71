/*
 * A screen that shows a text image in a scrollable IndexedPanel below the title. setContent must
 * be called to build the panel. Up and down scroll it by half the panel's width.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.movethebox.MoveTheBoxCanvas;

public class TextScreen extends BaseScreen {

    private IndexedPanel textPanel;

    public TextScreen(MoveTheBoxCanvas canvas, String name, Rect box) {
        super(canvas, name, box);
    }

    public final void setContent(String title, ButtonBar buttons,
                                 String bgImg, String textFile) {
        super.setTitle(title, bgImg);

        // The panel fills the space between the title and the bar, if a bar is given; the bar is
        // used only for this height. For example, a height of 320, a title of 40 and a bar of 30
        // give a panel at y 40 that is 250 high.
        int y = getTitleHeight();
        // created IndexedPanel to display file content
        try {
            Image textImage = Image.createImage(
                    MoveTheBoxCanvas.instance.saveData.getString(textFile));
            textPanel = new IndexedPanel(textImage, new Rect(0, y, bounds.getWidth(),
                    bounds.getHeight() - y - (buttons == null ? 0 : buttons.getBounds().getHeight())));
        } catch (Exception ex) {
        }
        addFocusable(textPanel, true);
    }

    // <editor-fold defaultstate="collapsed" desc=" Event handlers ">
    public Widget onKeyPressed(int keyCode, int action) {
        Widget focusObj = super.onKeyPressed(keyCode, action);

        if (textPanel != null && focusObj == textPanel) {
            // The soft keys and FIRE leave the panel where it is.
            if (keyCode == -5 || action == Canvas.FIRE ||
                    keyCode == -6) {
                // these keys do not scroll
            } else if (action == Canvas.UP) {
                // UP scrolls by a positive amount and DOWN by the same amount negated.
                textPanel.scroll(textPanel.getBounds().getWidth() >> 1);
            } else if (action == Canvas.DOWN) {
                textPanel.scroll(-(textPanel.getBounds().getWidth() >> 1));
            }
        }

        return focusObj;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Drawing methods ">
    public final void paint(Graphics g) {
        super.paint(g);

        // The panel is drawn after the base, so it appears over the background and the title.
        if (textPanel != null)
            textPanel.paint(g);
    }
    // </editor-fold>
}
