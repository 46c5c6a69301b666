package com.mirevo.designer.jec.ecomponents;

import javax.swing.JComponent;

/**
 * Transparent painting pane of a layer, shown over or under the layer's editor.
 */
public class EPainter extends JComponent {
	private static final long serialVersionUID = -2116316447624430115L;

	public EPainter() {
		// A non-opaque pane lets the layer underneath show through wherever nothing is painted.
		setOpaque(false);
	}
}
