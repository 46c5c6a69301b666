package guitools.swing.component.common;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A list of items sorted under group headers: the rows named in the header list are drawn bold
 * and cannot be selected; the rows named in the item list are indented below them.
 */
public class JSortList extends JList {

	private static final long serialVersionUID = 1L;

	private Vector headers = new Vector();

	private Vector items = new Vector();

	public JSortList() {
		super();
	}

	public void setSortRenderer(Vector headers, Vector items) {
		// The vectors are kept as passed, not copied.
		this.headers = headers;
		this.items = items;
		setCellRenderer(new SortRenderer());
	}

	public boolean isHeader(Object value) {
		return headers.contains(value);
	}

	/**
	 * A header row is never selected; the selection stays where it was.
	 */
	public void setSelectionInterval(int anchor, int lead) {
		// Only a selection of one row is checked against the headers.
		if (anchor == lead && anchor >= 0 && anchor < getModel().getSize() && isHeader(getModel().getElementAt(anchor))) {
			return;
		}
		super.setSelectionInterval(anchor, lead);
	}

	public void setSelectedIndex(int index) {
		if (index >= 0 && index < getModel().getSize() && isHeader(getModel().getElementAt(index))) {
			return;
		}
		super.setSelectedIndex(index);
	}

	class SortRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			boolean header = isHeader(value);
			// Headers are drawn without the selection or focus look.
			super.getListCellRendererComponent(list, value, index, isSelected && !header, cellHasFocus && !header);
			if (header) {
				setFont(list.getFont().deriveFont(Font.BOLD));
			}
			else if (!headers.isEmpty() && items.contains(value)) {
				setText("    " + getText());
			}
			return this;
		}
	}
}
