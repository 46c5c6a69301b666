/*
 * Options dialog that pairs a category list with thirteen detail panels, kept in the parallel
 * arrays detailPanels and panelNames so that one list index picks both a panel and its name. The
 * constructor builds the panels, loads their values, wires the listeners and then shows the
 * dialog. Selecting a category makes only its panel visible and moves the set-default button
 * binding to that panel. Apply, OK and the default button write every panel back with setValue and
 * then call applyAll on the option group, while Cancel just disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.ui.options.IOptionGroup;
import com.mirevo.designer.ui.options.IOptionGroupConstants;
import com.mirevo.designer.ui.options.ITestConnection;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReportOptionDialog
        extends CommonContainer
        implements ListSelectionListener, ActionListener, IOptionGroupConstants {

    private Container container;
    private JDialog dialog;
    private JPanel optionDetailPanel;
    private JList categoryList;
    private JButton okButton, cancelButton, applyButton, defaultButton;
    private DefaultListModel categoryListModel;
    /**
     * Display names in the same order as detailPanels; index 3 is Format, 6 is Preview and 11 is
     * Security, which valueChanged tests by number.
     */
    private String[] panelNames;
    private OptionDetailGeneralPanel generalPanel;
    private OptionDetailEditorPanel editorPanel;
    private OptionDetailPanelPanel panelPanel;
    private OptionDetailFormatPanel formatPanel;
    private OptionDetailDataSetPanel dataSetPanel;
    private OptionDetailComponentPanel componentPanel;
    private OptionDetailPreviewPanel previewPanel;
    private OptionDetailCatalogPanel catalogPanel;
    private OptionDetailExportToPanel exportToPanel;
    private OptionDetailPrintPanel printPanel;
    private OptionDetailPSQLPanel psqlPanel;
    private OptionDetailSecurityPanel securityPanel;
    private OptionDetailCachePanel cachePanel;
    /**
     * Thirteen panels indexed like panelNames and like the Integer keys passed to
     * optionGroup.getOptions.
     */
    private IOptionDetailPanel[] detailPanels;

    /**
     * Index of the shown category; it starts at 0 to match the first selection, and the default
     * button uses it to pick which options to reset.
     */
    int selectedIndex = 0;
    private IOptionGroup optionGroup;
    private ReportControl reportControl;

    public ReportOptionDialog(Container container, IOptionGroup optionGroup, ReportControl reportControl) {
        super(container);
        this.container = container;
        this.optionGroup = optionGroup;
        this.reportControl = reportControl;

        dialog = d.getDialog();

        // Panels are built before listeners are added, so the initial setSelectedIndex(0) inside
        // initPanels reaches no valueChanged call; that is why initPanels calls showPanel(0)
        // itself.
        initPanels();
        addListeners();
        // Showing the dialog comes last, once the panels and listeners are in place.
        d.showDialog();
    }

    private void initPanels() {

        // Option Detail Panel
        optionDetailPanel = (JPanel) d.getElement("optionDetailPanel");
        optionDetailPanel.setLayout(new BorderLayout());

        // The fixed size must match the thirteen assignments below and the thirteen names in
        // panelNames.
        detailPanels = new IOptionDetailPanel[13];

        generalPanel = new OptionDetailGeneralPanel(dialog);
        optionDetailPanel.add(generalPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[0] = generalPanel;

        // The General panel's default button is wired here because valueChanged only runs on later
        // selection changes.
        defaultButton = detailPanels[0].getSetDefaultBtn();
        defaultButton.addActionListener(this);

        editorPanel = new OptionDetailEditorPanel(dialog, optionGroup);
        optionDetailPanel.add(editorPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[1] = editorPanel;

        panelPanel = new OptionDetailPanelPanel(dialog);
        optionDetailPanel.add(panelPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[2] = panelPanel;

        formatPanel = new OptionDetailFormatPanel(dialog, reportControl);
        optionDetailPanel.add(formatPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[3] = formatPanel;

        dataSetPanel = new OptionDetailDataSetPanel(dialog);
        optionDetailPanel.add(dataSetPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[4] = dataSetPanel;

        componentPanel = new OptionDetailComponentPanel(dialog);
        optionDetailPanel.add(componentPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[5] = componentPanel;

        previewPanel = new OptionDetailPreviewPanel(dialog);
        // Of all the panels, only the Preview panel is given the outer container.
        previewPanel.setMainFrame(container);
        optionDetailPanel.add(previewPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[6] = previewPanel;

        catalogPanel = new OptionDetailCatalogPanel(dialog);
        optionDetailPanel.add(catalogPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[7] = catalogPanel;

        exportToPanel = new OptionDetailExportToPanel(dialog);
        optionDetailPanel.add(exportToPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[8] = exportToPanel;

        printPanel = new OptionDetailPrintPanel(dialog);
        optionDetailPanel.add(printPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[9] = printPanel;

        psqlPanel = new OptionDetailPSQLPanel(dialog);
        optionDetailPanel.add(psqlPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[10] = psqlPanel;

        securityPanel = new OptionDetailSecurityPanel(dialog);
        optionDetailPanel.add(securityPanel.getPanel(), BorderLayout.CENTER);
        detailPanels[11] = securityPanel;

        cachePanel = new OptionDetailCachePanel(dialog);
        optionDetailPanel.add(cachePanel.getPanel(), BorderLayout.CENTER);
        detailPanels[12] = cachePanel;

        panelNames = new String[]
                {
                        "General",
                        "Editor",
                        "Panel",
                        "Format",
                        "Dataset",
                        "Component",
                        "Preview",
                        "Catalog",
                        "Export to",
                        "Print",
                        "Query Editor",
                        "Security",
                        "Cache"
                };


        categoryList = (JList) d.getElement("categorySPane.categoryList");
        categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Category list
        categoryListModel = (DefaultListModel) categoryList.getModel();
        // The model is filled in panelNames order, so list index n stands for detailPanels[n].
        for (int ii = 0; ii < panelNames.length; ii++)
            categoryListModel.add(ii, panelNames[ii]);
        if (categoryListModel.getSize() > 0) {
            categoryList.setSelectedIndex(0);
            // Called directly because the selection listener is not registered yet.
            showPanel(0);
        }

        applyButton = (JButton) d.getElement("applyBtn");
        cancelButton = (JButton) d.getElement("cancelBtn");
        okButton = (JButton) d.getElement("okBtn");

        // Runs getValue on every panel once, after all thirteen exist.
        loadPanelValues();
    }

    private void addListeners() {
        categoryList.addListSelectionListener(this);
        applyButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.addActionListener(this);
    }

    /**
     * Hides all thirteen panels, then shows the one at index; an index outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void showPanel(int index) {
        setAllPanelsVisible(false);

        detailPanels[index].setVisible(true);
    }

    private void loadPanelValue(int index) {
        detailPanels[index].getValue();
    }

    private void setAllPanelsVisible(boolean visible) {
        for (int ii = 0; ii < detailPanels.length; ii++)
            detailPanels[ii].setVisible(visible);
    }

    private void loadPanelValues() {
        for (int ii = 0; ii < detailPanels.length; ii++)
            detailPanels[ii].getValue();
    }

    /**
     * Calls setValue on every panel without stopping at a failure and reports false if any call
     * returned false; for example, if panel 4 fails, panels 5 through 12 still run and the result
     * is false.
     */
    private boolean applyPanelValues() {
        boolean status = true;
        for (int ii = 0; ii < detailPanels.length; ii++)
            if (!detailPanels[ii].setValue())
                status = false;
        return status;
    }

    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        // Apply pushes the panel values and applies the group even when a panel reports failure,
        // and keeps the dialog open.
        if (object == applyButton) {
            applyPanelValues();

            optionGroup.applyAll();
            dialog.requestFocus();
        } else if (object == cancelButton) {
            dialog.dispose();
        } else if (object == okButton) {
            // OK closes the dialog only when every panel accepted its value; otherwise the dialog
            // stays open and nothing is applied to the group.
            if (applyPanelValues()) {
                optionGroup.applyAll();
                dialog.dispose();
            }
        } else if (object == defaultButton) {
            // Resets the options stored under the shown category's index, reloads that panel from
            // them, then writes every panel back and applies the group, so the defaults take
            // effect at once.
            optionGroup.getOptions(new Integer(selectedIndex)).setDefault();

            loadPanelValue(selectedIndex);
            applyPanelValues();

            optionGroup.applyAll();
            dialog.requestFocus();
        }
    }

    public void valueChanged(ListSelectionEvent event) {
        Object object = event.getSource();
        if (object.equals(categoryList)) {
            selectedIndex = categoryList.getSelectedIndex();
            showPanel(selectedIndex);
            if (!(selectedIndex == 3 || selectedIndex == 11))    //Format and Security panels have no default button
            {
                // The listener is removed before it is added, so selecting the same panel
                // repeatedly does not register this dialog twice on its button.
                defaultButton = detailPanels[selectedIndex].getSetDefaultBtn();
                defaultButton.removeActionListener(this);
                defaultButton.addActionListener(this);
            }

            // The Preview panel gets option group entry 6, cast to ITestConnection, each time it
            // is selected.
            if (selectedIndex == 6) {
                ((OptionDetailPreviewPanel) detailPanels[selectedIndex]).setTestConnection((ITestConnection)
                        optionGroup.getOptions(new Integer(6)));
            }
        }
    }
}
