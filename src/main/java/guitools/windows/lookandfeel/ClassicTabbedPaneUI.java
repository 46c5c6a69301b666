/*
 * Gives each tabbed pane a new instance of the tabbed pane UI with switchable content border
 * edges, unchanged.
 */
package guitools.windows.lookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class ClassicTabbedPaneUI extends AbstractTabbedPaneUI {

    public ClassicTabbedPaneUI() {
	    super();
    }

    public static ComponentUI createUI(JComponent c) {
        return new ClassicTabbedPaneUI();
    }
}
