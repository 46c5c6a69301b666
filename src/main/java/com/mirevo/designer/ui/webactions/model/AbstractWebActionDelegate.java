package com.mirevo.designer.ui.webactions.model;

public abstract class AbstractWebActionDelegate implements com.mirevo.designer.ui.IObjectActionDelegate {
}
