package guitools.swing.component.mulcheckcombobox;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A combo box of check items (ICheckModule): picking an item checks or unchecks it, and the
 * editor lists the checked items that are shown in the editor.
 */
public class JCheckBoxComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	public JCheckBoxComboBox() {
		super();
		setEditor(new BasicCheckComboBoxEditor());
		setEditable(true);
		setRenderer(new CheckBoxRenderer());
	}

	/**
	 * A picked check item is toggled; the listeners run before the editor is refreshed, so they
	 * may change which items are shown.
	 */
	public void setSelectedItem(Object anObject) {
		if (anObject instanceof ICheckModule && isPopupVisible()) {
			ICheckModule item = (ICheckModule) anObject;
			item.setSelected(!item.isSelected());
		}
		super.setSelectedItem(anObject);
		refreshEditor();
	}

	public void refreshEditor() {
		Vector shown = new Vector();
		for (int i = 0; i < getItemCount(); i++) {
			Object item = getItemAt(i);
			if (item instanceof ICheckModule && ((ICheckModule) item).isSelected()
					&& ((ICheckModule) item).isShowInEditor()) {
				shown.add(item);
			}
		}
		getEditor().setItem(shown);
	}

	class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (value instanceof ICheckModule) {
				setText(((ICheckModule) value).getText());
				setSelected(((ICheckModule) value).isSelected());
			}
			else {
				setText(value == null ? "" : value.toString());
				setSelected(false);
			}
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return this;
		}
	}
}
