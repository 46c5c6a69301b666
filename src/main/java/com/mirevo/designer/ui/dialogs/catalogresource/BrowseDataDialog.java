/*
 * Modal dialog that shows a field's type, precision and scale above a list of values with a record
 * count. The caller fills it through the setters and then shows it. OK or Escape closes it. When a
 * target text component is given, a Paste button is added: for a JTextArea it inserts the selected
 * value, quoted, at the caret; for any other component it keeps the value for getPasteData to
 * return after the dialog closes.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Acts as the action listener for both buttons and as a global key post-processor so that Escape
 * closes the dialog.
 */
public class BrowseDataDialog extends JCommonDialog implements ActionListener, KeyEventPostProcessor {
    private JLabel typeLabel = null;
    private JLabel precisionLabel = null;
    private JLabel scaleLabel = null;
    private JLabel recordsLabel = null;
    private JList list = null;
    private JButton okButton = null;
    private JButton pasteButton = null;
    /**
     * Null means no Paste button is built. Otherwise its runtime type decides whether Paste edits
     * it directly or only records pasteData.
     */
    private JTextComponent target = null;
    /**
     * Stays null unless Paste was pressed with a selected value and a target that is not a
     * JTextArea; the value is stored without quotes.
     */
    private String pasteData = null;

    /**
     * Passes a null target, so the dialog gets only an OK button.
     */
    public BrowseDataDialog(JFrame _parent) {
        this(_parent, null);
    }

    public BrowseDataDialog(JDialog _parent) {
        this(_parent, null);
    }

    /**
     * The target must be set before initComponents, because initComponents reads it to decide
     * whether a Paste button is created.
     */
    public BrowseDataDialog(JFrame _parent, JTextComponent _target) {
        super(_parent);

        target = _target;

        initComponents();
    }

    public BrowseDataDialog(JDialog _parent, JTextComponent _target) {
        super(_parent);

        target = _target;

        initComponents();
    }

    private void initComponents() {
        // Registered with the global focus manager so that Escape closes the dialog whichever
        // component has focus. removeNotify drops this registration on dispose and addNotify
        // restores it when the dialog is shown again.
        registerKeyEventPostProcessor(this);

        typeLabel = new JLabel();
        JPanel typePanel = new JPanel();
        typePanel.setLayout(new BorderLayout());
        precisionLabel = new JLabel();
        scaleLabel = new JLabel();
        typePanel.add(precisionLabel, BorderLayout.WEST);
        typePanel.add(scaleLabel, BorderLayout.EAST);

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new BorderLayout());
        infoPanel.add(typeLabel, BorderLayout.NORTH);
        infoPanel.add(typePanel, BorderLayout.SOUTH);

        list = new JList();
        JScrollPane listScrollPane = new JScrollPane();
        listScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        listScrollPane.add(list);
        listScrollPane.setViewportView(list);
        recordsLabel = new JLabel();
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());
        listPanel.add(listScrollPane, BorderLayout.CENTER);
        listPanel.add(recordsLabel, BorderLayout.SOUTH);

        JPanel buttonPanel = new JPanel();
        okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));
        // The mnemonic is the first character of the localized label, so an empty message text
        // would throw StringIndexOutOfBoundsException here.
        okButton.setMnemonic((JDesgResource.getMessage("BUTTON_OK")).charAt(0));
        okButton.addActionListener(this);
        // With no target, OK fills the button row by itself; otherwise OK and Paste split it
        // equally in a one-row grid.
        if (target == null) {
            buttonPanel.setLayout(new BorderLayout());
            buttonPanel.add(okButton, BorderLayout.CENTER);
        } else {
            pasteButton = new JButton(JDesgResource.getMessage("BUTTON_PASTE"));
            pasteButton.setMnemonic((JDesgResource.getMessage("BUTTON_PASTE")).charAt(0));
            pasteButton.addActionListener(this);
            buttonPanel.setLayout(new GridLayout(1, 2));
            buttonPanel.add(okButton);
            buttonPanel.add(pasteButton);
        }
        // A blank label sits above the buttons as a spacer between the record count and the button
        // row.
        JPanel reservedPanel = new JPanel();
        reservedPanel.setLayout(new BorderLayout());
        reservedPanel.add(new JLabel(" "), BorderLayout.CENTER);
        reservedPanel.add(buttonPanel, BorderLayout.SOUTH);

        setBounds(100, 100, 160, 240);
        // Because the dialog is modal, showing it blocks the caller until dispose, so getPasteData
        // can be read right after it returns.
        setModal(true);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(infoPanel, BorderLayout.NORTH);
        getContentPane().add(listPanel, BorderLayout.CENTER);
        getContentPane().add(reservedPanel, BorderLayout.SOUTH);

        // Focus moves to OK on every activation, so keyboard activation lands on OK rather than on
        // the list.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                okButton.requestFocus();
            }
        });
    }

    private String intToString(int intVal) {
        Integer integer = new Integer(intVal);
        return integer.toString();
    }

    /**
     * The two checks are independent. A Paste click with nothing selected does nothing and leaves
     * the dialog open. With no target, pasteButton is null and the second equals is false.
     */
    public void actionPerformed(ActionEvent actionevent) {
        Object obj = actionevent.getSource();
        if (obj.equals(okButton)) {
            dispose();
        }
        if (obj.equals(pasteButton) && list.getSelectedValue() != null) {
            if (target instanceof JTextArea)
                ((JTextArea) target).insert("\"" + list.getSelectedValue().toString() + "\"", target.getCaretPosition());
            else
                pasteData = list.getSelectedValue().toString();
            dispose();
        }
    }

    public void setOKBtnEnable(boolean bTag) {
        okButton.setEnabled(bTag);
    }

    public void setDialogTitle(String _title) {
        setTitle(_title);
    }

    public void setFieldType(String _type) {
        typeLabel.setText(JDesgResource.getMessage("CAT_BROWSEDATA_TYPE") + "  " + _type);
    }

    public void setPrecision(int _precision) {
        // For example, a precision of 10 shows the localized label followed by two spaces and 10.
        precisionLabel.setText(JDesgResource.getMessage("CAT_BROWSEDATA_PRECISION") + "  " + intToString(_precision));
    }

    public void setScale(int _scale) {
        scaleLabel.setText(JDesgResource.getMessage("CAT_BROWSEDATA_SCALE") + "  " + intToString(_scale));
    }

    /**
     * The vector must not be null, because size() is called on it. An empty vector shows the
     * no-records message and leaves nothing selected. Otherwise the first row is preselected so
     * Paste works right away; three values, for example, show "3  " plus the records message.
     */
    public void setListData(Vector _listData) {
        list.setListData(_listData);
        if (_listData.size() == 0) {
            recordsLabel.setText(JDesgResource.getMessage("NONE_RECORDS"));
        } else {
            list.setSelectedIndex(0);
            recordsLabel.setText(_listData.size() + "  " + JDesgResource.getMessage("RECORDS"));
        }
    }

    public String getPasteData() {
        return pasteData;
    }

    /**
     * Key press and key release both carry VK_ESCAPE, so dispose can run twice. Returning false
     * leaves the event unconsumed for the other processors.
     */
    public boolean postProcessKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            dispose();
        return false;
    }
}
