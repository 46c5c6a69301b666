/*
 * Callbacks for three events, started, stopped and stoppedRepaint, none taking arguments or
 * returning values.
 */
package com.mirevo.designer.reportinfo;

public interface ThreadListener
{
	public void started ();

	public void stopped ();
	
	public void stoppedRepaint ();
}
