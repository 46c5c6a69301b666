/*
 * Declares sheet operations on a report set: adding or inserting a JetRptReport, removing or
 * renaming the active sheet, activating by name, toggling refresh and notifying a typed change.
 */
package com.mirevo.designer.ui.viewers.strategy;

import jet.reportset.JetRptReport;

public interface IReportSetListener {

    public void addSheet(JetRptReport curRpt, JetRptReport newRpt);

    /**
     * Takes an int pos besides the two reports; the interface puts no bound on it.
     */
    public void insertSheet(JetRptReport refRpt, JetRptReport curRpt, int pos);

    public void removeActivateSheet();

    public void renameActivateSheetName();

    public void setActivateReport(String rptName, boolean isSheet);

    public void setRefresh(boolean isRefresh);

    public void notifyChange(int type);
}
