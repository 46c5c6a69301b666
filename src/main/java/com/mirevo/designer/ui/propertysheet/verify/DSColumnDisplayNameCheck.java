package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

import jet.controls.JetString;
import jet.report.JetRptColAttr;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;
import jet.universe.JetUUniverse;

/**
 * Data source column DisplayName validity check.
 */
public class DSColumnDisplayNameCheck implements ObjVerifyListener {
    /**
     * The current report is read when the checker is built, so a later report switch is not seen.
     */
    JetRptReportPanel reportPanel = DataInfo.getCurReport();
    JetRptDataSource ds;
    JetUUniverse uni;

    /**
     * Data source column DisplayName validity check.
     */
    public DSColumnDisplayNameCheck() {
        // With no current report, ds stays null.
        if (reportPanel!=null) {
            ds = reportPanel.getDataSource();
            uni = ds.getUniverse();
        }
    }

    /**
     * Called upon a change to the column DisplayName.
     * @param objProp the column
     * @param objs objects
     * @param buff the change
     * @return true if the change is valid, false if it is invalid.
     */
    @Override
    public boolean verify(ObjProperty objProp, Vector objs, StringBuffer buff) {
        // Blank or whitespace-only display names are rejected.
        if (buff == null || String.valueOf(buff).trim().length() == 0) {
            return false;
        }
        // A display name can only be checked for one column at a time, so multi-selection is
        // refused.
        if (objs.size() > 1) {
            return false;
        }
        JetRptColAttr rcattr = (JetRptColAttr)objs.get(0);
        Vector cols = ds.getAllColumnAttr();
        if(cols!=null){
            for(int i=0; i< cols.size(); i++){
                JetRptColAttr col = (JetRptColAttr)cols.get(i);
                // The column being edited is skipped, so keeping its own name passes.
                if (col.equals(rcattr)) {
                    continue;
                }
                JetString disName = (JetString) col.getProperties().get("DisplayName");
                // A duplicate name only counts against a column whose name was not changed by
                // something else, and only when the new value is not a formula.
                if (!disName.isChangeByOther() && !objProp.getDesc().isFormulaed() && disName.get().equals(String.valueOf(buff))) {
                    return false;
                }
            }
        }
        return true;
    }
}
