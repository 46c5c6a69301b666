/*
 * Chooses, per frame, between this custom UI and the standard Windows internal frame UI according
 * to isCoolTitle. In the custom case it builds a CustomInternalFrameTitlePane as the north pane
 * and keeps it in titlePane.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameUI;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;

public class CustomInternalFrameUI extends AbstractInternalFrameUI {

    protected CustomInternalFrameTitlePane titlePane;

    public CustomInternalFrameUI(JInternalFrame w) {
        super(w);
    }

    public static ComponentUI createUI(JComponent c) {
        return isCoolTitle(c) ? new CustomInternalFrameUI(
                (JInternalFrame) c) : new WindowsInternalFrameUI(
                (JInternalFrame) c);
    }

    protected JComponent createNorthPane(JInternalFrame w) {
        titlePane = new CustomInternalFrameTitlePane(w);
        return titlePane;
    }

}
