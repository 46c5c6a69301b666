/*
 * Callback through which tree selection switches the duplicate action on or off.
 */
package com.mirevo.designer.ui.viewers.reportset;

public interface EReportSetListener {

    public void setDuplicateEnable(boolean enable);
}
