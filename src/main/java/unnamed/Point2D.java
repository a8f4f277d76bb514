package unnamed;

/**
 * A point in the plane (x, y).
 */
public class Point2D {
    public double x;
    public double y;

    public Point2D() {
    }

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
