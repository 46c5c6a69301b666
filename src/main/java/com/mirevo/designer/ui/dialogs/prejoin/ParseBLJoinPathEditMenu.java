/*
 * Turns menu actions into reflective calls on a BLJoinPathEvent: the action key stored for the
 * clicked menu item names a public method, which is called with the menu item as its only
 * argument. Nothing runs until setBLJoinPathEvent supplies the target.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ParseMenu;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

public class ParseBLJoinPathEditMenu extends ParseMenu {

	private BLJoinPathEvent	joinPathEvent;

	public ParseBLJoinPathEditMenu(URL url) {
		super(url);
	}

	public void setBLJoinPathEvent(BLJoinPathEvent joinPath) {
		this.joinPathEvent = joinPath;
	}

	public Method getMethod(String actionKey, Class[] args) {
		Method method = null;
		try {
			// Class.getMethod finds only public methods, inherited ones included; a missing name
			// is logged and null is returned.
			method = BLJoinPathEvent.class.getMethod(actionKey, args);
		} catch (NoSuchMethodException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		return method;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (joinPathEvent != null) {
			Object source = e.getSource();
			String actionKey = (String) eventResource.get(e.getSource());
			Object[] args = new Object[1];
			Class[] c = new Class[1];
			try {
				// The lookup type is Object, so the named method must take exactly one Object
				// parameter, for example a key K maps to K(Object).
				c[0] = Class.forName("java.lang.Object");
			} catch (ClassNotFoundException ex) {
				if (JWLog.isError(2)) {
					JWLog.error(2, ex);
				}
			}
			Method m = this.getMethod(actionKey, c);
			args[0] = source;
			try {
				m.invoke(joinPathEvent, args);
			} catch (IllegalArgumentException ex) {
				if (JWLog.isError(2)) {
					JWLog.error(2, ex);
				}
			} catch (IllegalAccessException ex) {
				if (JWLog.isError(2)) {
					JWLog.error(2, ex);
				}
			} catch (InvocationTargetException ex) {
				if (JWLog.isError(2)) {
					JWLog.error(2, ex);
				}
			}
		}
	}
}
