package com.mirevo.designer.ui.dialogs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.dialogs.chart.axes.ChartFormatCategoryAxisDialog;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormat2DPaperDialog;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormatPaperDialog;

public class ChartFormatMainsTest {
    /**
     * Runs a main that shows a modal dialog and returns the titles of its tabs, then the texts of
     * their check boxes, read before the dialog closes; fails on what main threw.
     */
    private static List<String> texts(Runnable main) throws Exception {
        // The lambda cannot assign a local, so this one-slot array carries what main threw back to
        // the test thread.
        Throwable[] thrown = new Throwable[1];
        // Main runs on its own thread because showing a modal dialog blocks until the dialog
        // closes.
        Thread t = new Thread(() -> {
            try {
                main.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        JDialog shown = null;
        // Polls up to 100 times, 100 ms apart (about 10 seconds), and stops early if main ends
        // without showing a dialog.
        for (int i = 0; i < 100 && shown == null && t.isAlive(); i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    shown = (JDialog) w;
            Thread.sleep(100);
        }
        List<String> texts = new ArrayList<String>();
        if (shown != null) {
            final JDialog dialog = shown;
            SwingUtilities.invokeAndWait(() -> {
                JTabbedPane tabs = DesignerRun.find(dialog, JTabbedPane.class, null);
                for (int i = 0; i < tabs.getTabCount(); i++)
                    texts.add(tabs.getTitleAt(i));
                // The filter records each box's text and then answers false, so no box is ever
                // taken as the match.
                DesignerRun.find(dialog, JCheckBox.class, b -> texts.add(b.getText()) && false);
                // Disposing the dialog lets the blocked main return, so the join below can end.
                dialog.dispose();
            });
        }
        t.join(5000);
        if (thrown[0] != null)
            throw new AssertionError(thrown[0]);
        return texts;
    }

    @Test
    /** The mains of the category axis and paper dialogs open; tabs and check boxes read their texts, not their ids. */
    public void theChartFormatMainsShowTheirTabsAndBoxesByTheirTexts() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
        List<String> axis = texts(() -> ChartFormatCategoryAxisDialog.main(new String[0]));
        // Only the first six entries are tab titles; the check box texts follow them.
        assertEquals(Arrays.asList("Category Axis", "Tick Mark", "Font", "Alignment", "Number", "Behaviors"), axis.subList(0, 6));
        assertTrue(axis.toString(), axis.containsAll(Arrays.asList("Scrollable chart", "Fit to axis")));
        List<String> paper = texts(() -> ChartFormat2DPaperDialog.main(new String[0]));
        assertEquals(Arrays.asList("Options", "Fill", "Border", "Link X and Y scales", "Vary colors by value"), paper);
        List<String> rotation = texts(() -> ChartFormatPaperDialog.main(new String[0]));
        assertEquals(Arrays.asList("Rotation", "Fill", "Border", "Constrain proportions", "Vary colors by value"), rotation);
    }
}
