package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import jet.JResource;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;

/**
 * The class having utility methods for the parameter
 * 
 */
public class ParameterTools {

	/**
	 * check an integer parameter
	 * 
	 * @param value
	 *            the value to be checked
	 * @param pattern
	 *            the patten for the validation
	 * @exception InvalidParameterException
	 *                if the check failed
	 */
	public static void checkIntergerParam(String value, String pattern)
			throws InvalidParameterException {
		ParsePosition position = new ParsePosition(0);
		Number number = null;

		if (pattern.trim().length() <= 0)
			pattern = "";
		// Identity comparison works only because the line above assigns the literal "" to a blank
		// pattern; a pattern that is not blank is never that literal, so it takes this branch.
		if (pattern != "") {
			DecimalFormatSymbols unv = new DecimalFormatSymbols(Locale
					.getDefault());
			DecimalFormat formatter = new DecimalFormat(pattern, unv);
			try {
				number = (Number) formatter.parseObject(value, position);
			} catch (IllegalArgumentException e) {
				throw new InvalidParameterException(e.getMessage());
			}
			// parseObject stops at the first character it cannot use, so "12abc" would yield 12;
			// requiring the index to reach the end rejects any trailing text.
			if (position.getIndex() != value.length())
				number = null;

			if (number == null)
				throw new InvalidParameterException(JResource.getMessage(
						"FML_USERFORMAT", new Object[] { value,
								formatter.toLocalizedPattern() }));
		} else {
			DecimalFormat format = (DecimalFormat) DecimalFormat
					.getNumberInstance(Locale.getDefault());
			position = new ParsePosition(0);
			// With integer-only parsing, "12.5" stops at the decimal separator, leaves the index
			// short of the length and is rejected below.
			format.setParseIntegerOnly(true);
			number = format.parse(value, position);
			if (position.getIndex() != value.length())
				number = null;

			if (number == null) {
				DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
				// Builds a sample pattern such as "#,###" from the locale's digit and grouping
				// symbols, and a five-digit sample such as "#####", for the error message.
				String template = dfs.getDigit() + ""
						+ dfs.getGroupingSeparator() + "" + dfs.getDigit() + ""
						+ dfs.getDigit() + "" + dfs.getDigit() + "";
				// Filled with the locale digit symbol five times, giving the ungrouped sample
				// shown alongside the grouped one.
				char[] digits = new char[5];
				for (int i = 0; i < digits.length; i++) {
					digits[i] = dfs.getDigit();
				}
				throw new InvalidParameterException(JResource.getMessage(
						"FML_VALIDFORMAT", new Object[] { value, template,
								String.valueOf(digits) }));
			}
		}
	}

	/**
	 * check the number parameter
	 * 
	 * @param value
	 *            the value to be checked
	 * @param pattern
	 *            the pattern for the validation
	 * @throws InvalidParameterException
	 *             is the check failed
	 */
	public static void checkNumberParam(String value, String pattern)
			throws InvalidParameterException {
		ParsePosition position = new ParsePosition(0);
		Number number = null;

		if (pattern.trim().length() <= 0)
			pattern = "";
		if (pattern != "") {
			DecimalFormatSymbols unv = new DecimalFormatSymbols(Locale
					.getDefault());
			DecimalFormat formatter = new DecimalFormat(pattern, unv);
			try {
				number = (Number) formatter.parseObject(value, position);
			} catch (IllegalArgumentException e) {
				throw new InvalidParameterException(e.getMessage());
			}
			if (position.getIndex() != value.length())
				number = null;

			if (number == null)
				throw new InvalidParameterException(JResource.getMessage(
						"FML_USERFORMAT", new Object[] { value,
								formatter.toLocalizedPattern() }));
		} else {
			// Unlike the integer check, the default number format here also accepts decimals such
			// as "12.5".
			position = new ParsePosition(0);
			DecimalFormat format = (DecimalFormat) DecimalFormat
					.getNumberInstance(Locale.getDefault());
			number = format.parse(value, position);
			if (position.getIndex() != value.length())
				number = null;

			if (number == null)
				throw new InvalidParameterException(JResource.getMessage(
						"FML_VALIDFML", new Object[] { value,
								format.toLocalizedPattern() }));
		}
	}

	/**
	 * check the value with string format
	 * 
	 * @param value
	 *            the value to be checked
	 * @param pattern
	 *            the pattern for the validation
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	public static void checkStringParam(String value, String pattern)
			throws InvalidParameterException {

		try {
			if (pattern.trim().length() <= 0)
				pattern = "";
			// Identity comparison relies on a blank pattern having been replaced by the literal ""
			// just above.
			if (pattern == "")
				new String(value.getBytes(), "8859_1");
			else if (!pattern.startsWith("UTF8"))
				new String(value.getBytes(pattern), "8859_1");

			return;

		} catch (UnsupportedEncodingException e) {
			throw new InvalidParameterException(JDesgResource
					.getMessage("ILLEGAL_PARAM_ERROR3"));
		}
	}

	/**
	 * check the value when the format is a currency format
	 * 
	 * @param value
	 *            the value to be checked
	 * @param pattern
	 *            the pattern for the validation
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	public static void checkCurrencyParam(String value, String pattern)
			throws InvalidParameterException {
		Number number = null;
		if (pattern.trim().length() <= 0)
			pattern = "";

		ParsePosition position = new ParsePosition(0);
		if (pattern != "") {
			// When the parameter format pattern is defined
			DecimalFormatSymbols unv = new DecimalFormatSymbols(Locale
					.getDefault());
			DecimalFormat formatter = new DecimalFormat(pattern, unv);
			try {
				number = (Number) formatter.parseObject(value, position);
			} catch (IllegalArgumentException e) {
				throw new InvalidParameterException(e.getMessage());
			}

			if (position.getIndex() != value.length())
				number = null;

			if (number == null)
				throw new InvalidParameterException(
						JDesgResource.getMessage("FML_USERFORMAT",
								new Object[] { value,
										formatter.toLocalizedPattern() }));
		} else {
			DecimalFormat format = (DecimalFormat) DecimalFormat
					.getNumberInstance(Locale.getDefault());
			DecimalFormat curFormat = (DecimalFormat) DecimalFormat
					.getCurrencyInstance(Locale.getDefault());
			position = new ParsePosition(0);
			/*
			 * First try to parse it as a number
			 */
			number = format.parse(value, position);
			// The value is first parsed as a plain number and retried as currency only when the
			// number parse leaves text over, so "12" passes without a currency symbol.
			if (position.getIndex() != value.length()) {
				/*
				 * If it is not a complete number, then try to parse it as a
				 * currency
				 */
				position = new ParsePosition(0);
				number = curFormat.parse(value, position);
				// A value only partly parsed by both formats is rejected.
				if (position.getIndex() != value.length()) {
					number = null;
				}
			}

			if (number == null)
				throw new InvalidParameterException(JResource.getMessage(
						"FML_VALIDFORMAT", new Object[] { value,
								format.toLocalizedPattern(),
								curFormat.toLocalizedPattern() }));
		}
	}

	/**
	 * check the boolean type
	 * 
	 * @param value
	 *            the value to be checked,the format is like TRUE or FALSE,else
	 *            an exception is thrown
	 * @param pattern
	 *            the pattern for the validation it look like: TRUE/FALSE
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	public static void checkBooleanParam(String value, String pattern)
			throws InvalidParameterException {
		if (pattern.trim().length() <= 0)
			pattern = "";

		String trueStr;
		String falseStr;
		if (pattern != "") {
			// A pattern such as "Yes/No" gives "Yes" for true and "No" for false; without a slash
			// the whole pattern means true and "false" means false.
			String[] params = ParameterTools.splitAtSlash(pattern);
			trueStr = params[0];
			falseStr = params[1];
		} else {
			trueStr = "true";
			falseStr = "false";
		}

		// "1" and "0" are always accepted alongside the configured words, and matching ignores
		// case.
		Boolean bool = matchBoolean(value, new String[] { trueStr, "1" },
				new String[] { falseStr, "0" });

		if (bool == null) {
			if (pattern == "") {
				throw new InvalidParameterException(JResource.getMessage(
						"FML_VALIDFORMAT", new String[] { value, "true",
								"false" }));
			} else
				throw new InvalidParameterException(JResource.getMessage(
						"FML_USERFORMAT", new Object[] {
								value,
								"TRUE = \"" + trueStr + "\" , FALSE = \""
										+ falseStr + "\"" }));
		}
	}

	/**
	 * Returns TRUE, FALSE or null when the text matches neither list. True strings are tested
	 * first, so text listed in both lists counts as true.
	 */
	private static Boolean matchBoolean(String binaryText,
			String[] trueStrings, String[] falseStrings) {
		boolean isTrue = false;
		for (int i = 0; i < trueStrings.length; i++)
			if (binaryText.equalsIgnoreCase(trueStrings[i])) {
				isTrue = true;
				break;
			}

		if (isTrue)
			return new Boolean(true);

		boolean isFalse = false;
		for (int i = 0; i < falseStrings.length; i++)
			if (binaryText.equalsIgnoreCase(falseStrings[i])) {
				isFalse = true;
				break;
			}

		if (isFalse)
			return new Boolean(false);

		return null;
	}

	/**
	 * split the string into 2 parts:"true" and "false"
	 * 
	 * @param pattern
	 *            the string for the validation
	 * @return the string array
	 */
	private static String[] splitAtSlash(String pattern) {
		// Splits at the first slash only, so "a/b/c" gives "a" and "b/c".
		int index = pattern.indexOf("/");
		String true_part;
		String false_part;
		if (index != -1) {
			true_part = pattern.substring(0, index);
			false_part = pattern.substring(index + 1);
		} else {
			true_part = pattern;
			false_part = "false";
		}
		String[] strs = { true_part, false_part };
		return strs;
	}

	public static void checkParametersParam(String value)
			throws InvalidParameterException {
		if (!value.startsWith("@"))
			throw new InvalidParameterException(JResource.getMessage(
					"FML_VALIDFML", new Object[] { value,
							JDesgResource.getMessage("PARAMETERS_FORMAT") }));

		// if no "," exists, then check the single value (like "@Parameter")
		if (value.indexOf(",") == -1) {
			// A single entry must be "@" followed by at least one character with no further "@"; a
			// lone "@" and "@a@b" both fail.
			if (value.length() <= 1 || value.substring(1).indexOf("@") != -1) {
				throw new InvalidParameterException(JResource.getMessage(
						"FML_VALIDFML", new Object[] {
								value,
								JDesgResource
										.getMessage("PARAMETERS_FORMAT") }));
			} else
				return;
		}

		// If ','exist,then check each of the comma separated values (like
		// "@a,@b")
		String[] multiParams = splitByComma(value);
		for (int i = 0; i < multiParams.length; i++) {
			// remove the space in the "Prameters" value.
			String tParam = multiParams[i].trim();
			// Each comma-separated entry, with spaces trimmed, must start with "@" and hold no
			// other "@". An empty entry, as in "@a,,@b" or a trailing comma, fails here.
			if (!(tParam.startsWith("@") && tParam.substring(1).indexOf("@") == -1))
				throw new InvalidParameterException(JResource.getMessage(
						"FML_VALIDFML", new Object[] { JDesgResource
								.getMessage("PARAMETERS_FORMAT") }));
		}
	}

	private static String[] splitByComma(String data) {
		int count = 0;
		int length = data.length();
		for (int i = 0; i < length; i++) {
			if (data.charAt(i) == ',')
				count++;
		}

		String[] tempValue = new String[count + 1];
		int index = 0;
		String temp = data;
		while (temp.indexOf(",") != -1) {
			tempValue[index] = temp.substring(0, temp.indexOf(","));
			temp = temp.substring(temp.indexOf(",") + 1, temp.length());
			index++;
		}
		tempValue[index] = temp;
		return tempValue;
	}

	/**
	 * These type codes select the format set in checkDateWithType.
	 */
	public static final int DateType = 5;

	public static final int TimeType = 6;

	public static final int DateTimeType = 7;

	/**
	 * check the parameter with date-time format
	 * <ul>
	 * <li>Date</li>
	 * <li>Time</li>
	 * <li>DateTime</li>
	 * </ul>
	 * 
	 * @param value
	 *            the value to be checked
	 * @param pattern
	 *            the pattern for the validation
	 * @param type
	 *            one of the 3 types shown above
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	public static void checkDateTimeParam(String value, String pattern,
			int type) throws InvalidParameterException {
		Date date = null;
		String tempValue = value;
		if (pattern.trim().length() <= 0)
			pattern = "";

		if (pattern != "") {
			// When the parameter format pattern is defined
			ParsePosition position = new ParsePosition(0);
			DateFormatSymbols unv = new DateFormatSymbols(Locale.getDefault());
			SimpleDateFormat formatter = null;
			try {
				formatter = new SimpleDateFormat(pattern, unv);
			} catch (IllegalArgumentException e) {
				throw new InvalidParameterException(JResource
						.getMessage("ERROR_FORMAT"));
			}

			date = (Date) formatter.parseObject(tempValue, position);

			if (date != null && position.getIndex() != tempValue.length())
				date = null;

			// Check if date if valid or not
			if (date == null)
				throw new InvalidParameterException(JResource.getMessage(
						"FML_USERFORMAT", new Object[] { value,
								formatter.toLocalizedPattern() }));
		} else
			checkDateWithType(tempValue, type);
	}

	private static void checkDateWithType(String tempValue, int type)
			throws InvalidParameterException {
		Date date;
		date = null;
		{
			SimpleDateFormat[] formats = null;
			Locale currentLocale = Locale.getDefault();
			// Any type other than these three leaves formats null, and the loop below then throws
			// NullPointerException.
			switch (type) {
			case DateType:
				formats = new SimpleDateFormat[4];
				formats[0] = (SimpleDateFormat) SimpleDateFormat.getDateInstance(
						SimpleDateFormat.SHORT, currentLocale);
				formats[1] = (SimpleDateFormat) SimpleDateFormat
						.getDateInstance(SimpleDateFormat.MEDIUM, currentLocale);
				formats[2] = (SimpleDateFormat) SimpleDateFormat
						.getDateInstance(SimpleDateFormat.LONG, currentLocale);
				formats[3] = (SimpleDateFormat) SimpleDateFormat
						.getDateInstance(SimpleDateFormat.FULL, currentLocale);
				break;

			case TimeType:
				formats = new SimpleDateFormat[4];
				formats[0] = (SimpleDateFormat) SimpleDateFormat
						.getTimeInstance(SimpleDateFormat.SHORT, currentLocale);
				formats[1] = (SimpleDateFormat) SimpleDateFormat
						.getTimeInstance(SimpleDateFormat.MEDIUM, currentLocale);
				formats[2] = (SimpleDateFormat) SimpleDateFormat
						.getTimeInstance(SimpleDateFormat.LONG, currentLocale);
				formats[3] = (SimpleDateFormat) SimpleDateFormat
						.getTimeInstance(SimpleDateFormat.FULL, currentLocale);
				break;

			case DateTimeType:
				// All sixteen combinations of date style and time style, date style first, in
				// SHORT to FULL order.
				formats = new SimpleDateFormat[16];
				// First is short day ...
				formats[0] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.SHORT,
								SimpleDateFormat.SHORT, currentLocale);
				formats[1] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.SHORT,
								SimpleDateFormat.MEDIUM, currentLocale);
				formats[2] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.SHORT,
								SimpleDateFormat.LONG, currentLocale);
				formats[3] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.SHORT,
								SimpleDateFormat.FULL, currentLocale);
				// Second is medium day ....
				formats[4] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.MEDIUM,
								SimpleDateFormat.SHORT, currentLocale);
				formats[5] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.MEDIUM,
								SimpleDateFormat.MEDIUM, currentLocale);
				formats[6] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.MEDIUM,
								SimpleDateFormat.LONG, currentLocale);
				formats[7] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.MEDIUM,
								SimpleDateFormat.FULL, currentLocale);
				// Third is long day ..
				formats[8] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.LONG,
								SimpleDateFormat.SHORT, currentLocale);
				formats[9] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.LONG,
								SimpleDateFormat.MEDIUM, currentLocale);
				formats[10] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.LONG,
								SimpleDateFormat.LONG, currentLocale);
				formats[11] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.LONG,
								SimpleDateFormat.FULL, currentLocale);
				// The last is full one
				formats[12] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.FULL,
								SimpleDateFormat.SHORT, currentLocale);
				formats[13] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.FULL,
								SimpleDateFormat.MEDIUM, currentLocale);
				formats[14] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.FULL,
								SimpleDateFormat.LONG, currentLocale);
				formats[15] = (SimpleDateFormat) SimpleDateFormat
						.getDateTimeInstance(SimpleDateFormat.FULL,
								SimpleDateFormat.FULL, currentLocale);
				break;
			}

			// check
			for (int i = 0; date == null && i < formats.length; i++) {
				SimpleDateFormat format = formats[i];
				formats[i].setLenient(false);
				DateFormatSymbols dfs = formats[i].getDateFormatSymbols();
				// Time-zone names are cleared from the symbols, so zone names in the text are not
				// matched.
				String noneValue[][] = new String[0][0];
				dfs.setZoneStrings(noneValue);
				formats[i].setDateFormatSymbols(dfs);
				ParsePosition pos = new ParsePosition(0);
				// The value is trimmed before parsing, but the index is compared with the
				// untrimmed length, so a value with surrounding spaces never matches.
				date = format.parse(tempValue.trim(), pos);
				if (date != null && pos.getIndex() != tempValue.length())
					date = null;
			}

			// If no format matched the value
			if (date == null) {
				// The error lists every localized pattern that was tried, one per line.
				String msg = JResource.getMessage("FML_VALIDFML1");

				for (int i = 0; i < formats.length; i++) {
					msg += "\n    " + formats[i].toLocalizedPattern();
				}

				throw new InvalidParameterException(msg);
			}
		}
	}

	/**
	 * check the dynamical value of a date, time or date-time parameter
	 * 
	 * @param tempValue
	 *            the value to be checked
	 * @param type
	 *            the parameter type
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	public static void checkDynamicalValue(String tempValue, String type)
			throws InvalidParameterException {
		// The type is compared by reference, so only a string identical to these literals (for
		// example a constant or an interned string) selects a branch; any other type string does
		// nothing.
		if (type == "Date") {
			// When the parameter's value is empty
			if (tempValue.equals(""))
				return;
			// A plain numeric date such as "2024-1-5" is rejected here. Values that do not match
			// go on to checkDateFormat, which accepts placeholder tokens such as "yyyy-MM-dd" or
			// mixes such as "yyyy-1-dd".
			if (!tempValue.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?"))
				checkDateFormat(tempValue);
			else
				throw new InvalidParameterException(
						JDesgResource.getMessage("DYNAMICAL_DATE_ERROR"));
		} else if (type == "Time") {
			// When the parameter's value is empty
			if (tempValue.equals(""))
				return;

			// A plain numeric time is rejected in the same way, so only values containing
			// placeholders like "H:mm:ss" are left for checkTimeFormat.
			if (!tempValue.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?"))
				checkTimeFormat(tempValue);
			else
				throw new InvalidParameterException(
						JDesgResource.getMessage("DYNAMICAL_TIME_ERROR"));
		} else if (type == "DateTime") {
			// Splits at the first space after trimming, so "d t" gives date "d" and time "t". An
			// empty value is accepted, and any other value with no space throws.
			tempValue = tempValue.trim();
			if (tempValue.length() == 0)
				return;
			if (tempValue.indexOf(" ") == -1)
				throw new InvalidParameterException(
						JDesgResource.getMessage("DYNAMICAL_DATETIME_ERROR"));
			String date = tempValue.substring(0, tempValue.indexOf(" "));
			String time = tempValue.substring(tempValue.indexOf(" ") + 1);

			// When the parameter's value is empty
			if (date.length() == 0 && time.length() == 0)
				return;
			// When the parameter's value with date-time format is not in the
			// correct format
			if (date.length() == 0 || time.length() == 0)
				throw new InvalidParameterException(
						JDesgResource.getMessage("DYNAMICAL_DATETIME_ERROR"));

			// check for the date and time validation
			if (date.length() > 0 && time.length() > 0) {
				checkDateTimeValue(date, time);
			}
		}
	}

	/**
	 * check the time parameter
	 * 
	 * @param tempValue
	 *            the value to be checked
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	private static void checkTimeFormat(String tempValue)
			throws InvalidParameterException {
		// Each part is either its placeholder or one or two digits. Hours up to 24 are accepted,
		// and minutes and seconds up to 59.
		if (tempValue.matches("(H|\\d{1,2}):(mm|\\d{1,2}):(ss|\\d{1,2})")) {
			int index_first_colon = tempValue.indexOf(":");
			int index_second_colon = index_first_colon
					+ 1
					+ tempValue.substring(index_first_colon + 1)
							.indexOf(":");

			String hourvalue = tempValue.substring(0, index_first_colon);
			String minutesvalue = tempValue.substring(
					index_first_colon + 1, index_second_colon);
			String secondsvalue = tempValue
					.substring(index_second_colon + 1);

			if (!hourvalue.equals("H") && Integer.parseInt(hourvalue) > 24)
				throw new InvalidParameterException(JDesgResource
						.getMessage("DYNAMICAL_TIME_ERROR1"));
			if (!minutesvalue.equals("mm")
					&& Integer.parseInt(minutesvalue) > 59)
				throw new InvalidParameterException(JDesgResource
						.getMessage("DYNAMICAL_TIME_ERROR1"));

			if (!secondsvalue.equals("ss")
					&& Integer.parseInt(secondsvalue) > 59)
				throw new InvalidParameterException(JDesgResource
						.getMessage("DYNAMICAL_TIME_ERROR1"));

		} else
			throw new InvalidParameterException(
					JDesgResource.getMessage("DYNAMICAL_TIME_ERROR2"));

	}

	/**
	 * check the parameter if it match with the date format
	 * 
	 * @param tempValue
	 *            the value to be checked
	 * @throws InvalidParameterException
	 *             if the check failed
	 */
	private static void checkDateFormat(String tempValue)
			throws InvalidParameterException {
		// Year is "yyyy" or 2 to 9 digits, and month and day are placeholders or 1 to 2 digits;
		// ranges are not checked, so "2024-13-40" passes.
		if (!tempValue.matches("(yyyy|\\d{2,9})-(MM|\\d{1,2})-(dd|\\d{1,2})"))
			throw new InvalidParameterException(
					JDesgResource.getMessage("DYNAMICAL_DATE_ERROR1"));
	}

	/**
	 * check the date-time parameter if it match with the date and time
	 * parameter
	 * 
	 * @param date
	 *            the date to be checked
	 * @param time
	 *            the time ro be checked
	 * @throws InvalidParameterException
	 *             if the format is not valid
	 */
	private static void checkDateTimeValue(String date, String time)
			throws InvalidParameterException {
		// Check datetime value
		if (date.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")
				&& time.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?"))
			throw new InvalidParameterException(
					JDesgResource.getMessage("DYNAMICAL_DATETIME_ERROR"));
		else if (date.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")
				&& !time.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?")) {
			// The numeric date is checked strictly against the locale date formats and the time
			// against the placeholder grammar. The exception is rethrown with the same message.
			try {
				checkDateWithType(date, DateType);
			} catch (InvalidParameterException e) {
				throw new InvalidParameterException(e.getMessage());
			}
			checkTimeFormat(time);
		} else if (!date.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")
				&& time.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?")) {
			// Here the numeric time goes through the locale time formats, and the date must follow
			// the placeholder grammar.
			try {
				checkDateWithType(time, TimeType);
			} catch (InvalidParameterException e) {
				throw new InvalidParameterException(e.getMessage());
			}
			checkDateFormat(date);

		} else {
			checkDateFormat(date);
			checkTimeFormat(time);
		}
	}

	/**
	 * check the string within the length limitation
	 * 
	 * @param value
	 *            the value to be checked
	 * @return the flag whether this validation is checked
	 */
	public static boolean checkStringLengthLimitation(String value) {
		// Despite its name, this returns true for null, empty, or any text that Integer.parseInt
		// accepts, such as "-5"; values beyond the int range return false.
		boolean isNumber = true;

		// When the value is empty, then return true
		if (value == null || value.equals(""))
			return isNumber;

		try {
			Integer.parseInt(value);
		} catch (NumberFormatException nf) {
			isNumber = false;
		}
		return isNumber;
	}

	/**
	 * check whether the cycle exists in the parameter
	 * 
	 * @param hasCycle
	 *            the parameter internal validation variable
	 * @param cycleGenerated
	 *            the name of the parameter to look for
	 * @param value
	 *            the validated value
	 * @return the flag wether the cycle exists or not
	 */
	public static boolean hasCycle(boolean hasCycle, String cycleGenerated,
			String value) {
		return hasCycle(hasCycle, cycleGenerated, value, new HashSet());
	}

	/**
	 * As above; followed holds the names of the "Parameters"-type parameters whose values were
	 * already followed.
	 */
	private static boolean hasCycle(boolean hasCycle, String cycleGenerated,
			String value, Set followed) {

		// Recursion follows nested "Parameters"-type parameters, each one once, so a reference
		// cycle that does not include cycleGenerated ends too.
		String[] params = ParamDesc.splitValue(value.toString());
		for (int k = 0; k < params.length; k++) {
			// Names are compared ignoring case and surrounding spaces, but the universe lookup
			// uses the untrimmed name.
			if (cycleGenerated.trim().equalsIgnoreCase(params[k].trim())) {
				hasCycle = true;
				break;
			} else {
				JetUParameter r = (JetUParameter) JetUUniverse
						.GetCurrentUniverse().getResourceByName(params[k]);
				if (r != null) {
					ParamDesc desc = r.getParamDesc();
					if (desc.getType().equals("Parameters")) {
						Vector vecValues = desc.getValues();
						for (int i = 0; i < vecValues.size(); i++) {
							String v = vecValues.get(i).toString().toString();
							String[] paramV = ParamDesc.splitValue(v);
							for (int j = 0; j < paramV.length; j++) {
								if (cycleGenerated.trim()
										.equalsIgnoreCase(paramV[j].trim())) {
									hasCycle = true;
									break;
								} else {
									JetUParameter section = (JetUParameter) JetUUniverse
											.GetCurrentUniverse()
											.getResourceByName(paramV[j]);
									if (section != null
											&& section.getType().equals(
													"Parameters")
											&& followed.add(section
													.getResourceName())) {
										ParamDesc sectionDesc = section
												.getParamDesc();
										Vector sectionVec = sectionDesc
												.getValues();
										for (int s = 0; s < sectionVec.size(); s++) {
											// The result is passed back in as an argument, so once
											// true it stays true. The loop over sectionVec does
											// not stop early.
											hasCycle = hasCycle(hasCycle,
													cycleGenerated, sectionDesc
															.getValues().get(s)
															.toString(), followed);
										}
									}
								}
							}
							if (hasCycle)
								break;
						}
					}
				}
			}
		}

		return hasCycle;
	}

	/**
	 * get the parameters with cascading structure
	 * 
	 * @param paramName
	 *            the name to get the parameters list
	 * @return the vector containing the information about the parameters
	 */
	public static Vector getCascadingParams(String paramName) {
		Vector<JetUParameter> params = new Vector<JetUParameter>();
		JetUParameter param = getRootParameter(paramName);
		params.addElement(param);
		// Follows next-level links from the root. A missing resource gives null and a
		// NullPointerException on the next pass, and a loop of links never ends.
		for (; param.getParamDesc().getNextLevel() != null
				&& param.getParamDesc().getNextLevel().length() > 0;) {
			param = (JetUParameter) DataInfo.getCurUniverse()
					.getAnyResourceByName(param.getParamDesc().getNextLevel());
			params.addElement(param);
		}

		return params;
	}

	/**
	 * get the root parameter for the specified parameter
	 * 
	 * @param paramName
	 *            the name of the parameter for the validation
	 * @return the jetuparameter
	 */
	private static JetUParameter getRootParameter(String paramName) {
		JetUParameter param = (JetUParameter) DataInfo.getCurUniverse()
				.getAnyResourceByName(paramName);
		// Walks previous-level links up until one is null or empty. A name that resolves to no
		// resource throws NullPointerException.
		String preLevel = param.getParamDesc().getPreviousLevel();
		if (preLevel == null || preLevel.equals(""))
			return param;

		return getRootParameter(((JetUParameter) DataInfo.getCurUniverse()
				.getAnyResourceByName(preLevel)).getResourceName());
	}

	/**
	 * the validation to check whether the limitation for the parameter is
	 * changed
	 * 
	 * @param oldDesc
	 *            paramdesc for old parameter
	 * @param newDesc
	 *            the current parameter
	 * @return whether or not this parameter is changed
	 */
	public static boolean isValueLimitChanged(ParamDesc oldDesc,
			ParamDesc newDesc) {
		Vector oldLimit = oldDesc.getDisplayLimit(Locale.getDefault());
		Vector newLimit = newDesc.getDisplayLimit(Locale.getDefault());

		// Lists of different sizes always count as changed. Lists of the same size are compared
		// element by element only when both hold exactly two entries, taken as lower then upper
		// bound.
		if (oldLimit.size() == newLimit.size()) {
			if (oldLimit.size() == 2 && newLimit.size() == 2) {
				String oldLowerLimit = oldLimit.elementAt(0).toString();
				String oldUpperLimit = oldLimit.elementAt(1).toString();

				String newLowerLimit = newLimit.elementAt(0).toString();
				String newUpperLimit = newLimit.elementAt(1).toString();

				// Check lower limit and upper limit
				if (!oldLowerLimit.equals(newLowerLimit))
					return true;

				if (!oldUpperLimit.equals(newUpperLimit))
					return true;
			}

			return false;
		} else
			return true;
	}

	/**
	 * the validation to check whether the parameter is changed
	 * 
	 * @param oldDesc
	 *            paramdesc for old parameter
	 * @param newDesc
	 *            the current parameter
	 * @return whether or not this parameter is changed
	 */
	public static boolean isFormatChanged(ParamDesc oldDesc, ParamDesc newDesc) {
		// Check the format has been changed or not
		String oldFormat = oldDesc.getFormat();
		String newFormat = newDesc.getFormat();
		// For String parameters, a change in stringFormat alone also counts as a format change.
		if (oldDesc.getType().equals("String")
				&& !oldDesc.stringFormat.equals(newDesc.stringFormat))
			return true;
		if (!oldFormat.equals(newFormat))
			return true;

		return false;
	}

	/**
	 * get the parameter binding column information
	 * 
	 * @param temp
	 *            the parameter desc
	 * @return the column name of the column
	 */
	public static String getParamBindColumn(ParamDesc temp) {
		// Without a bind column, the parameter's own column is used.
		if (temp.getDefinition().getBindColumn() == null)
			return temp.getColumn();

		return temp.getDefinition().getBindColumn().getValueColumn();
	}

	public static String getQueryName(ParamDesc temp) {
		if (temp.getDefinition().getBindColumn() == null)
			return null;

		return temp.getDefinition().getBindColumn().getQueryName();
	}

	/**
	 * check the parameter type is the time bound parameter type or not
	 * 
	 * @param type
	 *            the parameter type want to be checked
	 * @return the flag to indicate whther the type is time bound type or not
	 */
	public static boolean isDateTimeParam(String type) {
		if (type.equalsIgnoreCase("Date")
				|| type.equalsIgnoreCase("DateTime")
				|| type.equalsIgnoreCase("Time"))
			return true;

		return false;
	}
}
