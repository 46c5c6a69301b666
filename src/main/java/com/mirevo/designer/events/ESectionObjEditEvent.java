package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ESectionObj;

/**
 * This class is handling edit event for a section object (banded object).
 */
public class ESectionObjEditEvent extends EDataContainerEditEvent {

    public ESectionObjEditEvent(ESectionObj relier) {
        super(relier);
    }
}
