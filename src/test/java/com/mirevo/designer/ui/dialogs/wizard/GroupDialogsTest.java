package com.mirevo.designer.ui.dialogs.wizard;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jet.reportLogic.objectInfo.FilterInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;

import org.junit.Test;

/** The group wizard's custom grouping and group filter dialogs. */
public class GroupDialogsTest {
    @Test(timeout = 20000)
    public void anIntervalTypedWithSpacesIsReadAsItsNumber() throws Exception {
        final AtomicReference<CustomDateTimeGroupDialog> made = new AtomicReference<CustomDateTimeGroupDialog>();
        SwingUtilities.invokeAndWait(() -> made.set(new CustomDateTimeGroupDialog(null)));
        made.get().setInterval(" 5 ");
        assertEquals("5", made.get().getInterval());
    }

    @Test(timeout = 20000)
    public void aBlankRowBeforeAFilledOneLetsOkThrough() throws Exception {
        final JetUQueriable queriable = new JetUQueriable();
        new JetUDatabase().add(queriable);
        final Vector filters = new Vector(Arrays.asList(new FilterInfo(false, "Max", "", "", "=", "", ""),
                new FilterInfo(false, "Max", "ORDERS", "AMOUNT", "=", "@P", "End")));
        Thread t = new Thread(() -> new GroupFilterDialog(null, queriable, filters));
        t.start();
        JDialog dialog = dialog("GroupFilterDialog");
        try {
            SwingUtilities.invokeLater(button(dialog, "OK")::doClick);
            assertTrue(until(() -> !t.isAlive()));
            assertEquals("@P", ((FilterInfo) filters.lastElement()).getValue());
        } finally {
            dialog.dispose();
        }
    }
}
