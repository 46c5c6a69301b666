/*
 * Turns a tabular report model into an ETabular designer component with one child cell per tabular
 * cell model. build reads the row heights and column widths from the model's row and column
 * children. It scales them so that the grid plus its gaps fills the model's bounds, then hands the
 * same two arrays to a BuilderETabularCell for each cell, which places its cell from them. The
 * cell builders are kept in layerCBuilderVec, and the component is finally added to the parent
 * layer container. Data-binding calls are answered from the tabular model itself.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.core.runtime.IAdaptable;
import com.mirevo.designer.events.ETabularEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EBorderProperty;
import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETabular;
import com.mirevo.designer.jec.ecomponents.ETabularCell;

import guitools.swing.component.border.EBorder;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.report.tabular.JetRptGridColumn;
import jet.report.tabular.JetRptGridRow;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.report.tabular.JetRptTabularColumns;
import jet.report.tabular.JetRptTabularRows;

public class BuilderETabular extends AbstractBuilderECompositeContainer implements EComponentConstants, IDataContainerPeer {
    private ETabular eTabular;
    /**
     * Position value read from the model in build; whether it is zero is passed to
     * updateSenceBlockState.
     */
    private int position = 0;
    private Mediator mediator;

    public BuilderETabular(ELayerContainer parent, IModelToECompManager m, JetRptTabular tabularModel, Mediator mediator) {
        super(parent, m, tabularModel);
        this.mediator = mediator;
    }

    /**
     * Asks the component's ILayoutCapability adapter whether it is a tabular-only container; a
     * null component or one without that adapter counts as not tabular-only.
     */
    private boolean isTabularOnly(Component p) {
        if (p != null) {
            ILayoutCapability adapter = (ILayoutCapability) ((IAdaptable) p).getAdapter(ILayoutCapability.class);
            if (adapter != null) {
                return adapter.isTabularOnlyContainer();
            }
        }
        return false;
    }

    @Override
    protected void addHandgrip(final ECompositeContainer preContainer, ECompositeContainer nextContainer) {
        if (!isTabularOnly(preContainer)) {
            super.addHandgrip(preContainer, nextContainer);
        }
    }

    public void build() {
        // An invisible tabular builds nothing, so component stays unset and nothing is added to
        // the parent.
        if (isVisible()) {
            eTabular = new ETabular(this);
            component = eTabular;
            
            eTabular.setEditingListener(new ETabularEditEvent(eTabular));
            
            JetRptTabular model = (JetRptTabular) this.model;
            position = model.position.intValue();

            int x = model.x.get();
            int y = model.y.get();

            int width = model.width.get();
            int height = model.height.get();

            eTabular.setFlowLayoutStrategy(model.position.intValue());
            eTabular.updateSenceBlockState(position == 0);

            Rectangle bounds = getCompBounds(x, y, width, height);
            eTabular.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

            Vector children = model.getChildren();
            JetRptTabularRows tabularRows = null;
            JetRptTabularColumns tabularColumns = null;
            int[] gridHeights = null;
            int[] gridWidths = null;
            int totalHeight = 0;
            int totalWidth = 0;

            // Collects the model's row heights and column widths and their sums, which serve as
            // the denominators when scaling below.
            for (int i = 0; i < children.size(); i++) {
                Object inner = children.get(i);
                if (inner instanceof JetRptTabularRows) {
                    tabularRows = (JetRptTabularRows) inner;
                    Vector vector = tabularRows.getChildren();
                    gridHeights = new int[vector.size()];
                    for (int k = 0; k < vector.size(); k++) {
                        gridHeights[k] = ((JetRptGridRow) vector.get(k)).rowHeight.get();
                        totalHeight += gridHeights[k];
                    }
                }
                if (inner instanceof JetRptTabularColumns) {
                    tabularColumns = (JetRptTabularColumns) inner;
                    Vector vector = tabularColumns.getChildren();
                    gridWidths = new int[vector.size()];
                    for (int k = 0; k < vector.size(); k++) {
                        gridWidths[k] = ((JetRptGridColumn) vector.get(k)).columnWidth.get();
                        totalWidth += gridWidths[k];
                    }
                }
            }

            int hgap = horizontalGap(model);
            int vgap = verticalGap(model);

            // Space left for the grid after the gaps, since n columns have n+1 gaps, one at each
            // edge and one between neighbours. For example, width 300 with 3 columns and hgap 2
            // gives 300 - 4*2 = 292.
            int tatalWidth = width - (gridWidths.length + 1) * hgap;
            int totalHeigh = height - (gridHeights.length + 1) * vgap;

            // scale the grid sizes to the available space and spread the rounding remainder
            if (gridHeights.length > 1) {
                int length = gridHeights.length;
                int remaining = totalHeigh;
                for (int k = 0; k < length; k++) {
                    // Integer arithmetic truncates each share. For example, heights 10, 20 and 30
                    // (total 60) in 100 pixels give 16, 33 and 50; the leftover 1 goes to
                    // distribute, which adds it to the last row, making it 51.
                    gridHeights[k] = Math.round(gridHeights[k] * totalHeigh / totalHeight);
                    remaining -= gridHeights[k];
                }
                distribute(gridHeights, remaining);
            } else {
                // A single row simply takes all the available height.
                gridHeights[0] = totalHeigh;
            }

            if (gridWidths.length > 1) {
                int length = gridWidths.length;
                int remaining = tatalWidth;
                for (int k = 0; k < length; k++) {
                    gridWidths[k] = Math.round(gridWidths[k] * tatalWidth / totalWidth);
                    remaining -= gridWidths[k];
                }
                distribute(gridWidths, remaining);
            } else {
                gridWidths[0] = tatalWidth;
            }


            JetRptTabularCell[] cellModels = model.getTabularCells();
            int count = cellModels.length;
            BuilderETabularCell cMapper = null;

            // Each cell gets its own builder. The gaps and size arrays must be set before build,
            // which reads them to place the cell; every cell and the component share the same two
            // arrays.
            for (int k = 0; k < count; k++) {
                cMapper = new BuilderETabularCell(cellModels[k], modelManager, mediator);
                cMapper.setHorizontalGap(hgap);
                cMapper.setVerticalGap(vgap);
                cMapper.setGridRowsHeight(gridHeights);
                cMapper.setGridColumnsWidth(gridWidths);
                cMapper.build();
                Component[] cps = cMapper.getEComponent();
                for (int m = 0; m < cps.length; m++) {
                    // Each produced component is added as a child, registered as a layer container
                    // of the tabular and then given the tabular as its parent.
                    eTabular.add(cps[m]);
                    eTabular.addLayerContainer((ETabularCell)cps[m]);
                    ((ETabularCell) cps[m]).setParent(eTabular);
                }

                layerCBuilderVec.add(cMapper);
            }

            // With no back color the tabular stays transparent instead of painting a background.
            if (model.backColor.get() == null) {
                eTabular.setOpaque(false);
            } else {
                eTabular.setBackground(model.backColor.get());
            }
            
            // sides: 2 = left, 4 = top, 8 = right, 16 = bottom
            EBorderProperty left = configureBorder(model, 2, new EBorderProperty());
            EBorderProperty top = configureBorder(model, 4, new EBorderProperty());
            EBorderProperty right = configureBorder(model, 8, new EBorderProperty());
            EBorderProperty bottom = configureBorder(model, 16, new EBorderProperty());

            eTabular.setBorder(new EBorder(top, left, right, bottom));
            // The component keeps the same scaled arrays the cells were placed with.
            eTabular.gridColumnWidth = gridWidths;
            eTabular.gridRowHeight = gridHeights;

            eTabular.minGridHeight = 20;
            eTabular.minGridWidth = 20;

            ((ELayerContainer) parent).addComponent(eTabular);
        }
    }

    /**
     * Adds totalSpread to the array as evenly as possible. The quotient goes to every element; of
     * the remainder, half (rounded down) goes one unit each to the first elements and the rest to
     * the last ones. A negative spread subtracts the same way. For example, length 4 and spread 7
     * give +1 to all, then +1 to index 0 and +1 to indices 2 and 3. Arrays of length 0 or 1 are
     * left unchanged.
     */
    private void distribute(int[] array, int totalSpread) {
        int length = array.length;
        if (length > 1) {
            int quotient = totalSpread / length;
            int mod = totalSpread % length;
            if (quotient != 0) {
                for (int k = 0; k < length; k++) {
                    array[k] += quotient;
                }
            }

            if (mod != 0) {
                int bit = mod > 0 ? 1 : -1;
                int half = Math.abs(mod) / 2;
                int residue = Math.abs(mod) - Math.abs(mod) / 2;
                for (int k = 0; k < half; k++) {
                    array[k] += bit;
                }
                for (int k = length - 1; k > length - 1 - residue; k--) {
                    array[k] += bit;
                }
            }
        }
    }

    /**
     * Fills border with the width, color and style of the tabular side given by direct (4 top, 16
     * bottom, 2 left, 8 right). A side of width 0 becomes a black line of size 1 with style -1.
     */
    private EBorderProperty configureBorder(JetRptTabular model, int direct, EBorderProperty border) {
        switch (direct) {
            case 4:
                border.size = model.topBorderWidth.get();
                border.color = model.topBorderColor.get();
                border.style = model.top.intValue();
                break;
            case 16:
                border.size = model.bottomBorderWidth.get();
                border.color = model.bottomBorderColor.get();
                border.style = model.bottom.intValue();
                break;
            case 2:
                border.size = model.leftBorderWidth.get();
                border.color = model.leftBorderColor.get();
                border.style = model.left.intValue();
                break;
            case 8:
                border.size = model.rightBorderWidth.get();
                border.color = model.rightBorderColor.get();
                border.style = model.right.intValue();
                break;
        }

        if (border.size == 0) {
	        border.size = 1;
            border.color = Color.black;
            border.style = -1;
        }

        return border;
    }

    /**
     * The horizontal gap is the second border-spacing value and the vertical gap the first, each
     * converted from model units to pixels.
     */
    private int horizontalGap(JetRptTabular model) {
        return Unit.convertUnitToPixel(model.getBorderSpacing()[1]);
    }

    private int verticalGap(JetRptTabular model) {
        return Unit.convertUnitToPixel(model.getBorderSpacing()[0]);
    }

    /**
     * Returns the cell builders that build appended, one per cell model.
     */
    protected Vector getELayerContainerBuilder() {
        return layerCBuilderVec;
    }

    public String getDataSet() {
        return getBindDataSetInstName((JetRptTabular)model);
    }

    /**
     * The tabular names no entity or business-logic source, so both return null.
     */
    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }

    public boolean isInheritData() {
        return isInheritData((JetRptTabular) model);
    }

    public Object getDataSetModel() {
        return getDataSetModel((JetRptTabular) model);
    }

    public JetRptDataContainer getDataContainer() {
        return (JetRptTabular) model;
    }
}
