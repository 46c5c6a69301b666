package com.mirevo.designer.formula.UDF;

public class UDFClassesDialog {
}
