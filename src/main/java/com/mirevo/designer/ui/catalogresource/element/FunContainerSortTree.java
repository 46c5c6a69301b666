package com.mirevo.designer.ui.catalogresource.element;

public class FunContainerSortTree {
}
