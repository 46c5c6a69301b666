/*
 * Base style shared by the section, table, chart, crosstab and XSD variants: it holds the selected
 * group name, style type, layout type and replace flag, and its icon, file name and creation
 * methods return null or do nothing. The group name starts from the report options, and the type
 * starts as NOSTYLE when that name is the no-style label, otherwise CSS. toString turns the type
 * and group name into a style file name.
 */
package com.mirevo.designer.ui.style;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.util.StyleManageTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

import jet.report.JetRptObject;

/**
 * Style management
 */
class Style implements IStyle {

  /**
   * Subclasses join these prefixes into icon resource keys, e.g. COMPONENT_TABLE + LAYOUT_VERTICAL
   * + "Blue" gives "Table_V_Blue".
   */
  public static String COMPONENT_TABLE = "Table_";
  public static String COMPONENT_CROSSTAB = "Crosstab_";
  public static String COMPONENT_SECTIONOBJ = "SectionObj_";
  public static String COMPONENT_CHART = "Chart_";
  public static String LAYOUT_VERTICAL = "V_";
  public static String LAYOUT_HORIZONTAL = "H_";
  public static String LAYOUT_CROSS = "C_";
  public static String CUSTOMIZE = "Customize";

  /**
   * Compared against ILayoutType.getLayoutType() when a subclass picks its layout prefix.
   */
  public static final int LAYOUT_VERTICAL_INT = 0x00;
  public static final int LAYOUT_HORIZONTAL_INT = 0x01;
  public static final int LAYOUT_CROSS_INT = 0x02;

  /**
   * Style groups
   */
  protected List styleGroups = new ArrayList();

  /**
   * Style group name
   */
  protected String styleGroupName = ReportOption.getOption().getStyleGroup();

  /**
   * Layout type
   */
  protected ILayoutType iLayoutType;

  /**
   * Style type
   */
  protected int type = styleGroupName.equals(NOSTYLE_STRING) ? NOSTYLE : CSS;

  /**
   * If true, create new container to instead current container
   */
  protected boolean isReplace = false;

  /**
   * Get style groups
   */
  public List getStyleGroups() {
    // Appends the text of every CSS style entry to the styleGroups field and returns that same
    // list rather than a copy.
    Vector styles = StyleManageTool.getCssStyle();
    for (int i = 0; i < styles.size(); i++)
      styleGroups.add((styles.get(i)).toString());
    return styleGroups;
  }


  /**
   * Get default style group name
   */
  public String getDefaultStyleGroupName() {
    // styleGroupName is filled from the options on construction, so the first listed group is used
    // only after setDefaultStyleGroupName(null).
    if (styleGroupName != null)
      return styleGroupName;
    if (styleGroups.size() > 0)
      return (String) styleGroups.get(0);
    return null;
  }

  /**
   * Get style file name
   */
  public String getStyleFileName(String styleGroupName) {
    return null;
  }

  /**
   * Get image of default style
   */
  public Icon getExampleImage(String styleGroupName) {
    return null;
  }

  /**
   * Set default style group name
   */
  public void setDefaultStyleGroupName(String styleGroupName) {
    this.styleGroupName = styleGroupName;
  }

  /**
   * set layout type
   */
  public void setLayoutType(ILayoutType iLayoutType) {
    this.iLayoutType = iLayoutType;
  }

  /**
   * Create style
   */
  public void createStyle(JetRptObject reportObject, String styleName) {
  }

  /**
   * Set style type
   */
  public void setStyleType(int type) {
    this.type = type;
  }

  /**
   * Get style type
   */
  public int getStyleType() {
    return type;
  }

  /**
   * Set replacing style
   */
  public void setReplaceCurStyle(boolean isReplace) {
    this.isReplace = isReplace;
  }

  /**
   * Is replacing current style
   */
  public boolean isReplaceCurStyle() {
    return isReplace;
  }

  /**
   * String display
   */
  public String toString() {
    // Example: type CSS with group Blue yields "Blue.css"; type XSD with group "Blue*" drops the
    // star and yields "Blue_stl.xsd"; URL and IMPORT return the bare group name.
    if (getStyleType() == IStyle.NOSTYLE)
      return "None*.css";
    else if (getStyleType() == IStyle.INHERIT)
      return "<Inherit Style>";
    else if (getStyleType() == IStyle.CUSTOMIZE)
      return "nullStyle*.css";
    String styleName = getDefaultStyleGroupName();
    if (getStyleType() == IStyle.CSS)
      styleName += ".css";
    else if (getStyleType() == IStyle.XSD) {
      if (styleName.endsWith("*"))
        styleName = styleName.substring(0, styleName.length() - 1);
      styleName += "_stl.xsd";
    }
    return styleName;
  }
}
