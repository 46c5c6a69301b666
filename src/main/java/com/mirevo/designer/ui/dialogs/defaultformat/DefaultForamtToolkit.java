package com.mirevo.designer.ui.dialogs.defaultformat;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JOptionPane;

import jet.controls.JetBoolean;
import jet.controls.JetDoubleNumber;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.reportset.exportoption.ExportOptionFactory;

/**
 * this class is used for defining static data members and operation for get and set value to its properties.
 */
public class DefaultForamtToolkit implements DefaultForamtConstant {
	
	/*
	 * Method Description: get All Item values of a Type and return it.
	 */
	public static Hashtable getDefaultForamtValue(int type) {
		// Builds a fresh export option for the type, so the returned table holds its default
		// properties.
		return ExportOptionFactory.createExportOption(type).getProperties();
	}

	/*
	 * Method Description: get value of a key in one Type and return it.
	 */
	public static String getDefaultForamtValue(int type, String strName) {
		// The key must exist for the type, otherwise the cast result is null and toUnitString
		// throws.
		return ((JetProperty) ExportOptionFactory.createExportOption(type).getProperties().get(strName)).toUnitString();
	}

	/*
	 * Method Description: transfer String type to int type
	 */
	public static int getTypeFromStr(String strName) {
		// Type codes run from 0 (NONEVAL) to 10 (STUDIO). Unknown names give -1, and a null name
		// throws.
		return strName.equals(NONEVAL) ? 0
				: strName.equals(DHTML) ? 1
						: strName.equals(HTML) ? 2
								: strName.equals(PDF) ? 3
										: strName.equals(EXCEL) ? 4
												: strName.equals(TEXT) ? 5
														: strName.equals(RTF) ? 6
																: strName.equals(XML) ? 7
																		: strName.equals(POSTSCRIPT) ? 8
																				: strName.equals(APPLET) ? 9
																						: strName.equals(STUDIO) ? 10
																								: -1;
	}

	/*
	 * Method Description: transfer int type to String type 
	 */
	public static String getTypeFromInt(int strName) {
		// Inverse of getTypeFromStr. Codes outside 0 to 10 map to an empty string.
		return strName == 0 ? NONEVAL
				: strName == 1 ? DHTML
						: strName == 2 ? HTML
								: strName == 3 ? PDF
										: strName == 4 ? EXCEL
												: strName == 5 ? TEXT
														: strName == 6 ? RTF
																: strName == 7 ? XML
																		: strName == 8 ? POSTSCRIPT
																				: strName == 9 ? APPLET
																						: strName == 10 ? STUDIO
																								: "";
	}

	/*
	 * Method Description: change the value from JetProperty to String through the HashTable. return it.
	 */
	public static Hashtable changeJetPropertyHashToStrHash(Hashtable origMap) {
		Hashtable strMap = new Hashtable();
		Set keySet = origMap.keySet();
		for (java.util.Iterator it = keySet.iterator(); it.hasNext();) {
			String key = (String) it.next();
			// Every value must be a JetProperty, or the cast fails.
			strMap.put(key, ((JetProperty) origMap.get(key)).toUnitString());
		}
		return strMap;

	}
	
	/*
	 * Method Description: change the value from JetProperty to DefaultForamtData through the HashTable.
	 */
	public static Hashtable changeDataHashToUIHash(Hashtable origMap) {
		Hashtable DataMap = new Hashtable();
		Set keySet = origMap.keySet();
		for (java.util.Iterator it = keySet.iterator(); it.hasNext();) {
			String key = (String) it.next();
			Object obj = origMap.get(key);
			Object UIObj = null;
			if (obj instanceof DefaultForamtData) {
				// No else follows, so an existing DefaultForamtData passes through unchanged
				// because it matches none of the later checks.
				UIObj = obj;
			}
			if (obj instanceof JetBoolean) {
				UIObj = new DefaultForamtData(((JetBoolean) obj).booleanValue());
			}
			else if (obj instanceof JetString) {
				UIObj = new DefaultForamtData(((JetString) obj).toUnitString());
			}
			else if (obj instanceof JetEnumeration) {
				UIObj =
						new DefaultForamtData(((JetEnumeration) obj).intValue(),
								((JetEnumeration) obj).getCurKey(), true,
								((JetEnumeration) obj).getPropertyChoice());
			}
			else if (obj instanceof JetDoubleNumber) {
				// JetDoubleNumber is tested before JetNumber so doubles keep their double form.
				// Unknown types are stored as null.
				UIObj = new DefaultForamtData(((JetDoubleNumber) obj).doubleValue());
			}
			else if (obj instanceof JetNumber) {
				UIObj = new DefaultForamtData(((JetNumber) obj).get());
			}
			DataMap.put(key, UIObj);
		}
		return DataMap;

	}
	/*
	 * Method Description:  change the value from DefaultForamtData to String type through the HashTable.
	 */

	public static Hashtable changeUIHashToStrHash(Hashtable UIMap) {
		Hashtable origMap = new Hashtable();
		Set keySet = UIMap.keySet();
		for (java.util.Iterator it = keySet.iterator(); it.hasNext();) {
			String key = (String) it.next();
			origMap.put(key, ((DefaultForamtData) UIMap.get(key)).getValueStr());
		}
		return origMap;

	}

	/*
	 * Method Description: Check whether it is Ineteger type.
	 */
	public static boolean checkInt(String s, Container parentContainer, Object[] args) {
		try {
			Integer.parseInt(s);
			return true;
		}
		catch (Exception e) {
			// A warning is shown before returning false, so callers only need to stop processing.
			ShowMessageDialog.showConfirmDialog(parentContainer, JDesgResource.getMessage(
					"DEFAULTFORMATREMINDING", args), JDesgResource.getMessage("WARNING"),
					JOptionPane.DEFAULT_OPTION);
			return false;
		}
	}

	/*
	 * Method Description: Check whether it is Double type.
	 */
	public static boolean checkDouble(String s, Container parentContainer, Object[] args) {
		try {
			Double.parseDouble(s);
			return true;
		}
		catch (Exception e) {
			ShowMessageDialog.showConfirmDialog(parentContainer, JDesgResource.getMessage(
					"DEFAULTFORMATREMINDING", args), JDesgResource.getMessage("WARNING"),
					JOptionPane.DEFAULT_OPTION);
			return false;
		}
	}

}
