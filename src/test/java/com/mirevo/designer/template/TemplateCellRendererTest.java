package com.mirevo.designer.template;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;

import com.mirevo.designer.DesignerRun;

import org.junit.Test;

public class TemplateCellRendererTest {
    @Test
    public void aCellRenderedAgainShowsOnlyItsOwnNames() throws Exception {
        DesignerRun.home();
        TemplateCellRenderer renderer = new TemplateCellRenderer();
        JList list = new JList();
        renderer.getListCellRendererComponent(list, new Vector(Arrays.asList("Sales", "Stock")), 0, false, false);
        renderer.getListCellRendererComponent(list, new Vector(Arrays.asList("Invoice")), 1, true, false);
        assertEquals(1, renderer.getComponentCount());
        assertEquals("Invoice", ((JLabel) renderer.getComponent(0)).getText());
    }
}
