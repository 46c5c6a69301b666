/*
 * Draws a small marker: a pentagon pointing up inside the top square of the component and a box
 * below it, with light and dark edges for a raised look. Its parent must be a ParagraphRuler,
 * which it registers as mouse and motion listener after gaining a peer and removes before losing
 * it.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 *  左缩排指示器：上方为五边形，下方为方块
 */
public class LeftIndent extends Component{
	private static final long serialVersionUID = 4962277086642837568L;
	/*
	 * 把父标尺注册为本组件的鼠标监听器
	 * @see #addNotify()
	 * @see #removeNotify()
	 */
	public void addNotify() {
            super.addNotify();
            ParagraphRuler pr = (ParagraphRuler)getParent();
            addMouseListener(pr);
            addMouseMotionListener(pr);
	}
	
	public void removeNotify() {
            ParagraphRuler pr = (ParagraphRuler)getParent();
            removeMouseListener(pr);
            removeMouseMotionListener(pr);
            super.removeNotify();
	}

	public void paint(Graphics g) {
            Polygon pl = getPolygon();
            g.setColor(Color.lightGray);
            g.fillPolygon(pl);
            g.setColor(Color.gray);
            // Gray goes on the two sloping edges, points 3 to 4 to 0, and black on the right side,
            // bottom and left side.
            g.drawLine(pl.xpoints[3], pl.ypoints[3], pl.xpoints[4], pl.ypoints[4]);
            g.drawLine(pl.xpoints[4], pl.ypoints[4], pl.xpoints[0], pl.ypoints[0]);

            g.setColor(Color.black);
            for(int i = 0; i < 3; ++i) {
                g.drawLine(pl.xpoints[i], pl.ypoints[i], pl.xpoints[i+1], pl.ypoints[i+1]);
            }

            g.setColor(Color.white);
            g.drawLine(pl.xpoints[0] + 1, pl.ypoints[0], pl.xpoints[1] + 1, pl.ypoints[1] + 2);//白色高亮线有手指感
            g.drawLine(pl.xpoints[1] + 1, pl.ypoints[1] + 1, pl.xpoints[2] - 2, pl.ypoints[2] + 1);//有手指感
            g.setColor(Color.gray);
            g.drawLine(pl.xpoints[2] - 1, pl.ypoints[2] + 1, pl.xpoints[3] - 1, pl.ypoints[3] - 1);
            g.drawLine(pl.xpoints[3] - 1, pl.ypoints[3], pl.xpoints[4], pl.ypoints[4] - 1);

            //画正方形
            Rectangle r = getBounds();
            // For width 9 and height 20: width 8 and height 19, then y 7 and height 11 give a box
            // from y 7 to 18, meeting the pentagon's base.
            r.width--;
            r.height--;
            r.x = 0;
            r.y = r.width - 1;
            r.height -= r.width;
            g.setColor(Color.lightGray);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.white);
            // The white highlight reuses r: for those sizes a top line from (1,8) to (7,8) and a
            // left line down to y 17.
            r.x++;
            r.y++;
            r.width--;
            r.height += r.y - 1;
            r.height--;
            g.drawLine(r.x, r.y, r.width, r.y);
            g.drawLine(r.x, r.y, r.x, r.height);
	}

	protected Polygon getPolygon() {
            // For width w the apex sits at w/2 and the other four points lie in a (w-1) square,
            // shoulders half-way down: w=9 gives (8,4), (8,8), (0,8), (0,4), (4,0).
            Dimension d = getSize();
            Polygon pl = new Polygon();
            int xpoint = d.width >> 1;
            --d.width;
            d.height = d.width;
            int offset = d.width >> 1;
            pl.addPoint(d.width, d.height - offset);
            pl.addPoint(d.width, d.height);
            pl.addPoint(0, d.height);
            pl.addPoint(0, d.height - offset);
            pl.addPoint(xpoint, 0);
            return pl;
	}
        
        /**
         * True when y is at least the width, one row below the pentagon's base at width-1.
         */
        public boolean isUnionMotion(int x, int y) {
            Dimension d = getSize();
            return y >= d.width;
        }
}
