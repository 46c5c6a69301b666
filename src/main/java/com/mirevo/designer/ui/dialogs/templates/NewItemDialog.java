/*
 * Registers a new template item for a given file. The dialog reads the group names from
 * TemplateTools and prefills the item name from the file name. On OK it checks the name, stores
 * the item, description and image through TemplateTools, adds the item to the selected group and
 * saves. A nested NewTmpGroupDialog can create a group on the fly; the group list is then rebuilt,
 * the new group is selected and a one-shot Swing timer scrolls it into view. Callers read
 * isSuccess after the constructor returns and can call undoTempInfo to remove the stored item
 * again.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.template.TemplateTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import jet.ReportEnv;

public class NewItemDialog extends CommonContainer implements ActionListener {

    private JDialog dialog = null;

    private JButton okButton;
    private JButton browseButton;
    private JButton cancelButton;
    private JButton newGroupButton;

    private JTextField nameField;
    private JTextField descriptionField;
    private JTextField imageField;

    private JLabel fileLabel;
    private JList groupList;
    private JScrollPane groupScrollPane;


    private Container parent;
    private String fileName;
    /**
     * Set only when OK succeeds, so it is null before that; undoTempInfo uses it to find what to
     * remove.
     */
    private String addedItemName;
    private boolean success = false;
    /**
     * Index of the group created through the new-group button. actionPerformed writes it and
     * scrollToGroup reads it when the timer fires; it stays at its last value if no matching group
     * was found.
     */
    int selectedGroupIndex = 0;
    // Defers scrolling until the group list has been laid out again
    private Timer t = new Timer(1,new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            scrollToGroup();
        }
    });

    /**
     * The components are wired before showDialog, and the dialog reference is taken before showing
     * so the button handlers can dispose it.
     */
    public NewItemDialog(Container parent,String fileName) {
        super(parent);
        this.parent = parent;
        this.fileName = fileName;
        initComponents();

        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        browseButton = (JButton) simpleContainer.getElement("imagePanel.browseBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        nameField = (JTextField) simpleContainer.getElement("namePanel.nameField");
        imageField = (JTextField) simpleContainer.getElement("imagePanel.imageField");
        descriptionField = (JTextField) simpleContainer.getElement("descriptionPanel.descriptionField");

        fileLabel = (JLabel) simpleContainer.getElement("fileLabel");
        newGroupButton = (JButton) simpleContainer.getElement("groupPanel.newGroupBtn");
        groupList = (JList) simpleContainer.getElement("groupPanel.templateSPane.groupList");
        groupScrollPane = (JScrollPane) simpleContainer.getElement("groupPanel.templateSPane");

        populateGroupList();
        fileLabel.setText(fileName);
        // The default item name drops the last four characters of the file name, so "Orders.abc"
        // becomes "Orders". The file name must be at least four characters long, or substring
        // throws.
        String name = fileName.substring(0,fileName.length() - 4 );
        nameField.setText(name);
        okButton.addActionListener(this);
        browseButton.addActionListener(this);
        cancelButton.addActionListener(this);
        newGroupButton.addActionListener(this);
    }

    /**
     * Builds a new model from TemplateTools.getGroups on every call, so calling it again after a
     * group is created picks up the addition. The first group is selected; with no groups nothing
     * is selected, and OK then adds the item to no group.
     */
    private void populateGroupList() {
        Vector groups = TemplateTools.getGroups();
        DefaultListModel model = new DefaultListModel();
        for (int i=0; i<groups.size();i++) {
            model.addElement(groups.elementAt(i));
        }
        groupList.setModel(model);
        if (groupList.getModel().getSize() > 0) {
            groupList.setSelectedIndex(0);
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object o = ae.getSource();

        if ( o == browseButton) {

            CustomFileChooser fc = new CustomFileChooser();

            // The chooser offers only .gif files and starts in the designer template directory.
            fc.FileChooserWithEvent(parent, JDesgResource.getMessage("FILE_SELECT_IMAGE"),
                        JDesgResource.getMessage("MNC_OPEN").charAt(0),
                        JFileChooser.FILES_ONLY,
                        new File("*.gif"),
                        ".gif",
                        JDesgResource.getMessage("FILE_OPERATION_GIF"),
                        new File(DesignerResource.templatePath),
                        true);
            String pName = fc.getPathName();
            String fName = fc.getFileName();
            if ((!fc.isOk()) || ((pName == null) || (fName == null ))) return;

            // The image must lie directly in ReportEnv.templatePath, compared ignoring case,
            // because only the bare file name is kept in the image field.
            if (!pName.equalsIgnoreCase(ReportEnv.templatePath)){
                ShowMessageDialog.showMessageDialog(parent,JDesgResource.getMessage("Tmpl_1", ReportEnv.templatePath));
                return;
            }
            imageField.setText(fName);
        }else if (o == cancelButton) {
            success = false;
            dialog.dispose();
        }else if (o == okButton) {
            String name = nameField.getText();
            if (name == null || name.trim().length() == 0) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("Tmpl_18"));
                return;
            }
            String fName = name.trim();
            // Names may not contain a dot. The name is checked after trimming, and the trimmed
            // text is what gets stored below.
            if (fName.indexOf(".") >= 0) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("Tmpl_19"));
                return;
            }
            if (TemplateTools.isItemExist(fName)) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("Tmpl_15",fName));
                return;
            }
            // The image field text is passed for two separate arguments.
            TemplateTools.addItem(fName,descriptionField.getText(), imageField.getText(), imageField.getText(), fileName);

            // Membership is updated before save, so that one save persists both the new item and
            // its place in the group.
            addMemberToGroup(fName);
            TemplateTools.save();
            addedItemName = fName;
            success = true;
            dialog.dispose();
        } else if (o == newGroupButton) {
            // The current item name, trimmed, is offered as the default name for the new group.
            String memberName = nameField.getText();
            if (!memberName.equals(""))
                memberName = memberName.trim();
            NewTmpGroupDialog dlg = new NewTmpGroupDialog(parent, memberName);
            if (dlg.isSuccess()) {
                String gName = dlg.getGroupName();
                if (gName.equals("") || gName == null) return;
                populateGroupList();
                // Finds the new group in the rebuilt list by exact name and remembers its index
                // for scrollToGroup.
                for (int i=0; i< groupList.getModel().getSize(); i++) {
                    String selectItem = (String)groupList.getModel().getElementAt(i);
                    if (selectItem.equals(gName)){
                        groupList.setSelectedIndex(i);
                        selectedGroupIndex = i;
                        break;
                    }
                }
            }
            // The timer also starts when the group dialog is cancelled; scrollToGroup then scrolls
            // to the last remembered index.
            t.start();

        }
    }

    /**
     * Keeps the current scroll value when the cell's top lies below it and more than 32 pixels
     * above the bottom of the scroll pane height; otherwise it sets the scroll value to the cell's
     * top. For example, with value 40 and pane height 200, a cell at y 100 gives range 60, which
     * is under 168, so the value stays 40. A cell at y 300 gives 260, so the value becomes 300. A
     * cell above the view gives a range of 0 or less and is scrolled to.
     */
    private void scrollToGroup() {

        int scrollerHeight = groupScrollPane.getVerticalScrollBar().getValue();
        int position;
        // getCellBounds returns null for an index outside the model; the timer is then stopped
        // without scrolling.
        Rectangle rect = groupList.getCellBounds(selectedGroupIndex,selectedGroupIndex);
        if (rect == null) {
            t.stop();
            return;
        }
        position = (int)rect.getY();
        int trackHeight = groupScrollPane.getHeight();
        int range  = position - scrollerHeight;
        if ( range > 0 && ((range) < trackHeight - 32)) {
            groupScrollPane.getVerticalScrollBar().setValue(scrollerHeight);
        } else {
            groupScrollPane.getVerticalScrollBar().setValue(position);
        }
        // Swing timers repeat by default, so stopping here makes each start perform exactly one
        // scroll.
        t.stop();
    }
    /**
     * Reads the selected group's member list, appends the item at the end and writes the whole
     * list back. With no selection or an empty group name it does nothing.
     */
    private void addMemberToGroup(String item) {

        if (groupList.getSelectedIndex() >= 0){
            String selectItem = (String)groupList.getSelectedValue();
            if ( selectItem == null || selectItem.equals("")) return;
            Vector vtr = TemplateTools.getMemberByGroup(selectItem);
            vtr.addElement(item);
            TemplateTools.addMembers(vtr, selectItem);
        }

    }

    /**
     * Deletes the item stored by the last successful OK and removes it from the member list of
     * every group. It does not call TemplateTools.save, so persisting the removal is left to the
     * caller.
     */
    public void undoTempInfo() {
        
        TemplateTools.deleteItem(addedItemName);
        Vector vtr = TemplateTools.getGroups();
        for (int i=0; i< vtr.size(); i++){
            String gName = (String)vtr.get(i);
            TemplateTools.deleteMember(gName, addedItemName);
        }


    }
    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Returns the trimmed name, read from the name field.
     */
    public String getItemName() {
        // Reads the field as it is now rather than addedItemName.
        return nameField.getText().trim();

    }
}
