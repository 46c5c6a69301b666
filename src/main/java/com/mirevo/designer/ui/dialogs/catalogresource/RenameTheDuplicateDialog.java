/*
 * Lets the user give new display names to business-logic objects that share a duplicate name, in a
 * two-column tree table. The constructor looks up the widgets, fills the tree from the entries and
 * then shows the dialog, so `isOK` is the way to read the outcome. Each entry object becomes a row
 * under the chain of its parents. OK commits any open edit, walks the tree calling
 * `setDisplayName` on each row, and marks the dialog confirmed only if no name exception was
 * thrown.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.DuplicateNodesChecker;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

/*
 * Dialog to rename the objects having duplicate names.
 */
public class RenameTheDuplicateDialog extends CommonContainer implements ActionListener {
    private JDialog dialog;
    private JButton okButton, cancelButton;
    private JReportTreeTable table;

    /**
     * Each element is a Hashtable whose keys are proposed new display names and whose values are
     * the objects to rename; `configureTable` turns every key/value pair into one editable row.
     */
    private Vector entries;

    /**
     * Starts false, and only a successful OK sets it true, so closing the dialog any other way
     * reports it as not confirmed.
     */
    private boolean confirmed = false;

    /**
     * `lookupComponents` must run before `configureTable`, which uses `table`, and `dialog` is
     * fetched before `showDialog` so that `actionPerformed` can dispose it.
     */
    public RenameTheDuplicateDialog(final Container container, final Vector entries) {
        super(container);
        this.entries = entries;
        lookupComponents();
        configureTable();
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    // ActionListener implementation

    @Override
    public void actionPerformed(final ActionEvent ae) {
        final Object obj = ae.getSource();

        // Both buttons share this listener, so the event source decides which one was pressed.
        if (obj == okButton) {
            onOk();
        } else if (obj == cancelButton) {
            confirmed = false;
            dialog.dispose();
        }
    }

    private void lookupComponents() {
        // Widgets are fetched by their element path in the container layout, and the casts assume
        // those elements have these types.
        table = (JReportTreeTable) simpleContainer.getElement("displayNameSPane.displayNameTable");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    private void configureTable() {
        final String[] columnNames = {JDesgResource.getLabel("BC_Duplicate_Display_Name"),
            JDesgResource.getLabel("BC_New_Display_Name")};
        ((TreeTableModelAdapter) table.getModel()).setColumnNames(columnNames);

        // Column 0 is typed as the tree column, and column 1 holds the proposed name as a String.
        final Class[] types = {TreeTableModel.class, String.class};
        ((TreeTableModelAdapter) table.getModel()).setColumnTypes(types);
        // Columns are removed from the highest index down so the indices still to be removed don't
        // shift; removing 4, then 3, then 2 leaves only columns 0 and 1 visible.
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(4));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(3));
        table.getColumnModel().removeColumn(table.getColumnModel().getColumn(2));

        table.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("BC_Duplicate_Display_Name"));
        table.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("BC_New_Display_Name"));
        final RenameDisplayNameRenderer renderer = new RenameDisplayNameRenderer();
        table.getTree().setCellRenderer(renderer);
        final TableCellRenderer cellRenderer = new CustomerCellRenderer();
        table.getColumnModel().getColumn(1).setCellRenderer(cellRenderer);

        final TableCellEditor tableCellEdtior = new CustomCellEditor(new JTextField());
        ((JTextField) ((DefaultCellEditor) tableCellEdtior).getComponent())
                .setBorder(BorderFactory.createLineBorder(Color.black));
        table.getColumnModel().getColumn(1).setCellEditor(tableCellEdtior);

        // Auto-resize is off so the preferred widths of 228 and 112 below are kept rather than
        // stretched to fill the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        table.getColumnModel().getColumn(0).setPreferredWidth(228);
        table.getColumnModel().getColumn(1).setPreferredWidth(112);
        // The root gets a plain label as its user object; it is never a `UserObject`, so
        // `applyNewNames` always descends into it.
        final MutableTreeNode rootTreeNode = (MutableTreeNode) table.getTree().getModel().getRoot();
        ((DefaultMutableTreeNode) rootTreeNode).setUserObject("Report Cubes");

        // Objects of any type other than the four checked below get no node, so `node` stays null
        // and the pair is skipped.
        for (int i = 0; i < entries.size(); i++) {
            final Hashtable hashTable = (Hashtable) entries.get(i);

            final Enumeration enumeration = hashTable.keys();

            while (enumeration.hasMoreElements()) {
                MutableTreeNode node = null;
                final String newDisplayName = (String) enumeration.nextElement();

                final Object object = hashTable.get(newDisplayName);
                // Slot 0 holds the object and slot 1 its proposed name; a node carrying a
                // `UserObject` is what later marks a row as editable and renamable.
                final UserObject userObject = new UserObject();
                userObject.setValue(0, object);
                userObject.setValue(1, newDisplayName);

                if (object instanceof Category) {
                    node = findOrCreateNode(object, ((Category) object).getParent(), rootTreeNode);
                } else if (object instanceof Dimension) {
                    node = findOrCreateNode(object, ((Dimension) object).getParent(), rootTreeNode);
                } else if (object instanceof Measure) {
                    node = findOrCreateNode(object, ((Measure) object).getParent(), rootTreeNode);
                } else if (object instanceof DetailInfo) {
                    node = findOrCreateNode(object, ((DetailInfo) object).getParent(), rootTreeNode);
                }

                // If the same object appears in two entries, `findOrCreateNode` returns the
                // existing node, and the later pair's `UserObject` replaces the earlier one.
                if (node != null) {
                    node.setUserObject(userObject);
                }
            }
        }

        // Expand All Node
        ExpandTree.expandTree(table.getTree(), (DefaultMutableTreeNode) rootTreeNode);
    }

    /**
     * An existing node for the object is returned as is. Otherwise the parent is looked up, and if
     * missing, a BusinessLogic parent is added directly under the root while Category, Dimension
     * or Measure parents are built recursively from their own parents. For example, a Measure
     * whose Category sits under a BusinessLogic, with none of them in the tree yet, creates the
     * BusinessLogic node, then the Category node, then the Measure node. Parent nodes made here
     * hold the raw object, not a `UserObject`.
     */
    private MutableTreeNode findOrCreateNode(final Object object, final Object parentObject,
            final MutableTreeNode rootTreeNode) {
        MutableTreeNode node = null;
        MutableTreeNode parentNode = null;
        node = findNode(object, rootTreeNode);

        if (node != null) {
            return node;
        }

        parentNode = findNode(parentObject, rootTreeNode);

        if (parentNode == null) {
            if (parentObject instanceof BusinessLogic) {
                parentNode = new DefaultMutableTreeNode(parentObject);
                rootTreeNode.insert(parentNode, rootTreeNode.getChildCount());
            } else if (parentObject instanceof Category) {
                parentNode =
                        findOrCreateNode(parentObject, ((Category) parentObject).getParent(), rootTreeNode);
            } else if (parentObject instanceof Dimension) {
                parentNode =
                        findOrCreateNode(parentObject, ((Dimension) parentObject).getParent(), rootTreeNode);
            } else if (parentObject instanceof Measure) {
                parentNode =
                        findOrCreateNode(parentObject, ((Measure) parentObject).getParent(), rootTreeNode);
            }
        }

        final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(object);
        parentNode.insert(newNode, parentNode.getChildCount());

        return newNode;
    }

    /**
     * Depth-first search over the descendants of `node`, not `node` itself. It matches
     * `UserObject` nodes by their slot-0 object and other nodes by their raw user object, using
     * `equals`. It returns the first match in preorder, or null if nothing matches.
     */
    private MutableTreeNode findNode(final Object object, final MutableTreeNode node) {
        DefaultMutableTreeNode result = null;
        final Enumeration childs = node.children();

        while (childs.hasMoreElements()) {
            final DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) childs.nextElement();
            if (currentNode.getUserObject() instanceof UserObject) {
                if (((UserObject) currentNode.getUserObject()).getValue(0).equals(object)) {
                    result = currentNode;

                    break;
                } else {
                    result = (DefaultMutableTreeNode) findNode(object, currentNode);
                }
            } else {
                if (currentNode.getUserObject().equals(object)) {
                    result = currentNode;

                    break;
                } else {
                    result = (DefaultMutableTreeNode) findNode(object, currentNode);
                }
            }

            // A hit found by the recursive call stops the scan of the remaining siblings.
            if (result != null) {
                break;
            }
        }

        return result;
    }

    private void onOk() {
        // A pending edit is committed first so its value is stored in the node before names are
        // applied; if stopping fails the dialog stays open and no names are applied.
        if (table.isEditing()) {
            if (!table.getCellEditor().stopCellEditing()) {
                return;
            }
        }

        final DefaultMutableTreeNode rootTreeNode = (DefaultMutableTreeNode) table.getTree().getModel().getRoot();

        // `setDisplayName` calls made before an exception are not undone here; on either exception
        // the message is shown, logged at level 2 if enabled, and the dialog stays open with
        // `confirmed` still false.
        try {
            applyNewNames(rootTreeNode);
            confirmed = true;
            dialog.dispose();
        } catch (BLDupleNameException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());

            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        } catch (BLIlegalNameException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());

            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * Recursive walk. Nodes with a `UserObject` are treated as rows to rename and their children
     * are not visited; every other node is descended into.
     */
    private void applyNewNames(final DefaultMutableTreeNode parentNode)
            throws BLDupleNameException, BLIlegalNameException {
        BLNode blNode = null;
        DefaultMutableTreeNode node = null;

        final Enumeration childNodes = parentNode.children();

        while (childNodes.hasMoreElements()) {
            node = (DefaultMutableTreeNode) childNodes.nextElement();

            if (node.getUserObject() instanceof UserObject) {
                blNode = (BLNode) ((UserObject) node.getUserObject()).getValue(0);

                String newDisplayName = (String) ((UserObject) node.getUserObject()).getValue(1);

                // A blank entry falls back to the object's internal name.
                if (newDisplayName.trim().length() == 0) {
                    newDisplayName = blNode.getName();
                }

                // The comparison ignores case, so changing "Sales" to "sales" counts as unchanged
                // and nothing is set.
                if (blNode.getDisplayName().equalsIgnoreCase(newDisplayName)) {
                    continue;
                }
                blNode.setDisplayName(newDisplayName);
            } else {
                applyNewNames(node);
            }
        }
    }

    /**
     * Backing array of two slots: index 0 is the object and index 1 is the proposed name. Any
     * other index throws ArrayIndexOutOfBoundsException, and the `isUserInput` flag is ignored.
     */
    class UserObject implements IUserObject {
        Object[] values = new Object[2];

        // IUserObject implementation

        @Override
        public Object getValue(final int index) {
            return values[index];
        }

        @Override
        public void setValue(final int index, final Object object) {
            setValue(index, object, true);
        }

        @Override
        public void setValue(final int index, final Object value, final boolean isUserInput) {
            values[index] = value;
        }
    }

    class CustomerCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5517362110451929834L;

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);

            // Selected cells take the table's selection colors; unselected cells use the table's
            // normal colors whether or not they hold a value.
            if (isSelected) {
                component.setForeground(table.getSelectionForeground());
                component.setBackground(table.getSelectionBackground());
            } else {
                if ((value != null) && !"".equals(value)) {
                    component.setForeground(table.getForeground());
                    component.setBackground(table.getBackground());
                } else {
                    component.setForeground(table.getForeground());
                    component.setBackground(table.getBackground());
                }
            }

            return component;
        }
    }

    /**
     * Text editor for the proposed-name column. It checks each edited name with `isNameAvailable`
     * and keeps the old value when the check fails.
     */
    class CustomCellEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1892159756099540522L;

        private JTextField textField;
        private Object originalValue;
        private DefaultMutableTreeNode node;
        private int row;
        private int column;

        public CustomCellEditor(final JTextField textField) {
            super(textField);
            this.textField = textField;
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
                final int row, final int column) {
            // The tree row for `row` gives the node being edited; `getCellEditorValue` later reads
            // its `UserObject` from there.
            node = (DefaultMutableTreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row)
                    .getLastPathComponent();
            originalValue = value;
            this.row = row;
            this.column = column;

            // A null or empty cell gets no editor component, so rows without a proposed name
            // cannot be edited.
            if ((value != null) && !"".equals(value)) {
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            } else {
                return null;
            }
        }

        @Override
        public Object getCellEditorValue() {
            // The checks that follow cast the node's user object to `UserObject`, so the edited
            // row must be a renamable node.
            final String className = editorComponent.getClass().getName();

            final Object nodeObj = node.getUserObject();

            if ((className.indexOf("JTextField") != -1) && (nodeObj != null)) {
                String value = textField.getText();
                final BLNode blNode = (BLNode) ((UserObject) nodeObj).getValue(0);

                if (value.trim().length() == 0) {
                    value = blNode.getName();
                }

                // On rejection, the message is shown, editing is cancelled and `originalValue` is
                // returned unchanged.
                if (isNameAvailable(blNode, value, row, column)) {
                    return value;
                } else {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("BusinessLogic_Name_Existed"));
                    cancelCellEditing();
                }
            }

            return originalValue;
        }

        @Override
        public boolean stopCellEditing() {
            // The test is by reference. Typed text comes back as a new String from `getText`, so
            // it normally differs. A rejected name returns the `originalValue` reference, which
            // makes this return false, and `onOk` then returns without applying any names.
            if (getCellEditorValue() != originalValue) {
                return super.stopCellEditing();
            } else {
                return false;
            }
        }
    }

    /**
     * The checker's boolean is passed straight through: true lets the edit be accepted, and false
     * rejects it.
     */
    private boolean isNameAvailable(final Object blNode, final String newDisplayName, final int row, final int column) {
        boolean available = true;

        available = DuplicateNodesChecker.isDuplicateDisplayName(blNode, newDisplayName);

        if (!available) {
            return false;
        }

        return true;
    }

    /**
     * True only after `applyNewNames` has finished without a name exception.
     */
    public boolean isOK() {
        return confirmed;
    }
}
