package com.mirevo.designer.ui.dialogs.options;

import guitools.swing.dialog.CommonContainer;

public class OptionDetailEditorPanel extends CommonContainer implements IOptionDetailPanel {
}
