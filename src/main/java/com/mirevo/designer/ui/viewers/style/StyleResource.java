package com.mirevo.designer.ui.viewers.style;

public class StyleResource {
}
