/*
 * Shows each table cell's value as an icon, reusing this single renderer for every cell.
 */
package guitools.swing.toolkit.render;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellIconRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 2875347302663579340L;

    /**
     * Shows the cell value as an icon.
     * 
     * @return - the Table Cell Renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                            Object value,
                                            boolean isSelected,
                                            boolean hasFocus,
                                            int row,
                                            int column) {
        // The value must be an Icon or null. The superclass method is not called, so the text,
        // selection and focus colors are not updated from the cell.
        setIcon((Icon) value);

        return this;
    }

}
