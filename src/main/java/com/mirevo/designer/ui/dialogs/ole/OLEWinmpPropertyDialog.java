package com.mirevo.designer.ui.dialogs.ole;

import guitools.swing.dialog.CommonContainer;

public class OLEWinmpPropertyDialog extends CommonContainer {
}
