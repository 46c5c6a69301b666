/*
 * A bare lightweight container whose null layout keeps child bounds as callers set them.
 */
package guitools.swing.component.common;

import javax.swing.JComponent;

public class UDOContainer extends JComponent {

	private static final long serialVersionUID = 8449337138218865603L;

	public UDOContainer() {
		setLayout(null);
	}
}
