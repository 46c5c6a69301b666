/*
 * Base combo-box item for the web-action dialogs. Items are equal when their names and item types
 * match, so a freshly built model can select an existing entry. getAtomicParamValueArgExp converts
 * the chosen item into the argument expression that the action stores, with the item type picking
 * the kind of expression.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.model.BasicComboBoxItem;
import guitools.swing.component.common.model.IBasicRenderModel;

import javax.swing.Icon;

import jet.controls.JetObject;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class ActionItemComboBoxItem extends BasicComboBoxItem implements IActionType, IGetAtomicParamArgExp {
    public ActionItemComboBoxItem(String name, Icon icon, Object model, String insName, int type) {
        super(name, icon, model, insName, type);
    }

    /**
     * Items whose other side has a null name fall back to BasicComboBoxItem's equality.
     */
    public boolean equals(Object o) {
        if (o instanceof IBasicRenderModel &&
                ((IBasicRenderModel) o).getName() != null) {
            return ((IBasicRenderModel) o).getName().equals(this.getName()) &&
                    ((IBasicRenderModel) o).getType() == this.getType();
        } else {
            return super.equals(o);
        }
    }

    public AtomicParamArgExp getAtomicParamValueArgExp() {
        EventActionLogic eventActionLogic = ObjectLogicFactory.getEventActionLogic();
        // builds the argument expression matching the item's type
        switch (type) {
            // A keyword item's model must be an Integer, or the cast throws.
            case KEYWORD:
                return eventActionLogic.createKeywordArgExp((Integer) getModel());
            case INPUT:
            case OPRERATOR:
            case SORT:
            case DATATYPE:
            case PROPERTY:
            case FRAMETARGE:
                return eventActionLogic.createConstArgExp(getModel());
            // Field and parameter items use the model's string form as the column name.
            case FIELD:
            case PARAMTER:
                return eventActionLogic.createColumnArgExp(getModel().toString());
            // Web-control and bound-data items must hold a JetObject model.
            case WEBCONTROL:
            case BINDDATA:
                return eventActionLogic.createJRObjArgExp((JetObject) getModel());
            // Message keys refer to the item by its display name, not its model.
            case MESSAGEKEY:
                return eventActionLogic.createRefrenceArgExp(getName());
            default:
                return null;
        }
    }

}
