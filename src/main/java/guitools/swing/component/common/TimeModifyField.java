/*
 * Provides a text field that shows a time as hour, minute and second joined by colons, with small
 * up and down buttons drawn inside its right edge. A button press or a double-click calls
 * selectUnit, which picks the unit under the caret and selects it. adjust then steps that unit by
 * one and setTime rewrites the text. Typing is filtered in keyPressed, and keyReleased re-parses
 * the whole text. The hour, minute and second fields hold the last accepted time; setTime is the
 * one place that updates them together with the text.
 */
package guitools.swing.component.common;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public class TimeModifyField extends JTextField implements ActionListener,
		KeyListener, MouseMotionListener {

	private static final long serialVersionUID = -8840474942565318898L;
	private int hour = 0;
	private int minute = 0;
	private int second = 0;

	private static final char SEPARATOR = ':';
	private static final String[] UNIT_NAMES = { "Hour", "Minute", "Second" };
	/**
	 * Set only by selectUnit to one of UNIT_NAMES; adjust reads it right after calling selectUnit.
	 */
	private String selectedUnit;

	protected JButton upBtn = null;
	protected JButton downBtn = null;

	public TimeModifyField() {
		this(0, 0, 0);
	}

	public TimeModifyField(int hour, int minute, int second) {
		setTime(hour, minute, second);

		upBtn = new JButton(JDesgResource.getIcon("buttonup"));
		downBtn = new JButton(JDesgResource.getIcon("buttondown"));

		addListeners();
		add(upBtn);
		add(downBtn);
		// A double-click selects the whole unit under the caret, for example the minutes in
		// "12:30:0".
		this.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					int position = getCaretPosition();
					selectUnit(((TimeModifyField) evt.getSource()).getText(),
							position);
				}
			}
		});
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		layoutButtons(w, h);
	}

	private void layoutButtons(int w, int h) {
		// Splits the height minus a 2-pixel margin top and bottom between the buttons; for h = 24,
		// each button is 10 high, with the up button at y = 2 and the down button at y = 12, both
		// 16 wide at x = w - 17.
		int buttonHeight = (h - 4) / 2;

		upBtn.setBounds(w - 17, 2, 16, buttonHeight);
		downBtn.setBounds(w - 17, 2 + buttonHeight, 16, buttonHeight);
	}

	private void addListeners() {
		// Non-focusable buttons leave focus and the selection in the text field while they are
		// clicked.
		upBtn.setFocusable(false);
		upBtn.addActionListener(this);
		upBtn.addMouseMotionListener(this);

		downBtn.setFocusable(false);
		downBtn.addActionListener(this);
		downBtn.addMouseMotionListener(this);

		addKeyListener(this);
	}

	public void actionPerformed(ActionEvent evt) {
		// Focus is requested first so the selection that adjust makes is visible in the field.
		this.requestFocus();

		if (evt.getSource() == upBtn) {
			adjust(true);
		} else if (evt.getSource() == downBtn) {
			adjust(false);
		}
	}

	protected void adjust(boolean up) {
		String selectedStr = this.getSelectedText();
		int position = getCaretPosition();
		// A selection that spans a colon covers more than one unit, so no step is taken.
		if (selectedStr != null && selectedStr.indexOf(SEPARATOR) > -1) {
			return;
		} else {
			// For "5:30:0" with the caret at 3, the colons are at 1 and 4, so Minute is chosen and
			// the minutes become 31.
			selectUnit(getText(), position);
			String[] strs = getText().split(String.valueOf(SEPARATOR));

			try {
				if (selectedUnit.equals(UNIT_NAMES[0])) {
					int hr = Integer.parseInt(strs[0].trim());
					hour = up ? hr + 1 : hr - 1;
				} else if (selectedUnit.equals(UNIT_NAMES[1])) {
					int min = Integer.parseInt(strs[1].trim());
					minute = up ? min + 1 : min - 1;
				} else {
					int sec = Integer.parseInt(strs[2].trim());
					second = up ? sec + 1 : sec - 1;
				}
				setTime(hour, minute, second);
				setCaretPosition(position);
			} catch (Exception e) {
				setTime(hour, minute, second);
			}
		}
	}

	public void keyPressed(KeyEvent evt) {
		// Keys whose char is not a digit, other than action and control keys, are consumed.
		// Separators and editing keys still reach the text, and keyReleased re-parses the result.
		char ch = evt.getKeyChar();
		if (evt.isActionKey() || Character.isISOControl(ch)) {
			return;
		}

		try {
			Integer.parseInt(String.valueOf(ch));
		} catch (NumberFormatException nfe) {
			evt.consume();
		}
	}

	public void keyTyped(KeyEvent evt) {
	}

	private void parseText(String text) {
		String[] strs = text.split(String.valueOf(SEPARATOR));

		// split drops trailing empty pieces, so "12:30:" gives two pieces and the last valid time
		// is restored.
		if (strs.length != 3) {
			setTime(hour, minute, second);
		} else {
			try {
				int hr = Integer.parseInt(strs[0].trim());
				int min = Integer.parseInt(strs[1].trim());
				int sec = Integer.parseInt(strs[2].trim());
				int position = getCaretPosition();

				setTime(hr, min, sec);
				try {
					// out-of-range values wrap around and shorten the text
					if (hr >= 24 || min >= 60 || sec >= 60)
						position -= 2;
					setCaretPosition(position);
				} catch (IllegalArgumentException iae) {
					setCaretPosition(getText().length());
				}
			} catch (NumberFormatException nfe) {
				setTime(hour, minute, second);
			}
		}
	}

	private void selectUnit(String text, int position) {
		int firstSeparator = text.indexOf(SEPARATOR);
		int secSeparator = text.lastIndexOf(SEPARATOR);

		// A caret at or before the first colon means Hour; between the colons (the second one
		// included) means Minute; anything later means Second.
		if (position <= firstSeparator) {
			selectedUnit = UNIT_NAMES[0];
			this.setSelectionStart(0);
			this.setSelectionEnd(firstSeparator);
		} else if (position > firstSeparator && position <= secSeparator) {
			selectedUnit = UNIT_NAMES[1];
			this.setSelectionStart(firstSeparator + 1);
			this.setSelectionEnd(secSeparator);
		} else {
			selectedUnit = UNIT_NAMES[2];
			this.setSelectionStart(secSeparator + 1);
			this.setSelectionEnd(getText().length());
		}
	}

	private void setTime(int hour, int minute, int second) {
		// Each out-of-range value wraps to the opposite end, so 24 becomes 0 and -1 becomes 23,
		// and any larger value also becomes 0. The text is not zero-padded: 5, 3, 0 shows as
		// "5:3:0".
		if (hour >= 24) {
			hour = 0;
		} else if (hour < 0) {
			hour = 23;
		}
		if (minute >= 60) {
			minute = 0;
		} else if (minute < 0) {
			minute = 59;
		}

		if (second >= 60) {
			second = 0;
		} else if (second < 0) {
			second = 59;
		}
		this.hour = hour;
		this.minute = minute;
		this.second = second;

		setText(String.valueOf(hour) + SEPARATOR + String.valueOf(minute)
				+ SEPARATOR + String.valueOf(second));
	}

	public int getHour() {
		return hour;
	}

	public int getMin() {
		return minute;
	}

	public int getSec() {
		return second;
	}

	/**
	 * Clamps to the valid range instead of wrapping, and stores only the field; the text is not
	 * rewritten here.
	 */
	public void setHour(int hr) {
		if (hr < 0) {
			hr = 0;
		} else if (hr >= 24) {
			hr = 23;
		}
		hour = hr;
	}

	public void setMin(int min) {
		if (min < 0) {
			min = 0;
		} else if (min >= 60) {
			min = 59;
		}
		minute = min;
	}

	public void setSec(int sec) {
		if (sec < 0) {
			sec = 0;
		} else if (sec >= 60) {
			sec = 59;
		}
		second = sec;
	}

	public String getValue() {
		return getText();
	}

	public void keyReleased(KeyEvent evt) {
		parseText(getText());
	}

	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Gives the buttons the default arrow cursor rather than the one they would otherwise show
	 * inside the text field.
	 */
	public void mouseMoved(MouseEvent e) {
		if (e.getSource() == upBtn) {
			upBtn.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else if (e.getSource() == downBtn) {
			downBtn.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
