/*
 * Dispatches menu item actions by reflection to a QueryEditorEvent handler: ParseMenu's
 * eventResource maps each source component to a method name, and the public QueryEditorEvent
 * method of that name taking one Object is called with the source. Nothing is dispatched until
 * setMenuEvent supplies the handler.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ParseMenu;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

public class ParseQueryEditorMenu extends ParseMenu {
        
  /**
   * Contains an object with the event functions for the menuitems
   */	 
  private QueryEditorEvent menuEvent;

  public ParseQueryEditorMenu(URL menufile) {
    super (menufile);
  }
  
  public void setMenuEvent(QueryEditorEvent me ) {
    menuEvent = me;
  }
  
  /**
   * Returns null after logging when no public method, inherited ones included, matches the name
   * and parameter types.
   */
  public Method getMethod(String methodName, Class[] parmTypes) {
    Method method = null;
    try {
      method = QueryEditorEvent.class.getMethod(methodName, parmTypes);
    }
    catch (NoSuchMethodException e) {
      if (JWLog.isError(2)) 
        JWLog.error(2, e);
    }
    return method;
  }

  /**
   * Override the actionPerformed function
   * determines if the MethodName corresponds to a menu event function
   */  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (menuEvent != null) {
      Object obj = e.getSource();
      String methodName = (String) eventResource.get(e.getSource());
      
      // The lookup matches only a single Object parameter, so each handler must be declared as
      // name(Object).
      Class[] parmType = new Class[1];
      try {
        parmType[0] = Class.forName("java.lang.Object");
      }
      catch (ClassNotFoundException ex) {
        if (JWLog.isError(2))
          JWLog.error(2, ex);
      }
      Method method = getMethod(methodName, parmType);					
      Object[] parm = new Object[1];
      parm[0] = obj;
		
      // An exception thrown inside the handler arrives wrapped in InvocationTargetException and is
      // only logged.
      try {
        method.invoke(menuEvent, parm);
      }
      catch (IllegalArgumentException ex) {
        if (JWLog.isError(2)) 
          JWLog.error(2, ex);
      }
      catch (IllegalAccessException ex) {
        if (JWLog.isError(2)) 
          JWLog.error(2, ex);
      }
      catch (InvocationTargetException ex) {
        if (JWLog.isError(2)) 
          JWLog.error(2, ex);
      }
    }      
  }
}
