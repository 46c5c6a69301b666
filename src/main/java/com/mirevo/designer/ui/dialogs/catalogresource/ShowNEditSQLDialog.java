package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays an SQL query.
 *
 *
 */
public class ShowNEditSQLDialog extends JCommonDialog implements ActionListener,
        KeyEventPostProcessor {

    private JScrollPane scrollPane = null;

    private JTextArea textArea = null;

    private JButton okButton = null;

    private String title = null;

    private String text = null;

    /**
     * Creates dialog which would be displayed on top of the Parent Frame.
     *
     * @param parent
     *            JFrame
     * @param title
     *            String
     * @param text
     *            String
     */
    public ShowNEditSQLDialog(JFrame parent, String title, String text) {
        super(parent);
        this.title = title;
        this.text = text;
        init();
        populate();
    }

    /**
     * Creates dialog which would be displayed on top of the Parent Dialog.
     *
     * @param parent
     *            JDialog
     * @param title
     *            String
     * @param text
     *            String
     */
    public ShowNEditSQLDialog(JDialog parent, String title, String text) {
        super(parent);
        this.title = title;
        this.text = text;
        init();
        populate();
    }

    /**
     * Initializes the Dialog.
     *
     */
    private void init() {
        registerKeyEventPostProcessor(this);
        textArea = new JTextArea();
        // The text area takes the dialog background and is read-only, so the query is shown but
        // cannot be changed here.
        textArea.setBackground(getBackground());
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scrollPane = new JScrollPane();
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPane.add(textArea);
        // The viewport view is what the scroll pane actually displays and scrolls.
        scrollPane.setViewportView(textArea);
        okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));
        // The mnemonic is the first character of the localized OK label; an empty label would
        // throw here.
        okButton.setMnemonic(JDesgResource.getMessage("BUTTON_OK").charAt(0));
        okButton.addActionListener(this);
        setBounds(400, 300, 320, 250);
        // Modal, so showDlg does not return until the dialog is disposed.
        setModal(true);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            // Each time the window becomes active, focus goes to OK so keyboard input reaches the
            // button.
            public void windowActivated(WindowEvent e) {
                okButton.requestFocus();
            }
        });
    }

    /**
     * Populates the TextArea with SQL query.
     *
     */
    private void populate() {
        if (title != null) {
            setTitle(title);
        }
        if (text != null) {
            textArea.setText(text);
        }

    }

    /**
     * Disposes the dialog.
     *
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(okButton)) {
            dispose();
        }
    }

    /**
     * Displays the dialog.
     *
     */
    public void showDlg() {
        show();
    }

    /**
     * Disposes the dialog on an Escape key event.
     *
     */
    public boolean postProcessKeyEvent(KeyEvent e) {
        // Escape closes the dialog whatever component has focus.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
        // Returning false leaves the event unconsumed, so other post-processors still see it.
        return false;
    }
}
