package jet.client.ui.permission;

public class PermissionsTable extends javax.swing.JTable {
}
