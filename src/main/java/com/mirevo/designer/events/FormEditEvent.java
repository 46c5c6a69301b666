package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.EForm;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * This class is handling edit event for form: a press on the form gives it the focus, so the
 * keys act on it.
 */
public class FormEditEvent extends MouseInputAdapter {

    private EForm form;

    public FormEditEvent(EForm form) {
        this.form = form;
    }

    /**
     * Any mouse button focuses the form; the event is not consumed, so other listeners still
     * receive it.
     */
    public void mousePressed(MouseEvent e) {
        form.requestFocus();
    }
}
