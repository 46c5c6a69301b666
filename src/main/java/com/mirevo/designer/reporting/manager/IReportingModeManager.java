/*
 * Variant of the report file lists that reads the environment: the save methods take no mode
 * argument, and the open methods take either the three support flags or none.
 */
package com.mirevo.designer.reporting.manager;

public interface IReportingModeManager {
    String[] getReportFileExtlistForSave();

    String[] getReportFileExtDeslistForSave();

    String[] getReportFileExtlistForOpen(boolean supportMixed, boolean supportWeb, boolean supportLC);

    String[] getReportFileExtlistDesForOpen();

    String[] getReportFileExtDeslistForOpen(boolean supportMixed, boolean supportWeb, boolean supportLC);

}
