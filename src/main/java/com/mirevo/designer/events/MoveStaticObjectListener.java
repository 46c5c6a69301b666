package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Moves an object that lies in the text of a flow editor to another place in the text: while
 * dragging, the caret shows where it goes; on release the object is cut from its place and
 * pasted at the caret through the editor's mediator.
 */
public class MoveStaticObjectListener extends MouseInputAdapter {

    private EEditor editor;

    private MSelect mselect;

    private boolean moved = false;

    /**
     * @param x where the drag started in the object's marker; the drag follows the mouse
     */
    public MoveStaticObjectListener(EEditor editor, MSelect mselect, int x) {
        this.editor = editor;
        this.mselect = mselect;
    }

    public void mouseDragged(MouseEvent e) {
        // viewToModel gives -1 when the point maps to no text position; such drags neither move
        // the caret nor count as a move.
        int pos = editor.viewToModel(e.getPoint());
        if (pos >= 0) {
            moved = true;
            editor.setCaretPosition(pos);
        }
    }

    public void mouseReleased(MouseEvent e) {
        // A press and release with no valid drag between them leaves the object where it is.
        if (!moved)
            return;
        moved = false;
        int from = findObject();
        int to = editor.viewToModel(e.getPoint());
        // Dropping on the object itself, or right after it, leaves it in place.
        if (from < 0 || to < 0 || to == from || to == from + 1)
            return;
        ViewMediator mediator = (ViewMediator) editor.getMediator();
        // The object takes up one character of the text, so selecting that character lets the cut
        // take the object.
        editor.select(from, from + 1);
        // The flow actions are updated before each call so that cut and paste act on the current
        // selection and caret.
        mediator.updateFlowAction();
        mediator.cutInFlow();
        // The cut shortens the text by one before the drop point: from 3 to 7 pastes at 6, while
        // from 7 to 3 pastes at 3.
        editor.setCaretPosition(to > from ? to - 1 : to);
        mediator.updateFlowAction();
        mediator.pasteInFlow();
    }

    /** Returns the offset of the object in the editor's text, or -1. */
    private int findObject() {
        Component target = mselect.getComponent();
        if (!(editor.getDocument() instanceof StyledDocument) || target == null)
            return -1;
        StyledDocument doc = (StyledDocument) editor.getDocument();
        // Checks every character's attributes in turn; a match is the target itself or a component
        // holding it.
        for (int pos = 0; pos < doc.getLength(); pos++) {
            Element el = doc.getCharacterElement(pos);
            Component c = StyleConstants.getComponent(el.getAttributes());
            if (c != null && (c == target || SwingUtilities.isDescendingFrom(target, c)))
                return pos;
        }
        return -1;
    }
}
