/*
 * Menu parser that dispatches menu and toolbar actions by reflection. The name registered for the
 * source component is used as the name of a public CatalogDoctorEvent method taking one Object.
 * That method is invoked on the event object set by setMenuEvent, with the source as its argument.
 * Until setMenuEvent is called, actions are ignored.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ParseMenu;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

public class ParseCatalogDoctorMenu extends ParseMenu {
    private CatalogDoctorEvent menuEvent;

    /**
     * Initialize the parser.
     *
     * @param url xml file url
     */
    public ParseCatalogDoctorMenu(URL url) {
        super(url);
    }


    public void setMenuEvent(CatalogDoctorEvent event) {
        menuEvent = event;
    }

    /**
     * Class.getMethod finds only public methods, inherited ones included; if none matches, the
     * error is logged and null is returned.
     */
    public Method getMethod(String methodName, Class[] types) {
        Method method = null;
        try {
            method = CatalogDoctorEvent.class.getMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
        return method;
    }


    public void actionPerformed(ActionEvent actionevent) {
        if (menuEvent != null) {
            Object objE = actionevent.getSource();
            // The name registered for this source in the inherited eventResource table.
            String strButton = (String) eventResource.get(actionevent.getSource());
            Class objClass[] = new Class[1];
            try {
                // The parameter type is exactly Object, so a handler declared with a narrower
                // parameter type is not found.
                objClass[0] = Class.forName("java.lang.Object");
            } catch (ClassNotFoundException e1) {
                if (JWLog.isError(2))
                    JWLog.error(2, e1);
            }

            Method method = getMethod(strButton, objClass);

            Object[] objByte = new Object[1];
            objByte[0] = objE;

            try {
                // Reflection errors, and exceptions thrown by the handler itself (wrapped in
                // InvocationTargetException), are logged at level 2 and not rethrown.
                method.invoke(menuEvent, objByte);
            } catch (IllegalArgumentException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            } catch (IllegalAccessException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            } catch (InvocationTargetException e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            }
        }
    }

}
