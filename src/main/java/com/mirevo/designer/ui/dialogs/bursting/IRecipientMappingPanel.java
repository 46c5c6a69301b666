/*
 * Declares what a recipient mapping panel exposes: its type matching data and recipient schema.
 */
package com.mirevo.designer.ui.dialogs.bursting;

import java.util.Vector;

import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;

public interface IRecipientMappingPanel {
	public Vector getTypeMatchingData();
	public BurstingRecipientSchema getBurstingRecipientSchema();
}
