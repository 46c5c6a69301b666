package com.mirevo.designer.ui.dialogs.options;

import guitools.swing.dialog.CommonContainer;

public class AdvancedExportSettingDialog extends CommonContainer {
}
