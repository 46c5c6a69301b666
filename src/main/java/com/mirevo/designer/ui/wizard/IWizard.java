package com.mirevo.designer.ui.wizard;

public interface IWizard {
}
