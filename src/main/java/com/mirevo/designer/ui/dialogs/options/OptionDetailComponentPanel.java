package com.mirevo.designer.ui.dialogs.options;

import guitools.swing.dialog.CommonContainer;

public class OptionDetailComponentPanel extends CommonContainer implements IOptionDetailPanel {
}
