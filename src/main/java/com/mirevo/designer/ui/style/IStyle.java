package com.mirevo.designer.ui.style;

import com.mirevo.designer.ui.deflayout.ILayoutType;

import java.util.List;

import javax.swing.Icon;

import jet.report.JetRptObject;

/**
 * Style management
 */
public interface IStyle {
  /**
   * No style
   */
  static final int NOSTYLE = 0;
  /**
   * Inherit style
   */
  static final int INHERIT = 1;
  /**
   * CSS style
   */
  static final int CSS = 2;
  /**
   * XSD style
   */
  static final int XSD = 3;
  /**
   * URL extern style
   */
  static final int URL = 4;
  /**
   * Import CSS file
   */
  static final int IMPORT = 5;
  /**
   * Custom style
   */
  static final int CUSTOMIZE = 6;
  /**
   * No style display name
   */
  public static final String NOSTYLE_STRING = "<No Style>";
  /**
   * CSS style display name
   */
  public static final String CSSSTYLE_STRING = "CSS Style:";
  /**
   * XSD style display name
   */
  public static final String XSDSTYLE_STRING = "XSD Style:";
  /**
   * Inherit style display name
   */
  public static final String INHERITSTYLE_STRING = "<Inherit Style>";
  /**
   * URL style display name
   */
  public static final String URLSTYLE_STRING = "URL:";
  /**
   * Import CSS file style display name
   */
  public static final String IMPORTCSSFILE = "<Import CSS File...>";
  /**
   * Custom style display name
   */
  public static final String CUSTOMIZE_STRING = "<Custom>";

  /**
   * Get style groups
   */
  List getStyleGroups();

  /**
   * Get default style group name
   */
  String getDefaultStyleGroupName();

  /**
   * Get style file name
   */
  String getStyleFileName(String styleGroupName);

  /**
   * Get example image
   */
  Icon getExampleImage(String styleGroupName);

  /**
   * Create style
   */
  void createStyle(JetRptObject reportObject, String customStyleName);

  /**
   * Set default style group name
   */
  void setDefaultStyleGroupName(String styleGroupName);

  /**
   * Set layout type
   */
  void setLayoutType(ILayoutType iLayoutType);

  /**
   * Set style type
   */
  void setStyleType(int type);

  /**
   * Get style type
   */
  int getStyleType();

  /**
   * Set replacing style
   */
  void setReplaceCurStyle(boolean isReplace);

  /**
   * @return whether replace current style
   */
  boolean isReplaceCurStyle();
}
