/*
 * Shows a dialog of data buffer statistics for a report run, with a report tree of the report and
 * its subreports, and a template tree of the containers and datasets of the chosen report. The
 * constructor looks up the layout's components and builds the report tree. It then selects the
 * tree's first row and builds the template tree for that report, and only then shows the dialog.
 * Selecting a report rebuilds the template tree in place and picks a default node; selecting a
 * container or dataset node fills the matching detail panel, and only one panel is visible at a
 * time. Sizes are rendered as HTML labels scaled to bytes, KB, MB or GB, and the whole runtime
 * info can be saved as XML.
 */
package com.mirevo.designer.ui.databufferinfo;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.SelectNode;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptReport;
import jet.rptservice.util.ContainerRunInfo;
import jet.rptservice.util.DataBufferRunInfo;
import jet.rptservice.util.ReportTree;
import jet.rptservice.util.ReportViewRuntimeInfo;

/**
 * Holds the components fetched from the layout plus the runtime info and report it was opened
 * with; it listens to both trees and both buttons itself and tells them apart by event source.
 */
public class DataBufferInformationDialog extends CommonContainer implements
		TreeSelectionListener, ActionListener {
	private JDialog dialog = null;
	private JTree reportTree = null;
	private JTree templateTree = null;
	private JScrollPane reportScrollPane = null;
	private JScrollPane templateScrollPane = null;
	private JPanel containerDetailPanel = null;
	private JPanel datasetDetailPanel = null;

	// About Container Detail Window
	private JLabel containerTotalMemoryValueLabel = null;
	private JLabel containerMaxUsedBufferSizeValueLabel = null;
	private JLabel containerRecordsPerPageValueLabel = null;
	private JLabel containerMaxPageNumberValueLabel = null;
	private JLabel containerDatasetInfoValueLabel = null;
	private JLabel containerInheritValueLabel = null;
	private JLabel containerRawBufferSizeValueLabel = null;
	private JLabel containerRawBufferNumValueLabel = null;
	private JLabel containerGroupBufferSizeValueLabel = null;
	private JLabel containerGroupBufferNumValueLabel = null;
	
	// About Dataset Detail Window
	private JLabel datasetMaxUsedBufferSizeValueLabel = null;
	private JLabel datasetRecordsPerPageValueLabel = null;
	private JLabel datasetMaxPageNumberValueLabel = null;
	private JLabel datasetRawBufferSizeValueLabel = null;
	private JLabel datasetRawBufferNumValueLabel = null;
	private JLabel datasetGroupBufferSizeValueLabel = null;
	private JLabel datasetGroupBufferNumValueLabel = null;
	
	private JLabel containerMaxUsedBufferSizeLabel = null;
	private JLabel containerRecordsPerPageLabel = null;
	private JLabel containerMaxPageNumberLabel = null;
	private JLabel containerDatasetInfoLabel = null;
	private JLabel containerInheritLabel = null;
	private JLabel containerRawBufferSizeLabel = null;
	private JLabel containerRawBufferNumLabel = null;
	private JLabel containerGroupBufferSizeLabel = null;
	private JLabel containerGroupBufferNumLabel = null;
	
	private JButton closeButton = null;
	private JButton saveAsButton = null;

	/**
	 * Source of every figure shown and of the data written by save; it is assigned once, in the
	 * constructor.
	 */
	private ReportViewRuntimeInfo runtimeInfo;
	private JetRptReport report;
	/**
	 * Null until initTrees builds the template tree; valueChanged reuses it to rebuild that tree
	 * on each report selection and ignores report selections while it is null.
	 */
	private DataBufferTemplateResource templateResource;
	/**
	 * Hidden together with the container detail labels when the selected node has no statistics.
	 */
	private JSeparator containerSeparator = null;
	
	/**
	 * Order matters: components must be fetched before initTrees uses the scroll panes and labels,
	 * and the dialog is shown only after both trees are filled.
	 */
	public DataBufferInformationDialog(Container ui, ReportViewRuntimeInfo runtimeInfo, JetRptReport report) {
		super(ui);
		this.runtimeInfo = runtimeInfo;
		this.report = report;
		initComponents();
		initTrees();
		UiComponentLocator.showDialog();
	}
	
	private void initComponents() {
		dialog = UiComponentLocator.getDialog();
		reportScrollPane = (JScrollPane) UiComponentLocator.getElement("resourcePanel.reportSPane");
		templateScrollPane = (JScrollPane) UiComponentLocator.getElement("resourcePanel.resourceSPane");
		containerDetailPanel = (JPanel) UiComponentLocator.getElement("containerDetailPanel");
		// The dialog starts on the container panel; the dataset panel stays hidden until a dataset
		// node is chosen.
		containerDetailPanel.setVisible(true);
		datasetDetailPanel = (JPanel) UiComponentLocator.getElement("datasetDetailPanel");
		datasetDetailPanel.setVisible(false);
		containerSeparator = (JSeparator) UiComponentLocator.getElement("containerDetailPanel.separator");
		
		// The total memory caption is a local because it is never toggled; it stays visible even
		// when the other detail labels are hidden.
		JLabel containerTotalMemoryLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerTotalmemoryLabel");
		// Wrapping the caption text in HTML tags makes Swing render it as HTML, so a long caption
		// can wrap inside the label's bounds instead of being cut off.
		containerTotalMemoryLabel.setText("<HTML>" + containerTotalMemoryLabel.getText() + "</HTML>");
		containerTotalMemoryValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerTotalmemoryValueLabel");
		containerMaxUsedBufferSizeValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerMaxUsedBufferSizeValueLabel");
		containerRecordsPerPageValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerRecordsPerPageValueLabel");
		containerMaxPageNumberValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerMaxPageNumberValueLabel");
		containerDatasetInfoValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerDatasetInformationValueLabel");
		containerInheritValueLabel  = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerInheritValueLabel");
		containerRawBufferSizeValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerRawBufferSizeValueLabel");
		containerRawBufferNumValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerRawBufferNumberValueLabel");
		containerGroupBufferSizeValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerGroupBufferSizeValueLabel");
		containerGroupBufferNumValueLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerGroupBufferNumberValueLabel");
		
		datasetMaxUsedBufferSizeValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetMaxUsedBufferSizeValueLabel");
		datasetRecordsPerPageValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetRecordsPerPageValueLabel");
		datasetMaxPageNumberValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetMaxPageNumberValueLabel");
		datasetRawBufferSizeValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetRawBufferSizeValueLabel");
		datasetRawBufferNumValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetRawBufferNumberValueLabel");
		datasetGroupBufferSizeValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetGroupBufferSizeValueLabel");
		datasetGroupBufferNumValueLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetGroupBufferNumberValueLabel");
		
		// Unlike the total memory caption, these container captions are kept as fields because
		// setDetailsVisible hides and shows them.
		containerMaxUsedBufferSizeLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerMaxUsedBufferSizeLabel");
		containerMaxUsedBufferSizeLabel.setText("<HTML>" + containerMaxUsedBufferSizeLabel.getText() + "</HTML>");
		containerRecordsPerPageLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerRecordsPerPageLabel");
		containerRecordsPerPageLabel.setText("<HTML>" + containerRecordsPerPageLabel.getText() + "</HTML>");
		containerMaxPageNumberLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerMaxPageNumberLabel");
		containerMaxPageNumberLabel.setText("<HTML>" + containerMaxPageNumberLabel.getText() + "</HTML>");
		containerDatasetInfoLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerDatasetInformationLabel");
		containerDatasetInfoLabel.setText("<HTML>" + containerDatasetInfoLabel.getText() + "</HTML>");
		containerInheritLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerInheritLabel");
		containerInheritLabel.setText("<HTML>" + containerInheritLabel.getText() + "</HTML>");
		containerRawBufferSizeLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerRawBufferSizeLabel");
		containerRawBufferSizeLabel.setText("<HTML>" + containerRawBufferSizeLabel.getText() + "</HTML>");
		containerRawBufferNumLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerRawBufferNumberLabel");
		containerRawBufferNumLabel.setText("<HTML>" + containerRawBufferNumLabel.getText() + "</HTML>");
		containerGroupBufferSizeLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerGroupBufferSizeLabel");
		containerGroupBufferSizeLabel.setText("<HTML>" + containerGroupBufferSizeLabel.getText() + "</HTML>");
		containerGroupBufferNumLabel = (JLabel) UiComponentLocator.getElement("containerDetailPanel.containerGroupBufferNumberLabel");
		containerGroupBufferNumLabel.setText("<HTML>" + containerGroupBufferNumLabel.getText() + "</HTML>");
		
		// Dataset captions are locals: they are only wrapped in HTML here and never toggled one by
		// one, since the whole dataset panel is shown or hidden instead.
		JLabel datasetMaxUsedBufferSizeLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetMaxUsedBufferSizeLabel");
		datasetMaxUsedBufferSizeLabel.setText("<HTML>" + datasetMaxUsedBufferSizeLabel.getText() + "</HTML>");
		JLabel datasetRecordsPerPageLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetRecordsPerPageLabel");
		datasetRecordsPerPageLabel.setText("<HTML>" + datasetRecordsPerPageLabel.getText() + "</HTML>");
		JLabel datasetMaxPageNumberLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetMaxPageNumberLabel");
		datasetMaxPageNumberLabel.setText("<HTML>" + datasetMaxPageNumberLabel.getText() + "</HTML>");
		JLabel datasetRawBufferSizeLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetRawBufferSizeLabel");
		datasetRawBufferSizeLabel.setText("<HTML>" + datasetRawBufferSizeLabel.getText() + "</HTML>");
		JLabel datasetRawBufferNumLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetRawBufferNumberLabel");
		datasetRawBufferNumLabel.setText("<HTML>" + datasetRawBufferNumLabel.getText() + "</HTML>");
		JLabel datasetGroupBufferSizeLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetGroupBufferSizeLabel");
		datasetGroupBufferSizeLabel.setText("<HTML>" + datasetGroupBufferSizeLabel.getText() + "</HTML>");
		JLabel datasetGroupBufferNumLabel = (JLabel) UiComponentLocator.getElement("datasetDetailPanel.datasetGroupBufferNumberLabel");
		datasetGroupBufferNumLabel.setText("<HTML>" + datasetGroupBufferNumLabel.getText() + "</HTML>");
		
		// Both buttons report to actionPerformed, which tells them apart by source.
		closeButton = (JButton) UiComponentLocator.getElement("closeBtn");
		closeButton.addActionListener(this);
		saveAsButton = (JButton) UiComponentLocator.getElement("saveasBtn");
		saveAsButton.addActionListener(this);
	}
	
	private void initTrees() {
		// The report tree is built from the current report known to DataInfo together with the
		// runtime info, not from the report field.
		DataBufferReportResource dataBufferReportResource = new DataBufferReportResource(DataInfo.getCurReport(), runtimeInfo);
		// getElementResource builds the tree that getTree returns, so it must run first.
		dataBufferReportResource.getElementResource();
		reportTree = dataBufferReportResource.getTree();
		reportScrollPane.setViewportView(reportTree);
		reportTree.addTreeSelectionListener(this);
		// Selecting row 0 fires valueChanged for the report tree, but templateResource is still
		// null at this point, so that call returns early and the template tree is built below
		// instead.
		reportTree.setSelectionRow(0);

		// The label reads as the report display name, a colon and the formatted total buffer size,
		// for example "Name: 1.5MB" in bold HTML.
		containerTotalMemoryValueLabel.setText("<HTML>" + report.getDisplayName() + ": " + formatSize(runtimeInfo.getTotalBufferSize()) + "</HTML>");
		FontMetrics fn = containerTotalMemoryValueLabel.getFontMetrics(containerTotalMemoryValueLabel.getFont());
		int x = containerTotalMemoryValueLabel.getX();
		int y = containerTotalMemoryValueLabel.getY();
		int width = containerTotalMemoryValueLabel.getWidth();
		int height = 17;
		// The new width is the pixel width of the full label text minus the width of a fixed
		// markup string, so the width of the tag characters is taken off; the height is fixed at
		// 17.
		containerTotalMemoryValueLabel.setBounds(x, y, fn.stringWidth(containerTotalMemoryValueLabel.getText()) - fn.stringWidth("<HTML><HTML><B></B></HTML></HTML>"), height);
		
		int newWidth = containerTotalMemoryValueLabel.getWidth();
		x = dialog.getX();
		y = dialog.getY();
		height = dialog.getHeight();
		
		// widen the dialog by twice the growth of the total memory label
		dialog.setBounds(x, y, 600 + (newWidth - width + 3) * 2, height);
		
		// Row 0 was selected above, so this is the root node, and its user object is the top-level
		// ReportTree.
		DefaultMutableTreeNode selectedReportNode = (DefaultMutableTreeNode) reportTree.getLastSelectedPathComponent();
		// This local ReportTree shadows the JTree field of the same name for the rest of the
		// method.
		ReportTree reportTree = (ReportTree) selectedReportNode.getUserObject();
		templateResource = new DataBufferTemplateResource(reportTree, runtimeInfo);
		templateResource.getElementResource();
		templateTree = templateResource.getTree();
		templateScrollPane.setViewportView(templateTree);
		// The listener is added only after the tree is filled; selectDefaultNode then picks the
		// first node to show.
		templateTree.addTreeSelectionListener(this);
		selectDefaultNode();
	}
	
	/**
	 * Walks the template tree in the order of depthFirstEnumeration, which visits children before
	 * their parent, and stops at the first node that holds a ContainerRunInfo or a
	 * DataBufferRunInfo. A container node shows the container panel and fills it directly; a
	 * dataset node only switches to the dataset panel and selects the node. If neither kind is
	 * found, the container panel stays up with its details hidden, and the total memory labels are
	 * left as they are.
	 */
	private void selectDefaultNode() {
		boolean isfound = false;
		Enumeration enumeration = ((DefaultMutableTreeNode) templateTree.getModel().getRoot()).depthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			DefaultMutableTreeNode selectedPathComponent = (DefaultMutableTreeNode) enumeration.nextElement();
		    if (selectedPathComponent.getUserObject() instanceof ContainerRunInfo) {
		    	isfound = true;
		    	containerDetailPanel.setVisible(true);
				datasetDetailPanel.setVisible(false);
		    	SelectNode.selectNode(templateTree, selectedPathComponent);
		    	ContainerRunInfo containerRunInfo = (ContainerRunInfo) selectedPathComponent.getUserObject();
				showContainerInfo(containerRunInfo);
		    	break;
		    }
		    else if (selectedPathComponent.getUserObject() instanceof DataBufferRunInfo) {
		    	isfound = true;
		    	containerDetailPanel.setVisible(false);
		    	datasetDetailPanel.setVisible(true);
		    	SelectNode.selectNode(templateTree, selectedPathComponent);
		    	break;
		    }
		}
		if (!isfound) {
			containerDetailPanel.setVisible(true);
			datasetDetailPanel.setVisible(false);
			this.setDetailsVisible(false);
		}
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object src = e.getSource();
		if (src == templateTree) {
			DefaultMutableTreeNode selectedPathComponent = (DefaultMutableTreeNode) templateTree.getLastSelectedPathComponent();
			// An empty selection leaves the panels as they are.
			if (selectedPathComponent == null)
				return;
			// A container node turns the container details back on, since an earlier String node
			// may have hidden them.
			if (selectedPathComponent.getUserObject() instanceof ContainerRunInfo) {
				containerDetailPanel.setVisible(true);
				datasetDetailPanel.setVisible(false);
				this.setDetailsVisible(true);
				ContainerRunInfo containerRunInfo = (ContainerRunInfo) selectedPathComponent.getUserObject();
				this.showContainerInfo(containerRunInfo);
				
			} else if (selectedPathComponent.getUserObject() instanceof DataBufferRunInfo) {
				containerDetailPanel.setVisible(false);
				datasetDetailPanel.setVisible(true);
				DataBufferRunInfo datasetRunInfo = (DataBufferRunInfo) selectedPathComponent.getUserObject();
				this.showDatasetInfo(datasetRunInfo);
				
			} else if (selectedPathComponent.getUserObject() instanceof String) {
				containerDetailPanel.setVisible(true);
				datasetDetailPanel.setVisible(false);
				this.setDetailsVisible(false);
			}
			
		} else if (src == reportTree) {
			DefaultMutableTreeNode selectedReportNode = (DefaultMutableTreeNode) reportTree.getLastSelectedPathComponent();
			if (selectedReportNode == null)
				return;
			// Report selections that arrive before initTrees has built the template tree, such as
			// the one from setSelectionRow(0), stop here.
			if (templateResource == null || templateTree == null)
				return;
			
			// The template tree keeps its root node and only its children are replaced: first with
			// the container nodes for the chosen report, then with dataset nodes added under the
			// node returned by that first call.
			DefaultMutableTreeNode rootnode = (DefaultMutableTreeNode) templateTree.getModel().getRoot();
			if (rootnode.getChildCount() > 0)
				rootnode.removeAllChildren();
			// This local ReportTree shadows the JTree field of the same name.
			ReportTree reportTree = (ReportTree) selectedReportNode.getUserObject();
			DefaultMutableTreeNode newnode = templateResource.getDataContainerNode(rootnode, reportTree);
			newnode = templateResource.getDatasetNode(newnode, reportTree);
			// updateUI makes the tree redraw after its nodes were changed directly instead of
			// through DefaultTreeModel events.
			templateTree.updateUI();
			ExpandTree.expandTree(templateTree, newnode);
			// Picking a default node again refreshes the detail panel for the newly chosen report.
			selectDefaultNode();
		}
	}
	
	/**
	 * Fills the container panel: the buffer figures come from the container's DataBufferRunInfo,
	 * while the inherit flag comes from the container itself.
	 */
	private void showContainerInfo(ContainerRunInfo containerInfo) {
		DataBufferRunInfo containerRunInfo = containerInfo.getDataBufferRuntimeInfo();
		//Max Used Buffer Size
		containerMaxUsedBufferSizeValueLabel.setText(formatSize(containerRunInfo.getMaxUsedBufferSize()));
		
		//Rows Per Page 
		if (containerRunInfo.getRecordsPerPage() == -1) {
			containerRecordsPerPageValueLabel.setText("<HTML><B>" + "default" + "</B><HTML>");
		} else {
			containerRecordsPerPageValueLabel.setText("<HTML><B>" + String.valueOf(containerRunInfo.getRecordsPerPage()) + "</B><HTML>");
		}
		
		// Max Page Number
		if (containerRunInfo.getMaxPageNumber() == -1) {
			containerMaxPageNumberValueLabel.setText("<HTML><B>" + "default" + "</B><HTML>");
		} else {
			containerMaxPageNumberValueLabel.setText("<HTML><B>" + String.valueOf(containerRunInfo.getMaxPageNumber()) + "</B><HTML>");
		}
		//Data Set Name
		if (containerRunInfo.getDisplayName() != null && containerRunInfo.getDisplayName().trim().equals("")) {
		   containerDatasetInfoValueLabel.setText("<HTML><B>" + containerRunInfo.getDataSetName() + "</B><HTML>");
		} else {
		   containerDatasetInfoValueLabel.setText("<HTML><B>" + containerRunInfo.getDisplayName() + "</B><HTML>");
		}

		//Inherit 
		containerInheritValueLabel.setText("<HTML><B>" + String.valueOf(containerInfo.getDataInherit()) + "</B><HTML>");
		//Raw data buffer
		//Buffer Size
		containerRawBufferSizeValueLabel.setText(formatSize(containerRunInfo.getMaxRawBufferSize()));
		//Buffer Number
		containerRawBufferNumValueLabel.setText("<HTML><B>" + String.valueOf(containerRunInfo.getMaxRawBufferNum()) + "</B><HTML>");
		//Group Buffer
		containerGroupBufferSizeValueLabel.setText(formatSize(containerRunInfo.getMaxGroupBufferSize()));
		//Buffer Number
		containerGroupBufferNumValueLabel.setText("<HTML><B>" + String.valueOf(containerRunInfo.getMaxGroupBufferNum()) + "</B><HTML>");	
		
	}
	
	/**
	 * Fills the dataset panel with the same rules as the container panel, minus the dataset name
	 * and inherit rows, which this panel's fields do not include.
	 */
	private void showDatasetInfo(DataBufferRunInfo datasetRunInfo) {
		//Max Used Buffer Size
		datasetMaxUsedBufferSizeValueLabel.setText(formatSize(datasetRunInfo.getMaxUsedBufferSize()));
		
		//Rows Per Page 
		if (datasetRunInfo.getRecordsPerPage() == -1) {
			datasetRecordsPerPageValueLabel.setText("<HTML><B>" + "default" + "</B><HTML>");
		} else {
			datasetRecordsPerPageValueLabel.setText("<HTML><B>" + String.valueOf(datasetRunInfo.getRecordsPerPage()) + "</B><HTML>");
		}
		
		// Max Page Number
		if (datasetRunInfo.getMaxPageNumber() == -1) {
			datasetMaxPageNumberValueLabel.setText("<HTML><B>" + "default" + "</B><HTML>");
		} else {
			datasetMaxPageNumberValueLabel.setText("<HTML><B>" + String.valueOf(datasetRunInfo.getMaxPageNumber()) + "</B><HTML>");
		}
		
		//Raw data buffer
		//Buffer Size
		datasetRawBufferSizeValueLabel.setText(formatSize(datasetRunInfo.getMaxRawBufferSize()));
		//Buffer Number
		datasetRawBufferNumValueLabel.setText("<HTML><B>" + String.valueOf(datasetRunInfo.getMaxRawBufferNum()) + "</B><HTML>");
		//Group Buffer
		datasetGroupBufferSizeValueLabel.setText(formatSize(datasetRunInfo.getMaxGroupBufferSize()));
		//Buffer Number
		datasetGroupBufferNumValueLabel.setText("<HTML><B>" + String.valueOf(datasetRunInfo.getMaxGroupBufferNum()) + "</B><HTML>");	
		
	}
	
	/**
	 * Shows or hides the separator and every caption and value label of the container panel except
	 * the total memory pair, so a node without statistics still shows the report total.
	 */
	private void setDetailsVisible(boolean visible) {
		this.containerSeparator.setVisible(visible);
		this.containerMaxUsedBufferSizeValueLabel.setVisible(visible);
		this.containerRecordsPerPageValueLabel.setVisible(visible);
		this.containerMaxPageNumberValueLabel.setVisible(visible);
		this.containerDatasetInfoValueLabel.setVisible(visible);
		this.containerInheritValueLabel.setVisible(visible);
		this.containerRawBufferSizeValueLabel.setVisible(visible);
		this.containerRawBufferNumValueLabel.setVisible(visible);
		this.containerGroupBufferSizeValueLabel.setVisible(visible);
		this.containerGroupBufferNumValueLabel.setVisible(visible);
		
		this.containerMaxUsedBufferSizeLabel.setVisible(visible);
		this.containerRecordsPerPageLabel.setVisible(visible);
		this.containerMaxPageNumberLabel.setVisible(visible);
		this.containerDatasetInfoLabel.setVisible(visible);
		this.containerInheritLabel.setVisible(visible);
		this.containerRawBufferSizeLabel.setVisible(visible);
		this.containerRawBufferNumLabel.setVisible(visible);
		this.containerGroupBufferSizeLabel.setVisible(visible);
		this.containerGroupBufferNumLabel.setVisible(visible);
	}
	
	/**
	 * Picks the largest unit whose integer quotient is above zero and formats the number with at
	 * most two decimals, in bold HTML. For example, 1536 / 1024 = 1 but 1536 / 1048576 = 0, so
	 * 1536 shows as 1.5KB, while 512 shows as 512bytes. A negative size fails the first test and
	 * is shown in bytes, and because an int stays below 2^31, the GB branch shows at most 2.
	 */
	private String formatSize(int bytes) {
		String str = "";
		DecimalFormat df = new DecimalFormat("0.##");
		if (bytes / 1024 > 0) {
			if (bytes / 1048576 > 0) {
				if (bytes / 1073741824 > 0 ) {
					str = "<HTML><B>" + df.format((double)bytes / 1073741824) + "</B>" + "GB" + "</HTML>";
				} else {
					str = "<HTML><B>" + df.format((double)bytes / 1048576) + "</B>" + "MB" + "</HTML>";
				}
			} else {
				str = "<HTML><B>" + df.format((double)bytes / 1024) + "</B>" + "KB" + "</HTML>";
			}
		} else {
			str = "<HTML><B>" + String.valueOf(bytes) + "</B>" + "bytes" + "</HTML>";
		}
		return str;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton) {
			dialog.dispose();
		} else if (e.getSource() == saveAsButton) {
			saveAs();
		}
	}
	
	/**
	 * Proposes a file name built from the current model file name, the report display name and a
	 * fixed suffix, and passes the current catalog file's path as the starting location.
	 */
	private void saveAs() {
		String defaultName = DataInfo.getCurModelFileName() + "_" + report.getDisplayName() + "_" + "DataBufferInfo.xml";
		CustomFileChooser chooser = new CustomFileChooser();
		chooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("DATA_BUFFER_INFO_SAVE"), 
				JDesgResource.getMessage("MNC_SAVE").charAt(0), 1, 
				new File(defaultName), ".xml", "XML File(*.xml)", new File(DataInfo.getCurCatFile().getAbsolutePath()), false);
        if (chooser.isOk()) {
            String newFileName = chooser.getFileName();

            // The extension test ignores case, so a name ending in .XML or .Xml is kept as it is
            // and any other name gets .xml appended.
            if (!newFileName.toUpperCase().endsWith(".XML")) {
            	newFileName = newFileName + ".xml";
            }
            // The folder and file name are joined by plain concatenation, with no separator
            // inserted between them.
            String path = chooser.getPathName() + newFileName;
            File file = new File(path);
            // An existing file is deleted first; both branches then write to the same path.
            if (file.exists()) {
            	file.delete();
            	saveConfig(path);
            } else {
            	saveConfig(path);
            }
        }
	}
	
	/**
	 * saveDataBufferInfo must load the runtime info into the config before save writes it to the
	 * given path.
	 */
	private void saveConfig(String absolutePath) {
		DataBufferInfoConfig dataBufferInfoConfig = new DataBufferInfoConfig();
		dataBufferInfoConfig.saveDataBufferInfo(runtimeInfo);
		dataBufferInfoConfig.save(absolutePath);
	}
}
