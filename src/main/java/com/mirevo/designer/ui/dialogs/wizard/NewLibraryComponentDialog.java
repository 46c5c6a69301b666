package com.mirevo.designer.ui.dialogs.wizard;

import guitools.swing.dialog.CommonContainer;

public class NewLibraryComponentDialog extends CommonContainer {
}
