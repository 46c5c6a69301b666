package com.mirevo.designer.convert;

import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityChangeListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import jet.controls.JetObject;
import jet.reportLogic.objectLogic.resourceLogic.validation.DataSetInfo;
import jet.reportset.JetRptDataSet;

/**
 * Middle Status data to improve ModelToEComponentFactory data match.
 */
public interface IMiddleStatusManager extends IDataSetEntityChangeListener {
	
	/**
	 * Is match data with property.
	 */
	public boolean getIsMatchDataStatus(JetObject object);
	
	/**
	 * Drops any cached state held for this data set.
	 */
	public void removeDataSet(JetRptDataSet dataSet);
	
	/**
	 * Get dataSet info current.
	 */
	public DataSetInfo getCacheDataSetInfo(JetRptDataSet rptDataSet);

	/**
	 * Clear Match data status of JetObject.
	 */
	public void clearMatchData();
	
	/**
     * @param viewMediator The viewMediator to set.
     */
    public void setViewMediator(ViewMediator viewMediator);
    
	/**
	 * Clears cached matches involving referenced parameters.
	 */
	public void clearMatchRefParameters();
	
	/**
	 * Clears all cached status, including the match data.
	 */
	public void clearAll();
	
	/**
	 * Sets the current data set that getDataSet returns.
	 */
	public void setDataSet(JetRptDataSet dataSet);
	
	public JetRptDataSet getDataSet();
}
