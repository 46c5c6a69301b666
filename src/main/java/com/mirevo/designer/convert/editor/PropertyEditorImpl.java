/*
 * Implements DoActionControl by forwarding each call to an EditorPropertyManager, which holds the
 * undo history and modify count.
 */
package com.mirevo.designer.convert.editor;

public class PropertyEditorImpl implements DoActionControl{

    EditorPropertyManager propertyManager;

    public PropertyEditorImpl(){
        propertyManager = new EditorPropertyManager();
    }

    /**
     * Passing in an existing manager lets several editors share one history and modify count.
     */
    public PropertyEditorImpl(EditorPropertyManager propertyManager){
        this.propertyManager = propertyManager;
    }
    public int getModifyCount(){
        return propertyManager.getModifyCount();
    }

    public void doAction(DoPropertyAction doAction,Object nextDoData){
        propertyManager.doAction(doAction,nextDoData);
    }

    public void doAction(DoPropertyAction doAction){
        propertyManager.doAction(doAction);
    }

}
