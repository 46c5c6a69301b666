/*
 * Callback contract for a server process: told when it starts and terminates, and exposes its
 * Process.
 */
package com.mirevo.designer.ui.viewers.frame;

public interface IJRentServerProcessListener {
	public void serverStart();
	public void serverTerminate();
	public Process getServerprocess();
	
}
