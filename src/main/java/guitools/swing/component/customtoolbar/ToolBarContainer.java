/*
 * Places each CustomToolBar in one of four panels (horizontal north and south, vertical east and
 * west), choosing the panel from the parent panel name the toolbar carries. Showing a toolbar goes
 * through addToolbar, which maps that name to a panel, a row index and a style, or else to a
 * floating dialog. Hiding goes through setToolbarUnVisible, which records on the toolbar whether a
 * later show must insert a new row. Each show or hide ends by revalidating and repainting all four
 * panels.
 */
package guitools.swing.component.customtoolbar;

import com.mirevo.util.JWLog;

import guitools.windows.lookandfeel.DockingToolBarUI;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * ToolBarContainer is a ToolBar container, which is composed of four panels (north, south,
 * east and west) to locate toolbars. ToolBarContainer determines the corresponding position
 * of a toolbar based on the name of its parent panel.
 * 
 */
public class ToolBarContainer {
	protected ToolBarHPanel northBarPanel; // the horizontal toolbar panel at the north

	protected ToolBarHPanel southBarPanel; // the horizontal toolbar panel at the south

	protected ToolbarParentPanel eastBarPanel; // the vertical toolbar panel at the east

	protected ToolbarParentPanel westBarPanel; // the vertical toolbar panel at the west

	private int rowForHPane = -1;

	/**
	 * The names set here are the prefixes that getParentPanelByName, getToolBarStyle and
	 * removeFromOldPanel compare with a toolbar's parent panel name, so renaming one breaks those
	 * lookups.
	 */
	public ToolBarContainer() {
		southBarPanel = new ToolBarHPanel(this);
		southBarPanel.setName("H.South");
		southBarPanel.setVisible(true);

		northBarPanel = new ToolBarHPanel(this);
		northBarPanel.setName("H.North");
		northBarPanel.setVisible(true);

		eastBarPanel = new ToolbarParentPanel(this, BoxLayout.Y_AXIS, 0);
		eastBarPanel.setName("V.East");
		eastBarPanel.setVisible(true);

		westBarPanel = new ToolbarParentPanel(this, BoxLayout.Y_AXIS, 0);
		westBarPanel.setName("V.West");
		westBarPanel.setVisible(true);
	}

	public void setRowForHPane(int row) {
		rowForHPane = row;
	}

	public int getRowForHPane() {
		return rowForHPane;
	}

	/**
	 * Sets the toolBar visible or invisible.
	 * 
	 * @param toolBar CustomToolBar instance
	 * @param b if true toolBar is visible, otherwise false
	 */
	public void setToolBarShow(CustomToolBar toolBar, boolean b) {
		// The toolbar is made visible before it is placed; hiding acts only on a visible toolbar,
		// so a second hide skips setToolbarUnVisible.
		if(b) {
			toolBar.setVisible(true);
			addToolbar(toolBar);
		} else if(toolBar.isVisible()) {
			setToolbarUnVisible(toolBar);
		}
		revalidate();
	}

	/**
	 * Searches the specified toolBar.
	 * 
	 * @param toolBar CustomToolBar instance
	 * @return if the specified toolBar is found return true,otherwise false
	 */
	public boolean searchToolBar(CustomToolBar toolBar) {
		return containsToolBar(southBarPanel, toolBar) || containsToolBar(northBarPanel, toolBar) || containsToolBar(eastBarPanel,
				toolBar) || containsToolBar(westBarPanel, toolBar);
	}

	private boolean containsToolBar(JComponent component, CustomToolBar toolBar) {
		Component[] components = component.getComponents();
		boolean result = false;
		// East and west panels hold toolbars directly, while horizontal panels hold rows of
		// ToolbarParentPanel, so a row is searched one level down; the scan stops at the first
		// match.
		for(int i = 0; i < components.length; i++) {
			if(components[i] instanceof ToolbarParentPanel) {
				Component[] comp = ((Container)components[i]).getComponents();
				for(int j = 0; j < comp.length; j++) {
					if(comp[j] == toolBar) {
						result = true;
						break;
					}
				}// for
				if(result) {
					break;
				}
			} else if(components[i] == toolBar) {
				result = true;
				break;
			}// else
		}// for

		return result;
	}

	protected final void addToolbar(CustomToolBar toolBar) {
		JPanel parentPanel = getParentPanelByName(toolBar);
		int styles = getToolBarStyle(toolBar);
		// With no matching panel, a name outside the four prefixes (style 5) floats the toolbar in
		// its dialog at its stored floating position, creating the dialog on first use, while a
		// null name (style 1) appends a new row to the north panel.
		if(parentPanel == null) {
			if(styles == 5) {

				if(((DockingToolBarUI)toolBar.getUI()).getFloatDialog() == null)
					((DockingToolBarUI)toolBar.getUI()).createFloatingFrame(toolBar);
				((DockingToolBarUI)toolBar.getUI()).getFloatDialog().setLocation(toolBar.getFloatingX(), toolBar.getFloatingY());
				((DockingToolBarUI)toolBar.getUI()).getFloatDialog().getContentPane().add(toolBar);
				((DockingToolBarUI)toolBar.getUI()).setFloating(true);
			} else {
				northBarPanel.addToolBar(toolBar);
			}
		}// if
		else if(parentPanel instanceof ToolBarHPanel) {
			// The row comes from the name's numeric suffix, and isNeedInsert, set when the toolbar
			// was hidden, chooses between inserting a new row at that index and joining the row
			// already there, so hide then show puts it back in place.
			int index = getRowIndex(toolBar);
			((ToolBarHPanel)parentPanel).addToolBar(toolBar, index, toolBar.isNeedInsert());
		} // else if
		else if(parentPanel instanceof ToolbarParentPanel) {
			((ToolbarParentPanel)parentPanel).add(toolBar);

		} // else if
		toolBar.revalidate();
	}

	protected final void revalidate() {
		southBarPanel.revalidate();
		northBarPanel.revalidate();
		eastBarPanel.revalidate();
		westBarPanel.revalidate();

		southBarPanel.repaint();
		northBarPanel.repaint();
		eastBarPanel.repaint();
		westBarPanel.repaint();

	}

	protected final void setToolbarUnVisible(CustomToolBar toolBar) {
		JPanel parentPanel = getParentPanelByName(toolBar);

		if(!toolBar.isVisible() || parentPanel == null) {

			if(((DockingToolBarUI)toolBar.getUI()).getFloatDialog() != null) {
				((DockingToolBarUI)toolBar.getUI()).getFloatDialog().dispose();
			}
		} // if
		else if(parentPanel instanceof ToolBarHPanel) {

			// Sharing a row, or being in the last row, lets a re-add at this index join that row
			// or append a new one; as the only toolbar of an earlier row, its row is removed and
			// later rows shift up, so the next show must insert a new row.
			if(toolBar.getParent().getComponentCount() > 1 || getRowIndex(toolBar) >= parentPanel.getComponentCount() - 1) {
				toolBar.setNeedInsert(false);
			} else {
				toolBar.setNeedInsert(true);
			}

			((ToolBarHPanel)parentPanel).removeToolBar(toolBar);
		} // else if
		else {
			((ToolbarParentPanel)parentPanel).remove(toolBar);
		} // else

		toolBar.setVisible(false);

	}

	protected final int getRowIndex(CustomToolBar toolBar) {
		String panelName = toolBar.getParentPanelName();
		if(panelName == null) {
			return 0;
		}
		try {
			// Drops the first 8 characters, so "H.North.2" or "H.South.2" leaves "2"; a shorter
			// name such as "V.East" throws, is logged, and gives row 0.
			panelName = panelName.substring(8);
			return Integer.parseInt(panelName);
		} catch(Exception e) {
			if(JWLog.isError(2)) {
				JWLog.error(2, e);
			}
			return 0;
		}
	}

	/*
	 * find the parent panel of the toolBar by its parent panel name
	 */
	protected final JPanel getParentPanelByName(CustomToolBar toolBar) {
		if(toolBar == null || toolBar.getParentPanelName() == null)
			return null;

		String panelName = toolBar.getParentPanelName();
		// Any other "V." name maps to the west panel and any other "H." name to the south panel;
		// names with neither prefix give null.
		if(panelName.startsWith("V."))// vertical
		{
			if(panelName.startsWith("V.East")) {
				return eastBarPanel;
			} else {
				return westBarPanel;
			}
		} else if(panelName.startsWith("H.")) // horizon
		{
			if(panelName.startsWith("H.North")) {
				return northBarPanel;
			} else {
				return southBarPanel;
			}
		}
		return null;
	}

	// 1 = north, 2 = east, 3 = west, 4 = south, 5 = floating
	protected final int getToolBarStyle(CustomToolBar toolBar) {
		String panelName = toolBar.getParentPanelName();
		// A null name counts as north, matching the fallback in addToolbar; a name matching none
		// of the four prefixes counts as floating.
		if(panelName == null)
			return 1;

		if(panelName.startsWith("H.North")) {
			return 1;
		} else if(panelName.startsWith("V.East")) {
			return 2;
		} else if(panelName.startsWith("V.West")) {
			return 3;
		} else if(panelName.startsWith("H.South")) {
			return 4;
		}
		return 5;
	}

	public ToolBarHPanel getSouthBarPanel() {
		return southBarPanel;
	}

	public ToolBarHPanel getNorthBarPanel() {
		return northBarPanel;
	}

	public ToolbarParentPanel getEastBarPanel() {
		return eastBarPanel;
	}

	public ToolbarParentPanel getWestBarPanel() {
		return westBarPanel;
	}

	public void removeFromOldPanel(CustomToolBar toolbar) {
		// Vertical panels hold the toolbar directly, so it is taken from its actual parent;
		// horizontal panels go through removeToolBar, which also drops a row left empty and
		// renumbers the rest. Toggling visibility afterwards refreshes the panel that lost the
		// toolbar.
		if(toolbar.getParentPanelName() == null || toolbar.getParentPanelName().startsWith("V.")) {
			Container container = toolbar.getParent();
			if(container != null) {
				container.remove(toolbar);
				container.setVisible(false);
				container.setVisible(true);
			}
		} else if(toolbar.getParentPanelName().startsWith("H.")) {
			ToolBarHPanel panel;
			if(toolbar.getParentPanelName().startsWith("H.South"))
				panel = getSouthBarPanel();
			else
				panel = getNorthBarPanel();
			panel.removeToolBar(toolbar);
			panel.setVisible(false);
			panel.setVisible(true);
		}
	}
}
