package guitools.util;

import static org.junit.Assert.assertTrue;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import org.junit.Test;

public class UpdateThreadTest {
    /** The bar moves on step by step until the thread is finished. */
    @Test(timeout = 20000)
    public void theBarKeepsMovingUntilFinished() throws Exception {
        final JProgressBar bar = new JProgressBar(0, 100);
        UpdateThread t = new UpdateThread(bar, 0.2);
        t.start();
        try {
            assertTrue(DesignerRun.until(() -> bar.getValue() >= 60));
        } finally {
            SwingUtilities.invokeLater(t.finish);
            t.join(5000);
        }
    }
}
