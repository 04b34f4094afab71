/*
 * Main game canvas: it creates the shared level data, sound player and save data, and passes every
 * key, pointer and size event to the one current Screen. Each run tick while visible calls the
 * base run, then, if nextScreen names a screen, builds that screen and installs it through
 * setScreen, which clears the request. It then advances the current screen and paints it into the
 * canvas graphics before flushing. Screens ask for a change by assigning nextScreen a literal
 * name. The dialog helpers build a DialogScreen framed with the /dialog.png image.
 */
package start.movethebox;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import start.SaveData;
import start.SoundPlayer;

import unnamed.AboutScreen;
import unnamed.CongratulationScreen;
import unnamed.DialogFrame;
import unnamed.DialogScreen;
import unnamed.DigitFont;
import unnamed.GameCanvasBase;
import unnamed.GameScreen;
import unnamed.InstructionScreen;
import unnamed.LevelCompleteScreen;
import unnamed.LevelData;
import unnamed.LevelFailScreen;
import unnamed.LevelSelectScreen;
import unnamed.MainMenuScreen;
import unnamed.OptionsScreen;
import unnamed.Rect;
import unnamed.Screen;
import unnamed.SplashScreen;
import unnamed.TitleScreen;

public final class MoveTheBoxCanvas extends GameCanvasBase {
    /**
     * Static so screens can reach level data through the class; created in the constructor.
     */
    public static LevelData levelData;
    private Rect viewport;
    public int currentLevel;
    private GameMidlet midlet;
    private Screen currentScreen;
    /**
     * Name of the requested screen, "" for none. It is compared with == against string literals,
     * so only those same literal constants match; a name built at run time would never match.
     */
    public String nextScreen;
    private boolean visible;
    /**
     * Advances once per painted tick and wraps at 360, staying in 0..359.
     */
    private int frameCounter;
    private boolean vibrateEnabled;
    public DigitFont numberFont;
    /**
     * Both statics are set by the constructor, so a second canvas would replace them for all
     * users.
     */
    public static SoundPlayer soundPlayer;
    public static MoveTheBoxCanvas instance;
    public SaveData saveData;

    public MoveTheBoxCanvas(GameMidlet midlet) {
        instance = this;
        this.midlet = midlet;
        this.visible = true;
        this.currentScreen = null;
        this.frameCounter = 0;
        this.vibrateEnabled = true;
        this.nextScreen = "";
        // Level data must exist before SaveData, which is built from its texts.
        levelData = new LevelData();
        soundPlayer = new SoundPlayer();
        soundPlayer.load("/menu.wav");
        soundPlayer.load("/destroy.wav");
        this.saveData = new SaveData(levelData.getTexts());

        try {
            Image image = Image.createImage("/num.png");
            // If the image fails to load, numberFont stays null.
            this.numberFont = new DigitFont(image, -16777216);
        } catch (Exception ignored) {
        }

        // The viewport is fixed at the construction size; sizeChanged later does not update it.
        this.viewport = new Rect(0, 0, this.getWidth(), this.getHeight());
        // The first screen shown is the splash screen, named "start".
        this.currentScreen = new SplashScreen(this, "start", this.viewport);
    }

    protected final void showNotify() {
        this.visible = true;
        // Returning to view resumes the sound thread; hideNotify pauses it and stops any running
        // sound.
        soundPlayer.setState(1);
    }

    protected final void hideNotify() {
        this.visible = false;
        soundPlayer.setState(2);
    }

    public final void shutdown() {
        this.visible = false;
        // Blocks until the sound thread has ended.
        soundPlayer.shutdown();
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVibrateEnabled() {
        return this.vibrateEnabled;
    }

    public final void setVibrateEnabled(boolean enabled) {
        this.vibrateEnabled = enabled;
    }

    protected final void onKeyPressed(int keyCode) {
        if (this.currentScreen != null) {
            this.currentScreen.keyPressed(keyCode, this.getGameAction(keyCode));
        }

    }

    protected final void onKeyReleased(int keyCode) {
        if (this.currentScreen != null) {
            this.currentScreen.keyReleased(keyCode, this.getGameAction(keyCode));
        }

    }

    protected final void onPointerPressed(int x, int y) {
        if (this.currentScreen != null) {
            this.currentScreen.pointerPressed(x, y);
        }

    }

    protected final void onPointerReleased(int x, int y) {
        if (this.currentScreen != null) {
            this.currentScreen.pointerReleased(x, y);
        }

    }

    protected final void onPointerMoved(int x, int y) {
        if (this.currentScreen != null) {
            this.currentScreen.pointerMoved(x, y);
        }

    }

    protected final void onPointerDragged(int x, int y) {
        if (this.currentScreen != null) {
            this.currentScreen.pointerDragged(x, y);
        }

    }

    protected final void sizeChanged(int width, int height) {
        if (this.currentScreen != null) {
            // Only the orientation flag is passed on; the viewport keeps its original size.
            this.currentScreen.setPortrait(width < height);
        }

    }

    public final void run() {
        // While hidden, the whole tick is skipped, including pending screen switches.
        if (this.visible) {
            super.run();
            // Switch to the requested screen, unless it is already shown
            if (this.nextScreen != "") {
                // The old screen's name is kept in this table and the screen itself is dropped
                // before the new one is chosen.
                Hashtable info = new Hashtable();
                if (this.currentScreen != null) {
                    info.put("screen_name", this.currentScreen.getName());
                    this.currentScreen = null;
                }

                // Asking for the screen already shown drops it and matches no branch, so that tick
                // paints nothing; on the next tick previousName is null and the same screen is
                // built afresh.
                String previousName = (String)info.get("screen_name");
                if (this.nextScreen == "exit") {
                    this.midlet.exitApp();
                } else if (this.nextScreen == "next_screen") {
                    this.setScreen((Screen)info.get("next_screen"));
                } else if (this.nextScreen == "home" && previousName != "home") {
                    this.setScreen(new MainMenuScreen(this, "home", this.viewport));
                } else if (this.nextScreen == "level" && previousName != "level") {
                    this.setScreen(new LevelSelectScreen(this, "level", this.viewport, levelData.getLevels()));
                } else if (this.nextScreen == "game" && previousName != "game") {
                    this.setScreen(new GameScreen(this, "game", this.currentLevel));
                } else if (this.nextScreen == "setting" && previousName != "setting") {
                    this.setScreen(new OptionsScreen(this, "setting", this.viewport));
                } else if (this.nextScreen == "wonlevel" && previousName != "wonlevel") {
                    this.setScreen(new LevelCompleteScreen(this, "wonlevel", this.viewport));
                } else if (this.nextScreen == "levelfail" && previousName != "levelfail") {
                    this.setScreen(new LevelFailScreen(this, "levelfail", this.viewport));
                } else if (this.nextScreen == "wongame" && previousName != "wongame") {
                    this.setScreen(new CongratulationScreen(this, "wongame", this.viewport));
                } else if (this.nextScreen == "about" && previousName != "about") {
                    this.setScreen(new AboutScreen(this, "about", this.viewport));
                } else if (this.nextScreen == "instruction" && previousName != "instruction") {
                    this.setScreen(new InstructionScreen(this, "instruction", this.viewport));
                } else if (this.nextScreen == "movethebox" && previousName != "movethebox") {
                    this.setScreen(new TitleScreen(this, "movethebox", this.viewport));
                }
            }

            if (this.currentScreen != null) {
                // The screen's state is updated by run before paint draws it, and flushGraphics
                // then shows the finished frame.
                ++this.frameCounter;
                this.frameCounter %= 360;
                this.currentScreen.run();
                this.currentScreen.paint(this.getGraphics());
                this.flushGraphics();
            }

        }
    }

    private void setScreen(Screen screen) {
        // For a game screen whose level number is past the end of the level list, that level's
        // state is first set to 0.
        if (screen instanceof GameScreen && this.currentLevel > levelData.getLevels().length) {
            levelData.setLevelState(this.currentLevel, 0);
        }

        this.currentScreen = screen;
        // Clearing the request here makes each switch happen once.
        this.nextScreen = "";
    }

    public final DialogScreen openDialog(Screen parent,
                                         int height, String message,
                                         String okButton, String cancelButton, String extraData) {
        // Delegates with an empty id, okButton as the event id and a null cancel button.
        return this
                .openDialogCentered("", parent, height, message, okButton, null, extraData);
    }

    public final DialogScreen openDialogCentered(String id, Screen parent,
                                                 int height, String message,
                                                 String eventId, String cancelButton, String extraData) {
        // The dialog takes its width from the parent's bounds and is centred on the viewport's
        // centre point: for a centre at (120,160), width 200 and height 100, the corner is
        // (20,110).
        int width = parent.getBounds().getWidth();
        int x = this.viewport.getCenter().x - (width >> 1);
        int y = this.viewport.getCenter().y - (height >> 1);
        return buildDialog(id, parent, new Rect(x, y,
                width, height), message,
                eventId, cancelButton, extraData);
    }

    public final DialogScreen openDialogInRect(Screen parent,
                                               Rect bounds,
                                               String message,
                                               String eventId, String cancelButton, String extraData) {
        // Uses the given rectangle as it is and passes only the message; the id is empty and the
        // event, cancel and extra fields are null.
        return buildDialog("", parent, bounds, message,
                null, null, null);
    }

    private static DialogScreen buildDialog(String id, Screen parent,
                                            Rect bounds, String message, String eventId,
                                            String cancelButton, String extraData) {
        DialogScreen dialog = new DialogScreen(parent, id, bounds, message,
                eventId, cancelButton, extraData);
        // The frame is sized from the dialog's own bounds and attached after construction, with 20
        // for each of the four number arguments.
        dialog.frame = new DialogFrame(dialog.getBounds(),
                "/dialog.png", 20, 20, 20, 20);
        return dialog;
    }
}
