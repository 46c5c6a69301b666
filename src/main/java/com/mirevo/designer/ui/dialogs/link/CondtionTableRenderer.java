package com.mirevo.designer.ui.dialogs.link;

import javax.swing.table.DefaultTableCellRenderer;

public class CondtionTableRenderer extends DefaultTableCellRenderer {
}
