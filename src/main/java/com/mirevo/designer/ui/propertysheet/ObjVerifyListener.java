package com.mirevo.designer.ui.propertysheet;

public interface ObjVerifyListener {
}
