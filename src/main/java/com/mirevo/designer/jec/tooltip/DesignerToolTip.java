/*
 * Base for designer tooltips: stores the JetObject given to setJetObject, which subclasses read in
 * getSelectObjectTooltip. Each of the other overridden methods does nothing or returns null.
 * jetObject starts as null, so setJetObject must be called before a subclass builds its text.
 */
package com.mirevo.designer.jec.tooltip;

import jet.controls.JetObject;

public abstract class DesignerToolTip implements ITooltip {
    JetObject jetObject = null;

    public DesignerToolTip() {
    }

    @Override
    public void closeTipWindow() {
    }

    @Override
    public Object getTipObj() {
        return null;
    }

    @Override
    public void setTipObj(Object obj) {
    }

    @Override
    public String getPropertiesTooltip(String str) {
        return null;
    }


    @Override
    public String getPropertiesTooltip(Object oHandler, String str) {
        return null;
    }

    @Override
    public String getSelectObjectTooltip() {
        return null;
    }

    public void setJetObject(JetObject jetO) {
        jetObject = jetO;
    }
}
