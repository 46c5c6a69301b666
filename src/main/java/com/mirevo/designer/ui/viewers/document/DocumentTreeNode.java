package com.mirevo.designer.ui.viewers.document;

public class DocumentTreeNode extends javax.swing.tree.DefaultMutableTreeNode {
}
