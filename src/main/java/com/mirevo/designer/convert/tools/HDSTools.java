/*
 * Looks up a field of a hierarchical data source table by resource name, gathering all its fields
 * into a new Hashtable and stopping at the first case-insensitive match.
 */
package com.mirevo.designer.convert.tools;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;

public class HDSTools {

	public static JetUHDSField getResouceByName( JetUHDSTable tab, String strResourceName ){
		Hashtable tag = tab.getAllFields( new Hashtable() );
		JetUHDSField resource = null;
		for( Enumeration enu = tag.elements(); enu.hasMoreElements(); ){
			resource = (JetUHDSField)enu.nextElement();
			if( resource.getResourceName().equalsIgnoreCase( strResourceName ) ){
				break;
			}
		}
		return resource;
	}
	
}
