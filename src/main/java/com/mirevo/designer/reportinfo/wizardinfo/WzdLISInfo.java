/*
 * Pairs a field object with its section; the one-argument constructor leaves the section null.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import jet.controls.JetObject;

public class WzdLISInfo {
    public JetObject fld;
    public SectionInfo section;

    public WzdLISInfo(JetObject fld) {
        this.fld = fld;
    }

    public WzdLISInfo(JetObject fld, SectionInfo section) {
        this.fld = fld;
        this.section = section;
    }
}
