/*
 * Holds the pending changes to one JetObject and swaps them in and out. Plain values wait in
 * propertyValues, with unit numbers kept as differences, and link objects wait in changeByValues.
 * Each doAtomicAction call applies both tables and leaves in them what is needed to reverse the
 * change, so calling it again restores the earlier state, and a third call reapplies it.
 */
package com.mirevo.designer.convert.editor;

import guitools.toolkit.Unit;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.util.Assertion;

public class AtomicPropertyDoActionImpl extends AtomicPropertyDoAction implements PropertyActionControl
{
  Hashtable propertyValues = new Hashtable( 15 );
  private Hashtable changeByValues = new Hashtable( 10 );

  public AtomicPropertyDoActionImpl( JetObject obj )
  {
    actionObject = obj;
  }

  /**
   * A name present in both tables is listed twice.
   */
  public Vector getPropertiesName()
  {
    Vector nameList = new Vector();
    Enumeration pNames = propertyValues.keys();
    while( pNames.hasMoreElements() )
      nameList.addElement( pNames.nextElement() );
    pNames = changeByValues.keys();
    while( pNames.hasMoreElements() )
      nameList.addElement( pNames.nextElement() );

    return nameList;
  }

  /**
   * Returns null when the object lacks the property or no plain value is pending. For unit numbers
   * it converts the current unit value plus the pending difference to pixels, e.g. 800 + 160 gives
   * convertUnitToPixel(960).
   */
  public String getCurrentValue( String pName )
  {
    String pValue = null;
    JetProperty jp = actionObject.nameToProperty( pName );
    if( jp != null )
    {
      pValue = ( String )propertyValues.get( pName );
      if( ( pValue != null ) && ( jp instanceof JetUnitNumber ) )
      {
        pValue = Integer.toString( Unit.convertUnitToPixel( ( ( JetUnitNumber )jp ).getUnit() +
            Integer.parseInt( pValue ) ) );
      }
    }

    return pValue;
  }

  public Object getChangeByValue( String pName )
  {
    return changeByValues.get( pName );
  }

  public boolean addProperty( String propertyName, String propertyValue )
  {
    this.propertyValues.put( propertyName, propertyValue );
    return true;
  }

  public Object removeProperty( String propertyName )
  {
    return this.propertyValues.remove( propertyName );
  }

  public boolean addChangeByProperty( String propertyName, Object propertyValue )
  {
    changeByValues.put( propertyName, propertyValue );
    return true;
  }

  public void doAtomicAction()
  {
    try
    {

      // The copy fixes which links get applied; the first loop writes the links it removes into
      // changeByValues, and those must be kept for the next call rather than applied now.
      Hashtable tmpByValues = ( Hashtable )changeByValues.clone();
      Enumeration pNames = propertyValues.keys();

      JetProperty eObject = null;
      while( pNames.hasMoreElements() )
      {
        String propertyName = ( String )pNames.nextElement();
        String pValue = ( String )propertyValues.get( propertyName );
        eObject = ( JetProperty )actionObject.nameToProperty( propertyName );
        if( eObject != null )
        {
          if( !( eObject.isChangeByOther() ) )
          {
            if( eObject instanceof JetUnitNumber )
            {
              // Adds the stored difference and keeps its negation, e.g. 160 applied to 800 gives
              // 960 and stores -160, so the next call returns to 800.
              int oldValue = Integer.parseInt( pValue );

              eObject.setUnitValue( Integer.toString( oldValue +
                  ( ( JetUnitNumber )eObject ).getUnit() ) );
              propertyValues.put( propertyName, Integer.toString( -oldValue ) );
            }
            else
            {
              // The old text is swapped into the table so the next call sets it back.
              String oldValue = eObject.toString();
              eObject.set( pValue );
              propertyValues.put( propertyName, oldValue );
            }
          }
          else
          {
            if( eObject instanceof JetUnitNumber )
            {
              int oldValue = Integer.parseInt( pValue );

              eObject.setUnitValue( Integer.toString( oldValue +
                  ( ( JetUnitNumber )eObject ).getUnit() ) );
              propertyValues.put( propertyName, Integer.toString( -oldValue ) );
            }
            else
            {
              eObject.set( pValue );
            }
            // The property was linked: setting a value breaks the link, and the old link is kept
            // so the next call's second loop restores it.
            Object oldValue = eObject.getChangeByObject();
            changeByValues.put( propertyName, oldValue );
            eObject.setChangeByObject( null );
          }
        }

      }
      pNames = tmpByValues.keys();
      while( pNames.hasMoreElements() )
      {
        String propertyName = ( String )pNames.nextElement();
        Object pValue = tmpByValues.get( propertyName );
        eObject = ( JetProperty )actionObject.nameToProperty( propertyName );
        if( eObject != null )
        {
          if( !( eObject.isChangeByOther() ) )
          {
            // A plain property about to be linked keeps its current value for reversal; unit
            // numbers store a zero difference because linking does not change their unit value.
            String oldValue = (eObject instanceof JetUnitNumber) ? "0" : eObject.toString();
            propertyValues.put( propertyName, oldValue );
            eObject.setChangeByObject( pValue );
            // The link is now on the property, so no pending link is left for it.
            changeByValues.remove( propertyName );
          }
          else
          {
            // The link being replaced is saved in changeByValues so the reverse call can restore
            // it.
            changeByValues.put( propertyName, eObject.getChangeByObject() );
            eObject.setChangeByObject( pValue );
          }
        }

      }

    }
    catch( Exception e )
    {
      // Any failure, including a non-numeric stored difference, is rethrown as
      // ActionPropertyException carrying only the exception's text.
      throw new ActionPropertyException( e.toString() );
    }
  }

  public void dump()
  {
    Assertion.INFO( "PropertyAtomicDoAction, object is:" + actionObject + ", property is:" + propertyValues );
  }

  /**
   * Reads each stored value as pixels and replaces it with the unit count. Only unit numbers not
   * linked to another property are converted; text values and linked ones stay as they are.
   */
  public void afterAdd()
  {
    Enumeration pns = this.propertyValues.keys();
    while( pns.hasMoreElements() )
    {
      String pn = ( String )pns.nextElement();
      String pv = ( String )this.propertyValues.get( pn );
      JetProperty jp = actionObject.nameToProperty( pn );
      if( jp != null )
      {
        if( ( jp instanceof JetUnitNumber ) && !( jp.isChangeByOther() ) )
        {
          int vPixel = Integer.parseInt( pv );
          this.propertyValues.put( pn, Integer.toString( Unit.convertPixelToUnit( vPixel ) ) );
        }
      }
    }
  }

}
