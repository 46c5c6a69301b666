/*
 * Provides a separator combo box whose editor is a custom text field that shows
 * ISeparatorCBItemInfo display values. The combo itself is always editable so that the editor is
 * visible. The editable argument controls only whether the inner text field accepts typing, which
 * makes a non-editable combo a read-only display. setText selects a matching item by its display
 * value.
 */
package guitools.swing.component.properties;

import guitools.swing.component.common.ISeparatorCBItemInfo;
import guitools.swing.component.common.SeparatorComboBox;
import guitools.swing.toolkit.editor.CustomComboBoxEditor;

import javax.swing.BorderFactory;
import javax.swing.text.JTextComponent;

public class CustomSeparatorComboBox extends SeparatorComboBox implements
		CellEditorValue, ISupportComboBox {
	private static final long serialVersionUID = 937168435920972260L;
	/**
	 * Created in each constructor before setCustomEditor runs, because setEditable reads it.
	 */
	private CustomSeparatorComboBoxEditor comboEditor = null;
	
	public CustomSeparatorComboBox(boolean editable) {
		super();
		comboEditor = new CustomSeparatorComboBoxEditor(true);
		setCustomEditor(editable);
	}
	
	public CustomSeparatorComboBox(ISeparatorCBItemInfo[] items, boolean editable) {
		super(items);
		comboEditor = new CustomSeparatorComboBoxEditor(true);
		setCustomEditor(editable);
	}
	
	public void setCustomEditor(boolean editable){
		setEditable(editable);
		setBorder(BorderFactory.createEmptyBorder());
		setEditor(comboEditor);
	}

	/**
	 * Passes true to the superclass whatever the argument, so the editor component always shows.
	 * The argument goes only to the inner text field.
	 */
	public void setEditable(boolean editable) {
		super.setEditable(true);
		comboEditor.getField().setEditable(editable);
	}

	public JTextComponent getComponent() {
		return comboEditor.getField();
	}

	public String getText() {
		// The cast assumes the editor field is a CustomTextField. Any other field type throws
		// ClassCastException.
		return ((CustomTextField) comboEditor.getField()).getText();
	}

	/**
	 * 设置文本,如果COMBO中能找到该值，则选择之
	 * 
	 * @param text
	 */
	public void setText(String text) {
		// Tries to select the item for text. If the resulting display value differs, the selection
		// is reset to null and set again, so a stale earlier selection does not remain.
		setSelItemInfo(text);
		if (!getSelItemDisplayValue().equals(text)) {
			setSelItemInfo(null);
			setSelItemInfo(text);
		}
	}
	
	class CustomSeparatorComboBoxEditor extends CustomComboBoxEditor {

		public CustomSeparatorComboBoxEditor(boolean editable) {
			super(editable);
		}


		/**
		 * Item objects show their display value, other objects show toString(), and null shows an
		 * empty string.
		 */
		public void setItem(Object anObject) {
	      if (anObject != null) {
	    	  if(anObject instanceof ISeparatorCBItemInfo) {
	    		  editor.setText(((ISeparatorCBItemInfo)anObject).getDisplayValue());
	    	  }else {
	    		  editor.setText(anObject.toString());
	    	  }
	        
	      } else {
	        editor.setText("");
	      }
	    }
	}

	public void showPopupMenu(boolean visible) {
		setPopupVisible(visible);
	}
	
	
	
}
