package com.mirevo.designer.ui.dialogs.conditionformat;

import guitools.swing.dialog.CommonContainer;

public abstract class AbstractEditConditionsDialog extends CommonContainer {
}
