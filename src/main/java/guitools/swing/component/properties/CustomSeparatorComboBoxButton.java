/*
 * Combines a CustomSeparatorComboBox with a 16x16 button on its east side. Text access, item
 * listeners and popup control are forwarded to the inner combo, so ItemEvents come from the combo
 * rather than this wrapper. No action is attached to the button here; callers reach it through
 * getButton.
 */
package guitools.swing.component.properties;

import guitools.swing.component.common.ISeparatorCBItemInfo;
import guitools.swing.component.common.SeparatorComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class CustomSeparatorComboBoxButton extends JComponent implements
		CellEditorValue, ISupportComboBox {
	private static final long serialVersionUID = 3291431764010129461L;
	
	private CustomSeparatorComboBox comboBox;
	private JButton arrowButton;
	
	public CustomSeparatorComboBoxButton(ISeparatorCBItemInfo[] items, boolean editable){
		this(items, null, editable);
	}
	
	/**
	 * Null items create an empty combo. A null icon gives a button labelled "...".
	 */
	public CustomSeparatorComboBoxButton(ISeparatorCBItemInfo[] items, Icon icon, boolean editable){

		setLayout(new BorderLayout());
		if(items != null)
			comboBox = new CustomSeparatorComboBox(items, editable);
		else
			comboBox = new CustomSeparatorComboBox(editable);
		
		if (icon != null) {
			arrowButton = new JButton(icon);
		}
		else {
			arrowButton = new JButton("...");
		}

		arrowButton.setPreferredSize(new Dimension(16, 16));
		arrowButton.setFocusPainted(false);
		add(comboBox, BorderLayout.CENTER);
		add(arrowButton, BorderLayout.EAST);
	}
	
	public SeparatorComboBox getComboBox() {
		return comboBox;
	}
	
	public JButton getButton() {
		return arrowButton;
	}

	public JTextComponent getComponent() {
		return comboBox.getComponent();
	}

	public String getText() {
		return comboBox.getText();
	}

	public void setText(String text) {
		comboBox.setText(text);
	}
	
	public void addItemListener(ItemListener aListener) {
		comboBox.addItemListener(aListener);
	}
	
	public void removeItemListener(ItemListener aListener){
		comboBox.removeItemListener(aListener);
	}

	public void showPopupMenu(boolean visible) {
		// Delegates to the separator combo's own showPopupMenu, which toggles its popup.
		comboBox.showPopupMenu(visible);
	}
}
