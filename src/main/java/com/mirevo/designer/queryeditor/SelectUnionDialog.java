/*
 * Shows a dialog for editing the union list of one PsqlQuery. A tree lists the queries of the same
 * database that pass UnionVerifier, and a two-column table lists the unions being edited. The
 * constructor copies the query's unions into the unions vector, builds the view, then shows the
 * dialog. Buttons, tree and table selection, and drag and drop between the two scroll panes lead
 * to addSelectedQuery or removeSelectedUnion, followed by updateButtons. The unions vector and the
 * table rows are kept in the same order, so a row index picks its PsqlUnion; only OK writes the
 * vector back to the query.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.DataCellRenderer;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUQuery;
import jet.util.IntKeyHashtable;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlUnion;

public class SelectUnionDialog extends CommonContainer implements ActionListener,
        TreeSelectionListener, ListSelectionListener, DnDListener {
    private JDialog dialog = null;

    private JButton okButton;
    private JButton cancelButton;
    private JButton addUnionButton;
    private JButton resetButton;

    private DefaultTableModel unionModel;
    private DefaultMutableTreeNode rootNode;

    ImageIcon unionIcon = JDesgResource.getIcon("union");
    ImageIcon unionAllIcon = JDesgResource.getIcon("unionall");
    private DnDScrollPane queryScrollPane;
    private JTree queryTree;

    private DnDScrollPane unionScrollPane;
    JTable unionTable;

    /**
     * Working copies of the query's unions; element i belongs to table row i, which
     * addSelectedQuery, removeSelectedUnion and the combo listener rely on.
     */
    Vector unions;

    private PsqlQuery query;

    /**
     * Set by adding, removing or changing the union type of an entry, cleared by Cancel, and read
     * through getmodified.
     */
    private boolean modified = false;

    private String databaseName;

    public SelectUnionDialog(Container parent, PsqlQuery query, String databaseName) {
        super(parent);

        unions = new Vector();
        this.query = query;
        // Each union is copied, so edits made before Cancel never reach query.vUnion.
        for (int i = 0; i < query.vUnion.size(); i++) {
            PsqlUnion saved = getCopy((PsqlUnion) query.vUnion.elementAt(i));
            this.unions.addElement(saved);
        }
        this.databaseName = databaseName;
        initView();
        dialog = simpleContainer.getDialog();
        dialog.setTitle("Union(s) of " + this.query.getMappingName());

        simpleContainer.showDialog();
    }

    private void initView() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        okButton.setFocusPainted(false);

        cancelButton = (JButton) simpleContainer.getElement("canBtn");
        cancelButton.addActionListener(this);
        cancelButton.setFocusPainted(false);

        addUnionButton = (JButton) simpleContainer.getElement("addBtn");
        addUnionButton.addActionListener(this);
        addUnionButton.setFocusPainted(false);

        resetButton = (JButton) simpleContainer.getElement("reBtn");
        resetButton.addActionListener(this);
        resetButton.setFocusPainted(false);

        initQueryTree();
        initUnionList();
    }

    public void initQueryTree() {
        queryScrollPane = (DnDScrollPane) simpleContainer.getElement("quSP");
        queryScrollPane.addDnDListener(this);
        queryScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        DefaultMutableTreeNode node;

        // The root is hidden, so each valid query appears as a top-level node whose user object is
        // the JetUQuery itself, which addSelectedQuery and updateButtons cast back.
        rootNode = new DefaultMutableTreeNode("Queries");
        Vector queries = getValidQueries();
        int size = queries.size();
        for (int i = 0; i < size; i++) {
            node = new DefaultMutableTreeNode(queries.elementAt(i));
            rootNode.add(node);
        }

        queryTree = new JTree(rootNode);
        queryTree.setRootVisible(false);
        queryTree.setShowsRootHandles(true);
        DataCellRenderer renderer = new DataCellRenderer();
        queryTree.setCellRenderer(renderer);
        queryScrollPane.setViewportView(queryTree);
        queryTree.getSelectionModel().addTreeSelectionListener(this);
    }

    public void initUnionList() {
        unionScrollPane = (DnDScrollPane) simpleContainer.getElement("unSP");
        unionScrollPane.addDnDListener(this);
        unionModel = new DefaultTableModel();
        unionModel.addColumn(JDesgResource.getMessage("UNION_ATTRIBUTE"));
        unionModel.addColumn(JDesgResource.getMessage("UNION_NAME"));

        unionTable = new JTable(unionModel);
        unionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        unionScrollPane.setViewportView(unionTable);
        unionTable.getSelectionModel().addListSelectionListener(this);

        // Column 0 holds a Boolean (true for union all), drawn as an icon by UnionListRenderer and
        // edited through a combo of the two icons.
        TableColumn uAttrColumn = unionTable.getColumn(JDesgResource.getMessage("UNION_ATTRIBUTE"));
        JComboBox comboRenderer = new JComboBox(
                new Object[]{unionIcon, unionAllIcon});
        // Each combo change is written straight into the edited PsqlUnion, so the union list is
        // right even if table editing is never committed. Index 1 is the union-all icon, matching
        // the item order above.
        comboRenderer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int iconIndex = ((JComboBox) e.getSource()).getSelectedIndex();
                // A negative index means no item is selected or no row is being edited, and nothing is written.
                if (iconIndex>=0 && unionTable.getEditingRow() >= 0) {
                    PsqlUnion union = (PsqlUnion) unions.get(unionTable.getEditingRow());
                    if (union.isUnionAll() != (iconIndex == 1))
                        modified = true;
                    union.setUnionAll(iconIndex == 1);
                }
            }
        });
        uAttrColumn.setCellEditor(new UnionListEditor(comboRenderer));
        uAttrColumn.setCellRenderer(new UnionListRenderer());
        for (int i = 0; i < unions.size(); i++) {
            PsqlUnion union = (PsqlUnion) unions.elementAt(i);
            // Boolean first and query name second, matching the column order; UnionListRenderer
            // casts the first cell to Boolean.
            Object[] rowData = {new Boolean(union.isUnionAll()), union.getUnionQuery()};
            unionModel.addRow(rowData);
        }

    }

    /**
     * Appends the selected tree query as a plain UNION (union-all false) to both the vector and
     * the table; nothing happens when no node is selected.
     */
    private void addSelectedQuery() {

        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                queryTree.getLastSelectedPathComponent();
        if (node != null) {
            JetUQuery query = (JetUQuery) node.getUserObject();
            PsqlUnion union = new PsqlUnion(query.getResourceName(), false);
            unions.addElement(union);
            Object[] rowData = {new Boolean(union.isUnionAll()), union.getUnionQuery()};
            unionModel.addRow(rowData);
            modified = true;
        }
    }

    /**
     * Removes the selected row from the table and the same index from unions, keeping the two
     * aligned; with no selection the index is negative and nothing changes.
     */
    private void removeSelectedUnion() {
        int rowIndex = unionTable.getSelectedRow();
        if (rowIndex >= 0) {
            unionModel.removeRow(rowIndex);
            unions.removeElementAt(rowIndex);
            modified = true;
        }
    }

    /**
     * Every branch ends in updateButtons, so enablement follows the new list and selection.
     */
    public void actionPerformed(ActionEvent e) {
        Object button = e.getSource();
        if (button == addUnionButton) {
            addSelectedQuery();
        } else if (button == resetButton) {
            removeSelectedUnion();
        } else if (button == cancelButton) {
            // Cancel clears modified, so getmodified reports false after a cancel even if the list
            // had been changed.
            modified = false;
            dialog.dispose();
        } else if (button == okButton) {
            // OK hands over this dialog's vector itself, not a copy. modified is not set here; a
            // union-type change through the combo sets it when the flag actually changes.
            this.query.vUnion = unions;
            dialog.dispose();
        }

        updateButtons();
    }

    /**
     * Add is enabled only for a selected JetUQuery node whose resource name is not yet in unions;
     * remove is enabled only while a table row is selected.
     */
    private void updateButtons() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                queryTree.getLastSelectedPathComponent();
        if (node != null && node.getUserObject() instanceof JetUQuery) {
            JetUQuery query = (JetUQuery) node.getUserObject();
            String mappingName = query.getResourceName();
            boolean enabled = true;
            // adding is disabled if the selected query is already in the union list
            int index = 0;
            while (enabled && index < unions.size()) {
                PsqlUnion saved = (PsqlUnion) unions.elementAt(index++);
                // Exact string comparison; the loop stops at the first match. Example: with Q1 and
                // Q2 in unions, selecting Q2 in the tree disables Add.
                enabled = !mappingName.equals(saved.getUnionQuery());
            }
            addUnionButton.setEnabled(enabled);
        } else {
            addUnionButton.setEnabled(false);
        }
        int selectedIndex = unionTable.getSelectedRow();
        resetButton.setEnabled(selectedIndex >= 0);

    }

    /**
     * Builds a fresh PsqlUnion holding only the query name and the union-all flag, so later edits
     * to it do not touch the source union.
     */
    public PsqlUnion getCopy(PsqlUnion union) {
        PsqlUnion ret = new PsqlUnion();
        ret.setUnionQuery(union.getUnionQuery());
        ret.setUnionAll(union.isUnionAll());
        return ret;
    }

    public Vector getValidQueries() {
        // Column-type layout of the current query; it is null when the query selects no columns,
        // and then no candidate passes the final comparison in UnionVerifier.
        IntKeyHashtable info = UnionVerifier.getQueryInfo(query);

        Vector queries = DataInfo.getCurUniverse().getDatabase(databaseName).getQueries();
        // keep only the queries that can be unioned with the current query
        String name = query.getMappingName();
        // Walks backwards so removing element i does not shift the indexes still to be visited;
        // removals are made on the vector that getQueries returned.
        for (int i = queries.size() - 1; i >= 0; i--) {
            try {
                JetUQuery q = (JetUQuery) queries.elementAt(i);
                if (!UnionVerifier.verify(info, name, q))
                    queries.removeElementAt(i);

            } catch (Exception fe) {
                // A query whose check throws is logged and stays in the list, because its removal
                // is never reached.
                if (JWLog.isError(2))
                    JWLog.error(2, fe);
            }
        }
        return queries;
    }

    /**
     * True after any add, remove or union-type change, unless Cancel was pressed.
     */
    public boolean getmodified() {
        return modified;
    }

    /**
     * Tree selection changes and table selection changes both re-evaluate the buttons.
     */
    public void valueChanged(TreeSelectionEvent tse) {
        updateButtons();
    }

    public void valueChanged(ListSelectionEvent lse) {
        updateButtons();
    }

    /**
     * Table editor for column 0: it loads the combo from the cell's Boolean and returns a Boolean
     * chosen by the combo index.
     */
    class UnionListEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -8515736997730321431L;

        public UnionListEditor(JComboBox renderer) {
            super(renderer);
            renderer.setRenderer(new IconRenderer());
            renderer.setBorder(BorderFactory.createEmptyBorder());
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            ((JComboBox) editorComponent).setSelectedIndex(Boolean.TRUE.equals(value) ? 1 : 0);
            return c;
        }

        public Object getCellEditorValue() {
            // Index 0 gives false; any other index, including -1 when nothing is selected, gives
            // true.
            if (((JComboBox) editorComponent).getSelectedIndex() == 0)
                return new Boolean(false);
            else
                return new Boolean(true);
        }
    }

    /**
     * Draws each combo item, which is an ImageIcon, as a label; the 2-pixel empty border keeps
     * unselected items the same size as the 2-pixel black border of the selected one.
     */
    class IconRenderer extends JLabel implements ListCellRenderer {
        private static final long serialVersionUID = 3323318991258300987L;
        private Border selectedBorder = BorderFactory.createLineBorder(Color.black, 2);
        private Border unselectedBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            // the combo box items are the icons themselves
            setIcon((Icon) value);

            if (isSelected) {
                setBorder(selectedBorder);
            } else {
                setBorder(unselectedBorder);
            }

            return this;
        }
    }

    /**
     * Draws column 0 as the union-all icon when the cell is true and as the union icon otherwise;
     * the value must be a Boolean.
     */
    class UnionListRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = 5525572354373971256L;

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            if (((Boolean) value).booleanValue()) {
                setIcon(unionAllIcon);
            } else {
                setIcon(unionIcon);
            }
            return this;
        }

    }

    @Override
    public void transactDnD(String sourceName, String targetName, Point location) {
        // A source name ending in JTree means a drag out of the query tree, which adds the
        // selected query; a drag from elsewhere onto the tree removes the selected union. Drops
        // onto the same component are ignored.
        if (sourceName.endsWith("JTree") && !sourceName.equals(targetName)) {

            addSelectedQuery();
            updateButtons();
        } else if (targetName.endsWith("JTree") && !sourceName.equals(targetName)) {

            removeSelectedUnion();
            updateButtons();
        }
    }

    @Override
    public boolean canDrag(String sourceName) {
        // Dragging from the tree is allowed only when Add is enabled; dragging from any other
        // source is allowed only when a union row is selected for removal.
        if (sourceName.endsWith("JTree")) {

            return addUnionButton.isEnabled();
        }
        return resetButton.isEnabled();
    }

    @Override
    public void drop(DropTargetDropEvent e) {
        // Hands the drop to the DnDScrollPane that received it, passing this dialog as the
        // listener.
        DnDScrollPane.getDnDScrollPane(e).analyseDnD(e, this);
    }

}
