package com.mirevo.designer.ui.dialogs.conditionformat;

public class ConditionFilterEditor {
}
