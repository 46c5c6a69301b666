/*
 * Internal frame title pane that takes its selected and unselected caption colors from the system
 * colors, uses white for selected title text, and draws titles in FontFactory.TitleFont.
 */
package guitools.windows.lookandfeel;

import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JInternalFrame;

public class CustomInternalFrameTitlePane extends
        AbstractInternalFrameTitlePane
{

    private static final long serialVersionUID = -7756805045535945657L;

    public CustomInternalFrameTitlePane(JInternalFrame frame) {
        super(frame);

    }

    protected void intallTitlePolicy() {
        selectedTitleColor = SystemColor.activeCaption;
        selectedTextColor = SystemColor.white;
        notSelectedTitleColor = SystemColor.inactiveCaption;
    }

    protected Font getTitleFont() {
        return FontFactory.TitleFont;
    }
}
