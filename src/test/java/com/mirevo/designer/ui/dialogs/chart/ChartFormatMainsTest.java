package com.mirevo.designer.ui.dialogs.chart;

import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.dialogs.chart.axes.ChartFormatCategoryAxisDialog;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormat2DPaperDialog;

public class ChartFormatMainsTest {
    /** Runs a main that shows a modal dialog, closes the dialog, and fails on what main threw. */
    private static void opens(Runnable main) throws Exception {
        Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                main.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        JDialog shown = null;
        for (int i = 0; i < 100 && shown == null && t.isAlive(); i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    shown = (JDialog) w;
            Thread.sleep(100);
        }
        if (shown != null)
            SwingUtilities.invokeAndWait(shown::dispose);
        t.join(5000);
        if (thrown[0] != null)
            throw new AssertionError(thrown[0]);
        assertNotNull(shown);
    }

    @Test
    public void theChartFormatMainsOpenTheirDialogs() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
        opens(() -> ChartFormatCategoryAxisDialog.main(new String[0]));
        opens(() -> ChartFormat2DPaperDialog.main(new String[0]));
    }
}
