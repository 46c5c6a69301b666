package com.mirevo.designer.ui.propertysheet;

import java.awt.Container;

/**
 * A property sheet that shows a ComparePropertySheetModel: the values of an object beside those of
 * the object it is compared with. Only the object's own values can be edited.
 */
public class ComparePropertySheet extends PropertySheet {

    public ComparePropertySheet(Container container, ComparePropertySheetModel model) {
        // The model adds the compared column and keeps it read only.
        super(container, model);
    }
}
