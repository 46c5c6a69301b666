package com.mirevo.designer.ui.dialogs.importreports;

import guitools.swing.dialog.CommonContainer;

public class CustomizeDatasetDialog extends CommonContainer {
}
