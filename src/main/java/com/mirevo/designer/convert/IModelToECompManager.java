package com.mirevo.designer.convert;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.markers.MSelect;

/** 
 * Record this Mapping data Model to EComponent.
 */
public interface IModelToECompManager {
	
	/**
	 * Records the mapping from a marker to the model it selects.
	 */
	public void put(MSelect mSelect, Object model);
	
	/**
	 * put altered relation for side affect process logic.
	 * 
	 * @param ePeer
	 * @param mSelect
	 */
	public void put(EPeer ePeer, MSelect mSelect);
	
	/**
	 * Applies a mark state to every marker mapped to the model.
	 */
	public void setMarkState(Object model, int state);
	
	public void setMarkState(EPeer ePeer, int state);
	
	/**
	 * Returns all peers mapped to the model.
	 */
	public EPeer[] getEPeer(Object model);
	
	public MSelect[] getMark(Object model);
	
	/**
	 * get altered mark for side affect process logic.
	 * 
	 * @param ePeer
	 * @return altered MSelect.
	 */
	public MSelect getMark(EPeer ePeer);

	/**
	 * Clear Mark's Image.
	 */
	public void clear();
	
	/**
	 * Draws the error marks for markers recorded with an error state.
	 */
	public void paintErrorMark();
}
