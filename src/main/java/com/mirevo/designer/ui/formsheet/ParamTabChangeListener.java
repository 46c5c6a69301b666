package com.mirevo.designer.ui.formsheet;

import jet.formula.ParamDesc;

/**
 *
 * A interface, as a parameter changed listener
 */

public interface ParamTabChangeListener {

    /**
     * Notifying that the parameter value has been changed
     * @param paramDesc the parameter and its current value
     * @param value value
     */
    public abstract void ParamChange(ParamDesc paramDesc, Object value);

    /**
     * Getting the default value of parameter
     * @param paramDesc the parameter need default
     * @return default value of the parameter
     */
    public abstract Object getParamDefaultValue(ParamDesc paramDesc);
}
