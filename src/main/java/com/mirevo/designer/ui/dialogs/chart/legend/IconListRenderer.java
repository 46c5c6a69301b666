package com.mirevo.designer.ui.dialogs.chart.legend;

import javax.swing.DefaultListCellRenderer;

public class IconListRenderer extends DefaultListCellRenderer {
}
