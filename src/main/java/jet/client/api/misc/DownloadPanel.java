package jet.client.api.misc;

public class DownloadPanel extends javax.swing.JPanel {
}
