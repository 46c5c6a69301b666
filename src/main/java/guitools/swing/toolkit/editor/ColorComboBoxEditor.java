/*
 * Shows a color value in a combo box editor: a white panel holding an icon label on the left and a
 * borderless text field filling the rest. setItem fills both from a ColorItem and keeps it for
 * getItem, while getText and selectAll act on the text field only.
 */
package guitools.swing.toolkit.editor;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ColorItem;
import guitools.swing.component.icon.ColorIcon;
import guitools.swing.component.properties.CustomTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ColorComboBoxEditor extends AbstractComboBoxEditor implements
		FocusListener {

	/**
	 * One icon is shared by every instance and is shown for the transparent value.
	 */
	private static final ImageIcon transparentIcon = JDesgResource
			.getIcon("trans");

	private JPanel panel;

	private JLabel label;

	private CustomTextField textField;

	private ColorItem item;

	private ColorIcon colorIcon;

	public ColorComboBoxEditor() {
		panel = new JPanel();
		label = new JLabel();
		textField = new CustomTextField(null, true);
		textField.setBorder(BorderFactory.createEmptyBorder());
		colorIcon = new ColorIcon();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setText(" ");
		panel.setBackground(Color.white);
		panel.setLayout(new BorderLayout());
	}

	public Component getEditorComponent() {
		return panel;
	}

	public JTextField getField() {
		return textField;
	}

	/**
	 * Null leaves the editor unchanged. An item whose value is "Transparent" gets the shared
	 * transparent icon, and any other item recolors the single ColorIcon with its color. The label
	 * and field are put into the panel here, so the panel stays empty until the first non-null
	 * item arrives. Adding them again on later calls moves them within the same panel.
	 */
	public void setItem(Object paramObject) {
		if (paramObject == null) {
			return;
		}
		item = (ColorItem) paramObject;
		if (((ColorItem) paramObject).getValue().equals("Transparent"))
			label.setIcon(transparentIcon);
		else {
			colorIcon.setColor(item.getColor());
			label.setIcon(colorIcon);
		}
		if (paramObject != null)
			textField.setText(paramObject.toString());
		else
			textField.setText("");
		// add the component
		panel.add(label, BorderLayout.WEST);
		panel.add(textField, BorderLayout.CENTER);
	}

	public Object getItem() {
		return item;
	}

	public String getText() {
		return textField.getText();
	}

	/**
	 * Focus is requested after selecting, so the user can type over the whole text at once.
	 */
	public void selectAll() {
		textField.selectAll();
		textField.requestFocus();
	}

	public void focusGained(FocusEvent paramFocusEvent) {

	}

	public void focusLost(FocusEvent paramFocusEvent) {

	}
};
