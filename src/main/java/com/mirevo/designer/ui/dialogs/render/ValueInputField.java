/*
 * Value field of a render panel, offered as a text field or a combo box. With an icon, each combo
 * entry is drawn with that icon, and the combo becomes editable only while its second entry is
 * selected. In state 0, the first combo entry means no value.
 */
package com.mirevo.designer.ui.dialogs.render;

import guitools.swing.component.properties.TextFieldComboBoxPanel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ValueInputField extends TextFieldComboBoxPanel {

    private static final long serialVersionUID = -8250527173273129753L;
    /**
     * On by default, so setComboBoxEditor sets the tooltip (null unless setShowTip gave one)
     * unless setShowTip turned it off first.
     */
    private boolean showTip = true;
    private String tip = null;

    private TextFieldComboBoxRenderer renderer = new TextFieldComboBoxRenderer();
    /**
     * Shared by every combo cell, set when an icon is given to setComboBoxEditor.
     */
    Icon icon;

    public void setShowTip(boolean showTip, String tip) {
        this.showTip = showTip;
        this.tip = tip;
    }

    /**
     * Call setShowTip first, since the tooltip is set here. Only the icon form installs the icon
     * renderer and the editable toggle.
     */
    public void setComboBoxEditor(Vector editorList, Icon icon) {
        super.setComboBoxEditor(editorList);
        if (icon != null) {
            this.icon = icon;
            ((JComboBox) comboBoxField).setRenderer(renderer);
            ((JComboBox) comboBoxField).addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ie) {
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        // Only entry 1 accepts typed text; selecting any other entry makes the
                        // combo read-only again.
                        if (((JComboBox) comboBoxField).getSelectedIndex() == 1) {
                            ((JComboBox) comboBoxField).setEditable(true);
                        } else {
                            ((JComboBox) comboBoxField).setEditable(false);
                        }
                    }
                }
            });
        }
        if (showTip) {
            comboBoxField.setToolTipText(tip);
        }
    }

    public void setComboBoxEditor(Vector editorList) {
        setComboBoxEditor(editorList, null);
    }

    public void setSelectIndex(int i) {
        ((JComboBox) comboBoxField).setSelectedIndex(i);
    }

    /**
     * In state 0 the combo's first entry yields null; any other entry, and the other state, return
     * the base class's value.
     */
    public Object getCurrentValue() {
        if (getCurrentState() == 0) {
            if (((JComboBox) comboBoxField).getSelectedIndex() != 0)
                return super.getCurrentValue();
            else
                return null;
        } else {
            return super.getCurrentValue();
        }
    }

    /**
     * Draws each combo entry as an opaque label with the shared icon and the entry's text, using
     * the list's selection colours for the selected entry.
     */
    class TextFieldComboBoxRenderer extends JLabel implements ListCellRenderer {

        private static final long serialVersionUID = 1L;

        public TextFieldComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setIcon(icon);
            setText(value.toString());
            return this;
        }

        public Object getCurrentText() {
            return getText();
        }

        public void setCurrentText(Object obj) {
            setText(obj.toString());
        }
    }

}
