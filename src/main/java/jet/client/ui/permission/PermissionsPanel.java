package jet.client.ui.permission;

public class PermissionsPanel extends javax.swing.JPanel {
}
