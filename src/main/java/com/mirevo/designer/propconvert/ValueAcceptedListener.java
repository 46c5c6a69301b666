/*
 * Callback that receives a control's text when its value is accepted.
 */
package com.mirevo.designer.propconvert;

public interface ValueAcceptedListener {
    public void ValueAccepted(String value);
}
