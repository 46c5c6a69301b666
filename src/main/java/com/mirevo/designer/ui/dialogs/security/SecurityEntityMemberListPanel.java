/*
 * Builds a two-list transfer panel for users, roles or groups. The left list holds every
 * candidate, the right list holds the chosen members, and four buttons move entries between them.
 * The constructor wires the components and, from the edit mode and the two type codes, decides
 * which lists are usable. setData then fills both models, records which leading members are locked
 * and settles the bulk buttons. The selection listeners and actionPerformed keep the buttons in
 * step as the user works, and getData reads the final member list back. Members whose index is
 * below existingCount are never taken out by any of the remove paths.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityConstant;

import guitools.swing.dialog.CommonContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("all")
public class SecurityEntityMemberListPanel extends CommonContainer implements ActionListener, SecurityConstant
{
    // UI components
    private JList allList = null;
    /**
     * Backs the left list and receives every entry passed to setData, including entries that are
     * not in availableItems and so can never be added.
     */
    private DefaultListModel allModel = null;
    private JList memberList = null;
    /**
     * Backs the right list. Locked members come first and added ones follow, and this order is
     * what getData returns.
     */
    private DefaultListModel memberModel = null;
    private JButton addButton = null;
    private JButton addAllButton = null;
    private JButton removeButton = null;
    private JButton removeAllButton = null;
    private JLabel allLabel = null;
    private JLabel memberLabel = null;

    // information variables
    private boolean panelMode = false;
    /**
     * Type code of the entity being edited, in the same 1/2/3 scheme as memberType. Together with
     * panelMode it decides which lists and bulk buttons can be used.
     */
    private int selectedType;
    private int memberType;
    /**
     * Count of leading members that cannot be removed. It stays 0 unless setData runs in panel
     * mode with selectedType 1 or 3, so otherwise every member is removable.
     */
    private int existingCount = 0;
    /**
     * The part of the left list that may actually be added. Add, add-all and the add button's
     * state all test against it, and it stays null until setData runs.
     */
    private Vector availableItems = null;

    /**
     * initComponents reads the three fields set here, so they must be assigned before it is
     * called.
     */
    public SecurityEntityMemberListPanel(boolean paneledit, int selectType, int memType)
    {
        panelMode = paneledit;
        selectedType = selectType;
        memberType = memType;
        initComponents();
    }

    private void initComponents()
    {
        // all label
        allLabel = (JLabel) d.getElement("allLabel");
        // member label
        memberLabel = (JLabel) d.getElement("userLabel");

        // types: 1 = user, 2 = role, 3 = group
        switch (memberType)
        {
        // memberLabel keeps its existing text for combinations not handled below, for example
        // memberType 1 with selectedType 1.
        case 1:
            allLabel.setText("All Users:");
            if (selectedType == 3)
                memberLabel.setText("Users:");
            if (selectedType == 2)
                memberLabel.setText("Assign to:");
            break;
        case 2:
            allLabel.setText("All Roles:");
            if (selectedType == 3)
                memberLabel.setText("Roles:");
            if (selectedType == 1)
                memberLabel.setText("Belongs to:");
            break;
        case 3:
            allLabel.setText("All Groups:");
            if (selectedType == 2)
                memberLabel.setText("Assign to:");
            if (selectedType == 1)
                memberLabel.setText("Belongs to:");
        }
        // all lists
        allModel = new DefaultListModel();
        allList = new JList();
        allList.setModel(allModel);
        // add into scroll pane
        JScrollPane allScroll = (JScrollPane) d.getElement("allSPane");
        allScroll.setBorder(BorderFactory.createLoweredBevelBorder());
        allScroll.setViewportView(allList);
        // member lists
        memberModel = new DefaultListModel();
        memberList = new JList();
        memberList.setModel(memberModel);
        // add into scroll pane
        JScrollPane memberScroll = (JScrollPane) d.getElement("memberPanel");
        memberScroll.setBorder(BorderFactory.createLoweredBevelBorder());
        memberScroll.setViewportView(memberList);
        // list disabled
        if (panelMode && selectedType != 1 && selectedType != 3)
        {
            // In panel mode, with any selectedType other than 1 or 3, both lists are disabled and
            // no selection listeners are attached. Selection then never changes the add or remove
            // buttons.
            memberList.setEnabled(false);
            allList.setEnabled(false);
        } else
        {
            // In this branch, panel mode already implies selectedType 1 or 3. So in panel mode the
            // lists stay usable only when the members are roles (memberType 2), and outside panel
            // mode they stay enabled.
            if (panelMode && selectedType != 2)
            {
                memberList.setEnabled(memberType == 2);
                allList.setEnabled(memberType == 2);
            }
            // add listener
            allList.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    updateAddBtnState();
                }
            });
            memberList.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    updateAddBtnState();
                    updateRemoveBtnState();
                }
            });
        }
        // add button
        addButton = (JButton) d.getElement("addBtn");
        // All four buttons start disabled. setData and the selection listeners turn them on once
        // data and a selection exist.
        addButton.setEnabled(false);
        addButton.addActionListener(this);
        // remove button
        removeButton = (JButton) d.getElement("removeBtn");
        removeButton.setEnabled(false);
        removeButton.addActionListener(this);
        // add all button
        addAllButton = (JButton) d.getElement("addAllBtn");
        addAllButton.setEnabled(false);
        addAllButton.addActionListener(this);
        // remove all button
        removeAllButton = (JButton) d.getElement("removeAllBtn");
        removeAllButton.setEnabled(false);
        removeAllButton.addActionListener(this);
    }

    /**
     * Enables remove and remove-all as soon as one selected index is at or past existingCount;
     * with existingCount 2, the selection [0, 3] enables both. If every selected index is locked,
     * remove is disabled and remove-all is left as it was. An empty selection changes nothing.
     */
    protected void updateRemoveBtnState()
    {
        int[] selected = memberList.getSelectedIndices();
        for (int i = 0; i < selected.length; i++)
        {
            if (selected[i] >= existingCount)
            {
                removeButton.setEnabled(true);
                removeAllButton.setEnabled(true);
                break;
            } else
                removeButton.setEnabled(false);
        }
    }

    /**
     * Checks only the first selected entry of the left list. Add is enabled when that entry is not
     * yet a member and appears in availableItems, which setData must already have supplied.
     */
    protected void updateAddBtnState()
    {
        if (!memberModel.contains(allList.getSelectedValue()) && availableItems.contains(allList.getSelectedValue()))
            addButton.setEnabled(true);
        else
            addButton.setEnabled(false);
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        // add to member list
        if (obj.equals(addButton))
            addSelected();
        else if (obj.equals(addAllButton))
            addAll();
        else if (obj.equals(removeButton))
            removeSelected();
        else if (obj.equals(removeAllButton))
            removeAll();
    }

    /**
     * Appends each selected left-list entry that is available and not already a member, skipping
     * the rest. It then moves the left selection just past the highest selected index.
     */
    private void addSelected()
    {
        // get selected
        int[] selected = allList.getSelectedIndices();
        int maxIndex = 0;
        for (int i = 0; i < selected.length; i++)
        {
            maxIndex = maxIndex > selected[i] ? maxIndex : selected[i];
            if (!memberModel.contains(allModel.get(selected[i])) && availableItems.contains(allModel.get(selected[i])))
                memberModel.addElement(allModel.get(selected[i]));
        }
        // Works out to min(maxIndex + 1, size - 1). With 5 rows and rows 1 and 2 selected, next is
        // 3; with row 4 selected, next stays 4.
        int next = ((maxIndex + 1) < (allModel.size() - 1)) ? (maxIndex + 1) : allModel.size() - 1;
        allList.setSelectedIndex(next);
        removeAllButton.setEnabled(memberModel.size() > existingCount);
    }

    /**
     * Trims the member list back to its locked entries, then appends every available item. Items
     * added earlier are therefore replaced rather than listed twice, and left-list items outside
     * availableItems are never added.
     */
    private void addAll()
    {
        // remove elements after the existing ones
        while (memberModel.getSize() > existingCount)
            memberModel.remove(memberModel.getSize() - 1);
        // add elements into member list
        for (int i = 0; i < availableItems.size(); i++)
            memberModel.addElement(availableItems.get(i));
        removeAllButton.setEnabled(memberModel.size() > existingCount);
        // Add is disabled because every available item is now in the member list.
        addButton.setEnabled(false);
    }

    /**
     * Removes only selected members at or past existingCount, highest index first, then selects
     * the row just above the lowest removed index.
     */
    private void removeSelected()
    {
        // get selected members
        int[] selectedList = memberList.getSelectedIndices();
        // collect removable indices in descending order
        int arraySize = selectedList.length;
        Vector indexList = new Vector();
        for (int i = 0; i < arraySize; i++)
        {
            int selectedIndex = selectedList[i];
            if (selectedIndex >= existingCount)
            {
                int j = 0;
                for (; j < indexList.size(); j++)
                {
                    // Inserting before the first smaller value keeps indexList descending, so
                    // earlier removals never shift indices still waiting. With existingCount 2,
                    // the selection [3, 5, 4] yields [5, 4, 3].
                    if (selectedIndex >= ((Integer) indexList.get(j)).intValue())
                        break;
                }
                indexList.add(j, new Integer(selectedIndex));
            }
        }
        // remove selected elements
        int size = indexList.size();
        int removedIndex = 0;
        for (int i = 0; i < size; i++)
        {
            removedIndex = ((Integer) indexList.get(i)).intValue();
            memberModel.removeElementAt(removedIndex);
        }
        // remove button
        removeButton.setEnabled(false);
        // next selected
        int previousIndex = removedIndex == 0 ? 0 : removedIndex - 1;
        // After the loop, removedIndex holds the smallest removed index, so removing rows 3 to 5
        // selects row 2. If nothing was removable it stays 0, and row 0 is selected when any rows
        // remain.
        if (memberModel.size() > 0)
            memberList.setSelectedIndex(previousIndex);
        removeAllButton.setEnabled(memberModel.size() > existingCount);
    }

    private void removeAll()
    {
        while (memberModel.getSize() > existingCount)
            memberModel.remove(memberModel.getSize() - 1);
        removeButton.setEnabled(false);
        removeAllButton.setEnabled(false);
        // Add is re-enabled only when the left list has rows and one of them is selected.
        addButton.setEnabled(allModel.size() > 0 && allList.getSelectedIndex() >= 0);
    }

    public JPanel getPanel()
    {
        return d.getPanel();
    }

    /**
     * Fills both models and sets the bulk buttons by mode. Add-all is usable outside panel mode,
     * or for selectedType 1 or 3, when anything is available. Remove-all follows the member count,
     * except in panel mode for types 1 and 3, where only members beyond count qualify; 5 members
     * with count 3 enables it. The models are appended to, never cleared, so a second call adds
     * the entries again.
     */
    public void setData(Vector all, Vector availList, Vector member, int count)
    {
        availableItems = availList;
        for (int i = 0; i < all.size(); i++)
            allModel.addElement(all.get(i));
        if (!panelMode || selectedType == 1 || selectedType == 3)
            addAllButton.setEnabled(availableItems.size() > 0);
        for (int i = 0; i < member.size(); i++)
            memberModel.addElement(member.get(i));
        if (!panelMode || (panelMode && selectedType == 1))
            removeAllButton.setEnabled(member.size() > 0);
        if (panelMode && (selectedType == 1 || selectedType == 3))
        {
            existingCount = count;
            removeAllButton.setEnabled(member.size() > count);
        }
        // If neither bulk button ended up enabled, the lists are disabled too. The next check then
        // turns both bulk buttons off whenever both lists are off, as when initComponents disabled
        // them, leaving the panel read-only.
        if (!addAllButton.isEnabled() && !removeAllButton.isEnabled())
        {
            allList.setEnabled(false);
            memberList.setEnabled(false);
        }
        if (!allList.isEnabled() && !memberList.isEnabled())
        {
            addAllButton.setEnabled(false);
            removeAllButton.setEnabled(false);
        }
    }

    /**
     * Returns a new Vector holding every member, locked ones included, in display order.
     */
    public Vector getData()
    {
        Vector members = new Vector(10);
        for (int i = 0; i < memberModel.size(); i++)
            members.addElement(memberModel.get(i));
        return members;
    }
}
