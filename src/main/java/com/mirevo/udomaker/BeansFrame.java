package com.mirevo.udomaker;

import java.awt.Frame;
import java.awt.List;
import java.awt.Toolkit;

/**
 * A frame class holding a list instance.
 */
class BeansFrame extends Frame {
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = 3897237216328912194L;

	/**
	 * Constructor for <code>BeansFrame</code>.
	 *
	 * @param title       the String
	 * @param list        the list of the Strings
	 * @param importer    the JReportBeanImporter instance
	 */
	BeansFrame(String title, List list, JReportBeanImporter importer) {
		super(title);
		add(list);
		// The frame is 200 wide and sits flush with the right edge of the screen at the top.
		setBounds(Toolkit.getDefaultToolkit().getScreenSize().width - 200, 0, 200, 300);
		addWindowListener(new BeansFrameListener(importer, this));
	}
}
