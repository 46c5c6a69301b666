package com.mirevo.designer.ui.webactions.model;

public abstract class AbstractWebActionDescriptor implements com.mirevo.designer.ui.webactions.IWebActionDescriptor {
}
