/*
 * Renders table cells holding either an Icon or a two-element array of icon and text, using the
 * table's own foreground and selection colours.
 */
package guitools.swing.toolkit.render;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ImageTableCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = -2053661437743740928L;

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    if (value == null) {
      setText("");
      setIcon(null);
    } else if (value instanceof Icon) {
      // For a bare Icon the text is cleared so nothing carries over from a previous cell.
      setText("");
      setIcon((Icon) value);
    } else if (value != null) {
      // Any other value is cast to Object[], with element 0 an Icon or null and element 1
      // non-null. For example, {icon, "Name"} shows the icon beside "Name".
      Object[] o = (Object[]) value;
      setText(o[1].toString());
      setIcon((Icon) o[0]);
    }
    return this;
  }
}
