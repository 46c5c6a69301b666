/*
 * Singleton Swing dialog that shows a reference tree for a node chosen elsewhere. getHandler
 * builds it once, and the constructor lays out a read-only prompt, a scrolled tree area and a
 * status strip. Both public refresh methods store the node and call refresh, which asks the
 * ReferenceEntityResource for a tree and puts that tree, or nothing, into the scroll pane.
 * refRefresh re-runs the selected-node path with the current tree's root.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.reference.ReferenceControl;
import com.mirevo.designer.reference.ReferenceEntityResource;
import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.IReferenceListener;
import jet.universe.ReferenceResource;

/**
 * Dialog showing the reference information for the node selected in the
 * browse tree.
 */
public class ReferenceEntityDialog implements CatalogConstants,
		ReferenceControl, IReferenceListener {
	private JTextArea promptArea = null;

	private JScrollPane treeScroll = null;

	private JTree tree = null;

	private JDialog dialog = null;

	private JLabel statusLabel = null;

	private DefaultMutableTreeNode selectedNode = null;

	private JPanel helpPanel = null;

	/**
	 * Built in the constructor around the dialog; it supplies the tree and decides whether a node
	 * can be referenced.
	 */
	private ReferenceEntityResource resource;

	/**
	 * Shared by getHandler, and passed as the listener in refreshEntityDlgBySelectedNode.
	 */
	static ReferenceEntityDialog instance = null;

	private ReferenceEntityDialog(Container container,
			CatalogManagerControl catalogManager) {
		// Must run before layoutDialog, which adds the components created here, and before any
		// setStatusText call, because statusLabel is created inside createHelpPanel.
		initComponents();

		// The owner comes from a frame or dialog container; any other container, null included,
		// gives an ownerless dialog whose title is set separately.
		if (container instanceof JFrame)
			dialog = new JCommonDialog((JFrame) container, JDesgResource
					.getMessage("REFERENCE_ENTITIES"));
		else if (container instanceof JDialog)
			dialog = new JCommonDialog((JDialog) container, JDesgResource
					.getMessage("REFERENCE_ENTITIES"));
		else {
			dialog = new JCommonDialog();
			dialog.setTitle(JDesgResource.getMessage("REFERENCE_ENTITIES"));
		}

		resource = new ReferenceEntityResource(dialog, catalogManager);

		layoutDialog();
		// Fixed position and size in pixels, applied once at construction.
		dialog.setBounds(486, 164, 224, 477);
	}

	public static synchronized ReferenceEntityDialog getHandler(
			Container container, CatalogManagerControl catalogManager) {
		// Only the first call builds the dialog; later calls return it and ignore their container
		// and catalog manager.
		if (instance == null)
			instance = new ReferenceEntityDialog(container, catalogManager);
		return instance;
	}

	private void initComponents() {
		promptArea = new JTextArea();
		promptArea.setLineWrap(true);
		// Takes the background colour from the look and feel so the prompt blends into the dialog.
		promptArea.setBackground(UIManager.getColor("JDialog.background"));
		promptArea.setBorder(BorderFactory.createEmptyBorder());
		promptArea.setText(JDesgResource.getMessage("REFERENCE_PROMPT"));
		promptArea.setEditable(false);

		treeScroll = new JScrollPane();

		helpPanel = createHelpPanel();
	}

	private JPanel createHelpPanel() {
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());

		JPanel p4 = new JPanel();
		p4.setLayout(new BorderLayout());
		JButton helpButton = null;
		// ButtonPanel
		JPanel buttonPanel = new JPanel();
		// Gets a 5 by 5 minimum and maximum size with no margin; the button is hidden further
		// down, so users do not see it.
		helpButton = configureButton(new JButton(JDesgResource.getIcon("help")),
				5, 5);
		helpButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		helpButton.setFocusPainted(false);
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JDesignerHelp.helpLink(Integer.valueOf(JDesgResource
						.getHelpLinkId("CatalogBrowse")));
			}
		});
		buttonPanel.add(helpButton);
		helpButton.setVisible(false);
		p4.add(buttonPanel, BorderLayout.EAST);

		// A single space instead of empty text keeps the label at one line's height before any
		// status is set.
		statusLabel = new JLabel(" ");
		statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		statusPanel.add(statusLabel);

		// Status label on top, button row underneath.
		JPanel p3 = new JPanel();
		p3.setLayout(new BorderLayout());
		p3.add(statusPanel, BorderLayout.NORTH);
		p3.add(p4, BorderLayout.SOUTH);

		return p3;
	}

	private JButton configureButton(final JButton button, final int width,
			final int height) {
		button.setMaximumSize(new Dimension(width, height));
		button.setMinimumSize(new Dimension(width, height));
		button.setMargin(new Insets(0, 0, 0, 0));
		return button;
	}

	public Container getDialog() {
		return dialog;
	}

	public void layoutDialog() {
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(promptArea, BorderLayout.NORTH);
		dialog.getContentPane().add(treeScroll, BorderLayout.CENTER);
		dialog.getContentPane().add(helpPanel, BorderLayout.SOUTH);
	}

	public void setStatusText(String status) {
		statusLabel.setText(status);
	}

	public boolean getDlgVisible() {
		return dialog.isVisible();
	}

	/**
	 * The purpose of this method is to set the contents of the reference tree.
	 */
	private void refresh() {
		// The tree stays null when there is no node, when the node cannot be referenced, or when
		// isCreateReference rejects its user object; a null viewport clears the previous tree.
		// Each successful pass adds this dialog as a control listener again.
		if (selectedNode == null)
			tree = null;
		else if (resource.canReference(selectedNode)
				&& resource.isCreateReference(selectedNode.getUserObject())) {
			resource.getElementResource(selectedNode,
					DataInfo.getCurUniverse(), false);
			tree = resource.getTree();
			resource.addControlListener(this);
		} else
			tree = null;
		treeScroll.setViewportView(tree);
	}

	/**
	 * Refreshes the reference entity dialog for the given node and shows it.
	 */
	public void refreshEntityDlgByRightKey(DefaultMutableTreeNode treeNode) {
		selectedNode = treeNode;
		refresh();
		// Warns only when no tree was built, in two cases: the resource reports isCreate false, or
		// the node can be referenced but isRequire is false for its user object.
		if (tree == null && !resource.isCreate())
			ShowMessageDialog.showMessageDialog(dialog, JDesgResource
					.getMessage("REFERENCE_NOT_CREATE"), JDesgResource
					.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
		else if (tree == null && resource.canReference(selectedNode)
				&& !resource.isRequire(selectedNode.getUserObject()))
			ShowMessageDialog.showMessageDialog(dialog, JDesgResource
					.getMessage("REFERENCE_NOT_CREATE"), JDesgResource
					.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
		// A hidden dialog opens only when a tree exists; a dialog that is already visible stays
		// shown, possibly now empty.
		if (tree != null || dialog.isVisible())
			dialog.setVisible(true);
	}

	/**
	 * Refreshes the reference entity dialog for the given node, only while
	 * the dialog is visible.
	 */
	public void refreshEntityDlgBySelectedNode(
			DefaultMutableTreeNode treeNode) {
		// Does nothing while the dialog is hidden, so selection changes alone never open it.
		if (dialog.isVisible()) {
			// On each call, registers the singleton with the environment reference, but only when
			// ReferenceManager reports success.
			ReferenceResource refManager = findEnvReference();
			if (refManager != null)
				refManager.addRefListener(instance);
			
			selectedNode = treeNode;
			refresh();
			// Only the isCreate warning applies here, unlike the right-key path.
			if (tree == null && !resource.isCreate())
				ShowMessageDialog.showMessageDialog(dialog, JDesgResource
						.getMessage("REFERENCE_NOT_CREATE"), JDesgResource
						.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
			dialog.setVisible(true);
		}
	}
	
	private ReferenceResource findEnvReference() {
		ReferenceManager refManager = ReferenceManager.getManager();
		if (refManager.referenceSuccess())
			return refManager.getEnvReference();
		return null;
	}

	public DefaultMutableTreeNode getRootNode() {
		// Assumes the model root is a DefaultMutableTreeNode.
		return tree != null ? (DefaultMutableTreeNode) tree.getModel().getRoot()
				: null;
	}

	public void refRefresh() {
		// With no tree the root is null, so refresh clears the view; nothing happens while the
		// dialog is hidden.
		refreshEntityDlgBySelectedNode(getRootNode());
	}
}
