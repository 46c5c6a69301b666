/*
 * Combo-box item with an extra input type. The input type decides which argument expression the
 * item builds, and it also takes part in equality.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.model.IBasicRenderModel;

import javax.swing.Icon;

import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class ActionInputItemComboBoxItem extends ActionItemComboBoxItem implements IInputType {
    private int inputType;

    public ActionInputItemComboBoxItem(String name, Icon icon, Object model, String insName, int type, int inputType) {
        super(name, icon, model, insName, type);
        this.inputType = inputType;
    }

    /**
     * Overwrites the display name, insName and model together. So for a NORMAL_INPUT item, the
     * constant expression built later holds the new text.
     */
    public void setDisplayName(String disPlayName) {
        this.disPlayName = disPlayName;
        insName = disPlayName;
        model = disPlayName;
    }

    public int getInputType() {
        return inputType;
    }

    public AtomicParamArgExp getAtomicParamValueArgExp() {
        EventActionLogic eventActionLogic = ObjectLogicFactory.getEventActionLogic();
        // MESSAGEKYE_INPUT builds a reference by name, NORMAL_INPUT a constant from the model, and
        // any other value yields null.
        switch (inputType) {
            case MESSAGEKYE_INPUT:
                return eventActionLogic.createRefrenceArgExp(getName());
            case NORMAL_INPUT:
                return eventActionLogic.createConstArgExp(getModel());
            default:
                return null;
        }
    }

    /**
     * Against another input-type item with a non-null name, equality compares name and input type
     * instead of the item type. Such an argument must also be an IBasicRenderModel for the cast.
     * Any other argument falls back to the parent's name-and-type check.
     */
    public boolean equals(Object o) {
        if (o instanceof IInputType &&
                ((IBasicRenderModel) o).getName() != null) {
            return ((IBasicRenderModel) o).getName().equals(this.getName()) &&
                    ((IInputType)o).getInputType() == this.getInputType();
        } else {
            return super.equals(o);
        }
    }
}
