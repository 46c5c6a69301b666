package guitools.swing.component.customtoolbar;

import com.mirevo.designer.ui.viewers.frame.ToolBarPanel;

import guitools.swing.component.menu.IToolBarPanel;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * ToolBarHPanel is a horizontal panel,this panle is a toolBar container which has the child
 * ToolbarParentPanel is the real toolBar container, each row is composed one 
 * ToolbarParentPanel, ToolbarParentPanel is a box layout panel. when horizontal panel add a 
 * new toolbar, it will create ToolbarParentPanel based on the name of toolBar .
 * 
 */
public class ToolBarHPanel extends JPanel implements IToolBarPanel, MouseListener {

	/**
	 * Serialization identifier for this JPanel subclass.
	 */
	private static final long serialVersionUID = 572065376176301729L;
	private GridLayout gridLayout;
	private ToolBarContainer container;

	public ToolBarHPanel(ToolBarContainer container) {
		super();
		this.container = container;
		// Zero rows with one column lets the grid grow by row count; the row count is reset after
		// every structural change.
		gridLayout = new GridLayout(0, 1);
		gridLayout.setVgap(1);
		this.setLayout(gridLayout);
		addMouseListener(this);
	}

	/**
	 * Only the first child equal to parentPanel is handled; showing adds a grid row and renames
	 * it, hiding removes it.
	 */
	public void setVisible(JPanel parentPanel, boolean b) {
		for(int i = 0; i < getComponentCount(); i++) {
			if(!parentPanel.equals(getComponent(i))) {
				continue;
			}
			if(b && !((JPanel)getComponent(i)).isVisible()) {
				gridLayout.setRows(gridLayout.getRows() + 1);
				addPanel((JPanel)getComponent(i));
			} else if(!b && ((JPanel)getComponent(i)).isVisible()) {
				if(gridLayout.getRows() > 0) {
					gridLayout.setRows(this.getComponentCount());
				} else {
					gridLayout.setRows(0);
				}
				remove(((JPanel)getComponent(i)));
			}
			break;
		}
	}

	/**
	 * Adds a 3-pixel gap below the rows.
	 */
	Insets insets = new Insets(0, 0, 3, 0);
	private int row;

	public Insets getInsets() {
		return insets;
	}

	public void addPanel(JPanel p) {
		// Produces names like "H.H.North.1", which differs from the "H.North.1" form used
		// elsewhere.
		p.setName("H." + getName() + "." + getComponentCount());
		gridLayout.setRows(gridLayout.getRows() + 1);
	}

	/**
	 * Each added row panel gets the same right-click listener as this panel, so the popup works
	 * over the rows as well.
	 */
	protected void addImpl(Component comp, Object constraints, int index) {

		MouseListener mouseListener = this.getRightMouseListener();
		if(mouseListener != null)
			comp.addMouseListener(mouseListener);

		super.addImpl(comp, constraints, index);
	}

	/**
	 * Also strips the right-click listener from the children, because addImpl copied it onto them.
	 */
	public synchronized void removeMouseListener(MouseListener l) {

		MouseListener mouseListener = this.getRightMouseListener();
		super.removeMouseListener(l);
		Component[] comps = this.getComponents();

		for(int i = 0; i < comps.length; i++) {
			if(mouseListener != null)
				comps[i].removeMouseListener(mouseListener);
		}
	}

	/**
	 * The right-click listener is recognized by type among this panel's listeners; null if none is
	 * registered.
	 */
	private MouseListener getRightMouseListener() {
		MouseListener[] listeners = this.getMouseListeners();
		if(listeners == null) {
			return null;
		}
		for(int i = 0; i < listeners.length; i++) {
			if(listeners[i] instanceof ToolBarPanel.MouseRightOptoion) {
				return listeners[i];
			}
		}

		return null;
	}

	/**
	 * Adds the toolbar into a new ToolbarParentPanel at the end of this panel.
	 */
	public void addToolBar(CustomToolBar toolbar) {
		addToolBar(toolbar, true);
	}

	/**
	 * If needInsert is false add the toolbar into parent panel, otherwise create
	 * new ToolbarParentPanle.
	 */
	public void addToolBar(CustomToolBar toolbar, boolean needInsert) {
		addToolBar(toolbar, -1, needInsert);
	}

	/**
	 * Adds the toolbar into the ToolbarParentPanel at the given row, or into a new
	 * ToolbarParentPanel if the index is out of range.
	 */
	public void addToolBar(CustomToolBar toolbar, int index) {

		addToolBar(toolbar, index, false);
	}

	/**
	 * If needInsert is true, creates new ToolbarParentPanel and insert into this HorizontalPanel,
	 * if the ToolBar already exsit, that His ToolBar will be removed.
	 *
	 * If needInsert is false that add the toolbar into ToolbarParentPanel.
	 *
	 */

	public void addToolBar(CustomToolBar toolbar, int index, boolean needInsert) {
		// shouldAddRow is set while the mouse is over this panel, so a drop here forces a new row
		// even when needInsert is false.
		if(!needInsert && !shouldAddRow) {
			// An index of -1 or past the end appends a new row; otherwise the toolbar joins the
			// existing row.
			if(index == -1 || index >= this.getComponentCount()) {
				ToolbarParentPanel panel = new ToolbarParentPanel(container, BoxLayout.X_AXIS, 0);
				panel.setName(getName() + "." + getComponentCount());
				panel.add(toolbar);
				this.add(panel);
				this.gridLayout.addLayoutComponent(panel.getName(), panel);
				gridLayout.setRows(getComponentCount());
			} else {
				ToolbarParentPanel panel = (ToolbarParentPanel)getComponent(index);
				// Re-adding to its own row only revalidates, so the toolbar is not removed and
				// re-added.
				if(toolbar.getParent() != panel) {
					container.removeFromOldPanel(toolbar);
					panel.add(toolbar);
					toolbar.setParentPanelName(panel.getName());
				} else {
					panel.revalidate();
				}

			}
		} else {
			int lindex = index;
			// Out-of-range indexes insert at the end.
			if(index <= -1 || index >= this.getComponentCount()) {
				lindex = this.getComponentCount();
			}

			if(shouldAddRow) {
				// Remove first here
				Component[] comps = this.getComponents();
				for(int i = 0; i < comps.length; i++) {
					// If the toolbar is alone in a row above the target, that row disappears on
					// removal, so the insert index shifts up by one; e.g. moving from row 0 to row
					// 2 inserts at 1.
					if(comps[i] == toolbar.getParent() && (toolbar.getParent()).getComponentCount() == 1) {
						if(i < lindex)
							lindex--;
						break;
					}
				}
				container.removeFromOldPanel(toolbar);
				gridLayout.setRows(getComponentCount());
			}
			ToolbarParentPanel panel = new ToolbarParentPanel(container, BoxLayout.X_AXIS, 0);
			panel.setName(getName() + "." + lindex);
			panel.add(toolbar);
			add(panel, lindex);
			gridLayout.addLayoutComponent(panel.getName(), panel);
		}
		// Renumbering keeps row names and each toolbar's parent panel name equal to "<panel
		// name>.<row>".
		updatePanelNames();
		gridLayout.setRows(getComponentCount());
	}

	/**
	 * If needInsert is true, creates new ToolbarParentPanel and insert into this HorizontalPanel,
	 * otherwise the toolbar is added to the ToolbarParentPanel at index, or to a new one.
	 */
	public void addInitToolBar(CustomToolBar toolbar, int index, boolean needInsert) {
		// Unlike addToolBar, this ignores shouldAddRow and never removes the toolbar from its old
		// panel.
		if(needInsert) {
			this.addToolBar(toolbar, index, needInsert);
		} else {

			if(index == -1 || index >= this.getComponentCount()) {
				ToolbarParentPanel panel = new ToolbarParentPanel(container, BoxLayout.X_AXIS, 0);
				panel.setName(getName() + "." + getComponentCount());
				panel.add(toolbar);
				this.add(panel);
				this.gridLayout.addLayoutComponent(panel.getName(), panel);
				gridLayout.setRows(getComponentCount());
			} else {
				ToolbarParentPanel panel = (ToolbarParentPanel)getComponent(index);
				panel.add(toolbar);
				toolbar.setParentPanelName(panel.getName());
			}
		}
		updatePanelNames();
	}

	/*
	 * Search ToolbarPanel inside this HPanel and remove the
	 * ToolBar from ToolbarPanle.
	 */
	public void removeToolBar(CustomToolBar toolBar) {
		for(int i = 0; i < getComponentCount(); i++) {
			// All children are assumed to be ToolbarParentPanel.
			ToolbarParentPanel childPanel = (ToolbarParentPanel)getComponents()[i];
			if(childPanel.getName().equals(toolBar.getParentPanelName())) {
				childPanel.remove(toolBar);
				// An empty row is dropped so no blank grid cell is left.
				if(childPanel.getComponentCount() <= 0) {
					this.remove(childPanel);
					this.revalidate();
				}
				break;
			}// if
		}// for
	}

	/**
	 * Before removal, each later row takes the name of the row before it and its toolbars follow,
	 * so names stay contiguous; updatePanelNames then renumbers all rows.
	 */
	public void remove(Component child) {
		if(child instanceof JPanel) {
			int index = 0;
			// If the child is not found, index stays 0 and renaming starts from the first row.
			for(int i = 0; i < this.getComponentCount(); i++) {
				if(child.equals(getComponent(i))) {
					index = i;
					break;
				}
			}

			for(int i = index; i < this.getComponentCount() - 1; i++) {
				String parentName = getComponent(i).getName();
				ToolbarParentPanel parent = (ToolbarParentPanel)getComponent(i + 1);
				parent.setName(parentName);
				for(int j = 0; j < parent.getComponentCount(); j++) {
					CustomToolBar tool = (CustomToolBar)parent.getComponents()[j];
					if(!tool.getParentPanelName().equals(parentName))
						tool.setParentPanelName(parentName);
				}
			}
		}
		super.remove(child);
		gridLayout.setRows(getComponentCount());
		updatePanelNames();
	}

	private void updatePanelNames() {
		int count = getComponentCount();
		// Every toolbar is assumed to have a non-null parent panel name.
		for(int i = count - 1; i >= 0; i--) {
			ToolbarParentPanel parent = (ToolbarParentPanel)getComponent(i);
			if(parent != null) {
				parent.setName(getName() + "." + i);
				for(int j = 0; j < parent.getComponentCount(); j++) {
					CustomToolBar tool = (CustomToolBar)parent.getComponent(j);
					if(!tool.getParentPanelName().equals(parent.getName()))
						tool.setParentPanelName(parent.getName());
				}
			}
		}
	}

	public void removeAllChildren() {
		removeAll();
		gridLayout.setRows(0);
	}

	public void removeAll() {
		super.removeAll();
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {
		// Estimates the row under the pointer assuming rows about 25 pixels high; e.g. y = 60
		// gives row 2.
		row = (e.getY() + 1) / 25;
		this.setShouldAddRow(true);
	}

	public int getRow() {
		return row;
	}

	public void mouseExited(MouseEvent e) {
		this.setShouldAddRow(false);
	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	boolean shouldAddRow = false;

	public void setShouldAddRow(boolean shouldAddRow) {
		this.shouldAddRow = shouldAddRow;
	}

	public boolean getShouldAddRow() {
		return this.shouldAddRow;
	}
}
