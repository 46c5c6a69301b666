package com.mirevo.designer.ui.dialogs.options;

import guitools.swing.dialog.CommonContainer;

public class ApplyOptionFormatToCatalogDialog extends CommonContainer {
}
