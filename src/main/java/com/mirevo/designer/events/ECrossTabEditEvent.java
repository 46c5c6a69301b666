/*
 * Adapts the general data-container editing to crosstabs. The selection markers used for group
 * operations leave out the crosstab itself, and a resize that would make the template width or
 * height zero or negative is ignored.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This class is handling edit event for crosstab.
 *
 */
public class ECrossTabEditEvent extends EDataContainerEditEvent {


    public ECrossTabEditEvent(ECrosstab relier) {
        super(relier);
    }

    protected ArrayList removeDisunityMSelect(ArrayList al) {
        al = super.removeDisunityMSelect(al);
        final int size = al.size();
        // With fewer than two markers the list is returned as it is, so a lone crosstab marker
        // stays; with two or more, markers whose component is a crosstab are dropped.
        if (al.size() < 2)
            return al;

        ArrayList al2 = new ArrayList(2);
        for (int i = 0; i < size; i++)
            if (!(((MSelect) al.get(i)).getComponent() instanceof ECrosstab))
                al2.add(al.get(i));
        return al2;
    }

    public void resize(final Vector adjustVec, Dimension templat, final int deltaWidth, final int deltaHeight, final int coor) {
        // For example, a template 100 wide with deltaWidth -100 gives 0, so the resize is skipped.
        if (templat.width + deltaWidth <= 0 || templat.height + deltaHeight <= 0)
            return;
        super.resize(adjustVec, templat, deltaWidth, deltaHeight, coor);
    }
}
