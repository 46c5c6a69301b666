package com.mirevo.designer.ui.propertysheet;

public class PropertySheet extends javax.swing.JTable {
}
