/*
 * Tree UI that keeps basic tree behaviour but draws no connecting lines, because both
 * line-painting hooks are overridden to paint nothing.
 */
package guitools.swing.component.customtoolbar;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;

@SuppressWarnings("all")
public class CustomTreeUI extends BasicTreeUI {

	public CustomTreeUI() {
		super();
	}

	protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
	}

	protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {

	}

}
