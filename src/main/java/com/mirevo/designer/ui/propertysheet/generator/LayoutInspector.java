package com.mirevo.designer.ui.propertysheet.generator;

import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;
import com.mirevo.designer.ui.viewers.strategy.PropertySheetSender;

/**
 * LayoutInspector is providing the adapter for communicating with the Inspector
 * properties from outside of the class
 */
public interface LayoutInspector {

    /**
     * Shows the element tree
     */
    public void showElementsTree();

    /**
     * Lays out the inspector to show only the property sheet.
     */
    public void layoutTextProperty();

    /**
     * Returns the PropertySheetGenerator instance
     * 
     * @return PropertySheetSender instance
     */
    public PropertySheetSender getPropertySheetGenerator();

    /**
     * Returns the ElementTreeGenerator instance
     * 
     * @return ElementTreeSender instance
     */
    public ElementTreeSender getElementTreeGenerator();

}
