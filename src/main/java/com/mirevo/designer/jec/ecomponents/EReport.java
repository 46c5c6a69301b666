package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.DataHolder;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IRootContainer;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.MToolTip;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.common.JGuideLine;
import guitools.swing.component.ruler.IGuideLineOperComp;
import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.controls.editor.JetGuideline;

/**
 * A report on the canvas: its pages in a scrolled page view panel with rulers, one page active
 * at a time, and the tool tips of its objects. A click on a ruler adds a guideline to the report.
 */
public class EReport extends JLayeredPane implements EPeer, IRootContainer, IGuideLineOperComp {
	private static final long serialVersionUID = 5390412373478620930L;

	/**
	 * Keys of the view state kept by getEReportState.
	 */
	private static final String STATE_ACTIVE_PAGE = "activePage";

	private static final String STATE_VIEW_POSITION = "viewPosition";

	protected ModelPeer peer;

	/**
	 * A flow report lays its pages out as they grow, as for the web.
	 */
	protected boolean flow;

	private Vector pages = new Vector();

	private EPage activePage;

	private EPageViewPanel pageView = new EPageViewPanel();

	private JScrollPane scrollPane;

	private Ruler hRuler, vRuler;

	private IModelToECompManager modelManager;

	private ViewMediator viewMediator;

	private MToolTip[] toolTips = new MToolTip[0];

	private boolean refreshDataSet = true;

	private Hashtable dataSets = new Hashtable();

	public EReport(ModelPeer peer, boolean flow) {
		this.peer = peer;
		this.flow = flow;
		setLayout(new BorderLayout());
		scrollPane = new JScrollPane(pageView);
		// Both rulers are 10000 long. They are built here but shown only through setRulerVisible.
		hRuler = new Ruler(10000, 0, 0, 0);
		hRuler.setOrientation(IRulerConstant.HORIZONTAL);
		vRuler = new Ruler(10000, 0, 0, 0);
		vRuler.setOrientation(IRulerConstant.VERTICAL);
		add(scrollPane, BorderLayout.CENTER);
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	public JScrollBar getVScrollBar() {
		return scrollPane.getVerticalScrollBar();
	}

	public JScrollBar getHScrollBar() {
		return scrollPane.getHorizontalScrollBar();
	}

	public JViewport getViewport() {
		return scrollPane.getViewport();
	}

	public void setFlow(boolean flow) {
		this.flow = flow;
	}

	public boolean isFlow() {
		return flow;
	}

	public void addNewPage(EPage page) {
		pages.add(page);
		// Pages go in DEFAULT_LAYER, so guide lines added in PALETTE_LAYER draw above them.
		pageView.add(page, DEFAULT_LAYER);
		page.setRootContainer(this);
		pageView.revalidate();
	}

	public Vector getPages() {
		return pages;
	}

	/**
	 * The page with the ID, or null.
	 */
	public EPage getPage(String id) {
		for (int i = 0; i < pages.size(); i++) {
			EPage page = (EPage) pages.get(i);
			// A null ID never matches a page.
			if (id != null && id.equals(page.getID())) {
				return page;
			}
		}
		return null;
	}

	/**
	 * The ID of the page that starts at the start object and ends before the next object.
	 */
	public String getPageID(JetObject start, JetObject next) {
		// The ID is the hex identity hash codes of both objects. For example, codes 255 and 16
		// give "ff-10". A null next leaves a trailing "-". Distinct objects can share a hash code.
		return Integer.toHexString(System.identityHashCode(start)) + "-"
				+ (next == null ? "" : Integer.toHexString(System.identityHashCode(next)));
	}

	public EPage getActivePage() {
		return activePage;
	}

	public void setPageActive(EPage page) {
		// Only the previous page is cleared here; setActiveSign(true) also clears the other pages
		// under the same parent.
		if (activePage != null && activePage != page) {
			activePage.setActiveSign(false);
		}
		activePage = page;
		// A null page clears the active page without scrolling.
		if (page != null) {
			page.setActiveSign(true);
			setCompInView(page);
		}
	}

	/**
	 * Makes the page the given number of pages after (or before, when negative) the active page
	 * active; stops at the first and last page.
	 */
	public void pageSkip(int count) {
		if (pages.isEmpty()) {
			return;
		}
		// With no active page in the list, indexOf gives -1, so counting starts before the first
		// page. For example, 5 pages, active index 3 and count 4 clamp to index 4.
		int index = pages.indexOf(activePage) + count;
		index = Math.max(0, Math.min(pages.size() - 1, index));
		setPageActive((EPage) pages.get(index));
	}

	/**
	 * Scrolls the view so that the component is visible.
	 */
	public void setCompInView(JComponent comp) {
		// Components outside the page view are ignored.
		if (comp == null || !SwingUtilities.isDescendingFrom(comp, pageView)) {
			return;
		}
		// Bounds are relative to the parent, so they are converted to page view coordinates before
		// scrolling.
		Rectangle r = SwingUtilities.convertRectangle(comp.getParent(), comp.getBounds(), pageView);
		pageView.scrollRectToVisible(r);
	}

	public void setModelManager(IModelToECompManager manager) {
		modelManager = manager;
	}

	public IModelToECompManager getModelManager() {
		return modelManager;
	}

	public EPeer[] getECompByModel(Object model) {
		// This returns null while no model manager is set.
		return modelManager == null ? null : modelManager.getEPeer(model);
	}

	public MSelect getMark(EPeer peer) {
		return modelManager == null ? null : modelManager.getMark(peer);
	}

	public void setViewMediator(ViewMediator mediator) {
		viewMediator = mediator;
	}

	public ViewMediator getViewMediator() {
		return viewMediator;
	}

	/**
	 * The view state (active page and scroll position) that rehabilitate restores on a rebuilt
	 * report of the same model.
	 */
	public HashMap getEReportState() {
		HashMap state = new HashMap();
		// -1 is stored when no page is active.
		state.put(STATE_ACTIVE_PAGE, Integer.valueOf(pages.indexOf(activePage)));
		state.put(STATE_VIEW_POSITION, getViewport().getViewPosition());
		return state;
	}

	public void rehabilitate(HashMap state) {
		if (state == null) {
			return;
		}
		Integer index = (Integer) state.get(STATE_ACTIVE_PAGE);
		// An index outside the current pages is ignored, as when the rebuilt report has fewer
		// pages. Restoring does not scroll to the page.
		if (index != null && index.intValue() >= 0 && index.intValue() < pages.size()) {
			activePage = (EPage) pages.get(index.intValue());
			activePage.setActiveSign(true);
		}
		Point position = (Point) state.get(STATE_VIEW_POSITION);
		if (position != null) {
			getViewport().setViewPosition(position);
		}
	}

	public void setVGap(int gap) {
		pageView.setVGap(gap);
	}

	public int getVGap() {
		return pageView.getVGap();
	}

	/**
	 * Widens the gap at the left of the pages so that the tool tip fits in it.
	 */
	public void justifyVGap(MToolTip toolTip) {
		// The gap only ever widens, 2 px past the tip. For example, a tip 50 wide gives a gap of
		// 52.
		if (toolTip.getWidth() + 2 > getVGap()) {
			setVGap(toolTip.getWidth() + 2);
		}
	}

	/**
	 * Makes the tool tips the ones shown over the pages; the tool tips shown before that are not
	 * among them are hidden.
	 */
	public void setToolTips(MToolTip[] tips) {
		MToolTip[] next = tips == null ? new MToolTip[0] : tips;
		for (int i = 0; i < toolTips.length; i++) {
			// Tips in both the old and new sets keep their visibility. New tips are not made
			// visible here.
			if (!Arrays.asList(next).contains(toolTips[i])) {
				toolTips[i].setVisible(false);
			}
		}
		toolTips = next;
	}

	public void setRefreshDataSet(boolean refresh) {
		refreshDataSet = refresh;
	}

	public boolean isRefreshDataSet() {
		return refreshDataSet;
	}

	/**
	 * Reads again the data sets of the report from its data holder.
	 */
	public void updateDataHolder() {
		if (peer instanceof DataHolder) {
			Hashtable all = ((DataHolder) peer).getAllDataSet();
			// A holder returning null yields an empty table. A peer that is not a DataHolder keeps
			// the previous table.
			dataSets = all == null ? new Hashtable() : all;
		}
	}

	public Hashtable getDataSets() {
		return dataSets;
	}

	/**
	 * The horizontal ruler for index 0, the vertical one otherwise.
	 */
	public Ruler getRuler(int index) {
		return index == 0 ? hRuler : vRuler;
	}

	public void setRulerVisible(boolean visible) {
		// Null header views take the rulers off the scroll pane.
		scrollPane.setColumnHeaderView(visible ? hRuler : null);
		scrollPane.setRowHeaderView(visible ? vRuler : null);
	}

	public void setRulerUnitType(int unitType) {
		hRuler.setUnitType(unitType);
		vRuler.setUnitType(unitType);
	}

	/**
	 * The rulers measure the margins of the active page.
	 */
	public void setRulerMarginComp() {
		// With no active page, both rulers get null.
		hRuler.setDrawComponent(activePage);
		vRuler.setDrawComponent(activePage);
	}

	/**
	 * The rulers draw their guide lines over the page view and hand the guide lines made on them
	 * to this report.
	 */
	public void setRulerGuideLineComp() {
		hRuler.setShowGuideLine(true);
		vRuler.setShowGuideLine(true);
		hRuler.setGuideLineOperComp(this);
		vRuler.setGuideLineOperComp(this);
	}

	/**
	 * Adds a guideline at the pixel position on the ruler of that orientation: a horizontal ruler
	 * places a vertical line, a vertical ruler a horizontal one.
	 */
	public void addGuideLine(int value, int orient) {
		JetGuideline gl = new JetGuideline();
		// The orientations cross: a horizontal ruler places a vertical line.
		gl.setOrientation(orient == IRulerConstant.HORIZONTAL ? IRulerConstant.VERTICAL : IRulerConstant.HORIZONTAL);
		gl.setPosition(value);
		// The position is passed as x for a horizontal ruler and as y for a vertical one.
		if (orient == IRulerConstant.HORIZONTAL)
			DesignerAPI.insertGuileline(gl, -1, value, 0);
		else
			DesignerAPI.insertGuileline(gl, -1, 0, value);
	}

	public void deleteGuideLine(Object guideline) {
		DesignerAPI.deleteGuileline((JetGuideline) guideline);
	}

	public void moveGuideLine(Object guideline, int value) {
		((JetGuideline) guideline).setPosition(value);
		// viewMediator must be set by now. The model is marked modified before the view is
		// regenerated.
		viewMediator.setActivateModifyModel();
		viewMediator.getGenerator().refresh(null);
	}

	/**
	 * Shows the guide line over the pages.
	 */
	public void addGuildeline(JGuideLine line) {
		// PALETTE_LAYER keeps the line above the pages in DEFAULT_LAYER.
		pageView.add(line, PALETTE_LAYER);
		pageView.repaint();
	}

	public void setShowMargin(boolean show) {
		for (int i = 0; i < pages.size(); i++) {
			((EPage) pages.get(i)).setShowMargins(show);
		}
	}
}
