package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Edits the size, margins and orientation of a page. Values are shown in the option unit (0 inch,
 * 1 centimeter) with the option's number of fraction digits; OK writes them back to the given
 * page info, which getPageInfo returns.
 */
public class PageSetupDialog extends CommonContainer implements ActionListener {
    private int unit;
    private int fraction;
    private PageInfo pageInfo;
    private boolean isOk = false;
    /** The orientation that the width and height fields show. */
    private boolean landscape;

    private JTextField widthField;
    private JTextField heightField;
    private JTextField topField;
    private JTextField bottomField;
    private JTextField leftField;
    private JTextField rightField;
    private JRadioButton portraitRBtn;
    private JRadioButton landscapeRBtn;
    private JButton okBtn;
    private JButton cancelBtn;

    public PageSetupDialog(Container parent, int unit, int fraction, PageInfo pageInfo) {
        super(parent);
        this.unit = unit;
        this.fraction = fraction;
        this.pageInfo = pageInfo;

        ((JLabel) d.getElement("unitLabel")).setText(JDesgResource.getLabel(unit == 1 ? "Centimeter" : "Inch"));
        widthField = (JTextField) d.getElement("widthField");
        heightField = (JTextField) d.getElement("heightField");
        topField = (JTextField) d.getElement("topField");
        bottomField = (JTextField) d.getElement("bottomField");
        leftField = (JTextField) d.getElement("leftField");
        rightField = (JTextField) d.getElement("rightField");
        portraitRBtn = (JRadioButton) d.getElement("portraitRBtn");
        landscapeRBtn = (JRadioButton) d.getElement("landscapeRBtn");
        ButtonGroup group = new ButtonGroup();
        group.add(portraitRBtn);
        group.add(landscapeRBtn);
        portraitRBtn.addActionListener(this);
        landscapeRBtn.addActionListener(this);
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);

        widthField.setText(toText(pageInfo.width));
        heightField.setText(toText(pageInfo.height));
        topField.setText(toText(pageInfo.top));
        bottomField.setText(toText(pageInfo.bottom));
        leftField.setText(toText(pageInfo.left));
        rightField.setText(toText(pageInfo.right));
        // Only orientation 1 is landscape. Any other value shows as portrait and is written back
        // as 0 on OK.
        landscapeRBtn.setSelected(pageInfo.orientation == 1);
        portraitRBtn.setSelected(pageInfo.orientation != 1);
        // landscape starts out matching the buttons, so the first toggle swaps the fields only on
        // a real change.
        landscape = pageInfo.orientation == 1;
    }

    public void show() {
        d.showDialog();
    }

    private String toText(int value) {
        double v = unit == 1 ? Unit.convertUnitToCentimeter(value) : Unit.convertUnitToInch(value);
        // Rounds half up to fraction digits: 2.125 with fraction 2 shows as "2.13". new
        // BigDecimal(double) keeps the exact binary value, so a half that is not exact in binary
        // may round down.
        return new BigDecimal(v).setScale(fraction, BigDecimal.ROUND_HALF_UP).toString();
    }

    private int toUnit(JTextField field) {
        // Empty or non-numeric text throws NumberFormatException. Negatives are made to throw the
        // same exception, so the caller shows one message for both.
        double v = Double.parseDouble(field.getText().trim());
        if (v < 0)
            throw new NumberFormatException(field.getText());
        return unit == 1 ? Unit.convertCentimeterToUnit(v) : Unit.convertInchToUnit(v);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Turning the paper swaps its width and height.
        if (e.getSource() == portraitRBtn || e.getSource() == landscapeRBtn) {
            // The listener fires even when the already selected button is clicked again. Comparing
            // with landscape keeps that click from swapping the fields.
            if (landscapeRBtn.isSelected() != landscape) {
                String width = widthField.getText();
                widthField.setText(heightField.getText());
                heightField.setText(width);
                landscape = !landscape;
            }
            return;
        }
        if (e.getSource() == okBtn) {
            int width, height, top, bottom, left, right;
            // All six fields are parsed before anything is written. A single bad value leaves
            // pageInfo unchanged and the dialog open.
            try {
                width = toUnit(widthField);
                height = toUnit(heightField);
                top = toUnit(topField);
                bottom = toUnit(bottomField);
                left = toUnit(leftField);
                right = toUnit(rightField);
            } catch (NumberFormatException ex) {
                ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("INVALID_NUMBER"));
                return;
            }
            // The margins must leave room. A left plus right equal to the width is refused too,
            // and so is a top plus bottom equal to the height.
            if (left + right >= width || top + bottom >= height) {
                ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("MARGIN_TOO_LARGE"));
                return;
            }
            // pageInfo is changed in place only here. After Cancel it is untouched, and
            // getPageInfo returns the same object either way.
            pageInfo.width = width;
            pageInfo.height = height;
            pageInfo.top = top;
            pageInfo.bottom = bottom;
            pageInfo.left = left;
            pageInfo.right = right;
            pageInfo.orientation = landscapeRBtn.isSelected() ? 1 : 0;
            isOk = true;
        }
        d.getDialog().dispose();
    }

    public boolean isOk() {
        return isOk;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
