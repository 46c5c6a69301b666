package com.mirevo.designer.ui.catalogresource;

public class DataCellSelectRender extends javax.swing.tree.DefaultTreeCellRenderer {
}
