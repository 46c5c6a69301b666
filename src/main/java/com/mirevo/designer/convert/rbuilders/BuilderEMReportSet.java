/*
 * Builds the sheet component for a report set. displayName chooses ESReportSet or EMReportSet.
 * build() reads each report's display name in the same order as the report names and initialises
 * the sheets from both arrays. getEComponent returns the sheet component and getModel the report
 * set; builderMark returns null, so no selection marker is made.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ecomponents.EMReportSet;
import com.mirevo.designer.jec.ecomponents.ESReportSet;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;

import jet.reportset.JetRptReportSet;

public class BuilderEMReportSet implements BuilderEComponent {
    private IMReportSet sheetComponent;
    private JetRptReportSet reportSet;
    private boolean displayName;

    public BuilderEMReportSet(JetRptReportSet reportSet, boolean displayName) {
        this.reportSet = reportSet;
        this.displayName = displayName;
    }

    // override build
    public void build() {
        // true gives ESReportSet, false gives EMReportSet; both are used through the IMReportSet
        // interface.
        if (displayName)
            sheetComponent = new ESReportSet(this);
        else
            sheetComponent = new EMReportSet(this);
        String[] reportNames;
        String[] reportDName;
        reportNames = reportSet.getAllReportsName();
        reportDName = new String[reportNames.length];
        // Each display name sits at the same index as its report name. For example, names
        // {"a","b"} give display names for "a" then "b".
        for (int i = 0; i < reportNames.length; i++) {
            reportDName[i] = reportSet.getReport(reportNames[i]).getDisplayName();
        }
        // The names are fetched a second time here. reportDName was sized and ordered from the
        // first call, so both calls must return the same list.
        sheetComponent.initReportSheets(reportSet.getAllReportsName(), reportDName);
    }

    // override getEComponent
    public Component[] getEComponent() {
        // Before build() runs, sheetComponent is null and this array holds a single null.
        Component[] com = {(JComponent) sheetComponent};
        return com;
    }

    // override getModel
    public Object getModel() {
        return reportSet;
    }

    public MSelect builderMark(java.awt.Component comp, java.awt.dnd.DropTargetListener dropTarget) {
        return null;
    }

}
