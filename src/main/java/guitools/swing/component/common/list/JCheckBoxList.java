/*
 * A JList whose rows are check boxes. Each row holds a RendererModel with a checked flag and a
 * label; rows are stored in a DefaultListModel and drawn by one shared JCheckBox renderer. The
 * checked state is changed through the selected row: setChecked sets that row's flag and repaints.
 * getListValue collects the labels of all checked rows in list order.
 */
package guitools.swing.component.common.list;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * JCheckBoxList.java
 */
public class JCheckBoxList extends JList {

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = -9190487550154782123L;

	public JCheckBoxList(String[] items, String selectedText) {
		this();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				// Only rows whose text equals selectedText start checked. A null selectedText
				// checks nothing, and a null entry in items throws here.
				if (items[i].equals(selectedText)) {
					addItem(true, items[i]);
				} else {
					addItem(false, items[i]);
				}

			}
		}

	}

	public JCheckBoxList() {
		setCellRenderer(new ReportResultCellRenderer());
		// The model must be a DefaultListModel holding RendererModel rows, because the other
		// methods cast to both types.
		setModel(new DefaultListModel());
	}

	/**
	 * 增加一个选项
	 * @param value
	 *            状态
	 * @param text
	 *            显示名称
	 */
	public void addItem(boolean value, String text) {
		((DefaultListModel) this.getModel()).addElement(new RendererModel(
				value, text));
	}

	/**
	 * Reads the selected row; with no selection, getSelectedValue gives null and the call throws.
	 */
	public boolean isChecked() {
		return ((RendererModel) this.getSelectedValue()).isSelected();
	}

	public void setChecked(boolean value) {
		((RendererModel) this.getSelectedValue()).setSelected(value);
		this.repaint();
	}

	public List getListValue() {
		List list = new ArrayList();
		for (int i = 0; i < ((DefaultListModel) this.getModel()).size(); i++) {
			// For example, rows A checked, B unchecked and C checked give the list [A, C].
			if (((RendererModel) ((DefaultListModel) this.getModel())
					.elementAt(i)).selected) {
				list.add(((RendererModel) ((DefaultListModel) this.getModel())
						.elementAt(i)).getText());

			}

		}
		return list;
	}

	class ReportResultCellRenderer implements ListCellRenderer {

		private JCheckBox checkBox = new JCheckBox();

		public ReportResultCellRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			RendererModel model = (RendererModel) value;
			// The same check box is reused for every row, so each call must set its text, check
			// state and colors again.
			checkBox.setText(model.getText()); // 设置复选框文字

			checkBox.setSelected(model.isSelected());

			if (value instanceof RendererModel) {

				if (isSelected) {

					checkBox.setBackground(list.getSelectionBackground());

					checkBox.setForeground(list.getSelectionForeground());

				} else {

					checkBox.setBackground(list.getBackground());

					checkBox.setForeground(list.getForeground());

				}

			}

			return checkBox;

		}

	}

	/**
	 * Row data. The flag is the check state, which is separate from the list's own row selection.
	 */
	class RendererModel {

		private boolean selected = false;

		private String text = "";

		public RendererModel() {
			super();

		}

		public RendererModel(boolean selected, String text) {

			super();

			this.selected = selected;

			this.text = text;

		}

		public String getText() {

			return text;
		}

		public boolean isSelected() {

			return selected;
		}

		public void setSelected(boolean selected) {

			this.selected = selected;

		}

	}

	/**
	 * Like isChecked, this needs a selected row.
	 */
	public String getSelectText() {
		return ((RendererModel) this.getSelectedValue()).getText();
	}

}
