/*
 * Picks the report mode from the current environment and forwards every request to the shared
 * ReportFileManager, so the extension and label lists come from one place. For saving, the mode is
 * derived from ReportCapability, while the open methods pass their flags straight through.
 */
package com.mirevo.designer.reporting.manager;

import com.mirevo.designer.ReportCapability;

public class ReportingModeManager implements IReportingModeManager {
    private static ReportingModeManager instance;

    public static ReportingModeManager getInstance() {
        if (instance == null)
            instance = new ReportingModeManager();
        return instance;
    }

    // reportMode: 1 = web report, 2 = standard report, 3 = library component
    public String[] getReportFileExtDeslistForSave() {
        // Standard (2) is the fallback, and the web check runs first, so an environment that is
        // both web and library-component gets mode 1.
        int reportMode = 2;

        if (ReportCapability.isWebReport())
            reportMode = 1;
        else if (ReportCapability.isLcEnv())
            reportMode = 3;

        return ReportFileManager.getInstance().getReportFileExtDeslistForSave(reportMode);
    }

    public String[] getReportFileExtlistForOpen(boolean supportMixed, boolean supportWeb, boolean supportLC) {
        return ReportFileManager.getInstance().getReportFileExtlistForOpen(supportMixed, supportWeb, supportLC);
    }

    public String[] getReportFileExtlistDesForOpen() {
        return ReportFileManager.getInstance().getReportFileExtDeslistForOpen();
    }

    public String[] getReportFileExtDeslistForOpen(boolean supportMixed, boolean supportWeb, boolean supportLC) {
        return ReportFileManager.getInstance().getReportFileExtDeslistForOpen(supportMixed, supportWeb, supportLC);
    }

    public String[] getReportFileExtlistForSave() {
        // The mode is chosen by the same rule as in getReportFileExtDeslistForSave, so the
        // extensions and labels describe the same mode.
        int reportMode = 2;

        if (ReportCapability.isWebReport())
            reportMode = 1;
        else if (ReportCapability.isLcEnv())
            reportMode = 3;

        return ReportFileManager.getInstance().getReportFileExtlistForSave(reportMode);
    }
}
