package com.mirevo.designer.ui.catalogresource;

public class StylesTools {
}
