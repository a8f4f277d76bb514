package unnamed;

/**
 * Holds a*x + b - c*y = 0. For non-vertical lines c is 1 and a is the slope; for vertical lines a
 * is 1, b is -x and c is 0.
 */
class LineEquation {

    double a;
    double b;
    double c;

    LineEquation(double a, double b, double c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    static LineEquation fromPoints(Point2D point1, Point2D point2) {

        double a, b, c;

        // Points (0,0) and (2,4) give a = 2. Identical points give 0/0 = NaN, which is rejected
        // below.
        a = (point1.y - point2.y) / (point1.x - point2.x);
        if (Double.isNaN(a)) {
            throw new NumberFormatException("输入的两点有重合");
        }
        // Equal x with different y gives an infinite slope, i.e. a vertical line.
        if (Double.isInfinite(a)) {
            a = 1;
            b = -point1.x;
            c = 0;
        } else {
            // For (0,0) and (2,4), b = (0*4 - 2*0)/(0-2) = 0, so the line is y = 2x.
            b = (point1.x * point2.y - point2.x * point1.y) / (point1.x - point2.x);
            c = 1;
        }

        return new LineEquation(a, b, c);
    }

    static double evaluateAt(LineEquation line, Point2D point) {
        // Zero means the point is on the line; the sign tells which side it lies on.
        return line.a * point.x + line.b - line.c * point.y;
    }
}
