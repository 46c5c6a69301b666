/*
 * Supplies Swing actions that switch a report page between its configuration view and its normal
 * view, and that pass a check box state to a viewer pane listener through reviewLC.
 * ShowConfigAction reads the check box state and tells the active page to show or hide its
 * configuration. When a mediator is set, it then disables tree node types, changes a group's
 * default tool item, enables menu items for the mode, rebuilds the toolbox, and refreshes or
 * reselects the current object. The mediator and the listener are optional, are set after
 * construction, and are skipped while null.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.EMReportDesignContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.ui.formsheet.IDesignerViewerPaneListener;
import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.LCCapability;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.lc.LCObject;
import jet.lc.logic.LCLogicFactory;

import sun.swing.UIAction;

public class LCEvent
{
	/**
	 * Optional; while null, doLogicAction only switches the page's configuration display and
	 * leaves tree, items and toolbox alone.
	 */
	private ViewMediator mediator;
	public ViewMediator getMediator()
	{
		return mediator;
	}

	public void setMediator(ViewMediator mediator)
	{
		this.mediator = mediator;
	}

	/**
	 * Node classes disabled in the element tree while the configuration is hidden.
	 */
	public static final Class[] DEFAULDISNODES = new Class[] {
			LCConfiguration.class,};

	/**
	 * Node classes disabled in the element tree while the configuration is shown.
	 */
	public static final Class[] CONTENTSDISNODES = new Class[] {
			LCContent.class, LCObject.class,};
	private EMReportDesignContainer container;
	public LCEvent(EMReportDesignContainer container)
	{
		this.container = container;
	}
	
	public UIAction getShowConfigAction()
	{
		return new ShowConfigAction("ShowConfigAction");
	}

	public UIAction getViewAsDashboardAction()
	{
		return new ViewAsDashboardAction("ViewAsDashboardAction");
	}
	
	class ViewAsDashboardAction extends UIAction
	{
		public ViewAsDashboardAction(String name)
		{
			super(name);
		}
		public void actionPerformed(ActionEvent arg0)
		{
			// The cast assumes the action is fired by a JCheckBox; any other source throws
			// ClassCastException.
			JCheckBox checkbox = (JCheckBox) arg0.getSource();
    		boolean display = checkbox.isSelected();
            if(viewerPaneListener != null)
                viewerPaneListener.reviewLC(display);
		}
	}
	
	 public void setViewerPaneListener(IDesignerViewerPaneListener listener)
	 {
	     viewerPaneListener = listener;
	 }

	 /**
	  * Optional; ViewAsDashboardAction does nothing while it is null.
	  */
	 private IDesignerViewerPaneListener viewerPaneListener;
	 
	class ShowConfigAction extends UIAction
	{
		public ShowConfigAction(String name)
		{
			super(name);
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			JCheckBox checkbox = (JCheckBox) arg0.getSource();
			boolean display = checkbox.isSelected();
			doLogicAction(display, true);
		}
		/**
		 * Entry point for calls from code: the change is passed on as not user-initiated, whereas
		 * actionPerformed passes true.
		 */
		public void doLogicAction(boolean display)
		{
			doLogicAction(display, false);
		}
				
		public void doLogicAction(boolean display, boolean userAction)
		{
			// Assumes the container's first child is the EReport and that its active page is an
			// ELCPage; otherwise these casts throw.
			EReport report = (EReport) container.getComponent(0);
			ELCPage activePage = (ELCPage) report.getActivePage();
			activePage.showELCConfiguration(display, userAction);
			if (mediator != null) {
				ElementTreeSender ets = null;
				if(mediator.getElementTreeSender() != null) {
					ets = mediator.getElementTreeSender();
					ets.disableNodes(display ? CONTENTSDISNODES :
						DEFAULDISNODES);
				}
				// Changes the default member of the arrowControlobjectCombination group: drawText
				// while the configuration is shown, drawFilterControl otherwise.
				if(display) mediator.getItemPool().setGroupDefaultItem(
						"arrowControlobjectCombination", "drawText");
				else mediator.getItemPool().setGroupDefaultItem(
						"arrowControlobjectCombination", "drawFilterControl");
				// enable or disable the mediator's items for the current mode
				for (Object o : mediator.getItemPool().getItems().keySet())
				{
					String name = o.toString();
					// LCCapability gives a string or null per item name and mode; null leaves the
					// item as it is, "true" in any letter case enables it, and any other string
					// disables it.
					String needDisable = LCCapability.getMenuEnable(display,
							name);
					if(needDisable == null)
						continue;
					mediator.getItemPool()
							.setEnabled(
									name,
									needDisable.equalsIgnoreCase("true") ? true
											: false);
				}
                mediator.getToolboxListener().rebuildTree(display);
                if (display) {
					// In configuration mode, clears the activated container, then refreshes the
					// current object's parameter controls, the generator and the tree, before the
					// page's afterRefreshParam runs with the sender, which may be null.
					mediator.setActivateContaier(null);
					LCLogicFactory.getLCObjectLogic()
							.refreshParamCtrlsInConfiguration(
									DataInfo.getCurLCObject());
					mediator.getGenerator().refresh(null);
					if (ets != null)
						ets.refresh();
					activePage.afterRefreshParam(ets);
				} else {
                    // ets is assigned only when the mediator has an element tree sender; if it has
                    // none, no node is selected.
                    if (ets != null)
                        ets.setSelectedNode(new Object[]{DataInfo.getCurLCObject().getContent().getBody()} );
                }

			}
		}
	}

}
