package com.mirevo.designer.ui.catalogresource;

public class StyleOperation {
}
