package com.mirevo.designer.ui.viewers.document;

public interface DocumentListener {
}
