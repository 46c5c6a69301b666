/*
 * Maps a table layout property change to one table builder. Horizontal sets the table's horizontal
 * mode, and Inline changes the status of the target row within its table. Other names return an
 * empty vector.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.builder.ChangeTableRowStatusBuilder;
import jet.reportLogic.builder.SetTableHorizontalBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class LayoutBuilder extends AbstractReferenceActionBuilder {

    public LayoutBuilder(JetObject target,
                         String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    @Override
    public Vector builder() {
        Object action = null;
        if (propertyName.equalsIgnoreCase("Horizontal")) {
            // new Boolean(String) is true only for "true", in any letter case.
            action = new SetTableHorizontalBuilder(DataInfo.getCurIReport(),
                    target, new Boolean(propertyValue));
        } else if (propertyName.equalsIgnoreCase("Inline")) {
            // For Inline the target must be a table row object; its owning table is looked up and
            // the row is passed as a one-element array.
            JetRptNewTable table = ObjectLogicFactory.getTableLogic().getTable((JetRptObject) target);
            action = new ChangeTableRowStatusBuilder(DataInfo.getCurIReport(), table, new JetRptTableRowObject[]{(JetRptTableRowObject) target});
        }
        Vector actions = new Vector(1);
        if (action != null) {
            actions.add(action);

        }
        return actions;
    }
}
