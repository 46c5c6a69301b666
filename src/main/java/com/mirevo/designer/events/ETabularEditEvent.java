package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ETabular;

/**
 * This class is handling edit event for tabular.
 */
public class ETabularEditEvent extends AbstractEditEvent {

    /**
     * Adds nothing to AbstractEditEvent but the type of relier it accepts.
     */
    public ETabularEditEvent(ETabular relier) {
        super(relier);
    }
}
