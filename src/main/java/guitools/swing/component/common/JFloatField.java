package guitools.swing.component.common;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A right-aligned text field for a decimal number; a minus sign is accepted only when negative
 * values are supported (the default).
 */
public class JFloatField extends JTextField {

	private static final long serialVersionUID = 1L;

	private boolean supportNegative = true;

	public JFloatField() {
		setDocument(new FloatDocument());
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setIsSupportNegative(boolean supportNegative) {
		// Text that is already in the field is not checked again.
		this.supportNegative = supportNegative;
	}

	public boolean isSupportNegative() {
		return supportNegative;
	}

	class FloatDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			String text = getText(0, getLength());
			// The whole text as it would be after the insert is checked, since a minus or a point
			// is valid only in its place.
			String result = text.substring(0, offs) + str + text.substring(offs);
			// "-", "." and "-." cannot be parsed yet but must be allowed as the start of a number.
			// The && parts bind before the || parts.
			if (result.equals("-") && supportNegative || result.equals(".") || result.equals("-.") && supportNegative) {
				super.insertString(offs, str, a);
				return;
			}
			// With negatives off, a minus anywhere is refused.
			if (!supportNegative && result.indexOf('-') >= 0) {
				return;
			}
			try {
				// Letters such as the d, f or e of Java literals are refused as well.
				for (int i = 0; i < result.length(); i++) {
					char c = result.charAt(i);
					if (!Character.isDigit(c) && c != '.' && c != '-') {
						return;
					}
				}
				Float.parseFloat(result);
				super.insertString(offs, str, a);
			}
			catch (NumberFormatException e) {
				// not a number: the input is dropped
			}
		}
	}
}
