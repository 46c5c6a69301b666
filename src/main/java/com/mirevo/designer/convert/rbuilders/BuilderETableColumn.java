/*
 * Builds the designer component for one table column: build wraps the column model's prefix in an
 * ETableColumn and stores it as the builder's component. Data-binding calls are answered from the
 * enclosing table. getModel and isVisible use the column model itself, and the selection marker
 * copies its state onto the column's label.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.ETableColumn;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Container;

import jet.report.JetRptDataContainer;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableColumn;

public class BuilderETableColumn extends AbstactBuilderELayerContainer implements IDataContainerPeer {
    private JetRptNewTable table;
    private ETableColumn tableColumn;
    private JetRptTableColumn columnModel;

    /**
     * The table, not the column, goes to the superclass as its model; the column model is kept
     * apart so getModel and isVisible can use it.
     */
    public BuilderETableColumn(Container parent, IModelToECompManager m, JetRptNewTable table, JetRptTableColumn model) {
        super(parent, m, table);
        this.table = table;
        columnModel = model;
    }

    public void build() {
        tableColumn = new ETableColumn(this, columnModel.getPrefix());
        component = tableColumn;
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
                tableColumn.getMLabel().setSelect(state != 0);
            }

            public void setInvisible(boolean isInvisible) {
                // Invisibility is taken from the column model's own flag each time this is called,
                // whatever value is passed in.
                inVisible = columnModel.isInvisible();
            }
        };
    }

    public Object getModel() {
        return columnModel;
    }

    protected boolean isVisible() {
        return isVisible(columnModel);
    }
}
