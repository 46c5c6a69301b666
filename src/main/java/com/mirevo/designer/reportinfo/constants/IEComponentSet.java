/*
 * Contract for objects that expose their attribute settings as one raw Map.
 */
package com.mirevo.designer.reportinfo.constants;

import java.util.Map;

public interface IEComponentSet {
	public Map getAttributes();

	public void setAttributes(Map map);
}
