/*
 * Builds one reversible property change covering every selected object. The constructor drains the
 * selection enumeration and looks up the named property on each object; doAction then turns each
 * property into one AtomicPropertyDoActionImpl, either as a plain value or as a change-by link,
 * wraps them all in a single DoPropertyAction and passes it to the DoActionControl.
 */
package com.mirevo.designer.convert.editor;

import com.mirevo.designer.internal.action.DoActionPropertyAdapter;

import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;

/**
 * ActionBuilderImpl is the action builder for property.
 */

public class ActionBuilderImpl implements ActionBuilder
{
  private DoActionControl editManager;
  private Enumeration selObjList = null;
  private String propertyName = "";
  private String propertyValue = "";
  private Vector properties = null;
  private boolean changeByFormula = false;
  private int propertyType = 0;
  private boolean doActionFlag = false;

  public ActionBuilderImpl(DoActionControl da, Enumeration selObjList, String propertyName, String propertyValue,
      boolean changeByFormula, int propertyType)
  {
    editManager = da;
    this.selObjList = selObjList;
    this.propertyName = propertyName;
    this.propertyValue = propertyValue;
    // Must run after selObjList and propertyName are set, because it reads both; it consumes the
    // enumeration, so the selection cannot be walked again afterwards.
    this.properties = collectChangeByProperties();
    this.changeByFormula = changeByFormula;
    this.propertyType = propertyType;
  }

  public void doAction()
  {
    DoPropertyAction doActionObject = new DoPropertyAction( propertyType );
    // A null result means nothing is built and the edit manager is never called.
    Vector vec = add();
    // no atomic actions when several properties would get an empty value
    if( vec == null )
      return;
    for( int i = 0; i < vec.size(); i++ )
      doActionObject.addAtomicAction( ( AtomicPropertyDoAction )vec.get( i ) );
    // With no edit manager the action is built but never run.
    if( editManager != null )
      editManager.doAction( doActionObject, null );
  }

  private Vector collectChangeByProperties()
  {
    Vector allAffectedProperties = new Vector();
    // Adds one entry per selected object, in enumeration order, holding whatever that object's
    // getProperties() returns for propertyName.
    while( selObjList.hasMoreElements() )
    {
      allAffectedProperties.add( ( ( JetObject )selObjList.nextElement() ).getProperties().
          get( propertyName ) );
    }
    return allAffectedProperties;
  }

  private Vector add()
  {
    // An empty or null value is refused only for multi-object selections; with a single property
    // it passes through and is applied as is.
    if( ( ( propertyValue == null ) || ( propertyValue.length() <= 0 ) ) && ( properties.size() > 1 ) )
    {
      return null;
    }
    Vector vec = new Vector();
    if( !changeByFormula )
      addAtomicAction( vec );
    else
      addChangeByProperty( vec );
    return vec;
  }

  private void addAtomicAction( Vector vec )
  {
    int size = properties.size();
    JetProperty p = null;

    for( int i = 0; i < size; i++ )
    {
      p = ( JetProperty )properties.elementAt( i );
      AtomicPropertyDoActionImpl apro = new AtomicPropertyDoActionImpl( p.getParent() );

      if( p instanceof JetUnitNumber )
      {
        // Unit numbers are stored as a difference from the current unit value, which
        // AtomicPropertyDoActionImpl adds back when it runs.
        int opvalue = ( ( JetUnitNumber )p ).getUnit();
        int pvalue = 0;
        if( p.getName().toUpperCase().endsWith( "FONTSIZE" ) )
        {
          try
          {
            // The typed font size is scaled by 80, e.g. "12" gives 960; with a current unit value
            // of 800 the stored difference is 160.
            pvalue = Integer.parseInt( propertyValue ) * 80;
          }
          catch( NumberFormatException e )
          {
            // A non-numeric font size skips only this property; the other selected objects still
            // get their actions.
            continue;
          }
        }
        else
          pvalue = DoActionPropertyAdapter.getUnit( propertyValue, doActionFlag );
        apro.addProperty( p.getName(), String.valueOf( pvalue - opvalue ) );
      }
      else
        apro.addProperty( p.getName(), propertyValue );

      vec.addElement( apro );
    }
  }

  private void addChangeByProperty( Vector vec )
  {
    AtomicPropertyDoActionImpl apro = null;

    int size = properties.size();
    JetProperty p = null;

    for( int i = 0; i < size; i++ )
    {
      p = ( JetProperty )properties.elementAt( i );
      apro = new AtomicPropertyDoActionImpl( p.getParent() );
      // The value string is recorded as the object to link the property to, not as a value to set.
      apro.addChangeByProperty( p.getName(), propertyValue );
      vec.addElement( apro );
    }
  }

}
