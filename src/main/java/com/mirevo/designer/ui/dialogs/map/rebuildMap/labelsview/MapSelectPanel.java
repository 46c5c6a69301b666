/*
 * Selection panel tagged with IMapLabelView. Its no-argument constructor wraps no component and is
 * used when the shape is attached later.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import guitools.swing.component.editing.SelectedPanel;

import javax.swing.JComponent;

public class MapSelectPanel extends SelectedPanel implements IMapLabelView {

    private static final long serialVersionUID = 1L;

    public MapSelectPanel() {
        this(null);
    }

    public MapSelectPanel( JComponent comp ) {
        super(comp);
    }

}
