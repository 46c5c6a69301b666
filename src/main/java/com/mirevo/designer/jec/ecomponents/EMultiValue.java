package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.IMultiValue;
import com.mirevo.designer.jec.ModelPeer;

/**
 * Multi-value container (list or drop-down parameter control) holding one cell; its render
 * component is the cell's.
 */
public class EMultiValue extends ESubstantiveContainer implements IMultiValue {
	private static final long serialVersionUID = 8190233151813707651L;

	public EMultiValue(ModelPeer peer) {
		super(peer);
		setLayout(null);
	}

	/**
	 * The render component of the cell, or null while there is no multi-value cell.
	 */
	public EComponentPainter getRenderComponent() {
		// The first EMultiValueCell among the layer containers wins. Other containers, and any
		// later cells, are skipped.
		for (int i = 0; i < layerContainers.size(); i++) {
			if (layerContainers.get(i) instanceof EMultiValueCell) {
				return ((EMultiValueCell) layerContainers.get(i)).getRenderComponent();
			}
		}
		return null;
	}
}
