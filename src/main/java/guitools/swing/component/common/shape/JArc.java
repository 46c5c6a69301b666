/*
 * Draws an open elliptical arc sized to the component and sorts points into nested bands for hit
 * testing. The start and extent setters both rebuild the stored Arc2D through _reshape, which
 * insets it by half the stroke width so the stroke stays within the component. _paintShape draws a
 * fresh arc with the same inset inside the rectangle it is given. isIn first checks the stored arc
 * and then tests a selection arc, an inner arc and a full-size arc; contains accepts every code
 * except -1.
 */
package guitools.swing.component.common.shape;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;

/**
 * 円弧を描画するコンポーネント．
 */
public class JArc extends JShape {
    private static final long serialVersionUID = 4785266124046615013L;
    /**
     * Start angle in degrees, passed straight to Arc2D; defaults to 0.
     */
    int startAngle;
    /**
     * Angular extent in degrees; it defaults to 0, so a new arc has no extent until this is set.
     */
    int arcAngle;


    /**
     * デフォルトのコンストラクタ．
     */
    public JArc() {
        shape = new Arc2D.Float();
    }


    /**
     * 表示する円弧の開始角を設定する．
     * @param aStartAngle
     */
    public void setStartAngle(int aStartAngle) {
        startAngle = aStartAngle;
        // The stored shape is rebuilt at once from width-1 and height-1 so that hit tests see the
        // new angle without waiting for a resize.
        _reshape(getWidth() - 1, getHeight() - 1);
    }


    /**
     * 表示する円弧の開始角を取得する．
     */
    public int getStartAngle() {
        return startAngle;
    }


    /**
     * 表示する円弧の円とみなせる角度を設定する．
     * @param aArcAngle
     */
    public void setArcAngle(int aArcAngle) {
        arcAngle = aArcAngle;
        _reshape(getWidth() - 1, getHeight() - 1);
    }


    /**
     * 表示する円弧の円とみなせる角度を取得する．
     */
    public int getArcAngle() {
        return arcAngle;
    }


    /**
     * 設定されたサイズにあわせて描画する円弧を再計算する．
     * (抽象メソッド)
     * @override
     */
    @Override
    public void _reshape(int w, int h) {
        float linewidth;
        float a;
        float b;

        // A stroke is centred on its path, so the frame is inset by half the width: a width of 4
        // gives an origin of (2,2) and a frame 4 smaller on each axis. Math.max keeps the frame at
        // 0 when the component is narrower than the stroke.
        linewidth = stroke.getLineWidth();
        a = linewidth / 2;
        b = linewidth / 2;
        ((Arc2D)shape).setArc(a, b,
                              Math.max(w - linewidth, 0) ,
                              Math.max(h - linewidth, 0) ,
                              startAngle, arcAngle,
                              Arc2D.OPEN);
    }


    /**
     * 設定された図形を描画する．
     * (抽象メソッド)
     * @param g 描画に使用するグラフィクス
     * @param bounds 描画すべき矩形
     * @override
     */
    @Override
    public void _paintShape(Graphics2D g, Rectangle bounds) {
        float linewidth;
        float a;
        float b;

        // Uses the same inset as _reshape but shifts it by bounds.x and bounds.y, so it draws into
        // the given rectangle rather than into the stored shape.
        linewidth = stroke.getLineWidth();
        a = linewidth / 2;
        b = linewidth / 2;

        g.draw(new Arc2D.Float(bounds.x + a, bounds.y + b,
                               Math.max(bounds.width - linewidth, 0),
                               Math.max(bounds.height - linewidth, 0),
                               startAngle, arcAngle, Arc2D.OPEN
                                      ));
    }


    /**
     * 設定された図形を計算し直す．
     * (抽象メソッド)
     * @return 計算された図形を返す
     * @override
     */
    @Override
    public Shape getOutLine() {
        Dimension r;
        r = getSize();
        // Unlike _reshape there is no stroke inset here; the frame spans 0..width-1 and
        // 0..height-1.
        return new Arc2D.Float(0, 0,
                               r.width - 1,
                               r.height - 1, startAngle, arcAngle, Arc2D.OPEN);
    }


    /**
     * 指定された座標(相対)がコンポーネント内にあるか否かを判定する．
     * (抽象メソッド)
     * @param x コンポーネントの左上を原点としたx座標
     * @param y コンポーネントの左上を原点としたy座標
     * @return コンポーネントの範囲内の場合はtrueを返す
     * @override
     */
    @Override
    public boolean contains(int x, int y) {
        // Border (1), inner (2) and other hits (0) all count as contained. A point in the
        // selection area while overlyEnabled is set is reported as -1, so it is not contained.
        return isIn(x, y) != -1;
    }


    /**
     * 指定された座標(相対)がコンポーネントの枠内にあるか否かを判定する．
     * (抽象メソッド)
     * @param x コンポーネントの左上を原点としたx座標
     * @param y コンポーネントの左上を原点としたy座標
     * @return 枠上の場合は1，内部の場合は2，それ以外で図形内の場合は0，範囲外の場合は-1を返す
     * @override
     */
    @Override
    public int isIn(int x, int y) {
        int ret;
        int bordersize;
        int withoutborder;
        int doublemargin;
        Arc2D outer;
        Arc2D inner;
        Arc2D.Double overly;

        ret = -1;
        // Only points inside the stored, inset arc are classified further; all other points return
        // -1.
        if (shape.contains(x, y)) {
            ret = 0;
            // The stroke width is truncated to an int, so a width of 2.5 gives a 2-pixel border
            // band.
            bordersize = (int)stroke.getLineWidth();
            withoutborder = bordersize + bordersize;
            doublemargin = margin + margin;

            outer = new Arc2D.Float(0, 0,
                                    getWidth(),
                                    getHeight(),
                                    startAngle, arcAngle, Arc2D.OPEN);
            // inner shrinks the full frame by the border on every side, and overly shrinks inner
            // by margin. For example, 100x60 with border 2 and margin 3 gives inner (2,2,96,56)
            // and overly (5,5,90,50).
            inner = new Arc2D.Float(bordersize, bordersize,
                                    getWidth() - withoutborder,
                                    getHeight() - withoutborder, startAngle, arcAngle, Arc2D.OPEN);
            overly = new Arc2D.Double(inner.getX() + margin, inner.getY() + margin,
                                      inner.getWidth() - doublemargin,
                                      inner.getHeight() - doublemargin, startAngle, arcAngle, Arc2D.OPEN);
            // The bands are tested from the innermost outward, so each point takes the first band
            // it falls in. A point in the stored arc but in none of the bands keeps 0.
            if (overly.contains(x, y) && overlyEnabled) { // 選択
                ret = -1;
            } else
            if (inner.contains(x, y)) {
                ret = 2;
            } else
            if (outer.contains(x, y)) {
                ret = 1;
            }
        }
        return ret;
    }
}
