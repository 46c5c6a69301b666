/*
 * Adapter factory serving two adapter types for data-bound components: container peers get a
 * DataContainerSource, and data entities get a DataEntitySource. getAdapter chooses by the
 * requested type first and then by the object's class, returning null when nothing matches, and
 * getAdapterList names both types.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.IDataContainerSource;
import com.mirevo.designer.jec.IDataEntitySource;
import com.mirevo.designer.jec.IUsabilityMark;
import com.mirevo.designer.jec.adapters.DataContainerSource;
import com.mirevo.designer.jec.adapters.DataEntitySource;
import com.mirevo.designer.jec.ecomponents.EDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.EDataEntityPeer;

import java.awt.Component;

public class DataComponentAdapterFactory implements IAdapterFactory {
    /**
     * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(Object, Class)
     */
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        if (adapterType == IDataContainerSource.class) {
            if (adaptableObject instanceof EDataContainerPeer)
                return new DataContainerSource((EDataContainerPeer) adaptableObject);
        } else if (adapterType == IDataEntitySource.class) {
            // An object that is not an EDataEntityPeer still gets a DataEntitySource if it is an
            // IUsabilityMark currently flagged to paint error icons. Both branches cast to
            // Component, so such an object that is not a Component throws ClassCastException.
            if (adaptableObject instanceof EDataEntityPeer)
                return new DataEntitySource((Component) adaptableObject);
            else if (adaptableObject instanceof IUsabilityMark && ((IUsabilityMark) adaptableObject).isNeedPaintErrorIcons())
                return new DataEntitySource((Component) adaptableObject);
        }
        return null;
    }

    /**
     * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
     */
    public Class[] getAdapterList() {
        return new Class[]{IDataContainerSource.class, IDataEntitySource.class};
    }
}
