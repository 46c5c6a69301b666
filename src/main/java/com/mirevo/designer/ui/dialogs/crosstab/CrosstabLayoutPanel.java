package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.dialogs.wizard.AbstractWizardPagePanel;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.report.JetRptCTCrossTab;

/**
 * Layout page of the crosstab wizard: direction, where totals go, which totals are suppressed and
 * which headers repeat. Subtotals exist only with more than one row or column field, so their
 * boxes are enabled from the data page.
 */
public class CrosstabLayoutPanel extends AbstractWizardPagePanel implements IReportWizardPanelable {
    private JCheckBox verticalCkBox;
    private JCheckBox columnTotalLeftCkBox;
    private JCheckBox rowTotalTopCkBox;
    private JCheckBox suppressRowGrandTotalCkBox;
    private JCheckBox suppressColumnGrandTotalCkBox;
    private JCheckBox suppressRowSubtotalCkBox;
    private JCheckBox suppressColumnSubtotalCkBox;
    private JCheckBox repeatColumnHeaderCkBox;
    private JCheckBox repeatAggregationCkBox;
    private JCheckBox outsideTitleCkBox;
    private CrosstabDataTransferInfoListener dataListener;

    public CrosstabLayoutPanel(Container parent) {
        super(parent);
        verticalCkBox = (JCheckBox) d.getElement("verticalCkBox");
        columnTotalLeftCkBox = (JCheckBox) d.getElement("columnTotalLeftCkBox");
        rowTotalTopCkBox = (JCheckBox) d.getElement("rowTotalTopCkBox");
        suppressRowGrandTotalCkBox = (JCheckBox) d.getElement("suppressRowGrandTotalCkBox");
        suppressColumnGrandTotalCkBox = (JCheckBox) d.getElement("suppressColumnGrandTotalCkBox");
        suppressRowSubtotalCkBox = (JCheckBox) d.getElement("suppressRowSubtotalCkBox");
        suppressColumnSubtotalCkBox = (JCheckBox) d.getElement("suppressColumnSubtotalCkBox");
        repeatColumnHeaderCkBox = (JCheckBox) d.getElement("repeatColumnHeaderCkBox");
        repeatAggregationCkBox = (JCheckBox) d.getElement("repeatAggregationCkBox");
        outsideTitleCkBox = (JCheckBox) d.getElement("outsideTitleCkBox");
        // The subtotal boxes start disabled and unchecked until enterProcess reads the data page.
        setRowSubtotalState(false);
        setColumnSubtotalState(false);
    }

    /**
     * Shows the layout of the crosstab being edited.
     */
    public void setCrosstab(JetRptCTCrossTab crosstab) {
        verticalCkBox.setSelected(crosstab.verticalLayout.get());
        columnTotalLeftCkBox.setSelected(crosstab.columnTotalOnLeft.get());
        rowTotalTopCkBox.setSelected(crosstab.rowTotalOnTop.get());
    }

    /**
     * The data page, whose row and column fields decide which subtotals exist.
     */
    public void setCrosstabDataTransferInfoListen(CrosstabDataTransferInfoListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setRowSubtotalState(boolean enable) {
        suppressRowSubtotalCkBox.setEnabled(enable);
        // Disabling also clears the box, so a suppress setting that cannot apply is collected as
        // false.
        if (!enable)
            suppressRowSubtotalCkBox.setSelected(false);
    }

    public void setColumnSubtotalState(boolean enable) {
        suppressColumnSubtotalCkBox.setEnabled(enable);
        // Disabling also clears the box, so a suppress setting that cannot apply is collected as
        // false.
        if (!enable)
            suppressColumnSubtotalCkBox.setSelected(false);
    }

    /**
     * Writes all ten boxes into the set's attributes, with false for a disabled subtotal box.
     */
    public void collectComponentInfo(IECrosstabSet crosstabSet) {
        Map map = crosstabSet.getAttributes();
        CrosstabConstants.setVerticalLayout(map, verticalCkBox.isSelected());
        CrosstabConstants.setColumnTotalOnLeft(map, columnTotalLeftCkBox.isSelected());
        CrosstabConstants.setRowTotalOnTop(map, rowTotalTopCkBox.isSelected());
        CrosstabConstants.setSuppressRowGrandTotal(map, suppressRowGrandTotalCkBox.isSelected());
        CrosstabConstants.setSuppressColumnGrandTotal(map, suppressColumnGrandTotalCkBox.isSelected());
        CrosstabConstants.setSuppressRowSubtotal(map, suppressRowSubtotalCkBox.isSelected());
        CrosstabConstants.setSuppressColumnSubtotal(map, suppressColumnSubtotalCkBox.isSelected());
        CrosstabConstants.setRepeatColumnHeader(map, repeatColumnHeaderCkBox.isSelected());
        CrosstabConstants.setRepeatAggragation(map, repeatAggregationCkBox.isSelected());
        CrosstabConstants.setOutsideTitle(map, outsideTitleCkBox.isSelected());
    }

    public JPanel getPanel() {
        return d.getPanel();
    }

    public boolean canEnter() {
        return true;
    }

    /**
     * Subtotals are offered when the data page has more than one row or column field.
     */
    public void enterProcess() {
        // Without a data page, the boxes keep their current state.
        if (dataListener != null) {
            // One row field leaves row subtotals off; two or more enable the box. true asks for
            // the row fields, false for the columns.
            setRowSubtotalState(dataListener.getRowColVec(true).size() > 1);
            setColumnSubtotalState(dataListener.getRowColVec(false).size() > 1);
        }
    }

    public boolean canLeave() {
        return true;
    }

    public void leaveProcess() {
    }

    public String getPanelDescription() {
        return JDesgResource.getMessage("WZD_CROSSTAB_LAYOUT_DESC");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_CROSSTAB_LAYOUT");
    }

    public void clearMem() {
        // After this, enterProcess no longer changes the subtotal boxes.
        dataListener = null;
    }
}
