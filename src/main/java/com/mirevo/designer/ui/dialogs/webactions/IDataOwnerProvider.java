package com.mirevo.designer.ui.dialogs.webactions;

import java.util.Vector;

import jet.reportset.JetRptDataSet;

/**
 * <code>IDataOwnerProvider</code> provide certain type data set to a
 * data panel plugin.
 *
 */
public interface IDataOwnerProvider {

	/** Provide all the data models that the plugin panel needs
	 *
	 * @return a <code>Vector</code> value
	 */
	Vector getOwnerDataModels();

	/** Provide all the data models that the plugin panel needs only provide string field.
     *
	 * @return a <code>Vector</code> value
	 */
	Vector getOwnerDataModelsForString();

	/** if you want get property infomation, use this method to get the custom
     * properties holder, you need implement your custom this property.
	 *
	 * @return an <code>Object</code> value
	 */
	Object getBasedOnModel();

	/**
	 * The data set the owner models come from; implementations may return null.
	 */
	JetRptDataSet getOwnerDataSet();

}
