package guitools.swing.component.dial;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dial for the angle of a text, from -90 (down) to 90 (up) degrees: a half circle opening to
 * the right, with a pointer at the angle. A click or drag on the dial sets the angle; each change
 * goes to the angle listeners.
 */
public class AlignmentPane extends JPanel implements IAlignment {

	private static final long serialVersionUID = 1L;

	private int degree = 0;

	private Vector angleListeners = new Vector();

	public AlignmentPane() {
		setPreferredSize(new Dimension(90, 120));
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pick(e);
			}

			public void mouseDragged(MouseEvent e) {
				pick(e);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	private void pick(MouseEvent e) {
		if (!isEnabled()) {
			return;
		}
		int cx = centerX();
		int cy = getHeight() / 2;
		double angle = Math.toDegrees(Math.atan2(cy - e.getY(), Math.max(e.getX() - cx, 0)));
		changeDegree((int) Math.round(angle));
	}

	private int centerX() {
		return 10;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		changeDegree(degree);
	}

	private void changeDegree(int newDegree) {
		newDegree = Math.max(-90, Math.min(90, newDegree));
		if (newDegree == degree) {
			return;
		}
		degree = newDegree;
		repaint();
		Object[] all = angleListeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((Listener) all[i]).setDegree(degree);
		}
	}

	public void addAngleListener(Listener listener) {
		if (!angleListeners.contains(listener)) {
			angleListeners.add(listener);
		}
	}

	public void removeAngleListener(Listener listener) {
		angleListeners.remove(listener);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int cx = centerX();
		int cy = getHeight() / 2;
		int r = Math.max(Math.min(getWidth() - cx - 10, cy - 10), 10);
		g2.setColor(isEnabled() ? Color.gray : UIManager.getColor("Label.disabledForeground"));
		g2.drawArc(cx - r, cy - r, 2 * r, 2 * r, -90, 180);
		for (int a = -90; a <= 90; a += 15) {
			double rad = Math.toRadians(a);
			int len = a % 45 == 0 ? 6 : 3;
			g2.drawLine(cx + (int) ((r - len) * Math.cos(rad)), cy - (int) ((r - len) * Math.sin(rad)), cx
					+ (int) (r * Math.cos(rad)), cy - (int) (r * Math.sin(rad)));
		}
		double rad = Math.toRadians(degree);
		g2.setColor(isEnabled() ? Color.red : Color.gray);
		g2.setStroke(new BasicStroke(2));
		g2.drawLine(cx, cy, cx + (int) (r * Math.cos(rad)), cy - (int) (r * Math.sin(rad)));
		g2.setColor(getForeground());
		g2.drawString(degree + "\u00b0", cx + 4, getHeight() - 4);
		g2.dispose();
	}
}
