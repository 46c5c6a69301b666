/*
 * Designer container with a black line border and an optional drop shadow that also holds the
 * selection state SelectState exposes: scene block state, movable flag, mark visibility and block
 * flag. startEditing and stopEditing work as a pair. The first hides every MSelect child wrapping
 * an ETextBoxCell, and the second shows those children again. ETextBoxCell forwards its own
 * editing calls here. Painting runs the inherited component painting first and then adds the
 * shadow.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.IRestoreEditStatus;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import util.RenderToolkit;
import util.Unit;

public class ETextBox extends ESubstantiveContainer implements SelectState,
        IRestoreEditStatus, ChangeListener, EDataContainerPeer {
    private static final long serialVersionUID = 1L;

    private SenceBlockState senceBlockState;
    private boolean moveAble;
    private boolean showMark;
    private boolean drawShadow = false;
    /**
     * Shadow thickness in pixels. It is converted once, at class load, from a fixed length in
     * inches using the screen resolution, so its pixel size depends on the display's reported DPI.
     */
    public static final int SHADOW_DAULT_WIDTH = Unit.inchToPixel(
            0.045777f, Toolkit.getDefaultToolkit()
                    .getScreenResolution());
    /**
     * Shadow color as a packed RGB int, black unless setShadowColor replaces it.
     */
    protected int shadowColor = Color.BLACK.getRGB();

    public ETextBox(DataPeer peer) {
        super(peer);
        senceBlockState = new SenceBlockState();
        moveAble = true;
        showMark = true;
        setBorder(BorderFactory.createLineBorder(Color.black));
    }

    public void setUnitType(int unitType) {
    }

    @Override
    public SenceBlockState getSenceBlockState() {
        return senceBlockState;
    }

    @Override
    public void setSenceBlockState(SenceBlockState senceBlockState) {
        this.senceBlockState = senceBlockState;
    }

    @Override
    public boolean getMoveAble() {
        return moveAble;
    }

    @Override
    public void setMoveAble(boolean b) {
        moveAble = b;
    }

    @Override
    public boolean isShowMark() {
        return showMark;
    }

    @Override
    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    private boolean blockFlag = false;

    @Override
    public boolean isBlock() {
        return blockFlag;
    }

    @Override
    public void setBlockFlag(boolean flag) {
        blockFlag = flag;
    }

    @Override
    public void setBorder(Border border) {
        super.setBorder(border);
    }

    /**
     * Only MSelect children whose wrapped component is an ETextBoxCell are hidden; other children
     * stay visible.
     */
    @Override
    public void startEditing() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof MSelect
                    && ((MSelect) components[i]).getComponent() instanceof ETextBoxCell) {
                components[i].setVisible(false);
            }
        }
    }

    @Override
    public void stateChanged(ChangeEvent event) {

    }

    public void setShadow(boolean value) {
        drawShadow = value;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    /**
     * Draws nothing unless setShadow(true) was called. The size passed on is reduced by the shadow
     * width on both axes; with a width of 4, a 100 by 50 box passes 96 by 46. getSize returns a
     * new Dimension, so shrinking it does not resize the component.
     */
    private void paintShadow(Graphics g) {
        Dimension d = this.getSize();
        if (drawShadow) {
            d.width -= SHADOW_DAULT_WIDTH;
            d.height -= SHADOW_DAULT_WIDTH;
            RenderToolkit.drawShadow(g, d, shadowColor, SHADOW_DAULT_WIDTH);
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintShadow(g);
    }

    @Override
    public void stopEditing() {
        Component[] components = this.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof MSelect
                    && ((MSelect) components[i]).getComponent() instanceof ETextBoxCell) {
                components[i].setVisible(true);
            }
        }
    }

    /**
     * The constructor hands a DataPeer to super, and this cast depends on that.
     */
    @Override
    public DataPeer getDataPeer() {
        return (DataPeer) peer;
    }
}
