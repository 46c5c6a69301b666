/*
 * Draws an ellipse fitted to the component and classifies points into nested elliptical bands.
 * _reshape insets the stored Ellipse2D by half the stroke width, and _paintShape draws an
 * equivalent ellipse inside the bounds it is given. isIn tests a selection ellipse, an inner
 * ellipse and the full-size ellipse in that order; contains accepts every code except -1.
 */
package guitools.swing.component.common.shape;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * 楕円を描画するコンポーネント．
 * 外側から枠線，太字の部分(選択時)，本体の順となっている．
 */
public class JOval extends JShape {
    private static final long serialVersionUID = -1732872571004596324L;


    /**
     * デフォルトのコンストラクタ．
     */
    public JOval() {
        shape = new Ellipse2D.Float();
    }


    /**
     * 設定されたサイズにあわせて描画する楕円を再計算する．
     * (抽象メソッド)
     * @override
     */
    @Override
    public void _reshape(int w, int h) {
        float linewidth;
        float a;
        float b;

        linewidth = stroke.getLineWidth();
        // The frame is inset by half the stroke width: a width of 2 gives an origin of (1,1) and a
        // frame 2 smaller on each axis. Math.max keeps the frame from going below 0.
        a = linewidth / 2;
        b = linewidth / 2;
        ((Ellipse2D)shape).setFrame(a, b,
                                      Math.max(w - linewidth, 0),
                                      Math.max(h - linewidth, 0)
        );
    }


    /**
     * 設定された図形を描画する．(抽象メソッド)
     * @param g 描画に使用するグラフィクス
     * @param bounds 描画すべき矩形
     * @override
     */
    @Override
    public void _paintShape(Graphics2D g, Rectangle bounds) {
        float linewidth;
        float a;
        float b;

        linewidth = stroke.getLineWidth();
        a = linewidth / 2;
        b = linewidth / 2;

        // Same inset as _reshape, shifted to the origin of bounds.
        g.draw(new Ellipse2D.Float(bounds.x + a, bounds.y + b,
                                      Math.max(bounds.width - linewidth, 0),
                                      Math.max(bounds.height - linewidth, 0)
                                     ));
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
        // A point counts as contained for codes 1 and 2. When overlyEnabled is set, the selection
        // ellipse returns -1 and so does not count.
        return isIn(x, y) != -1;
    }


    /**
     * 指定された座標(相対)がコンポーネントの枠内にあるか否かを判定する．
     * (抽象メソッド)
     * @param x コンポーネントの左上を原点としたx座標
     * @param y コンポーネントの左上を原点としたy座標
     * @return 枠上の場合は1，内部の場合は2，範囲外の場合は-1を返す
     */
    @Override
    public int isIn(int x, int y) {
        int ret;
        int bordersize;
        int withoutborder;
        int doublemargin;
        Ellipse2D.Double overly;

        ret = -1;
        // The stroke width is truncated to an int before being used as the border thickness.
        bordersize = (int)stroke.getLineWidth();
        withoutborder = bordersize + bordersize;
        doublemargin = margin + margin;

        Ellipse2D outer = new Ellipse2D.Float(0, 0,
                                      getWidth(),
                                      getHeight()
                                     );
        // inner is the full ellipse shrunk by the border on each side, and overly is inner shrunk
        // by margin. For example, 80x40 with border 2 and margin 5 gives inner (2,2,76,36) and
        // overly (7,7,66,26).
        Ellipse2D inner = new Ellipse2D.Float(bordersize, bordersize,
                                      getWidth() - withoutborder,
                                      getHeight() - withoutborder
                                     );
        overly = new Ellipse2D.Double(inner.getX() + margin,
                                    inner.getY() + margin,
                                    inner.getWidth() - doublemargin,
                                    inner.getHeight() - doublemargin)
                                     ;
        // The bands are tested from the innermost outward. The component's corners lie outside
        // even the full ellipse and return -1.
        if (overly.contains(x, y) && overlyEnabled) { // 選択
            ret = -1;
        } else
        if (inner.contains(x, y)) {
            ret = 2;
        } else
        if (outer.contains(x, y)) {
            ret = 1;
        }
        return ret;
    }


    /**
     * 設定された図形を計算し直す．
     * (抽象メソッド)
     * @return 計算された図形を返す
     */
    @Override
    public Shape getOutLine() {
        Dimension r;
        r = getSize();
        // No stroke inset here: the ellipse spans 0..width-1 and 0..height-1.
        return new Ellipse2D.Float(0, 0, r.width - 1, r.height - 1);
    }
}
