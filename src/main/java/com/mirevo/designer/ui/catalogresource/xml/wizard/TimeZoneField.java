/*
 * Two-digit numeric spinner field for the hour or minute part of a time zone offset, built on the
 * inherited up/down field. setValue fixes the default, step and unit and shows the default at
 * once. ajustInteger moves the shown number by the step and clamps it to the range. keyTyped
 * filters each typed digit by its position, with limits of 2 and 3 for hours and 5 for a minute's
 * tens digit, and focusLost pads a lone digit. Values from 0 to 9 are always shown with a leading
 * zero, such as "05", followed by separator and unit; setType chooses the keystroke rule and
 * defaults to hours.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import guitools.swing.component.common.NumbericUpDownField;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

public class TimeZoneField extends NumbericUpDownField
{

	private static final long serialVersionUID = 1L;

	/**
	 * Type code for hour fields; it equals the initial value of type, so a field counts as hours
	 * until setType is called.
	 */
	public static int HOUR_TYPE = 0;

	/**
	 * Type code for minute fields, passed to setType.
	 */
	public static int MINU_TYPR = 1;

	private int type = 0;


	/**
	 * set the range, default value and step of this field
	 * 
	 * @param maxInt
	 *            integer. Means have only integer
	 * @param minInt
	 *            integer. Means have only integer
	 * @param defaultValueInt
	 *            integer. Means have only integer
	 * @param stepInt
	 *            step for each press on up/down button
	 */
	public void setValue(int maxInt, int minInt, int defaultValueInt, int stepInt)
	{
		// Delegates with an empty unit, which leaves separator as it was.
		setValue(maxInt, minInt, defaultValueInt, stepInt, "");
	}


	public void setValue(int maxInt, int minInt, int defaultValueInt, int stepInt, String unit)
	{
		this.defaultValueInt = defaultValueInt;
		// The range can only narrow: max is lowered but never raised, and min is raised but never
		// lowered. Example: current max 99 and new max 23 give 23, and a later call with 59 keeps
		// 23.
		if (this.maxInt >= maxInt)
			this.maxInt = maxInt;
		if (this.minInt <= minInt)
			this.minInt = minInt;
		// Only the magnitude is stored, because the up and down branches of ajustInteger set the
		// direction; -1 and 1 behave alike.
		this.stepInt = Math.abs(stepInt);
		this.unit = unit;
		// Separator becomes a space only for a non-empty unit; otherwise it keeps its earlier
		// value.
		if (unit != null && !unit.equals(""))
			this.separator = " ";
		// Values 0 to 9 get a leading zero: default 5 with unit "h" shows "05 h". Negative values
		// and values from 10 are shown as they are.
		if (this.defaultValueInt < 10 && this.defaultValueInt >= 0)
			this.setText("0" + String.valueOf(this.defaultValueInt) + this.separator + unit);
		else
			this.setText(String.valueOf(this.defaultValueInt) + this.separator + unit);
		vecValue = null;
		valueIsInt = true;
		valueIsFloat = false;
		valueIsDouble = false;
	}


	/**
	 * adjust current integer value by step
	 * 
	 * @param up
	 *            indicate if adjust up or down
	 */
	protected void ajustInteger(boolean up)
	{
		// An empty field is not stepped; it is refilled with the padded default and the press is
		// used up.
		if (getText().equals(""))
		{
			if (this.defaultValueInt < 10 && this.defaultValueInt >= 0)
				this.setText("0" + String.valueOf(this.defaultValueInt) + this.separator + unit);
			else
				this.setText(String.valueOf(this.defaultValueInt) + this.separator + unit);
			return;
		}
		if (up)
		{
			try
			{
				// If parsing fails, in either branch, the text falls back to the padded default
				// instead of being stepped.
				int i = Integer.parseInt(getDigitalPart(getText()));
				// Reaching or passing max shows max; the min check catches a result that is too
				// small. Example: max 23, step 1, text "22" gives "23", and a further press keeps
				// "23"; text "05" gives "06".
				if (i + stepInt >= maxInt)
				{
					if (maxInt < 10 && maxInt >= 0)
						this.setText("0" + String.valueOf(maxInt) + this.separator + unit);
					else
						this.setText(String.valueOf(maxInt) + this.separator + unit);
				}
				else if (i + stepInt <= minInt)
				{
					if (minInt < 10 && minInt >= 0)
						this.setText("0" + String.valueOf(minInt) + this.separator + unit);
					else
						this.setText(String.valueOf(minInt) + this.separator + unit);
				}
				else if (i + stepInt < 10 && i + stepInt >= 0)
					this.setText("0" + String.valueOf(i + stepInt) + this.separator + unit);
				else
					this.setText(String.valueOf(i + stepInt) + this.separator + unit);
			}
			catch (Exception e)
			{
				if (this.defaultValueInt < 10 && this.defaultValueInt >= 0)
					this.setText("0" + String.valueOf(this.defaultValueInt) + this.separator + unit);
				else
					this.setText(String.valueOf(this.defaultValueInt) + this.separator + unit);
			}
		}
		else
		{
			try
			{
				int i = Integer.parseInt(getDigitalPart(getText()));
				// Mirror of the up branch, with min checked first. Example: min 0, step 1, text
				// "01" gives "00", and a further press keeps "00".
				if (i - stepInt <= minInt)
				{
					if (minInt < 10 && minInt >= 0)
						this.setText("0" + String.valueOf(minInt) + this.separator + unit);
					else
						this.setText(String.valueOf(minInt) + this.separator + unit);
				}
				else if (i - stepInt >= maxInt)
				{
					if (maxInt < 10 && maxInt >= 0)
						this.setText("0" + String.valueOf(maxInt) + this.separator + unit);
					else
						this.setText(String.valueOf(maxInt) + this.separator + unit);
				}
				else if (i - stepInt < 10 && i - stepInt >= 0)
					this.setText("0" + String.valueOf(i - stepInt) + this.separator + unit);
				else
					this.setText(String.valueOf(i - stepInt) + this.separator + unit);
			}
			catch (Exception e)
			{
				if (this.defaultValueInt < 10 && this.defaultValueInt >= 0)
					this.setText("0" + String.valueOf(this.defaultValueInt) + this.separator + unit);
				else
					this.setText(String.valueOf(this.defaultValueInt) + this.separator + unit);
			}
		}
	}


	public void keyTyped(KeyEvent e)
	{
		// Any selection is deleted before the key is judged, so the length checks below see the
		// text without it.
		if (getSelectedText() != null && getSelectedText().length() > 0)
		{
			this.setText(getText().substring(0, getSelectionStart()) + getText().substring(getSelectionEnd()));
		}
		// Only digits, backspace and delete get through; any other character is consumed.
		if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9' || ((e.getKeyChar() == KeyEvent.VK_BACK_SPACE) || (e.getKeyChar() == KeyEvent.VK_DELETE)))
		{
			if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
			{
				// At most two characters, so a third digit is rejected.
				if (getText().trim().length() >= 2)
					e.consume();
				else if (getText().trim().length() == 1 && this.getCaretPosition() == 0)
				{
					// Caret before the one existing digit: the typed key becomes the tens digit
					// and the existing digit the ones digit. For hours, "4" with '1' typed in
					// front is rejected because the existing digit exceeds 3, and a tens digit
					// above 2 is rejected; for minutes, a tens digit above 5 is rejected.
					int i = Integer.parseInt(getText());
					if (type == HOUR_TYPE && (i > 3 || e.getKeyChar() > '2') || type == MINU_TYPR && e.getKeyChar() > '5')
						e.consume();
				}
				else if (getText().trim().length() == 1 && this.getCaretPosition() == 1)
				{
					// Caret after the existing digit, which becomes the tens digit. For hours, "2"
					// followed by '4' is rejected and "2" followed by '3' is allowed; for minutes,
					// an existing digit above 5 rejects any second digit.
					int i = Integer.parseInt(getText());
					if (type == HOUR_TYPE && i >= 2 && e.getKeyChar() > '3' || type == MINU_TYPR && i > 5)
						e.consume();
				}
			}
		}
		else
			e.consume();
	}


	public void focusLost(FocusEvent e)
	{
		// Both types pad the same way: "7" becomes "07", while empty or two-character text is left
		// alone.
		if (type == HOUR_TYPE && getText().trim().length() == 1)
			this.setText("0" + getText());
		else if (type == MINU_TYPR && getText().trim().length() == 1)
			this.setText("0" + getText());
	}


	public void setType(int type)
	{
		this.type = type;
	}
}
