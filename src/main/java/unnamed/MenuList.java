/*
 * Stacks items in rows of ITEM_HEIGHT, with the block centred vertically in the bounds. Keys and
 * pointer presses move the selected index, and paint draws the selected item focused and the rest
 * normal. top() is recomputed from the item count on each call, so adding an item shifts every
 * row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Vertical list of items, centred in its bounds; UP and DOWN move the selection.
 */
public final class MenuList extends Widget {
    private static final int ITEM_HEIGHT = 32;
    private BitmapFont font;
    private Vector items = new Vector();
    private int selected;

    public MenuList(Rect bounds, BitmapFont font) {
        super(bounds);
        this.font = font;
    }

    public final void addItem(ListItem item) {
        this.items.addElement(item);
    }

    public final int getSelectedIndex() {
        return this.selected;
    }

    public final ListItem getSelectedItem() {
        return (ListItem) this.items.elementAt(this.selected);
    }

    private int top() {
        // For example, y 0, height 100 and 2 items give (100 - 64) >> 1 = 18, so the rows start at
        // 18 and 50.
        return this.bounds.y + ((this.bounds.getHeight() - this.items.size() * ITEM_HEIGHT) >> 1);
    }

    /**
     * The index of the item at y, or -1.
     */
    private int itemAt(int y) {
        // A y above the list gives -1, and a y past the last row gives an index of at least size,
        // which also becomes -1; x is not checked.
        int index = y < top() ? -1 : (y - top()) / ITEM_HEIGHT;
        return index < this.items.size() ? index : -1;
    }

    public final Widget onKeyPressed(int keyCode, int action) {
        if (action == Canvas.UP) {
            if (this.selected > 0) {
                --this.selected;
            }
        } else if (action == Canvas.DOWN) {
            if (this.selected < this.items.size() - 1) {
                ++this.selected;
            }
        } else if (action != Canvas.FIRE && !getSelectedItem().isSelectable(action)) {
            return null;
        }
        return this;
    }

    public final Widget onPointerPressed(int x, int y) {
        int index = itemAt(y);
        if (index < 0) {
            return null;
        }
        this.selected = index;
        return this;
    }

    /**
     * Screen passes the released pointer point here; the release is taken only over a row and
     * leaves the selection as it is.
     */
    public final Widget onKeyReleased(int x, int y) {
        return itemAt(y) < 0 ? null : this;
    }

    public final void paint(Graphics g) {
        int y = top();
        for (int i = 0; i < this.items.size(); ++i) {
            ListItem item = (ListItem) this.items.elementAt(i);
            if (i == this.selected) {
                item.paintFocused(g, this.font, this.bounds.x, y, this.bounds.getWidth(), ITEM_HEIGHT, true);
            } else {
                item.paintNormal(g, this.font, this.bounds.x, y, this.bounds.getWidth(), ITEM_HEIGHT, false);
            }
            y += ITEM_HEIGHT;
        }
    }
}
