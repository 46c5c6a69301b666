package com.mirevo.designer.ui.formsheet;

import java.sql.Timestamp;

import jet.parameter.UserInput;
import jet.util.ParameterValueDesc;

/**
 * This class implement interface ParameterValueDesc, providing the UserInput list
 * and the current time as timestamp baseline.
 *
 */

public class ParameterValueDescImp implements ParameterValueDesc {
    /**
     * Held as given; getUserInputValue returns this same array, and it may be null.
     */
    private UserInput[] inputs;

    public ParameterValueDescImp(UserInput[] inputs) {
        this.inputs = inputs;
    }

    public java.sql.Timestamp getTimeBaseline() {
        // A fresh timestamp on every call, so two calls can give different baselines.
        return new Timestamp(System.currentTimeMillis());
    }

    public UserInput[] getUserInputValue() {
        return inputs;
    }
}
