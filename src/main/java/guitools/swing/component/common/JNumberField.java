/*
 * Right-aligned text field whose input rules come from a NumberDocument, built from the
 * constructor's base and length and an optional minimum and maximum. When the minus flag is set,
 * pressing Enter fires actionPerformed, which moves focus to the next component. Gaining focus
 * selects the whole text, so new typing replaces it.
 */
package guitools.swing.component.common;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JNumberField extends JTextField implements ActionListener, FocusListener {

	private static final long serialVersionUID = -8367410893970056180L;

	public JNumberField() {
		this(true);
	}

	public JNumberField(boolean minus) {
		this(0, 16, minus);
	}

	public JNumberField(int base) {
		this(base, true);
	}

	public JNumberField(int base, boolean minus) {
		this(base, 16, minus);
	}

	/**
	 * Constructs a JNumberField.
	 * 
	 * @param base
	 * @param len
	 * @param minus
	 * */
	public JNumberField(int base, int len, boolean minus) {
		setPreferredSize(new Dimension(150, 25));
		setDocument(new NumberDocument(base, len));
		super.setHorizontalAlignment(SwingConstants.RIGHT);
		// The flag only decides whether Enter transfers focus; the focus listener is registered
		// either way.
		if (minus) {
			addActionListener(this);
		}
		addFocusListener(this);
	}

	/**
	 * Constructs a JNumberField.
	 * 
	 * @param base
	 * @param len
	 * @param minValue
	 * @param maxValue
	 * @param minus
	 * */
	public JNumberField(int base, int len, double minValue, double maxValue, boolean minus) {
		setPreferredSize(new Dimension(150, 25));
		setDocument(new NumberDocument(base, len, minValue, maxValue));
		super.setHorizontalAlignment(SwingConstants.RIGHT);
		if (minus) {
			addActionListener(this);
		}
		addFocusListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		transferFocus();
	}

	@Override
	public void focusGained(FocusEvent fe) {
		selectAll();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// Ignored.
	}

}
