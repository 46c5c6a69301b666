package com.mirevo.designer.ui.viewers.catalogbrowser;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reference.DataReferenceRender;
import com.mirevo.designer.reference.ReferenceEntityResource;
import com.mirevo.designer.security.SecurityInfo;
import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.CatalogEvent;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.IReloadData;
import com.mirevo.designer.ui.dialogs.catalogresource.CatalogFilterDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.reference.ReferenceEntityDialog;
import com.mirevo.designer.ui.dialogs.nls.DoingInitialSystemLocale;
import com.mirevo.designer.ui.dialogs.nls.NLSDBEditorDialog;
import com.mirevo.designer.ui.dialogs.nls.NLSTools;
import com.mirevo.designer.ui.dialogs.security.InputSecurityNameDialog;
import com.mirevo.designer.ui.dialogs.security.SecurityInfoDialog;
import com.mirevo.designer.ui.dialogs.security.SecurityInfoHasContextDialog;
import com.mirevo.designer.ui.viewers.searchresult.SearchResourceDialog;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.ReferenceTreePanel;
import guitools.swing.dialog.ShowScheduleDialog;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.acl.JetAcl;
import jet.universe.JetUAcl;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

/**
 * 
 * Handles the events of the catalog browser.
 * 
 */
public class CatalogBrowserEvent extends CatalogEvent {

	/**
	 * Constructor of CatalogBrowerEvent.
	 * 
	 * @param container
	 *            the CatalogBrowerContainer
	 * @param catalogControl
	 *            CatalogControl
	 * @param catMngControl
	 *            CatlogManagerControl
	 */
	public CatalogBrowserEvent(CatalogBrowerContainer container,
			CatalogControl catalogControl, CatalogManagerControl catMngControl) {
		super(container, catalogControl, catMngControl);
	}

	/**
	 * The interface implementation - edit the security information of given
	 * node.
	 * 
	 * @param node
	 *            the specified tree node
	 */
	@Override
	public void editSecurity(DefaultMutableTreeNode node) {
		// The user object must be a JetUAcl, otherwise this cast throws ClassCastException.
		JetUAcl uacl = (JetUAcl) node.getUserObject();
		// A clone of the current ACL is kept so that a cancelled dialog can put it back; the
		// dialog edits the live ACL through SecurityInfo.
		JetAcl old = (JetAcl) uacl.getAcl().clone();
		JetUDatabase db = uacl.getDatabase();
		SecurityInfo sinfo = new SecurityInfo(uacl, db);
		ReportOption option = ReportOption.getOption();
		// Both branches follow the same rule: any close other than OK restores the cloned ACL, so
		// edits made in the dialog are discarded.
		if (option.hasSecurityCxt()) {
			final SecurityInfoHasContextDialog sih = new SecurityInfoHasContextDialog(
					iContainer.getContainer(), sinfo);
			sih.show();
			if (!sih.isClickOk()) {
				uacl.setAcl(old);
			}
		} else {
			final SecurityInfoDialog sd = new SecurityInfoDialog(iContainer
					.getContainer(), sinfo);
			sd.show();
			if (!sd.isClickOk()) {
				uacl.setAcl(old);
			}
		}
	}

	/**
	 * The interface implementation - open a SecuriyInfoDialog to input Security
	 * information under the specified node.
	 * 
	 * @param node
	 *            specified node to perform operation
	 */
	@Override
	public void newSecurityDialog(DefaultMutableTreeNode node) {

		// The new ACL goes into the database that owns the clicked node, and that database's
		// default ACL name is offered as the initial name.
		JetUDatabase db1 = DesignerWrapAPI.getDatabaseByNode(node);
		InputSecurityNameDialog in = null;
		ReportOption option = ReportOption.getOption();
		// The dialog needs a typed owner, so anything that is not a JDialog is cast to Frame;
		// another Window type here would throw ClassCastException.
		if (iContainer.getContainer() instanceof JDialog) {
			in = new InputSecurityNameDialog((JDialog) iContainer
					.getContainer(),
					JDesgResource.getMessage("INPUT_SECURITY_NAME"),
					JDesgResource.getMessage("SECURITY_NAME"), db1
							.defaultAclName(), db1);
		} else {
			in = new InputSecurityNameDialog((Frame) iContainer.getContainer(),
					JDesgResource.getMessage("INPUT_SECURITY_NAME"),
					JDesgResource.getMessage("SECURITY_NAME"), db1
							.defaultAclName(), db1);
		}
		// Nothing is created when the name dialog is cancelled.
		if (in.isOK()) {
			String name = in.getName();
			// The ACL and its JetUAcl wrapper share one name, taken from the dialog.
			JetAcl acl = new JetAcl();
			acl.setName(name);
			JetUAcl uacl = new JetUAcl(name, acl);
			SecurityInfo sinfo = new SecurityInfo(uacl, db1);
			if (option.hasSecurityCxt()) {
				final SecurityInfoHasContextDialog sih = new SecurityInfoHasContextDialog(
						iContainer.getContainer(), sinfo);
				sih.show();

				// The ACL is added to the database and announced to the catalog only after OK, so
				// a cancelled edit leaves no trace.
				if (sih.isClickOk()) {
					db1.addAcl(uacl);
					CatalogOperation.getHandler().notifyToCatalog(uacl,
							"Add");
				}
			} else {
				final SecurityInfoDialog sd = new SecurityInfoDialog(
						iContainer.getContainer(), sinfo);
				sd.show();
				if (sd.isClickOk()) {
					db1.addAcl(uacl);
					CatalogOperation.getHandler().notifyToCatalog(uacl,
							"Add");
				}
			}
		}
	}

	/**
	 * The interface implementation - refresh the reference entity dialog for
	 * the given node.
	 * 
	 * @param node
	 *            specified resource node to perform operation
	 */
	@Override
	public void referenceEntityDialog(DefaultMutableTreeNode node) {
		// A null node is ignored and no dialog opens.
		if (node != null) {
			ReferenceEntityDialog.getHandler(iContainer.getContainer(),
					catMngControl).refreshEntityDlgByRightKey(node);
		}
	}

	/**
	 * The interface implementation - show a warning, with the references of
	 * the resource when it has any, and let the user choose.
	 * 
	 * @param resourceNode
	 *            specified resource node
	 * @param deleteMessage
	 *            specified message string to show
	 * @return the result of the warning panel
	 */
	@Override
	public Object[] refreshReferenceEntityResource(
			DefaultMutableTreeNode resourceNode, String deleteMessage) {
		Object[] result = null;
		ReferenceEntityResource reference = new ReferenceEntityResource(
				iContainer.getContainer(), catMngControl);
		// The reference tree is shown only when the resource can have references and creates one;
		// otherwise a plain warning without a tree is shown.
		if (reference.canReference(resourceNode)
				&& reference.isCreateReference(resourceNode.getUserObject())) {
			// Collects the references of the resource in the current universe into the tree
			// returned by getTree.
			reference.getElementResource(resourceNode, DataInfo
					.getCurUniverse(), true);
			JTree tree = reference.getTree();
			// The tree is restyled to look like part of the message panel and is made read-only.
			tree.setCellRenderer(new DataReferenceRender("gray"));
			tree.setBorder(BorderFactory.createEmptyBorder());
			tree.setBackground(UIManager.getColor("Panel.background"));
			tree.setEditable(false);

			result = ReferenceTreePanel.showMessage(
					iContainer.getContainer(), JDesgResource
							.getMessage("WARNING"), deleteMessage, tree,
					JDesgResource.getMessage("CAT_42"),
					2, false);
		} else {
			result = CheckOptionPanel.showMessage(iContainer.getContainer(),
					JDesgResource.getMessage("WARNING"), deleteMessage,
					JDesgResource.getMessage("CAT_42"),
					2);
		}
		// Holds whatever the chosen panel returned; the caller reads the user's choice from it.
		return result;
	}

	/**
	 * Do search. Search in catalog to find all related objects with user
	 * specified information.
	 * 
	 * @param viewMediator
	 *            the CatalogMediator object which controls the left and right
	 *            panel objects
	 */
	public void doSearch(ViewMediator viewMediator) {
		new SearchResourceDialog(iContainer.getContainer(),
				0, viewMediator);
	}

	public void doFilter(JTree tree2) {
		new CatalogFilterDialog(iContainer.getContainer(), tree2);
	}

	private JetUUniverse editedUniverse = null;

	/**
	 * Open Dialog to Edit the DataToMap
	 * 
	 * @param BRS
	 *            business resources
	 */
	public void editDataMappingFile(JetUUniverse BRS, IReloadData reload) {
		// Open Dialog;
		editedUniverse = BRS;
		// System locales are loaded once, behind a progress dialog, before the NLS editor opens;
		// later calls skip this while sysLocales is set.
		if (NLSTools.sysLocales == null)
			ShowScheduleDialog.getDialog(
					(Window) iContainer.getContainer(), false, true, JDesgResource
							.getMessage("INIT_LOCALE"), new DoingInitialSystemLocale());
		NLSDBEditorDialog nlsDialog = new NLSDBEditorDialog(iContainer.getContainer(), editedUniverse);
		// Data is reloaded only when the editor closes with OK.
		if (nlsDialog.isOK())
			reload.ReloadData();
	}
}
