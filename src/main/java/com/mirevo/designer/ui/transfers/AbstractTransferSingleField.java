/*
 * Inserts one report object, built by the subclass through createInsertObject, into the designer.
 * The object goes in at the caret of a flow container, through the mediator's rectangle insert, or
 * at a drop location. The insert path asks the subclass for a new object on each call and keeps it
 * in referenceObject.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;

public abstract class AbstractTransferSingleField extends AbstractTransferRenderField{
	
	protected abstract JRObjectTemplate createInsertObject();
	
	@Override
	boolean insertAfterValidate(Container designer,Mediator mediator){
		
		if(isInsertToFlow(mediator)){
	    	ELayerContainer layerContainer = getDirectInsertContainer(mediator);
			Point caretXY = getCaretXY(layerContainer);
			insert(layerContainer, caretXY.x, caretXY.y);
		}else{
			// The rectangle takes its width from the inherited labelWidth and its height from
			// minFieldWidth.
			Rectangle[] rect ={new Rectangle(0,0,labelWidth,minFieldWidth)};
			mediator.insertObjects(rect,this);
		}
		
		return true;
	
	}
	
	/**
	 * Hook that subclasses can override to refuse a container. The default accepts every
	 * container, so insert only stops early on a null container.
	 */
	protected boolean checkValid(ELayerContainer choosedContainer){
		return true;
	}
	
	@Override
	boolean insert(ELayerContainer choosedContainer,int x,int y) {
		if(choosedContainer == null)
			return false;
		
		if(!checkValid(choosedContainer))
		    return false;
			
		JetObject insertContainer = getFlowParent(choosedContainer);
		// The object comes from the subclass and is kept in the inherited referenceObject field.
		referenceObject = createInsertObject(); 
		
		// Flow containers take the object at x,y in their flow. Any other container gets it
		// through DesignerAPI at index -1, under the flow parent found above.
		if (choosedContainer instanceof IFlowContainer) {
			insertObjectToFlow(choosedContainer, referenceObject, x, y);
		} else
			DesignerAPI.insertOtherObject(insertContainer, referenceObject, -1, x, y);
		
		return true;
	}
	
	@Override
	void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer insertECont) {
		if(insertECont != null)
		    insert(insertECont, (JetObject)insertECont.getModelPeer().getModel(), createInsertObject(), -1, dtde.getLocation().x, dtde.getLocation().y);
	}	

}
