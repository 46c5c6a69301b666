/*
 * Displays a compare/merge target in a tree, with a root node above it and its children below it,
 * inside a dialog laid out by CommonContainer. The constructor stores the source tree node, the
 * target and the catalog resource, then calls initControls. initControls wires the close button,
 * styles the scroll pane and calls buildTree, which creates targetTree. Only after that is the
 * dialog fetched and shown. The tree draws its nodes with DataNodeRenderer, starts fully expanded,
 * and the close button disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.element.DataNodeRenderer;
import com.mirevo.designer.ui.catalogresource.element.MergeCatalogResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUAcl;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;

/**
 * Shows the target of a compare/merge together with its parent and children
 * in a tree.
 */
public class MergeTargetRelationDialog extends CommonContainer implements
		ActionListener {

	private JDialog dialog;

	/**
	 * Node from the caller's catalog tree; its class and its parent's label can decide the root
	 * label.
	 */
	private DefaultMutableTreeNode treeNode;

	private Object target;

	private MergeCatalogResource catalogResource;

	/**
	 * Stays null until buildTree chooses a root.
	 */
	private DefaultMutableTreeNode rootNode = null;

	private JScrollPane targetTreeScroll;

	private JTree targetTree;

	private JButton closeButton;

	public MergeTargetRelationDialog(Container parent,
			DefaultMutableTreeNode treeNode, Object target,
			MergeCatalogResource catalogResource) {
		super(parent);

		this.treeNode = treeNode;
		this.target = target;
		this.catalogResource = catalogResource;

		// Must run before the dialog is fetched, because it builds targetTree and puts it into the
		// scroll pane.
		this.initControls();
		this.dialog = this.simpleContainer.getDialog();
		this.dialog.show();

	}

	private void initControls() {
		closeButton = (JButton) this.simpleContainer.getElement("closeBtn");
		closeButton.addActionListener(this);

		// tree
		targetTreeScroll = (JScrollPane) this.simpleContainer
				.getElement("targetTreeSP");

		// Window style 2 gets a lowered bevel with explicit colors; every other style uses the
		// default lowered bevel.
		if (ReportOption.getOption().getWindowStyle() != 2) {
			targetTreeScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		} else {
			targetTreeScroll.setBorder(BorderFactory.createBevelBorder(
					BevelBorder.LOWERED, Color.white, Color.lightGray,
					Color.darkGray, Color.gray));
		}
		// build tree
		buildTree();
		// targetTree is assigned only inside buildTree, so this line must come after that call.
		targetTreeScroll.setViewportView(targetTree);
	}
	private void buildTree() {

		// With no target, buildTree returns without creating targetTree.
		if (((JetUDBTreeNode) target) == null)
			return;

		DefaultMutableTreeNode currentTarget = new DefaultMutableTreeNode(
				((JetUDBTreeNode) target));

		// When the parent is a JDBC connection or a database, the root is a label string; for any
		// other parent, the parent object itself becomes the root.
		if (((JetUDBTreeNode) target).getParent() != null) {

			// deal with merge Data Source
			if (((JetUDBTreeNode) target).getParent() instanceof JetUJDBCConnection
					|| ((JetUDBTreeNode) target).getParent() instanceof JetUDatabase) { // dblink,
																						// local

				if (treeNode.getUserObject().getClass().equals(target.getClass())
						&& ((DefaultMutableTreeNode) treeNode.getParent())
								.getUserObject() instanceof String) {
					// If the source node wraps an object of the target's exact class and sits
					// under a String folder node, that folder label is reused. For example, a
					// table node under a "Tables" folder keeps "Tables" as the root.
					rootNode = new DefaultMutableTreeNode(
							((DefaultMutableTreeNode) treeNode.getParent())
									.getUserObject());
				} else {
					// Otherwise the label is chosen by testing the target's type in this order; a
					// JetUTableView gets "Tables" or "Views" from isTable or isView.
					if (target instanceof JetUTableView
							&& ((JetUTableView) target).isTable())
						rootNode = new DefaultMutableTreeNode("Tables");
					else if (target instanceof JetUTableView
							&& ((JetUTableView) target).isView())
						rootNode = new DefaultMutableTreeNode("Views");
					else if (target instanceof JetUProcedure)
						rootNode = new DefaultMutableTreeNode("Procedures");
					else if (target instanceof JetUFileQuery)
						rootNode = new DefaultMutableTreeNode("SQLs");
					else if (target instanceof JetUUserDataSource)
						rootNode = new DefaultMutableTreeNode("UserDataSource");
					else if (target instanceof JetUHierDataSource)
						rootNode = new DefaultMutableTreeNode("HierDataSource");
					else if (target instanceof JetUParameter)
						rootNode = new DefaultMutableTreeNode("Parameters");
					else if (target instanceof JetUSummary)
						rootNode = new DefaultMutableTreeNode("Summaries");
					else if (target instanceof JetUFormula)
						rootNode = new DefaultMutableTreeNode("Formulas");
					else if (target instanceof JetUQuery)
						rootNode = new DefaultMutableTreeNode("Queries");
					else if (target instanceof JetUWherePortion)
						rootNode = new DefaultMutableTreeNode("WherePortions");
					else if (target instanceof JetUAcl)
						rootNode = new DefaultMutableTreeNode(
								"SecurityController");
				}
			} else
				rootNode = new DefaultMutableTreeNode(((JetUDBTreeNode) target)
						.getParent());
			// The target becomes the single child of the chosen root.
			rootNode.add(currentTarget);

		} else {
			// With no parent, the currentTarget node itself is the root, so its user object is
			// the target.
			if (((JetUDBTreeNode) target) != null)
				rootNode = currentTarget;
		}
		if (((JetUDBTreeNode) target).getChildren() != null) {

			Vector children = ((JetUDBTreeNode) target).getChildren();

			// The name comparison matches only the exact JetUQuery class, so subclasses go through
			// the generic children branch.
			if (target.getClass().getName().equalsIgnoreCase(
					"jet.universe.JetUQuery")) {
				JetUQuery query = (JetUQuery) target;
				// Holds the table names that already have a group node, so each table gets one
				// group under the query.
				Vector fileQueryTableName = new Vector();
				for (int i = 0; i < query.getFields().size(); i++) {
					// Only JetUFldQueryField fields are shown, and the query's getChildren list is
					// not used in this branch.
					if (query.getFields().get(i) instanceof JetUFldQueryField) {
						JetUFldQueryField queryField = (JetUFldQueryField) query
								.getFields().get(i);

						// For example, fields A.x, B.y and A.z give group A with x and z, and
						// group B with y. The third field finds the existing A node by equals on
						// its user object.
						if (fileQueryTableName.contains(queryField.getTable())) {
							for (int m = 0; m < currentTarget.getChildCount(); m++) {

								DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode) currentTarget
										.getChildAt(m);

								if (queryField.getTable().equals(
										tempNode.getUserObject())) {
									tempNode.add(new DefaultMutableTreeNode(
											queryField));
									break;
								}
							}
						} else {
							DefaultMutableTreeNode tempTree = new DefaultMutableTreeNode(
									queryField.getTable());
							tempTree.add(new DefaultMutableTreeNode(queryField));
							fileQueryTableName.add(queryField.getTable());
							currentTarget.add(tempTree);
						}

					}
				}
			} else {
				// For any other target, each child becomes a leaf under the target node.
				for (int i = 0; i < children.size(); i++) {
					currentTarget.add(new DefaultMutableTreeNode(children
							.get(i)));
				}
			}
		}

		targetTree = new JTree(rootNode);
		targetTree.setRootVisible(true);
		targetTree.setShowsRootHandles(true);
		targetTree.setExpandsSelectedPaths(true);
		// The renderer receives the catalog resource it uses to draw each node.
		DataNodeRenderer renderer = new DataNodeRenderer(catalogResource);
		targetTree.setCellRenderer(renderer);

		// expand tree
		ExpandTree.expandTree(targetTree, rootNode);
	}

	// implements ActionListener
	public void actionPerformed(ActionEvent e) {

		// The close button is the only registered source, so this disposes the dialog.
		if (e.getSource().equals(closeButton)) {
			dialog.dispose();
		}
	}

}
