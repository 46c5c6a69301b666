/*
 * Lays out section parts and shape components with absolute positions inside one report section,
 * paints the backgrounds behind them and shows a marker tooltip. paintComponent fills and borders
 * each visible section part from layerContainers, then fills the opaque shapes tracked by addImpl
 * and remove, then draws the border of the whole section. builder must run before showToolTip,
 * because toolTip stays null until then. setLayerClass only forwards the class to a tooltip that
 * already exists. Child ESectionPart objects read the grid settings kept here through their
 * parent's GridControl interface.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.markers.DrawMToolTip;
import com.mirevo.designer.jec.markers.MLabel;
import com.mirevo.designer.jec.markers.MToolTip;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import guitools.swing.component.common.shape.JArc;
import guitools.swing.component.common.shape.JBox;
import guitools.swing.component.common.shape.JOval;
import guitools.swing.component.common.shape.JRoundBox;
import guitools.swing.component.common.shape.JShape;
import guitools.util.SmoothUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ESectionObj extends EDataContainer implements DrawMToolTip, GridControl, SelectState {
    private static final long serialVersionUID = 7075771860553782998L;
    /**
     * Created by builder and null before that call.
     */
    private MToolTip toolTip;
    /**
     * When true, showToolTip shows the fixed-width form instead of sizing the tooltip to
     * showObjects.
     */
    private boolean hBlank = false;
    private Class layerClass;
    /**
     * Labels shown by the tooltip; every element must be an MLabel because showToolTip casts each
     * one.
     */
    private Vector showObjects;
    private Color dotColor = new Color(0, 128, 255);
    private boolean showGrid = true;
    private boolean snapToGrid = true;
    /**
     * Grid spacing in pixels used by ESectionPart.drawDots; it must stay positive, because a zero
     * value would make that division fail.
     */
    private int gridSize = 8;
    private SenceBlockState senceBlockState;
    private boolean moveAble;
    private boolean showMark;
    /**
     * Colour per section part, keyed by its container; putting the same container again replaces
     * the earlier colour.
     */
    private HashMap sectionPartBackgrounds;
    /**
     * JShape children, kept in step by addImpl and remove(int) so that paintShapeBackgrounds can
     * fill them without scanning every child.
     */
    private Vector shapes;

    public ESectionObj(DataPeer control) {
        super(control);
        setLayout(null);
        senceBlockState = new SenceBlockState();
        moveAble = true;
        showMark = false;
        shapes = new Vector(1);
        sectionPartBackgrounds = new HashMap(1);
        
    }

    public void addSectionpartBackG(ELayerContainer elayercontainer, Color color) {
        sectionPartBackgrounds.put(elayercontainer, color);
    }

    /**
     * Adds the part both as a Swing child and to layerContainers; paintSectionPartBackgrounds
     * casts each layerContainers entry to ESectionPart, so the part must be one.
     */
    public void addSectionPart(ELayerContainer econtainer) {
        add(econtainer);
        addLayerContainer(econtainer);
    }

    public void builder() {
        setLayout(null);
        toolTip = new MToolTip(this);
    }

    public void setHBlank(boolean blank) {
        hBlank = blank;
    }

    public boolean isHBlank() {
        return hBlank;
    }

    public void setShowObject(Vector vector) {
        showObjects = vector;
    }

    @Override
    public Vector getShowObjects(MToolTip MToolTip) {
        return showObjects;
    }

    @Override
    public void showToolTip(MouseEvent mouseEvent, boolean flag) {
        // Hiding needs no report; the blank and label cases below also register this tooltip as
        // the report's only tooltip.
        if (!flag) {
            toolTip.setVisible(false);
            return;
        }
        // The blank form takes priority over showObjects and uses a fixed width.
        if (hBlank) {
            toolTip.show((byte) 4, 22);
            registerToolTip();
            return;
        }
        // A null or empty list shows nothing and leaves the tooltip's current visibility as it
        // was.
        if (showObjects != null && showObjects.size() > 0) {
            registerAndJustifyToolTip();
            // A width already set on the tooltip wins; otherwise the width comes from the labels,
            // so preferred widths 40, 65 and 30 give 66.
            if (toolTip.getWidth() > 0) {
                toolTip.show((byte) 2, toolTip.getWidth());
            } else {
                // width of the widest label plus one
                int j = 0;
                for (int k = 0; k < showObjects.size(); k++) {
                    if (((MLabel) showObjects.elementAt(k)).getPreferredSize().width > j) {
                        j = ((MLabel) showObjects.elementAt(k)).getPreferredSize().width;
                    }
                }
                toolTip.show((byte) 2, j + 1);
            }
        }
    }

    /**
     * Does nothing when the section is not inside an EReport.
     */
    private void registerToolTip() {
        EReport report = findReport();
        if (report != null) {
            report.setToolTips(new MToolTip[] { toolTip });
        }
    }

    private EReport findReport() {
        return (EReport) SwingUtilities.getAncestorOfClass(EReport.class, this);
    }

    private void registerAndJustifyToolTip() {
        EReport report = findReport();
        if (report != null) {
            report.setToolTips(new MToolTip[] { toolTip });
            // Converts this section's origin into page-view coordinates; when its left edge is no
            // further from the panel's left than the tooltip is wide (x 10 with width 66, for
            // example), justifyVGap is called on the report.
            EPageViewPanel epagev = (EPageViewPanel) SwingUtilities.getAncestorOfClass(EPageViewPanel.class, this);
            Point point = SwingUtilities.convertPoint(this, 0, 0, epagev);
            if (point.x <= toolTip.getWidth()) {
                report.justifyVGap(toolTip);
            }
        }
    }

    @Override
    public java.lang.Class getLayerClass() {
        return layerClass;
    }

    @Override
    public void setLayerClass(java.lang.Class class1) {
        layerClass = class1;
        if (toolTip != null) {
            toolTip.setLayerClass(class1);
        }
    }

    public MToolTip getToolTip() {
        return toolTip;
    }

    /**
     * The block flag is fixed: isBlock returns true and setBlockFlag ignores its argument.
     */
    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    public void setBlockFlag(boolean flag) {
    }

    @Override
    public int getGridSize() {
        return gridSize;
    }

    @Override
    public void setShowGrid(boolean flag) {
        showGrid = flag;
    }

    @Override
    public boolean isShowGrid() {
        return showGrid;
    }

    @Override
    public void setSnapToGrid(boolean flag) {
        snapToGrid = flag;
    }

    @Override
    public boolean isSnapToGrid() {
        return snapToGrid;
    }

    @Override
    public void setDotColor(Color color) {
        dotColor = color;
    }

    @Override
    public void setGridSize(int size) {
        gridSize = size;
    }

    @Override
    public Color getDotColor() {
        return dotColor;
    }

    @Override
    public void paintComponent(Graphics graphics) {
        // Order matters: section-part backgrounds go first, shape fills over them, and the section
        // border last so that neither covers it.
        super.paintComponent(graphics);
        SmoothUtilities.configureGraphics(graphics);
        paintSectionPartBackgrounds(graphics);
        paintShapeBackgrounds(graphics);
        EBackgroundPaintTool.drawSectionObjectBorder(new Rectangle(0, 0, getSize().width, getSize().height), graphics, peer
                .getModel());
    }

    @Override
    protected void addImpl(Component component, Object obj, int i) {
        // Null components are dropped without being added; a shape already in shapes is added to
        // the container but not listed twice.
        if (component != null) {
            if (component instanceof JShape && !shapes.contains(component)) {
                shapes.add(component);
            }
            super.addImpl(component, obj, i);
        }
    }

    @Override
    public void remove(int i) {
        // The shape lookup runs before super.remove, because afterwards index i would refer to the
        // next child.
        shapes.remove(getComponent(i));
        super.remove(i);
    }

    // fills the background of every visible, opaque shape child
    private void paintShapeBackgrounds(Graphics graphics) {
        ELayerContainer elayercontainer = null;
        // Walks shapes from last to first; bounds are in this container's coordinates because
        // every shape is a direct child.
        for (int i = shapes.size(); --i >= 0;) {
            Rectangle rectangle = null;
            JShape jshape = (JShape) shapes.get(i);
            rectangle = jshape.getBounds();
            if (jshape.isVisible() && jshape.isOpaque()) {
                graphics.setColor(jshape.getBackground());
                // Types are tested in the order arc, box, oval, round box; any other JShape gets
                // its colour set but no fill.
                if (jshape instanceof JArc) {
                    graphics.fillArc(rectangle.x, rectangle.y, rectangle.width, rectangle.height, ((JArc) jshape).getStartAngle(),
                            ((JArc) jshape).getArcAngle());
                } else if (jshape instanceof JBox) {
                    graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
                } else if (jshape instanceof JOval) {
                    graphics.fillOval(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
                } else if (jshape instanceof JRoundBox) {
                    graphics.fillRoundRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height, ((JRoundBox) jshape)
                            .getArcWidth(), ((JRoundBox) jshape).getArcHeigh());
                }
            }
        }
    }

    /**
     * Paints each visible part from last to first, passing both the part's and this section's
     * model and bounds to EBackgroundPaintTool, then draws the part's border on top; hidden parts
     * stay in layerContainers but get neither.
     */
    private void paintSectionPartBackgrounds(Graphics graphics) {
        ELayerContainer elayercontainer = null;
        for (int i = layerContainers.size(); --i >= 0;) {
            ESectionPart esectionPart = (ESectionPart) layerContainers.get(i);
            if (esectionPart.isVisible()) {
                Object o2 = peer.getModel();
                Object o = (esectionPart.getModelPeer().getModel());
                EBackgroundPaintTool.paintBandedObjectBackground(graphics, esectionPart.getBounds(), o, o2, this.getBounds());
                EBackgroundPaintTool.drawSectionPartBorder(esectionPart.getBounds(), graphics, esectionPart.getModelPeer()
                        .getModel());
            }
        }
    }

    @Override
    public SenceBlockState getSenceBlockState() {
        return senceBlockState;
    }

    @Override
    public void setSenceBlockState(SenceBlockState sencestate) {
        senceBlockState = sencestate;
    }

    @Override
    public boolean getMoveAble() {
        return moveAble;
    }

    @Override
    public void setMoveAble(boolean flag) {
        moveAble = flag;
    }

    @Override
    public boolean isShowMark() {
        return showMark;
    }

    @Override
    public void setShowMark(boolean flag) {
        showMark = flag;
    }
}
