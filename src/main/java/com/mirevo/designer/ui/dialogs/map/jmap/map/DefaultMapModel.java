/*
 * Holds the report map being edited and passes selection, status and change notices to listeners.
 * It keeps two maps: realMap comes from the resource info and currentlyMap from the editor
 * manager. Each listener kind has a single slot, so an add replaces the earlier listener, and the
 * forwarding methods need one registered first.
 */
package com.mirevo.designer.ui.dialogs.map.jmap.map;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.IChangeStatus;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapStateListener;

import guitools.toolkit.Unit;

import java.awt.Image;
import java.util.Vector;

import jet.report.JetRptMap;

public class DefaultMapModel
        implements MapModel {
    protected JetRptMap realMap;

    protected JetRptMap currentlyMap;

    /**
     * Starts as true and is only recomputed by isMatch when the current map has an image;
     * otherwise the last value is returned.
     */
    protected boolean match = true;

    private IMapResourceSupportInfo mapResourceInfo;

    protected MapEditorManager manager;

    protected IChangeStatus statusChangeListener;

    protected MapStateListener mapStateListener;

    public DefaultMapModel() {
    }

    public DefaultMapModel(IMapResourceSupportInfo info) {
        this(info, null);
    }

    public DefaultMapModel(IMapResourceSupportInfo info, MapEditorManager manager) {
        this.mapResourceInfo = info;
        // realMap comes from the info object and currentlyMap from the manager, so info may not
        // be null; without a manager currentlyMap stays null.
        this.realMap = info.getJetRptMap();
        this.manager = manager;
        this.currentlyMap = manager != null ? manager.getMap() : null;
    }

    public IMapResourceSupportInfo getMapResourceSupportInfo() {
        return mapResourceInfo;
    }

    public JetRptMap getRealJetRptMap() {
        return realMap;
    }

    public JetRptMap getCurrentlyJetRptMap() {
        return currentlyMap;
    }


    /*
    * 比较地图的实际尺寸是否和当前的编辑区尺寸一致
    */
    public boolean isMatch() {
        // Reads from currentlyMap, so a model built without a manager cannot answer this.
        Image image = currentlyMap.getImage();
        if (image != null) {
            int w = Unit.convertPixelToUnit(image.getHeight(null));
            int h = Unit.convertPixelToUnit(image.getWidth(null));
            int wm = currentlyMap.getActualHeight();
            int hm = currentlyMap.getActualWidth();
            if (w == wm && h == hm)
                match = false;
            else
                match = true;
        }
        return match;
    }

    public void addMapStateListener(MapStateListener listener) {
        // Only one listener is held; adding another replaces it, and remove simply empties the
        // slot.
        mapStateListener = listener;
    }

    public void addStatusChangeListener(IChangeStatus listener) {
        statusChangeListener = listener;
    }

    public void removeMapStateListener() {
        mapStateListener = null;
    }

    public void removeStatusChangeListener() {
        statusChangeListener = null;
    }

    public void changeSelect(Vector vector) {
        // With no status listener registered this call throws a NullPointerException; changeStatus
        // and changed behave the same for their listeners.
        statusChangeListener.changeSelect(vector);
    }

    public void changeStatus() {
        statusChangeListener.changeStatus();
    }

    public void changed() {
        mapStateListener.changed();
    }

}
