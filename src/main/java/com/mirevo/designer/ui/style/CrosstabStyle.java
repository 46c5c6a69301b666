/*
 * Looks up the crosstab preview icon keyed "Crosstab_" plus the style name, returning no icon for
 * the custom entry or, under non-CSS types, for names ending in "*".
 */
package com.mirevo.designer.ui.style;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;

/**
 * Crosstab style management
 */
class CrosstabStyle extends Style {

  /**
   * Get image of example
   */
  public Icon getExampleImage(String styleName) {
    if (styleName.equalsIgnoreCase(CUSTOMIZE_STRING)) {
      return null;
    } else if (getStyleType() != CSS && styleName.endsWith("*")) {
      return null;
    } else {
      return JDesgResource.getIcon(COMPONENT_CROSSTAB + styleName);
    }
  }
}
