package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.events.AbstractEditEvent;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Mouse and key editing on the map shape editor. The editing is the designer's; the map editor's
 * manager tells whether a label or a line is being inserted and shows the map's views.
 */
public abstract class AbstractEditMap extends AbstractEditEvent {

    /**
     * This class never assigns it; it must be set before showPopupMenu is called.
     */
    protected MapEditorManager manager;

    public AbstractEditMap(ShapeEditor editor) {
        super(editor);
    }

    /**
     * The bounds a selected rectangle gets when the selection is moved by the offsets.
     */
    protected abstract Rectangle getNewRect(Rectangle size, int offsetX, int offsetY);

    /**
     * Moves every selected rectangle and every selected shape through getNewRect.
     */
    @Override
    protected void updateMoveRect(int width, int height) {
        // Each selected rectangle is replaced by what getNewRect returns, not changed in place.
        for (int i = seldAreas.length; --i >= 0;) {
            seldAreas[i] = getNewRect(seldAreas[i], width, height);
        }
        if (shapes != null) {
            for (int i = shapes.size() - 1; i >= 0; i--) {
                ShapeInfos shapeInfos = (ShapeInfos) shapes.get(i);
                // A copy is passed, so getNewRect may change its argument without touching the
                // shape's rectangle before the reassignment.
                shapeInfos.rect = getNewRect(new Rectangle(shapeInfos.rect), width, height);
            }
        }
    }

    /**
     * Shows the map editor's popup menu for the mark at the pointer.
     */
    protected void showPopupMenu(MSelect mark, MouseEvent e) {
        manager.getBasicUIMediator().getViewMediator().showPopupMenu(mark, e, e.getX(), e.getY());
    }
}
