package guitools.swing.toolkit.render;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the column headers of the query preview table like the table header's own: centered
 * text on the header's colors and border.
 */
public class PreviewTableHeaderRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public PreviewTableHeaderRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (table != null && table.getTableHeader() != null) {
			setForeground(table.getTableHeader().getForeground());
			setBackground(table.getTableHeader().getBackground());
			setFont(table.getTableHeader().getFont());
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setText(value == null ? "" : value.toString());
		return this;
	}
}
