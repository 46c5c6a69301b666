package com.mirevo.designer.ui.dialogs.link;

/**
 * A value a chart link can pass to a parameter: a category, series or value element of the chart
 * or a report parameter, with its SQL type and resource type besides its names.
 */
public class ChartSubLinkInfo extends SubLinkCellInfo {
	private int sqlType;
	/**
	 * Stays 0 unless setElementType is called; the constructor does not set it.
	 */
	private int elementType;

	public ChartSubLinkInfo(String displayName, String mappingName, String qualifyName, int sqlType) {
		super(displayName, mappingName, qualifyName);
		this.sqlType = sqlType;
	}

	public int getSqlType() {
		return sqlType;
	}

	public int getElementType() {
		return elementType;
	}

	public void setElementType(int elementType) {
		this.elementType = elementType;
	}
}
