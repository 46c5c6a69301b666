/*
 * Extends IReportSetListener with marking the active sheet and the opened and modified sheets,
 * closing a sheet by name, and refreshing.
 */
package com.mirevo.designer.ui.viewers.strategy;

import java.util.HashMap;

public interface ReportSheetListener extends IReportSetListener {

    public void setActivateMaker(String name);

    public void setOpenedAndModifiedMarker(HashMap map);

    public void closeSheet(String sheetName);

    public void refreshReportSheet();
}
