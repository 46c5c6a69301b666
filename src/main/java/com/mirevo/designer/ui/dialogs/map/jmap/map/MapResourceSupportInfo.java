/*
 * Carries the owner container, mediator, parent object and map that the map model reads.
 */
package com.mirevo.designer.ui.dialogs.map.jmap.map;

import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import java.awt.Container;

import jet.controls.JetObject;
import jet.report.JetRptMap;

public class MapResourceSupportInfo implements IMapResourceSupportInfo {

    protected JetObject parent;

    protected JetRptMap map;

    protected BasicUIMediator mediator;

    protected Container owner;

    /**
     * The first object becomes the parent. With exactly one object a new empty JetRptMap is
     * created; otherwise the second object must be a JetRptMap, later ones are ignored, and an
     * empty array throws.
     */
    public MapResourceSupportInfo(Container owner, BasicUIMediator mdr, JetObject... objs) {
        this.owner = owner;
        this.mediator = mdr;
        this.parent = objs[0];
        if (objs.length == 1)
            map = new JetRptMap();
        else
            map = (JetRptMap) objs[1];
    }

    @Override
    public BasicUIMediator getMapMediator() {
        return mediator;
    }

    @Override
    public JetObject getParent() {
        return parent;
    }

    @Override
    public JetRptMap getJetRptMap() {
        return map;
    }

    @Override
    public Container getOwner() {
        return owner;
    }

}
