package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.IDataEntitySource;
import com.mirevo.designer.jec.IUsabilityMark;
import com.mirevo.designer.jec.ModelPeer;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Render of a report object inside its parent component. It shows in its top right corner the
 * icon telling whether its data entity still matches its data set.
 */
public class EDefaultRender extends EComponentPainter implements IUsabilityMark {
	private static final long serialVersionUID = -3032217797233371736L;

	protected JComponent parentComponent;

	private Icon dataMatchIcon;

	public EDefaultRender() {
	}

	public EDefaultRender(JComponent component) {
		parentComponent = component;
	}

	public EDefaultRender(JComponent component, ModelPeer peer) {
		super(peer);
		parentComponent = component;
	}

	/**
	 * Takes the match icon from the data entity source adapter; null shows none.
	 */
	public void paintDataMatch() {
		IDataEntitySource source = (IDataEntitySource) getAdapter(IDataEntitySource.class);
		// Cleared when no adapter is found, so an old icon never stays after its source is gone.
		dataMatchIcon = source == null ? null : source.getDataMatchIcon();
		repaint();
	}

	/**
	 * This render never paints error icons.
	 */
	public boolean isNeedPaintErrorIcons() {
		return false;
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (dataMatchIcon != null) {
			// Painted after super.paint so it lies over the content, flush with the top right
			// corner.
			dataMatchIcon.paintIcon(this, g, getWidth() - dataMatchIcon.getIconWidth(), 0);
		}
	}
}
