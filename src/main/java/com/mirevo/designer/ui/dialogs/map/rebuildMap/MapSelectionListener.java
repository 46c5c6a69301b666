/*
 * Callback receiving the selected report objects together with their editor panels.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import guitools.swing.component.editing.SelectedPanel;

import jet.report.JetRptObject;

public interface MapSelectionListener {
	public void valueChanged(JetRptObject[] object, SelectedPanel[] selectPanel);
}
