package guitools.swing.component.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds a number only: an optional leading minus, digits and, when base is
 * above 0, a decimal point with at most base digits after it; at most len characters. With a
 * range, a value above maxValue (or below a negative minValue) is refused.
 */
public class NumberDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private int base;

	private int len;

	private double minValue = -Double.MAX_VALUE;

	private double maxValue = Double.MAX_VALUE;

	public NumberDocument(int base, int len) {
		this.base = base;
		this.len = len;
	}

	public NumberDocument(int base, int len, double minValue, double maxValue) {
		this(base, len);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		String text = getText(0, getLength());
		String result = text.substring(0, offs) + str + text.substring(offs);
		if (isValid(result)) {
			super.insertString(offs, str, a);
		}
	}

	private boolean isValid(String text) {
		// len counts the minus and the point too: with len 5, "-12.5" fits.
		if (text.length() > len) {
			return false;
		}
		int start = text.startsWith("-") ? 1 : 0;
		int point = -1;
		for (int i = start; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '.') {
				// A point is refused when base is 0 or less, or when a point is already there.
				if (base <= 0 || point >= 0) {
					return false;
				}
				point = i;
			}
			else if (!Character.isDigit(c)) {
				return false;
			}
		}
		// Counts the digits after the point. With base 2, "1.234" is refused.
		if (point >= 0 && text.length() - point - 1 > base) {
			return false;
		}
		String number = text.substring(start);
		// "", "-", "." and "-." are accepted as unfinished input.
		if (number.length() == 0 || number.equals(".")) {
			return true;
		}
		double value = Double.parseDouble(text.substring(0, start) + number);
		// A minValue of 0 or more is not checked, so a start such as 1 of 15 can be typed.
		return value <= maxValue && (minValue >= 0 || value >= minValue);
	}
}
