/*
 * Exposes a holder's list of join paths for reading and replacement.
 */
package com.mirevo.designer.queryeditor;

import java.util.Vector;

public interface PrejoinListener {

	public Vector getPaths();
	public void setPaths(Vector paths);
}
