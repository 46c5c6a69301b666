/*
 * Mouse handling for the map ShapeEditor, built on AbstractEditMap and driven by the shared
 * operatetion field. A press either starts a new line or calls dragInit, and dragging redraws XOR
 * outlines through editDrawProcess. A release runs endDrag, which applies a selection, move,
 * resize or line insertion and sets operatetion back to -1. While the manager's insert sign is
 * set, mouseMoved keeps a fixed-size XOR outline under the cursor with operatetion at 3, and a
 * click inserts at that outline; a right click leaves that mode.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;

import guitools.swing.component.common.shape.JLine;
import guitools.swing.component.common.shape.JShape;
import guitools.swing.component.editing.ShapeSelPanel;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import jet.report.JetRptPolyLine;

public class MapEditorEvent extends AbstractEditMap {

    /**
     * relier is the editor that holds every shape and marker; manager supplies the insert sign and
     * the insert type.
     */
    public MapEditorEvent( ShapeEditor editor, MapEditorManager manager ) {
        super(editor);
        this.relier = editor;
        this.manager = manager;
    }

    @Override
    protected void clicked( MouseEvent e ) {
        if (manager.getInsertSign()) {
            if (e.getComponent() instanceof MSelect) {
                // With an outline showing, its top-left corner in editor coordinates is the insert
                // point; otherwise the marker's location plus 2 is added to the click. insert then
                // receives it marker-relative and clamped at zero: a marker at (50,40) with an
                // outline at (70,60) gives (18,18).
                int x = (paintrects == null) ? e.getX() : paintrects[0].x;
                int y = (paintrects == null) ? e.getY() : paintrects[0].y;
                MSelect comp = (MSelect) e.getComponent();
                if (paintrects == null) {
                    x += comp.getX() + 2;
                    y += comp.getY() + 2;
                }
                insert(comp, new Point(Math.max(x - e.getComponent().getX() - 2, 0), Math.max(y - e.getComponent().getY() - 2, 0)));
            } else if (e.getComponent() instanceof EPeer) {
                // A click on a component that has a marker inserts into that marker at the shift
                // offsets; without a marker it inserts at the click point with no target.
                MSelect mark = relier.getMark((EPeer) e.getComponent());
                if (mark != null)
                    insert(mark, new Point(shiftX, shiftY));
                else
                    insert(null, new Point(e.getX(), e.getY()));
            } else
                insert(null, new Point(e.getX(), e.getY()));
        }

        else if ((operatetion == -1) || ((operatetion == 2) && (e.isControlDown()))) {
            // Selection runs when idle, or with Ctrl held while operatetion is 2; Ctrl clicks and
            // plain clicks go to different selection handlers.
            MSelect m = getClickLogic(e);
            if (m != null) {
                if (e.isControlDown())
                    clickWithCtrl(m);
                else if (!e.isControlDown())
                    clickWithNotCtrl(m);
            }

            else if ((operatetion == -1) && (e.getComponent() == relier)) {
                // A click on empty editor space while idle selects through a 3x3 rectangle that
                // starts at the click point.
                select(new Rectangle(e.getX(), e.getY(), 3, 3));
            }
        }

    }

    @Override
    protected void dblclicked( MouseEvent e ) {
        MSelect mark = getClickLogic(e);
        if (mark != null) {
            manager.getBasicUIMediator().getViewMediator().showDoubleClickView(mark, e, shiftX, shiftY);
        }
    }

    @Override
    protected void rightClicked( MouseEvent e ) {
        // A right click while the insert outline is active leaves insert mode and resets the
        // insert type to labels before the menu logic runs.
        if (operatetion == 3) {
            manager.setInsertSign(false);
            manager.setInsertType(MapEditorManager.INSERT_LABEL);
            operatetion = -1;
        }
        MSelect mark = null;
        if (e.getSource() instanceof MSelect)
            mark = (MSelect) e.getSource();
        else
            mark = getClickLogic(e);
        if (mark != null) {
            clickWithNotCtrl(mark);
            // A hidden marker is replaced by the marker its parent container keeps for the parent
            // peer; that parent must be an ECompositeContainer for the cast to succeed.
            mark = mark.isVisible() ? mark : ((ECompositeContainer) mark.getParent()).getMark((EPeer) mark.getParent());
            showPopupMenu(mark, e);
        }
    }

    @Override
    public void mousePressed( MouseEvent e ) {
        // Presses and releases on a ShapeSelPanel are ignored by this handler.
        if (e.getComponent() instanceof ShapeSelPanel)
            return;
        isCtrlDown = e.isControlDown();
        if (manager.getInsertType() == MapEditorManager.INSERT_LINE) {
            // In line-insert mode every press starts a new line shape instead of a selection or a
            // drag.
            initDrawInsertShape(e.getComponent(), e.getX(), e.getY(), 22);
            dragType = 1;
            operatetion = 4;
        } else if (operatetion != 3)
            dragInit(e.getComponent(), e.getX(), e.getY());
        flag = 1;
    }

    @Override
    protected void dragInit( Component comp, int initX, int initY ) {
        if (comp instanceof MSelect) {
            // dragType is the cursor type under the press point, taken from the marker's own hit
            // test or from the component's cursor.
            dragType = ((MSelect) comp).getCursorType(initX, initY);
        } else
            dragType = comp.getCursor().getType();
        if (manager.getInsertType() == MapEditorManager.INSERT_LINE) {
            dragType = 1;
            setAttach(false, true, false, true);
        } else if ((dragType == 1) && (comp instanceof MSelect) && (((MSelect) comp).getComponent() instanceof JLine)) {
            updateReziseLineAttach(((JLine) ((MSelect) comp).getComponent()), initX, initY);
        } else {
            updateAttach(dragType);
        }
        this.initX = initX;
        this.initY = initY;
        // Snapping pulls the press point to the grid: within 5 pixels of an edge it goes to 3 or
        // to the width minus 2, and otherwise it goes down to a grid multiple plus 3. With
        // gridSize 10 and a width of 200, 47 gives 43, 3 gives 3 and 197 gives 198.
        if (gridc.isSnapToGrid() && (manager.getInsertType() != MapEditorManager.INSERT_LINE)) {
            int bdsize = 2;
            int gridSize = gridc.getGridSize();
            draginitX = initX < 5 ? bdsize + 1 : (initX > (comp.getWidth() - 5) ? (comp.getWidth() - bdsize) : initX - initX % gridSize + bdsize + 1);
            draginitY = initY < 5 ? bdsize + 1 : (initY > (comp.getHeight() - 5) ? (comp.getHeight() - bdsize) : initY - initY % gridSize + bdsize + 1);
        } else {
            draginitX = initX;
            draginitY = initY;
        }
        shapes = null;
        totalOffsetX = 0;
        totalOffsetY = 0;

        leftlimit = 0;
        toplimit = 0;
        rightlimit = relier.getWidth() - 1;
        bottomlimit = relier.getHeight() - 1;

        if (comp == relier) {
            if ((this.initX >= leftlimit) && (this.initX <= rightlimit) && (this.initY >= toplimit) && (this.initY <= bottomlimit)) {
                selArea.setBounds(this.initX, this.initY, 0, 0);
                operatetion = 0;
            }
        } else if (comp instanceof MSelect) {
            MSelect marked = (MSelect) comp;
            Point p = marked.getLocation();
            // Marker-relative press coordinates are turned into editor coordinates. A marker in
            // state 2 then starts an active-mark drag, and any other marker starts a rubber band.
            int pressX = initX + p.x;
            int pressY = initY + p.y;

            havedraw = false;
            if (marked.getState() == 2) {
                dragInitActiveMark(marked, pressX, pressY);
            } else {
                selArea.setBounds(pressX, pressY, 0, 0);
                operatetion = 0;
            }
        }
    }

    @Override
    protected void initDrawInsertShape( Component src, int unitX, int unitY, int lineType ) {
        int x = unitX, y = unitY;
        if (src instanceof MSelect) {
            Point p = ((MSelect) src).getLocation();
            x += p.x;
            y += p.y;
        }
        JShape js = null;
        MSelect jEl = new MapSelectPanel();
        switch (lineType) {
            // Only lineType 22 builds a shape: a JLine with slope 1, plus a JetRptPolyLine kept in
            // insertShapeRptObj for endDrag to insert. Any other type adds only an empty marker.
            case 22:
                js = new JLine();
                ((JLine) js).setSlope(1);
                jEl.setCompType(22);
                insertShapeRptObj = new JetRptPolyLine();
                break;
        }
        if (js != null) {
            // Shape and marker both start at 1x1, with the marker placed 2 pixels up and to the
            // left of the shape.
            js.setBounds(x, y, 1, 1);
            jEl.setComponent(js);
            jEl.setBounds(x - 2, y - 2, 1, 1);
            relier.add(js);
        }
        relier.add(jEl);
        clickWithNotCtrl(jEl);
        if (relier.getSelecteds().size() > 1) {
            relier.getSelecteds().clear();
            relier.getSelecteds().add(jEl);
        }
        dragInit(jEl, unitX + 2, unitY + 2);
    }

    @Override
    public void mouseReleased( MouseEvent e ) {
        if (e.getComponent() instanceof ShapeSelPanel)
            return;
        if (operatetion != 3)
            endDrag(e.getComponent(), e.getX(), e.getY());
        flag = 0;
    }

    private void endDrag( Component component, int releaseX, int releaseY ) {
        if (relier.isEnabled() == false)
            return;
        // A finished line is inserted from the dragged shapes, and setting operatetion to 3 makes
        // the switch below skip move and resize.
        if (manager.getInsertType() == MapEditorManager.INSERT_LINE) {
            modifiedShapeInfos = null;
            modifiedShapeInfos = constructShapeHsInfo(shapes);
            insert(insertShapeRptObj, modifiedShapeInfos);
            operatetion = 3;
        }
        switch (operatetion) {
            case 0:
                // The rubber-band selection is applied only when flag equals 2; mousePressed sets
                // flag to 1.
                if (flag == 2)
                    select(relier.update(selArea));
                break;
            case 2:
                // dragType 13 moves the selection by the accumulated offsets; any other type
                // resizes it relative to the active marker's size.
                if (dragType == 13)
                    move(vecSelecteds, totalOffsetX, totalOffsetY);
                else {
                    resize(vecSelecteds, relier.getActiveMsel().getSize(), totalOffsetX, totalOffsetY, dragType);
                }
                break;
        }
        if (component instanceof MSelect) {
            MSelect comp = (MSelect) component;
            comp.setAttach(false, false, false, false);
            if (comp.getParent() != null)
                comp.getParent().repaint();
            else
                comp.repaint();
        }

        relier.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        operatetion = -1;
        relier.requestFocus();
    }

    @Override
    protected void editDrawProcess( int xLoc, int yLoc ) {
        // Drawing the same XOR outline twice cancels it out, so the first call erases the previous
        // outline and the last call draws the updated one.
        relier.drawXorRect(seldAreas, panels);
        // Offsets accumulate from the snapped press point and change only along an axis whose
        // edges are attached.
        if ((offsetX != 0) && ((left == true) || (right == true))) {
            totalOffsetX = xLoc - draginitX;
        }
        if ((offsetY != 0) && ((top == true) || (bottom == true))) {
            totalOffsetY = yLoc - draginitY;
        }
        if (dragType == 13)
            updateMoveRect(offsetX, offsetY);
        else {
            updateResizeRect(xLoc, yLoc);
        }
        relier.drawXorRect(seldAreas, panels);
    }

    @Override
    public void mouseMoved( MouseEvent e ) {
        int xLoc = e.getX(), yLoc = e.getY();

        if (manager.getInsertSign()) {
            relier.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (e.getComponent() instanceof MSelect) {
                xLoc += e.getComponent().getX();
                yLoc += e.getComponent().getY();
            }
            // An existing outline is erased by redrawing it in XOR, and the offsets are measured
            // from its old corner to the cursor.
            if ((rects != null) && (operatetion == 3)) {
                relier.drawXorRect(paintrects);
                offsetX = xLoc - rects[0].x;
                offsetY = yLoc - rects[0].y;
            }
            // The outline has a fixed size converted from units to pixels, and its top-left corner
            // is anchored at the cursor.
            Rectangle size[] = { new Rectangle(0, 0, Unit.convertUnitToPixel(6000), Unit.convertUnitToPixel(1037)) };
            if (size == null)
                return;
            int length = size.length;
            rects = new Rectangle[length];

            for (int i = 0; i < length; i++) {
                rects[i] = new Rectangle(xLoc + size[i].x, yLoc + size[i].y, size[i].width, size[i].height);
            }

            operatetion = 3;
            paintrects = rects;
            relier.drawXorRect(paintrects);
        } else if (manager.getInsertType() == MapEditorManager.INSERT_LINE) {
            relier.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        } else if ((e.getSource() instanceof MSelect) && (operatetion == -1)) {
            MSelect mark = (MSelect) e.getComponent();
            relier.setCursor(Cursor.getPredefinedCursor(mark.getCursorType(e.getX(), e.getY())));
        }

    }

    @Override
    protected Rectangle getNewRect( Rectangle size, int offsetX, int offsetY ) {
        return updateRect(size, offsetX, offsetY, true);
    }
}
