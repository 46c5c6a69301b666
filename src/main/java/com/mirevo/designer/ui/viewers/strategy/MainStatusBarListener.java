/*
 * Declares a status bar that is also a StatusChangeListener and StatusbarListener: it declares
 * startProcess and endProcess, shows a report number and catalog label, toggles its own
 * visibility, and shows a status chosen by an int code.
 */
package com.mirevo.designer.ui.viewers.strategy;

import guitools.api.StatusbarListener;
import guitools.swing.component.menu.StatusChangeListener;

public interface MainStatusBarListener extends StatusChangeListener, StatusbarListener {
    /**
     * Interface fields are implicitly static, so these codes are read as
     * MainStatusBarListener.Blank and so on; Blank is -1, outside the run of codes below.
     */
    public final int Blank = -1;

    /**
     * Codes run without gaps from SaveReportSet 0 to CreateCQR 29, thirty values in all, for
     * setStatus.
     */
    public final int SaveReportSet = 0;
    public final int ExportToDHTML = 1;
    public final int ExportToHTML = 2;
    public final int ExportToPDF = 3;
    public final int ExportToExcel = 4;
    public final int ExportToText = 5;
    public final int ExportToRTF = 6;
    public final int ExportToXML = 7;
    public final int ExportToPostScript = 8;
    public final int ExportToMail = 9;
    public final int ExportToApplet = 10;
    public final int ExportToFax = 11;
    public final int ExportToJReportResult = 12;
    public final int SaveCatalog = 13;
    public final int ImportingReports = 14;
    public final int PublishResources = 15;
    public final int OpeningReportSet = 16;
    public final int OpeningCalalog = 17;
    public final int RunReport = 18;
    public final int ViewToDHTML = 19;
    public final int ViewToHTML = 20;
    public final int ViewToPDF = 21;
    public final int ViewToExcel = 22;
    public final int ViewToText = 23;
    public final int ViewToRTF = 24;
    public final int ViewToXML = 25;
    public final int ViewToPostScript = 26;
    public final int DownloadingResources = 27;
    public final int ViewWebReport = 28;
    public final int CreateCQR = 29;

    public void startProcess();

    public void endProcess();

    public void setReportNum(String num);

    public void setCatalogLabel(String label);

    public void setStatusBarShow(boolean isShow);

    public void setStatus(int statusCode);
}
