package com.mirevo.designer.ui.dialogs.prejoin;

public class BLPathsResource {
}
