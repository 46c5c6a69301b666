/*
 * Keeps one shared environment reference built from the current universe, with a success flag and
 * the last exception so callers can check whether creation worked.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.util.JWLog;

import jet.universe.JetUUniverse;
import jet.universe.ReferenceResource;

public final class ReferenceManager {
    private static ReferenceManager instance = null;
    private ReferenceResource envReference;
    private boolean referenceOk = false;
    private Exception exception;

    private ReferenceManager() {
    }

    public static ReferenceManager getManager() {
        if (instance == null) {
            instance = new ReferenceManager();
        }
        return instance;
    }

    /**
     * Reads the current universe from DataInfo, not the passed argument. A failure is logged when
     * error logging is enabled for its category, kept for getException, and clears the success
     * flag.
     */
    public void createEnvReference(JetUUniverse universe) {
        try {
            this.envReference = ReferenceResource.getInstance(DataInfo.getCurUniverse());
            if (this.envReference != null) {
                referenceOk = true;
            }
        } catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            this.exception = e;
            referenceOk = false;
        }
    }

    public boolean referenceSuccess() {
        return referenceOk;
    }

    public Exception getException() {
        return exception;
    }

    public ReferenceResource getEnvReference() {
        return envReference;
    }
}
