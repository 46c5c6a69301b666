/*
 * Reports text and progress per named channel; the text can be read back.
 */
package com.mirevo.designer.ui.formsheet;

public interface Monitor{

	void setTextAtChannel(String channelName, String text);
	
	void setProgressAtChannel(String channelName, int progressValue);
	
	String getTextAtChannel(String channelName);
}
