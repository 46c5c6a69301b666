/*
 * Shows a subreport in the designer as a layered pane that carries selection state, a block flag,
 * a flow layout strategy and a float type. setIsShowSubreport(true) adds a translucent overlay on
 * the drag layer and a broken-line border. From then on, layout keeps the overlay inset by one
 * pixel and replaces backgroundImage with a new image of the pane's size, which the overlay draws
 * at 8 percent opacity. The overlay forwards its mouse events to the nearest ECompositeContainer
 * ancestor.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import guitools.swing.component.border.BrokenLineBorder;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

public class ESubReport extends JLayeredPane implements EPeer, SelectState, IFlowLayoutStrategy {

    private static final long serialVersionUID = 4729359630166394940L;

    private ModelPeer modelPeer;

    protected SenceBlockState sbState;

    protected boolean movetable;

    protected boolean showmark;

    /**
     * Starts as STATIC from IFlowLayoutStrategy; floatType likewise starts as NONE_FLOAT.
     */
    protected int flowLayoutStrategy = STATIC;

    protected int floatType = NONE_FLOAT;

    private TransparenteBackground transparentBackground;

    private boolean showSubreport = false;

    private BufferedImage backgroundImage = null;

    public ESubReport(ModelPeer control) {
        this(null, control);
    }

    /**
     * A new subreport starts movable, with its mark shown and a fresh SenceBlockState.
     */
    public ESubReport(JComponent comp, ModelPeer control) {
        sbState = new SenceBlockState();
        showmark = true;
        movetable = true;
        modelPeer = control;
    }

    @Override
    public void layout() {
        super.layout();
        // Nothing is resized until the overlay exists and showing is on; a zero width or height
        // leaves backgroundImage null. For example, a 200 by 50 pane gets a 198 by 48 overlay and
        // a 200 by 50 image.
        if (transparentBackground != null && showSubreport) {
            transparentBackground.setBounds(1, 1, getWidth() - 2, getHeight() - 2);
            backgroundImage = getWidth() > 0 && getHeight() > 0
                    ? new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB) : null;
        }
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

    public void setIsShowSubreport(boolean show) {
        // Each call with true creates and adds another overlay; false only clears the flag, so
        // layout stops resizing an existing overlay.
        showSubreport = show;
        if (show) {
            transparentBackground = new TransparenteBackground();
            add(transparentBackground);
            // The drag layer keeps the overlay above the pane's other children.
            setLayer(transparentBackground, JLayeredPane.DRAG_LAYER.intValue());
            setBorder(new BrokenLineBorder());
        }
    }

    @Override
    public ModelPeer getModelPeer() {
        return modelPeer;
    }

    @Override
    public SenceBlockState getSenceBlockState() {
        return sbState;
    }

    @Override
    public void setSenceBlockState(SenceBlockState SenceComponent) {
        this.sbState = SenceComponent;
    }

    @Override
    public boolean getMoveAble() {
        return movetable;
    }

    @Override
    public void setMoveAble(boolean moveComponent) {
        this.movetable = moveComponent;
    }

    @Override
    public boolean isShowMark() {
        return showmark;
    }

    @Override
    public void setShowMark(boolean showMark) {
        this.showmark = showMark;
    }

    @Override
    public int getFlowLayoutStrategy() {
        return flowLayoutStrategy;

    }

    @Override
    public void setFlowLayoutStrategy(int theStrategy) {
        flowLayoutStrategy = theStrategy;
    }

    @Override
    public int getFloatType() {
        return floatType;
    }

    @Override
    public void setFloatType(int theFloatType) {
        floatType = theFloatType;
    }

    private boolean block = false;

    @Override
    public void setBlockFlag(boolean flag) {
        block = flag;
    }

    @Override
    public boolean isBlock() {
        return block;
    }

    class TransparenteBackground extends JComponent {

        private static final long serialVersionUID = 1L;

        TransparenteBackground() {
        }

        @Override
        public void paintComponent(Graphics graphics) {
            Graphics2D g2D = (Graphics2D) graphics;
            // SRC_OVER with a low alpha blends the image so that content beneath it stays visible.
            g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.08f));
            g2D.drawImage(backgroundImage, 0, 0, this);
        }

        @Override
        public void addNotify() {
            super.addNotify();
            // Uses the nearest ECompositeContainer ancestor rather than the parent, since the
            // parent is the ESubReport; with no such ancestor no listener is added.
            ECompositeContainer ecc = (ECompositeContainer) SwingUtilities.getAncestorOfClass(
                    ECompositeContainer.class, this);
            if (ecc != null) {
                addMouseListener(ecc);
                addMouseMotionListener(ecc);
            }
        }

        @Override
        public void removeNotify() {
            // Listeners are removed before super.removeNotify, while the overlay is still in the
            // tree and the ancestor lookup can find the same container.
            ECompositeContainer ecc = (ECompositeContainer) SwingUtilities.getAncestorOfClass(
                    ECompositeContainer.class, this);
            if (ecc != null) {
                removeMouseListener(ecc);
                removeMouseMotionListener(ecc);
            }
            super.removeNotify();
        }
    }

    @Override
    public Object getAdapter(Class adapter) {
        return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
    }
}
