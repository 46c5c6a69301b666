package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.EPeer;

/**
 * An editor component that shows a data entity; adapters give its data entity source.
 */
public interface EDataEntityPeer extends EPeer {
	/**
	 * The renders shown return null when the model peer is not a DataPeer.
	 */
	DataPeer getDataPeer();
}
