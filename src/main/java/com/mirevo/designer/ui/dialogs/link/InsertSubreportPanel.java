package com.mirevo.designer.ui.dialogs.link;

import guitools.swing.dialog.CommonContainer;

public class InsertSubreportPanel extends CommonContainer {
}
