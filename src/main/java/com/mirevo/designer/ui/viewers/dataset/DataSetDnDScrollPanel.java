package com.mirevo.designer.ui.viewers.dataset;

public class DataSetDnDScrollPanel extends javax.swing.JScrollPane {
}
