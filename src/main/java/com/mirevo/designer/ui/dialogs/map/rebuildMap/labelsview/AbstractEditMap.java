package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

public abstract class AbstractEditMap {
}
