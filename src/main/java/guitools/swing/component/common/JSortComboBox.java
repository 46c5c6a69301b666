package guitools.swing.component.common;

import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.common.model.IBasicRenderType;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A combo box of IBasicRenderModel items sorted under title rows: titles are drawn bold and
 * cannot stay selected, the items below them are indented with their icons. initControls installs
 * the renderer and the listener that skips titles.
 */
public class JSortComboBox extends ToolTipComboBox implements ItemListener {

	private static final long serialVersionUID = 1L;

	public JSortComboBox() {
		super();
	}

	public void initControls() {
		setRenderer(new SortRenderer());
		addItemListener(this);
	}

	/**
	 * A selected title moves the selection to the next item that is not a title, or to the
	 * previous row when only titles follow.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED || !isTitle(getSelectedItem())) {
			return;
		}
		int index = getSelectedIndex();
		int next = index + 1;
		while (next < getItemCount() && isTitle(getItemAt(next))) {
			next++;
		}
		if (next < getItemCount()) {
			setSelectedIndex(next);
		}
		else if (index > 0) {
			setSelectedIndex(index - 1);
		}
	}

	static boolean isTitle(Object value) {
		return value instanceof IBasicRenderModel && ((IBasicRenderModel) value).getType() == IBasicRenderType.TITLE;
	}

	public static class SortRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public SortRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			setFont(list.getFont());
			setSelectVlaue(value);
			boolean title = isTitle(value);
			if (isSelected && !title) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if (title) {
				setFont(list.getFont().deriveFont(Font.BOLD));
			}
			// Items are indented inside the list only; the shown selection is not.
			setBorder(BorderFactory.createEmptyBorder(0, index >= 0 && !title && value instanceof IBasicRenderModel ? 12
					: 1, 0, 0));
			return this;
		}

		/**
		 * Shows the value: the display name and icon of a render model, else its text.
		 */
		protected void setSelectVlaue(Object selectObject) {
			if (selectObject instanceof IBasicRenderModel) {
				IBasicRenderModel model = (IBasicRenderModel) selectObject;
				setText(model.getDisplayName());
				setIcon(model.getIcon());
				setToolTipText(model.getToolTip());
			}
			else {
				setText(selectObject == null ? " " : selectObject.toString());
				setIcon(null);
				setToolTipText(null);
			}
			if (getText() == null || getText().length() == 0) {
				setText(" ");
			}
		}
	}
}
