/*
 * Builds the designer component for a table row: build creates an ETableRow, makes it the
 * builder's component and paints it with the row model's back color. Data-binding calls are
 * answered from the enclosing table passed to the constructor. The selection marker copies its
 * state onto the row's label.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.ETableRow;
import com.mirevo.designer.jec.markers.MSelect;

import jet.report.JetRptDataContainer;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableRowObject;

public class BuilderETableRow extends AbstactBuilderELayerContainer implements IDataContainerPeer {
    private JetRptNewTable table;
    private ETableRow tableRow;

    public BuilderETableRow(JetRptNewTable table, IModelToECompManager m, JetRptTableRowObject tableRowModel) {
        // No parent container is given; the row model becomes the superclass model, and the table
        // is kept only to answer data-binding calls.
        super(null, m, tableRowModel);
        this.table = table;
    }

    public void build() {
        tableRow = new ETableRow(this);
        component = tableRow;
        ConvertTools.setBackground(tableRow, ((JetRptTableRowObject)model).backColor.get());
    }

    public boolean isInheritData() {
        return isInheritData(table);
    }

    public Object getDataSetModel() {
        return getDataSetModel(table);
    }

    public JetRptDataContainer getDataContainer() {
        return table;
    }

    public String getDataSet() {
        return getBindDataSetInstName(table);
    }

    /**
     * Rows name no entity or business-logic source, so both of these return null.
     */
    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    protected MSelect createMSelect() {
        return new MSelect() {
            private static final long serialVersionUID = -722235716945676290L;

            public void setState(int state) {
                super.setState(state);
                // any non-zero state marks the label as selected
                tableRow.getMLabel().setSelect(state != 0);
            }
        };
    }
}
