package com.mirevo.designer.ui.dialogs.chart.filter;

import guitools.swing.dialog.CommonContainer;

public class ChartFilterDialog extends CommonContainer {
}
