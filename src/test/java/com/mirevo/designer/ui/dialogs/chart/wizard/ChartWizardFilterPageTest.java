package com.mirevo.designer.ui.dialogs.chart.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;

public class ChartWizardFilterPageTest {
    @Test(timeout = 20000)
    public void theFilterPageIsMadeWithNoErrorDialog() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
        AtomicReference<DhtmlFilterExpressionPanel> made = new AtomicReference<DhtmlFilterExpressionPanel>();
        // Made as ReportWizardChart makes its filter page; a failed operator shows a modal error.
        Thread t = new Thread(() -> made.set(new DhtmlFilterExpressionPanel(null, new ArrayList(), null, null, null)));
        t.start();
        // If the constructor stays blocked, made stays empty and the dialog stays up, and both are
        // asserted below.
        t.join(10000);

        for (Window w : Window.getWindows())
            assertFalse("a dialog came up", w.isShowing());
        assertNotNull(made.get());
    }
}
