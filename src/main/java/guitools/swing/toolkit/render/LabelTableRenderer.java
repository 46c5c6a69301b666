/*
 * Sets the icon when the cell value is an Icon and clears it otherwise. The superclass method is
 * never called, so text, colours and border are left as the previous cell set them.
 */
package guitools.swing.toolkit.render;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LabelTableRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  public LabelTableRenderer() {
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    if (value instanceof Icon) {
      setIcon((Icon) value);
    } else {
      setIcon(null);
    }
    return this;
  }
}
