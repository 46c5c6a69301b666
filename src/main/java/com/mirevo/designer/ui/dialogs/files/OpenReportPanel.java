/*
 * Lists report files of one catalog folder in a sortable file table, filtered by a report-type
 * combo box, and reports choices to an IOpenListener. The panel does not own its Open and Cancel
 * buttons: it takes them from the listener and attaches itself, so both buttons route here.
 * Selecting rows fills the name field and toggles Open; changing the type or catalog re-runs the
 * chooser with the current folder and the filter patterns from getRptType(). Every open request
 * passes select type 0.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.reporting.manager.ReportingModeManager;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.multiList.CustomItemListener;
import guitools.swing.component.sortcomponent.CustomFileChooserPanel;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import jet.ReportEnv;

public class OpenReportPanel extends CommonContainer implements ActionListener, CustomItemListener, ItemListener {

    protected CustomFileChooserPanel chooser;
    protected JComboBox boxType;
    protected JTextField textName;
    private JButton openButton;
    private JButton cancelButton;
    private boolean textReport;
    private boolean webReport;
    private boolean lcReport;
    private IOpenListener openListener;
    private boolean singleSelection;
    /**
     * Current catalog folder, empty until setCatalog is called; reused whenever the type filter
     * changes.
     */
    protected String rptFilePath = "";

    public OpenReportPanel(Container container, IOpenListener openListener, String rptType) {
        this(container, openListener, false, rptType, null);

    }


    /**
     * A null listener is rejected at once because the buttons and every callback come from it.
     */
    public OpenReportPanel(Container container, IOpenListener openListener,
                           boolean singleSelection, String rptType, Vector excludedTypes) {
        super(container);
        if (openListener == null) {
            throw new NullPointerException(JDesgResource
                    .getMessage("NullIOpenListenerException"));
        }
        this.openListener = openListener;
        this.singleSelection = singleSelection;
        initComponents(rptType, excludedTypes);
    }

    private void initComponents(String rptType, Vector excludedTypes) {
        chooser = (CustomFileChooserPanel) simpleContainer.getElement("sp");
        chooser.addItemListener(this);

        textName = (JTextField) simpleContainer.getElement("fieldname");
        textName.setEditable(false);

        boxType = (JComboBox) simpleContainer.getElement("nameBox");
        openButton = openListener.getOpenButton();
        openButton.addActionListener(this);
        // Open stays disabled until itemChanged sees a non-empty selection.
        openButton.setEnabled(false);
        cancelButton = openListener.getCancelButton();
        cancelButton.addActionListener(this);
        chooser.getTable().setGridColor(new Color(255, 255, 255));
        // Only column 0 is selectable, and columns 0 to 3 cannot be edited.
        chooser.getTable().setSelectableColumn(new int[]{0});
        chooser.getTable().setForbidEditColumns(new int[]{0, 1, 2, 3});
        if (singleSelection) {
            chooser.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        String[] rptExt = null;
        textReport = ReportEnv.getTextFile();
        webReport = ReportCapability.isOnWebReport();
        lcReport = ReportCapability.isOnLc();
        // Each capability flag can only be turned off by an exclusion, never turned on, and the
        // combo then lists only the remaining types; with no exclusions the full list is used.
        if (excludedTypes != null && excludedTypes.size() != 0) {
            if (textReport) {
                textReport = !excludedTypes.contains(ReportFileManager.XMLREPORT);
            }
            if (webReport) {
                webReport = !excludedTypes.contains(ReportFileManager.WEBREPORT);
            }
            if (lcReport) {
                lcReport = !excludedTypes.contains(ReportFileManager.LIBRARYCOMPONENT);
            }
            rptExt = ReportingModeManager.getInstance().getReportFileExtDeslistForOpen(
                    textReport, webReport, lcReport);
        } else {
            rptExt = ReportingModeManager.getInstance().getReportFileExtlistDesForOpen();
        }

        for (int i = 0; i < rptExt.length; i++) {
            boxType.addItem(rptExt[i]);
        }
        if (rptType == null) {
            boxType.setSelectedIndex(0);
        } else {
            boxType.setSelectedItem(rptType);
        }
        // The item listener is attached after the initial selection, so populating the combo does
        // not refresh the chooser before a catalog is known.
        boxType.addItemListener(this);
    }

    /**
     * Replaces the combo entries only when a non-empty list is given; the listener is detached
     * while rebuilding so the chooser refreshes exactly once, explicitly.
     */
    public void setSupportTypes(String rptType, Vector supportTypes) {
        if (supportTypes != null && supportTypes.size() > 0) {
            boxType.removeItemListener(this);
            boxType.removeAllItems();
            for (int i = 0; i < supportTypes.size(); i++) {
                boxType.addItem(supportTypes.elementAt(i));
            }
            if (rptType == null) {
                boxType.setSelectedIndex(0);
            } else {
                boxType.setSelectedItem(rptType);
            }
            chooser.setPathandFilter(rptFilePath, getRptType());
            boxType.addItemListener(this);
        }
    }

    public void setCatalog(String catalogPath) {
        rptFilePath = catalogPath;
        chooser.setPathandFilter(catalogPath, getRptType());
    }

    /**
     * Compares the selected label with the localized type labels to choose one file pattern; any
     * unmatched entry, such as an all-types entry, gets the manager's combined list for the
     * enabled text, web and library-component flags.
     */
    public String[] getRptType() {
        String type = JDesgResource.getLabel("RptType_StandardRpt");
        if (boxType.getSelectedItem().toString().equals(type)) {
            return new String[]{"*.cls"};
        } else if (boxType.getSelectedItem().toString().equals
                (JDesgResource.getLabel("RptType_TemplateRpt"))) {
            return new String[]{"*.rpt"};
        } else if (boxType.getSelectedItem().toString().equals
                (JDesgResource.getLabel("RptType_StudioRpt"))) {
            return new String[]{"*.wls"};
        } else if (boxType.getSelectedItem().toString().equals
                (JDesgResource.getLabel("RptType_XMLRpt"))) {
            return new String[]{"*.cls.xml"};
        } else if (boxType.getSelectedItem().toString().equals
                (JDesgResource.getLabel("RptType_LibraryComponent"))) {
            return new String[]{"*.lc"};
        } else if (boxType.getSelectedItem().toString().equals
                (JDesgResource.getLabel("RptType_SelfContainedRpt"))) {
            return new String[]{"*.clx"};
        }
        return ReportingModeManager.getInstance().getReportFileExtlistForOpen(
                textReport, webReport, lcReport);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    public void actionPerformed(ActionEvent event) {
        if (openListener == null) {
            return;
        }
        if (event.getSource().equals(cancelButton)) {
            openListener.cancel();
        } else if (event.getSource().equals(openButton)) {
            openListener.open(chooser.getSelectedFiles(), 0);
        }
    }

    /**
     * Joins the selected names with ";" and no trailing separator, e.g. [a.cls, b.cls] gives
     * "a.cls;b.cls"; an empty join disables Open.
     */
    public void itemChanged(Object rowData) {
        Vector nameList = chooser.getSelectedFiles();
        String itemText = "";
        for (int i = 0; i < nameList.size(); i++) {
            if (i < nameList.size() - 1) {
                itemText += nameList.elementAt(i) + ";";
            } else {
                itemText += nameList.elementAt(i);
            }
        }
        textName.setText(itemText);
        if (itemText.equals("")) {
            openButton.setEnabled(false);
        } else {
            openButton.setEnabled(true);
        }
    }

    /**
     * Activating a row opens the current selection right away, the same as pressing Open.
     */
    public void itemSelected(Object rowData) {
        openListener.open(chooser.getSelectedFiles(), 0);
    }

    public Vector getSelectedFiles() {
        return chooser.getSelectedFiles();
    }

    /**
     * A combo change fires both DESELECTED and SELECTED events; acting only on SELECTED refreshes
     * once, and clearing the name field and Open avoids keeping a selection from the old filter.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            textName.setText("");
            openButton.setEnabled(false);
            chooser.setPathandFilter(rptFilePath, getRptType());
        }
    }
}
