/*
 * Panel that edits a dotted address in four borderless number fields, each created for values 0 to
 * 255 and up to three characters. setIpAddress splits a dotted string into the four fields, and
 * getIpAddress joins their trimmed texts back with dots. The panel listens to every octet: a mouse
 * press focuses the pressed field, and focusLost refuses a lone 0 in the first octet.
 */
package guitools.swing.component.common;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JIpAddressField extends JPanel implements FocusListener, MouseListener {

	private static final long serialVersionUID = 2751168066805349465L;

	JNumberField octet1 = new JNumberField(0, 3, 0, 255, true);

	JNumberField octet2 = new JNumberField(0, 3, 0, 255, true);

	JNumberField octet3 = new JNumberField(0, 3, 0, 255, true);

	JNumberField octet4 = new JNumberField(0, 3, 0, 255, true);

	int spacing = 0;

	public JIpAddressField() {
		// The default text splits into four single spaces, which setIpAddress puts into the four
		// fields.
		this(" . . . ");
	}

	/**
	 * Constructs a JIpAddressField.
	 * 
	 * @param text
	 * */
	public JIpAddressField(String text) {
		setBackground(Color.white);
		// Borrows a plain JTextField's border so the panel looks like one text field around the
		// borderless octets.
		setBorder((new JTextField()).getBorder());
		// Nine cells: an empty label, the four octets separated by three dot labels, and a closing
		// empty label.
		setLayout(new GridLayout(1, 9, 0, 0));
		octet1.setBorder(null);
		octet2.setBorder(null);
		octet3.setBorder(null);
		octet4.setBorder(null);
		add(createLabel(""));
		add(octet1);
		octet1.addFocusListener(this);
		octet1.addMouseListener(this);
		add(createLabel("."));
		add(octet2);
		octet2.addFocusListener(this);
		octet2.addMouseListener(this);
		add(createLabel("."));
		add(octet3);
		octet3.addFocusListener(this);
		octet3.addMouseListener(this);
		add(createLabel("."));
		add(octet4);
		octet4.addFocusListener(this);
		octet4.addMouseListener(this);
		add(createLabel(""));
		setIpAddress(text);
	}

	/**
	 * Creates a label.
	 * 
	 * @param text
	 * 
	 * @return label
	 */
	private JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		label.setOpaque(false);
		return label;
	}

	/**
	 * Sets the entered text.
	 * 
	 * @param ip
	 */
	public void setIpAddress(String ip) {
		if (ip != null && !ip.equals("")) {
			String[] items = new String[4];
			int position = 0;
			String temp = null;
			while (ip.indexOf(".") != -1) {
				// Copies the 1st Item.
				temp = ip.substring(0, ip.indexOf("."));
				// Ignores 1st item and the dot..
				ip = ip.substring(ip.indexOf(".") + 1);
				items[position] = temp;
				position++;
			}
			// Copies the last item into items array.
			items[3] = ip;
			// Fills the number fields.
			this.octet1.setText(items[0]);
			this.octet2.setText(items[1]);
			this.octet3.setText(items[2]);
			this.octet4.setText(items[3]);
		} else {
			// Empty or null input puts a single space in every field; getIpAddress trims these, so
			// the address reads back as three dots.
			octet1.setText(" ");
			octet2.setText(" ");
			octet3.setText(" ");
			octet4.setText(" ");
		}
	}

	/**
	 * Gets the Ip Address.
	 * 
	 * @return ip
	 */
	public String getIpAddress() {
		String o1 = octet1.getText().trim();
		String o2 = octet2.getText().trim();
		String o3 = octet3.getText().trim();
		String o4 = octet4.getText().trim();

		// An empty octet leaves just its dot, so fields 192, 168, blank and 1 give 192.168..1.
		return (o1.equals("") ? "" : o1) + "." + (o2.equals("") ? "" : o2) + "." + (o3.equals("") ? "" : o3) + "."
				+ (o4.equals("") ? "" : o4);
	}

	public String getText() {
		return getIpAddress();
	}

	@Override
	public void focusGained(FocusEvent fe) {
		// Ignored.
	}

	@Override
	public void focusLost(FocusEvent fe) {
		if (fe.getSource() instanceof JNumberField) {
			JNumberField field = (JNumberField) fe.getSource();
			if (field != null) {
				// A lone 0 in the first octet is refused: a message is shown, the field is cleared and
				// focus is taken back.
				if (field == octet1 && field.getText().trim().equals("0")) {
					ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("LIMIT_VALUE_CANNT_BE_0"));
					field.setText(" ");
					field.requestFocus();
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent me) {
		// Moves focus straight to the pressed octet so that its focusGained handler, which selects
		// the whole text, runs.
		if (me.getSource() instanceof JNumberField) {
			((JNumberField) me.getSource()).requestFocus();
		}

	}

	@Override
	public void mouseClicked(MouseEvent me) {
		// Ignored
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		// Ignored
	}

	@Override
	public void mouseEntered(MouseEvent me) {
		// Ignored
	}

	@Override
	public void mouseExited(MouseEvent me) {
		// Ignored
	}

}
