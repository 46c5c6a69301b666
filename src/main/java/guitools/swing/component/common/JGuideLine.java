package guitools.swing.component.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * A dashed guide line drawn over a report; orientation 1 is a vertical line at x = position,
 * any other a horizontal line at y = position. The peer is the object that builds and owns it.
 */
public class JGuideLine extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Dashes of 2 pixels drawn, then 2 skipped.
	 */
	private static final BasicStroke DASHED = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1,
			new float[] { 2, 2 }, 0);

	private Object peer;

	private int position;

	private int orientation;

	public JGuideLine(Object peer, int position, int orientation) {
		this.peer = peer;
		this.position = position;
		this.orientation = orientation;
	}

	public Object getPeer() {
		return peer;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * The component is neither moved nor repainted here.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public int getOrientation() {
		return orientation;
	}

	protected void paintComponent(Graphics g) {
		// A copy of the graphics keeps the stroke and colour from reaching other painting; the
		// copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(Color.blue);
		g2.setStroke(DASHED);
		if (orientation == 1) {
			// Painting uses the component's own edge, not position, so the component's bounds
			// decide where the line shows.
			g2.drawLine(0, 0, 0, getHeight());
		}
		else {
			g2.drawLine(0, 0, getWidth(), 0);
		}
		g2.dispose();
	}
}
