/*
 * Links a page of check boxes to a ReportOption object: the visibility of the toolbox, resource
 * view, catalog and inspector panes, and three forbid flags for query, column and parameter
 * changes. The constructor passes the dialog to CommonContainer and then finds each control by
 * key. getValue reads each pane's stored isVisible flag and the three forbid flags. setValue
 * stores them, then shows or hides the four panes on the main frame it gets from MFIManager, and
 * finally stores the forbid flags.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OptionDetailPanelPanel extends CommonContainer implements IOptionDetailPanel {

    private ReportOption    reportOption = ReportOption.getOption();
    Container       dialog;
    private JCheckBox       toolboxCheckBox;
    private JCheckBox       resourceViewCheckBox;
    private JCheckBox       catalogCheckBox;
    private JCheckBox       inspectorCheckBox;
    private JCheckBox       forbidChgQueryCheckBox;
    private JCheckBox       forbidChgColumnCheckBox;
    private JCheckBox       forbidChgParameterCheckBox;
    private JButton         setDefaultButton;

    public OptionDetailPanelPanel(Container dlg) {
        super(dlg);
        // The cast throws ClassCastException unless dlg is a JDialog.
        this.dialog = (JDialog) dlg;
        initComponents();
    }

    private void initComponents() {
        // Each key has to name an element of the layout, and each result is cast to JCheckBox or
        // JButton, so a control of another type throws ClassCastException.
        toolboxCheckBox = (JCheckBox) simpleContainer.getElement("showToolboxCkBox");
        resourceViewCheckBox = (JCheckBox) simpleContainer.getElement("showResourceViewCkBox");
        catalogCheckBox = (JCheckBox) simpleContainer.getElement("showCatalogCkBox");
        inspectorCheckBox = (JCheckBox) simpleContainer.getElement("showInspectorCkBox");
        forbidChgQueryCheckBox = (JCheckBox) simpleContainer.getElement("reportPane.forbidChgQueryCkBox");
        forbidChgColumnCheckBox = (JCheckBox) simpleContainer.getElement("reportPane.forbidChgColumnCkBox");
        forbidChgParameterCheckBox = (JCheckBox) simpleContainer.getElement("reportPane.forbidChgParameterCkBox");
        setDefaultButton = (JButton) simpleContainer.getElement("setDefaultBtn");
    }

    /**
      * Fills in the panel.
      */
    @Override
    public void getValue() {
        // Each box takes the stored isVisible field of the object ReportOption returns for that
        // pane, not the state of the frame.
        toolboxCheckBox.setSelected(reportOption.getToolboxbar().isVisible);
        resourceViewCheckBox.setSelected(reportOption.getDataSetbar().isVisible);
        catalogCheckBox.setSelected(reportOption.getCatalogbar().isVisible);
        inspectorCheckBox.setSelected(reportOption.getInspectorbar().isVisible);
        forbidChgQueryCheckBox.setSelected(reportOption.getForbidChgQuery());
        forbidChgColumnCheckBox.setSelected(reportOption.getForbidChgColumn());
        forbidChgParameterCheckBox.setSelected(reportOption.getForbidChgParameter());

    }

    @Override
    public boolean setValue() {
        // Writes the isVisible field directly on the objects ReportOption returns, with no setter
        // call.
        reportOption.getToolboxbar().isVisible = toolboxCheckBox.isSelected();
        reportOption.getDataSetbar().isVisible = resourceViewCheckBox.isSelected();
        reportOption.getCatalogbar().isVisible = catalogCheckBox.isSelected();
        reportOption.getInspectorbar().isVisible = inspectorCheckBox.isSelected();
        // The panes are shown or hidden as set, so the View menu and the pane states saved at
        // exit follow the page.
        MainFrame frame = MFIManager.getInstance().getMainFrame();
        // The frame is looked up each time setValue runs. Each pane is passed the same box that
        // was just written into its stored flag, so the stored flag and the frame match.
        frame.showToolBox(toolboxCheckBox.isSelected());
        frame.showDataSet(resourceViewCheckBox.isSelected());
        frame.showCatalog(catalogCheckBox.isSelected());
        frame.showInspector(inspectorCheckBox.isSelected());
        // The three forbid flags go in the order query, column, parameter, which matches the
        // getters used in getValue.
        reportOption.setReportInspector(forbidChgQueryCheckBox.isSelected(), forbidChgColumnCheckBox.isSelected(), forbidChgParameterCheckBox.isSelected());
        // Returns true on every path.
        return true;
    }

  /**
   * Gets the value of panel.
   */
    @Override
    public JPanel getPanel() {
        // The panel is the one that simpleContainer holds, not this object.
        return simpleContainer.getPanel();
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Shows or hides the panel held by simpleContainer.
        simpleContainer.getPanel().setVisible(isVisible);
    }

    @Override
    public JButton getSetDefaultBtn() {
        // The button found in initComponents. This class adds no listener to it, so a click is
        // handled by the caller.
        return setDefaultButton;
    }
}
