package com.mirevo.designer.ui.dialogs.link;

/**
 * An aggregate field of a crosstab offered as a link condition: the field's name, which is shown
 * and used by condition formats, and the aggregate resource it maps to.
 */
public class CrosstabAggFldInfo {
	private String fieldName;
	private String mappingName;

	public CrosstabAggFldInfo(String fieldName, String mappingName) {
		this.fieldName = fieldName;
		this.mappingName = mappingName;
	}

	public String getShowValue() {
		return fieldName;
	}

	/**
	 * The same as the shown value: condition formats use the field name.
	 */
	public String getConditionValue() {
		return fieldName;
	}

	public String getMappingName() {
		return mappingName;
	}

	/**
	 * The text a combo box shows.
	 */
	@Override
	public String toString() {
		return fieldName;
	}
}
