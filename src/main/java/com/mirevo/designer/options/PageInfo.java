/*
 * Holds a page's type code, orientation, size and four margins as plain ints, and copies them from
 * another instance or from a report page panel. The panel overload converts each length through
 * getUnit() and unboxes the type and orientation through intValue().
 */
package com.mirevo.designer.options;

import jet.report.JetRptPagePanel;

public class PageInfo {
    public int orientation;
    public int name;
    public int top;
    public int left;
    public int bottom;
    public int right;
    public int width;
    public int height;

    @Override
    public boolean equals(Object obj) {
        // Compares the type code, width, height and all four margins; orientation is not part of
        // the test, so two pages that differ only in orientation compare equal.
        return ((this == obj) || ((obj instanceof PageInfo) && (((PageInfo) obj).name == this.name) &&
                (((PageInfo) obj).width == this.width) && (((PageInfo) obj).height == this.height) && (((PageInfo) obj).top == this.top)
                && (((PageInfo) obj).left == this.left) && (((PageInfo) obj).bottom == this.bottom) && (((PageInfo) obj).right == this.right)));
    }

    @Override
    public Object clone() {
        // Builds a new instance field by field instead of calling super.clone(), so no
        // CloneNotSupportedException can arise and the class does not need to implement Cloneable.
        PageInfo pageNode = new PageInfo();
        pageNode.name = this.name;
        pageNode.orientation = this.orientation;
        pageNode.width = this.width;
        pageNode.height = this.height;
        pageNode.top = this.top;
        pageNode.left = this.left;
        pageNode.bottom = this.bottom;
        pageNode.right = this.right;
        return pageNode;
    }

    public void set(PageInfo info) {
        this.name = info.name;
        this.orientation = info.orientation;
        this.width = info.width;
        this.height = info.height;
        this.top = info.top;
        this.left = info.left;
        this.bottom = info.bottom;
        this.right = info.right;
    }

    public void set(JetRptPagePanel pagePanel) {
        // Each panel value is read through its own accessor, so pageType and pageOrient must be
        // non-null or this line throws.
        this.name = pagePanel.pageType.intValue();
        this.orientation = pagePanel.pageOrient.intValue();
        this.width = pagePanel.width.getUnit();
        this.height = pagePanel.height.getUnit();
        this.left = pagePanel.leftmargin.getUnit();
        this.top = pagePanel.topmargin.getUnit();
        this.right = pagePanel.rightmargin.getUnit();
        this.bottom = pagePanel.bottommargin.getUnit();
    }
}
