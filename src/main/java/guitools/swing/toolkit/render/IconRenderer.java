/*
 * Renders list entries that are Icon objects as icon-only labels, with a 2-pixel black line border
 * around the selected entries.
 */
package guitools.swing.toolkit.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class IconRenderer extends JLabel implements ListCellRenderer {

  private static final long serialVersionUID = 5778828667139197826L;

  private Border selectedBorder = BorderFactory.createLineBorder(Color.black, 2);

  /**
   * The empty border has the same 2-pixel thickness as the selected border, so selecting an entry
   * changes its outline without shifting the icon or resizing the cell.
   */
  private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    Icon icon = (Icon) value;
    setIcon(icon);
    if (isSelected) {
      setBorder(selectedBorder);
    } else {
      setBorder(emptyBorder);
    }
    return this;
  }
}
