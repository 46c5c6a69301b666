package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonContainer;

public class EditDisplaySeriesDialog extends CommonContainer {
}
