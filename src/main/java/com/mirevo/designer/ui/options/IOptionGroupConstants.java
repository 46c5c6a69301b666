package com.mirevo.designer.ui.options;

public interface IOptionGroupConstants {
}
