/*
 * Holds a subreport's file name together with its link, parameter-link and return-value vectors,
 * stored as passed in.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import java.util.Vector;

public class SubRptInfo {
    public String file;
    public Vector subLink;
    public Vector paramLink;
    public Vector returnValue;

    public SubRptInfo(String file, Vector subLink, Vector paramLink, Vector returnValue) {
        this.file = file;
        this.subLink = subLink;
        this.paramLink = paramLink;
        this.returnValue = returnValue;
    }
}
