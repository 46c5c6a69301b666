/*
 * Drives the report-selection part of a link dialog. The user browses for a report set, picks one
 * of its reports in the combo box, and may then choose target components. Getters expose the set
 * name, the report instance name, the view name and the display name. The fields reportSet,
 * report, linkTargetInfo and curReportId are shared by the handlers. Browsing loads a set and
 * selects its first report, a new combo selection replaces report and drops the chosen components,
 * and cleaning empties the fields. The combo box's item listener is detached before the box is
 * cleared and re-attached by setReportCbBox, so refilling the box does not run itemStateChanged.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.ui.dialogs.common.SelectReportDialog;

import guitools.swing.component.customcombobox.LinkCustomComboBox;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.report.JetRptDataContainer;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.util.ReportTools;

public class SubLinkPanel extends CommonContainer implements ActionListener, ItemListener, ListSelectionListener {
	protected JButton browseBtn = null;
	protected JButton cleanBtn = null;
	protected JTextField reportSetText = null;
	protected JComboBox reportCbBox = null;
	protected JTabbedPane tabPanel = null;
	protected JCheckBox ckBox = null;
	protected JLabel selectreportLabel = null;
	protected JLabel sheetLabel = null;
	protected JDialog parent;
	protected JetRptReportSet reportSet;
	protected JetRptReport report;
	protected JPanel optionPane;
	protected LinkCustomComboBox linkTargetFrame = null;
	protected JTextField componentsText = null;
	protected JButton chooseComBtn = null;
	protected ChooseComponentsDialog chooseComponentsDialog;
	private JPanel linkPanel = null;
	private int linkType = 0;
	protected boolean isRemove = false;

	private JLabel componentsLabel = null;

	protected TargetCompsNameInfo linkTargetInfo = null;

	private String curReportId;

	/**
	 * The container must be a JDialog because of the cast. The components are looked up and wired
	 * before the dialog is shown.
	 */
	public SubLinkPanel(Container panel, boolean isShowOption, boolean isShowClean, int linkType) {
		super(panel);
		parent = (JDialog) panel;
		this.linkType = linkType;

		initComponents(isShowOption, isShowClean);
		simpleContainer.showDialog();
	}

	private void initComponents(boolean isShowOption, boolean isShowClean) {
		selectreportLabel = (JLabel) simpleContainer.getElement("selectreportLabel");

		sheetLabel = (JLabel) simpleContainer.getElement("sheetLabel");

		browseBtn = (JButton) simpleContainer.getElement("browseBtn");
		browseBtn.addActionListener(this);
		cleanBtn = (JButton) simpleContainer.getElement("cleanBtn");
		cleanBtn.addActionListener(this);
		cleanBtn.setVisible(isShowClean);
		reportSetText = (JTextField) simpleContainer.getElement("selectreportTField");
		reportSetText.setEditable(false);
		reportCbBox = (JComboBox) simpleContainer.getElement("hyperlinkCbBox");
		// Choosing a report inside the set is possible only when ReportCapability reports a page
		// report.
		reportCbBox.setEnabled(ReportCapability.isPageReport());
		linkPanel = (JPanel) simpleContainer.getElement("linkPanel");
		componentsText = (JTextField) simpleContainer.getElement("linkPanel.componentsTField");
		componentsText.setEditable(false);
		chooseComBtn = (JButton) simpleContainer.getElement("linkPanel.chooseComBtn");
		chooseComBtn.addActionListener(this);
		// This stays disabled until browsing loads a report set.
		chooseComBtn.setEnabled(false);
		componentsLabel = (JLabel) simpleContainer.getElement("componentsLabel");
		JTabbedPane tabbedPane = (JTabbedPane) simpleContainer.getElement("tabbedPane");
		JTabbedPane subtabbedPane = (JTabbedPane) simpleContainer.getElement("subtabbedPane");
		JTabbedPane reportlinkPane = (JTabbedPane) simpleContainer.getElement("reportlinkPane");
		// linkType decides which of the three tab panes stays visible and receives tabs through
		// createTabPane. Any value other than the two checked here keeps tabbedPane and the link
		// panel.
		if (linkType == LinkTools.USEFORLINKREPORT) {
			linkPanel.setVisible(false);
			tabbedPane.setVisible(false);
			subtabbedPane.setVisible(false);
			componentsLabel.setVisible(false);
			tabPanel = reportlinkPane;
		} else if (linkType == LinkTools.UESFORSUBREPORT) {
			linkPanel.setVisible(false);
			tabbedPane.setVisible(false);
			reportlinkPane.setVisible(false);
			componentsLabel.setVisible(false);
			tabPanel = subtabbedPane;
		} else {
			componentsLabel.setVisible(true);
			subtabbedPane.setVisible(false);
			reportlinkPane.setVisible(false);
			tabPanel = tabbedPane;
		}
		optionPane = (JPanel) simpleContainer.getElement("optionPane");
		optionPane.setVisible(isShowOption);
		ckBox = (JCheckBox) simpleContainer.getElement("optionPane.useCkBox");
		ckBox.setSelected(true);
		linkTargetFrame = (LinkCustomComboBox) simpleContainer.getElement("optionPane.linkTargetFrame");

		linkTargetFrame.setValues(LinkDialog.linkTargetFrameValues);
		linkTargetFrame.setSpecialTable(LinkDialog.specialTable);
		// The target-frame combo box is registered as its own item listener.
		linkTargetFrame.addItemListener(linkTargetFrame);
	}

	public void actionPerformed(java.awt.event.ActionEvent evt) {
		Object obj = evt.getSource();

		if (obj == browseBtn) {
			clickBrowseBtn();
		} else if (obj == cleanBtn) {
			clickCleanBtn();
		} else if (obj == chooseComBtn) {
			clickChooseCompBtn();
		}
	}

	/**
	 * Loads the set through DesignerWrapAPI, which writes a message into picName. That message is
	 * shown when no set is returned. As a side effect the method also sets the reportSet field,
	 * which clickBrowseBtn reads instead of the return value.
	 */
	public JetRptReportSet getSelectedRptSet(String rptName) {
		StringBuffer picName = new StringBuffer();
		reportSet = DesignerWrapAPI.getRptReportSet(rptName, picName);

		if (reportSet == null) {
			ShowMessageDialog.showMessageDialog(parent, picName.toString());
		} else {
			DisplayNameManager.convertDisplayName(reportSet);
		}

		return reportSet;
	}

	/**
	 * Appends one ReportNameInfo per report name, in the order the set returns them; it does not
	 * remove existing items. The item listener is added even when reportSet is null, so callers
	 * detach it beforehand to avoid registering it twice.
	 */
	public void setReportCbBox(JetRptReportSet reportSet) {
		if (reportSet != null) {
			for (int i = 0; i < reportSet.getAllReportsName().length; i++) {
				String instName = reportSet.getAllReportsName()[i];
				String dispName = reportSet.getReport(reportSet.getAllReportsName()[i]).getDisplayName();
				ReportNameInfo reportNameInfo = new ReportNameInfo(instName, dispName);
				reportCbBox.addItem(reportNameInfo);
			}
			curReportId = reportSet.getCurReportId();
		}
		reportCbBox.addItemListener(this);
	}

	/**
	 * Selects the first item whose instance name matches; with no match the selection is left
	 * unchanged.
	 */
	protected void selectReportName(String rptInstName) {
		for (int i = 0; i < reportCbBox.getItemCount(); i++) {
			ReportNameInfo reportNameInfo = (ReportNameInfo) reportCbBox.getItemAt(i);

			if (reportNameInfo.getInstName().equals(rptInstName)) {
				reportCbBox.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * If no report was picked, rptFilePathName stays null and nothing changes. Otherwise the combo
	 * box is rebuilt from the new set.
	 */
	protected void clickBrowseBtn() {
		String rptFilePathName = null;
		String rptName = null;
		SelectReportDialog selRpt = new SelectReportDialog(parent, "Select a Report", false);

		if (selRpt.getRptName() != null) {
			rptName = selRpt.getRptName();
			rptFilePathName = selRpt.getRptSetName();
		}

		if (rptFilePathName != null) {
			reportCbBox.removeItemListener(this);
			reportCbBox.removeAllItems();

			getSelectedRptSet(rptName);
			reportSetText.setText(rptFilePathName);

			if (reportSet != null) {
				curReportId = reportSet.getCurReportId();
				setReportCbBox(reportSet);
				reportCbBox.setSelectedIndex(0);// set reportCbBox selected index
												// is 0.
				report = reportSet.getReport(((ReportNameInfo) reportCbBox.getSelectedItem()).getInstName());// set the selected report.
				// Any chosen components belonged to the previous report, so they are dropped and
				// choosing is enabled again.
				linkTargetInfo = null;
				componentsText.setText("");
				chooseComBtn.setEnabled(true);
			}
		}
	}

	/**
	 * When components have already been chosen, the first instance name is resolved in the current
	 * report to a data container, and that container's data set goes to the dialog. Otherwise the
	 * data set passed is null.
	 */
	protected void clickChooseCompBtn() {
		JetRptDataContainer dataCont;
		JetRptDataSet dataSet = null;
		if (linkTargetInfo != null && linkTargetInfo.getInstNames().size() > 0) {
			dataCont =
					(JetRptDataContainer) report.nameToObject((String) linkTargetInfo.getInstNames()
							.elementAt(0));
			dataSet = (JetRptDataSet) ReportTools.getDataSet(dataCont);
		}

		chooseComponentsDialog = new ChooseComponentsDialog(parent, report, dataSet, linkTargetInfo, true);
	}

	/**
	 * The listener is removed and not re-attached here; the next browse re-attaches it through
	 * setReportCbBox. The report and reportSet fields keep their previous values.
	 */
	protected void clickCleanBtn() {
		reportSetText.setText("");
		reportCbBox.removeItemListener(this);
		reportCbBox.removeAllItems();
		chooseComBtn.setEnabled(false);
		componentsText.setText("");
		linkTargetInfo = null;
	}

	public void createTabPane(String title, JPanel panel) {
		tabPanel.addTab(title, panel);
	}

	public JPanel getPanel() {
		// The layout is set again on each call before the shared panel is returned.
		simpleContainer.getPanel().setLayout(new BorderLayout());

		return simpleContainer.getPanel();
	}

	/**
	 * This runs for both deselect and select events, and each one re-reads the current selection
	 * into report.
	 */
	public void itemStateChanged(java.awt.event.ItemEvent evt) {
		Object obj = evt.getSource();
		if (obj == reportCbBox) {
			report = reportSet.getReport(((ReportNameInfo) reportCbBox.getSelectedItem()).getInstName());
			componentsText.setText("");
			linkTargetInfo = null;
		}
	}

	public String getReportSetName() {
		return reportSetText.getText();
	}

	public String getReportName() {
		// Returns null when the combo box is empty, that is before a browse or after cleaning.
		if (reportCbBox.getItemCount() > 0) {
			return ((ReportNameInfo) reportCbBox.getSelectedItem()).getInstName();
		} else {
			return null;
		}
	}

	public String getViewName() {
		if (reportCbBox.getItemCount() > 0) {
			// The view comes from the report field, so it follows the last selection handled.
			return report.getCurViewName();
		} else {
			return null;
		}
	}

	public String getSubDispName() {
		if (reportCbBox.getItemCount() > 0) {
			return ((ReportNameInfo) reportCbBox.getSelectedItem()).getDisplayName();
		} else {
			return null;
		}
	}

	/**
	 * The selected index, including -1 for a custom entry, is boxed as a key into
	 * LinkDialog.refTable. The table must hold an entry for every such index.
	 */
	protected int getLinkTargetFrameValue() {
		Integer index = new Integer(linkTargetFrame.getSelectedIndex());

		if (index.intValue() == -1) {
			// -1 indicates the customized option..
			return ((Integer) LinkDialog.refTable.get(index)).intValue();
		}
		return ((Integer) LinkDialog.refTable.get(index)).intValue();
	}

	protected String getCusTargetFrameValue() {
		// Custom text is returned only for the custom entry, which has index -1; any listed entry
		// yields an empty string.
		if (linkTargetFrame.getSelectedIndex() == -1) {
			// -1 indicates the customized option..
			return linkTargetFrame.getCustomValue();
		} else {
			return "";
		}
	}

	public void valueChanged(ListSelectionEvent e) {
	}

	/**
	 * Reverse lookup in refTable: it returns the key (a combo index) whose value equals
	 * selectedValue. For example, if 2 maps to 5, an argument of 5 gives 2. Hashtable order is
	 * unspecified, so if two keys share a value either may come back; no match gives 0.
	 */
	protected int getLinkRefValue(int selectedValue) {
		Enumeration keys = LinkDialog.refTable.keys();
		while (keys.hasMoreElements()) {
			Integer index = (Integer) (keys.nextElement());
			if (((Integer) LinkDialog.refTable.get(index)).intValue() == selectedValue) {
				return index.intValue();
			}
		}
		return 0;
	}

	/**
	 * The id saved when the report set was loaded.
	 */
	public String getDesReportSheetName() {
		return curReportId;
	}
}
