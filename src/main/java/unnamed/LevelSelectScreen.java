/*
 * Builds a level picker from a grid of 40x40 cells with 20 px spacing above a 30 px select/back
 * bar. Each slot's label text and icon frame depend on how many entries the levels array has.
 * FIRE, a tap on the grid, or the select command (-6, or key -5) sets canvas.currentLevel and
 * moves to the game screen when that level is reached; back (-7) returns home.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import start.movethebox.MoveTheBoxCanvas;

/**
 * Grid of 60 level slots; only the levels reached, one per entry of levels, are playable.
 */
public final class LevelSelectScreen extends BaseScreen
{
    private int [] levels;
    private Grid levelGrid;
    private ButtonBar backButton;
    private int slotCount = 60;
    private Image levelImage;

    //---Constructor
    public LevelSelectScreen(MoveTheBoxCanvas canvas, String screenName, Rect bounds,
                             int[] levels)
    {
        super(canvas, screenName, bounds);
        this.levels = levels;
        try {
            backButton = new ButtonBar(this,
                                       new Rect(0, this.bounds.getHeight() - 30, this.bounds.getWidth(), 30),
                                       "select", null,
                                       "back");
            setTitle(null, "/bg.jpg");
            levelImage = Image.createImage("/level.png");
            int h = this.bounds.getHeight() - backButton.getBounds().getHeight();//得高

            levelGrid = new Grid(new Rect(0, 0, this.bounds.getWidth(), h), this.canvas.numberFont);

            levelGrid.setCursor(new GridCursor(new Rect(0,
                                                0, 40, 40), "/level_select.png"));

            levelGrid.setCellSize(40, 40);
            levelGrid.setSpacing(20, 20);
            levelGrid.layout();

            // Both frame sizes are taken from the image height, so each frame is as wide as the
            // image is tall.
            int lW = levelImage.getHeight();
            int lH = levelImage.getHeight();
            LabelItem label = null;
            String last = null;
            //加入格子
            for (int i = 0; i < slotCount; i++) {
                // Slot i shows the number i + 1 only when i < levels.length; later slots are
                // blank.
                last = (i <= this.levels.length - 1 ?
                        String.valueOf(i + 1) :
                        "");
                label = new LabelItem(last);
                label.image = levelImage;

                // Slots before the last reached level use frame 2, the last reached level uses
                // frame 1, and the rest use frame 0. With 5 levels, slots 0–3 get frame 2, slot 4
                // gets frame 1 and slots 5–59 get frame 0.
                if (i < this.levels.length - 1) {
                    label.imageRegion = new Rect(2 * lW, 0, lW, lH);
                } else if (i == levels.length - 1) {
                    label.imageRegion = new Rect(1 * lW, 0, lW, lH);
                } else {
                    label.imageRegion = new Rect(0, 0, lW, lH);
                }

                levelGrid.addItem(label);
            }
        } catch (Exception ex) {

        }
        // Added outside the try, so both widgets are added even after a failure above.
        addFocusable(levelGrid, true);
        addWidget(backButton);
    }

    public final Widget handleKey(int keyCode, int gameAction)
    {
        Widget widget = super.handleKey(keyCode, gameAction);
        if (widget == levelGrid && gameAction == Canvas.FIRE) {
            startLevel();
        } else if (widget == backButton) {
            // On the bar, -6 and -5 start the selected level and -7 goes home.
            if (keyCode == -6 || keyCode == -5) {
                startLevel();
            }

            else if (keyCode == -7) {
                canvas.nextScreen = "home";
            }
        }
        return this;
    }

    public final Widget handlePointer(int x, int y)
    {
        Widget widget = super.handlePointer(x, y);
        if (widget == levelGrid) {
            startLevel();
            return this;
        } else if (widget == backButton) {

            int commandIdx = backButton.getPressedButton(x, y);
            if (commandIdx == -7) {
                canvas.nextScreen = "home";
            } else if (commandIdx == -6) {
                startLevel();
            }

        }
        return this;
    }

    private void startLevel()
    {
        // The grid index is 0-based: index 4 is level 5, allowed only when levels has at least 5
        // entries.
        int level = levelGrid.getSelectedIndex() + 1;
        if (level <= this.levels.length) {
            canvas.currentLevel = level;
            canvas.nextScreen = "game";
        }
        // The menu sound plays even when the level is not reached and nothing opens.
        MoveTheBoxCanvas.soundPlayer.play("/menu.wav", (byte) 1);
    }
}
