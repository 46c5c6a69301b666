package com.mirevo.designer.ui.viewers.dataset;

public class DataSetFilterInfo {
}
