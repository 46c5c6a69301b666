/*
 * Contract for the file-extension and file-type label lists that save and open dialogs use, chosen
 * by report mode or by support flags.
 */
package com.mirevo.designer.reporting.manager;

import guitools.api.IReportingMode;

public interface IReportFileManager extends IReportingMode {
    String[] getReportFileExtlistForSave(int reportMode);
    String[] getReportFileExtDeslistForSave(int reportMode);
    String[] getReportFileExtlistForOpen(boolean supportMixed, boolean supportWeb, boolean supportLC);
    String[] getReportFileExtDeslistForOpen();
}
