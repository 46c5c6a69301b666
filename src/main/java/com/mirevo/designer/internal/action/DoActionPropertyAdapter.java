/*
 * Converts measurements between stored values and editor text through guitools Unit: getProperty
 * formats an int value, and getUnit parses text back.
 */
package com.mirevo.designer.internal.action;

import com.mirevo.designer.options.ReportOption;

import guitools.toolkit.Unit;

import java.text.DecimalFormat;
import java.text.ParsePosition;

public class DoActionPropertyAdapter {

	public static final int PropertyAdapter = 1;
	public static final int EditGeometryObjAdapter = 2;
	public static final int GuidelineAdapter = 4;

	public DoActionPropertyAdapter() {
	}

	public static String getProperty(int adapterSign, int property) {
		String value = "";

		switch (adapterSign) {
			// PropertyAdapter falls through, so it converts pixels just like
			// EditGeometryObjAdapter; unknown signs yield "".
			case DoActionPropertyAdapter.PropertyAdapter:

			case DoActionPropertyAdapter.EditGeometryObjAdapter:

				value = String.valueOf(Unit.convertPixelToUnit(property));
				break;

			case DoActionPropertyAdapter.GuidelineAdapter:

				value = String.valueOf(property);
				break;
			default:
				break;
		}

		return value;
	}

	public static int getUnit(String property, boolean isPixel) {
		int value;

		if (isPixel)
			value = Unit.convertPixelToUnit(Integer.parseInt(property));
		else {
			// Parses only the leading number, using the default locale's separators. If nothing
			// parses, parse returns null and doubleValue throws.
			double unitValue = new DecimalFormat().parse(property, new ParsePosition(0)).doubleValue();

			// unit setting 0 means inches, anything else centimeters
			if (ReportOption.getOption().getUnit() == 0)
				value = Unit.convertInchToUnit(unitValue);
			else
				value = Unit.convertCentimeterToUnit(unitValue);
		}

		return value;
	}

}
