package com.mirevo.designer.convert.editor;

import java.util.Enumeration;

/**
 * ActionBuilderModel serves as the modle in the real action builder. It can keep some information
 * what the ActionBuilder Need to gererate DoAction, and can check the type to select different
 * builder for the client.
 */

public class ActionBuilderModel
{
  private DoActionControl editManager = null;
  private Enumeration selObjList = null;
  private String propertyName = null;
  private String propertyValue = null;
  private boolean changeByFormula = false;
  public static final int NormalProperty = 0;

  /**
   * Defaults to 20 unless the constructor sets it.
   */
  private int propertyType = 20;

  public ActionBuilderModel( int ptype )
  {
    propertyType = ptype;
  }

  public void setEdManager( DoActionControl da )
  {
    editManager = da;
  }

  public void setPropertyName( String pname )
  {
    propertyName = pname;
  }

  public void setPropertyValue( String pvalue )
  {
    propertyValue = pvalue;
  }

  public void setSelObjList( Enumeration selObjList )
  {
    this.selObjList = selObjList;
  }

  public void setChangeByFomula( boolean cf )
  {
    changeByFormula = cf;
  }

  /**
   * Only NormalProperty gives a builder; any other type returns null, so callers must check.
   */
  public ActionBuilder getActionBuilder( int type )
  {
    switch( type )
    {
      case NormalProperty:
      {
        // The builder consumes the selection enumeration at once, so set every field before
        // calling this.
        return new ActionBuilderImpl( editManager, selObjList, propertyName, propertyValue, changeByFormula, propertyType );
      }
      default:
        return null;
    }
  }
}
