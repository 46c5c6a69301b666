package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.mirevo.dataservice.expression.ExpressionFactoryImpl;

import jet.dataengine.api.expression.IExpression;

import org.junit.Test;

public class ChartConditionalFillAdvanceTableCellEditorTest {
    /** A click on the fill of a condition row, whose cells hold the condition: it is not edited as the Other row is. */
    @Test(timeout = 20000)
    public void aConditionRowIsNotEditedAsTheOtherRow() throws Exception {
        final ChartConditionalFillInfomation other = new ChartConditionalFillInfomation("Other", "", "", null);
        final IExpression condition = new ExpressionFactoryImpl(null, null, null, null, null, 0).createConstant("10");
        final AtomicBoolean edited = new AtomicBoolean();
        SwingUtilities.invokeAndWait(() -> {
            JTable table = new JTable(new DefaultTableModel(new Object[][] { { other, other, other },
                    { condition, condition, condition } }, new Object[] { "Condition", "Fill", "Transparency" }));
            table.setDefaultEditor(Object.class, new ChartConditionalFillAdvanceTableCellEditor(new JTextField()));
            edited.set(table.editCellAt(1, 1));
        });
        assertFalse(edited.get());
    }
}
