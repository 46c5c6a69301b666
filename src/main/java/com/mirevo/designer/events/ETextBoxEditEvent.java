package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ETextBox;

/**
 * This class is handling edit event for text box.
 */
public class ETextBoxEditEvent extends AbstractEditEvent {

    /**
     * Adds nothing to AbstractEditEvent but the type of relier it accepts.
     */
    public ETextBoxEditEvent(ETextBox relier) {
        super(relier);
    }
}
