package guitools.swing.toolkit.render;

public class PreviewTableHeaderRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
