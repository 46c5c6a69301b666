/*
 * Draws the right indent marker as a pentagon pointing up and sends its mouse events to the
 * enclosing ParagraphRuler. addNotify and removeNotify cast the parent, so the parent must be a
 * ParagraphRuler.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * 右インデント
 * 
 */
public class RightIndent extends Component {

	private static final long serialVersionUID = -4608266511015926223L;

	public void addNotify() {
		super.addNotify();
		ParagraphRuler p = (ParagraphRuler) getParent();
		this.addMouseListener(p);
		this.addMouseMotionListener(p);
	}

	public void removeNotify() {
		ParagraphRuler p = (ParagraphRuler) getParent();
		this.removeMouseListener(p);
		this.removeMouseMotionListener(p);
		super.removeNotify();
	}

	public void paint(Graphics g) {
		Polygon p = getPolygon();
		g.setColor(Color.lightGray);
		g.fillPolygon(p);
		g.setColor(Color.gray);
		// The two slopes to the apex are drawn gray and the right, bottom and left edges black,
		// then white and gray inner lines are added.
		g.drawLine(p.xpoints[3], p.ypoints[3], //
				p.xpoints[4], p.ypoints[4]);
		g.drawLine(p.xpoints[4], p.ypoints[4], //
				p.xpoints[0], p.ypoints[0]);
		g.setColor(Color.black);
		for (int i = 0; i < 3; i++) {
			g.drawLine(p.xpoints[i], p.ypoints[i], //
					p.xpoints[i + 1], p.ypoints[i + 1]);
		}
		g.setColor(Color.white);
		g.drawLine(p.xpoints[0] + 1, p.ypoints[0], //
				p.xpoints[1] + 1, p.ypoints[1] + 2);
		g.drawLine(p.xpoints[1] + 1, p.ypoints[1] + 1, //
				p.xpoints[2] - 2, p.ypoints[2] + 1);

		g.setColor(Color.gray);
		g.drawLine(p.xpoints[2] - 1, p.ypoints[2] + 1, //
				p.xpoints[3] - 1, p.ypoints[3] - 1);
		g.drawLine(p.xpoints[3] - 1, p.ypoints[3], //
				p.xpoints[4], p.ypoints[4] - 1);
	}

	protected Polygon getPolygon() {
		Dimension s = this.getSize();
		Polygon p = new Polygon();

		// 頂点のx座標は縮める前の幅から求める
		int top = s.width >> 1;
		s.width--;
		s.height--;
		int x = s.width >> 1;
		// The shoulders sit half the width above the bottom edge and the apex at the top: an 8 by
		// 8 marker gives points (7,4), (7,7), (0,7), (0,4), (4,0).
		x = s.height - x;
		p.addPoint(s.width, x);
		p.addPoint(s.width, s.height);
		p.addPoint(0, s.height);
		p.addPoint(0, x);
		p.addPoint(top, 0);
		return p;
	}
}
