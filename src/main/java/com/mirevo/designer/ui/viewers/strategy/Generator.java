/*
 * Declares the builder of editing views: it turns JetRptReportSet, JetRptReportPanel and LCObject
 * models into EReportSet, IMReportSet and EReport components, then handles grids, focus, data-view
 * refreshes, error marks and an Object-keyed cache.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.EReportSet;
import com.mirevo.designer.jec.ecomponents.IMReportSet;

import java.awt.Color;
import java.awt.Container;
import java.util.List;
import java.util.Vector;

import jet.lc.LCObject;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReportSet;

public interface Generator {

    public EReportSet createReportSetView(JetRptReportSet jrs);

    public IMReportSet createReportSheetsView(JetRptReportSet jrs, boolean check);

    public IMReportSet createLCSheetsView(LCObject lcObject);

    public EReport createReportView(JetRptReportPanel jrp, Container cont);

    public EReport createLCView(LCObject lcObject, Container cont);

    /**
     * Unlike the other view builders, this one also takes an IModelToECompManager alongside the
     * panel and container.
     */
    public EReport createSubReportView(JetRptReportPanel jrp, IModelToECompManager it, Container cont);

    public void refresh(Vector vec);

    public void selectMarker(List l);

    public ViewMediator getViewMediator();

    public void clearMem();

    public void requestFocus(EReport report, int id, int curSize);

    public void showGrids(boolean show);

    public void setSnapToGrids(boolean set);

    public void setGridsColor(Color clr);

    public void setGridsSpacing(int size);

    public void refreshDataViewByDatasetChange();

    public void refreshDataView(EReport jetReport);

    /**
     * putCache and getCache form a pair keyed by any Object; how keys are matched is left to the
     * implementation.
     */
    public void putCache(Object objKey, Object objValue);

    public Object getCache(Object objKey);

    public void paintErrorMark();

    public void cancelRefreshDataView(EReport eReport);
}
