/*
 * Shows a read-only dialog listing every parent of a role or group, closed with its OK button. The
 * constructor runs initControls, which creates the list model and sets the label and title from
 * the entity type. initData then fills that model from the entity's getAllParent, so this order
 * matters. For an entity that is neither a role nor a group info, the list stays empty.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityConstant;
import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.security.SecurityGroupInfo;
import com.mirevo.designer.security.SecurityRoleInfo;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

@SuppressWarnings("all")
public class SecurityEntityParentDialog extends CommonContainer implements ActionListener, SecurityConstant
{
    // dialog
    JDialog dialog = null;

    // UI components
    private JList parentList = null;
    private JLabel parentLabel = null;
    private JButton okButton = null;
    private DefaultListModel listModel = null;
    private JScrollPane listScrollPane = null;

    // data members
    private int entityType;
    private SecurityEntityInfo entityInfo;

    // current entity parents
    private Vector parents = null;

    public SecurityEntityParentDialog(Container control, SecurityEntityInfo info)
    {
        super(control);
        entityInfo = info;
        initControls();
        initData();
    }

    public void initControls()
    {
        // dialog
        dialog = d.getDialog();
        // parent label
        parentLabel = (JLabel) d.getElement("parentLabel");
        // Only types 2 and 3 set the label text and dialog title; any other type keeps their
        // defaults.
        entityType = entityInfo.entityType();
        // types: 2 = role, 3 = group
        switch (entityType)
        {
        case 2:
            parentLabel.setText("All Parent Roles:");
            dialog.setTitle("Parent Roles");
            break;
        case 3:
            parentLabel.setText("All Parent Groups:");
            dialog.setTitle("Parent Groups");
            break;
        }
        // parent lists
        listModel = new DefaultListModel();
        parentList = new JList();
        parentList.setModel(listModel);
        // add into scroll pane
        listScrollPane = (JScrollPane) d.getElement("allSPane");
        listScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        listScrollPane.setViewportView(parentList);
        // OK button
        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
    }

    public void initData()
    {
        // Starts as an empty Vector, so the loop below has something to iterate when neither
        // instanceof test matches.
        parents = new Vector();
        if (entityInfo instanceof SecurityGroupInfo)
            parents = ((SecurityGroupInfo) entityInfo).getAllParent();
        if (entityInfo instanceof SecurityRoleInfo)
            parents = ((SecurityRoleInfo) entityInfo).getAllParent();
        for (int i = 0; i < parents.size(); i++)
            listModel.addElement(parents.get(i));
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Disposing the dialog is the only action taken, and nothing is read back from it.
        if (e.getSource().equals(okButton))
            dialog.dispose();
    }

    public void show()
    {
        d.showDialog();
    }
}
