package com.mirevo.designer.ui.viewers.toolbox;

public class ToolboxTreePanel extends javax.swing.JPanel {
}
