/*
 * Holds a crosstab's info vectors and the section it goes into; both constructors leave style and
 * crosstab null for direct assignment.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import java.util.Vector;

import jet.report.JetRptCTCrossTab;

public class WzdCTInfo {
    public Style style;
    public Vector[] ctInfos;
    public JetRptCTCrossTab crosstab;
    public SectionInfo section;

    public WzdCTInfo(Vector[] ctInfos) {
        this.ctInfos = ctInfos;
    }

    public WzdCTInfo(Vector[] ctInfos, SectionInfo section) {
        this.ctInfos = ctInfos;
        this.section = section;
    }
}
