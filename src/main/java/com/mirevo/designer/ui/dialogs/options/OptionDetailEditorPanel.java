package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.options.IOptionGroup;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import jet.controls.JetUnitNumber;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for the report editor: grid, snapping, ruler, guidelines, margins, paragraph marks,
 * and the measuring unit with its fraction digits.
 */
public class OptionDetailEditorPanel extends CommonContainer implements IOptionDetailPanel {
    private ReportOption reportOption = ReportOption.getOption();
    private JCheckBox gridCkBox;
    private JTextField gridSizeField;
    private JCheckBox snapCkBox;
    private JCheckBox rulerCkBox;
    private JCheckBox guidelineCkBox;
    private JCheckBox marginCkBox;
    private JCheckBox paragraphCkBox;
    private JComboBox unitCbBox;
    private JTextField fractionField;
    private JButton setDefaultButton;

    public OptionDetailEditorPanel(Container parentDialog, IOptionGroup optionGroup) {
        super(parentDialog);
        gridCkBox = (JCheckBox) d.getElement("gridCkBox");
        gridSizeField = (JTextField) d.getElement("gridSizeField");
        snapCkBox = (JCheckBox) d.getElement("snapCkBox");
        rulerCkBox = (JCheckBox) d.getElement("rulerCkBox");
        guidelineCkBox = (JCheckBox) d.getElement("guidelineCkBox");
        marginCkBox = (JCheckBox) d.getElement("marginCkBox");
        paragraphCkBox = (JCheckBox) d.getElement("paragraphCkBox");
        unitCbBox = (JComboBox) d.getElement("unitCbBox");
        fractionField = (JTextField) d.getElement("fractionField");
        setDefaultButton = (JButton) d.getElement("setDefaultBtn");
    }

    public void getValue() {
        gridCkBox.setSelected(reportOption.isGridShow());
        // The grid size is shown in the unit of the page, as the Grid Size dialog shows it.
        gridSizeField.setText(JetUnitNumber.getUnit(reportOption.getGridSize(), reportOption.getUnit(), reportOption.getFraction()));
        snapCkBox.setSelected(reportOption.isSnapToGridShow());
        rulerCkBox.setSelected(reportOption.isRulerShow());
        guidelineCkBox.setSelected(reportOption.isGuidelineShow());
        marginCkBox.setSelected(reportOption.isMarginShow());
        paragraphCkBox.setSelected(reportOption.isParagraphMarkShow());
        int unit = reportOption.getUnit();
        // The unit is stored as a combo box index; a value out of range leaves the selection
        // unchanged.
        if (unit >= 0 && unit < unitCbBox.getItemCount())
            unitCbBox.setSelectedIndex(unit);
        fractionField.setText(String.valueOf(reportOption.getFraction()));
    }

    public boolean setValue() {
        int gridSize, fraction;
        try {
            // The text is read in the unit stored before this call, as getValue showed it. The
            // unit chosen in the combo box is saved only further down. If the unit and the grid
            // size are changed together, the size is still read in the old unit.
            gridSize = JetUnitNumber.convertToUnit(gridSizeField.getText(), reportOption.getUnit());
            fraction = Integer.parseInt(fractionField.getText().trim());
        } catch (NumberFormatException e) {
            // A failure in either field rejects both.
            gridSize = fraction = -1;
        }
        // The grid size must be positive, while a fraction of zero is allowed. Nothing is stored
        // when either check fails.
        if (gridSize <= 0 || fraction < 0) {
            ShowMessageDialog.showMessageDialog(d.getPanel(), JDesgResource.getMessage("INVALID_NUMBER"));
            return false;
        }
        reportOption.setGrid(gridSize, gridCkBox.isSelected());
        reportOption.setSnapToGridShow(snapCkBox.isSelected());
        reportOption.setRuler(rulerCkBox.isSelected());
        reportOption.setGuideline(guidelineCkBox.isSelected());
        reportOption.setMarginShow(marginCkBox.isSelected());
        reportOption.setParagraphMark(paragraphCkBox.isSelected());
        if (unitCbBox.getSelectedIndex() >= 0)
            reportOption.setUnit(unitCbBox.getSelectedIndex());
        reportOption.setFraction(fraction);
        return true;
    }

    public JPanel getPanel() {
        return d.getPanel();
    }

    public void setVisible(boolean b) {
        d.getPanel().setVisible(b);
    }

    public JButton getSetDefaultBtn() {
        return setDefaultButton;
    }
}
