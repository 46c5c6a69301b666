/*
 * Declares the editor toolkit that holds the edit model and runs action builders at a run level,
 * with undo/redo, a modified flag, zoom and a UI listener, and extends IDisposeMemory. The layout
 * tools reach it through DesignerAPI.toolKit.
 */
package com.mirevo.designer.internal.action;

import com.mirevo.designer.ui.formsheet.IModifyUIListener;
import com.mirevo.designer.ui.viewers.strategy.IDisposeMemory;

import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.builder.ActionBuilder;

public interface ToolKit extends IDisposeMemory {
    void setEditorModel( JetObject model );

    JetObject getEditorModel();

    void registerActionBuilder( ActionBuilder ab, int nRunLevel );

    void registerActionBuilders( Vector vector, int nRunLevel );

    /**
     * The layout tools pass a whole vector of queued builders here in one call, with run level 0.
     */
    void doActionsToView( Vector vector, int nRunLevel );

    void doAction();

    void doSerialActions( Vector vector, int nRunLevel );

    void AddAppendActions( Vector vector, int nRunLevel );

    void insertObjects( JetObject objs );

    void insertObjects( Vector vecObjs );

    void clearModified();

    void setModifiedTrue();

    boolean isModified();

    Vector getActions();

    void undo();

    void redo();

    boolean canUndo();

    boolean canRedo();

    void setZoomPercent( int nPercent );

    int getZoomPercent();

    void setModifyUIListener( IModifyUIListener modifyUIListener );

    void setRunLevel( int nRunLevel );

    int getRunLevel();

    Vector doActionNoChangeView();

    void modeToview();

    void setEditorType( int editorType );
}
