/*
 * Lists the databases of a universe. getDatabaseVector keeps only the JetUDatabase children, and
 * getDatabaseNames maps them, in that order, to upper-cased names with a default for unnamed ones.
 * A null universe yields empty vectors.
 */
package com.mirevo.designer.convert.tools;

import java.util.Vector;

import jet.controls.JetObject;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

public class MultiDatabaseResource {
	private JetUUniverse universe = null;

	public MultiDatabaseResource(JetUUniverse _universe) {
		universe = _universe;
	}
	public static JetUDatabase getDatabaseByName(JetUUniverse _universe,String _name) {
		return _universe.getDatabase(_name);
	}
	public Vector getDatabaseVector() {
		Vector databaseList = new Vector();
		if (universe == null) {
			return databaseList;
		}
		Vector vec = universe.getChildren();
		int count = vec.size();
		for (int i = 0; i < count; i++) {
			JetObject jo = (JetObject) vec.elementAt(i);
			if (jo instanceof JetUDatabase) {
				databaseList.addElement(jo);
			}
		}
		return databaseList;
	}
	public static String getDatabaseName(JetUDatabase database){
		String dbName = database.name.get();
		// A null or empty name falls back to a fixed default label, so every database yields a
		// non-empty name.
		if ((dbName == null) || (dbName.length() == 0))
			dbName = "Data Source 1";
		return dbName;
	}
	public Vector getDatabaseNames(){
		Vector databaseNames = new Vector();
		Vector databaseList = getDatabaseVector();
		for (int i=0;i<databaseList.size();i++){
			JetUDatabase database = (JetUDatabase)databaseList.elementAt(i);
			databaseNames.add(getDatabaseName(database).toUpperCase());
		}
		return databaseNames;
	}
}
