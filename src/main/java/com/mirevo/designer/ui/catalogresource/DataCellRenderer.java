package com.mirevo.designer.ui.catalogresource;

public class DataCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
}
