package com.mirevo.designer.ui.dialogs.options;

import guitools.swing.dialog.CommonContainer;

public class OptionDetailDataSetPanel extends CommonContainer implements IOptionDetailPanel {
}
