package com.mirevo.designer.ui.dialogs.link;

public interface IConditionTable {
}
