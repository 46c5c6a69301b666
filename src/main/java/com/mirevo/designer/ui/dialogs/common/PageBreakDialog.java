package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

public class PageBreakDialog extends CommonContainer {
}
