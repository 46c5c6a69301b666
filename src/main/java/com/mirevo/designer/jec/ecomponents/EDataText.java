package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptSystemField;

/**
 * Text render bound to a data field.
 */
public class EDataText extends EText implements EDataEntityPeer {
	private static final long serialVersionUID = 164183033914725L;

	public EDataText(JComponent component, ModelPeer peer) {
		super(component, peer);
		// With no display text of its own, the field shows its own text: the data entity it is
		// bound to, which the builder's display text replaces when it has one.
		if (getDataPeer() != null) {
			setText(getDataPeer().getDataEntity());
		}
		// A special field is bound to no data entity: it shows the name of its kind.
		if (peer != null && peer.getModel() instanceof JetRptSystemField) {
			// Runs after the data entity text, so for a system field the name of its kind replaces
			// any text set above.
			try {
				setText(JetRptSystemField.getPresentationName(((JetRptSystemField) peer.getModel()).getFieldType()));
			} catch (JRUnSupportedSpecialTypeException e) {
				// An unknown kind has no name: the field shows no text.
			}
		}
	}

	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
