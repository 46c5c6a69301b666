/*
 * Pairs a primary and a secondary Style, and equality compares both by reference, so two pairs
 * match only when they hold the very same Style objects.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

class DefaultStyle {
    Style primaryStyle;
    Style secondaryStyle;

    DefaultStyle() {
    }

    DefaultStyle(Style primaryStyle, Style secondaryStyle) {
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
    }

    public boolean equals(DefaultStyle defaultStyle) {
        return (secondaryStyle == defaultStyle.secondaryStyle) && (primaryStyle == defaultStyle.primaryStyle);
    }
}
