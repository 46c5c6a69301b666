/*
 * Renders ColorItem list or combo box entries as a label with a colour swatch or a transparency
 * icon. The label is wrapped in a BorderLayout panel, and the panel is what gets returned.
 * Foreground and background come from the look-and-feel "List" keys in UIManager, not from the
 * JList passed in.
 */
package guitools.swing.toolkit.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ColorItem;
import guitools.swing.component.icon.ColorIcon;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ColorRenderer extends JLabel implements ListCellRenderer {
  private static final long serialVersionUID = 1416386670041696590L;
  private ColorIcon colorIcon = new ColorIcon();
  private JPanel panel = new JPanel();
  private static final ImageIcon transparentIcon = JDesgResource.getIcon("trans");

  // This is the only method defined by ListCellRenderer.
  // We just reconfigure the JLabel each time we're called.
  public Component getListCellRendererComponent(JList list, // the list
      Object value, // value to display
      int index, // cell index
      boolean isSelected, // is selected
      boolean cellHasFocus) // does the cell have focus
  {
    ColorItem itm = (ColorItem) value;
    // This comparison is case-sensitive, so an item whose value is "transparent" takes the swatch
    // branch and uses its own colour.
    if (itm.getValue().equals("Transparent")) {
      this.setIcon(transparentIcon);
    } else {
      colorIcon.setColor(itm.getColor());
      this.setIcon(colorIcon);
    }
    this.setText(itm.toString());
    this.setOpaque(true);
    // Each call resets the layout and adds the label again. Adding a component to its current
    // parent removes it first, so the panel still holds a single child.
    panel.setLayout(new BorderLayout());
    panel.add(this, BorderLayout.CENTER);
    this.setHorizontalAlignment(SwingConstants.LEFT);

    if (isSelected) {
      this.setForeground(UIManager.getColor("List.selectionForeground"));
      this.setBackground(UIManager.getColor("List.selectionBackground"));
    } else {
      this.setForeground(UIManager.getColor("List.foreground"));
      this.setBackground(UIManager.getColor("List.background"));
    }
    return panel;
  }
}
