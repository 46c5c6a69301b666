package com.mirevo.designer.ui.dialogs.map.jmap.map;

import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import java.awt.Container;

import jet.controls.JetObject;
import jet.report.JetRptMap;

public interface IMapResourceSupportInfo {

    /**
     * The report object the map belongs to.
     */
    public JetObject getParent();

    public BasicUIMediator getMapMediator();

    public JetRptMap getJetRptMap();

    /**
     * @return the container delegate parent of the map editor dialog.
     * @see #getParent()
     */
    public Container getOwner();
}
