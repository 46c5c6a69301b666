/*
 * Turns database values into display text with the default locale's number and date patterns,
 * chosen by a SQL type name. getSqlTypeString finds that name for a catalog resource entity or a
 * business-logic node, and createFormatValue then formats the value using the name. Values that
 * cannot be parsed are returned as their plain text, except for date-type values, where a parse
 * failure is logged and gives null.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import com.mirevo.util.JWLog;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;

import toolkit.db.gui.MappingSQLType;

public final class DatabaseValuesFormat {
	/**
	 * Patterns are read once, when the class loads, from the default locale. createFormatValue
	 * uses index 0 for Number, 1 for Date, 2 for Time, 3 for DateTime and 5 for Integer.
	 */
	public static String[] formats = {((DecimalFormat) NumberFormat
			.getNumberInstance()).toPattern(),
			((SimpleDateFormat) DateFormat.getDateInstance()).toPattern(),
			((SimpleDateFormat) DateFormat.getTimeInstance()).toPattern(),
			((SimpleDateFormat) DateFormat.getDateTimeInstance()).toPattern(),
			((DecimalFormat) DecimalFormat.getCurrencyInstance()).toPattern(),
			((DecimalFormat) DecimalFormat.getIntegerInstance()).toPattern()};

	public static String createFormatValue(Object source, String sqlTypeS) {
		String value = null;
		java.text.Format myformat = null;
		if (sqlTypeS.equals("Number")) {
			myformat = new DecimalFormat(formats[0]);
			try {
				// The value's text is parsed as a BigDecimal, so a number held as a String also
				// formats; with the pattern #,##0.### the text "1234.5" becomes "1,234.5".
				// Non-numeric text throws and falls back to the raw text.
				value = myformat.format(new BigDecimal(source.toString()));
			} catch (Exception ex) {
				value = source.toString();
			}
		} else if (sqlTypeS.equals("Date")) {
			myformat = new SimpleDateFormat(formats[1]);
			value = formatDateValue((SimpleDateFormat) myformat, source);
		} else if (sqlTypeS.equals("Time")) {
			myformat = new SimpleDateFormat(formats[2]);
			value = formatDateValue((SimpleDateFormat) myformat, source);
		} else if (sqlTypeS.equals("DateTime")) {
			myformat = new SimpleDateFormat(formats[3]);
			value = formatDateValue((SimpleDateFormat) myformat, source);
		} else if (sqlTypeS.equals("Integer")) {
			myformat = new DecimalFormat(formats[5]);
			try {
				value = myformat.format(new BigDecimal(source.toString()));
			} catch (Exception ex) {
				value = source.toString();
			}
		} else {
			// Any other type name, including the empty string that getSqlTypeString returns for an
			// unknown type, keeps the value's own text.
			value = source.toString();
		}
		return value;

	}

	private static String formatDateValue(SimpleDateFormat sdf, Object o) {
		String str = null;
		if (o instanceof java.util.Date) {
			str = sdf.format((java.util.Date) o);
		} else {
			try {
				// Text is parsed and then reformatted with the same pattern, so it must already
				// match the locale pattern; on a ParseException the error is logged and str stays
				// null.
				str = sdf.format(sdf.parseObject(o.toString()));
			} catch (ParseException e) {
				if (JWLog.isError(2))
					JWLog
							.error(
									2,
									e);
			}
		}
		return str;
	}

	/**
	 * These are exactly the three names that createFormatValue sends to formatDateValue.
	 */
	public static boolean isDateType(String value) {
		if (value.equals("Date") || value.equals("Time")
				|| value.equals("DateTime"))
			return true;
		else
			return false;
	}

	/**
	 * Returns -1 for any object that is neither a JetUResourceEntity nor a BLNode.
	 */
	public static int getSqlTypeInt(Object tc) {
		int sqlType = -1;
		if (tc instanceof JetUResourceEntity) {
			sqlType = com.mirevo.designer.ui.catalogresource.CatalogTools
					.getSQLTypeOfResourceEntity((JetUResourceEntity) tc);
		} else if (tc instanceof BLNode) {
			sqlType = com.mirevo.designer.convert.tools.BusinessLogicTools
					.getBVBLElementSQLType(((BLNode) tc).getBLQualifyName(),
							((BLNode) tc).getBusinessLogic(), com.mirevo.designer.convert.tools.DataInfo
									.getCurIReport());
		}
		return sqlType;
	}

	public static String getSqlTypeString(Object tc) {
		String sqlType = "";
		int number = getSqlTypeInt(tc);

		if (number != -1) {
			sqlType = MappingSQLType.mapSQLTypeToString(number);
		}
		// Currency is changed to Number, so createFormatValue formats currency columns with the
		// plain number pattern.
		if (sqlType.equals("Currency")) {
			sqlType = "Number";
		}
		return sqlType;
	}
}
