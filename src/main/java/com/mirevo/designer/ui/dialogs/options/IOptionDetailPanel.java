package com.mirevo.designer.ui.dialogs.options;

public interface IOptionDetailPanel {
}
