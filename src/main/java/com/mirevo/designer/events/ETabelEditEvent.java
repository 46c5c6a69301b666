package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ETable;

/**
 * This class is handling edit event for table.
 */
public class ETabelEditEvent extends AbstractEditEvent {

    /**
     * Adds nothing to AbstractEditEvent but the type of relier it accepts.
     */
    public ETabelEditEvent(ETable relier) {
        super(relier);
    }
}
