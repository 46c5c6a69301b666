/*
 * Editable JComboBox of ColorItem entries whose editor is a ColorComboBoxEditor text field.
 * Colours pass through CellEditorValue as strings. setColor selects a matching item, or a new
 * ColorItem, and copies the string into the editor field. getText maps the field text back through
 * the item labels and ColorManager to a normalized string. Pressing Enter in the field reapplies
 * any text ColorManager recognizes. Every item is cast to ColorItem.
 */
package guitools.swing.component.properties;

import chart.graphics.ChartFillPattern;

import guitools.swing.component.common.ColorItem;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.editor.ColorComboBoxEditor;
import guitools.swing.toolkit.render.ColorRenderer;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * 颜色属性：组合框(combobox)控件。
 * 一个支持颜色的Combo。 在Color Chooser当Combo状态为true时使用本类
 */
public class ColorComboBox extends JComboBox implements CellEditorValue, 
					KeyListener, ISupportComboBox{
	
	private static final long serialVersionUID = 2897274701945303934L;
	
	private ColorComboBoxEditor colorEditor = new ColorComboBoxEditor();
	private ChartFillPattern pattern;

	
	
	public ColorComboBox(){
		this(null, null);
	}
	public ColorComboBox(Object comp){
		this(null, comp);
	}
	/** 使用给定的Component控件初始化 */
	public ColorComboBox(Container parent, Object comp){
		
		// This calls the override below, so the combo stays editable and the field becomes
		// editable.
		setEditable(true);
		colorEditor.getField().addKeyListener(this);
		// No items exist yet at this point in the constructor, so the count is zero and the colour
		// editor is always installed.
		if(getItemCount() == 0) setEditor(colorEditor);
		setRenderer(new ColorRenderer());
		setBorder(BorderFactory.createEmptyBorder());
		
		// Only a ChartFillPattern argument is kept. Other objects, and the parent container, are
		// ignored.
		if(comp instanceof ChartFillPattern)
			pattern =  (ChartFillPattern)comp;
	}
	
	/** 返回颜色填充模式 */
	public ChartFillPattern getPattern(){
		return pattern;
	}
	
	/** 设置颜色填充模式 */
	public void setPattern(ChartFillPattern pattern){
		this.pattern = pattern;
	}
	
	/** 设置父容器 */
	public void setParent(Container parent){
	}
	
	/** 设置是否可编辑 */
	public void setEditable(boolean f){
		// The combo itself is always kept editable so the editor field stays visible. The argument
		// only decides whether the field accepts typing.
		super.setEditable(true);
		colorEditor.getField().setEditable(f);
	}
	
	/**
	 * @see CellEditorValue#setText(String)
	 */
	public void setColor(String cssString){
		//判断是否是内置颜色
		Color color = ColorManager.mapStringToColor(cssString);
		boolean isHave = false;
		
		// Example: "custom..." in any case, with no mapped colour, selects a ColorItem with a null
		// colour labelled "Custom...".
		if (color == null && cssString.equalsIgnoreCase("Custom...")) //$NON-NLS-1$
		{
			Object[] values = new Object[]{null, "Custom..."}; //$NON-NLS-1$
			setSelectedItem(new ColorItem(values));
			setEditor(colorEditor);
			((CustomTextField)colorEditor.getField()).setText(cssString);
		}
		else 
		{
			// For a known colour, the first item with an equal Color is selected. For an unmapped
			// string, the item whose value is "Transparent" is selected.
			for(int i = 0; i < getItemCount(); i++){
				ColorItem item = (ColorItem) getItemAt(i);
				if(color != null){
					if(item.getColor() != null && item.getColor().equals(color)){
						isHave = true;
						setSelectedIndex(i);
						break;
					}
				} else {
					if(item.getValue().equals("Transparent")){ //$NON-NLS-1$
						isHave = true;
						setSelectedIndex(i);
						break;
					}
				}
			}
			// With no match, a new ColorItem that is not in the list is selected, carrying the
			// mapped colour (possibly null) and the raw string.
			if(!isHave){
				Object[] values = new Object[]{color, cssString};
				setSelectedItem(new ColorItem(values));
			}
			setEditor(colorEditor);
			((CustomTextField)colorEditor.getField()).setText(cssString);
		}
		
	}
	
	@Override
	public void setText(String text){
		setColor(text);
	}
	/**
	 * Converts a color to it's string representation.
	 */
	@Override
	public String getText(){
		// The text in the editor field is the starting point, not the selected item.
		String text = ((CustomTextField)colorEditor.getField()).getText();
		for(int i =0; i < getItemCount(); i ++){
			ColorItem item = (ColorItem) getItemAt(i);
			// A displayed label is mapped back to its item value. The scan stops at the first item
			// whose label is the empty literal.
			if(item.getNLSValue() == "") //$NON-NLS-1$
				break;
			if(item.getNLSValue().equals(text)){
				text = item.getValue();
				break;
			}
		}
		// "Custom..." is returned in that exact form, without colour conversion.
		if(text.equalsIgnoreCase("Custom...")) //$NON-NLS-1$
			return "Custom..."; //$NON-NLS-1$
		Color color = null;
		try{
			// Integer.decode accepts forms such as "#FF0000" or "0xFF0000", which give red here.
			// Anything else falls back to a lookup by name in ColorManager.colorMap, and
			// mapColorToString normalizes whichever colour results.
			color = new Color(Integer.decode(text).intValue());
		}catch(Exception e){
			color = (Color)ColorManager.colorMap.get(text);
		}
		text = ColorManager.mapColorToString(color);
		
		return text;
	}
	
	@Override
	public JTextComponent getComponent(){
		return colorEditor.getField();
	}
	
	/** 移除透明选项 */
	public void removeTransparentItem(){
		// Whatever item is at the last index is removed, regardless of its content.
		removeItemAt(getItemCount() - 1);
	}
	@Override
	public void keyPressed(KeyEvent e) {}
	@Override
	public void keyReleased(KeyEvent e) {}
	@Override
	public void keyTyped(KeyEvent e) {
		// Only text that ColorManager maps to a colour is applied. Any other text stays in the
		// field untouched.
		if(e.getKeyChar() == KeyEvent.VK_ENTER){
			if(ColorManager.mapStringToColor(colorEditor.getField().getText()) != null){
				setColor(colorEditor.getField().getText());
			}
		}
	}
	
	public void setItems(Vector v){
		// All existing items are replaced by the Vector's elements, in order.
		removeAllItems();
		for(int i =0; i < v.size(); i ++){
			addItem(v.get(i));
		}
	}
	
	@Override
	public void showPopupMenu(boolean flag) {
		setPopupVisible(flag);
	}

}
