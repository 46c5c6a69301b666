package guitools.swing.component.treetable;

import static org.junit.Assert.assertEquals;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class JReportTreeTableTest {
    @Test
    public void aRowSelectedInTheTableIsSelectedInTheTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
        DefaultMutableTreeNode first = new DefaultMutableTreeNode("first");
        root.add(first);
        root.add(new DefaultMutableTreeNode("second"));
        JReportTreeTable table = new JReportTreeTable(new DefaultTreeTableModel(root, new String[] {"Name", "Value"},
                new Class[] {TreeTableModel.class, String.class}));
        table.changeSelection(1, 1, false, false);
        assertEquals(first, table.getTree().getSelectionPath().getLastPathComponent());
    }
}
