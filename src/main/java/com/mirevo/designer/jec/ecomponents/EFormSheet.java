package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.ui.viewers.frame.LCEvent;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

/**
 * Sheet of one report of a report set: a tab for the design container, a tab for the viewer
 * container, and further tabs (such as a drill-down viewer) added by the designer. Its check
 * boxes switch view options; the active one tells whether the option is on.
 */
public class EFormSheet extends JTabbedPane {
	private static final long serialVersionUID = 1376648122307435532L;

	private String id;

	private EMReportDesignContainer designContainer;

	private EMReportViewerContainer viewerContainer = new EMReportViewerContainer();

	private LCEvent lcEvent;

	private Vector checkBoxList = new Vector();

	private JCheckBox activedCheckbox;

	private boolean canRemoveOtherPanel;

	private String drillViewerName;

	/**
	 * @param id the ID of the sheet, the name of its report
	 * @param title the title of the design tab
	 * @param viewTitle the title of the viewer tab
	 * @param lc whether the sheet shows a library component, whose configuration the sheet's
	 *        LCEvent shows and hides
	 */
	public EFormSheet(String id, String title, String viewTitle, boolean lc) {
		this.id = id;
		// The design container takes the sheet ID; the design tab is added first and the viewer
		// tab second.
		designContainer = new EMReportDesignContainer(id);
		addTab(title, designContainer);
		addTab(viewTitle, viewerContainer);
		// Two check boxes; the first starts active, so isChecked reads it until setActivedCheckbox
		// picks another.
		checkBoxList.add(new JCheckBox());
		checkBoxList.add(new JCheckBox());
		activedCheckbox = (JCheckBox) checkBoxList.get(0);
		// Only library component sheets get an LCEvent; getLcEvent is null otherwise.
		if (lc) {
			lcEvent = new LCEvent(designContainer);
		}
	}

	public String getID() {
		return id;
	}

	public EMReportDesignContainer getDesignContainer() {
		return designContainer;
	}

	public EMReportViewerContainer getViewerContainer() {
		return viewerContainer;
	}

	/**
	 * The LCEvent of a library component sheet, else null.
	 */
	public LCEvent getLcEvent() {
		return lcEvent;
	}

	public Vector getCheckBoxList() {
		return checkBoxList;
	}

	public void setActivedCheckbox(JCheckBox checkBox) {
		activedCheckbox = checkBox;
	}

	public JCheckBox getActivedCheckbox() {
		return activedCheckbox;
	}

	public boolean isChecked() {
		// With no active check box the option reads as off, and setChecked does nothing.
		return activedCheckbox != null && activedCheckbox.isSelected();
	}

	public void setChecked(boolean checked) {
		if (activedCheckbox != null) {
			activedCheckbox.setSelected(checked);
		}
	}

	public void setCanRemoveOtherPanel(boolean can) {
		canRemoveOtherPanel = can;
	}

	public boolean canRemoveOtherPanel() {
		return canRemoveOtherPanel;
	}

	public void setDrillViewerName(String name) {
		drillViewerName = name;
	}

	public String getDrillViewerName() {
		return drillViewerName;
	}

	public void clearMem() {
		designContainer.clearMem();
		viewerContainer.removeAll();
		// The tabs stay in place; getLcEvent returns null from here on.
		lcEvent = null;
	}
}
