/*
 * Overlay drawn on an EditablePaintBoard for one EditablePeer at a time; it hands painting,
 * hit-testing and cursor choice to that peer and sends its mouse events to the board.
 */
package guitools.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

public class Editable extends Component {
	private static final long serialVersionUID = -2393459449491701434L;

	EditablePeer peer = null;
	
	public Editable() {}
	
	public void addNotify() {
		super.addNotify();
		Container c = getParent();
		// The parent must be an EditablePaintBoard; any other container makes this cast fail.
		EditablePaintBoard b = (EditablePaintBoard) c;
		addMouseListener(b);
		addMouseMotionListener(b);
	}

	public void removeNotify() {
		Container c = getParent();
		EditablePaintBoard b = (EditablePaintBoard) c;
		removeMouseListener(b);
		removeMouseMotionListener(b);
		super.removeNotify();
	}

	public void paint(Graphics g) {
		if (peer != null) {
			Dimension d = getSize();
			// The handle set comes from the board's edCtrls, not from the peer's own getEdCtrls.
			peer.paintExterior(g, d.width, d.height, ((EditablePaintBoard)getParent()).edCtrls);
		}
	}
	
	public boolean contains(int x, int y) {
		// Coordinates go to the peer unchanged, and the peer must also be a Component.
		return peer==null?super.contains(x, y):((Component)peer).contains(x,y);
	}
	
	public EditablePeer getOwner() {
		return peer;
	}
	
	public void setOwner(EditablePeer owner) {
		// The old peer loses its back-reference and the overlay is hidden and collapsed.
		// setEditable must come before updateEditableBounds, which sizes through that
		// back-reference.
		if (peer != owner) {
			if (peer != null) {
				peer.setEditable(null);
				setVisible(false);
				setSize(0, 0);
			}
			peer = owner;
			if (owner != null) {
				owner.setEditable(this);
				owner.updateEditableBounds();
				setVisible(true);
			}
		}
	}
	
	public int inEditorArea(int x, int y, int edCtrls) {
		return peer==null?0:peer.inBlackBlock(x, y, edCtrls);
	}
	
	public void updatePosition() {
		if (peer != null) {
			peer.updateEditableBounds();
		}
	}
	
	public void mouseMoving(int xAbs, int yAbs, int edCtrls) {
		//cursor
		if (peer != null) {
			setCursor(peer.getEditorCursor(inEditorArea(xAbs, yAbs, edCtrls)));
		}
	}

}
