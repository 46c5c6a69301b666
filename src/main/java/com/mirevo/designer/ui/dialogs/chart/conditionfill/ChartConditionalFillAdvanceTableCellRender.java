/*
 * Renders the cells of the conditional fill table. Row 0 is the fallback "Other" row, whose value
 * is a ChartConditionalFillInfomation: column 0 shows the grey label "Other", column 1 shows a
 * fill chooser set to its pattern, and column 2 shows its transparency as a whole percentage. The
 * other rows show an IExpression as the SQL text from the IRefreshSQL, with a field icon and
 * tooltip, or an IBasicRenderModel with its icon. Foreground and background colours follow the
 * table's selection state before any per-cell change.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.conditionformat.IRefreshSQL;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;

import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.fill.ChartFillChooser;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import jet.dataengine.api.expression.IExpression;

public class ChartConditionalFillAdvanceTableCellRender extends SelectCellRenderer {

    private static final long serialVersionUID = 4652409559981736135L;

    /**
     * One chooser is shared by every column-1 cell of row 0; each call only resets its pattern.
     */
    private ChartFillChooser fillChooser = new ChartFillChooser();
    private IRefreshSQL refreshSql;

    public ChartConditionalFillAdvanceTableCellRender(IRefreshSQL iRefreshSQL) {
        super();
        fillChooser.setFillPattern(null);
        refreshSql = iRefreshSQL;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The renderer component is reused for every cell, so colours are reset on each call; a
        // cell that is either selected or focused gets the selection colours.
        if (!isSelected && !hasFocus) {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        } else {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        if (row == 0) {
            ChartConditionalFillInfomation infomation = (ChartConditionalFillInfomation) value;
            ChartFillPattern pattern = infomation.getPattern();
            // Cleared because the previous cell drawn with this component may have left a field
            // icon or tooltip.
            setIcon(null);
            setToolTipText(null);
            if (column == 0) {
                setText("Other");
                Color color = Color.gray;
                setForeground(color);
                return this;
            }
            if (column == 1) {
                fillChooser.setFillPattern(pattern);
                return fillChooser;
            }
            // A row-0 cell in any column past 2 falls through and keeps the text set by the
            // superclass.
            if (column==2) {
                float floatetValue = infomation.getTransparency();
                float percent = floatetValue * 100;
                // The cast truncates rather than rounds, so a transparency of 0.375 gives 37.5 and
                // shows "37%".
                setText(((int) percent) + "" + "%");
                return this;
            }
        } else {
            if (value instanceof IExpression) {
                String expSQLStatement = refreshSql.getExpSQLStatement((IExpression) value, true);
                setText(expSQLStatement);
                setIcon(IWebActionConst.DbFieldIcon);
                setToolTipText(expSQLStatement);
            } else if (value instanceof IBasicRenderModel) {
                // Keeps the text the superclass call already set from the value; only the icon
                // comes from the model.
                setText(getText());
                IBasicRenderModel brm = (IBasicRenderModel) value;
                if (brm.getIcon() != null) {
                    setIcon(brm.getIcon());
                }
            }
        }
        return this;
    }

}
