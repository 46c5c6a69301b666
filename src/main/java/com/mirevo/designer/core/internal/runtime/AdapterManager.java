package com.mirevo.designer.core.internal.runtime;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.core.runtime.IAdapterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the adapter factories by the type they are registered for. An adapter for an object is
 * looked up in the factories of its class, then of its superclasses, then of its interfaces; the
 * first factory whose list holds the adapter type and which gives an adapter wins.
 */
public final class AdapterManager implements IAdapterManager {

	/** Factories (a List) by adaptable type. */
	private Map factories = new HashMap();

	/**
	 * A factory is registered once per type; adding it again does nothing. This method locks the
	 * same monitor as the factory lookup.
	 */
	public synchronized void registerAdapters(IAdapterFactory factory, Class adaptableType) {
		List list = (List) factories.get(adaptableType);
		if (list == null) {
			list = new ArrayList(2);
			factories.put(adaptableType, list);
		}
		if (!list.contains(factory))
			list.add(factory);
	}

	public Object getAdapter(Object adaptable, Class adapterType) {
		if (adaptable == null || adapterType == null)
			return null;
		// An object that already has the wanted type is its own adapter, and no factory is asked.
		if (adapterType.isInstance(adaptable))
			return adaptable;
		List types = new ArrayList();
		// Classes come first, most specific first. Their interfaces follow, so a factory
		// registered for a class wins over one registered for an interface.
		for (Class c = adaptable.getClass(); c != null; c = c.getSuperclass())
			types.add(c);
		for (int i = 0; i < types.size(); i++)
			addInterfaces((Class) types.get(i), types);
		for (int i = 0; i < types.size(); i++) {
			Object adapter = getAdapter(adaptable, adapterType, (Class) types.get(i));
			if (adapter != null)
				return adapter;
		}
		return null;
	}

	private void addInterfaces(Class c, List types) {
		Class[] interfaces = c.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			if (!types.contains(interfaces[i])) {
				types.add(interfaces[i]);
				addInterfaces(interfaces[i], types);
			}
		}
	}

	private synchronized Object getAdapter(Object adaptable, Class adapterType, Class type) {
		List list = (List) factories.get(type);
		if (list == null)
			return null;
		for (int i = 0; i < list.size(); i++) {
			IAdapterFactory factory = (IAdapterFactory) list.get(i);
			// A factory whose adapter list is null is skipped.
			Class[] adapters = factory.getAdapterList();
			for (int j = 0; adapters != null && j < adapters.length; j++) {
				if (adapterType.equals(adapters[j])) {
					Object adapter = factory.getAdapter(adaptable, adapterType);
					if (adapter != null)
						return adapter;
				}
			}
		}
		return null;
	}
}
