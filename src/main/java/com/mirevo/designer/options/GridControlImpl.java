/*
 * Serves grid settings to GridControl from the global ReportOption. Only showGrid is kept per
 * instance; snapping, dot color and grid size always come from ReportOption.
 */
package com.mirevo.designer.options;

import com.mirevo.designer.jec.GridControl;

import java.awt.Color;

public class GridControlImpl implements GridControl {

    /**  是否显示网格线 */
    private boolean showGrid = true;

    public GridControlImpl() {
    }

    @Override
    public void setShowGrid(boolean isShow) {
        showGrid = isShow;
    }

    @Override
    public boolean isShowGrid() {
        // The grid shows only when both flags are on, so with the global option off,
        // setShowGrid(true) still yields false.
        return ReportOption.getOption().isGridShow() && showGrid;
    }

    @Override
    public void setSnapToGrid(boolean isSnap) {
    }

    @Override
    public boolean isSnapToGrid() {
        return ReportOption.getOption().isSnapToGridShow();
    }

    @Override
    public void setDotColor(Color color) {
    }

    @Override
    public Color getDotColor() {
        return ReportOption.getOption().getGridColor().get();
    }

    @Override
    public void setGridSize(int size) {
    }

    @Override
    public int getGridSize() {
        return ReportOption.getOption().getGridPixel();
    }
}
