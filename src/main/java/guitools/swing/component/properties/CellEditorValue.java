package guitools.swing.component.properties;

import javax.swing.text.JTextComponent;

/**
 * 单元格中编辑使用的值
 */
public interface CellEditorValue {
	
	/** 设置值 */
	void setText(String text);
	
	/** 返回值 */
	String getText();
	
	/** 返回组件 */
	JTextComponent getComponent();

}
