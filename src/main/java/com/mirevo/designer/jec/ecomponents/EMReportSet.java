package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Point;
import java.util.HashMap;

import javax.swing.JTabbedPane;

/**
 * Tabbed report set: one tab per report, each holding the form sheet of the report.
 */
public class EMReportSet extends JTabbedPane implements IMReportSet {
	private static final long serialVersionUID = -7760040413853470046L;

	protected ModelPeer peer;

	/**
	 * The form sheets by their IDs.
	 */
	protected HashMap sheets = new HashMap();

	public EMReportSet(ModelPeer peer) {
		this.peer = peer;
		// The tabs sit below the sheets.
		setTabPlacement(BOTTOM);
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public void setPeer(ModelPeer peer) {
		this.peer = peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * Makes a form sheet; library component sheets are made by the single report set.
	 */
	protected EFormSheet createFormSheet(String id) {
		return new EFormSheet(id, JDesgResource.getMessage("Design"), JDesgResource.getMessage("View"), false);
	}

	public void initReportSheets(String[] arrID, String[] arrTitle) {
		// Any sheets already present are dropped first. arrTitle must be at least as long as
		// arrID, or the loop throws.
		clearSheetContainer();
		for (int i = 0; i < arrID.length; i++) {
			addReportSheet(arrID[i], arrTitle[i]);
		}
	}

	public void addReportSheet(String id, String sheetTitle) {
		insertReportSheet(id, sheetTitle, getTabCount());
	}

	public void insertReportSheet(String id, String sheetTitle, int index) {
		EFormSheet sheet = createFormSheet(id);
		// An ID already present maps to the new sheet; the earlier sheet's tab stays in the pane.
		sheets.put(id, sheet);
		insertTab(sheetTitle, null, sheet, null, index);
	}

	public void removeReportSheet(String id) {
		EFormSheet sheet = (EFormSheet) sheets.remove(id);
		// An unknown ID changes nothing.
		if (sheet != null) {
			remove(sheet);
			sheet.clearMem();
		}
	}

	public EMReportDesignContainer getDesignContainer(int index) {
		// The index follows tab order. It throws when out of range or when that tab is not an
		// EFormSheet.
		return ((EFormSheet) getComponentAt(index)).getDesignContainer();
	}

	public EMReportDesignContainer getDesignContainer(String id) {
		EFormSheet sheet = getFormSheet(id);
		return sheet == null ? null : sheet.getDesignContainer();
	}

	public EFormSheet getFormSheet(String id) {
		return (EFormSheet) sheets.get(id);
	}

	public void clearSheetContainer() {
		// Every sheet has clearMem run on it before the map and the tabs are emptied.
		Object[] all = sheets.values().toArray();
		for (int i = 0; i < all.length; i++) {
			((EFormSheet) all[i]).clearMem();
		}
		sheets.clear();
		removeAll();
	}

	/**
	 * True when some sheet already shows a viewer.
	 */
	public boolean haveViewerForm() {
		Object[] all = sheets.values().toArray();
		for (int i = 0; i < all.length; i++) {
			// A sheet counts as showing a viewer as soon as its viewer container has any child.
			if (((EFormSheet) all[i]).getViewerContainer().getComponentCount() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The index of the tab at the point, or -1.
	 */
	public int getTabIndexByPoint(Point point) {
		return indexAtLocation(point.x, point.y);
	}
}
