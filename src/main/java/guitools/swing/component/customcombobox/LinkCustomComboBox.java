/*
 * Shows resource-translated labels in a combo box that can switch to free-text entry. When
 * itemStateChanged runs and the last item is selected, the selection is cleared and the box
 * becomes editable. The focusLost handler in the custom editor reads the typed text through
 * getCustomValue. If that text matches a key in specialTable, ignoring case, it selects the mapped
 * item and turns editing off again. getCustomValue and setCustomValue read and write the editor
 * text and lastCustomValue.
 */
package guitools.swing.component.customcombobox;

import com.mirevo.designer.util.JDesgResource;

import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class LinkCustomComboBox extends JComboBox implements ItemListener {
    
	private static final long serialVersionUID = -939724356580285762L;
	private String lastCustomValue = null;
    /**
     * Keys are matched through toString. Values must be Integer item indexes, because
     * findSpecialIndex casts them.
     */
    private Hashtable specialTable = new Hashtable();

    class Item {
        private String value;

        public Item(String value) {
            this.value = value;
        }

        public String toString() {
            return value;
        }
    }

    class LinkComboBoxRenderer extends BasicComboBoxRenderer {
		private static final long serialVersionUID = 1293885642302342158L;

		/**
		 * The tooltip is the renderer's own label text, or empty when the event comes from
		 * anything else.
		 */
		public String getToolTipText(MouseEvent e) {
			String tip = "";
			Object source = e.getSource();

			if (source instanceof LinkComboBoxRenderer) {
				LinkComboBoxRenderer renderer = (LinkComboBoxRenderer) source;
				tip = renderer.getText();
			}
			return tip;
		}
    }
    
    class LinkComboBoxEditor extends BasicComboBoxEditor {
        public LinkComboBoxEditor() {
            // editor is the text field inherited from BasicComboBoxEditor, which is itself a
            // FocusListener, so registering this routes focus loss to focusLost.
            editor.addFocusListener(this);
        }

        public void focusLost(FocusEvent e) {
            // getCustomValue has a side effect: in editable mode with blank text it selects item 0
            // first.
            String curValue = getCustomValue();
            int specialIndex = findSpecialIndex(curValue);
            // Typed text that matches a special key, ignoring case, is swapped for the item at the
            // mapped index, which is selected, and editing is turned off.
            if(specialIndex != -1) {
                setEditable(false);
                // Inside this inner class setItem resolves to the editor's own method, so the text
                // field shows the item's label.
                setItem((Item) getItemAt(specialIndex));
                setSelectedIndex(specialIndex);
            }
        }
    }

    public LinkCustomComboBox() {
        setEditor(new LinkComboBoxEditor());
    }

    public void setValues(String[] values) {
        removeAllItems();
        for (int nloop = 0; nloop < values.length; nloop ++) {
            addItem(new Item(JDesgResource.getLabel(values[nloop].toString())));
        }
    }

    public void setSpecialTable(Hashtable specialTable) { 
        // The caller's table is stored as is, and null is allowed; findSpecialIndex then always
        // returns -1.
        this.specialTable = specialTable;
    }

    private int findSpecialIndex(String value) {
        if(specialTable != null && specialTable.size() > 0) {
            Enumeration enumeration = specialTable.keys();
            while(enumeration.hasMoreElements()) {
                // The scan is linear. If several keys match ignoring case, whichever the Hashtable
                // enumerates first wins.
                String specialValue = enumeration.nextElement().toString();
                if(specialValue.equalsIgnoreCase(value)) {
                    return ((Integer)specialTable.get(specialValue)).intValue();
                }
            }    
        }
        return -1;
    }

    public void itemStateChanged(ItemEvent ie) {
        // With four items, selecting index 3 sets the index to -1, so the next line makes the box
        // editable and lastCustomValue becomes "".
        if(getSelectedIndex() == getItemCount() - 1) {
            setSelectedIndex(-1);
        }
        setEditable(getSelectedIndex() == -1);
        lastCustomValue = this.isEditable ? "" : null;
    }

    public String getCustomValue() {
        lastCustomValue = getEditor().getItem().toString();
        if(isEditable){
            // Blank text such as "  " is not accepted: item 0 is selected and "" returned. This
            // needs at least one item, or setSelectedIndex throws.
            if(lastCustomValue != null && lastCustomValue.trim().length() > 0) return lastCustomValue;
            setSelectedIndex(0);
        }
        return "";
    }

    public void setCustomValue(String value) {
        // Editing is enabled first so the editor shows the value written into it.
        setEditable(true);
        getEditor().setItem(value);
        lastCustomValue = value;
    }
}
