package com.mirevo.designer.ui.dialogs.link;

public class ConditionTableCellMainInfo {
}
