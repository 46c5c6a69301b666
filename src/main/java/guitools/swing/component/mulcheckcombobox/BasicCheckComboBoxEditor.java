package guitools.swing.component.mulcheckcombobox;

import java.util.List;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * The editor of a JCheckBoxComboBox. It shows a text as it is, or a list of check items as
 * their texts, each wrapped in its separator, joined by commas.
 */
public class BasicCheckComboBoxEditor extends BasicComboBoxEditor {

	public void setItem(Object anObject) {
		if (anObject instanceof List) {
			editor.setText(toText((List) anObject));
		}
		else if (anObject instanceof ICheckModule) {
			// Picking an item does not replace the list shown.
			return;
		}
		else {
			editor.setText(anObject == null ? "" : anObject.toString());
		}
	}

	public Object getItem() {
		return editor.getText();
	}

	static String toText(List items) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			ICheckModule item = (ICheckModule) items.get(i);
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(item.getSeparator()).append(item.getText()).append(item.getSeparator());
		}
		return text.toString();
	}
}
