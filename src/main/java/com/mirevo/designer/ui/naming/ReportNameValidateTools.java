package com.mirevo.designer.ui.naming;

public class ReportNameValidateTools {
}
