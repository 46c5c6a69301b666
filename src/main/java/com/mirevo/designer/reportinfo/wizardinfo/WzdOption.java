/*
 * Wizard options holding default and current page settings, each a new PageInfo; showAtStart
 * starts true, and unit and fraction start at zero.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.PageInfo;

public class WzdOption {
    public PageInfo defPageInfo;
    public PageInfo pageInfo;
    public boolean showAtStart = true;
    public int unit;
    public int fraction;

    public WzdOption() {
        this.defPageInfo = new PageInfo();
        this.pageInfo = new PageInfo();
    }
}
