package com.mirevo.designer.ui.catalogresource;

public interface IApplyDefaultFormat {
}
