/*
 * Shows the instructions as a text screen with a title, background and note, plus a 30 px bottom
 * bar whose back command (-7), by key or pointer, sets the canvas's next screen to home.
 */
package unnamed;

import start.movethebox.MoveTheBoxCanvas;

public final class InstructionScreen extends TextScreen
{
    private ButtonBar backButton;

    //---Constructor
    public InstructionScreen(MoveTheBoxCanvas canvas, String screenName,
                             Rect bounds)
    {
        super(canvas, screenName, bounds);
        try {
            backButton = new ButtonBar(this,
                                       new Rect(0,
                                                this.bounds.getHeight() - 30,
                                                this.bounds.getWidth(),
                                                30), null,
                                       null, "back");
            setContent("instruction.title", backButton, "/bg.jpg", "instruction.note");
        } catch (Exception ex) {

        }
        // The bar is added outside the try, so this runs even if setContent throws.
        addWidget(backButton);
    }

    public final Widget handleKey(int keyCode, int gameAction)
    {
        Widget widget = super.handleKey(keyCode, gameAction);
        if (widget == backButton) {
            if (keyCode == -7) {
                canvas.nextScreen = "home";
            }
        }
        // Unlike handlePointer, which always returns this, the key handler passes on whatever
        // widget the base returned.
        return widget;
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
}
