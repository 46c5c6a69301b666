package com.mirevo.designer.ui.dialogs.prejoin;

public interface BLLoopsResourceListener {
}
