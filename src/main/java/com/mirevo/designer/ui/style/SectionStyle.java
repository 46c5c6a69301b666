/*
 * Resolves the section preview icon from the current layout type and the style name, so a
 * horizontal layout with style Blue looks up the key "SectionObj_H_Blue".
 */
package com.mirevo.designer.ui.style;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;

/**
 * Section style management
 */
class SectionStyle extends Style {
  /**
   * Get Image of Example
   */
  public Icon getExampleImage(String styleName) {
    String layout = "";
    // iLayoutType must have been set through setLayoutType before this call; the prefix is chosen
    // even when one of the checks below then returns null.
    switch (iLayoutType.getLayoutType()) {
      case LAYOUT_VERTICAL_INT:
        layout = LAYOUT_VERTICAL;
        break;
      case LAYOUT_HORIZONTAL_INT:
        layout = LAYOUT_HORIZONTAL;
        break;
      case LAYOUT_CROSS_INT:
        layout = LAYOUT_CROSS;
        break;
      default:
        // unknown layout type: fall back to vertical
        layout = LAYOUT_VERTICAL;
    }
    if (styleName.equalsIgnoreCase(CUSTOMIZE_STRING)) {
      return null;
    } else if (getStyleType() != CSS && styleName.endsWith("*")) {
      return null;
    } else {
      return JDesgResource.getIcon(COMPONENT_SECTIONOBJ + layout + styleName);
    }
  }
}
