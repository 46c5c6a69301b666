package guitools.swing.component.customtoolbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.frame.ToolBarPanel;

public class ToolBarHPanelTest {
    /** In the started designer, the toolbar popup listener taken off the top panel leaves its rows too. */
    @Test(timeout = 60000)
    public void thePopupListenerRemovedFromThePanelLeavesItsRows() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            final MainFrame frame = (MainFrame) DesignerRun.start();
            SwingUtilities.invokeAndWait(() -> {
                ToolBarHPanel north = frame.getToolBarPanel().getNorthBarPanel();
                MouseListener popup = Arrays.stream(north.getMouseListeners())
                        .filter(l -> l instanceof ToolBarPanel.MouseRightOptoion).findFirst().get();
                assertTrue(north.getComponentCount() > 0);
                north.removeMouseListener(popup);
                for (Component row : north.getComponents())
                    assertFalse(Arrays.asList(row.getMouseListeners()).contains(popup));
            });
        } finally {
            DesignerRun.closeAll();
        }
    }
}
