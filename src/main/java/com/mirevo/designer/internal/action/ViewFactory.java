package com.mirevo.designer.internal.action;

import java.util.Vector;

/**
 * Description: change UI toolkit to need this interface when factory models changed that
 * <p/>
 *
 */

public interface ViewFactory {
    /**
     * Gets the removed and the new objects after the model changes.
     */
    void notifyChange( Vector vecRemove, Vector vecNew );
}
