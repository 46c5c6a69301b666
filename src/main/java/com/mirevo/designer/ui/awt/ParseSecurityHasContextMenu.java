/*
 * Dispatches menu item clicks to SecurityEvent by reflection. The inherited eventResource maps
 * each menu source to a method name; actionPerformed looks up a public SecurityEvent method of
 * that name taking one Object and calls it on the object given to setMenuEvent, passing the
 * clicked source. Until setMenuEvent is called, clicks are ignored.
 */
package com.mirevo.designer.ui.awt;

import com.mirevo.designer.ui.dialogs.security.SecurityEvent;
import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ParseMenu;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

public class ParseSecurityHasContextMenu extends ParseMenu {

    private SecurityEvent menuEvent;

    public ParseSecurityHasContextMenu(URL menuFileURL) {
        super(menuFileURL);
    }

    public void setMenuEvent(SecurityEvent event) {
        menuEvent = event;
    }

    /**
     * A lookup failure is logged at level 2 when that level is enabled, and null is returned.
     */
    public Method getMethod(String mName, Class[] param) {
        Method method = null;
        try {
            method = SecurityEvent.class.getMethod(mName, param);
        }
        catch (NoSuchMethodException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }
        return method;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (menuEvent == null) {
            return;
        }
        final Object source = event.getSource();
        final String methodName = (String) eventResource.get(event.getSource());
        // The parameter type is Object, so each target method must be declared with exactly one
        // Object parameter.
        final Class[] parameterTypes = new Class[1];
        try {
            parameterTypes[0] = Class.forName("java.lang.Object");
        }
        catch (ClassNotFoundException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }
        final Method method = getMethod(methodName, parameterTypes);
        final Object[] arguments = new Object[1];
        arguments[0] = source;
        // Reflection errors, including exceptions thrown inside the target method, are logged and
        // not rethrown.
        try {
            method.invoke(menuEvent, arguments);
        }
        catch (IllegalArgumentException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }
        catch (IllegalAccessException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }
        catch (InvocationTargetException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }
    }
}
