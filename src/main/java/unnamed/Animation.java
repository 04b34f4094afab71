package unnamed;

/**
 * Moves an object along a path of points, a fixed number of pixels each frame.
 */
public final class Animation {
    public Object cell;
    private Point[] path;
    private float step;
    private int target;
    private float x;
    private float y;

    public Animation(Object cell, Point[] path, float step, float speed) {
        this.cell = cell;
        this.path = path;
        // speed scales the step; 1 keeps it as given
        this.step = step * speed;
        // The path needs at least one point. With exactly one, the first call already returns
        // null.
        this.x = path[0].x;
        this.y = path[0].y;
        this.target = 1;
    }

    /**
     * Returns the position for this frame; the last point of the path is returned once, then null.
     */
    public final Point nextPosition() {
        if (this.target >= this.path.length) {
            return null;
        }

        Point p = this.path[this.target];
        float dx = p.x - this.x;
        float dy = p.y - this.y;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // When this step would reach or pass the point, it snaps onto it and never overshoots. The
        // next frame heads for the next point.
        if (distance <= this.step) {
            this.x = p.x;
            this.y = p.y;
            ++this.target;
        } else {
            // Moves step pixels along the line to the target. For example, step 4 toward a point
            // 3,4 away moves by 2.4,3.2.
            this.x += dx * this.step / distance;
            this.y += dy * this.step / distance;
        }
        return new Point(MathUtil.toInt(this.x), MathUtil.toInt(this.y));
    }
}
