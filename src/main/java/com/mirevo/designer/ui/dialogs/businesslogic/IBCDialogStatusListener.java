package com.mirevo.designer.ui.dialogs.businesslogic;

public interface IBCDialogStatusListener {
}
