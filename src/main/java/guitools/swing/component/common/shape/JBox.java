/*
 * Draws a rectangle sized to the component and classifies points into nested rectangular bands for
 * hit testing and for finding edges. _reshape keeps the stored Rectangle2D inset by half the
 * stroke width, and _paintShape draws an equivalent rectangle inside the bounds it is given. isIn
 * tests a selection area, an inner rectangle and the full component, in that order.
 * getBorderLocation uses isIn to tell which edges a border point touches.
 */
package guitools.swing.component.common.shape;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * 四角を描画するコンポーネント．
 * 外側から枠線，太字の部分(選択時)，本体の順となっている．
 */
public class JBox extends JShape {
    private static final long serialVersionUID = 4001650881295381500L;
    /**
     * Bit flags that getBorderLocation combines with OR; a corner point sets two of them, for
     * example LEFT|TOP gives 0x06.
     */
    public static final int LEFT = 0x02;
    public static final int TOP = 0x04;
    public static final int RIGHT = 0x08;
    public static final int BOTTOM = 0x10;


    /**
     * デフォルトのコンストラクタ．
     */
    public JBox() {
        shape = new Rectangle2D.Float();
    }


    /**
     * 設定されたサイズにあわせて描画する四角形を再計算する．
     * (抽象メソッド)
     * @override
     */
    @Override
    public void _reshape(int w, int h) {
        float linewidth;
        float a;
        float b;

        // The stroke is centred on its path, so the rectangle is inset by half the line width. A
        // width of 2 gives an origin of (1,1) and a size 2 smaller on each axis; Math.max stops
        // the size from going below 0.
        linewidth = stroke.getLineWidth();
        a = linewidth / 2;
        b = linewidth / 2;
        ((Rectangle2D)shape).setRect(a, b,
                                      Math.max(w - linewidth, 0),
                                      Math.max(h - linewidth, 0)
        );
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

        linewidth = stroke.getLineWidth();
        a = linewidth / 2;
        b = linewidth / 2;

        // Same inset as _reshape, shifted to the origin of bounds.
        g.draw(new Rectangle2D.Float(bounds.x + a, bounds.y + b,
                                      Math.max(bounds.width - linewidth, 0),
                                      Math.max(bounds.height - linewidth, 0)
                                     ));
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
        // No stroke inset here: the rectangle spans 0..width-1 and 0..height-1 of the component.
        return new Rectangle2D.Float(0, 0,
                                      r.width - 1, r.height - 1
                                     );
    }


    /**
     * 指定された座標(相対)のコンポーネントでの場所を判定する．
     * @param x 判定を行いたい場所のx座標
     * @param y 判定を行いたい場所のy座標
     * @param inside trueを指定すると，枠上にあるとみなす
     * @return 枠上の場合は枠の位置(LEFT，TOP，RIGHT，BOTTOMの組み合わせ)，それ以外は判定結果を返す
     */
    public int getBorderLocation(int x, int y, boolean inside) {
        int ret;
        int retAddr;

        ret = -1;
        retAddr = 0;
        // With inside=true, isIn is skipped and the point is treated as a border point. Edge flags
        // are then computed for any position, and an interior point yields 0.
        if (inside) {
            ret = 1;
        } else
            ret = isIn(x, y);
        if (ret == 1) {
            int bordersize;
            int right;
            int bottom;
            // All four tests are inclusive against the truncated stroke width. With a width of 100
            // and a border of 2, x <= 2 sets LEFT and x >= 98 sets RIGHT; a box narrower than
            // twice the border can set both.
            bordersize = (int)stroke.getLineWidth();
            right  = getWidth();
            bottom = getHeight();
            if (x <= bordersize) {
                retAddr |= LEFT;
            }
            if (x >= right - bordersize) {
                retAddr |= RIGHT;
            }
            if (y <= bordersize) {
                retAddr |= TOP;
            }
            if (y >= bottom - bordersize) {
                retAddr |= BOTTOM;
            }
            // A border point returns only its flag set; any other point returns the isIn code
            // unchanged.
            return retAddr;
        } else {
            return ret;
        }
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
        // Only -1 counts as outside. When overlyEnabled is set, that includes the selection area.
        return isIn(x, y) != -1;
    }


    /**
     * 指定された座標(相対)がコンポーネントの枠内にあるか否かを判定する．
     * (抽象メソッド)
     * @param x コンポーネントの左上を原点としたx座標
     * @param y コンポーネントの左上を原点としたy座標
     * @return 枠上の場合は1，内部の場合は2，範囲外の場合は-1を返す
     * @override
     */
    @Override
    public int isIn(int x, int y) {
        int ret;
        int bordersize;
        int withoutborder;
        int doublemargin;
        Rectangle2D.Double overly;

        ret = -1;
        // Unlike JArc, there is no prior test against the stored shape, so every point in the
        // component is classified here.
        bordersize = (int)stroke.getLineWidth();
        withoutborder = bordersize + bordersize;
        doublemargin = margin + margin;

        Rectangle2D outer = new Rectangle2D.Float(0, 0,
                                      getWidth(),
                                      getHeight()
                                     );
        // inner is the component shrunk by the border on each side, and overly is inner shrunk by
        // margin. For example, 50x30 with border 1 and margin 4 gives inner (1,1,48,28) and overly
        // (5,5,40,20).
        Rectangle2D inner = new Rectangle2D.Float(bordersize, bordersize,
                                      getWidth() - withoutborder,
                                      getHeight() - withoutborder
                                     );
        overly = new Rectangle2D.Double(inner.getX() + margin, inner.getY() + margin,
                                    inner.getWidth() - doublemargin,
                                    inner.getHeight() - doublemargin)
                                     ;
        // The bands are tested from the innermost outward. Rectangle2D.contains excludes the right
        // and bottom edges, so x == getWidth() returns -1. When overlyEnabled is false, the
        // selection area counts as inner (2).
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
}
