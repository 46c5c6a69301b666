package com.mirevo.designer.ui.propertysheet.generator;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ui.elementtree.IInspactorButtonState;
import com.mirevo.designer.ui.elementtree.IInspectorNodeBrush;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.common.FlowToolbar;
import guitools.swing.component.menu.ToolBarButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jet.report.JetRptReportBody;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 * InspectorToolBar is responsible for creating and adding the toolbar into the
 * inspector panel UI
 */
public class InspectorToolBar implements ActionListener, IInspactorButtonState {
    private ToolBarButton homeButton;
    private ToolBarButton downButton;
    private ToolBarButton upButton;
    private IInspectorNodeBrush inspectorNodeBrush;

    private FlowToolbar toolbar;

    /**
     * Creates new instance for InspectorToolBar
     */
    public InspectorToolBar() {
    }

    /**
     * Creates and returns the toolbar into the UI, which includes buttons for
     * toggle between report set, report, report body...etc and set alignment
     * 
     * @return FlowToolbar instance
     */
    public FlowToolbar createToolbar() {
        // Buttons are created only here, so setEnabled and setButtonState throw if called before
        // createToolbar.
        homeButton = new ToolBarButton(JDesgResource.getIcon("inspecroot"), true, "Home", null);
        homeButton.addActionListener(this);

        downButton = new ToolBarButton(JDesgResource.getIcon("inspecback"), true, "Down", null);
        downButton.addActionListener(this);

        upButton = new ToolBarButton(JDesgResource.getIcon("inspecforward"), true, "Up", null);
        upButton.addActionListener(this);

        toolbar = new FlowToolbar();
        toolbar.add(homeButton);
        toolbar.add(downButton);
        toolbar.add(upButton);

        /**
         * rollover buttons, toolbar not floatable.
         */
        toolbar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        toolbar.setFloatable(false);

        return toolbar;
    }

    /**
     * Sets the visibility for the inspector's inner toolbar
     * 
     * @param visible flag to hide or show tool bar
     */
    public void setToolBarVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.setVisible(visible);
        }
    }

    /**
     * Sets the new inspectorNodeBrush instance to the current InspectorToolBar
     * 
     * @param inspector Inspector node brush instance
     */
    public void setInspectorNodeBrush(IInspectorNodeBrush inspector) {
        inspectorNodeBrush = inspector;
    }

    /**
     * Returns the current Inspector nodes brush instance
     * 
     * @return IInspectorNodeBrush instance
     */
    public IInspectorNodeBrush getInspectorNodeBrush() {
        return inspectorNodeBrush;
    }

    /**
     * Sets the tool bar action buttons to enable or disabled state
     */
    public void setEnabled(boolean enabled) {
        homeButton.setEnabled(enabled);
        downButton.setEnabled(enabled);
        upButton.setEnabled(enabled);
    }

    /**
     * Sets the specified button state in the UI
     * 
     * @param flag State of button, where tool bar button may change enable/disable
     * state
     */
    public void setButtonState(int flag) {
        // Flag 0 disables Down and flag 2 disables Up; any other value enables both.
        if (flag == 0) {
            downButton.setEnabled(false);
            upButton.setEnabled(true);
        } else if (flag == 2) {
            downButton.setEnabled(true);
            upButton.setEnabled(false);
        } else {
            downButton.setEnabled(true);
            upButton.setEnabled(true);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // A null brush here throws when any button is pressed, so setInspectorNodeBrush must be
        // called before the toolbar is used.
        if (src.equals(homeButton))
        {
            inspectorNodeBrush.returnHome();
        } else if (src.equals(downButton)) {
            inspectorNodeBrush.downOneLevel();
        } else if (src.equals(upButton)) {
            inspectorNodeBrush.upOneLevel();
        }
    }
		
    /**
     * Refreshing the tool bar based on the given object and the perspective
     * 
     * @param rootNode object whose class decides the button states
     */
    public void refreshToolBar(Object rootNode) {
        // Down is disabled only when the root is exactly a report body; subclasses do not match
        // because classes are compared with equals.
        this.downButton.setEnabled(!rootNode.getClass().equals(JetRptReportBody.class));
        // When the root is not a web report, or perspective 3 is active, Up stops at the report
        // set; otherwise it stops at the report. The second branch repeats the first condition and
        // is reached only in cases that have already failed it.
        if (!ReportCapability.isWebReport() ||
                DesignerResource.Perspective == 3) {
            this.upButton.setEnabled(!rootNode.getClass().equals(JetRptReportSet.class));
        } else if (DesignerResource.Perspective == 3) {
            this.upButton.setEnabled(!rootNode.getClass().equals(JetRptReportSet.class));
        } else {
            this.upButton.setEnabled(!rootNode.getClass().equals(JetRptReport.class));
        }
    }
}
