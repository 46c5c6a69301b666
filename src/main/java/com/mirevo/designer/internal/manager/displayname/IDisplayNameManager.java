package com.mirevo.designer.internal.manager.displayname;

import java.util.HashMap;
import java.util.Vector;

import jet.report.JetRptObject;

/**
 * Tracks which display names are taken so that generated names stay unique within a report scope.
 */
public interface IDisplayNameManager {

    /**
     * Decides whether a display name is already taken, that means decides
     * whether display name is exist.
     * @return true display is exist, false otherwise
     */
    public boolean isOccupy(String displayName);

    /**
     * Decides whether a display name is already taken, that means decides
     * whether display name is exist.
     * 
     * but if the specified <code>displayName</code> indicates a object which
     * is the specified <code>jobject</code>,
     * return false.
     * 
     * @return true display is exist, false otherwise
     */
    public boolean isOccupy(String displayName, JetRptObject jobject);

    /**
     * Get default display name for specified object, name consists of type and
     * sequence.
     * 
     * @param jobject
     */
    public String getDefaultDisplayName(JetRptObject jobject);

    /**
     * Add one or more component
     */
    public void addObjects(Vector objects);

    /**
     * add specified <code>jobject</code> to manager
     * 
     * @param jobject
     */
    public void addObject(JetRptObject jobject);

    /**
     * get a Object indicated by displayName
     * 
     * @param displayName
     */
    public JetRptObject getObjByDisplayName(String displayName);

    /**
     * remove a object indicated by JetRptObject from manager
     * 
     * @param jobject
     */
    public void removeObject(JetRptObject jobject);

    /**
     * remove one or more components
     */
    public void removeObject(Vector objects);

    /**
     * set displayNames
     */
    public void setDisplayNameModel(HashMap displayNames);

    /**
     * get all displayName
     */
    public HashMap getDisplayNameModel();

}
