package com.mirevo.designer.ui.webactions.model;

public class CustomFuncDesc implements com.mirevo.designer.ui.webactions.IWebActionFuncDesc {
}
