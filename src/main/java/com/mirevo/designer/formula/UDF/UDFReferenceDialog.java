package com.mirevo.designer.formula.UDF;

import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Lists the formulas that call a user defined function.
 */
public class UDFReferenceDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Shows the dialog, modal, over the window of the owner.
     * @param formulas the formulas that call the function
     */
    public UDFReferenceDialog(Container owner, Vector formulas) {
        // The owner may be any container, but a dialog needs a window, so an owner that is not a
        // window is replaced by the window that holds it.
        super(owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner),
                JDesgResource.getDlgText("UDFReferenceDialog", "Title"),
                ModalityType.APPLICATION_MODAL);
        JPanel content = new JPanel(new BorderLayout(0, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel(JDesgResource.getDlgText("UDFReferenceDialog", "Formulas")),
                BorderLayout.NORTH);
        // Each formula is shown by its toString text.
        content.add(new JScrollPane(new JList(formulas)), BorderLayout.CENTER);
        JButton okButton = new JButton(JDesgResource.getDlgText("UDFReferenceDialog", "OK"));
        okButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Pressing Enter closes the dialog.
        getRootPane().setDefaultButton(okButton);
        setSize(320, 300);
        setLocationRelativeTo(owner);
        // The dialog is modal, so the constructor returns only once it is closed.
        setVisible(true);
    }

    /**
     * OK is the only button, so any action closes the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        dispose();
    }
}
