package com.mirevo.designer.util;

public class FilterTreeTools {
}
