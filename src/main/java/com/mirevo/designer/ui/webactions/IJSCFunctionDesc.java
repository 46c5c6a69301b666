package com.mirevo.designer.ui.webactions;

public interface IJSCFunctionDesc extends IWebActionFuncDesc {
}
