/*
 * Draws each list row with this one JLabel. The label shows a ListItemModel's display name and
 * icon, in the list's selection or normal colors, with the list's font and enabled state.
 */
package guitools.swing.component.common.list;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * MyListCellRenderer.java
 */
public class MyListCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * <code>serialVersionUID</code> 
     */
    private static final long serialVersionUID = -1457935307265892688L;

    public Component getListCellRendererComponent (
    		JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
    	// Every value must be a ListItemModel; any other object makes this cast throw.
    	ListItemModel item = (ListItemModel) value;
        String label = item.getDisplayName();
        Icon icon = item.getIcon();
        setText (label);
        setIcon (icon);

        if (isSelected) {
            setBackground (list.getSelectionBackground());
            setForeground (list.getSelectionForeground());
        } else {
            setBackground (list.getBackground());
            setForeground (list.getForeground());
        }

        // Two pixels of padding above and below and five at each side; a new border is created on
        // every call.
        setBorder (new EmptyBorder (2, 5, 2, 5));
        setEnabled (list.isEnabled());
        setFont (list.getFont());
        // Set opaque so the background color is actually painted, because a JLabel is not opaque
        // by default.
        setOpaque (true);
        return this;
    }
}
