/*
 * Declares toggles that show or hide the inspector, data set, toolbox, report viewer, catalog and
 * designer form.
 */
package com.mirevo.designer.ui.viewers.strategy;

import jet.reportset.JetRptReport;

public interface ResourceViewListener {

    public void showInspector(boolean b);

    public void showDataSet(boolean b);

    public void showToolBox(boolean b);

    public void showReportViewer(boolean b);

    public void showCatalog(boolean b);

    public void popupInspector(boolean b);

    public void showDesignerForm(boolean show, boolean isOnlyView);

    /**
     * Overload that also names the JetRptReport the designer form is for.
     */
    public void showDesignerForm(JetRptReport rptReport, boolean show, boolean isOnlyView);
}
