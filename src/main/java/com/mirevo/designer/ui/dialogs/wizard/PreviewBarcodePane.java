package com.mirevo.designer.ui.dialogs.wizard;

import javax.swing.JPanel;

public class PreviewBarcodePane extends JPanel {
}
