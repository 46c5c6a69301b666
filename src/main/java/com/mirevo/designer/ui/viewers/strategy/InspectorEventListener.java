/*
 * Declares one callback, detailReport, taking the JetObject it acts on.
 */
package com.mirevo.designer.ui.viewers.strategy;

import jet.controls.JetObject;

public interface InspectorEventListener {

    public void detailReport(JetObject jo);
}
