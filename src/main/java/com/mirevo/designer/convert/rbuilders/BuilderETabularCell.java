/*
 * Builds the designer component for one cell of a tabular grid, placed using row heights, column
 * widths and gaps that the owning tabular builder sets before calling build. build sets up the
 * cell's editor and its listeners, then computes the cell's bounds from its start row and column
 * and its span. It then resolves background, borders and padding, falling back to the parent
 * tabular model where the cell sets nothing. Data-binding calls are answered from the cell model.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EBorderProperty;
import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.border.EBorder;

import java.awt.Color;

import jet.report.JetRptDataContainer;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

public class BuilderETabularCell extends AbstactBuilderELayerContainer implements EComponentConstants, IDataContainerPeer {
    /**
     * The gaps and grid arrays come from the setters and are read by build to place the cell.
     */
    private int horizontalGap = 0;
    private int verticalGap = 0;
    private int[] rowHeights = null;
    private int[] columnWidths = null;
    private Mediator mediator;

    public BuilderETabularCell(JetRptTabularCell tabularCellModel, IModelToECompManager m, Mediator mediator) {
        super(null, m, tabularCellModel);
        this.mediator = mediator;
    }

    public void build() {
        ETabularCell cell = new ETabularCell(this);
        component = cell;

        // The cell's editor shows paragraph end marks according to the report option and gets the
        // cell model's qualified name as its ID and the shared mediator; an EEditorManager then
        // binds its listeners.
        EEditor editor = cell.getLayer().getEditor();
        editor.setIsShowParagraphEndMark(ReportOption.getOption().isParagraphMarkShow());
        editor.setAdjustGridSize(-1);
        editor.setID(model.getQualifyName());
        editor.setMediator(mediator);

        EEditorManager edManager = new EEditorManager(editor);
        edManager.bindListeners();

        // x starts at one gap and adds each preceding column's width plus its trailing gap. For
        // example, hgap 2, widths 50, 60, 70 and startX 2 give x = 2 + 52 + 62 = 116; y is found
        // the same way from the rows.
        int x = horizontalGap;
        int y = verticalGap;
        int startX = ((JetRptTabularCell)getModel()).startX.get();
        int startY = ((JetRptTabularCell)getModel()).startY.get();
        int gridWidth = ((JetRptTabularCell)getModel()).gridWidth.get();
        int gridHeight = ((JetRptTabularCell)getModel()).gridHeight.get();

        // A span of n grid units also covers the n-1 gaps inside it. For example, gridWidth 2 from
        // startX 1 with the widths above gives 2 + 60 + 70 = 132.
        int width = (gridWidth - 1) * horizontalGap;
        int height = (gridHeight - 1) * verticalGap;

        for (int k = 0; k < startX; k++) {
            x = x + columnWidths[k] + horizontalGap;
        }
        for (int k = 0; k < startY; k++) {
            y = y + rowHeights[k] + verticalGap;
        }

        for (int k = 0; k < gridWidth; k++) {
            width += columnWidths[startX + k];
        }
        for (int k = 0; k < gridHeight; k++) {
            height += rowHeights[startY + k];
        }

        cell.setBounds(x, y, width, height);

        Color backColor = cellBackground((JetRptTabularCell) getModel());

        // With no color of its own and none from the table, the cell stays transparent.
        if (backColor == null) {
            cell.setOpaque(false);
        } else {
            cell.setBackground(backColor);
        }

        // sides: 2 = left, 4 = top, 8 = right, 16 = bottom
        EBorderProperty top = cellBorder(((JetRptTabularCell) getModel()), 4, new EBorderProperty());
        EBorderProperty left = cellBorder(((JetRptTabularCell) getModel()), 2, new EBorderProperty());
        EBorderProperty right = cellBorder(((JetRptTabularCell) getModel()), 8, new EBorderProperty());
        EBorderProperty bottom = cellBorder(((JetRptTabularCell) getModel()), 16, new EBorderProperty());

        cell.setBorder(new EBorder(top, left, right, bottom));

        // Padding on each side is the parent tabular's padding for that side plus the resolved
        // border size. For example, a table top padding of 3 and a top border of 1 give 4.
        int topPadding = cellPadding((JetRptTabularCell) getModel(), 4) + top.size;
        int botPadding = cellPadding((JetRptTabularCell) getModel(), 16) + bottom.size;
        int leftPadding = cellPadding((JetRptTabularCell) getModel(), 2) + left.size;
        int rightPadding = cellPadding((JetRptTabularCell) getModel(), 8) + right.size;
        cell.setCellPadding(topPadding, leftPadding, rightPadding, botPadding);
        
        // The grid position and span are also stored on the cell component itself.
        cell.startX = startX;
        cell.startY = startY;
        cell.gridWidth = gridWidth;
        cell.gridHeight = gridHeight;
    }

    /**
     * Returns the cell's own back color, or the parent tabular's when the cell has none; the
     * result can still be null.
     */
    private Color cellBackground(JetRptTabularCell tabularCell) {
        if (tabularCell.backColor.get() == null) {  // background falls back to the table's
            return ((JetRptTabular) tabularCell.getParent()).backColor.get();
        } else {
            return tabularCell.backColor.get();
        }
    }

    /**
     * Resolves one side (4 top, 16 bottom, 2 left, 8 right) in three steps. The cell's own width,
     * color and style are used when its width is non-zero; otherwise the parent tabular's values
     * for that side are used. If that width is also 0, the side becomes a black line of size 1
     * with style -1.
     */
    private EBorderProperty cellBorder(JetRptTabularCell model, int direct, EBorderProperty border) {
        switch (direct) {
            case 4:
                if (model.topBorderWidth.get() == 0) {  // border's size is from table's
                    border = tableBorder((JetRptTabular) model.getParent(), direct, border);
                } else {
                    border.size = model.topBorderWidth.get();
                    border.color = model.topBorderColor.get();
                    border.style = model.top.intValue();
                }
                break;
            case 16:
                if (model.bottomBorderWidth.get() == 0) {  // border's size is from table's
                    border = tableBorder((JetRptTabular) model.getParent(), direct, border);
                } else {
                    border.size = model.bottomBorderWidth.get();
                    border.color = model.bottomBorderColor.get();
                    border.style = model.bottom.intValue();
                }
                break;
            case 2:
                if (model.leftBorderWidth.get() == 0) {  // border's size is from table's
                    border = tableBorder((JetRptTabular) model.getParent(), direct, border);
                } else {
                    border.size = model.leftBorderWidth.get();
                    border.color = model.leftBorderColor.get();
                    border.style = model.left.intValue();
                }
                break;
            case 8:
                if (model.rightBorderWidth.get() == 0) {  // border's size is from table's
                    border = tableBorder((JetRptTabular) model.getParent(), direct, border);
                } else {
                    border.size = model.rightBorderWidth.get();
                    border.color = model.rightBorderColor.get();
                    border.style = model.right.intValue();
                }
                break;
        }

        if (border.size == 0) {  // no border set: use a default black line
            border.color = Color.black;
            border.size = 1;
            border.style = -1;
        }

        return border;
    }

    /**
     * Copies the parent tabular's width, color and style for one side into border, with no default
     * for a zero width; cellBorder applies that default afterwards.
     */
    private EBorderProperty tableBorder(JetRptTabular tabularModel, int direct, EBorderProperty border) {
        switch (direct) {
            case 4:
                border.size = tabularModel.topBorderWidth.get();
                border.color = tabularModel.topBorderColor.get();
                border.style = tabularModel.top.intValue();
                break;
            case 16:
                border.size = tabularModel.bottomBorderWidth.get();
                border.color = tabularModel.bottomBorderColor.get();
                border.style = tabularModel.bottom.intValue();
                break;
            case 2:
                border.size = tabularModel.leftBorderWidth.get();
                border.color = tabularModel.leftBorderColor.get();
                border.style = tabularModel.left.intValue();
                break;
            case 8:
                border.size = tabularModel.rightBorderWidth.get();
                border.color = tabularModel.rightBorderColor.get();
                border.style = tabularModel.right.intValue();
                break;
        }
        return border;
    }

    /**
     * Returns the tabular's padding for the side code, or 0 for any other code.
     */
    private int tablePadding(JetRptTabular tabularModel, int direct) {
        switch (direct) {
            case 4:
                return tabularModel.topPadding.get();
            case 16:
                return tabularModel.bottomPadding.get();
            case 2:
                return tabularModel.leftPadding.get();
            case 8:
                return tabularModel.rightPadding.get();
        }
        return 0;
    }

    /**
     * Padding is taken from the parent tabular only; the cell model supplies just the link to that
     * parent.
     */
    private int cellPadding(JetRptTabularCell model, int direct) {
        JetRptTabular tabular = (JetRptTabular) model.getParent();
        return tablePadding(tabular, direct);
    }

    public void setHorizontalGap(int g) {
        horizontalGap = g;
    }

    public void setVerticalGap(int g) {
        verticalGap = g;
    }

    public void setGridRowsHeight(int[] gridH) {
        rowHeights = gridH;
    }

    public void setGridColumnsWidth(int[] gridW) {
        columnWidths = gridW;
    }

    public boolean isInheritData() {
        return isInheritData((JetRptTabularCell) getModel());
    }

    public Object getDataSetModel() {
        return getDataSetModel((JetRptTabularCell) getModel());
    }

    public String getDataSet() {
        return getBindDataSetInstName((JetRptTabularCell) getModel());
    }

    /**
     * Cells name no entity or business-logic source, so both of these return null.
     */
    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    public JetRptDataContainer getDataContainer() {
        return (JetRptTabularCell) getModel();
    }
}
