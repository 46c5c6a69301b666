package guitools.swing.toolkit.render;

import guitools.swing.component.menu.ToolBarButtonConstants;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Plain text list renderer that is wrapped in a panel and uses the list's own colours.
 */
public class ComboBoxRenderer extends JLabel implements ListCellRenderer,
    ToolBarButtonConstants {

  private static final long serialVersionUID = -943779437586925913L;
  private JPanel panel = new JPanel();

  public Component getListCellRendererComponent(JList list, // the list
      Object value, // value to display
      int index, // cell index
      boolean isSelected, // is selected
      boolean cellHasFocus) // does the cell have focus
  {
    // A null entry, such as an empty combo box selection, is shown as empty text.
    this.setText(value == null ? "" : value.toString());
    this.setOpaque(true);
    panel.setLayout(new BorderLayout());
    panel.add(this, BorderLayout.CENTER);
    this.setHorizontalAlignment(SwingConstants.LEFT);

    if (isSelected) {
      this.setBackground(list.getSelectionBackground());
      this.setForeground(list.getSelectionForeground());
    } else {
      this.setBackground(list.getBackground());
      this.setForeground(list.getForeground());
    }
    // The tooltip shows the full text, so entries clipped by a narrow list can still be read.
    panel.setToolTipText(value == null ? null : value.toString());

    return panel;
  }
}
