/*
 * Pairs subreport link info with its section, style and subreport object; the constructors set
 * only info and section, leaving subrpt and style null.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import jet.report.JetRptSubReport;

public class WzdSubRptInfo {
    public JetRptSubReport subrpt;
    public SubRptInfo info;
    public SectionInfo section;
    public Style style;

    public WzdSubRptInfo(SubRptInfo info) {
        this.info = info;
    }

    public WzdSubRptInfo(SubRptInfo info, SectionInfo section) {
        this.info = info;
        this.section = section;
    }
}
