package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EWebControl;

/**
 * This class is handling edit event for web controls.
 */
public class EWebControlEditEvent extends AbstractEditEvent {

    /**
     * Adds nothing to AbstractEditEvent but the type of relier it accepts.
     */
    public EWebControlEditEvent(EWebControl relier) {
        super(relier);
    }
}
