package com.mirevo.designer.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ParseTemplateTest {
    @Test
    public void theShippedTemplateListIsEmptyAndKeepsWhatIsAdded() throws Exception {
        // The shipped template file starts with no groups or items; changes are saved to a
        // temporary file so the shipped one is left as it was.
        ParseTemplate shipped = new ParseTemplate("reporthome/template/template.xml");
        assertTrue(shipped.getGroupVec().isEmpty());
        assertTrue(shipped.getItemVec().isEmpty());

        shipped.addGroup("Sales", "Sales reports", "");
        shipped.addItem("Invoice", "Invoice report", "", "", "invoice.cls");
        shipped.addMember("Sales", "Invoice");
        File saved = new File(Files.createTempDirectory("template").toFile(), "template.xml");
        shipped.saveXML(saved.getPath());

        // Reading the saved file back shows that groups, items and membership survive the XML.
        ParseTemplate reread = new ParseTemplate(saved.getPath());
        assertEquals("Sales reports", reread.getGroupDes("Sales"));
        assertEquals("Invoice", reread.getItemByDes("Invoice report"));
        assertEquals("Invoice", reread.getMemberByGroup("Sales").elementAt(0));
    }
}
