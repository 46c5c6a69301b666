package com.mirevo.designer.ui.wizard;

public abstract class AWizard implements IWizard {
}
