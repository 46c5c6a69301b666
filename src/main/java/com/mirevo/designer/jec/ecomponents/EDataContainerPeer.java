package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.EPeer;

/**
 * An editor component whose model peer is bound to a data container; adapters give its data
 * container source.
 */
public interface EDataContainerPeer extends EPeer {
	/**
	 * The data peer of the data container this component shows.
	 */
	DataPeer getDataPeer();
}
