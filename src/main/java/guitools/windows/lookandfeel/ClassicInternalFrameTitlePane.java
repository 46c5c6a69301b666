package guitools.windows.lookandfeel;

import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JInternalFrame;

/**
 * Title pane of the classic theme: the system caption colours and caption text colours.
 */
public class ClassicInternalFrameTitlePane extends AbstractInternalFrameTitlePane {

	private static final long serialVersionUID = 1L;

	public ClassicInternalFrameTitlePane(JInternalFrame frame) {
		super(frame);
	}

	/**
	 * The system caption colors, so the frames follow the desktop's colors; the unselected text
	 * color is not set here.
	 */
	protected void intallTitlePolicy() {
		selectedTitleColor = SystemColor.activeCaption;
		selectedTextColor = SystemColor.activeCaptionText;
		notSelectedTitleColor = SystemColor.inactiveCaption;
	}

	/**
	 * The bold title font, four points above the label font.
	 */
	protected Font getTitleFont() {
		return FontFactory.TitleFont;
	}
}
