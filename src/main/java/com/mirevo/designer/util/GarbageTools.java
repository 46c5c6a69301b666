package com.mirevo.designer.util;

public class GarbageTools {
}
