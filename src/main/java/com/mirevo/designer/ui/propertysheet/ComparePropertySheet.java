package com.mirevo.designer.ui.propertysheet;

public class ComparePropertySheet extends PropertySheet {
}
