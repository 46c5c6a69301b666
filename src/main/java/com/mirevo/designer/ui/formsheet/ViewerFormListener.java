package com.mirevo.designer.ui.formsheet;

public interface ViewerFormListener {
}
