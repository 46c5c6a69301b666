package com.mirevo.jdbc.model.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import com.mirevo.jdbc.model.Table;

public class ModelWizardTest {
    private void checkSavedModel(String fileName) throws Exception {
        WizardFrame frame = new WizardFrame();
        TableModel orders = new TableModel();
        orders.setTableName("Orders");
        orders.setClassName("shop.OrdersTable");
        Method addTable = WizardFrame.class.getDeclaredMethod("addTable", Table.class);
        addTable.setAccessible(true);
        addTable.invoke(frame, orders);

        frame.directory = Files.createTempDirectory("model").toString() + File.separator;
        frame.fileName = fileName;
        frame.saveAction(null);
        assertFalse(frame.dirty);

        Vector tables = new WModelFileReader(frame.directory + fileName).readTables();
        assertEquals(1, tables.size());
        assertEquals("Orders", ((Table) tables.elementAt(0)).getTableName());
        assertEquals("shop.OrdersTable", ((Table) tables.elementAt(0)).getClassName());
        frame.dispose();
    }

    @Test
    public void savesTheModelFileAndReadsItBack() throws Exception {
        checkSavedModel("shop.odf");
    }

    @Test
    public void savesTheXmlModelFileAndReadsItBack() throws Exception {
        checkSavedModel("shop.odf.xml");
    }
}
