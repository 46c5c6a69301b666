package guitools.swing.toolkit.ui;

public class ActionsTableHeaderUI extends javax.swing.plaf.basic.BasicTableHeaderUI {
}
