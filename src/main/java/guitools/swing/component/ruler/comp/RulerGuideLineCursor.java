package guitools.swing.component.ruler.comp;

import guitools.swing.component.ruler.ICursor;
import guitools.swing.component.ruler.IGuideLineOperComp;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;
import guitools.swing.component.ruler.ui.GuideLineCursorUI;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * The marker of one guide line on a ruler. Dragging it along the ruler moves the guide line;
 * dragging it off the ruler deletes the guide line. The model is the guide line object that the
 * ruler's IGuideLineOperComp is told about.
 */
public class RulerGuideLineCursor extends JComponent implements MouseInputListener, ICursor {

	private static final long serialVersionUID = 1L;

	private JComponent owner;

	private int position;

	private int orientation;

	private Object model;

	private int pressPosition = 0;

	private int lastPosition = 0;

	private boolean dragged = false;

	public RulerGuideLineCursor(JComponent owner, int position, int orientation) {
		this.owner = owner;
		this.position = position;
		this.orientation = orientation;

		setUI(GuideLineCursorUI.createUI(this));

		addMouseListener(this);
		addMouseMotionListener(this);
		setDoubleBuffered(true);
	}

	public JComponent getOwner() {
		return owner;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getOrientation() {
		return orientation;
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	private int along(MouseEvent e) {
		return ((Ruler) getParent()).getOrientation() == IRulerConstant.HORIZONTAL ? e.getX() : e.getY();
	}

	private int across(MouseEvent e) {
		return ((Ruler) getParent()).getOrientation() == IRulerConstant.HORIZONTAL ? e.getY() : e.getX();
	}

	public void mousePressed(MouseEvent e) {
		Ruler ruler = (Ruler) getParent();
		pressPosition = ruler.getOrientation() == IRulerConstant.HORIZONTAL ? getBounds().x : getBounds().y;
		lastPosition = pressPosition;
	}

	public void mouseDragged(MouseEvent e) {
		Ruler ruler = (Ruler) getParent();
		// Erases the previous ghost by XOR before drawing the new one.
		if (dragged) {
			ruler.xorPaint(lastPosition);
		}
		lastPosition = pressPosition + along(e) - 5;
		ruler.paintCursor(lastPosition);
		dragged = true;
	}

	public void mouseReleased(MouseEvent e) {
		Ruler ruler = (Ruler) getParent();
		if (!dragged) {
			return;
		}
		ruler.xorPaint(lastPosition);
		dragged = false;
		IGuideLineOperComp operComp = ruler.getIGuideLineOperComp();
		int offAxis = across(e);
		int thickness = ruler.getOrientation() == IRulerConstant.HORIZONTAL ? ruler.getHeight() : ruler.getWidth();
		if (offAxis < 0 || offAxis > thickness) {
			// dropped off the ruler
			ruler.remove(this);
			if (operComp != null) {
				operComp.deleteGuideLine(model);
			}
		}
		else {
			position = lastPosition + 5;
			if (ruler.getOrientation() == IRulerConstant.HORIZONTAL) {
				setBounds(lastPosition, 0, 10, 10);
			}
			else {
				setBounds(0, lastPosition, 10, 10);
			}
			if (operComp != null) {
				operComp.moveGuideLine(model, position);
			}
		}
		ruler.repaint();
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseExited(MouseEvent e) {
	}
}
