/*
 * Builds internal frame UIs. A frame that passes isCoolTitle gets this class, with a W7 title pane
 * as its north pane; any other frame gets the stock Windows internal frame UI.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameUI;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;

@SuppressWarnings("restriction")
public class CustomW7InternalFrameUI extends AbstractInternalFrameUI {
	
	protected CustomW7InternalFrameTitlePane titlePane;

	public CustomW7InternalFrameUI(JInternalFrame w) {
		super(w);
	}

	public static ComponentUI createUI(JComponent component) {
		if(isCoolTitle(component)) {
			return new CustomW7InternalFrameUI((JInternalFrame)component);
		}
		
		return new WindowsInternalFrameUI((JInternalFrame)component);
	}

	@Override
	protected JComponent createNorthPane(JInternalFrame w) {
		// The pane is both returned to the superclass and kept in titlePane with its W7 type.
		titlePane = new CustomW7InternalFrameTitlePane(w);
		return titlePane;		
	}
}
