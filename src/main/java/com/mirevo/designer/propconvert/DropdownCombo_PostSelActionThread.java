/*
 * Runs one SelChangedListener callback on its own thread, passing the combo as source and the
 * field text from before the selection as the old choice.
 */
package com.mirevo.designer.propconvert;

class DropdownCombo_PostSelActionThread extends Thread {

    private SelChangedListener listener;
    private Object source;
    private String selChanged;

    DropdownCombo_PostSelActionThread(SelChangedListener listener, Object source, String selChanged) {
        this.listener = listener;
        this.source = source;
        this.selChanged = selChanged;
    }

    public void run() {
        listener.selChanged(source, selChanged);
    }

}
