package com.mirevo.designer.internal.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.ui.formsheet.IModifyUIListener;
import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptTextField;
import jet.reportset.JetRptReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DesignerAPITest {
    private ItemPool pool;
    private Object[] selectedInTree;
    private boolean flagged;
    private DesignerToolKit toolKit;

    /** Registers a toolkit the way SingleSheetContainer does, over a mediator that records what the views are told. */
    @Before
    public void register() {
        pool = new ItemPool();
        // The raw map holds each item's name and whether it is enabled. Undo and redo start
        // disabled, so an enabled undo shows that the edit was recorded.
        HashMap items = new HashMap();
        items.put("undo", Boolean.FALSE);
        items.put("redo", Boolean.FALSE);
        pool.setItems(items);
        // The proxy records only setSelectedNode's argument and returns null for every call. A
        // method with a primitive return type would throw when it gets that null.
        final ElementTreeSender tree = (ElementTreeSender) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { ElementTreeSender.class }, (proxy, method, args) -> {
                    if (method.getName().equals("setSelectedNode"))
                        selectedInTree = (Object[]) args[0];
                    return null;
                });
        // The mediator answers by return type: the pool and tree above, empty lists for list
        // types, a do-nothing proxy for any other interface, and null otherwise.
        ViewMediator mediator = (ViewMediator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { ViewMediator.class }, (proxy, method, args) -> {
                    Class type = method.getReturnType();
                    if (type == ItemPool.class)
                        return pool;
                    if (type == ElementTreeSender.class)
                        return tree;
                    // This check comes before Vector's, so a return type of List, Collection or
                    // Object gets an ArrayList.
                    if (type.isAssignableFrom(ArrayList.class))
                        return new ArrayList();
                    if (type.isAssignableFrom(Vector.class))
                        return new Vector();
                    if (type.isInterface())
                        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, (p, m, a) -> null);
                    return null;
                });
        toolKit = new DesignerToolKit();
        toolKit.setEditorModel(new JetRptReport());
        toolKit.setViewMediator(mediator);
        // Any call on the listener counts as the model being flagged as modified.
        toolKit.setModifyUIListener((IModifyUIListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IModifyUIListener.class }, (proxy, method, args) -> {
                    flagged = true;
                    return null;
                }));
        DesignerAPI.registerToolKit(toolKit);
    }

    @After
    public void unregister() {
        // Clears the static registration so that tests run later do not reach this toolkit.
        DesignerAPI.registerToolKit(null);
    }

    @Test(timeout = 20000)
    public void droppedLabelsAndFieldsLandInThePanelLabelsFirstAsOneUndoableEdit() {
        JetRptDetailPanel panel = new JetRptDetailPanel();
        JetRptField field = new JetRptField();
        JetRptTextField label = new JetRptTextField();
        Vector fields = new Vector();
        fields.add(field);
        Vector labels = new Vector();
        labels.add(label);
        StringBuffer outMsg = new StringBuffer();

        // The labels are inserted before the fields, in the order checked below.
        DesignerAPI.insertFieldsToPanel(panel, fields, labels, outMsg);

        assertEquals(2, panel.getChildren().size());
        assertSame(label, panel.getChildren().get(0));
        assertSame(field, panel.getChildren().get(1));
        assertSame(panel, field.getParent());
        // An empty message means the insert reported no problem.
        assertEquals("", outMsg.toString());
        assertTrue(toolKit.isModified());
        assertTrue(flagged);
        assertTrue(pool.isEnabled("undo"));
        assertArrayEquals(new Object[] { label, field }, selectedInTree);
    }

    @Test(timeout = 20000)
    public void aPropertyEditOnTwoSelectedFieldsSetsTheValueOnBothAndOnNoOther() {
        JetRptDetailPanel panel = new JetRptDetailPanel();
        JetRptTextField a = new JetRptTextField();
        JetRptTextField b = new JetRptTextField();
        JetRptTextField other = new JetRptTextField();
        panel.add(a);
        panel.add(b);
        panel.add(other);
        Vector objs = new Vector();
        objs.add(a);
        objs.add(b);

        DesignerAPI.editProperty(objs, "Invisible", false, "true");

        // Only the value's text is pinned, so the edited value may be either a String or a
        // Boolean.
        assertEquals("true", String.valueOf(a.getPropertyByName("Invisible").getObject()));
        assertEquals("true", String.valueOf(b.getPropertyByName("Invisible").getObject()));
        // The field that is not selected keeps its original Boolean.FALSE.
        assertEquals(Boolean.FALSE, other.getPropertyByName("Invisible").getObject());
        assertTrue(toolKit.isModified());
        assertTrue(pool.isEnabled("undo"));
    }
}
