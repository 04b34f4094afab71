/*
 * Base board screen covering the whole canvas. loadFromNode loads the background and ground images
 * and reads the grid size from a level node's rows and cols attributes. The paint methods draw the
 * background at the top-left and a strip of ground tiles along the bottom edge. run does nothing
 * here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.movethebox.MoveTheBoxCanvas;

public class BoardScreen extends Screen {
    private Image backgroundImage;
    private Image groundTile;
    protected int scrollOffset;
    protected MoveTheBoxCanvas canvas;
    protected int level;
    protected int rows;
    protected int cols;

    public BoardScreen(MoveTheBoxCanvas game, String screenId) {
        super(screenId, new Rect(0, 0, game.getWidth(), game.getHeight()));
        this.canvas = game;

    }

    public boolean loadFromNode(XmlNode node) {
        // Returns false if either image fails to load or an attribute is missing or not a number;
        // fields set before the failure keep their new values.
        boolean success = false;
        try {
            this.groundTile = Image.createImage("/land.png");
            this.backgroundImage = Image.createImage("/bg_game.jpg");

            this.rows = Integer
                    .parseInt((String)node.attributes.get("rows"));
            this.cols = Integer
                    .parseInt((String)node.attributes.get("cols"));
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    public void run() {
    }

    public void paintBackground(Graphics g) {
        if (this.backgroundImage != null) {
            // Anchor 20 is TOP|LEFT, so the image's top-left corner sits at (0,0).
            g.drawImage(this.backgroundImage, 0, 0, 20);
        }
    }

    // Tiles the ground image along the bottom edge of the screen
    public final void paintGround(Graphics g) {
        // The caller's clip is saved so it can be restored after the strip is drawn.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int tileX = bounds.x;
        int tileY = bounds.getBottom()
                - this.groundTile.getHeight();
        // setClip replaces the clip rather than intersecting it, limiting drawing to a strip one
        // tile high across the screen width.
        g.setClip(tileX, tileY, bounds.getWidth(),
                this.groundTile.getHeight());

        // Tiles repeat from the left edge until one starts at or past the right edge: for a
        // 240-pixel width and 32-pixel tiles, eight tiles are drawn, and any tile that overruns is
        // cut by the clip.
        for (; tileX < bounds.getRight(); tileX += this.groundTile
                .getWidth()) {
            g.drawRegion(this.groundTile, 0, 0,
                    this.groundTile.getWidth(),
                    this.groundTile.getHeight(), 0, tileX, tileY, 20);
        }

        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
