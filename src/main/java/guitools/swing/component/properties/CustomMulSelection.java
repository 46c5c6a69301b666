/*
 * Shows a text field with a drop-down button that opens a multi-select list popup. Each change in
 * the selection rewrites the field as the chosen non-blank entries joined by ";". setList must be
 * called before the button is pressed or setListVisible is used, because listPanel is only created
 * there.
 */
package guitools.swing.component.properties;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CustomMulSelection extends CustomFieldButton implements
		ActionListener, ListSelectionListener {

	private static final long serialVersionUID = 5347941391795773585L;
	
	CustomListPanel listPanel;
	/**
	 * Reused buffer; it is cleared at the start of each valueChanged call.
	 */
	StringBuffer selectedText = new StringBuffer();

	public CustomMulSelection() {
		super(false);
		button.setIcon(JDesgResource.getIcon("down"));
		button.setText("");
		button.addActionListener(this);
	}

	public void setList(Window parentWin, Vector data) {
		listPanel = new CustomListPanel(parentWin, data);
		listPanel.getList().addListSelectionListener(this);
	}

	public void setListVisible(boolean visible) {
		listPanel.setVisible(visible);
	}

	/**
	 * Places the popup at the component's screen x, 15 pixels below its top, with the component's
	 * width and a fixed height of 60. It then shows the list, focuses it and selects the first
	 * row.
	 */
	public void actionPerformed(ActionEvent ae) {
		Point loc = getLocationOnScreen();
		Dimension dim = getSize();
		listPanel.setLocation((int) loc.getX(), (int) loc.getY() + 15);
		listPanel.setSize(dim.width, 60);
		setListVisible(true);
		listPanel.getList().setSelectedIndex(0);
		listPanel.getList().requestFocus();
		setListVisible(true);
		listPanel.getList().requestFocus();
		listPanel.getList().setSelectedIndex(0);
	}

	/**
	 * List values must be Strings, or the cast throws. Blank entries are skipped. For example, a
	 * selection of "a", " " and "b" builds "a;b;", and the trailing ";" is cut to give "a;b". An
	 * all-blank selection clears the field.
	 */
	public void valueChanged(ListSelectionEvent e) {
		Object[] selectedValues = ((JList) e.getSource()).getSelectedValues();
		selectedText.setLength(0);
		for (int i = 0; i < selectedValues.length; i++) {
			if (((String) selectedValues[i]).trim().equals(""))
				continue;
			selectedText.append(selectedValues[i]).append(";");
		}
		boolean clearText = selectedText.length() == 0 || selectedText.toString().trim().equals("");
		if(clearText) {
			field.setText("");
		}else {
			if (selectedText.length() > 0)
				field.setText(selectedText.substring(0, selectedText.length() - 1));
		}
	}

}
