/*
 * Delivers one ItemEvent to one ItemListener on its own thread, so SortedList.select returns
 * without waiting for listeners.
 */
package com.mirevo.designer.propconvert;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SortedListListenerThread extends Thread {

    ItemListener listener;
    ItemEvent itemStateChanged;

    SortedListListenerThread(ItemListener listener, ItemEvent itemStateChanged) {
        this.listener = listener;
        this.itemStateChanged = itemStateChanged;
    }

    public void run() {
        listener.itemStateChanged(itemStateChanged);
    }
}
