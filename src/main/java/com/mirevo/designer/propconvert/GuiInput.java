/*
 * Defines an input control that exposes its value as a string and reports a preferred size or
 * NO_PREFERED. It also states whether it handles a given key, and notifies value-changed and
 * value-accepted listeners.
 */
package com.mirevo.designer.propconvert;

public interface GuiInput {

    static final int NO_PREFERED = -1;

    public String getValue();

    public void setValue(String value);

    public int getPreferedHeight();

    public int getPreferedWidth();

    public boolean isHandleKey(int keyCode);

    public void addValueChangeListener(ValueChangeListener listener);

    public void removeValueChangeListener(ValueChangeListener listener);

    public void addValueAcceptedListener(ValueAcceptedListener listener);

    public void removeValueAcceptedListener(ValueAcceptedListener listener);

}
