/*
 * Renders a list cell whose value is a Vector of group names as a panel of labels, each with the
 * name under its group icon from a ParseTemplate read from the default template file. The same
 * panel serves every cell, so each call clears and refills it.
 */
package com.mirevo.designer.template;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class TemplateCellRenderer extends JPanel implements ListCellRenderer {
    private ParseTemplate templates = new ParseTemplate();

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        // The value must be a Vector; anything else throws ClassCastException.
        Vector vector = (Vector) value;
        removeAll();
        for (int i = 0; i < vector.size(); i++) {
            String content = vector.get(i).toString();
            JLabel label = new JLabel();
            label.setText(content);
            label.setIcon(templates.getGroupIcon(content));
            // Colours go on the panel, not the labels, and are set again for each label with the
            // same result.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setOpaque(true);
            label.setVerticalTextPosition(JLabel.BOTTOM);
            label.setHorizontalTextPosition(JLabel.CENTER);
            // The labels of the previous render were removed above, so the panel shows this cell's
            // names only.
            this.add(label);
        }
        return this;
    }
}
