/*
 * Pairs a text object with its section and style; neither constructor sets style, and the
 * one-argument form also leaves the section null.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import jet.report.JetRptTextObject;

public class WzdLabelInfo {
    public JetRptTextObject textobj;
    public SectionInfo section;
    public Style style;

    public WzdLabelInfo(JetRptTextObject textobj) {
        this.textobj = textobj;
    }

    public WzdLabelInfo(JetRptTextObject textobj, SectionInfo section) {
        this.textobj = textobj;
        this.section = section;
    }
}
