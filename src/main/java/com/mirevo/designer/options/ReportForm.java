/*
 * Holds one report window's name, screen bounds and activation flag, set by the constructor and
 * changed through paired setters and getters. The Rectangle is stored and returned by reference,
 * so later changes a caller makes to it show through getBounds().
 */
package com.mirevo.designer.options;

import java.awt.Rectangle;

public class ReportForm {
    private Rectangle bounds = null;
    private String reportName;
    private boolean activate;

    public ReportForm(String reportName, Rectangle bounds, boolean activate) {
        this.reportName = reportName;
        this.bounds = bounds;
        this.activate = activate;
    }

    public void setActivate(boolean b) {
        activate = b;
    }

    public boolean getActivate() {
        return activate;
    }

    public void setReportName(String name) {
        reportName = name;
    }

    public String getReportName() {
        return reportName;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }
}
