package com.mirevo.designer.ui.dialogs.businesslogic;

import guitools.swing.dialog.CommonContainer;

public class DefineBusinessLogicDialog extends CommonContainer {
}
