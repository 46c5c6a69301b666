package com.mirevo.designer.ui.formsheet;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import jet.connect.DbValue;
import jet.formula.ParamDesc;
import jet.formula.fArray;
import jet.parameter.UserInput;
import jet.parameter.definition.valuelist.UnevaluatedValueListItem;
import jet.util.ParameterChangedListener;

import org.junit.After;
import org.junit.Test;

/**
 * The parameter dialogs on plain parameters: choosing the values of a multi-value parameter,
 * entering values, Default and a page's own value.
 */
public class ParameterDialogsTest {
    /**
     * This is the text the today parameter shows. The committed value is compared to it as text.
     */
    private static final String TODAY = "2026-12-14";

    /** A parameter that keeps the values set on it and shows a value by its text. */
    static class Param extends ParamDesc {
        Object committed;
        String shown = "";

        Param(String name, String type, int beColumn, boolean multi, Object... values) {
            super(name, type, null, null, new Vector<Object>(Arrays.asList(values)), "", beColumn, -1, multi);
            setPrompt("");
            promptText = "";
            stringFormat = "";
            // A multi-value parameter starts with an empty fArray, so the tests can cast
            // getValue() and set the stored values.
            if (multi)
                set(new fArray());
        }

        /** A current-date parameter whose page shows only today, so hides itself. */
        static Param today(String name) {
            Param p = new Param(name, "Date", 0, false);
            p.setUseCurrentDate(true);
            p.setHideParameterWhenSingleValueReturn(true);
            p.shown = TODAY;
            return p;
        }

        @Override
        public String getDisplayValue(DbValue value, Locale locale) {
            // With no value, the page shows shown. For Param.today that is TODAY.
            return value == null ? shown : value.toString();
        }

        @Override
        public String getDefaultValue() {
            // The parameters have no default of their own, so Default fills nothing in for them.
            return "";
        }

        @Override
        public void setValue(String value, Locale locale) {
            committed = value;
        }

        @Override
        public void setValue(UserInput[] values, Timestamp time, Locale locale) {
            committed = values;
        }
    }

    private Thread opening;

    /** Makes the dialog on a thread of its own, as its modal show holds up its maker. */
    private <T> AtomicReference<T> open(Supplier<T> make) {
        AtomicReference<T> made = new AtomicReference<T>();
        // made is read only after closed() has joined this thread.
        opening = new Thread(() -> made.set(make.get()));
        opening.start();
        return made;
    }

    private void closed() throws InterruptedException {
        // The wait is up to 10 s. A thread still alive means the dialog is still open.
        opening.join(10000);
        assertFalse(opening.isAlive());
    }

    @After
    public void disposeAll() throws Exception {
        // Dialogs left open by a failed test are closed so the next test can find its own.
        DesignerRun.closeAll();
    }

    private static void press(JDialog d, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(d, text).doClick());
    }

    @Test(timeout = 30000)
    public void allUntickedThenOneAddedCommitsJustThatOne() throws Exception {
        Param p = new Param("P", "String", 0, true, new UnevaluatedValueListItem("A"), new UnevaluatedValueListItem("B"));
        p.setAllowAll(true);
        // All is ticked while A is stored, so the dialog opens with everything chosen.
        p.setAllSelected(true);
        DbValue stored = new DbValue();
        stored.setValue("A");
        ((fArray) p.getValue()).value = new DbValue[] {stored};
        AtomicReference<ChooseMVParameterValueDialog> made = open(() -> new ChooseMVParameterValueDialog(null, p, Locale.US));
        JDialog d = dialog("ChooseMVParameterValueDialog");
        SwingUtilities.invokeAndWait(() -> {
            // The first checkbox is All. This click unticks it.
            find(d, JCheckBox.class, null).doClick();
            // Index 1 of the value list is B.
            find(d, JList.class, null).setSelectedIndex(1);
            button(d, "Add").doClick();
            button(d, "OK").doClick();
        });
        closed();
        assertTrue(made.get().isOk());
        UserInput[] committed = (UserInput[]) p.committed;
        assertEquals(1, committed.length);
        // Only B is committed. The stored A is not kept once All is unticked.
        assertEquals("B", committed[0].getUserInput());
    }

    @Test(timeout = 30000)
    public void aShowColumnParameterWithNoStoredValuesOpens() throws Exception {
        // beColumn 4 shows the show values, so the value list a, b appears as A, B.
        Param p = new Param("P", "String", 4, true, "a", "b");
        p.setShowValues(new Vector<Object>(Arrays.asList("A", "B")));
        ((fArray) p.getValue()).value = null;
        open(() -> new ChooseMVParameterValueDialog(null, p, Locale.US));
        JDialog d = dialog("ChooseMVParameterValueDialog");
        // The chosen list is the JList other than the first one found.
        assertEquals(0, ((JList<?>) find(d, JList.class, l -> l != find(d, JList.class, null))).getModel().getSize());
        press(d, "Cancel");
        closed();
    }

    @Test(timeout = 30000)
    public void aRequiredMultiValueParameterDoesNotLetAnEmptyRequiredOneThrough() throws Exception {
        // P1 is required but has All selected. P2 is required and left empty, so only P2 blocks
        // OK.
        Param all = new Param("P1", "String", 0, true);
        all.setRequired(true);
        all.setAllowAll(true);
        all.setAllSelected(true);
        Param empty = new Param("P2", "String", 0, false);
        empty.setRequired(true);
        empty.setAllowTypeIn(true);
        AtomicReference<EnterParameterValuesDialog> made = open(
                () -> new EnterParameterValuesDialog(null, new Vector<Object>(Arrays.asList(all, empty)), Locale.US, null));
        JDialog d = dialog("EnterParameterValuesDialog");
        // OK shows a modal message, so the click is queued.
        SwingUtilities.invokeLater(() -> button(d, "OK").doClick());
        JDialog message = dialog(m -> find(m, JOptionPane.class, null) != null);
        // The message names P2, the parameter still empty.
        assertTrue(find(message, JOptionPane.class, null).getMessage().toString().contains("P2"));
        SwingUtilities.invokeAndWait(message::dispose);
        // This lets the events that follow the message's close run before the dialog is checked.
        SwingUtilities.invokeAndWait(() -> { });
        // The dialog stays open after the refused OK.
        assertTrue(d.isShowing());
        press(d, "Cancel");
        closed();
        assertFalse(made.get().isOk());
    }

    @Test(timeout = 30000)
    public void defaultSetsAHiddenCurrentDateParameterToToday() throws Exception {
        Param typed = new Param("P1", "String", 0, false);
        typed.setAllowTypeIn(true);
        Param today = Param.today("P2");
        AtomicReference<EnterParameterValuesDialog> made = open(
                () -> new EnterParameterValuesDialog(null, new Vector<Object>(Arrays.asList(typed, today)), Locale.US, null));
        press(dialog("EnterParameterValuesDialog"), "Default");
        closed();
        assertTrue(made.get().isDefault());
        // The hidden current-date parameter is committed as its shown text.
        assertEquals(TODAY, today.committed);
    }

    @Test(timeout = 30000)
    public void defaultClosesTheInputDialogBesideAHiddenCurrentDateParameter() throws Exception {
        Param typed = new Param("P1", "String", 0, false);
        AtomicReference<ParamInputDialog> made = open(
                () -> new ParamInputDialog(null, true, new Vector<Object>(Arrays.asList(typed, Param.today("P2"))), Locale.US, null));
        press(dialog("ParamInputDialog"), "Default");
        closed();
        assertTrue(made.get().isDefault());
    }

    @Test(timeout = 30000)
    public void aChangeThatLeavesFewerTabsSelectsTheLastOne() throws Exception {
        Param linked = new Param("P1", "Parameters", 0, false, "x", "y");
        Param second = new Param("P2", "String", 0, false);
        Vector<Object> both = new Vector<Object>(Arrays.asList(linked, second));
        // The engine's answer to a change of P1 leaves P2 out.
        ParameterChangedListener engine = (name, value) -> name == null ? both : new Vector<Object>(Arrays.asList(linked));
        open(() -> new ParamInputDialog(null, true, both, Locale.US, engine));
        JDialog d = dialog("ParamInputDialog");
        JTabbedPane tabs = find(d, JTabbedPane.class, null);
        SwingUtilities.invokeAndWait(() -> {
            // The second tab is selected, then P1 is changed to y on the first tab.
            tabs.setSelectedIndex(1);
            find((ParameterPage) tabs.getComponentAt(0), JComboBox.class, null).setSelectedIndex(1);
        });
        assertEquals(1, tabs.getTabCount());
        // With one tab left, the selection moves to the last tab, index 0.
        assertEquals(0, tabs.getSelectedIndex());
        press(d, "Cancel");
        closed();
    }

    @Test(timeout = 30000)
    public void aBooleanPageOnTheShowColumnGivesTheChosenDisplayValueAndATypedDateIsEntered() throws Exception {
        Param flag = new Param("P", "Boolean", 4, false, "true", "false");
        flag.setShowValues(new Vector<Object>(Arrays.asList("Yes", "No")));
        Param date = new Param("D", "Date", 0, false);
        date.setAllowTypeIn(true);
        SwingUtilities.invokeAndWait(() -> {
            // The page gives the value true, not the shown Yes.
            assertEquals("true", new ParameterPage(null, flag, Locale.US).getValue());
            ParameterPage typed = new ParameterPage(null, date, Locale.US);
            // An empty typed date is entered. The test passes if nothing is thrown.
            typed.doEnterPerformed();
        });
    }
}
