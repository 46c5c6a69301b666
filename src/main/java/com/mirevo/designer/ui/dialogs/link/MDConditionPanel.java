package com.mirevo.designer.ui.dialogs.link;

import guitools.swing.component.filter.CustomConditionPanel;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * A condition row whose operands are SubLinkCellInfo values. The choices for the second operand
 * depend on the first operand through the firstOp and secondOp maps.
 */
public class MDConditionPanel extends CustomConditionPanel {

    private static final long serialVersionUID = 1L;
    private Vector firstOperandItems = new Vector();

    @Override
    public void setFirstOperandModel(Vector firstOp) {
        // The items are kept so setRowModel can search them by name, and the second model is
        // rebuilt to match the new first choices.
        firstOperandItems = firstOp;
        this.firstOperand.setModel(new DefaultComboBoxModel(firstOp));
        // update the second model
        updateSecondModel();
    }

    /**
     * Select the operands and operator of the row
     *
     * @param firstVal the first operand value
     * @param opId the operator
     * @param secondVal the second operand value
     * @param isFirstQN match the first operand by qualify name instead of mapping name
     * @param isSecondQN match the second operand by qualify name instead of mapping name
     */
    public void setRowModel(SubLinkCellInfo firstVal, String opId, SubLinkCellInfo secondVal, boolean isFirstQN, boolean isSecondQN) {
        int indexSelect;
        // A non-editable combo is matched case-insensitively by qualify name or mapping name. With
        // no match it falls back to index 0.
        if (!firstOperand.isEditable()) {
            indexSelect = 0;
            for (int i = 0; i < firstOperandItems.size(); i++) {
                if (isFirstQN) {
                    if (((SubLinkCellInfo) firstOperandItems.elementAt(i)).getQualifyName().equalsIgnoreCase(firstVal.getQualifyName())) {
                        indexSelect = i;
                        break;
                    }
                } else {
                    if (((SubLinkCellInfo) firstOperandItems.elementAt(i)).getMappingName().equalsIgnoreCase(firstVal.getMappingName())) {
                        indexSelect = i;
                        break;
                    }
                }
            }
            firstOperand.setSelectedIndex(indexSelect);
        } else
            firstOperand.getEditor().setItem(firstVal);
        operator.setSelectedItem(opId);
        if (secondOperand.isEditable()) {
            secondOperand.getEditor().setItem(secondVal);
            return;
        }
        Vector secondOpModel;
        indexSelect = 0;
        // Without the firstOp map there is no second model to search, so the second operand
        // selection is left unchanged.
        if (firstOp == null)
            return;
        if (firstOp.get(firstOperand.getSelectedItem()) != null) {
            secondOpModel = (Vector) secondOp.get(firstOp.get(firstOperand.getSelectedItem()));
            for (int i = 0; i < secondOpModel.size(); i++) {
                if (isSecondQN) {
                    if (((SubLinkCellInfo) secondOpModel.elementAt(i)).getQualifyName().equalsIgnoreCase(secondVal.getQualifyName())) {
                        indexSelect = i;
                        break;
                    }
                } else {
                    if (((SubLinkCellInfo) secondOpModel.elementAt(i)).getMappingName().equalsIgnoreCase(secondVal.getMappingName())) {
                        indexSelect = i;
                        break;
                    }
                }
            }
        }
        // When the first operand has no mapping, or nothing matches, index 0 is selected if the
        // second model has any item.
        if (secondOperand.getItemCount() > 0)
            secondOperand.setSelectedIndex(indexSelect);
    }

    public SubLinkCellInfo getFirstOperandCellInfo() {
        SubLinkCellInfo val;
        if (firstOperand.isEditable())
            val = (SubLinkCellInfo) firstOperand.getEditor().getItem();
        else
            val = (SubLinkCellInfo) firstOperand.getSelectedItem();
        return val;
    }

    public SubLinkCellInfo getSecondOperandCellInfo() {
        SubLinkCellInfo val;
        // Editability is checked on firstOperand, not secondOperand, for both getters.
        if (firstOperand.isEditable())
            val = (SubLinkCellInfo) secondOperand.getEditor().getItem();
        else
            val = (SubLinkCellInfo) secondOperand.getSelectedItem();
        return val;
    }

    /**
     * Select the second operand according to the value of the first operand
     */
    @Override
    public void updateSecondModel() {
        Vector newModel = null;
        // A null or blank first operand gives an empty second model instead of a lookup.
        if (firstOperand.getSelectedItem() == null || ((SubLinkCellInfo) firstOperand.getSelectedItem()).getMappingName().equals(""))
            newModel = null;
        else {
            if (secondOp != null)
                newModel = (Vector) secondOp.get(firstOp.get(firstOperand.getSelectedItem()));
        }
        if (newModel != null)
            secondOperand.setModel(new DefaultComboBoxModel(newModel));
        else
            secondOperand.setModel(new DefaultComboBoxModel());
    }
}
