/*
 * Lazily created single factory that maps a style kind constant to a style object, building a
 * fresh instance on every getStyle call.
 */
package com.mirevo.designer.ui.style;

/**
 * Create style according to type
 */
public class StyleFactory implements IStyleFactory{

  private static IStyleFactory instance;

  private StyleFactory(){};

  /**
   * The instance is created on the first call and returned again on later calls.
   */
  public static IStyleFactory getInstance() {
    if(instance == null){
      instance = new StyleFactory();
    }
    return instance;
  }


  /**
   * get a style according the object style
   *
   * @param iStyleType style type
   * @return the style for the given type
   */
  public IStyle getStyle(int iStyleType) {
    Style retStyle = null;
    // Matching is by exact value, so a combined flag such as SECTIONSTYLE | TABLESTYLE (0x05), or
    // any unlisted value, gets the base Style.
    switch (iStyleType){
      case IStyleFactory.DEFAULTSTYLE:
        retStyle = new Style();
        break;
      case IStyleFactory.SECTIONSTYLE:
        retStyle = new SectionStyle();
        break;
      case IStyleFactory.TABLESTYLE:
        retStyle = new TableStyle();
        break;
      case IStyleFactory.CHARTSTYLE:
        retStyle = new ChartStyle();
        break;
      case IStyleFactory.CROSSTABSTYLE:
        retStyle = new CrosstabStyle();
        break;
      case IStyleFactory.XSDSTYLE:
        retStyle = new XSDStyle();
        break;
      default:
        retStyle = new Style();
        break;
    }

    assert retStyle != null :"Please input a correct style type!";

    return retStyle ;
  }
}
