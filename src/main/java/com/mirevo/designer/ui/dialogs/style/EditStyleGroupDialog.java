/*
 * Edits named style groups. A tree lists every .stl file in the style directory, filed under a
 * category node, and a list holds the styles chosen for the group selected in the combo box.
 * Adding, by button or by dragging from the tree, copies a leaf's name into the list and into
 * pendingNames, and collapses and locks that leaf's category. Removing reverses both. Changing the
 * combo box reloads the list from StyleGroup.loadedGroups, and saves the earlier edits first if
 * they are dirty. OK also saves dirty edits before closing.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reportinfo.styleinfo.Style;
import com.mirevo.designer.reportinfo.styleinfo.StyleGroup;
import com.mirevo.designer.ui.dialogs.share.AddGroupDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.JResource;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.jetc.JetCWriter;
import jet.jetc.WriteFailureException;
import jet.util.Filter;

public class EditStyleGroupDialog extends CommonContainer implements ActionListener, ItemListener, DnDListener {
	private JDialog dialog = null;
	private JButton okButton, cancelButton, newButton;
	JButton addButton, removeButton, allButton;
	private DnDScrollPane selectedScrollPane;
	JList selectedList;
	DefaultListModel selectedModel;
	private JComboBox nameComboBox;
	private DnDScrollPane allScrollPane;
	JTree groupTree;
	private DefaultMutableTreeNode rootNode;
	DefaultMutableTreeNode selectedNode;
	private DefaultMutableTreeNode parentNode;
	/**
	 * Maps each style label (file name without ".stl") to the text of the category node it sits
	 * under, so add, remove and reload can find the category to collapse or re-expand.
	 */
	private Hashtable groupByStyle = new Hashtable();
	/**
	 * Category name to "0" while that category must stay collapsed; treeWillExpand rejects
	 * expansion for those keys, and a missing key allows it.
	 */
	Hashtable expandVetoes = new Hashtable();
	/**
	 * Style names written by the next save; add, remove and clear keep it in step with
	 * selectedModel, and syncSelected rebuilds it from the list.
	 */
	private Vector pendingNames = new Vector();
	/**
	 * Name saveGroup writes under; each edit sets it from the combo box's current selection.
	 */
	private String currentGroupName;
	private String stylePath = DesignerResource.stylePath;
	private StyleGroup currentGroup;
	/**
	 * Set by add and remove, cleared by clear and by a successful save; when set, a combo change
	 * or OK triggers saveGroup.
	 */
	private boolean dirty = false;
	private Container parentContainer;

	/**
	 * Components are looked up before initialize runs, because initTree installs the tree into
	 * allScrollPane; the dialog is shown only once everything is wired.
	 */
	public EditStyleGroupDialog(Container parent) {
		super(parent);
		parentContainer = parent;
		initComponents();
		initialize();
		dialog = simpleContainer.getDialog();
		simpleContainer.showDialog();
	}

	private void initComponents() {
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		okButton.setEnabled(true);

		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		cancelButton.setEnabled(true);

		newButton = (JButton) simpleContainer.getElement("newBtn");
		newButton.addActionListener(this);
		newButton.setEnabled(true);

		// Add, remove and clear start disabled and are enabled by tree and list selection
		// listeners.
		addButton = (JButton) simpleContainer.getElement("addBtn");
		addButton.addActionListener(this);
		addButton.setEnabled(false);

		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.addActionListener(this);
		removeButton.setEnabled(false);

		allButton = (JButton) simpleContainer.getElement("allBtn");
		allButton.addActionListener(this);
		allButton.setEnabled(false);

		selectedScrollPane = (DnDScrollPane) simpleContainer.getElement("selSP");
		selectedScrollPane.addDnDListener(this);
		selectedScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		selectedList = (JList) simpleContainer.getElement("selSP.selList");

		allScrollPane = (DnDScrollPane) simpleContainer.getElement("allSP");
		allScrollPane.addDnDListener(this);
		allScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		nameComboBox = (JComboBox) simpleContainer.getElement("nameCBox");
		nameComboBox.addItemListener(this);
	}

	private void initialize() {
		initTree();
		initList();
		initCombo();
	}

	private void initTree() {
		rootNode = new DefaultMutableTreeNode(JDesgResource.getMessage("STYLES"));
		selectedNode = new DefaultMutableTreeNode();
		parentNode = new DefaultMutableTreeNode();

		groupTree = new JTree(rootNode);

		File file = new File(stylePath);
		Filter filter = new Filter(file, ".stl");  // style files only
		String jetFiles[] = file.list(filter);

		boolean isOld = false;
		int ndx = 0;
		// For example "total.stl" gives the label "total"; if styleLabel maps it to category C,
		// "total" goes under the root child whose text is C, and that node is created the first
		// time C appears.
		for (int i = 0; i < jetFiles.length; i++) {
			String label = jetFiles[i].substring(0, (jetFiles[i].length() - 4));
			String type = styleLabel(label);
			if (type == null) type = label;

			// Linear search over the existing categories; isOld is reset after each file so the
			// next file searches afresh.
			for (int j = 0; j < rootNode.getChildCount(); j++) {
				if (rootNode.getChildAt(j).toString().equals(type)) {
					isOld = true;
					ndx = j;
					break;
				}
			}

			if (isOld) {
				DefaultMutableTreeNode child = new DefaultMutableTreeNode(label);
				((DefaultMutableTreeNode) rootNode.getChildAt(ndx)).add(child);
				groupByStyle.put(label, rootNode.getChildAt(ndx).toString());
			} else {
				DefaultMutableTreeNode parent = new DefaultMutableTreeNode(type);
				DefaultMutableTreeNode child = new DefaultMutableTreeNode(label);
				rootNode.add(parent);
				parent.add(child);

				groupByStyle.put(label, type);
			}
			isOld = false;
		}

		groupTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		allScrollPane.setViewportView(groupTree);
		groupTree.setShowsRootHandles(true);
		// The tree starts fully expanded; categories get collapsed only as their styles are
		// chosen.
		ExpandTree.expandTree(groupTree, (DefaultMutableTreeNode) (groupTree.getModel()).getRoot());

		// selectedNode is what addStyle later uses; Add is enabled only for a leaf, so a category
		// node can never be added as a style.
		groupTree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				selectedNode = (DefaultMutableTreeNode) groupTree.getLastSelectedPathComponent();
				if (selectedNode == null) return;

				boolean isLeaf = selectedNode.isLeaf();
				if (isLeaf) {
					addButton.setEnabled(true);
				} else {
					addButton.setEnabled(false);
				}
			}
		});

		groupTree.setCellRenderer(new TreeCellRender());

		groupTree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
			}

			// Only expansion can be vetoed, so a category holding a chosen style stays collapsed
			// and its other styles cannot be picked until the veto is removed.
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				TreePath path = e.getPath();
				String last = path.getLastPathComponent().toString();
				if (expandVetoes.get(last) == null) {
					return;
				} else if (expandVetoes.get(last).equals("0"))
					throw new ExpandVetoException(e, JDesgResource.getMessage("EXPAND_NOT_ALLOWED"));
			}
		});
	}

	private void initList() {
		selectedModel = new DefaultListModel();
		selectedList.setModel(selectedModel);
		// Remove is enabled for a non-empty selected entry, and clear (allButton) whenever the
		// list has entries.
		selectedList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (selectedList.getSelectedValue() == null) return;
				String str = selectedList.getSelectedValue().toString();
				if (str != null && !str.equals(""))
					removeButton.setEnabled(true);
				if (selectedModel.getSize() > 0) {
					allButton.setEnabled(true);
					allButton.setEnabled(true);
				}
			}
		});
	}

	private void initCombo() {
		Vector groupNames = new Vector();
		// Group names come from the keys of StyleGroup.loadedGroups, so their order in the combo
		// box follows Hashtable enumeration.
		Enumeration e = StyleGroup.loadedGroups.keys();
		while (e.hasMoreElements()) {
			groupNames.addElement((String) e.nextElement());
		}
		for (int i = 0; i < groupNames.size(); i++) {
			nameComboBox.addItem(groupNames.elementAt(i));
		}
		// Selecting the first item reaches itemStateChanged through the listener registered in
		// initComponents, so selectedModel already holds that group's styles when the loop below
		// copies them into pendingNames.
		if (nameComboBox.getItemCount() > 0) {
			nameComboBox.setSelectedIndex(0);
		}
		for (int i = 0; i < selectedModel.size(); i++) {
			pendingNames.addElement(selectedModel.elementAt(i).toString());
		}
		nameComboBox.addItemListener(this);
	}

	/**
	 * The group file is stylePath + the lower-case name + ".grp", the name loadGroup looks it up
	 * by, so "Sales" becomes stylePath + "sales.grp".
	 * Cancelling either confirmation leaves dirty set and nothing written.
	 */
	private void saveGroup() {
		// Takes a snapshot of pendingNames, which after a combo change still holds the edits made
		// to the previous group.
		int pSize = pendingNames.size();
		String fields[] = new String[pSize];
		for (int i = 0; i < pSize; i++) {
			fields[i] = pendingNames.elementAt(i).toString();
		}
		String groupName = currentGroupName;
		String fullName = stylePath + groupName.toLowerCase() + '.' + "grp";

		File file = new File(fullName);
		// An existing file asks for overwrite confirmation; a new one asks for creation
		// confirmation.
		if (file.exists()) {
			int confirm = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("STYLE_2", currentGroupName), JDesgResource.getMessage("MESSAGE"), JOptionPane.OK_CANCEL_OPTION);
			if (confirm == JOptionPane.CANCEL_OPTION) {
				return;
			} else {
				// currentGroupName takes the combo's selection, but the write still uses the name
				// captured in groupName.
				currentGroupName = nameComboBox.getSelectedItem().toString();
				if (!writeGroup(fields, groupName, fullName)) return;
			}
		} else {
			int confirm = ShowMessageDialog.showConfirmDialog(dialog, JResource.getMessage("IDEDLG_STL1", groupName), JDesgResource.getMessage("MESSAGE"), JOptionPane.OK_CANCEL_OPTION);
			if (confirm == JOptionPane.CANCEL_OPTION) {
				return;
			} else {
				if (!writeGroup(fields, groupName, fullName)) return;
			}
		}
		// Reached only when writeGroup returned true; pendingNames then mirrors the list as it now
		// stands, which after a combo change is the newly loaded group.
		dirty = false;
		syncSelected();
	}

	/**
	 * Replaces pendingNames with the list's entries, in list order.
	 */
	private void syncSelected() {
		int sel = selectedModel.getSize();
		if (pendingNames.size() > 0)
			pendingNames.clear();
		for (int i = 0; i < sel; i++) {
			pendingNames.addElement(selectedModel.elementAt(i));
		}
	}

	/**
	 * The new StyleGroup is registered in loadedGroups under the lower-case name before writing,
	 * so the in-memory group is replaced even when the write fails. Each style becomes a property
	 * named after the style with value style + ".stl". loadGroup later lists these property names.
	 */
	private boolean writeGroup(String fields[], String groupName, String fullName) {
		currentGroup = new StyleGroup();
		StyleGroup.loadedGroups.put(groupName.toLowerCase(), currentGroup);
		currentGroup.styleGroupName.set(groupName);
		for (int i = 0; i < fields.length; i++) {
			JetString jString = new JetString(currentGroup, fields[i]);
			jString.set(fields[i] + ".stl");
		}

		try {
			JetCWriter writer = new JetCWriter(true);
			writer.write(currentGroup, fullName, groupName);
			return true;
		} catch (WriteFailureException wfex) {
			File file = new File(fullName);
			if (file.canRead()) {
				ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("IDEDLG_STL2", groupName), JDesgResource.getMessage("INFO_MESSAGE"), JOptionPane.ERROR_MESSAGE);
			} else {
				ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("IDEDLG_STL3", groupName), JDesgResource.getMessage("INFO_MESSAGE"), JOptionPane.ERROR_MESSAGE);
			}

			return false;
		} catch (Exception ex) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ex);
			}
			ShowMessageDialog.showMessageDialog(dialog, ex.getMessage(), JDesgResource.getMessage("INFO_MESSAGE"), JOptionPane.ERROR_MESSAGE);

			return false;
		}
	}

	/**
	 * The veto is removed before expandPath, since treeWillExpand would otherwise reject the
	 * expansion; removeStyles calls this for each removed style's category.
	 */
	private void expandNode(String name) {
		int childCount = rootNode.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (rootNode.getChildAt(i).toString().equals(name)) {
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				TreePath path = new TreePath(parent.getPath());
				expandVetoes.remove(name);
				groupTree.expandPath(path);
			}
		}
	}

	/**
	 * Expands the whole tree, then collapses only the named top-level category; itemStateChanged
	 * calls it once per listed style.
	 */
	private void collapseNode(String name) {
		int childCount = rootNode.getChildCount();
		ExpandTree.expandTree(groupTree, (DefaultMutableTreeNode) (groupTree.getModel()).getRoot());
		for (int i = 0; i < childCount; i++) {
			if (rootNode.getChildAt(i).toString().equals(name)) {
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				TreePath path = new TreePath(parent.getPath());
				groupTree.collapsePath(path);
			}
		}
	}

	/**
	 * The file's existence only gates the load; the entries come from the StyleGroup already held
	 * in loadedGroups, taken in Hashtable key order and skipping the styleGroupName property.
	 */
	private void loadGroup(String name) {
		File file2Load = new File(stylePath + name + ".grp");
		Vector fields = new Vector(10);

		if (selectedModel.getSize() != 0) {
			selectedModel.removeAllElements();
		}

		if (file2Load.exists()) {
			Hashtable properties = new Hashtable();
			// A group file with no loaded group returns here, leaving the list empty and the OK
			// button unchanged.
			if (StyleGroup.loadedGroups.get(name) == null) {
				return;
			}
			properties = ((StyleGroup) StyleGroup.loadedGroups.get(name))
				.getProperties();
			Enumeration e = properties.keys();
			while (e.hasMoreElements()) {
				String field = (String) e.nextElement();
				if (field.equals("styleGroupName")) continue;
				selectedModel.addElement(field);
				fields.addElement(field);
			}
		}

		// OK is disabled for an empty group.
		if (selectedModel.getSize() == 0) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}

	/**
	 * A style carrying "~~dbfielddatatype" is labelled by its data type's string plus the
	 * TYPE_FILE message; otherwise the class named in styleClassType is instantiated and its
	 * prefix is used. Only the three reflection exceptions are caught: they are logged and null is
	 * returned, and initTree then files the style under its own label.
	 */
	private String styleLabel(String styleName) {
		String label = null;

		try {
			Style style = StyleGroup.getStyle(styleName);
			JetString type = (JetString) style.nameToProperty("~~dbfielddatatype");

			if (type != null) {
				label = ReportOption.getTypeString((new Integer(type.get())).intValue())
					+ JDesgResource.getMessage("TYPE_FILE");
			} else {
				String clsName = style.styleClassType.get();
				Class cls = Class.forName(clsName);
				JetObject jo = (JetObject) cls.newInstance();
				label = jo.getPrefix();
			}
		} catch (IllegalAccessException ex) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ex);
			}
		} catch (InstantiationException ex1) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ex1);
			}
		} catch (ClassNotFoundException ex2) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ex2);
			}
		}

		return label;
	}

	public void itemStateChanged(ItemEvent ie) {
		if (ie.getSource() == nameComboBox) {
			// Vetoes are rebuilt from scratch for the newly selected group.
			expandVetoes.clear();
			String name = (String) nameComboBox.getSelectedItem();
			// Groups are kept and saved under their lower-case names.
			loadGroup(name.toLowerCase());

			// Each category that holds a listed style is vetoed and collapsed, so that category's
			// other styles cannot be added alongside it.
			for (int i = 0; i < selectedModel.size(); i++) {
				String group = groupByStyle.get(selectedModel.elementAt(i)).toString();
				expandVetoes.put(group, "0");
				collapseNode(group);
			}

			if (selectedModel.size() == 0) {
				ExpandTree.expandTree(groupTree, (DefaultMutableTreeNode) (groupTree.getModel()).getRoot());
			}

			// The save runs after loading, so it writes the earlier pendingNames rather than the
			// newly loaded list.
			if (dirty == true) {
				saveGroup();
			}
		}
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();

		// Cancel closes without saving, even when dirty is set.
		if (source == cancelButton) {
			dialog.dispose();
		} else if (source == addButton) {
			addStyle();
		} else if (source == removeButton) {
			removeStyles();
		} else if (source == allButton) {
			clearSelection();
		} else if (source == newButton) {
			createGroup();
		} else if (source == okButton) {
			onOk();
		}
	}

	/**
	 * Requires selectedNode to be a leaf, which the Add button's state and canDrag both enforce.
	 * Collapsing and vetoing its parent hides the category's other styles.
	 */
	private void addStyle() {
		parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
		TreePath path = new TreePath(parentNode.getPath());
		groupTree.collapsePath(path);
		expandVetoes.put(parentNode.toString(), "0");
		dirty = true;
		addButton.setEnabled(false);
		okButton.setEnabled(true);
		currentGroupName = nameComboBox.getSelectedItem().toString();
		selectedModel.addElement(selectedNode.toString());
		pendingNames.addElement(selectedNode.toString());
	}

	private void removeStyles() {
		int collection[] = selectedList.getSelectedIndices();
		// Indices are walked from highest to lowest so each removal leaves the remaining indices
		// valid; for selected [1, 3], entry 3 goes first, whereas ascending order would remove 1
		// and then hit the old entry 4 at index 3.
		for (int i = collection.length - 1; i >= 0; i--) {
			int idx = collection[i];
			String style = selectedModel.elementAt(idx).toString();
			String group = groupByStyle.get(style).toString();
			currentGroupName = nameComboBox.getSelectedItem().toString();
			selectedModel.removeElementAt(idx);
			expandVetoes.remove(style);
			pendingNames.removeElement(style);
			removeButton.setEnabled(false);
			dirty = true;

			expandNode(group);
		}
		if (selectedModel.getSize() == 0) allButton.setEnabled(false);
	}

	/**
	 * Leaves dirty false, so clearing alone never triggers a save, and OK after a clear writes
	 * nothing.
	 */
	private void clearSelection() {
		expandVetoes.clear();
		ExpandTree.expandTree(groupTree, (DefaultMutableTreeNode) (groupTree.getModel()).getRoot());
		currentGroupName = nameComboBox.getSelectedItem().toString();
		selectedModel.removeAllElements();
		pendingNames.clear();
		allButton.setEnabled(false);
		removeButton.setEnabled(false);
		okButton.setEnabled(false);
		dirty = false;
	}

	/**
	 * Names are compared case-sensitively against the combo items; a duplicate shows an error and
	 * reopens the dialog by recursion.
	 */
	private void createGroup() {
		AddGroupDialog groupDialog = new AddGroupDialog(dialog);

		if (groupDialog.isOK()) {
			String groupID = groupDialog.getGroupID();
			if (!(groupID == null) && !(groupID.trim().equals(""))) {
				int length = nameComboBox.getItemCount();
				for (int i = 0; i < length; i++) {
					if (nameComboBox.getItemAt(i).toString().equals(groupID)) {
						ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("STYLE_1", groupID), JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
						createGroup();
						return;
					}
				}
				// Selecting the new name fires itemStateChanged, which loads an empty list for it
				// and saves any dirty edits to the previous group.
				nameComboBox.addItem(groupID);
				int count = nameComboBox.getItemCount() - 1;
				nameComboBox.setSelectedIndex(count);
			} else
				nameComboBox.setSelectedIndex(0);
		}

		syncSelected();
	}

	/**
	 * The dialog is disposed even when the user cancels the save confirmation or the write fails.
	 */
	private void onOk() {
		if (dirty == true) {
			saveGroup();
		}
		dialog.dispose();
	}

	/**
	 * Sets only text, enabled state, foreground and selection state, and never sets an icon.
	 */
	class TreeCellRender extends DefaultTreeCellRenderer {
		private boolean focused;

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			String strValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);
			setEnabled(tree.isEnabled());
			focused = hasFocus;
			setText(strValue);
			if (sel) {
				setForeground(getTextSelectionColor());
			} else {
				setForeground(getTextNonSelectionColor());
			}
			selected = sel;
			return this;
		}
	}

	/**
	 * Source names ending in "JTree" identify the tree; a drag from tree to list acts as Add for
	 * the current selectedNode, and from list to tree as Remove for the selected entries.
	 */
	public void transactDnD(String source, String target, Point At) {
		if (source.endsWith("JTree") && target.equals(selectedList.getName())) {
			addStyle();
		} else if (source.equals(selectedList.getName()) && target.endsWith("JTree")) {
			removeStyles();
		}
	}

	/**
	 * Tree drags are allowed only while Add is enabled, that is, while a leaf is selected; drags
	 * from anywhere else are always allowed.
	 */
	public boolean canDrag(String source) {
		if (source.endsWith("JTree")) {
			return addButton.isEnabled();
		}
		return true;
	}

	/**
	 * Passes the drop to the scroll pane it targets, with this dialog as the listener.
	 */
	public void drop(DropTargetDropEvent dtde) {
		DnDScrollPane scrollPane = DnDScrollPane.getDnDScrollPane(dtde);
		scrollPane.analyseDnD(dtde, this);
	}
}
