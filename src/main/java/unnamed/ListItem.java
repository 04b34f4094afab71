package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An entry of a MenuList: an id, a text key or an image, and a background colour (-1: none).
 */
public abstract class ListItem {
    public String text;
    public Image image;
    public Rect imageRegion;
    public int backgroundColor;
    private String id;

    public ListItem(String id, String text, int backgroundColor) {
        this.id = id;
        this.text = text;
        this.backgroundColor = backgroundColor;
    }

    /**
     * An image item: clip is the region of image to show, and text stays null.
     */
    public ListItem(String id, Image image, int backgroundColor, Image effect, Rect clip) {
        this.id = id;
        this.image = image;
        this.backgroundColor = backgroundColor;
        this.imageRegion = clip;
    }

    public final String getId() {
        return this.id;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Whether the item takes this game action (LEFT or RIGHT) itself.
     */
    public boolean isSelectable(int action) {
        // By default no item takes LEFT or RIGHT, so MenuList passes them on.
        return false;
    }

    public abstract void paintHighlighted(Graphics g, BitmapFont font, int x, int y, int width, int height,
                                          boolean paintRightArrow);

    /**
     * MenuList paints the selected item with paintFocused and all others with paintNormal.
     */
    public abstract void paintFocused(Graphics g, BitmapFont font, int x, int y, int width, int height,
                                      boolean paintRightArrow);

    public abstract void paintNormal(Graphics g, BitmapFont font, int x, int y, int width, int height,
                                     boolean paintIcon);
}
