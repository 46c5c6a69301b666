package com.mirevo.designer.events.floweditor;

public class EEditorManager {
}
