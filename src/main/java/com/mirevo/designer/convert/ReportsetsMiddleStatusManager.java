/*
 * Keeps one lazily created MiddleStatusManager per report set in a process-wide singleton, keyed
 * by the report-set object; a report passed in is first replaced by its report set, so every
 * report of a set shares one manager and its caches.
 */
package com.mirevo.designer.convert;

import java.util.HashMap;
import java.util.Map;

import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * This class is singleton, it keeps one IMiddleStatusManager per report set.
 */
public class ReportsetsMiddleStatusManager {

    private Map managers = new HashMap();	//(jetObject->IMiddleStatusManager) one jetObject corresponds to one manager

	private static ReportsetsMiddleStatusManager instance;

	private ReportsetsMiddleStatusManager() {}

	/**
	 * Returns an single instance of this class.
	 *
	 */
	public static ReportsetsMiddleStatusManager getManager() {
		if(instance == null) {
			instance = new ReportsetsMiddleStatusManager();
		}
		return instance;
	}

    public IMiddleStatusManager getMiddleStatusManager(JetObject object) {
        if (object == null)
            return null;
        if (object instanceof JetRptReport) {
            object = ((JetRptReport) object).getReportset();
        }
        // The manager is created on the first request only, so later calls with the same key
        // return the same instance.
        if ((IMiddleStatusManager) managers.get(object) == null) {
            MiddleStatusManager manager = new MiddleStatusManager(object);
            managers.put(object, manager);
        }
        return (IMiddleStatusManager) managers.get(object);
    }

    /**
     * Unlike the getter, no report-to-report-set mapping is done here, so the key must be the
     * exact object the manager is stored under; clearAll runs after the entry is removed.
     */
    public void removeMiddleStatusManager(JetObject object) {
        IMiddleStatusManager manager = (IMiddleStatusManager) managers.get(object);
        if (manager != null) {
            managers.remove(object);
            manager.clearAll();
        }
    }

}
