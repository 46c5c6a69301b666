/*
 * Extends the library deploy-settings panel with a Connection tab and designer-side work after a
 * deploy. Tree selection and tab changes keep the Connection tab, treated as tab index 2, enabled
 * only while a node of type 2 is selected, and ask to save unconfirmed connection edits when the
 * user leaves that tab. Submitting runs the superclass deploy inside a progress dialog. It then
 * collects the fonts, style groups and map geo files referenced by the deployed reports or LC
 * files into the shared vectors, and opens DeployFontAndStyleDialog if any were found. Cancel logs
 * out of the server and disposes the owner dialog.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.misc.DeployNodeInfo;
import jet.client.api.misc.DeploySettingPanel;
import jet.jetc.ReadFailureException;
import jet.lc.logic.LCLogicFactory;
import jet.report.JReportUtil;

public class DesignerDeployPanel extends DeploySettingPanel implements ActionListener, TreeSelectionListener, ChangeListener {

	private static final long serialVersionUID = -6662942617546849633L;

	private JTabbedPane tabPane = new JTabbedPane();
	DeployToServerConnectPanel connectPanel;
	private JTree resourceTree = null;
	private Frame parentFrame = null;
	/**
	 * These public vectors gather resource paths, without duplicates, across all reports of one
	 * submit; onBtnSubmit empties the font and style-group vectors after each run.
	 */
	public Vector vecFontFiles = new Vector();
	public Vector styleGroupFiles = new Vector();
	public Vector gInfoGroupFiles = new Vector();
	private String serverUrl = null;
	private String currentPath = null;
	/**
	 * Deploy path read from the superclass each time the tree is built; onBtnBrowseFrom compares
	 * it with currentPath to detect a change of location.
	 */
	private String treeDeployPath = null;
	private String elementName = null;

	private JDialog ownerDialog = null;
	/**
	 * Index of the tab that was selected before the latest tab change, starting at 0; stateChanged
	 * uses it to tell entering the Connection tab from leaving it.
	 */
	private int clickedOk = 0;

	private MainStatusBarListener statusListener = null;

	public DesignerDeployPanel(JDialog dialog, Frame parentFrame, String url, String userId, String currentDplyPath, String catName,
			MainStatusBarListener statusListener) {
		super(dialog, parentFrame, url, userId, currentDplyPath, 5, true);

		this.ownerDialog = dialog;
		this.parentFrame = parentFrame;
		this.serverUrl = url;

		this.currentPath = currentDplyPath;
		this.elementName = catName;
		this.statusListener = statusListener;

		// Runs last because it needs ownerDialog, which is assigned above.
		initConnectionTab();
	}

	public DesignerDeployPanel(JDialog dialog, Frame parentFrame, String url, String userId, String currentDplyPath, String catName) {
		this(dialog, parentFrame, url, userId, currentDplyPath, catName, null);
	}

	private void initConnectionTab() {
		// The initial JTabbedPane is replaced by the superclass's own tab pane, so the listener
		// and the Connection tab are attached to the pane that is actually shown.
		tabPane = super.getTabPanel();

		tabPane.addChangeListener(this);

		connectPanel = new DeployToServerConnectPanel(ownerDialog);
		tabPane.add("Connection", connectPanel.getPanel());
		// The Connection tab starts disabled and is enabled only when valueChanged sees a node of
		// type 2.
		tabPane.setEnabledAt(2, false);
		connectPanel.setVisible(false);
	}

	protected void onBtnHelp() {
		JDesignerHelp.helpLink(Integer.valueOf(JDesgResource.getHelpLinkId("DesignerDeployDialog")));
	}

	/**
	 * Inside the anonymous DoingObject, super would refer to that class's parent, so the
	 * superclass submit is reached through this helper.
	 */
	private boolean submitDeploy(ActionEvent e) {
		return super.onBtnSubmit(e);
	}

	/**
	 * A field rather than a local, because the anonymous task assigns it and Java does not allow
	 * an anonymous class to assign an enclosing local variable.
	 */
	boolean deployOk = true;
	public boolean onBtnSubmit(final ActionEvent e) {
		if (statusListener != null)
			statusListener.setStatus(15);
		DoingDialog dlg = new DoingDialog(ownerDialog, true, new DoingObject() {
			public void doing() throws Exception {
				if (submitDeploy(e)) {
					deployOk = true;
					// The inherited isLC flag chooses between scanning the deployed reports and
					// scanning the deployed LC files.
					if (!isLC) {
						if (!deployRpts.isEmpty()) {
							getRptFiles(deployRpts, vecFontFiles, styleGroupFiles, gInfoGroupFiles);
							if (deployFontAndStyleNeeded(vecFontFiles, styleGroupFiles, gInfoGroupFiles)) {
								new DeployFontAndStyleDialog(parentFrame, serverUrl, vecFontFiles, styleGroupFiles, gInfoGroupFiles);
							}
						}
					} else {
						if (!deployLCs.isEmpty()) {
							getLCFiles(deployLCs, vecFontFiles, styleGroupFiles, gInfoGroupFiles);
							if (deployFontAndStyleNeeded(vecFontFiles, styleGroupFiles, gInfoGroupFiles)) {
								new DeployFontAndStyleDialog(parentFrame, serverUrl, vecFontFiles, styleGroupFiles, gInfoGroupFiles);
							}
						}
					}
				} else
					deployOk = false;
			}

			public Component getContent() {
				return null;
			}

			public void cancel() {
			}
		});
		if (statusListener != null)
			statusListener.setStatus(-1);
		// Empties the collected lists so the next submit starts from nothing.
		vecFontFiles.removeAllElements();
		styleGroupFiles.removeAllElements();
		Exception ex = dlg.getException();
		if (ex != null && JWLog.isError(2))
			JWLog.error(2, ex);

		// A failed deploy returns false without the finish prompt.
		if (!deployOk) {
			return false;
		}
		// A throwaway Window serves as the owner of the confirm box and is disposed on both
		// answers.
		Window wnd = new Window(parentFrame);
		boolean ans = true;
		int result = ShowMessageDialog.showConfirmDialog(wnd, JDesgResource.getMessage("DplyWiz.Finish"), JDesgResource.getMessage("MESSAGE"),
				JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			wnd.dispose();
		} else {
			wnd.dispose();
			// Answering No runs the full cancel: server logout, then disposal of the owner dialog.
			onBtnCancel(e);
		}
		// An exception recorded by the background task makes the result false, even after the
		// finish prompt.
		if (ex != null)
			ans = false;
		return ans;
	}

	public void valueChanged(TreeSelectionEvent event) {
		super.valueChanged(event);

		resourceTree = getResTree();

		// With no selection, the Connection tab keeps its current state.
		TreePath path = resourceTree.getSelectionPath();
		if (path != null) {
			DeployNodeInfo node = (DeployNodeInfo) path.getLastPathComponent();

			if (node != null && node.getNodeType() == 2) {
				tabPane.setEnabledAt(2, true);

				connectPanel.setEnabled(true);
				connectPanel.reset(node, true);

			} else {
				// If the Connection tab is showing, the view moves to tab 0 first, so a disabled
				// tab is not left selected.
				if (tabPane.getSelectedComponent() == connectPanel.getPanel()) {
					tabPane.setSelectedIndex(0);
				}
				tabPane.setEnabledAt(2, false);

				connectPanel.setEnabled(false);
				connectPanel.clear();
			}
		}
	}

	public void stateChanged(ChangeEvent event) {
		resourceTree = getResTree();

		if (event.getSource() == tabPane) {
			// Example: clickedOk is 2 and the user picks tab 0. The user is leaving the Connection
			// tab, so if it was edited but not confirmed, a Yes answer applies the edits through
			// connectPanel.clickedOk().
			if (clickedOk == 2 && tabPane.getSelectedIndex() != 2) {
				if (connectPanel.hasModified() && !connectPanel.isOkPressed()) {
					Window wnd = new Window(parentFrame);
					int ans = ShowMessageDialog.showConfirmDialog(wnd, JDesgResource.getMessage("DplyWiz.WarnToSaveCatalog"),
							JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION);
					if (ans == JOptionPane.YES_OPTION) {
						wnd.dispose();
						connectPanel.clickedOk();
					} else {
						wnd.dispose();
					}
				}
			} else if (clickedOk != 2 && tabPane.getSelectedIndex() == 2 && connectPanel != null) {
				// Entering the Connection tab from another tab clears its modification flag, so
				// only edits made during this visit trigger the save prompt.
				connectPanel.resetModify();
			}

			clickedOk = tabPane.getSelectedIndex();
		}
	}

	protected void onBtnCancel(ActionEvent e) {
		// Logout failures are only logged, so the cancel still completes.
		try {
			JRClient.logout(serverUrl);
		} catch (MalformedURLException e1) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e1);
			}
		} catch (IOException e1) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e1);
			}
		} catch (JRResponseException e1) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e1);
			}
		}
		super.onBtnCancel(e);
		connectPanel = null;
		ownerDialog.dispose();
	}

	protected void onBtnBrowseFrom(ActionEvent e) {
		super.onBtnBrowseFrom(e);

		// When the rebuilt tree's deploy path differs from the recorded one, the view returns to
		// tab 0, the Connection tab is disabled and its panel is reset with no node. The new path
		// is then recorded.
		if (treeDeployPath != null && treeDeployPath != currentPath) {
			tabPane.setSelectedIndex(0);
			tabPane.setEnabledAt(2, false);

			connectPanel.setEnabled(false);
			connectPanel.reset(null, true);

			currentPath = treeDeployPath;
		}
	}

	public void createTree() {
		super.createTree();

		// Taken after super.createTree() so that it reflects the tree just built.
		treeDeployPath = super.getDeployPath();
	}

	public void getRptFiles(Vector deployRptsToGet, Vector vecfont, Vector vecStyleGroup, Vector vecGmapGeo) {
		Vector rptPaths = null;
		for (int index = 0; index < deployRptsToGet.size(); index++)
			getRptFiles((String) deployRptsToGet.elementAt(index), vecfont, vecStyleGroup, vecGmapGeo);
	}

	public void getRptFiles(String rptPath, Vector vecfont, Vector vecStyleGroup, Vector vecGmapGeo) {
		File file = new File(rptPath);

		try {
			Vector[] resource = null;

			try {
				// The result is an array indexed by resource type. Only the IRT_FONT,
				// IRT_STYLEGROUP and IRT_GMAPGEO slots are merged, and null slots are skipped.
				resource = JReportUtil.getReportResource(file.getCanonicalPath());
			} catch (NoSuchFieldException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				ShowMessageDialog.showMessageDialog(ownerDialog, e.getMessage(), JDesgResource.getMessage("WARNING"));
			} catch (IllegalAccessException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				ShowMessageDialog.showMessageDialog(ownerDialog, e.getMessage(), JDesgResource.getMessage("WARNING"));
			} catch (InstantiationException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				ShowMessageDialog.showMessageDialog(ownerDialog, e.getMessage(), JDesgResource.getMessage("WARNING"));
			}
			for (int i = 0; i < JReportUtil.NUMOFIRT; i++) {
				Vector obj = resource[i];
				if (obj != null) {
					int nSize = obj.size();
					if (i == JReportUtil.IRT_FONT) {
						for (int j = 0; j < nSize; j++) {
							String font = (String) obj.elementAt(j);
							// contains() keeps each path once. Example: if vecfont holds "Arial"
							// and the report lists "Arial" and "Courier", only "Courier" is
							// appended.
							if (vecfont.contains(font) == false)
								vecfont.addElement(font);
						}

					} else if (i == JReportUtil.IRT_STYLEGROUP) {
						for (int k = 0; k < nSize; k++) {
							String sgFile = (String) obj.elementAt(k);
							if (vecStyleGroup.contains(sgFile) == false)
								vecStyleGroup.addElement(sgFile);
						}

					} else if (i == JReportUtil.IRT_GMAPGEO) {
						for (int w = 0; w < nSize; w++) {
							String gInfoGroupFile = (String) obj.elementAt(w);
							if (vecGmapGeo.contains(gInfoGroupFile) == false)
								vecGmapGeo.addElement(gInfoGroupFile);
						}
					}
				}
			}
		} catch (IOException e) {
			// A read failure is logged and shown as a warning. The caller's loop then goes on with
			// the next report.
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
			ShowMessageDialog.showMessageDialog(ownerDialog, e.getMessage(), JDesgResource.getMessage("WARNING"));
		} catch (ReadFailureException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
			ShowMessageDialog.showMessageDialog(ownerDialog, e.getMessage(), JDesgResource.getMessage("WARNING"));
		}
	}
	
	public void getLCFiles(Vector deployLCsToGet, Vector vecfont, Vector vecStyleGroup, Vector vecGmapGeo){
		Vector lcPaths = null;
		for (int index = 0; index < deployLCsToGet.size(); index++)
			getLCFiles((String) deployLCsToGet.elementAt(index), vecfont, vecStyleGroup, vecGmapGeo);
	}
	
	public void getLCFiles(String lcPath, Vector vecfont, Vector vecStyleGroup, Vector vecGmapGeo){
		File file = new File(lcPath);
		
		try {
			List resource = null;
			// Returns a list of lists indexed by position; entries other than the three handled
			// below are ignored.
			resource = LCLogicFactory.getLCObjectLogic().getInternalResource(file);
			for (int i = 0; i < resource.size(); i++) {
				List each = (List) resource.get(i);
				// Null entries are skipped, the same as null slots in the report variant.
				if (each != null) {
					int nSize = each.size();
					// index 6: fonts, 7: style groups, 8: gmap geo files
					if (i == 6) {
						for (int j = 0; j < nSize; j++) {
							String font = (String) each.get(j);
							if (vecfont.contains(font) == false)
								vecfont.addElement(font);
						}
					} else if (i == 7) {
						for (int k = 0; k < nSize; k++) {
							String sgFile = (String) each.get(k);
							if (vecStyleGroup.contains(sgFile) == false)
								vecStyleGroup.addElement(sgFile);
						}
					} else if (i == 8) {
						for (int w = 0; w < nSize; w++) {
							String gInfoGroupFile = (String) each.get(w);
							if (vecGmapGeo.contains(gInfoGroupFile) == false)
								vecGmapGeo.addElement(gInfoGroupFile);
						}
					}
				}
			}
		} catch (ReadFailureException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
			ShowMessageDialog.showMessageDialog(ownerDialog, e.getMessage(), JDesgResource.getMessage("WARNING"));
		}
	}

	public boolean deployFontAndStyleNeeded(Vector vecFontFiles, Vector styleGroupFiles, Vector gInfoGroupFiles) {
		// A null vector counts as empty. Example: null, an empty vector and a vector of one geo
		// file give true.
		if ((vecFontFiles != null && vecFontFiles.size() > 0) || (styleGroupFiles != null && styleGroupFiles.size() > 0)
				|| (gInfoGroupFiles != null && gInfoGroupFiles.size() > 0))
			return true;
		return false;
	}
}
