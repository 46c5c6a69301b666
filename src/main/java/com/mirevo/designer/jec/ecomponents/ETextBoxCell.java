/*
 * Cell placed inside an ETextBox that holds an ELayer for its content. The constructor builds the
 * layer, points its editor back at this cell with a fresh GridControlImpl, and adds the layer.
 * doLayout sizes the layer to the cell minus the border width and the parent box's margins.
 * Editing start and stop are handed to the parent box.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.IRestoreEditStatus;
import com.mirevo.designer.jec.ISupportGrid;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.options.GridControlImpl;

public class ETextBoxCell extends ESubstantiveContainerCell implements
        IFlowContainer, ISupportGrid, IRestoreEditStatus {
    private static final long serialVersionUID = 1L;
    /**
     * Border thickness subtracted on every side of the layer in doLayout; it is 0 until
     * setBorderWidth is called.
     */
    int borderWidth;

    public ETextBoxCell(ModelPeer peer) {
        super(peer);

        layer = new ELayer(this, true, true);
        layer.getEditor().setItsSuperParent(this);
        layer.getEditor().setGridControl(new GridControlImpl());
        add(layer);
        sbState.setState(true, 511);
    }

    @Override
    public int getFlowContainerWidth() {
        return getWidth() - 0;
    }

    public void setBorderWidth(int border) {
        borderWidth = border;
    }

    /**
     * For a 200 by 100 cell with borderWidth 2 and box margins of left 5, right 5, top 3 and
     * bottom 3, the layer bounds are x 7, y 5, width 186, height 90. Without a parent, all margins
     * count as 0.
     */
    @Override
    public void doLayout() {
        super.doLayout();
        if (layer != null) {
            int leftMargin = 0, rightMargin = 0, topMargin = 0, bottomMargin = 0;

            if (getParent() != null) {
                ETextBox box = ((ETextBox) getParent());
                leftMargin = box.getLeftMargin();
                rightMargin = box.getRightMargin();
                topMargin = box.getTopMargin();
                bottomMargin = box.getBottomMargin();
            }
            layer.setBounds(borderWidth + leftMargin, borderWidth + topMargin,
                    getWidth() - borderWidth * 2 - leftMargin - rightMargin,
                    getHeight() - borderWidth * 2 - topMargin - bottomMargin);
        }
    }

    /**
     * Requires the parent to be an ETextBox; a missing or different parent makes this throw.
     */
    @Override
    public void startEditing() {
        ((ETextBox) getParent()).startEditing();
    }

    @Override
    public void stopEditing() {
        ((ETextBox) getParent()).stopEditing();
    }

    @Override
    public int getFlowContainerHeight() {
        return getHeight() - 0;
    }

    @Override
    public GridControl getGridControl() {
        return layer.getEditor().getGridControl();
    }
}
