package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonContainer;

public class ChartDataSourcePanel extends CommonContainer {
}
