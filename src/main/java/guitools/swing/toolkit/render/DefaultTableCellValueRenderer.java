/*
 * Renders a table cell whose value is a TableCell. It keeps the superclass's selection and focus
 * styling but replaces the text with the cell's getValue result.
 */
package guitools.swing.toolkit.render;

import guitools.swing.component.common.TableCell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DefaultTableCellValueRenderer extends DefaultTableCellRenderer {

  private static final long serialVersionUID = 6095131660310874915L;
  private TableCell cell;

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // The superclass sets the text from value.toString() first, and the next lines overwrite it.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    cell = (TableCell) value;
    setText(cell.getValue());
    return this;
  }
}
