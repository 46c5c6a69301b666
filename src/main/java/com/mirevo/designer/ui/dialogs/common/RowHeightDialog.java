package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Asks for the height of a table row or the width of a table column, in pixels. The dialog is
 * modal and shows from the constructor.
 */
public class RowHeightDialog extends CommonContainer implements ActionListener {
    public static final int HEIGHT = 0;
    public static final int WIDTH = 1;

    private JTextField valueField;
    private JButton okBtn;
    private JButton cancelBtn;
    private int pixelValue;
    private boolean isOK = false;

    /**
     * @param type HEIGHT or WIDTH
     * @param value the current height or width in report units
     */
    public RowHeightDialog(Container parent, int type, int value) {
        super(parent);
        // Any type other than WIDTH is treated as HEIGHT.
        d.getDialog().setTitle(JDesgResource.getLabel(type == WIDTH ? "Column_Width" : "Row_Height"));
        ((JLabel) d.getElement("valueLabel")).setText(JDesgResource.getLabel(type == WIDTH ? "Width_Pixel" : "Height_Pixel"));
        // The start value is converted from report units to pixels. After OK, pixelValue holds the
        // typed pixels; otherwise it keeps this converted value.
        pixelValue = Unit.convertUnitToPixel(value);
        valueField = (JTextField) d.getElement("valueField");
        valueField.setText(String.valueOf(pixelValue));
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        // The dialog is modal, so the result is ready when the constructor returns.
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okBtn) {
            try {
                int v = Integer.parseInt(valueField.getText().trim());
                // Zero and negatives are refused like non-numbers. The message leaves the dialog
                // open for another try.
                if (v <= 0)
                    throw new NumberFormatException();
                pixelValue = v;
            } catch (NumberFormatException ex) {
                ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("INVALID_NUMBER"));
                return;
            }
            isOK = true;
        }
        d.getDialog().dispose();
    }

    public boolean isOK() {
        return isOK;
    }

    /**
     * The height or width entered, in pixels.
     */
    public int getPixelValue() {
        return pixelValue;
    }

    /**
     * The value entered, in pixels, for a column width.
     */
    public int getContrastPixelValue() {
        // Returns the same value as getPixelValue, with no conversion.
        return pixelValue;
    }
}
