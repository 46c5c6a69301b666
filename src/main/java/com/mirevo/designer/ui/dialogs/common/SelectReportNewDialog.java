package com.mirevo.designer.ui.dialogs.common;

import guitools.swing.dialog.CommonContainer;

public class SelectReportNewDialog extends CommonContainer {
}
