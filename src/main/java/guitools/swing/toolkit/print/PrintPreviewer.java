package guitools.swing.toolkit.print;

public class PrintPreviewer extends javax.swing.JDialog {
}
