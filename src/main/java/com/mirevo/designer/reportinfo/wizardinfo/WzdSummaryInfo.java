/*
 * Holds a summary definition with its style, label and source field object; the constructor leaves
 * the section null, so it has to be assigned directly.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import jet.controls.JetObject;
import jet.universe.JetUSummary;

public class WzdSummaryInfo {
    public JetUSummary summary;
    public Style style;
    public SectionInfo section;
    public String label;
    public JetObject dbField;

    public WzdSummaryInfo(JetUSummary summary, Style style, String label, JetObject dbField) {
        this.summary = summary;
        this.style = style;
        this.label = label;
        this.dbField = dbField;
    }
}
