package com.mirevo.designer.ui.dialogs.link;

import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import jet.universe.JetUFormula;

public class ConditionTableMainCellEditorTest {
    @Test(timeout = 20000)
    public void startingAnEditOnTheSecondFieldKeepsTheRowsSubColumn() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("fields");
            DefaultMutableTreeNode first = new DefaultMutableTreeNode(new JetUFormula("Amount", "", ""));
            DefaultMutableTreeNode second = new DefaultMutableTreeNode(new JetUFormula("Price", "", ""));
            root.add(first);
            root.add(second);
            ConditionTableMainCellEditor editor = new ConditionTableMainCellEditor(new JComboBox(), new JTree(root));
            // The stub gives no sub-columns and no table, so only the editor itself touches the
            // row.
            editor.setIConditionTable(new IConditionTable() {
                public Vector updateSubColumns(ConditionTableCellMainInfo mainInfo) {
                    return new Vector();
                }

                public JTable getTable() {
                    return null;
                }

                public void addCondition() {
                }

                public void removeCondition() {
                }
            });

            // The main info is for the second field, the case whose sub-column must survive.
            ConditionTableCellMainInfo edited = LinkConditionTools.createMainInfo(second, false, null);
            ConditionTableCellSubInfo chosen = new ConditionTableCellSubInfo();
            DefaultTableModel model = new DefaultTableModel(new Object[] { "main", "op", "sub" }, 0);
            // The row holds main info, operator and sub info; the sub info sits in column 2.
            model.addRow(new Object[] { edited, "=", chosen });
            JTable table = new JTable(model);

            // Editing starts at row 0, column 0, on the value the row already holds.
            editor.getTableCellEditorComponent(table, edited, true, 0, 0);

            // assertSame: the same sub info object must stay, not a replacement.
            assertSame(chosen, table.getValueAt(0, 2));
        });
    }
}
