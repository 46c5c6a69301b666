// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;
import jet.formula.SumaryFuncs;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.reportLogic.objectLogic.DataContainerLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUResourceEntity;

public class JetRptDBField extends JetRptField implements ConditionalFormatable {
    public JetString attLabel = new JetString(this, "AttLabel");
    public JetString displayNull = new JetString(this, "DisplayNull");
    public JetBoolean isModifyWidth = new JetBoolean(this, "IsModifyWidth");

    /** Whether a summary takes the field's column, by its type in the query of the field's data set. */
    public boolean canSummary() {
        DataContainerLogic logic = ObjectLogicFactory.getDataContainerLogic();
        JetRptDataSet dataSet = logic.getUsedDataSet(logic.getDataContainer(this, true));
        JetUResourceEntity column = dataSet == null ? null : dataSet.getResourceByName(columnName.get());
        return column != null && column.getColDesc() != null && SumaryFuncs.justify("COUNT", column.getColDesc().getSqlType());
    }

    /** The name of the column the field shows. */
    public String getFldName() {
        return columnName.get();
    }

    /** A field bound to data may be formatted on conditions. */
    public boolean canDoConditionalFormatting() {
        return true;
    }
}
