package guitools.toolkit;

public class TPaintBoard extends javax.swing.JComponent {
}
