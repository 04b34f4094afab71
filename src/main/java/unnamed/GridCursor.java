package unnamed;

/**
 * Picture drawn over the selected cell of a Grid, offset by its rect's position.
 */
public final class GridCursor extends Background {

    public GridCursor(Rect bounds, String imagePath) {
        // The rect's position offsets the picture from the cell's top left. For example, -2,-2
        // draws it 2 pixels up and left.
        super(bounds, imagePath);
    }
}
