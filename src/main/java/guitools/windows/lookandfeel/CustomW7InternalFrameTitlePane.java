/*
 * Colors the W7 internal frame title pane from the system caption colors, with white text when
 * selected. The title uses the shared FontFactory title font.
 */
package guitools.windows.lookandfeel;

import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JInternalFrame;

public class CustomW7InternalFrameTitlePane extends AbstractInternalFrameTitlePane {
	private static final long serialVersionUID = -7842420459594785324L;

	public CustomW7InternalFrameTitlePane(JInternalFrame frame) {
		super(frame);
	}
	
	@Override
	protected void intallTitlePolicy() {
		selectedTitleColor = SystemColor.activeCaption;
		selectedTextColor = SystemColor.white;
		notSelectedTitleColor = SystemColor.inactiveCaption;
	}
	
	@Override
	protected Font getTitleFont() {
		return FontFactory.TitleFont;
	}

}
