package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonContainer;

public class EditSwitchableCategoriesDialog extends CommonContainer {
}
