package com.mirevo.designer.ui.propertysheet;

public abstract class AbstractPropertySheetControl {
}
