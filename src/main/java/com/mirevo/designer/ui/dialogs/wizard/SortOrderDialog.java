/*
 * Lets the user choose how a group field is sorted: ascending, descending, no sort, or a
 * user-defined special grouping. The combo box starts at the entry matching the group info's sort
 * type. Each later selection writes that sort type into the GroupInfo at once, or opens
 * UserDifinedGroupDialog for the special group. OK and Cancel only dispose the dialog and record
 * which one was pressed.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import jet.reportLogic.objectInfo.GroupInfo;
import jet.universe.JetUResourceEntity;

public class SortOrderDialog extends CommonContainer implements ActionListener {
    private JButton okButton;
    private JButton cancelButton;
    private boolean clickOk = false;
    private JComboBox orderBox;
    private JTextField fieldText;
    private String colDesc = null;
    /**
     * Combo positions in the order init() adds the items; sort types 0, 1 and 3 map to positions
     * 0, 1 and 2.
     */
    private final int ASCEND_INDEX = 0;
    private final int DESCEND_INDEX = 1;
    private final int NO_SORT_INDEX = 2;
    private final int SPECIAL_GROUP_INDEX = 3;
    private Container parent;
    private GroupInfo groupInfo = null;
    private JetUResourceEntity resource;

    public SortOrderDialog(Container parentComponent, JetUResourceEntity resource, GroupInfo groupInfo){
        super(parentComponent);
        parent = parentComponent;
        this.resource = resource;
        // The resource name is shown in the read-only field and also serves as the default group
        // field name.
        colDesc = resource.getResourceName();
        this.groupInfo = groupInfo;
        init();
    }


    private void init(){
        orderBox = (JComboBox)simpleContainer.getElement("orderCbBox");
        orderBox.addItem("Ascend");
        orderBox.addItem("Descend");
        orderBox.addItem("No Sort");
        orderBox.addItem("Special Group");

        // sort types: 0 ascend, 1 descend, 3 no sort
        int sortType = groupInfo == null ? -1 : groupInfo.getSortType();
        // Any other sort type, or a null groupInfo (sortType -1), selects Special Group.
        if (sortType == 0)
            orderBox.setSelectedIndex(ASCEND_INDEX);
        else if (sortType == 1)
            orderBox.setSelectedIndex(DESCEND_INDEX);
        else if (sortType == 3)
            orderBox.setSelectedIndex(NO_SORT_INDEX);
        else
            orderBox.setSelectedIndex(SPECIAL_GROUP_INDEX);

        fieldText = (JTextField)simpleContainer.getElement("fieldTField");

        okButton = (JButton)simpleContainer.getElement("okBtn");
        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // The combo listener is added after the initial setSelectedIndex, so setting up the
        // selection does not fire actionPerformed.
        orderBox.addActionListener(this);

        fieldText.setEditable(false);
        fieldText.setText(colDesc);
    }

    public void show(){
        simpleContainer.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if ( obj == cancelButton ) {
            simpleContainer.getDialog().dispose();
        }else if( obj == okButton ){
            // OK only records the press; the combo handler has already written the sort settings.
            clickOk = true;
            simpleContainer.getDialog().dispose();
        }else if (e.getSource() == orderBox){
            // Selection changes take effect on groupInfo at once, not on OK, so Cancel does not
            // undo them.
            if (orderBox.getSelectedIndex() == SPECIAL_GROUP_INDEX){
                // The group field name defaults to the column name so the title has a name; the
                // sub-dialog receives the column's SQL type and the same GroupInfo.
                if (groupInfo.getGroupFieldName() == null)
                    groupInfo.setGroupFieldName(colDesc);
                String dialogTitle = "User Defined Group - " + groupInfo.getGroupFieldName();
                UserDifinedGroupDialog userDefinedGroupDialog = new UserDifinedGroupDialog(parent, dialogTitle, resource.getColDesc().getSqlType(), groupInfo);
                userDefinedGroupDialog.isClickOk();
            } else if(orderBox.getSelectedIndex() == ASCEND_INDEX)
                groupInfo.setSortType(0);
            else if(orderBox.getSelectedIndex() == DESCEND_INDEX)
                groupInfo.setSortType(1);
            else if(orderBox.getSelectedIndex() == NO_SORT_INDEX)
                groupInfo.setSortType(3);
        }
    }

    public boolean isClickOk() {
        return clickOk;
    }
}
