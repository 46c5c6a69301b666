package com.mirevo.designer.ui.catalogresource;

import jet.report.JetRptField;
import jet.universe.JetUResourceField;

/**
 * Applies the default formats of the options to new catalog fields and report fields.
 */
public interface IApplyDefaultFormat {

    public void setDefaultFormat(JetUResourceField jetUResourceField);

    /**
     * sqlType is the data type by which the default format of the report field is chosen.
     */
    public void setDefaultFormat(JetRptField jetRptField, int sqlType);
}
