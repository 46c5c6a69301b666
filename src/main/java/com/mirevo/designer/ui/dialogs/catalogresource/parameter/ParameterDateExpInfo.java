/*
 * Pairs a display name with expression text; toString returns the name, so components that render
 * items by toString show it, while getFunction supplies the expression.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

public class ParameterDateExpInfo {
    private String name = "";
    private String function = "";

    public ParameterDateExpInfo(String name, String function) {
        this.name = name;
        this.function = function;
    }

    public String getFunction() {
        return function;
    }

    @Override
    public String toString() {
        return name;
    }
}
