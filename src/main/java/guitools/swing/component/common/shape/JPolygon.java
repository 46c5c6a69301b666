/*
 * Holds a polygon given as absolute corner points and derives a copy offset by the stroke.
 * setPoints stores the list and drops corners whose neighbouring sides are nearly parallel. It
 * then calls the three-argument getOutLine, which offsets each corner, fills absolutePoints, sets
 * the bounds to the points' bounding box and replaces the stored shape. Hit tests compare the
 * relative outline with offset polygons and corner boxes. Area, centroid and containment work on
 * points closed by abs(). setPoints must run before any method that reads points.
 */
package guitools.swing.component.common.shape;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 多角形を描画するコンポーネント．
 * 自動的に引き算を行い，縮小変形する．
 */
public class JPolygon extends JShape {
    private static final long serialVersionUID = -1235529580714555208L;

    /** Index of x-axis */
    public static final int X = 0;
    /** Index of y-axis */
    public static final int Y = 1;


    /**
     * Corner Points in parent coordinates; kept by reference, so reducePoints also changes the
     * caller's Vector.
     */
    Vector points; // 角のx,y座標(整数)
    /**
     * Offset corners relative to the bounding box's top-left, cleared and refilled by each
     * setPoints.
     */
    Vector absolutePoints;


    /**
     * デフォルトのコンストラクタ．
     */
    public JPolygon() {
        absolutePoints = new Vector<Point>();
        shape = new Polygon();
    }


    /**
     * 図形を整形する．
     * 余分な点を削除して，内側に縮小した図形を計算する．
     * @param p
     */
    public void setPoints(Vector p) {
        points = p;
        reducePoints(points);
        absolutePoints.clear();
        // Reduction runs first, so absolutePoints has one entry for each remaining corner.
        getOutLine(points, stroke.getLineWidth() / 2, absolutePoints);
    }


    /**
     * Returns {slope, intercept+d, intercept-d}: two lines parallel to s-e. Because sin(pi/2-atan
     * a) equals cos(atan a), d = zoom*sqrt(1+a*a); slope 1 with zoom 2 gives d≈2.83. A vertical
     * side returns slope +infinity and x positions x±zoom.
     */
    static double[] sideLines(Point2D s, Point2D e, double zoom) {
        Point2D so = s;
        Point2D eo = e;
        double outer;
        double inner;
        double a;

        if (so.getX() == eo.getX()) { // x'
            a = Double.POSITIVE_INFINITY;
            outer =  so.getX() + zoom;
            inner = so.getX() - zoom;
        } else { // y'=ax+b
            a = (eo.getY() - so.getY()) / (eo.getX() - so.getX());
            double b = so.getY() - a * so.getX();
            double d = zoom / Math.sin(Math.PI / 2 - Math.atan(a));
            outer = b + d;
            inner = b - d;
        }
        return new double[]
                   {
                   a, outer, inner
                   }
                   ;
    }


    /**
     * Intersects y=ax+b with y=cx+d, where an infinite slope means the line x=b (or x=d). For
     * example, a=1,b=0,c=-1,d=4 gives (2,2). Equal slopes return (b,d) unchanged.
     */
    static Point2D intersect(double a, double b, double c, double d) {
        Point2D.Double p = null;
        double x;
        double y;

        if (a != c) { // Check for 2 parallel lines
            if (a == Double.POSITIVE_INFINITY) { // 0=x' 1=ax+b'
            x = b;
            y = c * x + d;
        } else if (c == Double.POSITIVE_INFINITY) { // 1=ax+b 0=x'
            x = d;
            y = a * x + b;
        } else { // 1=ax+b 1=cx+d
            x = (d - b) / (a - c);
            y = a * x + b;
        }
        p = new Point2D.Double(x, y);
        } else {
            p = new Point2D.Double(b, d);
        }
        return p;
    }


    /**
     * Reduce near parallel side to one.
     * @param points
     */
    public void reducePoints(Vector points) {
        int size = points.size();
        Vector removeList = new Vector();
        // Only polygons with more than three corners are reduced, so a triangle keeps all its
        // points.
        if (size > 3) {
            for (int i = size; --i >= 0; ) {
                Point p = (Point)points.elementAt(i);
                // Adding size before the modulo keeps the neighbour index non-negative when i is
                // 0.
                Point pp = (Point)points.elementAt((i + size - 1) % size);
                Point pn = (Point)points.elementAt((i + size + 1) % size);
                double as[] = sideLines(pp, p, 1.);
                double an[] = sideLines(pn, p, 1.);
                double a = as[0];
                double b = an[0];
                // Both slopes are taken from a neighbour to p. Equal slopes, including two
                // vertical sides (both infinite), or a difference under 0.1 mark p as lying on a
                // straight run.
                if (a == b || Math.abs(a - b) < 0.1) {
                    removeList.addElement(p);
                }
            }
            // Removal waits until the scan ends so indices stay valid during it. removeElement
            // drops the first Point with equal coordinates.
            for (int i = 0; i < removeList.size(); i++) {
                points.removeElement(removeList.elementAt(i));
            }
        }
    }


    public Vector getPoints() {
        return points;
    }
    public Vector getAbsolutePoints() {
        return absolutePoints;
    }


    public Shape getOutLine(Vector points) {
        Polygon p = new Polygon();
        for (int i = 0; i < points.size(); i++) {
            Point q = (Point)points.elementAt(i);
            p.addPoint(q.x, q.y);
        }
        return p;
    }


    @Override
    public Shape getOutLine() {
        Polygon p = new Polygon();
        for (int i = 0; i < points.size(); i++) {
            Point q = (Point)points.elementAt(i);
            // Shifts each corner by the component location, giving an outline in component
            // coordinates.
            p.addPoint(q.x - getX(), q.y - getY());
        }
        return p;
    }


    public Shape getOutLine(int x, int y) {
        Polygon p = new Polygon();
        for (int i = 0; i < points.size(); i++) {
            Point q = (Point)points.elementAt(i);
            p.addPoint(q.x - x, q.y - y);
        }
        return p;
    }


    /**
     * Get polygon shape.<br>
     * If Vector vec is specified, the computed points are added to it<br>
     * and the bounds and shape of this component are updated.
     * @param w offset
     * @param vec Vector
     * @return return null if points has no element(s)
     */
    public Shape getOutLine(Vector points, double w, Vector vec) {
        int size = points.size();
        if (size > 0) {
            int x[] = new int[size];
            int y[] = new int[size];
            // Bounding box of the corners; all offset work below is relative to minx and miny.
            int minx = Integer.MAX_VALUE, miny = minx;
            int maxx = Integer.MIN_VALUE, maxy = maxx;
            for (int i = 0; i < size; i++) {
                Point p = (Point)points.elementAt(i);
                x[i] = p.x;
                y[i] = p.y;
                minx = Math.min(minx, x[i]);
                maxx = Math.max(maxx, x[i]);
                miny = Math.min(miny, y[i]);
                maxy = Math.max(maxy, y[i]);
            }

            double a = w;
            // The outline relative to the bounding box, used to decide whether each candidate
            // intersection falls inside.
            Polygon outer = (Polygon)getOutLine(minx, miny);

            int bx[] = new int[size];
            int by[] = new int[size];
            Hashtable sides = new Hashtable();
            Point2D result;
            Boolean isOuter;
            boolean outside = true;
            for (int i = 0; i < size; i++) {
                Point p = new Point(x[i] - minx, y[i] - miny);
                Point pp = new Point(x[(i + size - 1) % size] - minx, y[(i + size - 1) % size] - miny);
                Point pn = new Point(x[(i + size + 1) % size] - minx, y[(i + size + 1) % size] - miny);
                double as[] = sideLines(pp, p, a);
                double an[] = sideLines(pn, p, a);
                double ma = as[0];
                double mb = an[0];
                result = null;
                // For each corner, tries all four pairings of the previous side's two offset lines
                // with the next side's two. Each candidate is stored under whether it lies inside
                // outer; a second candidate with the same key instead sets outside to the opposite
                // of that key.
                for (int j = 1; j <= 2; j++) {
                    for (int k = 1; k <= 2; k++) {
                        result = intersect(ma, as[j], mb, an[k]);
                        isOuter = new Boolean(outer.contains(result));
                        if (sides.get(isOuter) != null) {
                          outside = ! ! ! isOuter.booleanValue();
                        } else {
                          sides.put(isOuter, result);
                        }
                    }
                }
                // Picks the candidate stored under the final outside value, falling back to the
                // corner itself. When outside is false, the candidate is mirrored through p:
                // corner (10,10) and candidate (12,13) give (8,7).
                Point2D pr = (Point2D)sides.get(new Boolean(outside));
                Point2D r = (pr == null) ? p : pr;
                if (!outside) {
                    r = new Point((int)(p.getX() + p.getX() - r.getX()),
                                  (int)(p.getY() + p.getY() - r.getY()));
                }
                sides.clear();
                bx[i] = (int)Math.round(r.getX());
                by[i] = (int)Math.round(r.getY());
                if (vec != null) {
                    vec.addElement(new Point(bx[i], by[i]));
                }
            }
            if (vec != null) {
                // The bounds include both extreme points. Bounds and shape change only when a
                // result vector is given, so isIn's calls with null leave the component's state
                // untouched.
                setBounds(new Rectangle(minx, miny, maxx - minx + 1, maxy - miny + 1));
                shape = new Polygon(bx, by, size);
            }
            return new Polygon(bx, by, size);
        }
        return null;
    }


    @Override
    public boolean contains(int x, int y) {
        return isIn(x, y) != -1;
    }


    public int isIn(Point p) {
        return isIn(p.x, p.y);
    }


    /**
     * Returns the index of the first corner whose width-sized square, centred on it and clamped at
     * 0, contains the point, or -1 if none does. For example, corner (1,1) with width 4 gives a
     * box at (0,0) of size 4.
     */
    public int pointIndex(Vector v, int x, int y, double width) {
        int ret = -1;
        for (int i = 0; i < v.size(); i++) {
            Point q = (Point)v.elementAt(i);
            double x1 = q.x - width / 2;
            x1 = x1 < 0 ? 0 : x1;
            double y1 = q.y - width / 2;
            y1 = y1 < 0 ? 0 : y1;
            Rectangle2D.Double delta = new Rectangle2D.Double(x1, y1, width, width);
            if (delta.contains(x, y)) {
                ret = i;
                break;
            }
        }
        return ret;
    }


    /**
     * Returns the index pair of the edge whose infinite line lies closest to the point, wrapping
     * from the last corner to the first; fewer than two points give null. Edges at equal distance
     * share one Hashtable key, so the later edge wins.
     */
    public int[] edgeIndex(Vector v, int x, int y) {
        int size = v.size();
        Hashtable edge = new Hashtable();
        int ret[] = null;
        double min = Integer.MAX_VALUE;
        if (size > 1) { // Minimum 2 points
          // Edge
          int i;
          Double d;
          for (i = 0; i < size; i++) {
              Point p1 = (Point)v.elementAt(i);
              Point p2 = (Point)v.elementAt((i + size + 1) % size);
              Line2D bu = new Line2D.Double(p1, p2);
              d = new Double(bu.ptLineDist(x, y));
              edge.put(d, new int[]{i, (i + size + 1) % size});
              min = Math.min(min, d.doubleValue());
          }
          ret = (int[])edge.get(new Double(min));
        }
        return ret;
    }


    @Override
    public int isIn(int x, int y) {
        return isIn(x, y, stroke.getLineWidth());
    }


    public int isIn(int x, int y, double tolerance) {
        int ret = -1;
        double lw = stroke.getLineWidth();
        // The outline without offset, in component coordinates, bounds codes 1 and 3.
        Polygon inner = (Polygon)getOutLine();
        if (overlyEnabled) {
            // Both offset polygons are recomputed on every call: p offset by the line width, q by
            // the line width plus margin.
            Polygon p = (Polygon)getOutLine(points, lw, null);
            Polygon q = (Polygon)getOutLine(points, lw + (double)margin, null);
            // getOutLine returns null only when points is empty.
            if (q == null) {
                return -1;
            }
            if (q.contains(x, y) && overlyEnabled) {
                ret = -1;
            } else if (p.contains(x, y)) {
                ret = 2;
            } else if (inner.contains(x, y)) {
                // Between the offset polygon and the outline: 3 if the point is near an offset
                // corner, otherwise 1.
                ret = pointIndex(absolutePoints, x, y, tolerance) == -1 ? 1 : 3;
            }
        } else {
            // Without selection, the stored offset polygon itself counts as the interior (2).
            if (shape.contains(x, y)) {
                ret = 2;
            } else if (inner.contains(x, y)) {
                ret = pointIndex(absolutePoints, x, y, tolerance) == -1 ? 1 : 3;
            }
        }
        return ret;
    }


    /* As double */
    @Override
    public double area() {
        return Math.abs(signedArea());
    }
    /**
     * Trapezoid form of the shoelace sum. Square (0,0),(10,0),(10,10),(0,10): only the third edge
     * contributes, 0.5*(-10*20) = -100, so the area is 100.
     */
    public double signedArea() {
        int m = points.size();
        double area = 0.0;
        Point[] abs = abs();
        for (int i = 0; i < m; i++) {
            Point vi = abs[i];
            Point vi1 = abs[(i + 1) % m];
            area += 0.5 * ((vi1.x - vi.x) * (vi.y + vi1.y));
        }
        return area; // <0 if cw, >0 if ccw
    }
    /**
     * Only the sign of signedArea is used; the square above gives -100, so isCCW is false for it.
     */
    public boolean isCCW() {
        return signedArea() > 0;
    }


    /**
     * The cross term y_i*x_{i+1} - x_i*y_{i+1} matches signedArea's sign, so the signs cancel. For
     * the square above, both sums are -3000, and dividing by 6*(-100) gives (5,5).
     */
    @Override
    public Point centroid() {
        double x = 0.0;
        double y = 0.0;
        int m = points.size();
        Point[] abs = abs();

        for (int i = 0; i < m; i++) {
            x += (abs[i].x + abs[i + 1].x)
                 * (abs[i].y * abs[i + 1].x - abs[i].x * abs[i + 1].y);
            y += (abs[i].y + abs[i + 1].y)
                 * (abs[i].y * abs[i + 1].x - abs[i].x * abs[i + 1].y);
        }
        x /= 6 * signedArea();
        y /= 6 * signedArea();
        return new Point((int)Math.round(x), (int)Math.round(y));
    }


    /**
     * Casts a ray to the right of p and counts the edges it crosses; an odd count means inside.
     * The half-open y tests count a shared vertex once and never accept horizontal edges, so their
     * placeholder slope goes unused.
     */
    @Override
    public boolean isContains(Point p) {
        int crossings = 0;
        int m = points.size();
        Point[] abs = abs();
        for (int i = 0; i < m; i++) {
            double slope = Integer.MAX_VALUE;
            if (abs[i + 1].y != abs[i].y) {
                slope = (double)(abs[i + 1].x - abs[i].x) / (abs[i + 1].y - abs[i].y);
            }
            boolean cond1 = (abs[i].y <= p.y) && (p.y < abs[i + 1].y);
            boolean cond2 = (abs[i + 1].y <= p.y) && (p.y < abs[i].y);
            boolean cond3 = (p.x < slope * (p.y - abs[i].y) + abs[i].x);
            if ((cond1 || cond2) && cond3) {
                crossings++;
            }
        }
        return crossings % 2 != 0;
    }


    /**
     * Copies the Point references into an array and repeats the first point at the end, so
     * abs[i+1] is valid for every i below the point count.
     */
    private Point[] abs() {
        int l = points.size();
        Point[] abs = new Point[l + 1];
        for (int i = 0; i < l; i++) {
            abs[i] = (Point)points.get(i);
        }
        abs[l] = (Point)points.get(0);
        return abs;
    }


    /**
     * Both hooks are empty; the offset shape changes only through setPoints.
     */
    @Override
    public void _reshape(int w, int h) {}
    @Override
    public void _paintShape(Graphics2D g, Rectangle bounds) {
}
}
