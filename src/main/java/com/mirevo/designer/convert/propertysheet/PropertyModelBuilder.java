package com.mirevo.designer.convert.propertysheet;

import com.mirevo.designer.ui.propertysheet.PropertySheetModel;

import guitools.api.ClientConstants;

/**
 * <br>
 * Description: This is a interface for property model builder. <br>
 */
public interface PropertyModelBuilder extends ClientConstants {

    /**
     * This method returns a Property Model.
     * 
     * @return PropertySheetModel
     */
    public PropertySheetModel getPropertySheetModel();

}
