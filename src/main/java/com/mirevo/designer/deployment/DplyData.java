/*
 * Holds the choices of one deployment: catalog, reports, target type as one of the three
 * constants, and path, host, port and connections. restart() returns every field to its initial
 * value.
 */
package com.mirevo.designer.deployment;

import java.util.Hashtable;
import java.util.Vector;

public class DplyData {
	// Deployment target type
	public static final int TARGET_LOCAL = 0;
	public static final int TARGET_JRSERVER = 1;
	public static final int TARGET_JRENTSVR = 2;

	public String catName = null;
	public Vector rpts = null;
	public int iTargetType = TARGET_LOCAL;

	public String targetPath = null;
	public String host, port;
	public Hashtable connections = null;

	public void restart() {
		catName = null;
		rpts = null;
		iTargetType = TARGET_LOCAL;
		targetPath = null;
		host = null;
		port = null;
		connections = null;
	}
}
