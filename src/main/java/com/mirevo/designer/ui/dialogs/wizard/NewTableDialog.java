package com.mirevo.designer.ui.dialogs.wizard;

import guitools.swing.dialog.CommonContainer;

public class NewTableDialog extends CommonContainer {
}
