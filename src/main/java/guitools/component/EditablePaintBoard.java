package guitools.component;

import guitools.toolkit.TPaintBoard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * A paint board whose components can be edited: it keeps the selected editors, the guidelines,
 * splitter bars and grids on it, and the grid settings. A press on an editor selects it alone.
 */
public class EditablePaintBoard extends TPaintBoard implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	/** The editing controls (EditablePeer black block flags) shown on selected editors. */
	public int edCtrls = EditablePeer.ALLBLACKBLOCK;

	/** The grid spacing in pixels. */
	public int grid = 10;

	public boolean gridSnap = false;

	public boolean visibleGrid = false;

	private Vector selected = new Vector();
	private Vector guidelines = new Vector();
	private Vector splitterbars = new Vector();
	private Vector grids = new Vector();

	/**
	 * Records the status an editor (or a splitter container) has been set to: a status other
	 * than Editor.NORMAL makes it one of the selected.
	 */
	public void setStatus(Object editor, int status) {
		// Any status other than NORMAL adds the editor, and the contains check keeps it from being
		// added twice. NORMAL removes it, and removing one that is absent does nothing.
		if (status == Editor.NORMAL)
			selected.remove(editor);
		else if (!selected.contains(editor))
			selected.add(editor);
	}

	public void addGuideline(Guideline gl) {
		// Each guideline, splitter bar or grid is held once; contains compares with equals.
		if (!guidelines.contains(gl))
			guidelines.add(gl);
	}

	public void removeGuideline(Guideline gl) {
		guidelines.remove(gl);
	}

	public void addSplitterbar(Splitterbar bar) {
		if (!splitterbars.contains(bar))
			splitterbars.add(bar);
	}

	public void removeSplitterbar(Splitterbar bar) {
		splitterbars.remove(bar);
	}

	public void registerGrid(GridContainer gc) {
		if (!grids.contains(gc))
			grids.add(gc);
	}

	public void unregisterGrid(GridContainer gc) {
		grids.remove(gc);
	}

	/**
	 * A press on an editor that can be selected makes it the only one selected.
	 */
	public void mousePressed(MouseEvent e) {
		Object source = e.getSource();
		if (!(source instanceof Editor) || !((Editor) source).canBeSelected())
			return;
		// Loops over a copy, because setting an old editor's status can call back setStatus here
		// and change selected during the loop.
		Object[] old = selected.toArray();
		for (int i = 0; i < old.length; i++) {
			// The pressed editor is skipped so it is not dropped and added back. Entries that are
			// not Editors, such as splitter containers, stay selected.
			if (old[i] != source && old[i] instanceof Editor)
				((Editor) old[i]).setStatus(Editor.NORMAL);
		}
		((Editor) source).setStatus(Editor.SELECTED);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
