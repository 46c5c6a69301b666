package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.dialog.CommonContainer;

public class NlsAddItemDialog extends CommonContainer {
}
