/*
 * Contract for components that set their own help context, with two type constants.
 */
package com.mirevo.designer.help;

public interface IHelpListener {
    public static final int inspectorType=0;
    public static final int catalogType = 1;

    public void setHelp();
}
