/*
 * Menu parser whose actions are dispatched by reflection to a BVEditorEvent. The source of each
 * fired item is looked up in the inherited eventResource map to get a method name. The public
 * BVEditorEvent method of that name taking one Object is then invoked with the source.
 * setMenuEvent must be called first; until then, actions are ignored.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ParseMenu;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

public class ParseBVEditorMenu extends ParseMenu {

    private BVEditorEvent menuEvent;

    public ParseBVEditorMenu(URL menuDefinitionFileURI) {
        super(menuDefinitionFileURI);
    }

    public void setMenuEvent(BVEditorEvent menuEvent) {
        this.menuEvent = menuEvent;
    }

    /**
     * After logging at level 2, returns null when BVEditorEvent has no public method with this
     * name and these parameter types.
     */
    public Method getMethod(String methodName, Class[] paramTypes) {
        Method method = null;
        try {
            method = BVEditorEvent.class.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException ex) {
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        }
        return method;
    }

    public void actionPerformed(ActionEvent ae) {
        if (menuEvent == null)
            return;

        Object source = ae.getSource();
        String methodName = (String) eventResource.get(ae.getSource());

        // Every handler is looked up with a single Object parameter, so menu handlers need that
        // signature.
        Class[] paramType = new Class[1];
        try {
            paramType[0] = Class.forName("java.lang.Object");
        } catch (ClassNotFoundException ex) {
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        }

        Method method = getMethod(methodName, paramType);
        Object[] objectParams = new Object[1];
        objectParams[0] = source;
        // Reflection failures and exceptions thrown by the handler are logged at level 2 and not
        // rethrown.
        try {
            method.invoke(menuEvent, objectParams);
        } catch (IllegalArgumentException ex) {
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        } catch (IllegalAccessException ex) {
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        } catch (InvocationTargetException ex) {
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        }
    }

}
