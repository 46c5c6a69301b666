/*
 * Adds an existing template item to one group chosen from a list of all groups. Selecting a group
 * fills a detail area with its name, description and icon. On OK the group's member list is read,
 * the item is inserted at the front or appended at the end depending on the check box, and the
 * list is written back and saved. Callers read isSuccess after the constructor returns.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.template.TemplateTools;

import guitools.api.DesignerResource;
import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectTmpGroupDialog  extends CommonContainer implements  ActionListener, ListSelectionListener {


    private JDialog dialog = null;

    private JButton okButton;
    private JButton cancelButton;
    private JLabel itemLabel;
    private JLabel descLabel;
    private JLabel groupNameLabel;
    private JWordWarpLabel groupDescLabel;
    private JLabel imageLabel;
    private JList templateList;
    private DefaultListModel listModel;
    private JCheckBox firstMemberCheckBox;

    private Container parent;
    private String itemName;
    private boolean success = false;




    public SelectTmpGroupDialog(Container parent, String itemName) {
        super(parent);
        this.parent = parent;
        this.itemName = itemName;
        initComponents();
        // populateGroups needs the listModel and the selection listener that initComponents sets
        // up, so it must run second.
        populateGroups();

        itemLabel.setText(itemName);
        
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();

    }

    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        templateList = (JList) simpleContainer.getElement("templateSPane.templateList");
        listModel = new DefaultListModel();
        templateList.setModel(listModel);
        itemLabel  = (JLabel)simpleContainer.getElement("itemLabel");
        descLabel = (JLabel)simpleContainer.getElement("desLabel");
        groupNameLabel = (JLabel)simpleContainer.getElement("gnameLabel");
        groupDescLabel = (JWordWarpLabel)simpleContainer.getElement("gdesLabel");
        firstMemberCheckBox = (JCheckBox) simpleContainer.getElement("firstmemberCkBox");        
        imageLabel = (JLabel)simpleContainer.getElement("imageLabel");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        templateList.addListSelectionListener(this);
    }

    private void populateGroups() {
        Vector groups = TemplateTools.getGroups();
        for (int i=0; i<groups.size();i++) {
            listModel.addElement(groups.elementAt(i));
        }
        if (listModel.getSize() > 0) {
            // Selecting index 0 already notifies valueChanged, because the listener is registered;
            // the explicit call repeats the same detail update.
            templateList.setSelectedIndex(0);
            showSelectedGroupDetails();
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object o = ae.getSource();

        if (o == okButton) {
            String gName = (String) templateList.getSelectedValue();
            // With no group selected, OK closes the dialog and success stays false.
            if (gName == null) {
                dialog.dispose();
                return;
            }

            Vector vtr = TemplateTools.getMemberByGroup(gName);
            // When the box is checked, the item becomes the group's first member at index 0;
            // otherwise it is appended after the existing members.
            if (firstMemberCheckBox.isSelected()) {
                vtr.insertElementAt(itemName, 0);
            } else {
                vtr.addElement(itemName);
            }
            TemplateTools.addMembers(vtr, gName);
            TemplateTools.save();
            success = true;
            dialog.dispose();
            
        } else if (o == cancelButton) {
            success = false;
            dialog.dispose();
        }
    }

    private void showSelectedGroupDetails() {
        String gName = (String) templateList.getSelectedValue();
        if (gName != null) {
            groupNameLabel.setText(gName);
            groupDescLabel.setText(TemplateTools.getDesByGroup(gName));
            String gImageName = TemplateTools.getGroupIconByGroup(gName);
            // A group without its own icon uses the default group icon.
            if  (gImageName == null || gImageName.length() == 0)
                gImageName = TemplateTools.getDefaultGroupIcon();
            // Icon names are joined to DesignerResource.templatePath by plain string
            // concatenation, so that path needs a trailing separator.
            ImageIcon icon = new ImageIcon(DesignerResource.templatePath + gImageName);
            // Scales an oversized icon to fit within 90 by 90 while keeping its aspect ratio; -1
            // lets the other side follow, and hint 1 is Image.SCALE_DEFAULT. For example, 180×120
            // becomes 90×60 and the height step is skipped, while 100×300 becomes 90×270 and then
            // 30×90.
            if (icon.getIconWidth() > 90) {
                icon.setImage(icon.getImage().getScaledInstance(90,- 1, 1));
            }
            if (icon.getIconHeight() > 90) {
                icon.setImage(icon.getImage().getScaledInstance(-1,90,1));
            }
            if (icon != null )
                imageLabel.setIcon(icon);
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Any selection change, including the initial selection in populateGroups, refreshes the
     * detail area.
     */
    public void valueChanged(ListSelectionEvent le) {
        showSelectedGroupDetails();
    }
}
