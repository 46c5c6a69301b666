package com.mirevo.designer.ui.viewers.dataset.popmenus;

public class DataSetPopMenuFactory {
}
