/*
 * Keeps one editor's undo and redo history of DoPropertyAction objects, along with a count of
 * changes since the last save. doAction asks the beforeDoAction hook, runs the action, reverses
 * its chain and pushes it on the undo stack, which empties redo. Undo and redo each pop one stack,
 * run the stored chain, reverse it again and push it on the other stack, so the run order
 * alternates with every move.
 */
package com.mirevo.designer.convert.editor;

import com.mirevo.util.JWLog;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.controls.JetObject;

public class EditorPropertyManager {


    protected JetObject root = null;

    private String activeEditablePlateName = null;

    /**
     * Entries are keyed by model name; only removeEditorManage touches this table here.
     */
    private Hashtable beforeDoAction = new Hashtable(5);
    //Save the modify data after the last saved
    // when this data is 0, the data is saved
    protected int modify = 0;

    protected Stack undo = new Stack();
    protected Stack redo = new Stack();
    protected Vector undoredoListener = new Vector();

    public int getModifyCount(){
            return modify;
    }

    public void removeAllUndoRedoListener(){
        undoredoListener.removeAllElements();
    }


    /**
       * Removes the entry stored under the given name.
       * @param modelName the key of the entry
       */
    public Object removeEditorManage(String modelName) {
        return beforeDoAction.remove(modelName);
    }

    public String getActiveEditablePlateName(){
        return activeEditablePlateName;
    }

    public void setModify(int m){
        modify = m;
    }

    public boolean isModified(){
        return modify!=0;
    }

    public void clearModify(){
        modify = 0;
    }

    public String getNextUndoActionName(){
        String actionName = null;
        if (!undo.empty())
            actionName = ((DoPropertyAction)undo.peek()).getDoActionName();
        return actionName;
    }

    public String getNextRedoActionName(){
        String actionName = null;
        if (!redo.empty())
            actionName = ((DoPropertyAction)redo.peek()).getDoActionName();
        return actionName;
    }
    /**
       * If an action should be undone, it is popped from the undo stack and pushed to the redo stack.
    *
    * return true if an undo action can be executed or false
    */
    public boolean undo(){
        // The popped action's chain was reversed when it was pushed, so running it now goes in the
        // opposite order from its last run. Reversing it afterwards readies it for redo.
        if (!undo.empty()){
            DoPropertyAction oldAction = (DoPropertyAction)undo.pop();
            oldAction.doAction();
            oldAction.reverseAtomicAction();
            redo.push(oldAction);
            // modify can fall below zero here: after a save at 0, one undo gives -1, and
            // isModified then reports true.
            modify --;
            return true;
        }
        else
            return false;
    }

    public boolean redo(){
        // Mirror of undo: runs the stored chain, reverses it for the next undo, and raises modify
        // by one.
        if (!redo.empty()){
            DoPropertyAction lastAction = (DoPropertyAction)redo.pop();
            lastAction.doAction();
            lastAction.reverseAtomicAction();
            undo.push(lastAction);
            modify ++;
            return true;
        }else
            return false;
    }

    public void clearUndoRedoStack(){
        undo.removeAllElements();
        redo.removeAllElements();
    }

    public void clearRedoStack(){
        redo.removeAllElements();
    }

    public void clearUndoStack(){
        undo.removeAllElements();
    }

    public boolean undoEmpty(){
        return undo.empty();
    }

    public boolean redoEmpty(){
        return redo.empty();
    }

    public void dumpUnRedoStack(){
        for (int i=0;i<undo.size();i++){
          DoPropertyAction action = (DoPropertyAction)undo.elementAt(i);
            action.dump();
        }
        for (int i=0;i<redo.size();i++){
          DoPropertyAction action = (DoPropertyAction)redo.elementAt(i);
            action.dump();
        }
    }

    public JetObject getRoot() {
        return root;
    }

    public void setRoot(JetObject _root){
        root = _root;
    }

    public void doAction(DoPropertyAction doAction){
        doAction(doAction,null);
    }

    public void doAction(DoPropertyAction doAction,Object nextDoData){
        // When beforeDoAction returns false, the chain is neither run nor recorded, but it is
        // still reversed. SELECTOBJECTS actions run but never enter the undo history. An
        // ActionPropertyException from any step is logged at level 2 and skips the push.
        try{

            int type = doAction.getDoActionType();
            boolean perform = beforeDoAction(doAction);
            if (perform) doAction.doAction();
            doAction.reverseAtomicAction();
            if (type!= DoPropertyAction.SELECTOBJECTS && perform){
                pushUndoAction(doAction);
            }
        }catch (ActionPropertyException ape){
            if (JWLog.isError(2))
                JWLog.error(2,ape);
        }
    }

    protected boolean beforeDoAction(DoPropertyAction doAction){
        // Hook that subclasses can override to refuse an action; this version performs every
        // action.
        boolean perform =true;
        return perform;
    }

   protected void pushUndoAction(DoPropertyAction oldAction){
        // A negative count, left by undoing past a save, is reset to 1 so the new action counts as
        // a modification; for example, -2 becomes 1, not -1. Pushing also empties redo, which
        // drops the undone branch.
        if (modify<0)
            modify = 1;
        else
            modify ++;
        undo.push(oldAction);
        redo.removeAllElements();
    }

    /**
     * Unlike clearUndoRedoStack, this also drops the listeners; neither method resets modify.
     */
    public void clear(){
        undo.removeAllElements();
        redo.removeAllElements();
        undoredoListener.removeAllElements();
    }
}
