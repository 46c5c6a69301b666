package com.mirevo.designer.convert.tools;

/**
 * Formats a date-time string value as text.
 */
public interface IFormatData {
	/** if dataTimeStrValue is null, then will use now date time */
	public String getFormatText( String dataTimeStrValue );
	
}
