package com.mirevo.designer.ui.dialogs.conditionformat;

import guitools.swing.dialog.CommonContainer;

public class ConditionFormatExpressionDialog extends CommonContainer {
}
