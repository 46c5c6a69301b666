package com.mirevo.designer.ui.formsheet;

public class ViewerManager {
}
