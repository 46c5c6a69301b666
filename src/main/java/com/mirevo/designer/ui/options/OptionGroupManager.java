package com.mirevo.designer.ui.options;

public class OptionGroupManager implements IOptionGroup {
}
