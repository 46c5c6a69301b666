package com.mirevo.designer.ui.webactions;

public interface IWebActionFuncDesc {
}
