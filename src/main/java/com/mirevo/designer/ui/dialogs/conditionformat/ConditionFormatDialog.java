package com.mirevo.designer.ui.dialogs.conditionformat;

import guitools.swing.dialog.CommonContainer;

public class ConditionFormatDialog extends CommonContainer {
}
