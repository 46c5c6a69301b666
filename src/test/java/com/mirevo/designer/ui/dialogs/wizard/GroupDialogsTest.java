package com.mirevo.designer.ui.dialogs.wizard;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.message;
import static com.mirevo.designer.DesignerRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.template.TemplateTools;

import guitools.api.DesignerResource;

import jet.reportLogic.objectInfo.FilterInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;

import org.junit.Test;

/** The report wizard's custom grouping and group filter dialogs, and its page style panel. */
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
        final AtomicReference<GroupFilterDialog> made = new AtomicReference<GroupFilterDialog>();
        Thread t = new Thread(() -> made.set(new GroupFilterDialog(null, queriable, filters)));
        t.start();
        JDialog dialog = dialog("GroupFilterDialog");
        try {
            SwingUtilities.invokeLater(button(dialog, "OK")::doClick);
            assertTrue(until(() -> !t.isAlive()));
            assertEquals("@P", ((FilterInfo) made.get().getFilters().lastElement()).getValue());
        } finally {
            dialog.dispose();
        }
    }

    @Test(timeout = 20000)
    public void cancelAfterARowFailsOkKeepsTheFilters() throws Exception {
        final FilterInfo saved = new FilterInfo(false, "Max", "ORDERS", "", "=", "", "End");
        final Vector filters = new Vector(Arrays.asList(saved));
        final AtomicReference<GroupFilterDialog> made = new AtomicReference<GroupFilterDialog>();
        Thread t = new Thread(() -> made.set(new GroupFilterDialog(null, new JetUQueriable(), filters)));
        t.start();
        JDialog dialog = dialog("GroupFilterDialog");
        try {
            SwingUtilities.invokeLater(button(dialog, "OK")::doClick);
            assertTrue(until(() -> message() != null));
            SwingUtilities.invokeAndWait(() -> button(message(), "OK").doClick());
            SwingUtilities.invokeLater(button(dialog, "Cancel")::doClick);
            assertTrue(until(() -> !t.isAlive()));
            assertFalse(made.get().isClickOk());
            assertEquals(Arrays.asList(saved), filters);
        } finally {
            dialog.dispose();
        }
    }

    @Test(timeout = 20000)
    public void theStylePageListsTheTemplates() throws Exception {
        DesignerResource.templatePath = "reporthome/template/";
        TemplateTools.addItem("Invoice", "Invoice report", "", "", "");
        SwingUtilities.invokeAndWait(() -> {
            StylePanel panel = new StylePanel(null);
            panel.setTplDes("Invoice");
            assertEquals("Invoice", panel.getTplName());
        });
    }
}
