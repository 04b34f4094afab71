/*
 * Builds the about screen from a background title image, a logo, a note image and a 30 px bottom
 * bar with a back command. The note image's resource path comes from the save data key
 * "about.note". Key and pointer handlers let the base screen find the widget that was hit and, for
 * the back command (-7), set the canvas's next screen to home.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.movethebox.MoveTheBoxCanvas;

public final class AboutScreen extends BaseScreen
{
    private Image logoImage;
    private ImagePanel notePanel;
    private ButtonBar backButton;

    //---Constructor
    public AboutScreen(MoveTheBoxCanvas canvas, String screenName, Rect bounds)
    {
        super(canvas, screenName, bounds);
        // Any exception while loading images is swallowed, so widgets created before the failing
        // step stay added and later fields stay null.
        try {
            setTitle(null, "/bg.jpg");

            int w = this.bounds.getWidth(), h = this.bounds.getHeight();

            logoImage = Image.createImage("/start.png");
            //底部
            backButton = new ButtonBar(this, new Rect(this.bounds.x,
                    this.bounds.getBottom() - 30, w, 30),
                    null, null, "back");
            addWidget(backButton);

            String picName = MoveTheBoxCanvas.instance.saveData.getString("about.note");
            // The panel runs from y 50 down to the top of the bar, so a 320 px tall screen gives
            // it 240 px.
            notePanel = new ImagePanel(Image.createImage(picName),
                                      new Rect(0, 50, w, h - 50 - 30));
            addFocusable(notePanel, true);
            notePanel.layout();
        } catch (Exception ex) {

        }
    }

    public final Widget handleKey(int keyCode, int gameAction)
    {
        Widget widget = super.handleKey(keyCode, gameAction);
        if (widget == backButton && keyCode == -7) {
            canvas.nextScreen = "home";
        }
        return null;//不接受事件
    }

    public final Widget handlePointer(int x, int y)
    {
        Widget widget = super.handlePointer(x, y);
        if (widget == backButton) {
            int buttonIndex = backButton.getPressedButton(x, y);
            if (buttonIndex == -7) {
                canvas.nextScreen = "home";
            }
        }
        return this;
    }

    /**
     * The logo is drawn after the background with anchor 6 (LEFT | VCENTER), so its left edge is
     * at x 8 and its vertical middle at y 25.
     */
    public final void paint(Graphics g)
    {
        super.paint(g);//底
        //贴图
        g.drawRegion(logoImage, 0, 0, logoImage.getWidth(), logoImage.getHeight(), 0,
                     8, 25, 6);
    }

}
