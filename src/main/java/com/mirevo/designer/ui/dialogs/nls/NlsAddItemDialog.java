package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick items (languages or keys) to add from a list. The dialog is modal and shows
 * from the constructor.
 */
public class NlsAddItemDialog extends CommonContainer implements ActionListener {
    private JList itemList;
    private JButton okBtn;
    private JButton cancelBtn;
    private Vector selectItems = new Vector();
    private boolean isOK = false;

    /**
     * The modal dialog blocks in showDialog, so results can be read as soon as the constructor
     * returns.
     */
    public NlsAddItemDialog(Container parent, DefaultListModel model, String title, String label) {
        super(parent);
        d.getDialog().setTitle(title);
        ((JLabel) d.getElement("itemLabel")).setText(label);
        itemList = new JList(model);
        // Several ranges may be chosen; all of them are added on OK.
        itemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ((JScrollPane) d.getElement("itemSPane")).setViewportView(itemList);
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okBtn) {
            Object[] selected = itemList.getSelectedValues();
            // OK with nothing chosen keeps the dialog open.
            if (selected.length == 0)
                return;
            // The selected values come in list index order, so selectItems follows the list.
            for (int i = 0; i < selected.length; i++)
                selectItems.add(selected[i]);
            isOK = true;
        }
        // Cancel leaves isOK false and selectItems empty.
        d.getDialog().dispose();
    }

    public boolean isOK() {
        return isOK;
    }

    /**
     * The chosen items, in list order.
     */
    public Vector getSelectItems() {
        // This is the dialog's own Vector, not a copy.
        return selectItems;
    }

    /**
     * The first chosen item, or null.
     */
    public Object getSelectedItem() {
        return selectItems.isEmpty() ? null : selectItems.get(0);
    }
}
