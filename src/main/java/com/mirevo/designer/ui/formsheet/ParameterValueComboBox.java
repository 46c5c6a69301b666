/*
 * Combo box that also carries a parameter descriptor, set and read separately, and keeps the same
 * Vector it was built from so callers can read that list back through getShowValues.
 */
package com.mirevo.designer.ui.formsheet;

import guitools.swing.component.common.WideComboBox;

import java.util.Vector;

import jet.formula.ParamDesc;

public class ParameterValueComboBox extends WideComboBox {

    private static final long serialVersionUID = 7162538692179598595L;
    private ParamDesc param = null;
    private Vector showValues = new Vector();


    public ParameterValueComboBox(Vector values) {
        super(values);
        showValues = values;
    }

    public void setParam(ParamDesc param) {
        this.param = param;
    }

    public ParamDesc getParam() {
        return param;
    }

    public Vector getShowValues() {
        return showValues;
    }
}
