/*
 * Draws a schematic crosstab preview from the attribute map of an IECrosstabSet. Each resize
 * recomputes a unit cell as one sixth of the panel's width and height. It then rebuilds five
 * sub-panels with absolute positions: the Row/Column header labels, the bound-value labels, the
 * aggregate grid, the row headers and the column headers. Each builder sizes its panel in whole
 * cells from the suppress-total and table-style flags, and preview() then moves the panels by
 * those sizes, so the builders must run before the placement code. CrosstabLabel and
 * AggLayoutPanel are the bordered text cells and small numbered grids these panels are made of.
 */
package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;

import guitools.swing.component.border.LineBorder;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PreviewCrosstab extends JPanel {

    private static final long serialVersionUID = 3983677283935180536L;
    private IECrosstabSet crosstabSet;
    /**
     * Pixel size of one preview unit cell, recomputed on every preview(); every builder positions
     * and sizes its children in multiples of 1, 2 or 3 of these.
     */
    private int cellWidth, cellHeight;
    /**
     * Attribute map of crosstabSet, read by every CrosstabConstants query here; it is refreshed
     * only when a set is passed to the constructor or setCrosstabInfo.
     */
    private Map attributeMap;

    // The preview area is divided into this many cells in each direction.
    private static int UNIT_DIVISOR = 6;

    public PreviewCrosstab() {
        // Creates an empty preview; preview() draws nothing until setCrosstabInfo supplies a set.
        this(null);
    }

    public PreviewCrosstab(IECrosstabSet crosstabSet) {
        // Passing null gives this panel a null layout, so children appear only where the explicit
        // setBounds calls in preview() put them.
        super(null);
        this.crosstabSet = crosstabSet;
        // A null set leaves attributeMap null; preview() returns early in that case, so the map is
        // never queried.
        if (crosstabSet != null)
            this.attributeMap = crosstabSet.getAttributes();
    }

    /**
     * Requires a non-null set, because its attributes are read at once. It does not redraw; the
     * new settings appear on the next setBounds or an explicit preview() call.
     */
    public void setCrosstabInfo(IECrosstabSet crosstabSet) {
        this.crosstabSet = crosstabSet;
        this.attributeMap = crosstabSet.getAttributes();
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Every resize or move rebuilds the preview, since the cell size depends on the current
        // size; super.setBounds must run first so preview() reads the new width and height.
        super.setBounds(x, y, width, height);
        preview();
    }

    public void preview() {

        // Without a set there is no attribute map to read, so the panel keeps whatever children it
        // had.
        if (crosstabSet == null)
            return;

        // Drops the sub-panels of the previous build, so repeated resizes do not stack copies.
        removeAll();

        // Integer division: a 605 x 300 panel gives cells of 100 x 50 pixels and leaves 5 pixels
        // unused on the right. The widest arrangement needs six cells: in vertical layout with all
        // totals shown, the labels panel is 3 cells wide and the column panel 3 more.
        this.cellWidth = (getWidth() / UNIT_DIVISOR);
        this.cellHeight = getHeight() / UNIT_DIVISOR;

        // Each builder returns a panel sized but placed at the origin; the placement below reads
        // getWidth and getHeight of these panels to compute every offset.
        JPanel labelsPanel = buildLabelsPanel();
        JPanel boundValuePanel = buildBoundValuePanel();
        JPanel aggregatePanel = buildAggregatePanel();
        JPanel rowPanel = buildRowPanel();
        JPanel columnPanel = buildColumnPanel();

        add(labelsPanel);
        add(boundValuePanel);
        add(aggregatePanel);
        add(rowPanel);
        add(columnPanel);

        // In every branch the labels panel sits top-left and the aggregate panel starts at its
        // bottom-right corner. Vertical layout puts the column panel right of the labels and
        // splits the strip below them between the row and bound-value panels. Horizontal layout
        // puts the row panel below the labels and stacks the bound-value and column panels to
        // their right.
        if (CrosstabConstants.isOutsideTitle(attributeMap)) {
            if (CrosstabConstants.isVerticalLayout(attributeMap)) {
                // Outside title, vertical: the one-cell bound-value column comes first under the
                // labels, and the two-cell row panel follows at x = 1 cell; together they fill the
                // labels panel's 3-cell width.
                labelsPanel.setBounds(0, 0, labelsPanel.getWidth(), labelsPanel.getHeight());
                columnPanel.setBounds(labelsPanel.getWidth(), 0, columnPanel.getWidth(), columnPanel.getHeight());

                boundValuePanel.setBounds(0, labelsPanel.getHeight(), boundValuePanel.getWidth(), boundValuePanel.getHeight());
                rowPanel.setBounds(boundValuePanel.getWidth(), labelsPanel.getHeight(), rowPanel.getWidth(), rowPanel.getHeight());
                aggregatePanel.setBounds(labelsPanel.getWidth(), labelsPanel.getHeight(), aggregatePanel.getWidth(), aggregatePanel.getHeight());
            }
            else {
                // Outside title, horizontal: the one-cell-high bound-value row sits above the
                // column panel, so with all totals shown the column panel spans rows 1 to 2 and
                // ends at the labels panel's 3-cell height.
                labelsPanel.setBounds(0, 0, labelsPanel.getWidth(), labelsPanel.getHeight());
                boundValuePanel.setBounds(labelsPanel.getWidth(), 0, boundValuePanel.getWidth(), boundValuePanel.getHeight());
                columnPanel.setBounds(labelsPanel.getWidth(), boundValuePanel.getHeight(), columnPanel.getWidth(), columnPanel.getHeight());

                rowPanel.setBounds(0, labelsPanel.getHeight(), rowPanel.getWidth(), rowPanel.getHeight());
                aggregatePanel.setBounds(labelsPanel.getWidth(), labelsPanel.getHeight(), aggregatePanel.getWidth(), aggregatePanel.getHeight());
            }
        }
        else {
            if (CrosstabConstants.isVerticalLayout(attributeMap)) {
                // Title inside, vertical: the row panel starts at x = 0, and the bound-value
                // column follows it at x = 2 cells.
                labelsPanel.setBounds(0, 0, labelsPanel.getWidth(), labelsPanel.getHeight());
                columnPanel.setBounds(labelsPanel.getWidth(), 0, columnPanel.getWidth(), columnPanel.getHeight());

                rowPanel.setBounds(0, labelsPanel.getHeight(), rowPanel.getWidth(), rowPanel.getHeight());
                boundValuePanel.setBounds(rowPanel.getWidth(), labelsPanel.getHeight(), boundValuePanel.getWidth(), boundValuePanel.getHeight());
                aggregatePanel.setBounds(labelsPanel.getWidth(), labelsPanel.getHeight(), aggregatePanel.getWidth(), aggregatePanel.getHeight());
            }
            else {
                // Title inside, horizontal: the column panel's 2-cell height puts the bound-value
                // row at y = 2 cells, just above the aggregate grid.
                labelsPanel.setBounds(0, 0, labelsPanel.getWidth(), labelsPanel.getHeight());
                columnPanel.setBounds(labelsPanel.getWidth(), 0, columnPanel.getWidth(), columnPanel.getHeight());

                boundValuePanel.setBounds(labelsPanel.getWidth(), columnPanel.getHeight(), boundValuePanel.getWidth(), boundValuePanel.getHeight());
                rowPanel.setBounds(0, labelsPanel.getHeight(), rowPanel.getWidth(), rowPanel.getHeight());
                aggregatePanel.setBounds(labelsPanel.getWidth(), labelsPanel.getHeight(), aggregatePanel.getWidth(), aggregatePanel.getHeight());
            }
        }

        // Reinstalls this panel's look-and-feel delegate after its children have been replaced.
        updateUI();
    }

    /**
     * Builds the column-header block, two cells high; val1 is the upper header level and val2 the
     * lower one. A subtotal adds a "Total" next to val2, and in table style also a "#####" next to
     * val1; without table style val1 stretches over both of those columns. A grand total adds a
     * two-row "Total" on the left or right edge. The width is 1 cell plus one per total that is
     * not suppressed.
     */
    private JPanel buildColumnPanel() {
        JPanel ans = new JPanel();
        ans.setLayout(null);

        CrosstabLabel columnTotalLabel = null, ColumnValueLabel = null, columnOfVTotalLabel = null;

        // The table-style value cell is only created together with the subtotal cell, so a
        // non-null ColumnValueLabel implies a non-null columnOfVTotalLabel; the placement branches
        // below rely on that.
        if (!CrosstabConstants.isSuppressColumnSubtotal(attributeMap)) {
            columnOfVTotalLabel = new CrosstabLabel("Total");
            if (CrosstabConstants.isTableStyle(attributeMap)) {
                ColumnValueLabel = new CrosstabLabel("#####");
            }
        }
        if (!CrosstabConstants.isSuppressColumnGrandTotal(attributeMap)) {
            columnTotalLabel = new CrosstabLabel("Total");
        }

        CrosstabLabel val1Label = new CrosstabLabel("#####");
        CrosstabLabel val2Label = new CrosstabLabel("#####");

        ans.add(val1Label);
        ans.add(val2Label);

        if (columnTotalLabel != null)
            ans.add(columnTotalLabel);

        if (columnOfVTotalLabel != null)
            ans.add(columnOfVTotalLabel);

        if (ColumnValueLabel != null)
            ans.add(ColumnValueLabel);

        // A grand total on the left takes column 0 of both rows and shifts everything else one
        // cell right. For example, with both totals and table style, column 1 holds val1 over the
        // subtotal and column 2 holds the value cell over val2.
        if (CrosstabConstants.isColumnTotalOnLeft(attributeMap)) {
            if (columnTotalLabel != null) {
                columnTotalLabel.setBounds(0, 0, cellWidth, 2 * cellHeight);
                if (columnOfVTotalLabel != null) {
                    columnOfVTotalLabel.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);
                    val2Label.setBounds(2 * cellWidth, cellHeight, cellWidth, cellHeight);
                    if (ColumnValueLabel != null) {
                        val1Label.setBounds(cellWidth, 0, cellWidth, cellHeight);
                        ColumnValueLabel.setBounds(2 * cellWidth, 0, cellWidth, cellHeight);
                    }
                    else {
                        val1Label.setBounds(cellWidth, 0, 2 * cellWidth, cellHeight);
                    }
                }
                else {
                    val1Label.setBounds(cellWidth, 0, cellWidth, cellHeight);
                    val2Label.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);
                }
            }
            else {
                // No grand total: the same arrangement as above, starting at x = 0.
                if (columnOfVTotalLabel != null) {
                    columnOfVTotalLabel.setBounds(0, cellHeight, cellWidth, cellHeight);
                    val2Label.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);

                    if (ColumnValueLabel != null) {
                        val1Label.setBounds(0, 0, cellWidth, cellHeight);
                        ColumnValueLabel.setBounds(cellWidth, 0, cellWidth, cellHeight);
                    }
                    else {
                        val1Label.setBounds(0, 0, 2 * cellWidth, cellHeight);
                    }
                }
                else {
                    val1Label.setBounds(0, 0, cellWidth, cellHeight);
                    val2Label.setBounds(0, cellHeight, cellWidth, cellHeight);
                }
            }
        }
        else {
            // Grand total on the right: val2 and the subtotal keep columns 0 and 1 of the lower
            // row. The grand total takes the first free column, which is 2 with a subtotal or 1
            // without.
            val2Label.setBounds(0, cellHeight, cellWidth, cellHeight);
            if (columnOfVTotalLabel != null) {
                columnOfVTotalLabel.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);

                if (ColumnValueLabel != null) {
                    ColumnValueLabel.setBounds(cellWidth, 0, cellWidth, cellHeight);
                    val1Label.setBounds(0, 0, cellWidth, cellHeight);
                }
                else {
                    val1Label.setBounds(0, 0, 2 * cellWidth, cellHeight);
                }

                if (columnTotalLabel != null) {
                    columnTotalLabel.setBounds(2 * cellWidth, 0, cellWidth, 2 * cellHeight);
                }
            }
            else {
                val1Label.setBounds(0, 0, cellWidth, cellHeight);

                if (columnTotalLabel != null) {
                    columnTotalLabel.setBounds(cellWidth, 0, cellWidth, 2 * cellHeight);
                }
            }
        }

        // Width counts the visible total columns: both suppressed gives 1 cell, neither gives 3,
        // exactly one gives 2. These widths match the positions set above and the aggregate grid's
        // column count.
        if (CrosstabConstants.isSuppressColumnGrandTotal(attributeMap) && CrosstabConstants.isSuppressColumnSubtotal(attributeMap))
            ans.setBounds(0, 0, cellWidth, 2 * cellHeight);
        else if (!CrosstabConstants.isSuppressColumnGrandTotal(attributeMap) && !CrosstabConstants.isSuppressColumnSubtotal(attributeMap))
            ans.setBounds(0, 0, 3 * cellWidth, 2 * cellHeight);
        else
            ans.setBounds(0, 0, 2 * cellWidth, 2 * cellHeight);

        return ans;
    }

    /**
     * Mirrors buildColumnPanel for row headers, two cells wide: val1 is the outer level in column
     * 0 and val2 the inner one in column 1. A subtotal adds a "Total" under val2, plus a "#####"
     * under val1 in table style; otherwise val1 stretches two rows high. A grand total adds a
     * two-cell-wide "Total" row at the top or bottom. The height is 1 cell plus one per
     * unsuppressed total.
     */
    private JPanel buildRowPanel() {
        JPanel ans = new JPanel();
        ans.setLayout(null);

        CrosstabLabel rowTotalLabel = null, rowValueLabel = null,
                rowOfVTotalLabel = null;

        // As with columns, rowValueLabel exists only together with rowOfVTotalLabel.
        if (!CrosstabConstants.isSuppressRowSubtotal(attributeMap)) {
            rowOfVTotalLabel = new CrosstabLabel("Total");
            if (CrosstabConstants.isTableStyle(attributeMap)) {
                rowValueLabel = new CrosstabLabel("#####");
            }
        }
        if (!CrosstabConstants.isSuppressRowGrandTotal(attributeMap)) {
            rowTotalLabel = new CrosstabLabel("Total");
        }

        CrosstabLabel val1Label = new CrosstabLabel("#####");
        CrosstabLabel val2Label = new CrosstabLabel("#####");

        ans.add(val1Label);
        ans.add(val2Label);

        if (rowTotalLabel != null)
            ans.add(rowTotalLabel);

        if (rowOfVTotalLabel != null)
            ans.add(rowOfVTotalLabel);

        if (rowValueLabel != null)
            ans.add(rowValueLabel);

        // A grand total on top takes row 0 across both columns and shifts the rest down one row.
        // For example, with both totals and table style, row 1 holds val1 and the subtotal, and
        // row 2 holds the value cell and val2.
        if (CrosstabConstants.isRowTotalOnTop(attributeMap)) {
            if (rowTotalLabel != null) {
                rowTotalLabel.setBounds(0, 0, 2 * cellWidth, cellHeight);
                if (rowOfVTotalLabel != null) {
                    rowOfVTotalLabel.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);
                    val2Label.setBounds(cellWidth, 2 * cellHeight, cellWidth, cellHeight);
                    if (rowValueLabel != null) {
                        val1Label.setBounds(0, cellHeight, cellWidth, cellHeight);
                        rowValueLabel.setBounds(0, 2 * cellHeight, cellWidth, cellHeight);
                    }
                    else {
                        val1Label.setBounds(0, cellHeight, cellWidth, 2 * cellHeight);
                    }
                }
                else {
                    val1Label.setBounds(0, cellHeight, cellWidth, cellHeight);
                    val2Label.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);
                }
            }
            else {
                if (rowOfVTotalLabel != null) {
                    rowOfVTotalLabel.setBounds(cellWidth, 0, cellWidth, cellHeight);
                    val2Label.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);

                    if (rowValueLabel != null) {
                        val1Label.setBounds(0, 0, cellWidth, cellHeight);
                        rowValueLabel.setBounds(0, cellHeight, cellWidth, cellHeight);
                    }
                    else {
                        val1Label.setBounds(0, 0, cellWidth, 2 * cellHeight);
                    }
                }
                else {
                    val1Label.setBounds(0, 0, cellWidth, cellHeight);
                    val2Label.setBounds(cellWidth, 0, cellWidth, cellHeight);
                }
            }
        }
        else {
            // Grand total at the bottom: val2 stays in column 1 of row 0. The grand total goes to
            // the first free row, which is 2 with a subtotal or 1 without.
            val2Label.setBounds(cellWidth, 0, cellWidth, cellHeight);
            if (rowOfVTotalLabel != null) {
                rowOfVTotalLabel.setBounds(cellWidth, cellHeight, cellWidth, cellHeight);

                if (rowValueLabel != null) {
                    rowValueLabel.setBounds(0, cellHeight, cellWidth, cellHeight);
                    val1Label.setBounds(0, 0, cellWidth, cellHeight);
                }
                else {
                    val1Label.setBounds(0, 0, cellWidth, 2 * cellHeight);
                }

                if (rowTotalLabel != null) {
                    rowTotalLabel.setBounds(0, 2 * cellHeight, 2 * cellWidth, cellHeight);
                }
            }
            else {
                val1Label.setBounds(0, 0, cellWidth, cellHeight);

                if (rowTotalLabel != null) {
                    rowTotalLabel.setBounds(0, cellHeight, 2 * cellWidth, cellHeight);
                }
            }
        }

        // The height follows the same 1/2/3 rule as the column panel's width, so it matches the
        // aggregate grid's row count.
        if (CrosstabConstants.isSuppressRowGrandTotal(attributeMap) && CrosstabConstants.isSuppressRowSubtotal(attributeMap))
            ans.setBounds(0, 0, 2 * cellWidth, cellHeight);
        else if (!CrosstabConstants.isSuppressRowGrandTotal(attributeMap) && !CrosstabConstants.isSuppressRowSubtotal(attributeMap))
            ans.setBounds(0, 0, 2 * cellWidth, 3 * cellHeight);
        else
            ans.setBounds(0, 0, 2 * cellWidth, 2 * cellHeight);

        return ans;
    }

    /**
     * Fills a grid of AggLayoutPanel cells whose rows follow the row totals and whose columns
     * follow the column totals, so it lines up with the row and column header panels. Each count
     * is 1 when both totals are suppressed, 3 when neither is, and 2 otherwise.
     */
    private JPanel buildAggregatePanel() {
        int rowNumber = 2;
        int columnNumber = 2;

        if (CrosstabConstants.isSuppressRowGrandTotal(attributeMap) && CrosstabConstants.isSuppressRowSubtotal(attributeMap)) {
            rowNumber = 1;
        }
        else {
            if (CrosstabConstants.isSuppressRowGrandTotal(attributeMap) || CrosstabConstants.isSuppressRowSubtotal(attributeMap)) {
                rowNumber = 2;
            }
            else {
                rowNumber = 3;
            }
        }

        if (CrosstabConstants.isSuppressColumnGrandTotal(attributeMap) && CrosstabConstants.isSuppressColumnSubtotal(attributeMap))
            columnNumber = 1;
        else if (!CrosstabConstants.isSuppressColumnGrandTotal(attributeMap) && !CrosstabConstants.isSuppressColumnSubtotal(attributeMap))
            columnNumber = 3;
        else
            columnNumber = 2;

        JPanel ans;

        ans = new JPanel(new GridLayout(rowNumber, columnNumber));

        // Adds rowNumber * columnNumber cells. With 3 rows and 2 columns, the loop runs for
        // counter 5 down to 0, adding six panels that GridLayout fills row by row.
        int counter = rowNumber * columnNumber;

        while (--counter >= 0) {
            ans.add(new AggLayoutPanel("Agg", CrosstabConstants.isVerticalLayout(attributeMap), CrosstabConstants.getBoundValue(attributeMap)));
        }

        // Gives one unit cell per grid cell; for example, 2 columns by 3 rows at 100 x 50 pixels
        // makes 200 x 150.
        ans.setBounds(0, 0, columnNumber * cellWidth, rowNumber * cellHeight);

        return ans;
    }

    /**
     * Builds a strip of "Label" AggLayoutPanels, one per aggregate row in vertical layout (stacked
     * downwards) or per aggregate column in horizontal layout (side by side), so its length
     * matches the aggregate grid. All three panels are added, but only the first one to three get
     * bounds; the rest keep a new component's zero size and do not show.
     */
    private JPanel buildBoundValuePanel() {
        JPanel ans = new JPanel();
        ans.setLayout(null);

        AggLayoutPanel label1 = new AggLayoutPanel("Label", CrosstabConstants.isVerticalLayout(attributeMap), CrosstabConstants.getBoundValue(attributeMap));
        AggLayoutPanel label2 = new AggLayoutPanel("Label", CrosstabConstants.isVerticalLayout(attributeMap), CrosstabConstants.getBoundValue(attributeMap));
        AggLayoutPanel label3 = new AggLayoutPanel("Label", CrosstabConstants.isVerticalLayout(attributeMap), CrosstabConstants.getBoundValue(attributeMap));

        ans.add(label1);
        ans.add(label2);
        ans.add(label3);

        // Vertical: the strip lies left of the aggregate rows, so its count follows the row
        // totals.
        if (CrosstabConstants.isVerticalLayout(attributeMap)) {
            if (!CrosstabConstants.isSuppressRowGrandTotal(attributeMap) && !CrosstabConstants.isSuppressRowSubtotal(attributeMap)) {
                label1.setBounds(0, 0, cellWidth, cellHeight);
                label2.setBounds(0, cellHeight, cellWidth, cellHeight);
                label3.setBounds(0, 2 * cellHeight, cellWidth, cellHeight);
                ans.setBounds(0, 0, cellWidth, 3 * cellHeight);
            }
            else {
                if (CrosstabConstants.isSuppressRowGrandTotal(attributeMap) && CrosstabConstants.isSuppressRowSubtotal(attributeMap)) {
                    label1.setBounds(0, 0, cellWidth, cellHeight);
                    ans.setBounds(0, 0, cellWidth, cellHeight);
                }
                else {
                    label1.setBounds(0, 0, cellWidth, cellHeight);
                    label2.setBounds(0, cellHeight, cellWidth, cellHeight);
                    ans.setBounds(0, 0, cellWidth, 2 * cellHeight);
                }
            }

        }
        else {
            // Horizontal: the strip lies above the aggregate columns, so its count follows the
            // column totals.
            if (!CrosstabConstants.isSuppressColumnGrandTotal(attributeMap) && !CrosstabConstants.isSuppressColumnSubtotal(attributeMap)) {
                label1.setBounds(0, 0, cellWidth, cellHeight);
                label2.setBounds(cellWidth, 0, cellWidth, cellHeight);
                label3.setBounds(2 * cellWidth, 0, cellWidth, cellHeight);
                ans.setBounds(0, 0, 3 * cellWidth, cellHeight);
            }
            else {
                if (CrosstabConstants.isSuppressColumnGrandTotal(attributeMap) && CrosstabConstants.isSuppressColumnSubtotal(attributeMap)) {
                    label1.setBounds(0, 0, cellWidth, cellHeight);
                    ans.setBounds(0, 0, cellWidth, cellHeight);
                }
                else {
                    label1.setBounds(0, 0, cellWidth, cellHeight);
                    label2.setBounds(cellWidth, 0, cellWidth, cellHeight);
                    ans.setBounds(0, 0, 2 * cellWidth, cellHeight);
                }
            }
        }

        return ans;
    }

    /**
     * Builds the Row1/Row2/Column1/Column2 block in two passes: it first sets sizes by
     * orientation, then moves each label while keeping those sizes. Vertical layout gives a 3 x 2
     * cell block, with row labels one cell wide and column labels two cells high. Horizontal
     * layout gives a 2 x 3 cell block, with row labels two cells wide and column labels one cell
     * high.
     */
    private JPanel buildLabelsPanel() {

        JPanel ans = new JPanel();
        ans.setLayout(null);

        CrosstabLabel row1Label = new CrosstabLabel("Row1"), row2Label = new CrosstabLabel("Row2"), column1Label = new CrosstabLabel("Column1"),
                column2Label = new CrosstabLabel("Column2");

        ans.add(row1Label);
        ans.add(row2Label);
        ans.add(column1Label);
        ans.add(column2Label);

        // Only widths and heights count here; every origin stays at (0,0) until the branches below
        // move the labels.
        if (CrosstabConstants.isVerticalLayout(attributeMap)) {
            row1Label.setBounds(0, 0, cellWidth, cellHeight);
            row2Label.setBounds(0, 0, cellWidth, cellHeight);
            column1Label.setBounds(0, 0, cellWidth, 2 * cellHeight);
            column2Label.setBounds(0, 0, cellWidth, 2 * cellHeight);

        }
        else {
            row1Label.setBounds(0, 0, 2 * cellWidth, cellHeight);
            row2Label.setBounds(0, 0, 2 * cellWidth, cellHeight);
            column1Label.setBounds(0, 0, cellWidth, cellHeight);
            column2Label.setBounds(0, 0, cellWidth, cellHeight);
        }
        // The four branches cover every combination of the two flags, so exactly one sets the
        // panel size. In vertical layout, an outside title stacks the row labels in column 0 with
        // the column labels in columns 1 and 2. An inside title puts the column labels first and
        // the row labels in column 2.
        if (CrosstabConstants.isVerticalLayout(attributeMap) && CrosstabConstants.isOutsideTitle(attributeMap)) {

            row1Label.setBounds(0, 0, row1Label.getWidth(), row1Label.getHeight());
            row2Label.setBounds(0, cellHeight, row2Label.getWidth(), row2Label.getHeight());
            column1Label.setBounds(cellWidth, 0, column1Label.getWidth(), column1Label.getHeight());
            column2Label.setBounds(2 * cellWidth, 0, column2Label.getWidth(), column2Label.getHeight());
            ans.setBounds(0, 0, 3 * cellWidth, 2 * cellHeight);
        }
        else {
            if (CrosstabConstants.isVerticalLayout(attributeMap) && !CrosstabConstants.isOutsideTitle(attributeMap)) {
                column1Label.setBounds(0, 0, column1Label.getWidth(), column1Label.getHeight());
                column2Label.setBounds(cellWidth, 0, column2Label.getWidth(), column2Label.getHeight());
                row1Label.setBounds(2 * cellWidth, 0, row1Label.getWidth(), row1Label.getHeight());
                row2Label.setBounds(2 * cellWidth, cellHeight, row2Label.getWidth(), row2Label.getHeight());
                ans.setBounds(0, 0, 3 * cellWidth, 2 * cellHeight);

            }
            else {
                // Horizontal: an outside title puts the column labels in the top row with the row
                // labels beneath them. An inside title puts the row labels on top and the column
                // labels in row 2.
                if (!CrosstabConstants.isVerticalLayout(attributeMap) && CrosstabConstants.isOutsideTitle(attributeMap)) {
                    row1Label.setBounds(0, cellHeight, row1Label.getWidth(), row1Label.getHeight());

                    row2Label.setBounds(0, 2 * cellHeight, row2Label.getWidth(), row2Label.getHeight());
                    column1Label.setBounds(0, 0, column1Label.getWidth(), column1Label.getHeight());
                    column2Label.setBounds(cellWidth, 0, column2Label.getWidth(), column2Label.getHeight());
                    ans.setBounds(0, 0, 2 * cellWidth, 3 * cellHeight);
                }
                else {
                    if (!CrosstabConstants.isVerticalLayout(attributeMap) && !CrosstabConstants.isOutsideTitle(attributeMap)) {
                        row1Label.setBounds(0, 0, row1Label.getWidth(), row1Label.getHeight());
                        row2Label.setBounds(0, cellHeight, row2Label.getWidth(), row2Label.getHeight());
                        column1Label.setBounds(0, 2 * cellHeight, column1Label.getWidth(), column1Label.getHeight());
                        column2Label.setBounds(cellWidth, 2 * cellHeight, column2Label.getWidth(), column1Label.getHeight());
                        ans.setBounds(0, 0, 2 * cellWidth, 3 * cellHeight);
                    }
                }
            }
        }
        return ans;
    }

    class CrosstabLabel extends JLabel {
        private static final long serialVersionUID = -2259226305428522597L;

        public CrosstabLabel(String s) {
            super(s);
            // Every cell gets a black LineBorder, so neighbouring cells read as a grid.
            setBorder(new LineBorder(Color.black, 1, true, true, true, true));
            // JLabel is not opaque by default, so this is needed for the white background to be
            // painted.
            setOpaque(true);
            setBackground(Color.white);
        }
    }

    /**
     * Shows three numbered labels (prefix plus 1, 2, 3) in a grid shaped by the vertical flag and
     * by variant. The default is one column of three in vertical mode and one row of three
     * otherwise. Variant 1 swaps those two shapes, variant 2 makes a 2 x 2 grid padded with a
     * blank label, and any other value gives the default.
     */
    class AggLayoutPanel extends JPanel {

        private static final long serialVersionUID = 3435360197654775984L;
        GridLayout gridLayout;
        /**
         * Comes from CrosstabConstants.getBoundValue; only 1 and 2 change the arrangement.
         */
        int variant;
        boolean vertical = false;
        String prefix = "label";
        CrosstabLabel firstLabel;
        CrosstabLabel secondLabel;
        CrosstabLabel thirdLabel;
        /**
         * Blank filler, used only as the fourth slot of the 2 x 2 arrangement.
         */
        CrosstabLabel labelEmpty;

        public AggLayoutPanel(String prefix, boolean vlayout, int variant) {

            // A null, empty or whitespace-only prefix keeps the default "label".
            if (prefix != null && prefix.trim().length() > 0)
                this.prefix = prefix;

            this.firstLabel = new CrosstabLabel(this.prefix + "1");
            this.secondLabel = new CrosstabLabel(this.prefix + "2");
            this.thirdLabel = new CrosstabLabel(this.prefix + "3");
            this.labelEmpty = new CrosstabLabel("");

            this.variant = variant;
            // The same GridLayout object stays installed, so setVlayout can reshape it with
            // setRows and setColumns instead of replacing the layout.
            this.gridLayout = new GridLayout();
            setLayout(this.gridLayout);
            setVlayout(vlayout);
        }

        /**
         * Can be called again later: removeAll clears the previous arrangement before the same
         * label instances are re-added, so no label is added twice.
         */
        public void setVlayout(boolean vertical) {
            removeAll();
            this.vertical = vertical;

            if (this.vertical) {

                if (this.variant > 0 && this.variant < 3) {
                    if (this.variant == 1) {
                        this.gridLayout.setRows(1);
                        this.gridLayout.setColumns(3);
                        add(this.firstLabel);
                        add(this.secondLabel);
                        add(this.thirdLabel);
                    }
                    else if (this.variant == 2) {
                        this.gridLayout.setRows(2);
                        this.gridLayout.setColumns(2);
                        // GridLayout fills row by row, so this order puts firstLabel and
                        // secondLabel in the left column, thirdLabel top right and the blank
                        // bottom right.
                        add(this.firstLabel);
                        add(this.thirdLabel);
                        add(this.secondLabel);
                        add(this.labelEmpty);
                    }
                }
                else {
                    this.gridLayout.setRows(3);
                    this.gridLayout.setColumns(1);
                    add(this.firstLabel);
                    add(this.secondLabel);
                    add(this.thirdLabel);
                }
            }
            else {
                // The labels are added before the grid shape is set; this order is harmless
                // because GridLayout positions children only when the container is laid out.
                add(this.firstLabel);
                add(this.secondLabel);
                add(this.thirdLabel);

                if (this.variant > 0 && this.variant < 3) {
                    if (this.variant == 1) {
                        this.gridLayout.setRows(3);
                        this.gridLayout.setColumns(1);
                    }
                    else if (this.variant == 2) {
                        // Row-major filling puts firstLabel and secondLabel on the top row,
                        // thirdLabel bottom left and the blank bottom right.
                        add(this.labelEmpty);
                        this.gridLayout.setRows(2);
                        this.gridLayout.setColumns(2);
                    }
                }
                else {
                    this.gridLayout.setRows(1);
                    this.gridLayout.setColumns(3);
                }
            }
        }
    }
}
