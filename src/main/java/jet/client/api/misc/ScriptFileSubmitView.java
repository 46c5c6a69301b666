package jet.client.api.misc;

public class ScriptFileSubmitView extends javax.swing.JPanel {
}
