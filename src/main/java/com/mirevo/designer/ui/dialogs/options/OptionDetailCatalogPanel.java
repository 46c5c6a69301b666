package com.mirevo.designer.ui.dialogs.options;

import guitools.swing.dialog.CommonContainer;

public class OptionDetailCatalogPanel extends CommonContainer implements IOptionDetailPanel {
}
