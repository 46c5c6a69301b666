/*
 * Draws a straight line across the component, horizontal, vertical or corner to corner according
 * to a slope code, and reports whether points lie on it. setCoordinate turns two endpoints into a
 * slope code and bounds. setBounds then passes through the overridden reshape, which widens a flat
 * line to the stroke width and rebuilds the stored Line2D through _reshape before the component
 * moves. pointAtLine measures distance from the stored line, and isIn maps its result into shape
 * codes.
 */
package guitools.swing.component.common.shape;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * 線をコンポーネントサイズに適合するように描くコンポーネント．
 */
public class JLine extends JShape {
    private static final long serialVersionUID = 4511708307551652011L;
    /**
     * Slope codes, in screen coordinates: ZERO is horizontal, POSITIVE runs top-left to
     * bottom-right, INFINITY is vertical and NEGATIVE runs top-right to bottom-left.
     */
    public static final int ZERO = 0;
    public static final int POSITIVE = 1;
    public static final int INFINITY = 2;
    public static final int NEGATIVE = 3;

    /**
     * Defaults to ZERO, so a new line is horizontal.
     */
    int slope;


    /**
     * デフォルトのコンストラクタ．
     */
    public JLine() {
        shape = new Line2D.Float();
    }


    /**
     * 線の傾きを取得する．
     */
    public int getSlope() {
        return slope;
    }


    /**
     * 描画する線の傾きを設定する．
     * @param aSlope
     */
    public void setSlope(int aSlope) {
        slope = aSlope;
        _reshape(getWidth() - 1, getHeight() - 1);
    }


    /**
     * 描画する線のスタイルを設定する．
     * @param w 線の幅
     * @param cap 線の端の形
     * @param join 線のつながりの形
     * @param miter つなぎ方の設定
     * @param dash 点線の形
     * @param dash_phase 点線
     * @override
     */
    @Override
    public void setStroke(float w, int cap, int join, float miter,
                          float[] dash, float dash_phase) {
        super.setStroke(w, cap, join, miter, dash, dash_phase);
        // A rebuild is needed because horizontal and vertical lines are placed at half the stroke
        // width.
        _reshape(getWidth() - 1, getHeight() - 1);
    }


    /**
     * 直線(始点→終点)の座標を指定する．
     * @param x1 線の始点のx座標
     * @param y1 線の始点のy座標
     * @param x2 線の終点のx座標
     * @param y2 線の終点のy座標
     */
    public void setCoordinate(int x1, int y1, int x2, int y2) {
        int nx;
        int ny;

        nx = Math.min(x1, x2);
        ny = Math.min(y1, y2);
        // Example: (10,20) to (30,5) has x2>x1 but y2<y1, so it gets NEGATIVE and bounds
        // (10,5,21,16). Identical points give INFINITY with a 1x1 bounds.
        slope = (x1 == x2) ? INFINITY
                 : (y2 == y1) ? ZERO
                 : ((x2 < x1 && y2 < y1)
                    || (x2 > x1 && y2 > y1)) ? POSITIVE
                 : NEGATIVE;
        // The +1 keeps both endpoints inside the component.
        setBounds(nx, ny, Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
    }


    /**
     * 描画する線の座標を指定する．
     * @param x コンポーネントの左上を原点としたx座標
     * @param y コンポーネントの左上を原点としたy座標
     * @param width 線を描画する幅
     * @param height 線を描画する高さ
     */
    @Override
    public void reshape(int x, int y, int width, int height) {
        float linewidth;

        linewidth = stroke.getLineWidth();
        switch (slope) {
        case ZERO:
            // A thick horizontal line would be clipped by a 1-pixel-high component, so the height
            // grows to at least the truncated stroke width; for example, a width of 5 on a height
            // of 1 becomes 5.
            if (linewidth > height) {
                height = (int)linewidth;
            }
            break;
        case INFINITY:
            if (linewidth > width) {
                width = (int)linewidth;
            }
            break;
        default:
            break;
        }
        // The shape is rebuilt before super.reshape, using the possibly enlarged size.
        _reshape(width - 1, height - 1);
        super.reshape(x, y, width, height);
    }


    /**
     * 設定されたサイズにあわせて描画する線を再計算する．
     * (抽象メソッド)
     * @override
     */
    @Override
    public void _reshape(int w, int h) {
        float linewidth;
        float halfline;

        linewidth = stroke.getLineWidth();
        // halfline centres horizontal and vertical lines in their band; diagonals run corner to
        // corner with no inset.
        halfline = linewidth / 2;
        switch (slope) {
        case ZERO:
            ((Line2D)shape).setLine(0, halfline, w, halfline);
            break;
        case POSITIVE:
            ((Line2D)shape).setLine(0, 0, w, h);
            break;
        case INFINITY:
            ((Line2D)shape).setLine(halfline, 0, halfline, h);
            break;
        case NEGATIVE:
            ((Line2D)shape).setLine(w, 0, 0, h);
            break;
        // Any other slope value leaves the previous line in place.
        default:
            break;
        }
    }


    /**
     * 設定された線を描画する．
     * (抽象メソッド)
     * @param g 描画に使用するグラフィクス
     * @param bounds 描画すべき矩形
     * @override
     */
    @Override
    public void _paintShape(Graphics2D g, Rectangle bounds) {
        // No stroke inset is applied here. Every slope except NEGATIVE is drawn from the top-left
        // to the bottom-right of bounds, and NEGATIVE is mirrored.
        if (slope == NEGATIVE) {
            g.draw(new Line2D.Float(bounds.x, bounds.y + bounds.height - 1,
                                    bounds.x + bounds.width - 1, bounds.y));
        } else {
            g.draw(new Line2D.Float(bounds.x, bounds.y,
                                    bounds.x + bounds.width - 1, bounds.y + bounds.height - 1));
        }
    }


    /**
     * 指定された点が線分(arounds=線幅)以内にあるかを判定する．
     * @param x 判定を行いたい場所のx座標
     * @param y 判定を行いたい場所のy座標
     * @param aTolerance a tolerance value to consider how close to check.
     * @return 0: 終端点に一致した, 1: 線上にある, -1: それ以外(外側など)
     */
    public int pointAtLine(int x, int y, int aTolerance) {
        Line2D bu_shape;
        double linewidth;
        double dist;
        double a;
        Point2D.Float p1;
        Point2D.Float p2;
        double d1;
        double d2;

        bu_shape = (Line2D)shape;
        // ptLineDist measures to the infinite line through both endpoints, not to the segment.
        dist = bu_shape.ptLineDist(x, y);
        linewidth = stroke.getLineWidth();
        // The tolerance is the larger of aTolerance and the line width; isIn passes -1, so the
        // line width applies. For example, with width 3 and tolerance 5, points within 5 of the
        // line pass, and those within 5 of either endpoint return 0.
        a = aTolerance > linewidth ? aTolerance : linewidth;
        if ((a - dist) >= 0) {
            p1 = new Point2D.Float((float)bu_shape.getX1(), (float)bu_shape.getY1());
            p2 = new Point2D.Float((float)bu_shape.getX2(), (float)bu_shape.getY2());
            d1 = p1.distance(x, y);
            d2 = p2.distance(x, y);
            return ((a - d1) >= 0) || ((a - d2) >= 0) ? 0 : 1;
        }
        return -1;
    }


    /**
     * 設定された図形を計算し直す．
     * (抽象メソッド)
     * @return 計算された図形を返す
     */
    @Override
    public Shape getOutLine() {
        // Returns the stored object itself, the same instance that _reshape updates.
        return shape;
    }


    /**
     * 指定された座標に線があるかを判定する．
     * @param x 判定を行いたい場所のx座標
     * @param y 判定を行いたい場所のy座標
     * @return 線上にある場合は1，終端点にある場合は3，線上でない場合は-1を返す
     */
    @Override
    public int isIn(int x, int y) {
        int ret;
        ret = -1;
        // pointAtLine's endpoint result 0 becomes 3 (the value of NEGATIVE); 1 stays 1 for the
        // line body and -1 stays -1 for outside.
        switch (pointAtLine(x, y, -1)) {
        case -1:
            ret = -1;
            break;
        case 0:
            ret = NEGATIVE;
            break;
        case 1:
            ret = 1;
            break;
        }
        return ret;
    }
}
