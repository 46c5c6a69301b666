/*
 * Provides a combo box whose last item switches it into free-text entry. Choosing that item clears
 * the selection and makes the combo editable, and any other choice makes it non-editable again.
 * getCustomValue returns the typed text and setCustomValue puts text into the editor. setValues
 * fills the list with toString() forms of the given values.
 */
package guitools.swing.component.properties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 带超链接的COMBOBox
 *
 */
public class LinkComboBox extends CustomComboBox implements ItemListener {
	private static final long serialVersionUID = -6390042540251089334L;

	public LinkComboBox() {
		super(false);
        setBorder(null);
    }
	
    /**
     * For example, with items "A", "B" and "Other", choosing "Other" (index 2, which is the count
     * minus 1) sets the index to -1 and editable to true. Choosing "A" leaves the combo
     * non-editable.
     */
    public void itemStateChanged(ItemEvent ie) {
    	if(getSelectedIndex() == (getItemCount()-1) )
    		setSelectedIndex(-1);
    	setEditable((getSelectedIndex() == -1) ? true : false);
    }

    /**
     * 得到自定义的值
     * 
     * @return
     */
	public String getCustomValue() {
		// Non-editable returns "". When editable, non-blank text is returned untrimmed. Blank text
		// selects the first item and returns "".
		String rtnValue = "";
		String tmp = getEditor().getItem().toString();
		if(isEditable){
			if(tmp.trim().length() > 0){
				 return tmp;
			}
			setSelectedIndex(0);
		}
		return rtnValue;
	}
	
	/**
	 * 设置自定义的值
	 * @param value
	 */
	public void setCustomValue(String value){
		setEditable(true);
		getEditor().setItem(value);
	}
	
   /**
     * 设置COMBOBOX的值. 覆盖父类方法，取统一格式的VALUE
     *
     * @param values
     */
    public void setValues(Object[] values) {
        this.removeAllItems();
        // values must be non-null, and so must each element, because toString() is called on each
        // one.
        for(int i=0; i< values.length;i++){
        	addItem(values[i].toString());
        }
    }


    /**
     * 以Label文本作为提示文本的Render
     */
    class LinkComboBoxRenderer extends BasicComboBoxRenderer{
    	private static final long serialVersionUID = 1293885642302342158L;
    	
        /**
         * 返回事件源Render的Label的值
         */
        public String getToolTipText(MouseEvent me) {
        	// The tooltip is the label text of the renderer that raised the event. For any other
        	// event source it is "".
        	Object obj = me.getSource();
        	String text = "";
        	if(obj instanceof LinkComboBoxRenderer) {
        		text = ((LinkComboBoxRenderer)obj).getText();
        	}
        	return text;
        }
    }
}
