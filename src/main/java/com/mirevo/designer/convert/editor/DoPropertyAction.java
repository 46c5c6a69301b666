/*
 * Groups an ordered chain of atomic actions under one action-type code, and that code also picks a
 * localized display name. doAction runs the chain front to back, and reverseAtomicAction flips its
 * order in place so the next run goes back to front. EditorPropertyManager calls these two methods
 * in that order each time it performs, undoes or redoes an action. The lookups scan the chain for
 * the first entry whose target is the given JetObject by reference.
 */
package com.mirevo.designer.convert.editor;

import java.util.Vector;

import jet.JResource;
import jet.controls.JetObject;
import jet.util.Assertion;

public class DoPropertyAction {

	/**
	 * The insert and delete kinds of the same thing are negations of each other: -1/1 for objects
	 * and -2/2 for guidelines. Every other code is a distinct positive number.
	 */
	public static final int UNKNOWN = 0;
	public static final int INSERTOBJECTS = -1;
	public static final int DELETEOBJECTS = 1;
	public static final int INSERTGUIDELINE = -2;
	public static final int DELETEGUIDELINE = 2;
	public static final int MOVINGGUIDELINE = 3;
	public static final int SELECTOBJECTS = 4;
	public static final int MOVINGRESIZEOBJECTS=5;
	public static final int MOVINGSPLITTERBAR=6;
	public static final int MOVEFORWARD = 7;
	public static final int MOVEBACKWARD = 8;
	public static final int MOVEBACK = 9;
	public static final int MOVEFRONT = 10;
	public static final int ALIGNLEFT = 11;
	public static final int ALIGNRIGHT = 12;
	public static final int ALIGNTOP = 13;
	public static final int ALIGNBOTTOM = 14;
	public static final int ALIGNHORICENTER = 15;
	public static final int ALIGNVERCENTER = 16;
    public static final int HIDESECTION = 17;
    public static final int CHANGESTYLE = 18;
    public static final int INSERTGROUP = 19;
    public static final int CHANGEPROPERTY = 20;
    public static final int MODIFYCROSSTAB = 21;
    public static final int INSERTSECTION = 22;
    public static final int EDITTEXTOBJECT = 23;
    public static final int ADDTOCOLUMN = 24;
    public static final int REMOVEFROMCOLUMN = 25;

    /**
     * Atomic actions in execution order; every read casts entries to AtomicPropertyDoAction, so
     * only that type may be stored.
     */
    private Vector atomicActions = new Vector();
    private int doActionType = UNKNOWN;

    public DoPropertyAction(int doActionType) {
        this.doActionType = doActionType;
    }

    public int getDoActionType(){
        return doActionType;
    }

    public void setDoActionType(int doActionType){
        this.doActionType = doActionType;
    }

    /**
     * Maps the type code to a JResource message. UNKNOWN and any code without a case keep the
     * ACTION_0 message. Keys do not follow the code numbers: SELECTOBJECTS (4) gives ACTION_1,
     * while INSERTOBJECTS (-1) gives ACTION_4.
     */
    public String getDoActionName(){
        String name = JResource.getMessage("ACTION_0");
        switch(doActionType){
        case INSERTOBJECTS:
            name = JResource.getMessage("ACTION_4");
            break;
        case DELETEOBJECTS:
            name = JResource.getMessage("ACTION_5");
            break;
        case INSERTGUIDELINE:
            name = JResource.getMessage("ACTION_6");
            break;
        case DELETEGUIDELINE:
            name = JResource.getMessage("ACTION_7");
            break;
        case MOVINGGUIDELINE:
            name = JResource.getMessage("ACTION_8");
            break;
        case SELECTOBJECTS:
            name = JResource.getMessage("ACTION_1");
            break;
        case MOVINGRESIZEOBJECTS:
            name = JResource.getMessage("ACTION_2");
            break;
        case MOVINGSPLITTERBAR:
            name = JResource.getMessage("ACTION_3");
            break;
        case MOVEFORWARD:
            name = JResource.getMessage("ACTION_9");
            break;
        case MOVEFRONT:
            name = JResource.getMessage("ACTION_12");
            break;
        case MOVEBACKWARD:
            name = JResource.getMessage("ACTION_10");
            break;
        case MOVEBACK:
            name = JResource.getMessage("ACTION_11");
            break;
        case ALIGNRIGHT:
            name = JResource.getMessage("ACTION_14");
            break;
        case ALIGNLEFT:
            name = JResource.getMessage("ACTION_13");
            break;
        case ALIGNTOP:
            name = JResource.getMessage("ACTION_15");
            break;
        case ALIGNBOTTOM:
            name = JResource.getMessage("ACTION_16");
            break;
        case ALIGNHORICENTER:
            name = JResource.getMessage("ACTION_17");
            break;
        case ALIGNVERCENTER:
            name = JResource.getMessage("ACTION_18");
            break;
        case HIDESECTION:
            name = JResource.getMessage("ACTION_19");
            break;
        case CHANGESTYLE:
            name = JResource.getMessage("ACTION_20");
            break;
        case INSERTGROUP:
            name = JResource.getMessage("ACTION_21");
            break;
        case CHANGEPROPERTY:
            name = JResource.getMessage("ACTION_22");
            break;
        case MODIFYCROSSTAB:
            name = JResource.getMessage("ACTION_23");
            break;
        case INSERTSECTION:
            name = JResource.getMessage("ACTION_24");
            break;
        case EDITTEXTOBJECT:
            name = JResource.getMessage("ACTION_25");
            break;
        case ADDTOCOLUMN:
            name = JResource.getMessage("ACTION_26");
            break;
        case REMOVEFROMCOLUMN:
            name = JResource.getMessage("ACTION_27");
            break;
        }

        return name;
    }

    public void addAtomicAction(AtomicPropertyDoAction doAction){
        atomicActions.addElement(doAction);
    }

    public boolean removeAtomicAction(AtomicPropertyDoAction doAction){
        return atomicActions.removeElement(doAction);
    }

    /**
     * Vector.insertElementAt throws ArrayIndexOutOfBoundsException when index is negative or
     * greater than the current size.
     */
    public void insertAtomicActionAt(AtomicPropertyDoAction doAction,int index){
        atomicActions.insertElementAt(doAction,index);
    }

    /**
     * Runs each atomic action in the current chain order; an exception from one entry ends the
     * loop and leaves the later entries unrun.
     */
    public void doAction(){
        for (int i=0;i<atomicActions.size();i++){
            AtomicPropertyDoAction doAction = (AtomicPropertyDoAction)atomicActions.elementAt(i);
            doAction.doAtomicAction();
        }
    }

    /**
     * Reverses the chain in place by walking a snapshot from its end and moving each entry to the
     * next front slot. For [a, b, c]: c moves to 0, giving [c, a, b]; b moves to 1, giving [c, b,
     * a]; a moves to 2, leaving [c, b, a].
     */
    public void reverseAtomicAction(){
        // The snapshot is needed because the live vector is reordered inside the loop, which would
        // shift the indexes being read.
        Vector clone = (Vector) atomicActions.clone();
        int added = 0;
        for (int i=clone.size()-1;i>=0;i--){
            AtomicPropertyDoAction doAction = (AtomicPropertyDoAction)clone.elementAt(i);
            atomicActions.removeElement(doAction);
            atomicActions.insertElementAt(doAction,added);
            added++;
        }
    }

    public int getAtomicDoActionSize(){
        return atomicActions.size();
    }

    public AtomicPropertyDoAction getAtomicDoAction(int index){
        return (AtomicPropertyDoAction)atomicActions.elementAt(index);
    }

    /**
     * Returns a shallow copy, so adding or removing entries in the result leaves this chain
     * unchanged, though the atomic actions themselves are shared.
     */
    public Vector getAtomicDoActionChain(){
        return (Vector)atomicActions.clone();
    }

    /**
     * Logs the entry count through Assertion.INFO, then lets each atomic action log itself in
     * chain order.
     */
    public void dump(){
        Assertion.INFO("\tThis action has "+getAtomicDoActionSize()+" atomicAciton:"+this);
        for (int i=0;i<getAtomicDoActionSize();i++){
            AtomicPropertyDoAction doAction = (AtomicPropertyDoAction)atomicActions.elementAt(i);
            doAction.dump();
        }
    }

    public void sendToListener(Object parm[]){
    }

    /**
     * Matches by reference (==), not equals, and returns the first match in chain order, or null
     * when no entry targets jetObj.
     */
    public AtomicPropertyDoAction getAtomicDoAction(JetObject jetObj){
        for (int i=0;i<atomicActions.size();i++){
            AtomicPropertyDoAction atomicAction = getAtomicDoAction(i);
            if (atomicAction.getAtomicDoActionObject()==jetObj)
                return atomicAction;
        }
        return null;
    }

    /**
     * Works like the reference lookup above but accepts only entries that are also
     * AtomicPropertyDoActionImpl. An earlier entry for the same object of another class is skipped
     * rather than ending the search, and the result is null when nothing qualifies.
     */
    public AtomicPropertyDoActionImpl getPropertyAtomicDoAction(JetObject jetObj){
        AtomicPropertyDoActionImpl atomicAction = null;
        for (int i=0;i<atomicActions.size();i++){
            AtomicPropertyDoAction atomicPPAction = getAtomicDoAction(i);
            if (atomicPPAction.getAtomicDoActionObject()==jetObj
                    && atomicPPAction instanceof AtomicPropertyDoActionImpl){
                atomicAction = (AtomicPropertyDoActionImpl)atomicPPAction;
                break;
            }
        }
        return atomicAction;
    }

    /**
     * Same scan, keeping the first entry for jetObj that also implements PropertyActionControl, or
     * null.
     */
    public PropertyActionControl getPropertyAction(JetObject jetObj){
        PropertyActionControl action = null;
        for (int i=0;i<atomicActions.size();i++){
            AtomicPropertyDoAction atomicPPAction = getAtomicDoAction(i);
            if (atomicPPAction.getAtomicDoActionObject()==jetObj
                    && atomicPPAction instanceof PropertyActionControl){
                action = (PropertyActionControl)atomicPPAction;
                break;
            }
        }
        return action;
    }

    /**
     * Empties the chain but keeps the action type, so getDoActionName still returns the same name.
     */
    public void removeAllActions(){
        atomicActions.removeAllElements();
    }

}
