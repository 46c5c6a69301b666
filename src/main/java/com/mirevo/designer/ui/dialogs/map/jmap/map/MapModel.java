package com.mirevo.designer.ui.dialogs.map.jmap.map;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.IChangeStatus;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapStateListener;

import java.util.Vector;

import jet.report.JetRptMap;

public interface MapModel {

    /**
     * get the map resouce support info
     */
    public IMapResourceSupportInfo getMapResourceSupportInfo();

    /**
     * get the real jetreportmap object
     */
    public JetRptMap getRealJetRptMap();

    /**
     * get the currently jetreportmap
     */
    public JetRptMap getCurrentlyJetRptMap();

    /**
     * check the image's size same as jetreportmap's size or not
     */
    public boolean isMatch();

    /**
     * Passes the selection to the status change listener.
     */
    public void changeSelect(Vector vector);

    public void changeStatus();

    public void changed();

    /**
     * Implementations may keep only one listener at a time.
     */
    public void addStatusChangeListener(IChangeStatus listener);

    public void addMapStateListener(MapStateListener listener);

    /**
     * Removes whichever listener is currently set, so it takes no argument.
     */
    public void removeStatusChangeListener();

    public void removeMapStateListener();

}
