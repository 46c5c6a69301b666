package com.mirevo.designer.ui.viewers.document;

public class DocumentResource {
}
