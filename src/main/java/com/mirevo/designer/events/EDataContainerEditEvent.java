/*
 * After the usual click handling, shows a tooltip on the view's active container when that
 * container can draw one, and hides the tooltip of the container shown before.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EDataContainer;
import com.mirevo.designer.jec.markers.DrawMToolTip;

import java.awt.event.MouseEvent;

public abstract class EDataContainerEditEvent extends AbstractEditEvent {

    /**
     * The container whose tooltip was last shown, or null; a later click uses it to hide the old
     * tooltip before showing a new one.
     */
    private DrawMToolTip toolTipTarget;


    public EDataContainerEditEvent(EDataContainer relier) {
        super(relier);
    }


    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        if (relier.getViewMediator() != null) {
            ECompositeContainer current = relier.getViewMediator().getActivateContainer();
            if (current instanceof DrawMToolTip) {
                // Clicking the same container again leaves its tooltip as it is; clicking while
                // the active container is not a DrawMToolTip hides the last tooltip and resets
                // this field to null.
                if (toolTipTarget == null) {
                    toolTipTarget = (DrawMToolTip) current;
                    toolTipTarget.showToolTip(e, true);
                } else if (toolTipTarget != current) {
                    toolTipTarget.showToolTip(e, false);
                    toolTipTarget = (DrawMToolTip) current;
                    toolTipTarget.showToolTip(e, true);
                }
            } else if (toolTipTarget != null) {
                toolTipTarget.showToolTip(e, false);
                toolTipTarget = null;
            }
        }
    }

}
