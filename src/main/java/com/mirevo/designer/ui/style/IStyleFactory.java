package com.mirevo.designer.ui.style;

/**
 * Creating styles
 */
public interface IStyleFactory {


  /**
   * default style
   * */
  static final int DEFAULTSTYLE = 0x00;
  /**
   * section style
   */
  static final int SECTIONSTYLE = 0x01;
  /**
   * table style
   */
  static final int TABLESTYLE = 0x04;
  /**
   * chart style
   */
  static final int CHARTSTYLE = 0x08;
  /**
   * crosstab style
   */
  static final int CROSSTABSTYLE = 0x10;
  /**
   * XSD Style
   */
  static final int XSDSTYLE = 0x20;


  /**
   * get a style according the object style
   *
   * @param iStyleType style type
   */
  IStyle getStyle(int iStyleType);

}
