/*
 * Adapts DropdownCombo to GuiInput, with the field text as the value, reported as null while the
 * combo is disabled. Acceptance has two paths: an action event from the field, and an accepted
 * list selection via the combo's registration as its own SelChangedListener. Both fire
 * ValueAccepted with the current text. Every text edit in the field reports the new text to each
 * ValueChangeListener.
 */
package com.mirevo.designer.propconvert;

import guitools.component.TextEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.util.Vector;

public class GTDropCombo extends DropdownCombo implements GuiInput, SelChangedListener, ActionListener {

    private static final long serialVersionUID = 1L;
    Vector valueChangeListeners;
    Vector valueAcceptedListeners;

    /**
     * Both registrations need the superclass to have built the field and the listener vector
     * first.
     */
    public GTDropCombo(Vector items, boolean sorted) {
        super(items, sorted);

        field.addActionListener(this);
        addSelChangedListener(this);
    }

    public String getValue() {
        return isEnabled() ? getText() : null;
    }

    public void setValue(String value) {
        setText(value);
    }

    /**
     * Returns NO_PREFERED, as does getPreferedWidth.
     */
    public int getPreferedHeight() {
        return -1;
    }

    public int getPreferedWidth() {
        return -1;
    }

    public boolean isHandleKey(int keyCode) {
        return false;
    }

    public void actionPerformed(ActionEvent ae) {

        // Actions from the field mean acceptance. Others, such as the drop button, go to the
        // superclass, which opens the popup and disposes queued windows.
        if (ae.getSource() == field) {
            ValueAccepted();
        } else {
            super.actionPerformed(ae);
        }
    }

    /**
     * Overrides the empty handler that the superclass registered on the field.
     */
    public void textValueChanged(TextEvent te) {
        if (valueChangeListeners != null) {

            String text = ((TextEditor) te.getSource()).getText();

            for (int i = 0; i < valueChangeListeners.size(); i++) {
                ((ValueChangeListener) valueChangeListeners.elementAt(i)).valueChanged(this, text);
            }

        }
    }


    /**
     * Called on the thread acceptSelection starts, so ValueAccepted listeners run off the event
     * thread.
     */
    public void selChanged(Object source, Object oldChoice) {
        ValueAccepted();
    }

    /**
     * Duplicates are allowed here, unlike accepted listeners. The vector returns to null once
     * emptied.
     */
    public void addValueChangeListener(ValueChangeListener listener) {
        if (valueChangeListeners == null) {
            valueChangeListeners = new Vector(5);
        }
        valueChangeListeners.addElement(listener);
    }

    public void removeValueChangeListener(ValueChangeListener listener) {
        if (valueChangeListeners != null) {
            valueChangeListeners.removeElement(listener);
            if (valueChangeListeners.size() == 0) {
                valueChangeListeners = null;
            }
        }
    }

    public void addValueAcceptedListener(ValueAcceptedListener listener) {
        if (valueAcceptedListeners == null) {
            valueAcceptedListeners = new Vector(1);
        }

        if (!valueAcceptedListeners.contains(listener)) {
            valueAcceptedListeners.addElement(listener);
        }
    }

    public void removeValueAcceptedListener(ValueAcceptedListener listener) {
        if (valueAcceptedListeners != null) {
            if (valueAcceptedListeners.contains(listener)) {
                valueAcceptedListeners.removeElement(listener);
            }
        }

    }

    private void ValueAccepted() {

        if (valueAcceptedListeners != null) {
            int size = valueAcceptedListeners.size();
            String text = getText();
            for (int i = 0; i < size; i++) {
                ((ValueAcceptedListener) valueAcceptedListeners.elementAt(i)).ValueAccepted(text);
            }
        }
    }

}
