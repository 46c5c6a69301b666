package com.mirevo.designer.ui.propertysheet;

public class PropertySheetActionListener {
}
