package com.mirevo.designer.formula.editor;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.toolkit.ParseMenu;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * This class defines a formula editor menu structure which is generated from an xml file.
 */
public class ParseFormulaEditorMenu extends ParseMenu {
  private FormulaEditorEvent menuEvent;

  /**
   * Constructs the menu from the specified url of xml file.
   *
   * @param url the url of a xml menu
   */
  public ParseFormulaEditorMenu(URL url) {
    super(url);
  }

  /**
   * Sets the menu event handler.
   */
  public void setMenuEvent(FormulaEditorEvent menuEvent) {
    this.menuEvent = menuEvent;
  }

  /**
   * Gets the corresponding method of the menu event
   */
  public Method getMethod(String methodName,
      Class[] params) {
    Method method = null;
    try {
      // Handlers are public FormulaEditorEvent methods taking one Object; a missing one is logged
      // and null is returned.
      method = FormulaEditorEvent.class.getMethod(methodName, params);
    } catch (NoSuchMethodException nsme) {
      if (JWLog.isError(2))
        JWLog.error(2, nsme);
    }
    return method;
  }


  protected ToolBarButton createButton(String buttonName, String iconName,
      String enabled, String label) {
    Icon icon = null;
    Icon disabledIcon = null;
    // The color converter button draws its own icon instead of loading an image resource.
    if (buttonName.equalsIgnoreCase("colorConverter")) {
      icon = new InsertColorIcon(true);
      disabledIcon = new InsertColorIcon(false);
    } else {
      icon = JDesgResource.getIcon(iconName);
      // A disabled icon is looked up under the same name with a "_grey" suffix.
      if (icon != null)
        disabledIcon = JDesgResource.getIcon(iconName + "_grey");
    }
    ToolBarButton button = new ToolBarButton(
        icon, !enabled.equals("false"), label
        );
    if (disabledIcon != null)
      button.setDisabledIcon(disabledIcon);
    return button;
  }

  /**
   * ActionListener used for handling menu items
   */
  public void actionPerformed(ActionEvent ae) {
    if (menuEvent != null) {
      Object source = ae.getSource();
      Method method = null;
      // The handler method name is looked up by the event source in eventResource.
      String methodName = (String) eventResource.get(ae.
          getSource());
      Class[] params = new Class[1];
      try {
        params[0] = Class.forName("java.lang.Object");
      } catch (ClassNotFoundException cnfe) {
        if (JWLog.isError(2))
          JWLog.error(2, cnfe);
      }
      method = getMethod(methodName, params);
      Object[] args = new Object[1];
      args[0] = source;
      try {
        // If getMethod returned null, this throws NullPointerException, which none of these
        // catches handle.
        method.invoke(menuEvent, args);
      } catch (IllegalArgumentException iae) {
        if (JWLog.isError(2))
          JWLog.error(2, iae);
      } catch (IllegalAccessException iae) {
        if (JWLog.isError(2))
          JWLog.error(2, iae);
      } catch (InvocationTargetException ite) {
        if (JWLog.isError(2))
          JWLog.error(2, ite);
      }
    }
  }

  /**
   * Gets the toggle button registered under the specified name.
   */
  public JToggleButton getToggleButton(String name) {
    Object b= toggleButtonResource.get(name);
    // Returns null both for unknown names and for entries that are not toggle buttons.
    if(b instanceof JToggleButton)
      return (JToggleButton)b;
    else
      return null;
  }
}
