/*
 * Creates the ShapeEditor canvas for a map and wires a MapEditorEvent to it for mouse handling.
 * build sizes the editor from the manager's map, converting its actual width and height to pixels.
 * It falls back to 480 by 384 when there is no map or when either dimension is zero. getEComponent
 * returns the editor built last, so build must run first, and no selection marker is made.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.dnd.DropTargetListener;

import jet.report.JetRptMap;

public class BuilderEMapEditor implements BuilderEComponent {
    private static final int DEFAULT_WIDTH = 480;

    private static final int DEFAULT_HEIGHT = 384;

    private JetRptMap map;

    private ShapeEditor shapeEditor;

    private MapEditorManager mapEditorManager;

    public BuilderEMapEditor( JetRptMap map, MapEditorManager mapEditorManager ) {
        this.map = map;
        this.mapEditorManager = mapEditorManager;
    }

    @Override
    public void build() {
        // Each build makes a new editor, which replaces the one that getEComponent returned
        // before.
        shapeEditor = new ShapeEditor(this);
        int shapeEditorWidth, shapeEditorHeight;
        // Size comes from the manager's current map, not from the map passed to the constructor.
        if ((mapEditorManager.getMap() != null) && (mapEditorManager.getMap().getActualWidth() != 0) && (mapEditorManager.getMap().getActualHeight() != 0)) {
            shapeEditorWidth = Unit.convertUnitToPixel(mapEditorManager.getMap().getActualWidth());
            shapeEditorHeight = Unit.convertUnitToPixel(mapEditorManager.getMap().getActualHeight());
        } else {
            shapeEditorWidth = DEFAULT_WIDTH;
            shapeEditorHeight = DEFAULT_HEIGHT;
        }
        shapeEditor.setOpaque(true);
        shapeEditor.setBackground(Color.WHITE);
        shapeEditor.setPreferredSize(new Dimension(shapeEditorWidth, shapeEditorHeight));
        // Preferred and actual size are both set, so the editor has its size before any layout
        // runs.
        shapeEditor.setSize(shapeEditorWidth, shapeEditorHeight);
        MapEditorEvent mapEditorEvent = new MapEditorEvent(shapeEditor, mapEditorManager);
        shapeEditor.setMapEditorEvent(mapEditorEvent);
        shapeEditor.setType(262);
        shapeEditor.setMode(ShapeEditor.MODIFY_MODE);

    }

    @Override
    public Component[] getEComponent() {
        return new Component[] { shapeEditor };
    }

    @Override
    public MSelect builderMark( Component component, DropTargetListener dropTargetListener ) {
        return null;
    }

    @Override
    public Object getModel() {
        return map;
    }
}
