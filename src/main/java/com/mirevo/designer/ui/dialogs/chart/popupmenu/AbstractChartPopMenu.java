/*
 * Base for chart context menus. A subclass fills popupMenu in builderMenu through createMenuItem
 * or createMenuItemIn, and each of these registers this object as the item's listener and records
 * a command name for the item in commandMap. When an item is clicked, actionPerformed looks up
 * that name and calls the public ChartFormatEvent method of the same name that takes one Object,
 * passing null. setChartEditPlatform and setMenuEvent have to be called before building and
 * clicking: builders use platform, and without menuEvent a click does nothing.
 */
package com.mirevo.designer.ui.dialogs.chart.popupmenu;

import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.menu.CustomMenu;
import guitools.swing.component.menu.CustomMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

public abstract class AbstractChartPopMenu implements IChartPopMenuBuild,
		ActionListener {

	/**
	 * One popup per builder; buildPopupMenu returns this same instance and never clears it, so a
	 * second build appends a second set of items.
	 */
	JPopupMenu popupMenu = new JPopupMenu();
	ChartEditPlatform platform;
	/**
	 * Maps each menu item to the name of the ChartFormatEvent method it runs; the initial capacity
	 * of 5 grows as needed.
	 */
	Hashtable commandMap = new Hashtable(5);

	ChartFormatEvent menuEvent;

	public JPopupMenu buildPopupMenu() {
		builderMenu();
		return popupMenu;
	}

	abstract void builderMenu();

	/**
	 * Puts the item at the top level of the popup, after whatever was added before.
	 */
	final CustomMenuItem createMenuItem(String labelName, String actionName) {
		CustomMenuItem menuItem = new CustomMenuItem(JDesgResource
				.getLabel(labelName), null, true, "", "");
		menuItem.addActionListener(this);
		popupMenu.add(menuItem);
		commandMap.put(menuItem, actionName);
		return menuItem;
	}

	final CustomMenuItem createMenuItemIn(CustomMenu parentMenu,
			String labelName, String actionName) {
		assert parentMenu != null : "You should give a not null parent menu ";
		CustomMenuItem menuItem = new CustomMenuItem(JDesgResource
				.getLabel(labelName), null, true, "", "");
		menuItem.addActionListener(this);
		parentMenu.add(menuItem);
		commandMap.put(menuItem, actionName);
		return menuItem;
	}

	/**
	 * Only creates the submenu; the caller decides when to add it to the popup, and the submenu
	 * itself gets no command.
	 */
	final CustomMenu createMenu(String labelName) {

		return new CustomMenu("", JDesgResource.getLabel(labelName),
				JDesgResource.getIcon("transparenct"), true, "");
	}

	public void actionPerformed(ActionEvent e) {
		if (menuEvent == null)
			return;

		Object obj = e.getSource();

		// A source that is not in commandMap gives a null name here.
		String metohdName = (String) commandMap.get(obj);

		// Lookup matches the parameter type exactly, so every command method must be declared with
		// one Object parameter.
		Class[] parameterTypes = new Class[1];
		try {
			parameterTypes[0] = Class.forName("java.lang.Object");
		} catch (ClassNotFoundException e1) {
			if (JWLog.isTrace(4))
				JWLog.trace(4, e1);
		}
		Method method = getMethod(metohdName, parameterTypes);

		// The single argument slot stays null, so command methods receive null.
		Object[] parameters = new Object[1];
		try {
			method.invoke(menuEvent, parameters);
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
			if (JWLog.isError(2))
				JWLog.error(2, e2);
		} catch (IllegalAccessException e3) {
			if (JWLog.isError(2))
				JWLog.error(2, e3);
		} catch (InvocationTargetException e4) {
			if (JWLog.isError(2))
				JWLog.error(2, e4);
			e4.printStackTrace();
		}

	}

	/**
	 * Class.getMethod finds only public methods, including inherited ones; a missing name is
	 * logged and null is returned.
	 */
	protected Method getMethod(String name, Class[] parameter) {
		Method method = null;
		try {
			method = ChartFormatEvent.class.getMethod(name, parameter);
		} catch (NoSuchMethodException e) {
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}
		return method;
	}

	public void setChartEditPlatform(ChartEditPlatform cep) {
		this.platform = cep;
	}

	public void setMenuEvent(ChartFormatEvent menuEvent) {
		this.menuEvent = menuEvent;
	}

}
