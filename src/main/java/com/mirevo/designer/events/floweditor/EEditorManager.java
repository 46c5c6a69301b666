package com.mirevo.designer.events.floweditor;

import com.mirevo.designer.events.EEditorCustomKeyListener;
import com.mirevo.designer.events.IContinueInsert;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.transfers.AbstractTransferObject;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.toolkit.ColorManager;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import jet.reportLogic.objectLogic.paragraphLogic.StyleTypeDef;

/**
 * Binds the listeners of a flow (paragraph) editor, and reads the text style at its caret.
 */
public class EEditorManager {

    private EEditor editor;

    /**
     * The last press on an empty part of the editor, and whether the mouse has been dragged from
     * it since: a drag hands the press, the drag and the release to the page, whose band code draws
     * the marquee and selects what it covers.
     */
    private MouseEvent press;

    /**
     * True once the first drag since the press has been passed to the page.
     */
    private boolean dragged;

    public EEditorManager(EEditor editor) {
        this.editor = editor;
    }

    /**
     * Adds the key listener that turns the keys typed into designer actions, the mouse listeners
     * that make the editor the designer's active one (and place the object being inserted, select
     * the object clicked or draw a marquee) and the caret listener that keeps cut and copy in line
     * with the text selected while no object is.
     */
    public void bindListeners() {
        editor.addKeyListener(new EEditorCustomKeyListener());
        editor.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                // Only a release after a drag goes to the page; a plain click stays with the
                // editor.
                if (dragged)
                    toPage(e);
                press = null;
                dragged = false;
            }
        });
        editor.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                // press is null after a press on a mark or during an insert, so those drags never
                // start a marquee.
                if (press == null)
                    return;
                // The page has not seen the press yet, so it is replayed once before the first
                // drag to give the marquee its starting point.
                if (!dragged)
                    toPage(press);
                dragged = true;
                toPage(e);
            }
        });
        editor.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                // Flow actions follow the text selection only in the active editor and only while
                // no object is selected; otherwise cut and copy act on the selected objects.
                if (editor.getMediator() instanceof ViewMediator && ((ViewMediator) editor.getMediator()).getActiveEditor() == editor
                        && editor.getMediator().getSelectedMarkers().isEmpty())
                    ((ViewMediator) editor.getMediator()).updateFlowAction(editor);
            }
        });
    }

    /**
     * A press in the editor makes it the active editor and its page the active container. While
     * an object is being inserted, the object goes where the editor was pressed; else a press on
     * an object of the editor (in the flow or on its painting pane) is a click on its mark, which
     * the page selects as a band does (Ctrl adds it to the selection), and a press on the text
     * clears the selection and makes the point pressed where the next insert goes.
     */
    private void pressed(MouseEvent e) {
        // Editors under any other kind of mediator are ignored.
        if (!(editor.getMediator() instanceof ViewMediator))
            return;
        ViewMediator mediator = (ViewMediator) editor.getMediator();
        ECompositeContainer container = (ECompositeContainer) SwingUtilities.getAncestorOfClass(ECompositeContainer.class, editor);
        EReport report = (EReport) SwingUtilities.getAncestorOfClass(EReport.class, editor);
        // With no enclosing report, the active report stays as it was.
        if (report != null)
            mediator.setActiveEReport(report);
        mediator.setActivateContaier(container);
        mediator.setActiveEditor(editor);

        if (mediator.isInserting() && mediator.getSourceInsertingListener() instanceof AbstractTransferObject) {
            AbstractTransferObject listener = (AbstractTransferObject) mediator.getSourceInsertingListener();
            // Unless the listener is an IContinueInsert, the insert mode ends before the object is
            // placed.
            if (!(listener instanceof IContinueInsert))
                mediator.stopInserting();
            listener.insert(editor, e.getX(), e.getY());
            // The press that places an object neither selects nor starts a marquee.
            return;
        }

        MSelect mark = container == null ? null : getMarkAt(container, e.getX(), e.getY());
        // Only a press on the text sets the point where the next insert goes; a press on a mark
        // clears it.
        editor.setPressPoint(mark == null ? e.getPoint() : null);
        press = mark == null ? e : null;
        if (mark == null) {
            mediator.hideAllSelectedMarkers();
        } else {
            // The press is sent to the mark as a click in the mark's coordinates, with the same
            // modifiers, so Ctrl adds to the selection.
            Point p = SwingUtilities.convertPoint(editor, e.getPoint(), mark);
            mark.dispatchEvent(new MouseEvent(mark, MouseEvent.MOUSE_CLICKED, e.getWhen(), e.getModifiersEx(), p.x, p.y,
                    e.getClickCount(), false, e.getButton()));
        }
        // The property sheet and the element tree are brought up to date after both a selection
        // and a clearing of it.
        mediator.refreshPropertySheet();
        mediator.selectedElementTreeNode();
    }

    /**
     * Hands the event to the page the editor lies on, as the marks of a band hand theirs to the
     * band.
     */
    private void toPage(MouseEvent e) {
        Component page = SwingUtilities.getAncestorOfClass(ECompositeContainer.class, editor);
        // If the editor lies on no page, the event is dropped.
        if (page != null)
            page.dispatchEvent(SwingUtilities.convertMouseEvent(editor, e, page));
    }

    /**
     * The mark of the topmost report object under the point of the editor: first those on the
     * painting pane of the editor's layer, then those in the flow.
     */
    private MSelect getMarkAt(ECompositeContainer container, int x, int y) {
        // The painting pane is checked first, so an object on it wins over an object in the flow
        // under the same point.
        if (editor.getOwner() != null && editor.getOwner().getLayer() != null) {
            Container painter = editor.getOwner().getLayer().getPainter();
            // The point is converted from the editor to the painting pane's coordinates before its
            // components are searched.
            Point p = SwingUtilities.convertPoint(editor, x, y, painter);
            MSelect mark = getMarkAt(container, SwingUtilities.getDeepestComponentAt(painter, p.x, p.y), painter);
            if (mark != null)
                return mark;
        }
        return getMarkAt(container, SwingUtilities.getDeepestComponentAt(editor, x, y), editor);
    }

    private static MSelect getMarkAt(ECompositeContainer container, Component comp, Container top) {
        // Walks up from the deepest component, stopping at the pane or editor searched; the
        // innermost object that has a mark wins.
        for (; comp != null && comp != top; comp = comp.getParent()) {
            MSelect mark = comp instanceof EPeer ? container.getMark((EPeer) comp) : null;
            if (mark != null)
                return mark;
        }
        return null;
    }

    /**
     * Returns the style of the text at the editor's caret, by the paragraph style property names
     * of StyleTypeDef: the font face, bold, italic, the font size in report units, the colors
     * and the underline and strikethrough states, all as text.
     */
    public static Hashtable getStyle(EEditor editor) {
        Hashtable style = new Hashtable();
        AttributeSet attrs = editor.getCharacterAttributes();
        style.put(StyleTypeDef.TYPE_NAME[0], StyleConstants.getFontFamily(attrs));
        style.put(StyleTypeDef.TYPE_NAME[1], String.valueOf(StyleConstants.isBold(attrs)));
        style.put(StyleTypeDef.TYPE_NAME[2], String.valueOf(StyleConstants.isItalic(attrs)));
        // Swing gives the size in points; 72 points make an inch, so 12 points are 1/6 inch before
        // conversion to report units.
        style.put(StyleTypeDef.TYPE_NAME[3], String.valueOf(Unit
                .convertInchToUnit(StyleConstants.getFontSize(attrs) / 72.0)));
        // The colors are stored only when set, since a Hashtable does not accept null values.
        Color background = (Color) attrs.getAttribute(StyleConstants.Background);
        if (background != null)
            style.put(StyleTypeDef.TYPE_NAME[4], ColorManager.mapColorToString(background));
        Color foreground = (Color) attrs.getAttribute(StyleConstants.Foreground);
        if (foreground != null)
            style.put(StyleTypeDef.TYPE_NAME[5], ColorManager.mapColorToString(foreground));
        style.put(StyleTypeDef.TYPE_NAME[8], String.valueOf(StyleConstants.isUnderline(attrs)));
        style.put(StyleTypeDef.TYPE_NAME[10], String.valueOf(StyleConstants.isStrikeThrough(attrs)));
        return style;
    }
}
