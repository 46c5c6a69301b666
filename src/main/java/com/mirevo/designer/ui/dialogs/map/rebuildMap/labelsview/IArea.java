/*
 * Contract for area components whose model peer can be read and replaced.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.ModelPeer;

public interface IArea {
	public void setModelPeer(ModelPeer peer);
	public ModelPeer getModelPeer();
}
