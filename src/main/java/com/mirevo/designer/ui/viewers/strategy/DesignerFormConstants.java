/*
 * Names three int modes, DESIGN 0, VIEW 1 and OTHER 2, as interface constants that are implicitly
 * static and final.
 */
package com.mirevo.designer.ui.viewers.strategy;

public interface DesignerFormConstants {
    public static final int DESIGN = 0;
    public static final int VIEW = 1;
    public static final int OTHER = 2;
}
