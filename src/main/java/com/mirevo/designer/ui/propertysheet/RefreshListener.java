package com.mirevo.designer.ui.propertysheet;

public interface RefreshListener {
}
