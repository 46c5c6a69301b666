/*
 * Names a report section by its style's title, adding the group name in parentheses when one is
 * set.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

public class SectionInfo {
    public Style sectionStyle;

    public String groupName;

    public SectionInfo(Style sectionStyle, String groupName) {
        this.sectionStyle = sectionStyle;
        this.groupName = groupName;
    }

    public String getSectionName() {
        String name = this.sectionStyle.styleTitle.get();
        // For example, title "Group Header" with group "Region" gives "Group Header(Region)"; a
        // null or empty group name leaves the title alone.
        if (this.groupName != null && this.groupName.length() > 0) {
            name += '(' + groupName + ')';
        }
        return name;
    }

    @Override
    public String toString() {
        return super.toString() + " " + getSectionName();
    }
}
