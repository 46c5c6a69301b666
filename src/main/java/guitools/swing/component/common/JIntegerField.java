/*
 * Text field whose document keeps its content an integer no greater than a limit, with no extra
 * leading zero. Each insertion first builds the would-be text with insertedText. insertString then
 * passes the original fragment to PlainDocument or silently drops it, and a lone minus sign is
 * kept only when append is set.
 */
package guitools.swing.component.common;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JIntegerField extends JTextField {

	private static final long serialVersionUID = 4780485055002744104L;

	public JIntegerField() {
		this(Integer.MAX_VALUE);
	}

	public JIntegerField(int limit) {
		this(limit, false);
	}

	/**
	 * Constructs a JIntegerField.
	 * 
	 * @param limit
	 * @param append
	 * */
	public JIntegerField(int limit, boolean append) {
		setDocument(new IntegerLimitDocument(limit, append));
	}

	class IntegerLimitDocument extends PlainDocument {
		private static final long serialVersionUID = -3865716580553976535L;

		private int limit = 0;

		private boolean append = false;

		/** Constructor. */
		public IntegerLimitDocument(int limit, boolean append) {
			this.limit = limit;
			this.append = append;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attrs) throws BadLocationException {
			String text = insertedText(str, offset);
			try {
				if (text.equals("+")) {
					super.insertString(offset, str, attrs);
					return;
				} else if (text.equals("-")) {
					if (append) {
						super.insertString(offset, str, attrs);
					}
					return;
				}

				// Integer.parseInt throws on anything else, such as letters or a second sign, and
				// the catch below drops the insertion.
				int val;
				if (text.startsWith("+")) {
					val = Integer.parseInt(text.substring(1, text.length()));
				} else {
					val = Integer.parseInt(text);
				}
				// For limit 255 this refuses 256, 07, +05 and -03, while 0, +0 and -0 pass because
				// of the length checks.
				if ((val > limit) || ((text.length() > 1) && text.startsWith("0"))
						|| ((text.length() > 2) && text.startsWith("+0"))
						|| ((text.length() > 2) && text.startsWith("-0"))) {
					return;
				} else {
					super.insertString(offset, str, attrs);
				}
			} catch (Exception e) {
				// ignore
			}
		}

		/** Gets the text as it would be after the insertion. */
		private String insertedText(String str, int offset) {
			String current = "";
			boolean go_ahead = true;
			int length = offset;
			// Requests ever longer prefixes until getText throws; length ends one past the longest
			// successful request, and the tail below stops one character before that request's
			// end.
			while (go_ahead) {
				try {
					current = this.getText(0, length);
					length++;
				} catch (BadLocationException e) {
					go_ahead = false;
				}
			}
			String first = current.substring(0, offset);
			String last = current.substring(offset, length - 2);
			return first + str + last;
		}

	}

}
