package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * The page of a library component: a title bar, the configuration panel below it while shown,
 * and the page body under them.
 */
public class ELCPage extends EPage {
	private static final long serialVersionUID = -4780419612834560512L;

	private ELCConfiguration configuration;

	private int titleHeight;

	private boolean configurationShown;

	public ELCPage(Insets pageInsets, Dimension size, ModelPeer peer) {
		super(pageInsets, size, peer);
	}

	public void setELCConfiguration(ELCConfiguration configuration) {
		// The old panel leaves both the children and the layer containers, so the page holds one
		// panel at a time.
		if (this.configuration != null) {
			remove(this.configuration);
			removeLayerContainer(this.configuration);
		}
		this.configuration = configuration;
		add(configuration, DEFAULT_LAYER);
		addLayerContainer(configuration);
		// A new panel takes the current shown state, so a show or hide made before it was set
		// still applies.
		configuration.setVisible(configurationShown);
		doLayout();
	}

	public ELCConfiguration getELCConfiguration() {
		return configuration;
	}

	public void setTitleHeight(int height) {
		titleHeight = height;
		doLayout();
	}

	public int getTitleHeight() {
		return titleHeight;
	}

	public void showELCConfiguration(boolean display) {
		showELCConfiguration(display, false);
	}

	/**
	 * Shows or hides the configuration panel.
	 * 
	 * @param userAction true when the user asked for it, false when the designer restores it
	 */
	public void showELCConfiguration(boolean display, boolean userAction) {
		configurationShown = display;
		if (configuration != null) {
			configuration.setVisible(display);
		}
		doLayout();
		repaint();
	}

	/**
	 * Lays the page out again once the parameter controls of the configuration were rebuilt.
	 */
	public void afterRefreshParam(ElementTreeSender sender) {
		doLayout();
		repaint();
	}

	public void doLayout() {
		super.doLayout();
		// Missing margins count as zero on every side.
		Insets m = getMargins() == null ? new Insets(0, 0, 0, 0) : getMargins();
		// The title bar comes first, then the configuration below it while visible; the body is
		// pushed below both.
		int y = m.top + titleHeight;
		if (configuration != null && configuration.isVisible()) {
			configuration.setBounds(m.left, y, getWidth() - m.left - m.right, configuration.getConfHeight());
			y += configuration.getConfHeight();
		}
		EPageBody body = getPageBody();
		if (body != null) {
			int bottom = body.getY() + body.getHeight();
			// The body top moves down to at least y and its bottom edge stays put, so the body
			// shrinks and its height never goes below 0. A body at 30, 200 high, with y 80 gets
			// top 80 and height 150.
			body.setBounds(body.getX(), Math.max(body.getY(), y), body.getWidth(), Math.max(0, bottom - Math.max(body.getY(), y)));
		}
	}
}
