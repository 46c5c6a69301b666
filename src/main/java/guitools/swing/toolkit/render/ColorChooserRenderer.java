/*
 * Renders a ColorItem table cell as an opaque white label with the item's text. The icon is a
 * colour swatch when the item has a colour, or a shared transparency icon when its value is
 * "Transparent", in any letter case.
 */
package guitools.swing.toolkit.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ColorItem;
import guitools.swing.component.icon.ColorIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ColorChooserRenderer extends JLabel implements TableCellRenderer {

  private static final long serialVersionUID = -7036193976638484103L;
  private ColorIcon colorIcon = new ColorIcon();
  public static final ImageIcon imgTrans = JDesgResource.getIcon("trans");

  public ColorChooserRenderer() {
    super();
    this.setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    ColorItem itm = (ColorItem) value;

    if (itm.getColor() != null) {
      colorIcon.setColor(itm.getColor());
      this.setIcon(colorIcon);
    } else if (itm.getValue().equalsIgnoreCase("Transparent")) {
      this.setIcon(imgTrans);
    }
    this.setText(itm.toString());
    this.setBackground(Color.white);
    return this;
  }
}
