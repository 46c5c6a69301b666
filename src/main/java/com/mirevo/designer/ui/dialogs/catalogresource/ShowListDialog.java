package com.mirevo.designer.ui.dialogs.catalogresource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Used to display a list of items.
 *
 *
 */
public class ShowListDialog extends CommonContainer implements ActionListener {

    /**
     * Elements are looked up by the names used in the dialog layout; a missing name leaves a null
     * field and a later NullPointerException.
     */
    private JDialog dialog = null;

    private JLabel messageLabel = null;

    private JScrollPane contentScrollPane = null;

    private JList contentList = null;

    private JButton okButton = null;

    private String title = null;

    private String message = null;

    private Vector items = null;

    /**
     * Creates a ShowListDialog which will display a list of given entries in
     * the specified <i>Window</i> titled according to given string.
     *
     * @param parent
     *            Container
     * @param title
     *            String
     * @param message
     *            String
     * @param items
     *            Vector
     */
    public ShowListDialog(Container parent, String title, String message,
            Vector items) {
        super(parent);
        this.title = title;
        this.message = message;
        this.items = items;
        // init must run first because applyValues writes into the components it fetches.
        init();
        applyValues();
    }

    /**
     * Initializes the components of the Dialog
     *
     */
    private void init() {
        dialog = simpleContainer.getDialog();
        messageLabel = (JLabel) simpleContainer.getElement("msgLabel");
        contentScrollPane = (JScrollPane) simpleContainer
                .getElement("contentSPane");
        contentScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        contentList = (JList) simpleContainer
                .getElement("contentSPane.contentList");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
    }

    /**
     * Applies the title, message and items to the components.
     *
     */
    private void applyValues() {
        // A null title or message keeps the text the layout already gives.
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            messageLabel.setText(message);
        }
        // A null or empty vector leaves the list with whatever data the layout gives it.
        if (items != null && items.size() > 0) {
            contentList.setListData(items);
        }
    }

    /**
     * Disposes the Dialog
     *
     */
    public void actionPerformed(ActionEvent e) {
        // Only the OK button is listened to, so it is the only source that closes the dialog.
        if (e.getSource().equals(okButton)) {
            dialog.dispose();
        }
    }

    /**
     * Displays the dialog.
     *
     */
    public void showDlg() {
        simpleContainer.showDialog();
    }
}
