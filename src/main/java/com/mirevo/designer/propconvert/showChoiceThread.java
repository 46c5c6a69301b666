/*
 * Opens a combo's popup off the event thread, then after about 80 ms clears the PopList's
 * pendingShow flag, so later hides are no longer undone.
 */
package com.mirevo.designer.propconvert;

class showChoiceThread extends Thread {

    DropdownCombo combo;

    public showChoiceThread(DropdownCombo combo) {
        super();
        this.combo = combo;
    }

    public void run() {
        combo.showPopup();
        try {
            sleep(80);
        } catch (InterruptedException ie) {
        };
        if (combo.choice != null) {
            combo.choice.pendingShow = false;
        }
    }

}
