/*
 * Broadcasts catalog changes through one shared Observable obtained from getHandler. Each
 * notifyToCatalog overload stores its arguments in fields, marks the object changed and passes the
 * operation string to observers, which read getItem, getNewItem or getItems back. Only the
 * single-item overload, which the Vector overload calls per element, also informs the dataset
 * listeners and updates the environment reference resource.
 */
package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;

import java.util.Observable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.universe.JetUUniverse;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;

public class CatalogOperation extends Observable {
	
	/**
	 * Observers receive these as the notify argument and compare by value; for example,
	 * CANCELCATEGORYEDIT carries "EditCategoryEdit".
	 */
	public static final String ADD = "Add", DELETE = "Delete",
	RENAME = "Rename", CHANGE = "Change", EDIT = "Edit",
	PROPERTY = "Property", SORT = "Sort", SETSELECTEDNODE = "SetSelectedNode",
	EXCHANGE = "Exchange", ADDCATEGORY = "AddCategory", CANCELCATEGORYEDIT = "EditCategoryEdit",
	CANCELDATAELEMENTEDIT = "CancelDataElementEdit", MOVEUP = "moveUp", MOVEDOWN = "moveDown",
	SETLINK = "setLink";
	
	public static final String ADD_WEBSERVICE_TABLE = "AddWebServiceTable";
	public static final String EDIT_WEBSERVICE_TABLE = "EditWebServiceTable";
	public static final String REFRESH_XMLCONNECTION_SCHEMA = "RefreshXmlConnectionSchemas";
	public static final String ADD_WEBSERVICE11_TABLE = "AddWebService11Table";
	public static final String EDIT_WEBSERVICE11_TABLE = "EditWebService11Table";
    
	/**
	 * These fields hold only the last notification and are not reset, so after an items
	 * notification getItem still returns the earlier item.
	 */
	private Object item;
	private String operation;
	private static CatalogOperation handler = null;
	private Object newItem;
	private Object[] items;

	private CatalogOperation() {
		handler = this;
	}

	public static synchronized CatalogOperation getHandler() {
		if (handler == null) {
			handler = new CatalogOperation();
		}
		return handler;
	}
	
	public void notifyToCatalog(Object item, Object newItem, String operation) {
		this.item = item;
		this.newItem = newItem;
		this.operation = operation;
		// Without setChanged, Observable.notifyObservers does nothing.
		setChanged();
		notifyObservers(operation);
	}

	public void notifyToCatalog(Object item, String operation) {
        this.item = item;
        this.operation = operation;
        setChanged();
        notifyObservers(operation);

        // Runs after the observers and reads the operation field set just above.
        notifyDataSetListeners(item);
        // Only RefResourceException is swallowed. When the reference update runs for ADD, DELETE,
        // EDIT or SETSELECTEDNODE, the item must be a JetObject, or the cast throws to the caller.
        try {
            updateReferenceResource(item, operation);
        } catch (RefResourceException rre) {
            // a failed reference resource update is ignored
        }
	}

	public void notifyToCatalog(Object[] items, String operation) {
		this.items = items;
		this.operation = operation;
		setChanged();
		notifyObservers(operation);
	}
    
    private void notifyDataSetListeners(Object item) {
     
		// ADD also sends a sort notice carrying the report option's sort message and the added
		// item.
		if (operation.equals(ADD)) {
            DataSetEntityChangeListenerManager.getInstance().notifyAddToAll(item);
            DataSetEntityChangeListenerManager.getInstance().notifySortToAll(
                new Integer(ReportOption.getOption().getSortItemMsg()), item);
        }
		else if (operation.equals(DELETE)) {
            DataSetEntityChangeListenerManager.getInstance().notifyDeleteToAll(null, item);
        }
		else if (operation.equals(CHANGE) || operation.equals(EDIT)) {
            DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(item);
        }
		else if (operation.equals(SORT)) {
            // For SORT the item is the sort message itself, as refreshCatalogTree sends it.
            DataSetEntityChangeListenerManager.getInstance().notifySortToAll(item, null);
        }
	}

	/**
	 * Each element goes through the single-item overload, so every listener hears once per element
	 * and getItem ends on the last one.
	 */
	public void notifyToCatalog(Vector itemsVector, String operation) {
		for (int i = 0; i < itemsVector.size(); i++) {
			notifyToCatalog(itemsVector.get(i), operation);
		}
	}

	private void updateReferenceResource(Object item, String operation) throws RefResourceException
    {
        JetUUniverse catalog = DataInfo.getCurUniverse();
		// Skipped while no universe is open or catalog preparation has not succeeded.
		if (catalog == null || !catalog.isCatalogPrepareOK) {
			return;
		}

		ReferenceResource envResource = getReferenceResource();
		if (envResource != null) {
			if (envResource.isCreated()) {
				// ADD and SETSELECTEDNODE insert, DELETE removes and EDIT modifies; CHANGE and all
				// other operations leave the resource alone.
				if (operation.equals(ADD)) {
					envResource.insert((JetObject) item);
                } else if (operation.equals(DELETE)) {
					envResource.remove((JetObject) item);
                } else if (operation.equals(EDIT)) {
					envResource.modify((JetObject) item);
                } else if (operation.equals(SETSELECTEDNODE)) {
					envResource.insert((JetObject) item);
                }
				else
                    return;
			}
		}
	}

	private ReferenceResource getReferenceResource() {
		ReferenceManager rm = ReferenceManager.getManager();
		if (rm.referenceSuccess()) {
			return rm.getEnvReference();
		} else {
			return null;
		}
	}

	public Object getItem() {
		return item;
	}

	public String getOperation() {
		return operation;
	}

	public void clear() {
		// The next getHandler builds a new instance with no observers, while callers still holding
		// the old one keep notifying its observers.
		handler = null;
	}

	public Object getNewItem() {
		return newItem;
	}

	public Object[] getItems() {
		return items;
	}

}
