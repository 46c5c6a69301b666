/*
 * Holds the default display formatting for database fields of one SQL type name as named JetObject
 * properties, and transfers it onto report and resource fields. The constructor seeds font,
 * padding, alignment, border, pattern, shadow and format values. Alignment and format are derived
 * from the type name, the format through DesignerFormat. Dup builds a fresh instance through that
 * constructor and then overwrites its properties from this one. The CopyProperty overloads push
 * the same values onto a target field's matching properties; displayNull and TypeName never reach
 * a target.
 */
package com.mirevo.designer.convert.tools;

import guitools.api.ClientConstants;
import guitools.swing.toolkit.UnitPointSize;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetFont;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetStringList;
import jet.controls.JetUnitNumber;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptField;
import jet.report.JetRptLineWidth;
import jet.universe.JetUResourceField;

/**
 * The structure of the format of DB fields
 */
public class DBFieldFormatOption extends JetObject implements ClientConstants {

  /**
   * Fifteen upper-case type names. The constructor's right-alignment check matches five of them,
   * ignoring case.
   */
  public static String[] types = {
      "CHAR", "VARCHAR", "DECIMAL", "REAL", "INTEGER", "TIMESTAMP", "DATE", "TIME", "BIT",
      "ARRAY", "BINARY", "BLOB", "CLOB", "DOUBLE", "FLOAT"
  };

  public JetString TypeName = new JetString(this, "TypeName"); // Name of DBField's type
  public JetString displayNull = new JetString(this, "DisplayNull", ""); // Text to display for null field
  public JetColor fontColor = new JetColor(this, "Foreground", Color.black); // Field font color
  public JetFont fontName = new JetFont(this, "FontFace"); // Font for field
  public JetUnitNumber fontSize = new JetUnitNumber(this, "FontSize"); // Size of field font
  public JetBoolean bold = new JetBoolean(this, "Bold", false); // Whether or not font is bold
  public JetBoolean italic = new JetBoolean(this, "Italic", false); // Whether or not font is italic
  public JetBoolean strikeout = new JetBoolean(this, "StrikeOut", false); //Whether or not font is strikeout
  public JetBoolean underline = new JetBoolean(this, "Underline", false); // Whether or not font is underlined

  /**
   * Padding names come from PropertyNameConstant lookups instead of literal strings. Their values
   * are assigned only in the constructor or by later callers.
   */
  public JetUnitNumber topPadding = new JetUnitNumber(this, PropertyNameConstant.getNameByID(
      1963)); // Internal Property : TopPadding
  public JetUnitNumber bottomPadding = new JetUnitNumber(this, PropertyNameConstant.getNameByID(
      1960)); // Internal Property : BottomPadding
  public JetUnitNumber leftPadding = new JetUnitNumber(this, PropertyNameConstant.getNameByID(
      1961));  // Internal Property : LeftPadding
  public JetUnitNumber rightPadding = new JetUnitNumber(this, PropertyNameConstant.getNameByID(
      1962)); // Internal Property : RightPadding

  public JetEnumeration horizontalAlignment = new JetEnumeration(this, "HorizontalAlignment",
      2); // Horizontal Alignment
  public JetEnumeration verticalAlignment = new JetEnumeration(this, "VerticalAlignment",
      6); // Vertical Alignment
  public JetStringList format = new JetStringList(this, "Format"); // Format for field data
  public JetBoolean autoFit = new JetBoolean(this, "AutoFit", false); // Whether or not the field size automatically fit the element content
  public JetBoolean wordWrap = new JetBoolean(this, "WordWrap", false); // Whether or not line wrap when content does not fit

  public JetColor patternColor = new JetColor(this, "PatternColor", Color.black, false);   // Pattern Color of the back ground
  /**
   * Whatever the declared argument does, the constructor later assigns 0 to patternStyle, so new
   * instances start from 0.
   */
  public JetEnumeration patternStyle = new JetEnumeration(this, "PatternStyle", 78);   // Pattern Style of the back ground

  public JetRptLineWidth borderWidth = new JetRptLineWidth(this, "BorderWidth");     // Line Width of the border
  public JetColor borderColor = new JetColor(this, "BorderColor", Color.black); // Border color
  public JetRptBorderStyle top = new JetRptBorderStyle(this, "TopLine");   // Top border style of the bound
  public JetRptBorderStyle bottom = new JetRptBorderStyle(this, "BottomLine"); // Bottom border style of the bound
  public JetRptBorderStyle left = new JetRptBorderStyle(this, "LeftLine"); // left border style of the bound
  public JetRptBorderStyle right = new JetRptBorderStyle(this, "RightLine"); // right border style of the bound

  public JetBoolean drawShadow = new JetBoolean(this, "Shadow");
  public JetColor shadowColor = new JetColor(this, "ShadowColor", Color.black);
  /**
   * The constructor never sets backColor, so Dup and both CopyProperty overloads carry whatever it
   * holds, including its initial null.
   */
  public JetColor backColor = new JetColor(this, "Background", null, true);

  /**
   * TypeName is stored before any check, and a null s then throws NullPointerException at the
   * first equalsIgnoreCase call.
   */
  public DBFieldFormatOption(String s) {
    TypeName.set(s);
    // All four border sides start at 0 here, before any caller or Dup changes them.
    top.set(new Integer(0));
    bottom.set(new Integer(0));
    left.set(new Integer(0));
    right.set(new Integer(0));

    /* Initial Default Values :
    *  Font : default font family
    *  fontSize : 9 points
    *  vertical alignment : center
    *  horizontal alignment : right for numeric types, otherwise left
    */

    fontName.set(FontFactory.DefaultFont.getFamily());
    // Font size is converted from points through UnitPointSize. The paddings below are passed as
    // raw unit values with no conversion.
    fontSize.setUnitValue(UnitPointSize.getUnit(9d));
    topPadding.setUnitValue(58);
    bottomPadding.setUnitValue(58);
    leftPadding.setUnitValue(173);
    rightPadding.setUnitValue(173);

    verticalAlignment.set("Center");
    // Only these five names right-align, in any letter case. For example, "integer" gives Right,
    // while "VARCHAR", "DATE" or a name not in types gives Left.
    if (s.equalsIgnoreCase("Decimal") || s.equalsIgnoreCase("Real")
        || s.equalsIgnoreCase("Integer") || s.equalsIgnoreCase("Double")
        || s.equalsIgnoreCase("Float"))
      horizontalAlignment.set("Right");
    else
      horizontalAlignment.set("Left");

    patternStyle.set(new Integer(0));

    drawShadow.set(false);
    shadowColor.set(Color.black);

    // The default format follows the SQL type code that DesignerFormat derives from the same name,
    // so format and alignment both depend on s.
    int type = DesignerFormat.getSqlType(s);
    format.set(DesignerFormat.getDefaultFormatType(type));
  }

  public DBFieldFormatOption Dup() {
    // The copy first receives the type-based defaults, and every property except TypeName is then
    // overwritten from this instance. TypeName reaches the copy only through the constructor.
    DBFieldFormatOption option = new DBFieldFormatOption(TypeName.get());
    option.displayNull.set(displayNull.get());
    option.fontColor.set(fontColor.get());
    option.fontName.set(fontName.get());
    // Unit-valued properties are copied as units through getUnit and setUnitValue, the same way
    // the constructor sets them.
    option.fontSize.setUnitValue(fontSize.getUnit());
    option.bold.set(bold.get());
    option.italic.set(italic.get());
    option.strikeout.set(strikeout.get());
    option.underline.set(underline.get());
    option.topPadding.setUnitValue(topPadding.getUnit());
    option.bottomPadding.setUnitValue(bottomPadding.getUnit());
    option.leftPadding.setUnitValue(leftPadding.getUnit());
    option.rightPadding.setUnitValue(rightPadding.getUnit());
    option.verticalAlignment.set(verticalAlignment.get());
    option.horizontalAlignment.set(horizontalAlignment.get());
    option.format.set(format.get());
    option.autoFit.set(autoFit.get());
    option.wordWrap.set(wordWrap.get());
    option.patternColor.set(patternColor.get());
    option.patternStyle.set(patternStyle.get());
    option.borderWidth.set(borderWidth.get());
    option.borderColor.set(borderColor.get());
    option.top.set(top.get());
    option.bottom.set(bottom.get());
    option.left.set(left.get());
    option.right.set(right.get());
    option.drawShadow.set(drawShadow.get());
    option.shadowColor.set(shadowColor.get());
    option.backColor.set(backColor.get());
    return option;
  }

  /**
   * When b is true, the target keeps its own vertical alignment, horizontal alignment and format.
   * Every other copied property is overwritten either way.
   */
  public void CopyProperty(JetUResourceField field, boolean b) {
    field.fontColor.set(fontColor.get());
    field.fontName.set(fontName.get());
    field.fontSize.setUnitValue(fontSize.getUnit());
    field.bold.set(bold.get());
    field.italic.set(italic.get());
    field.strikeout.set(strikeout.get());
    field.underline.set(underline.get());
    field.topPadding.setUnitValue(topPadding.getUnit());
    field.bottomPadding.setUnitValue(bottomPadding.getUnit());
    field.leftPadding.setUnitValue(leftPadding.getUnit());
    field.rightPadding.setUnitValue(rightPadding.getUnit());

    if (!b) {
      field.VAlignment.set(verticalAlignment.get());
      field.HAlignment.set(horizontalAlignment.get());
      field.format.set(format.get());
    }
    field.autoFit.set(autoFit.get());
    field.wordWrap.set(wordWrap.get());
    field.patternColor.set(patternColor.get());
    field.patternStyle.set(patternStyle.get());
    field.borderWidth.set(borderWidth.get());
    field.borderColor.set(borderColor.get());
    field.top.set(top.get());
    field.bottom.set(bottom.get());
    field.left.set(left.get());
    field.right.set(right.get());
    field.drawShadow.set(drawShadow.get());
    field.shadowColor.set(shadowColor.get());
    field.backColor.set(backColor.get());
  }

  /**
   * Same transfer as the resource-field overload with b false, but onto a JetRptField, so
   * alignment and format are always replaced.
   */
  public void CopyProperty(JetRptField field) {
    field.fontColor.set(fontColor.get());
    field.fontName.set(fontName.get());
    field.fontSize.setUnitValue(fontSize.getUnit());
    field.bold.set(bold.get());
    field.italic.set(italic.get());
    field.strikeout.set(strikeout.get());
    field.underline.set(underline.get());
    field.topPadding.setUnitValue(topPadding.getUnit());
    field.bottomPadding.setUnitValue(bottomPadding.getUnit());
    field.leftPadding.setUnitValue(leftPadding.getUnit());
    field.rightPadding.setUnitValue(rightPadding.getUnit());
    field.VAlignment.set(verticalAlignment.get());
    field.HAlignment.set(horizontalAlignment.get());
    field.format.set(format.get());
    field.autoFit.set(autoFit.get());
    field.wordWrap.set(wordWrap.get());
    field.patternColor.set(patternColor.get());
    field.patternStyle.set(patternStyle.get());
    field.borderWidth.set(borderWidth.get());
    field.borderColor.set(borderColor.get());
    field.top.set(top.get());
    field.bottom.set(bottom.get());
    field.left.set(left.get());
    field.right.set(right.get());
    field.drawShadow.set(drawShadow.get());
    field.shadowColor.set(shadowColor.get());
    field.backColor.set(backColor.get());
  }
}
