/*
 * Holds a wizard field's column name, label, field object and target section; the empty
 * constructor leaves all four null.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import jet.controls.JetObject;

public class WzdFieldInfo {
    public String colName;
    public String label;
    public JetObject dbField;
    public SectionInfo section;

    public WzdFieldInfo() {
    }

    public WzdFieldInfo(String colName, String label, JetObject dbField, SectionInfo section) {
        this.colName = colName;
        this.label = label;
        this.dbField = dbField;
        this.section = section;
    }
}
