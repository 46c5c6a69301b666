package com.mirevo.designer.formula.UDF;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jet.exception.ParseFormulaFailedException;
import jet.formula.util.UDFInfoCollector;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;

/**
 * Lists the classes of user defined functions that the catalog imports, each under an alias,
 * and lets the user import more and drop some. On OK the import statements in the catalog's
 * formula head, "import alias from "class";", are rewritten and the formulas parsed again.
 */
public class UDFClassesDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    private JetUDatabase udb;

    /** The imports, each "alias;class". */
    private DefaultListModel imports = new DefaultListModel();

    private JList list = new JList(imports);
    private JTextField classField = new JTextField(20);
    private JTextField aliasField = new JTextField(10);
    private JButton addButton = new JButton(JDesgResource.getDlgText("UDFClassesDialog", "Add"));
    private JButton removeButton = new JButton(JDesgResource.getDlgText("UDFClassesDialog",
            "Remove"));
    private JButton okButton = new JButton(JDesgResource.getDlgText("UDFClassesDialog", "OK"));
    private JButton cancelButton = new JButton(JDesgResource.getDlgText("UDFClassesDialog",
            "Cancel"));

    private boolean ok = false;

    /**
     * Shows the dialog, modal, over the window of the owner.
     */
    public UDFClassesDialog(Container owner, JetUDatabase udb) {
        // The owner may be any container, but a dialog needs a window, so an owner that is not a
        // window is replaced by the window that holds it.
        super(owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner),
                JDesgResource.getDlgText("UDFClassesDialog", "Title"),
                ModalityType.APPLICATION_MODAL);
        this.udb = udb;
        // The import info may be null when the head imports nothing. Each entry is kept as its
        // toString text, and apply splits that text at its first ';' into alias and class.
        Vector current = udb.getFormulaHead().getFormulaInfo().getImportInfo();
        for (int i = 0; current != null && i < current.size(); i++)
            imports.addElement(current.get(i).toString());

        JPanel addPanel = new JPanel(new GridLayout(2, 2, 5, 2));
        addPanel.add(new JLabel(JDesgResource.getDlgText("UDFClassesDialog", "Class")));
        addPanel.add(new JLabel(JDesgResource.getDlgText("UDFClassesDialog", "Alias")));
        addPanel.add(classField);
        addPanel.add(aliasField);

        JPanel listButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        listButtons.add(addButton);
        listButtons.add(removeButton);
        JPanel top = new JPanel(new BorderLayout());
        top.add(addPanel, BorderLayout.CENTER);
        top.add(listButtons, BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout(0, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(top, BorderLayout.NORTH);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);

        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        setSize(420, 360);
        setLocationRelativeTo(owner);
        // The dialog is application modal, so setVisible returns only after dispose. isOk is
        // therefore final once the constructor returns.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == addButton) {
            addImport();
        } else if (source == removeButton) {
            int index = list.getSelectedIndex();
            if (index >= 0)
                imports.remove(index);
        } else if (source == okButton) {
            // When the formulas fail to parse, the dialog stays open so the list can be corrected.
            if (apply()) {
                ok = true;
                dispose();
            }
        } else if (source == cancelButton) {
            dispose();
        }
    }

    /** Adds the class typed, if it can be loaded, under its alias (its simple name if none). */
    private void addImport() {
        String cls = classField.getText().trim();
        if (cls.length() == 0)
            return;
        String alias = aliasField.getText().trim();
        if (alias.length() == 0)
            alias = cls.substring(cls.lastIndexOf('.') + 1);
        try {
            // A null from the loader is handled like a missing class, so both cases show the same
            // message.
            if (new UDFInfoCollector().loadUDFClass(cls) == null)
                throw new ClassNotFoundException(cls);
        } catch (ClassNotFoundException ex) {
            ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("CLASS_NOT_FOUND"),
                    JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A duplicate alias or class is added again as it stands.
        imports.addElement(alias + ";" + cls);
        classField.setText("");
        aliasField.setText("");
    }

    /** Writes the import statements into the formula head and parses the formulas again. */
    private boolean apply() {
        // Entries "Fns;a.b.Fns" and "G;c.G" give: import Fns from "a.b.Fns";import G from "c.G";
        // The head's expression becomes these statements alone, and an empty list leaves it empty.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imports.size(); i++) {
            String imp = imports.get(i).toString();
            int sep = imp.indexOf(';');
            sb.append("import ").append(imp.substring(0, sep)).append(" from \"").append(
                    imp.substring(sep + 1)).append("\";");
        }
        JetUFormula head = udb.getFormulaHead();
        // The old expression is kept so that a failed parse can put it back into the head.
        String oldExpression = head.getExpression();
        head.setExpression(sb.toString());
        try {
            udb.parseFormulas(false);
        } catch (ParseFormulaFailedException ex) {
            head.setExpression(oldExpression);
            ShowMessageDialog.showMessageDialog(this, ex.getMessage(), JDesgResource
                    .getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * True if the dialog was closed with OK and the imports were written.
     */
    public boolean isOk() {
        return ok;
    }
}
