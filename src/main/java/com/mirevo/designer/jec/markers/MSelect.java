package com.mirevo.designer.jec.markers;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECell;
import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.tooltip.DesignerToolTip;
import com.mirevo.designer.jec.tooltip.SelectObjToolTipFactory;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.common.shape.JLine;
import guitools.swing.component.common.shape.JShape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import jet.controls.JetObject;
import jet.controls.VisualRectangle;
import jet.report.JetRptCTCrossTab;

/**
 * MSelect defined whether selected is or can be displayed, and handles the
 * graphic display of the markers (handle) around a component. In addition, you
 * can resize components across the selected for any position.
 * 
 */
public class MSelect extends JComponent implements IMarker, EComponentConstants {
    private static final long serialVersionUID = -5082466932398083676L;
    protected boolean inVisible = false;
    protected int state;// state of the marker
    protected SelectState objSel;// SelectState of the marker
    protected String id;
    protected Component obj;
    private boolean rightMark = true;
    protected int type;// Component type
    protected int hblock = 2; // movable block of width
    private boolean showSelectHint = false;// a component is easy to selected
    private boolean showFormMark = false;// draw a dashed hint border
    private boolean markable = true;// need all marker
    private boolean leftAttach = false;
    private boolean rightAttach = false;
    private boolean topAttach = false;
    private boolean bottomAttach = false;
    private Color cornerColor = null;

    /**
     * C'tor
     */
    public MSelect() {
        this(null);
    }

    /**
     * C'tor
     * 
     * @param jcomp
     *            a Ecomponent
     */
    public MSelect(JComponent jcomp) {
        obj = jcomp;
        // Registration makes Swing ask getToolTipText for each hover position.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public String getToolTipText(MouseEvent e) {
        if (ReportOption.getOption().getShowJetObjTip()) {
            DesignerToolTip object = SelectObjToolTipFactory
                    .getSelectObjToolTipFactory().getCurrentObject(e);
            return object != null ? object.getSelectObjectTooltip() : null;
        } else {
            return null;
        }
    }

    public void setShowFormMark(boolean showFormMark) {
        if (this.showFormMark != showFormMark) {
            this.showFormMark = showFormMark;
            this.repaint();
        }
    }

    /**
     * Set the Object shows an easy to select hint.
     * 
     */
    public void setShowSelectHint(boolean showSelectHint) {
        if (this.showSelectHint != showSelectHint) {
            this.showSelectHint = showSelectHint;
            this.repaint();
        }
    }

    /**
     * Get whether the Object shows an easy to select hint.
     * 
     */
    public boolean getShowSelectHint() {
        return this.showSelectHint;
    }

    /**
     * Create a drop target.
     * 
     * @param listener
     *            listener of the drop target
     */
    public void createDropTarget(DropTargetListener listener) {
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, listener);
    }

    /**
     * Set the component's selected state.
     * 
     * @param objSel
     *            SelectState of the component's
     */
    public void setSelectState(SelectState objSel) {
        this.objSel = objSel;
    }

    /**
     * Get selected state.
     * 
     * @return SelectState of the component's
     */
    public SelectState getSelectState() {
        return this.objSel;
    }

    /**
     * Get a Component can be moved or not.
     * 
     * @return Component can be moved or not
     */
    public boolean getIsMoveable() {
        if (null != this.objSel) {
            return this.objSel.getMoveAble();
        }
        return false;
    }

    /**
     * Get a Component default can be moved or not.
     * 
     * @return Component default can be moved or not
     */
    public boolean getDefaultMoveable() {
        // The default comes from the component itself, and only when it implements SelectState.
        if (this.obj instanceof SelectState) {
            return ((SelectState) this.obj).getMoveAble();
        }
        return false;
    }

    /**
     * Mark whether the component can be selected marks.
     * 
     * @param aflag
     *            whether the component can be selected marks
     */
    public void canbeMark(boolean aflag) {
        this.markable = aflag;
    }

    /**
     * Mark border,not all marks
     * 
     * @param attachstate
     *            border
     */
    public void setAttach(int attachstate) {
        // Each attach code shows red lines only on the sides that touch its corner or edge handle,
        // and only when that handle is shown. Code 13 marks all four sides without checking any
        // handle.
        switch (attachstate) {
        case 4:
            if (isShow(64))
                setAttach(true, false, false, true);
            break;
        case 5:
            if (isShow(16))
                setAttach(false, true, false, true);
            break;
        case 6:
            if (isShow(1))
                setAttach(true, false, true, false);
            break;
        case 7:
            if (isShow(4))
                setAttach(false, true, true, false);
            break;
        case 8:
            if (isShow(2))
                setAttach(false, false, true, false);
            break;
        case 9:
            if (isShow(32))
                setAttach(false, false, false, true);
            break;
        case 10:
            if (isShow(128))
                setAttach(true, false, false, false);
            break;
        case 11:
            if (isShow(8))
                setAttach(false, true, false, false);
            break;
        case 13:
            setAttach(true, true, true, true);
            break;
        default:
            break;
        }
    }

    /**
     * Mark border
     * 
     * @param left
     *            left border
     * @param right
     *            right border
     * @param top
     *            top border
     * @param bottom
     *            bottom border
     */
    public void setAttach(boolean left, boolean right, boolean top,
            boolean bottom) {
        leftAttach = left;
        rightAttach = right;
        topAttach = top;
        bottomAttach = bottom;
    }

    /**
     * Mark left border
     * 
     * @param left
     *            left border
     */
    public void setLeftAttach(boolean left) {
        leftAttach = left;
    }

    /**
     * Mark right border
     * 
     * @param right
     *            right border
     */
    public void setRightAttach(boolean right) {
        rightAttach = right;
    }

    /**
     * Mark top border
     * 
     * @param top
     *            top border
     */
    public void setTopAttach(boolean top) {
        topAttach = top;
    }

    /**
     * Mark bottom border
     * 
     * @param bottom
     *            bottom border
     */
    public void setBottomAttach(boolean bottom) {
        bottomAttach = bottom;
    }

    public void setRightMark(boolean flag) {
        rightMark = flag;
    }

    /**
     * Set the component
     * 
     * @param obj
     *            the component
     */
    public void setComponent(Component obj) {
        this.obj = obj;
    }

    /**
     * Get the component
     * 
     * @return the component
     */
    public Component getComponent() {
        return this.obj;
    }

    /**
     * 
     * Set the mark of report's element
     * 
     */
    public void setIsObjInFlow(boolean flag) {
        isObjInFlow = flag;
    }

    private boolean isObjInFlow = false;

    /**
     * Set whether this mark is visible
     * 
     * @param visible
     *            visible or not
     */
    public void setVisible(boolean visible) {
        // A marker that cannot be marked is always hidden, whatever value is requested.
        if (!this.markable) {
            super.setVisible(false);
            return;
        }

        if (visible) {
            // The marker sits 2 pixels up and left of the object so its border surrounds the
            // object. The extra model offset is added only when the model position is 1 and the
            // marker is not already visible, so repeated calls do not add it twice.
            int xTmp = this.obj.getX() - 2;
            int yTmp = this.obj.getY() - 2;
            if (isObjInFlow) {
                Object objModel = ((EPeer) this.obj).getModelPeer().getModel();
                if (objModel instanceof VisualRectangle) {
                    VisualRectangle obj = (VisualRectangle) objModel;
                    if (obj.getPosition().intValue() == 1
                            && !this.isVisible()) {
                        xTmp += obj.getX().get();
                        yTmp += obj.getY().get();
                    }
                }
                // The location is converted from the object's parent to the marker's parent,
                // because the two may lie in different coordinate spaces.
                this.setLocation(SwingUtilities.convertPoint(this.obj
                        .getParent(), xTmp, yTmp, this.getParent()));
            }
        }

        super.setVisible(visible);

    }

    /**
     * Set the component invisible.
     * 
     * @param flag
     *            is invisible or not
     */
    public void setInvisible(boolean flag) {
        inVisible = flag;
    }

    /**
     * Set the component state.
     * 
     * @param state
     *            state of the component
     */
    public void setState(int state) {
        if (this.getParent() instanceof JLayeredPane) {
            JLayeredPane lp = (JLayeredPane) this.getParent();

            if (this.state != state) {
                int iDepth = JLayeredPane.getLayer(this);
                // The layer was raised when the current state was set, so that raise is removed
                // first. A self-parented marker was raised by 5, a moving marker (state 1) by 1,
                // and a selected child (state 2) by 3. State 0 never raised it.
                if (this.state != 0) {
                    // If this.obj == this.getParent(),it must be selected
                    // component.
                    // If this.obj == selected component's parent component
                    // else it must be selected component's child component.
                    if (this.obj == this.getParent()) {
                        iDepth -= 5;
                    } else if (this.state == 1) {
                        iDepth--;
                    } else {
                        iDepth -= 3;
                    }
                }
                switch (state) {
                case 0:
                    setForeground(Color.black);
                    lp.setLayer(this, iDepth);
                    break;
                case 1:
                    setForeground(Color.gray);
                    if (this.obj == this.getParent()) {
                        // The offsets added here must match the ones removed above. If they
                        // differ, the layer drifts on each state change.
                        lp.setLayer(this, iDepth + 5);
                    } else {
                        lp.setLayer(this, iDepth + 1);
                    }
                    break;
                case 2:
                    setForeground(Color.green);
                    if (this.obj == this.getParent()) {
                        lp.setLayer(this, iDepth + 5);
                    } else {
                        lp.setLayer(this, iDepth + 3);
                    }
                    break;
                }
            }
            if (lp != null && lp instanceof ECompositeContainer) {
                ((ECompositeContainer) lp).update(this, state);
            }

        }
        this.state = state;
        repaint();

        // A line marker's bounds depend on the state-based layout, so they are recomputed after
        // every state change.
        if (this.obj instanceof JLine) {
            updateBounds();
        }
    }

    /**
     * Get the component state.
     * 
     * @return state of the component
     */
    public int getState() {
        return this.state;
    }

    /**
     * Set the component type.
     * 
     * @param type
     *            Type of the component
     */
    public void setCompType(int type) {
        this.type = type;
    }

    /**
     * Get the actual size and location of this marker.
     * 
     * @return the actual size and location of this marker
     */
    public Rectangle getBounds() {
        // For a JLine the origin follows the line itself, not the marker's stored location. The
        // result always excludes the hblock border, so it matches the component's own rectangle.
        Rectangle r = super.getBounds();
        if (this.obj instanceof JLine) {
            r.x = this.obj.getX() - hblock;
            r.y = this.obj.getY() - hblock;
        }
        if (obj != null) {
            return new Rectangle(r.x + hblock, r.y + hblock, obj.getWidth(),
                    obj.getHeight());
        } else {
            return new Rectangle(r.x, r.y, this.getWidth(), this.getHeight());
        }
    }

    /**
     * Get the size of this marker without borders.
     * 
     * @return the size of this marker without borders
     */
    public Dimension getSize() {
        Dimension d = super.getSize();
        // This reports the inner size without the hblock border on each side. Example: with hblock
        // 2, a 44x34 marker reports 40x30. The full size comes from getAbsoluteSize.
        return new Dimension(d.width - 2 * this.hblock, d.height - 2
                * this.hblock);
    }

    /**
     * The actual size of this marker for on screen display.
     * 
     * @return the actual size of this marker
     */
    public Dimension getAbsoluteSize() {
        return super.getSize();
    }

    /**
     * Get the location of this marker without borders.
     * 
     * @return the location of this marker without borders
     */
    public Point getLocation() {
        Point pt = super.getLocation();
        // This is offset by hblock to match getSize. Use getAbsoluteLocation for the real
        // on-screen origin.
        return new Point(pt.x + this.hblock, pt.y + this.hblock);
    }

    /**
     * The actual location of this marker for on screen display.
     * 
     * @return the actual location of this marker
     */
    public Point getAbsoluteLocation() {
        return super.getLocation();
    }

    /**
     * To set the id for MR select hashmap.
     * 
     * @param id
     *            the id
     */
    public void setID(String id) {
        // The id is the key in the parent's map. The old entry is removed and the marker is
        // re-registered under the new id. A null id leaves the map unchanged, although the field
        // is still cleared.
        ECompositeContainer cc = (ECompositeContainer) this.getParent();
        if (cc != null && id != null && this.id != null) {
            cc.getAllMRSelecteds().remove(this.id);
        }
        this.id = id;
        if (cc != null && id != null)
            cc.getAllMRSelecteds().put(id, this);
    }

    /**
     * Return the id for MR select hashmap..
     * 
     * @return the id
     */
    public String getID() {
        return this.id;
    }

    private boolean isShow(int i) {
        // This requires objSel to be non-null. Callers reached while objSel is null fail here.
        return objSel.getSenceBlockState().getState(i);
    }

    /**
     * 
     * @see com.mirevo.designer.jec.markers.IMarker#isMoveable()
     */
    public boolean isMoveable() {
        if (this.objSel != null)
            return this.objSel.getMoveAble();
        else
            return false;
    }

    /**
     * 
     * Calc whether point at which block
     */
    private int getHitBlock(int x, int y) {
        Dimension sz = getAbsoluteSize();

        // The hit zones are 5 pixels deep at each edge and start 5 pixels in at the middle.
        // Example: a 40x30 marker gives maxX 34, maxY 24, a top or bottom middle zone at x 17..21
        // and a left or right middle zone at y 12..16.
        int maxX = sz.width - 5 - 1;
        int maxY = sz.height - 5 - 1;
        int midX = maxX / 2;
        int midMaxX = midX + 5;
        int midY = maxY / 2;
        int midMaxY = midY + 5;

        // The left column is tested first, so a point inside two zones resolves as left, then
        // right, then middle. The top-left test uses y <= 5 while the other top tests use y < 5,
        // so the top-left zone is one pixel taller.
        if (x < 5) {
            if (y <= 5 && isShow(1)) {
                return 1;
            } else if (y >= midY && y < midMaxY && isShow(128)) {
                return 128;
            } else if (y >= maxY && isShow(64)) {
                return 64;
            }
        }

        if (x >= maxX) {
            if (y < 5 && isShow(4)) {
                return 4;
            } else if (y >= midY && y < midMaxY && isShow(8)) {
                return 8;
            } else if (y >= maxY && isShow(16)) {
                return 16;
            }
        }

        if (x >= midX && x < midMaxX) {
            if (y < 5 && isShow(2)) {
                return 2;
            } else if (y >= maxY && isShow(32)) {
                return 32;
            }
        }
        // A return of -1 means the point is on no shown handle and the object may be moved. A
        // return of 0 means nothing applies.
        if (getIsMoveable()) {
            return -1;
        }

        return 0;
    }

    /**
     * Get the mouse cursor type according to the position inside the component,
     * 
     * @param x
     *            coordinate
     * @param y
     *            coordinate
     * @return the mouse cursor type
     */
    public int getCursorType(int x, int y) {
        if (objSel == null)
            return Cursor.DEFAULT_CURSOR;
        // Resize and move cursors apply only while the marker is selected (state 2).
        if (state != 2) {
            return Cursor.DEFAULT_CURSOR;
        }

        if (obj instanceof JLine) {
            // For a JLine, a return of 0 from pointAtLine gives a crosshair and 1 gives a move
            // cursor. Any other return gives the default cursor.
            int t = ((JLine) obj).pointAtLine(x, y, 5);
            switch (t) {
            case 0:
                return Cursor.CROSSHAIR_CURSOR;
            case 1:
                return Cursor.MOVE_CURSOR;
            default:
                return Cursor.DEFAULT_CURSOR;
            }
        }

        switch (getHitBlock(x, y)) {
        case -1 : {
            if (objSel.getMoveAble()) {
                return Cursor.MOVE_CURSOR;
            }
        }
            break;
        case 1: {
            if (isShow(1)) {
                return Cursor.NW_RESIZE_CURSOR;
            }
        }
            break;
        case 2: {
            if (isShow(2)) {
                return Cursor.N_RESIZE_CURSOR;
            }
        }
            break;
        case 4: {
            if (isShow(4)) {
                return Cursor.NE_RESIZE_CURSOR;
            }
        }
            break;
        case 8: {
            if (isShow(8)) {
                return Cursor.E_RESIZE_CURSOR;
            }
        }
            break;
        case 16: {
            if (isShow(16)) {
                return Cursor.SE_RESIZE_CURSOR;
            }
        }
            break;
        case 32: {
            if (isShow(32)) {
                return Cursor.S_RESIZE_CURSOR;
            }
        }
            break;
        case 64: {
            if (isShow(64)) {
                return Cursor.SW_RESIZE_CURSOR;
            }
        }
            break;
        case 128: {
            if (isShow(128)) {
                return Cursor.W_RESIZE_CURSOR;
            }
        }
            break;
        }
        return Cursor.DEFAULT_CURSOR;
    }

    public boolean contains(int x, int y) {
        boolean result = super.contains(x, y);

        if (result) {
            if (obj instanceof JLine) {
                // used for moving
                if (state != 2) {
                    return true;
                }
                return ((JLine) obj).pointAtLine(x, y, 5) != -1;
            } else if (type == 8) {
                // a shape's inner area (inside its stroke) is not part of the marker
                int attachInt = Math
                        .max(
                                Math.round(((JShape) obj).getStroke()
                                        .getLineWidth()), 5);
                if (x > attachInt && x < obj.getWidth() - attachInt && y > attachInt && y < obj.getHeight() - attachInt) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        return result;
    }

    /**
     * Draw the border and handles of the component.
     * 
     * @param g
     *            the graphics context for painting
     */
    public void paintComponent(Graphics g) {
        Dimension sz = getAbsoluteSize();
        if (inVisible) {
            g.setColor(SystemColor.lightGray);
        } else {
            g.setColor(SystemColor.black);
        }

        int w = sz.width - 1 - 2 * hblock;
        int h = sz.height - 1 - 2 * hblock;
        switch (state) {
        case 0:
            drawCorners(g);
            break;
        case 1:
            drawMoveHandles(g);
            break;
        case 2:
            drawSelectedHandles(g);
            break;
        }
        if (showFormMark) {
            drawHintBorder(g);
        }
        if (showSelectHint) {
            drawFrame(g);
        }
        if (leftAttach) {
            g.setColor(Color.red);
            g.drawLine(hblock, hblock, 0, h);
        }
        if (rightAttach) {
            g.setColor(Color.red);
            // When selected, the right and bottom lines shift outward by 5 pixels to sit on the
            // outer edge of the handles.
            if (state == 2)
                g.drawLine(w + 5, hblock, w + 5, h);
            else
                g.drawLine(w, hblock, w, h);
        }
        if (topAttach) {
            g.setColor(Color.red);
            if (state == 2)
                g.drawLine(hblock, hblock, w + 5, 0);
            else
                g.drawLine(hblock, hblock, w, 0);
        }
        if (bottomAttach) {
            g.setColor(Color.red);
            if (state == 2)
                g.drawLine(hblock, h + 5, w + 5, h
                        + 5);
            else
                g.drawLine(hblock, h, w, h);
        }
    }

    /**
     * draw a hint border
     */
    private void drawHintBorder(Graphics g) {
        // add border
        Dimension sz = getAbsoluteSize();
        int w = sz.width - 1;
        int h = sz.height - 1;
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.red);
        g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 10.0f, new float[] { 2.0f, 3.0f }, 0));
        g2d.draw(new Line2D.Float(0, 0, w, 0));
        g2d.draw(new Line2D.Float(0, h, w, h));
        g2d.draw(new Line2D.Float(w, 0, w, h));
        g2d.draw(new Line2D.Float(0, 0, 0, h));

    }

    /**
     * 
     * Draw border,easy to select The component can easy to selected But the
     * component currently unselected
     */
    private void drawFrame(Graphics g) {
        g.setColor(Color.red);
        Dimension abolSize = getAbsoluteSize();
        int w = abolSize.width - 1;
        int h = abolSize.height - 1;
        g.drawRect(hblock, hblock, w - 2 * hblock, h - 2 * hblock);
    }

    /**
     * 
     * draw the border and resize handles of the selected component
     * 
     * @param g
     */
    private void drawSelectedHandles(Graphics g) {
        boolean flag = false;
        if (objSel == null)
            return;
        Dimension d = getAbsoluteSize();
        int w = d.width - 1;
        int h = d.height - 1;
        if (inVisible) {
            g.setColor(SystemColor.red);
        } else if (obj.getParent() != null
                && obj.getParent().getBackground() != null
                && !obj.getParent().getBackground().equals(g.getColor())) {
            g.setXORMode(obj.getParent().getBackground());
        } else {
            flag = true;
        }
        if (!(obj instanceof JLine))// not for JLine.
        {
            g.drawRect(hblock, hblock, w - 2 * hblock, h - 2 * hblock);
            // for ECell, draw wider border
            if (obj instanceof ECell) {
                g.drawRect(hblock - 1, hblock - 1, w - 2 * hblock + 2, h - 2
                        * hblock + 2);
                g.drawRect(hblock + 1, hblock + 1, w - 2 * hblock - 2, h - 2
                        * hblock - 2);
            }

            if (inVisible) {
                g.fillPolygon(new int[] { w - 14, w - 4, w - 4 }, new int[] {
                        4, 4, 14 }, 3);
                g.fillPolygon(new int[] { 4, 14, 4 }, new int[] { h - 14,
                        h - 4, h - 4 }, 3);
            }
            if (flag) {
                g.setColor(obj.getParent().getBackground());
            }
        }
        // Handles are 5x5, so this moves w and h to the last handle origin. The shown handles then
        // sit at the corners and midpoints.
        w = w - 5;
        h = h - 5;
        int midW = w / 2;
        int midH = h / 2;
        // Draw each handle on screen
        if (isShow(1)) {
            g.fillRect(0, 0, 5, 5);
        }
        if (isShow(2)) {
            g.fillRect(midW, 0, 5, 5);
        }
        if (isShow(4)) {
            g.fillRect(w + 1, 0, 5, 5);
        }
        if (isShow(8)) {
            g.fillRect(w + 1, midH, 5, 5);
        }
        if (isShow(16)) {
            g.fillRect(w + 1, h + 1, 5, 5);
        }
        if (isShow(32)) {
            g.fillRect(midW, h + 1, 5, 5);
        }
        if (isShow(64)) {
            g.fillRect(0, h + 1, 5, 5);
        }
        if (isShow(128)) {
            g.fillRect(0, midH, 5, 5);
        }

    }

    /**
     * Draw a moving border or frame.
     */
    private void drawMoveHandles(Graphics g) {
        if (objSel == null)
            return;

        if (inVisible) {
            g.setColor(SystemColor.lightGray);
        } else if (obj.getParent().getBackground() != null
                && !obj.getParent().getBackground().equals(g.getColor())) {
            g.setXORMode(obj.getParent().getBackground());
        } else {
            g.setXORMode(SystemColor.white);
        }

        Dimension d = getAbsoluteSize();

        int w = d.width - 2 * this.hblock - 1;
        int h = d.height - 2 * this.hblock - 1;
        if (!(obj instanceof JLine)) {
            int pos = 8;

            int sblocksize = 4, x1 = this.hblock, x2, y1 = this.hblock, y2;
            x2 = x1;
            y2 = y1;
            g.drawRect(this.hblock, this.hblock, w, h);
            // for ECell, draw wider border
            if (obj instanceof ECell) {
                g.drawRect(this.hblock - 1, this.hblock - 1, w + 2, h + 2);
                g.drawRect(this.hblock + 1, this.hblock + 1, w - 2, h - 2);
            }

            if (inVisible) {
                g.fillPolygon(new int[] { w - 10, w, w }, new int[] { 4, 4,
                        14 }, 3);
                g.fillPolygon(new int[] { 4, 14, 4 }, new int[] { h - 10,
                        h, h }, 3);
            }

            if (objSel.getMoveAble()) {
                // draw short diagonal strokes along the border
                while (x1 < w || x2 < w - sblocksize || y1 < h
                        - sblocksize || y2 < h) {
                    x1 += pos;
                    // When x1 runs past the right edge, the overshoot carries down the right side
                    // so the spacing stays even around the corner. Near the bottom, y1 is clamped
                    // so the stroke stays inside h - sblocksize.
                    if (x1 > w) {
                        if (y1 == this.hblock) {
                            y1 += x1 - w;
                        } else if (y1 + pos > h - sblocksize) {
                            y1 += h - sblocksize
                                    - (y1 - this.hblock);
                        } else {
                            y1 += pos;
                        }
                        x1 = w;
                    }
                    y2 += pos;
                    // This mirrors the x1 step: the overshoot below the bottom edge carries along
                    // the bottom, clamped short of w - sblocksize.
                    if (y2 > h) {
                        if (x2 == this.hblock) {
                            x2 += y2 - h;
                        } else if (x2 + pos > w - sblocksize) {
                            x2 += w - sblocksize
                                    - (x2 - this.hblock);
                        } else {
                            x2 += pos;
                        }
                        y2 = h;
                    }
                    g.drawLine(x1, y1, x1 - sblocksize, y1 + sblocksize);
                    g.drawLine(x2 + sblocksize, y2 - sblocksize, x2, y2);
                }
            }
        } else if (obj instanceof JLine) { // for JLine
            if (isShow(1)) {
                g.fillRect(0, 0, 5, 5);
            }
            if (isShow(4)) {
                g.fillRect(w + 1, 0, 5, 5);
            }
            if (isShow(16)) {
                g.fillRect(w + 1, h + 1, 5, 5);
            }
            if (isShow(64)) {
                g.fillRect(0, h + 1, 5, 5);
            }
        }
    }

    /**
     * Set the color for the mark.
     * 
     * @param color
     *            the desired color
     */
    public void setCornerColor(Color color) {
        cornerColor = color;
    }

    /**
     * Paint of default border
     */
    private void drawCorners(Graphics g) {
        Color oldc = g.getColor();
        if (cornerColor != null) {
            g.setColor(cornerColor);
        }

        // This returns before the saved color is restored, so a set cornerColor stays on g.
        if (objSel == null)
            return;
        Dimension d = getAbsoluteSize();
        if (inVisible) {
            g.setColor(SystemColor.lightGray);
        } else if (obj.getParent() != null
                && obj.getParent().getBackground() != null
                && !obj.getParent().getBackground().equals(g.getColor())) {
            g.setXORMode(obj.getParent().getBackground());
        } else {
            g.setXORMode(SystemColor.white);
        }

        int w = d.width - hblock;
        int h = d.height - hblock;
        if (obj instanceof EPeer
                && ((EPeer) obj).getModelPeer().getModel() instanceof VisualRectangle) {

            VisualRectangle model = (VisualRectangle) ((EPeer) obj).getModelPeer()
                    .getModel();
            // Corner ticks are drawn only for models at position 2 or inside a crosstab, and only
            // when objSel allows marks.
            if ((model.getPosition().intValue() == 2 || ((JetObject) model)
                    .getParent() instanceof JetRptCTCrossTab)
                    && objSel.isShowMark()) {
                // paint upper mark
                g.drawLine(hblock, hblock, hblock + 2, hblock);
                g.drawLine(hblock, hblock + 1, hblock, hblock + 2);
                // paint bottom mark
                g.drawLine(hblock, h - 2 - 1, hblock, h - 1);
                g.drawLine(hblock + 1, h - 1, hblock + 2, h - 1);
                if (rightMark) {
                    // paint upper mark
                    g.drawLine(w - 2 - 1, hblock, w - 1, hblock);
                    g.drawLine(w - 1, hblock + 1, w - 1, hblock + 2);
                    // paint bottom mark
                    g.drawLine(w - 1, h - 2 - 1, w - 1, h - 1);
                    g.drawLine(w - 2 - 1, h - 1, w - 2, h - 1);
                }

            }
        }
        if (inVisible && !(obj instanceof JLine)) {
            g.fillPolygon(new int[] { w - 12, w - 2, w - 2 }, new int[] { 4, 4,
                    14 }, 3);
            g.fillPolygon(new int[] { 4, 14, 4 }, new int[] { h - 12, h - 2,
                    h - 2 }, 3);
        }

        g.setColor(oldc);
    }

    public void addNotify() {
        super.addNotify();
        // add mouse listener
        if (this.getParent() instanceof ECompositeContainer) {
            ECompositeContainer parent = (ECompositeContainer) getParent();
            this.addMouseListener(parent);
            this.addMouseMotionListener(parent);
        }
    }

    public void removeNotify() {
        if (this.getParent() instanceof ECompositeContainer) {
            ECompositeContainer parent = (ECompositeContainer) getParent();
            this.removeMouseListener(parent);
            this.removeMouseMotionListener(parent);
            // The map entry is dropped while the parent is still reachable, before
            // super.removeNotify.
            if (id != null) {
                parent.getAllMRSelecteds().remove(id);
            }
        }
        super.removeNotify();
    }

    public void updateBounds() {

        if (obj instanceof JLine) {
            Rectangle r = getBounds();
            // A flat line's marker is widened to at least 5 pixels, kept centered. Example: width
            // 1 becomes 5 with x moved left by 2.
            if (r.width < 5) {
                r.x -= (5 - r.width) / 2;
                r.width = 5;
            }
            if (r.height < 5) {
                r.y -= (5 - r.height) / 2;
                r.height = 5;
            }
            setBounds(r);
        }
    }
}
