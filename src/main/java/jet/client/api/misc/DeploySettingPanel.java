package jet.client.api.misc;

public class DeploySettingPanel extends javax.swing.JPanel {
}
