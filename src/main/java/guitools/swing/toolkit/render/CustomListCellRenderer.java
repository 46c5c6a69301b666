package guitools.swing.toolkit.render;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Describes the visual representation of tree node items in a list.
 */
public class CustomListCellRenderer extends JLabel implements ListCellRenderer {

  private static final long serialVersionUID = -2095760649729197736L;

  /** Specifes the icon of each tree item. */
  private JLabel iconLabel;

  /** A panel that holds the icon label and the text label of a cell. */
  private JPanel panel;

  /**
   * Constructs an instance of the <code>CustomListCellRenderer</code>.
   */
  public CustomListCellRenderer() {
    initComponents();
  }

  private void initComponents() {
    panel = new mypanel();
    BorderLayout bl = new BorderLayout();
    bl.setHgap(4);
    // A 4 pixel horizontal gap separates the icon from the text.
    panel.setLayout(bl);

    iconLabel = new JLabel();
    iconLabel.setOpaque(true);
  }

  /**
   * Panel that reports a 4 pixel left inset through insets(), the older form of getInsets().
   */
  private class mypanel extends JPanel {
    private static final long serialVersionUID = 2473886755089458091L;

    public Insets insets() {
      return new Insets(0, 4, 0, 0);
    }
  }

  /**
   * Assembles the cell representation of a tree node.
   * 
   * @param list
   *          the <code>JList</code> the renderer is painting to.
   * @param value
   *          the value returned by <code>list.getModel().getElementAt(index)</code>
   * @param index
   *          the cell's index.
   * @param isSelected
   *          true if the specified cell is currently selected.
   * @param cellHasFocus
   *          if the specified cell has the focus.
   * @return a component whose <code>paint()</code> method will render the specified value.
   */
  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    // For a null value nothing is configured, and the panel is returned as it was left by the
    // previous call.
    if (value != null) {
      // Non-null values must be ETreeNode instances, or this cast throws ClassCastException.
      setText(((ETreeNode) value).getNodeText());

      // The panel and the icon always use the unselected background, so only the text label shows
      // the selection highlight.
      panel.setBackground(list.getBackground());
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      iconLabel.setIcon(((ETreeNode) value).getNodeIcon());
      iconLabel.setBackground(list.getBackground());
      iconLabel.setForeground(list.getForeground());

      setEnabled(list.isEnabled());
      setFont(list.getFont());
      setOpaque(true);
      setHorizontalAlignment(SwingConstants.LEFT);
      setVerticalAlignment(SwingConstants.BOTTOM);
      // Re-adding each time is harmless, because adding a component already in the container
      // replaces its earlier position.
      panel.add(iconLabel, BorderLayout.WEST);
      panel.add(this, BorderLayout.CENTER);
    }
    return panel;
  }
}
