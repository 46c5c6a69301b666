package com.mirevo.designer.ui.dialogs.nls;

public class NLSTools {
}
