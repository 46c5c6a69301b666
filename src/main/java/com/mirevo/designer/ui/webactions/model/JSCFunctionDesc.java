package com.mirevo.designer.ui.webactions.model;

public class JSCFunctionDesc implements com.mirevo.designer.ui.webactions.IJSCFunctionDesc {
}
