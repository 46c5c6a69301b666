/*
 * Lets the user pick one kind of connection or hierarchical data source from a fixed list of
 * labels. The type CONNECTION gives three connection entries, and any other value gives two
 * hierarchical entries. The constructor configures the list and buttons before showing the dialog.
 * OK sets okClicked and disposes; Cancel only disposes. The choice comes back as its display text
 * through getSelectedValue.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AllConnectionDialog extends CommonContainer implements ActionListener, ListSelectionListener {

    /**
     * These are type codes for the constructor. Only CONNECTION is tested, so HDS or any other
     * value selects the hierarchical list.
     */
    public static int CONNECTION = 0;
    public static int HDS = 1;

    private JDialog dialog = null;
    private JScrollPane connectionScrollPane = null;
    private JList itemList = null;
    private DefaultListModel itemModel = null;
    private JButton okButton = null, cancelButton = null;

    private boolean okClicked = false;

    public AllConnectionDialog(Container c, int type) {
        super(c);
        this.configure(type);
        simpleContainer.showDialog();
    }

    private void configure(int type) {
        dialog = simpleContainer.getDialog();
        dialog.setResizable(false);

        connectionScrollPane = (JScrollPane)simpleContainer.getElement("connectionSPane");
        if (type == CONNECTION) {
            dialog.setTitle(JDesgResource.getMessage("SelectConnection"));

            itemModel = new DefaultListModel();
            itemModel.addElement("JDBC Connection");
            itemModel.addElement("XML Connection");
            itemModel.addElement("Web Service Connection");
        }
        else {
            dialog.setTitle(JDesgResource.getMessage("SelectHierarchical"));

            itemModel = new DefaultListModel();
            itemModel.addElement("General Hierarchical Data Source");
            itemModel.addElement("XML Hierarchical Data Source");
        }

        itemList = new JList(itemModel);
        connectionScrollPane.setViewportView(itemList);
        // The first entry is preselected so OK works at once. The listener is added after this
        // selection because valueChanged uses okButton, which is not assigned until later in this
        // method.
        itemList.setSelectionInterval(0, 0);
        itemList.addListSelectionListener(this);
        itemList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if (src == okButton) {
            okClicked = true;
            dialog.dispose();
        }
        else
            if (src == cancelButton)
                dialog.dispose();
    }

    public boolean isOK() { return okClicked; }

    /**
     * Calls toString on the selection, so it needs a selected entry. valueChanged disables OK
     * whenever the selection becomes empty.
     */
    public String getSelectedValue() { return itemList.getSelectedValue().toString(); }


    public void valueChanged(ListSelectionEvent e) {
        okButton.setEnabled(itemList.getSelectedValue()!=null);
    }

}
