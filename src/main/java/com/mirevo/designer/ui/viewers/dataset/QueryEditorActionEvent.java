/*
 * Plain event carrying a mapping name and a data type; event_type starts as EVENT_ADD and the
 * constructor leaves it there.
 */
package com.mirevo.designer.ui.viewers.dataset;

public class QueryEditorActionEvent
{
	public static final int EVENT_ADD = 0;
	public static final int EVENT_REMOVE = 1;

	public String mappingName = null;
	public int iDataType = -1;
	public int event_type = EVENT_ADD;

	public QueryEditorActionEvent(String mappingName, int iDataType)
	{
		this.mappingName = mappingName;
		this.iDataType = iDataType;
	}
}
