package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IDataContainerSource;
import com.mirevo.designer.jec.ecomponents.EDataContainerPeer;

/**
 * The data container source will return the data information which is needed
 * by the designer, such as the data set name.
 */

public class DataContainerSource implements IDataContainerSource {
    private EDataContainerPeer peer;

    public DataContainerSource(EDataContainerPeer peer) {
        this.peer = peer;
    }

    /**
     * @return a data source name which is used by the container
     */
    public String getDataSetName() {
        return peer.getDataPeer().getDataSet();
    }

    public boolean isInherit() {
        // A data peer that is not a container always counts as inheriting data.
        if (peer.getDataPeer() instanceof IDataContainerPeer)
            return ((IDataContainerPeer) peer.getDataPeer()).isInheritData();
        else
            return true;
    }
}
