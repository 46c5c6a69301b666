package guitools.swing.component.editing;

import com.mirevo.designer.jec.markers.MSelect;

import javax.swing.JComponent;

/**
 * The selection marker of a shape in an editor. It keeps whether it is marked and which of its
 * nine handle positions are used, as a bit set (511 for all of them).
 */
public class SelectedPanel extends MSelect {

	private static final long serialVersionUID = 1L;

	private boolean marked = true;

	private int position = 511;

	public SelectedPanel() {
		this(null);
	}

	public SelectedPanel(JComponent comp) {
		super(comp);
	}

	/**
	 * Returns the type of the component marked.
	 */
	public int getType() {
		return type;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
		repaint();
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		repaint();
	}
}
