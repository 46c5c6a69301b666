package com.mirevo.designer.ui.dialogs.prejoin;

import javax.swing.table.DefaultTableCellRenderer;

public class LoopPropertyValueRenderer extends DefaultTableCellRenderer {
}
