/*
 * Renders a Boolean table cell as a centred check box on a white background, reusing one JCheckBox
 * for every cell.
 */
package guitools.swing.toolkit.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer implements TableCellRenderer {

  public CheckBoxRenderer() {
  }

  JCheckBox checkBox = new JCheckBox();

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int col) {
    checkBox.setBackground(Color.white);
    // The value must be a non-null Boolean, because the cast and unboxing throw for anything else.
    checkBox.setSelected(((Boolean) value).booleanValue());
    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    return checkBox;
  }
}
