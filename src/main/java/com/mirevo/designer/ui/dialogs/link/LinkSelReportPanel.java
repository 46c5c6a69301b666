/*
 * Lets the user pick a report set file through a chooser dialog, loads it, and lists the reports
 * it contains in a combo box so one can be chosen as a link target. All widgets are looked up by
 * element name from the layout that `CommonContainer` builds, and they are wired once in
 * `initComponents` during construction. `clickBrowserBtn` and `itemStateChanged` share the state
 * in `reportSet` and `reportTab`. After a set loads, the listener is told to enable its OK button.
 * The getters then report the chosen set, report, view, display name and target frame to the
 * caller.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.ui.dialogs.common.SelectReportNewDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.customcombobox.LinkCustomComboBox;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 *The class for selecting report and target frame
 *
 */
public class LinkSelReportPanel extends CommonContainer implements ActionListener, ItemListener {

    /**
     * Looked up under the same element name as `tabbedPane`, so both fields hold the same
     * component; tabs added through `createTabPane` appear in it.
     */
    private JTabbedPane advancedTabbedPane = null;
    private JPanel advancedPanel = null;
    // "Browser" button next to the report set text field
    private JButton browserButton = null;

    /**
     * The container passed to the constructor, cast to `JDialog`; it owns the chooser dialog and
     * the error message box.
     */
    protected JDialog parent = null;

    private JPanel panel = null;

    protected JTextField reportSetText = null;
    protected JComboBox reportTabCbBox = null;

    // "Link do" ComboBox
    protected LinkCustomComboBox linkTargetFrame = null;


    protected JTabbedPane tabbedPane = null;
    /**
     * Replaced only when a chosen file loads successfully, so a failed load keeps the previous
     * set.
     */
    protected JetRptReportSet reportSet;
    /**
     * The report currently chosen inside `reportSet`, updated by `clickBrowserBtn` and by
     * selection changes in `reportTabCbBox`.
     */
    protected JetRptReport reportTab;

    /**
     * May be null; it is only used to enable the OK button after a report set loads.
     */
    protected ISubreportListener listener;

    /**
     * Labels of the report types the chooser offers, filled once in `initComponents`.
     */
    private Vector reportTypes;

    /**
     * The dialog argument must be a `JDialog`, or the cast below throws `ClassCastException`.
     */
    public LinkSelReportPanel(Container dialog, ISubreportListener listener) {
        super(dialog);
        this.reportTypes = new Vector();
        this.parent = (JDialog)dialog;
        this.listener = listener;
        this.initComponents();
    }
    public LinkSelReportPanel(Container container, URL url, ISubreportListener listener) {
        super(container, url);
        this.reportTypes = new Vector();

        this.parent = (JDialog)container;
        this.listener = listener;
        this.initComponents();
    }
    private void initComponents() {
        // Each element is cast to its widget type, so the layout must declare these names with
        // matching component types.
        this.panel = simpleContainer.getPanel();
        this.panel.setLayout(new BorderLayout());
        advancedTabbedPane = (JTabbedPane) simpleContainer.getElement("advancedPanel.tabbedPane");
        this.advancedPanel = (JPanel) simpleContainer.getElement("advancedPanel");
        // Stays hidden until a caller passes true to `showAdvancedPanel`.
        this.advancedPanel.setVisible(false);

        this.browserButton = (JButton) simpleContainer.getElement("browserBtn");
        this.browserButton.addActionListener(this);

        this.reportSetText = (JTextField) simpleContainer.getElement("reportTField");
        // Not editable because its text is only ever set from the chooser result.
        this.reportSetText.setEditable(false);

        this.reportTabCbBox = (JComboBox) simpleContainer.getElement("reportTabCbBox");

        this.linkTargetFrame = (LinkCustomComboBox) simpleContainer.getElement("targetCbBox");
        this.linkTargetFrame.setValues(LinkDialog.linkTargetFrameValues);
        this.linkTargetFrame.setSpecialTable(LinkDialog.specialTable);
        // The combo box listens to its own item events.
        this.linkTargetFrame.addItemListener(linkTargetFrame);

        this.tabbedPane = (JTabbedPane)simpleContainer.getElement("advancedPanel.tabbedPane");

        // the offered report types depend on whether this runs as web report or in the LC environment
        if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
            this.reportTypes.addElement(JDesgResource.getLabel("RptType_StandardRpt"));
            this.reportTypes.addElement(JDesgResource.getLabel("RptType_TemplateRpt"));
            this.reportTypes.addElement(JDesgResource.getLabel("RptType_XMLRpt"));
        } else {
            this.reportTypes.addElement(JDesgResource.getLabel("RptType_StudioRpt"));
        }
    }

    public void createTabPane(String name, JPanel panel) {
        this.advancedTabbedPane.addTab(name, panel);
    }

    public JPanel getPanel() {
        return this.panel;
    }

    public void showAdvancedPanel(boolean flag) {
        this.advancedPanel.setVisible(flag);
    }


    /**
     * Returns null when loading fails, after showing the error text that the loader collected in
     * `errBuffer`; a loaded set has its display names converted before it is returned.
     */
    public JetRptReportSet getSelectedRptSet(String fileFullName) {
        StringBuffer errBuffer = new StringBuffer();

        JetRptReportSet reportSet = DesignerWrapAPI.getRptReportSet(fileFullName, errBuffer);
        if (reportSet == null) {
            ShowMessageDialog.showMessageDialog(parent, errBuffer.toString());
        } else {
            DisplayNameManager.convertDisplayName(reportSet);
        }

        return reportSet;
    }

    /**
     * Appends one entry per report name without clearing the box first. It then registers this
     * panel as the item listener even when `rs` is null, so the caller must remove that listener
     * beforehand or it is added twice.
     */
    protected void setReportCbBox(JetRptReportSet rs) {
        if (rs != null) {
            for (int i = 0; i < rs.getAllReportsName().length; i++) {
                String instName = rs.getAllReportsName()[i];
                String displayName = rs.getReport(rs.getAllReportsName()[i]).getDisplayName();
                ReportNameInfo item = new ReportNameInfo(instName, displayName);
                reportTabCbBox.addItem(item);
            }
        }
        reportTabCbBox.addItemListener(this);
    }

    /**
     * Selects the first entry whose instance name equals `name` exactly; if there is no match, the
     * selection is unchanged.
     */
    protected void selectReportName(String name) {
        for (int i = 0; i < reportTabCbBox.getItemCount(); i++) {
            ReportNameInfo info = (ReportNameInfo) reportTabCbBox.getItemAt(i);
            if (info.getInstName().equals(name)) {
                reportTabCbBox.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == browserButton) {
            clickBrowserBtn();
        }
    }


    /**
     * Nothing changes when the chooser dialog is closed without a report. The report set field, the
     * text field, the current report and the OK button change only when loading succeeds.
     */
    protected void clickBrowserBtn() {
        String reportFullName = null;
        String reportName = null;

        SelectReportNewDialog selRptDlg = new SelectReportNewDialog(parent, reportTypes);
        if (selRptDlg.getReportName() != null) {
            reportFullName = selRptDlg.getReportFullName();
            reportName = selRptDlg.getReportName();
        }

        if (reportName != null) {
            JetRptReportSet loadedSet = getSelectedRptSet(reportFullName);

            if (loadedSet != null) {
                reportSet = loadedSet;
                reportSetText.setText(reportName);
                if (reportTabCbBox != null) {
                    // Detaching the listener first stops the emptying and refilling from firing
                    // events into `itemStateChanged`, and it keeps `setReportCbBox` from
                    // registering it a second time.
                    reportTabCbBox.removeItemListener(this);
                    reportTabCbBox.removeAllItems();
                    setReportCbBox(reportSet);
                    reportTabCbBox.setSelectedIndex(0);
                    // `reportTab` is set directly because selecting index 0 need not fire an item
                    // event when adding the first entry already selected it.
                    reportTab = reportSet.getReport(((ReportNameInfo) reportTabCbBox.getSelectedItem()).getInstName());
                } else {
                    // Without a combo box, the set's current report is taken as the choice.
                    reportTab = reportSet.getCurReport();
                }
                if (listener != null) {
                    listener.setOKBtnEnable(true);
                }
            }
        }

    }

    // The processing method of "reportTabCbBox" ComboBox.
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == reportTabCbBox) {

            // Deselect and select events both run this, and each reads the currently selected
            // item, so `reportTab` ends on the new selection.
            reportTab = reportSet.getReport(((ReportNameInfo) reportTabCbBox.getSelectedItem()).getInstName());
        }
    }

    public String getReportSetName() {
        return reportSetText.getText();
    }


    /**
     * With a combo box, the answer comes from the selected entry (null when the box is empty);
     * without one, it comes from `reportTab`.
     */
    public String getReportName() {
        if (reportTabCbBox == null) {
            if (reportTab != null) {
                return reportTab.getInstName();
            } else {
                return null;
            }
        } else {
            if (reportTabCbBox.getItemCount() > 0) {
                return ((ReportNameInfo) reportTabCbBox.getSelectedItem()).getInstName();
            } else {
                return null;
            }
        }
    }

    /**
     * Null until a report set has been loaded.
     */
    public String getViewName() {
        if (reportTab != null) {
            return reportTab.getCurViewName();
        } else {
            return null;
        }
    }

    /**
     * Follows the same rule as `getReportName`, but returns the display name instead of the
     * instance name.
     */
    public String getSubDispName() {
        if (reportTabCbBox == null) {
            if (reportTab != null) {
                return reportTab.getDisplayName();
            } else {
                return null;
            }
        } else {
            if (reportTabCbBox.getItemCount() > 0) {
                return ((ReportNameInfo) reportTabCbBox.getSelectedItem()).getDisplayName();
            } else {
                return null;
            }
        }
    }
    protected int getLinkTargetFrameValue() {
        return LinkConditionTools.getLinkTargetFrameValue(linkTargetFrame);
    }

    protected String getCusTargetFrameValue() {
        return LinkConditionTools.getCusTargetFrameValue(linkTargetFrame);
    }
}
