package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

public class SortParamDialog extends CommonContainer {
}
