package guitools.swing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

public class ParseSimpleContainerTest {
    @Test
    public void nestedIdsAreDottedPathsAndTabsFollowTheirIndexNotTheFileOrder() throws Exception {
        // The tabs are listed c, a, d, b with index 2, 0, 3, 1, so the pane must show A, B, C, D.
        // Ids nest as dotted paths, so field is main.tabs.a.field.
        String xml = "<container class=\"javax.swing.JDialog\" name=\"t\" modal=\"false\" align=\"center\" width=\"300\" height=\"200\">"
                + "<element id=\"main\" class=\"javax.swing.JPanel\">"
                + "<element id=\"tabs\" class=\"javax.swing.JTabbedPane\">"
                + "<element id=\"c\" class=\"javax.swing.JPanel\" index=\"2\" name=\"C\"/>"
                + "<element id=\"a\" class=\"javax.swing.JPanel\" index=\"0\" name=\"A\">"
                + "<element id=\"field\" class=\"javax.swing.JTextField\" x=\"1\" y=\"1\" width=\"50\" height=\"20\"/>"
                + "</element>"
                + "<element id=\"d\" class=\"javax.swing.JPanel\" index=\"3\" name=\"D\"/>"
                + "<element id=\"b\" class=\"javax.swing.JPanel\" index=\"1\" name=\"B\"/>"
                + "</element></element></container>";
        File f = new File(Files.createTempDirectory("layout").toFile(), "t.xml");
        Files.write(f.toPath(), xml.getBytes("UTF-8"));

        ParseSimpleContainer p = new ParseSimpleContainer(f.toURI().toURL());
        try {
            JTabbedPane tabs = (JTabbedPane) p.getElement("main.tabs");
            // Each element is added to the component of the element that encloses it.
            assertSame(p.getElement("main"), tabs.getParent());
            assertEquals(4, tabs.getTabCount());
            for (int i = 0; i < 4; i++)
                assertEquals("ABCD".substring(i, i + 1), tabs.getTitleAt(i));
            assertTrue(p.getElement("main.tabs.a.field") instanceof JTextField);
            assertSame(p.getElement("main.tabs.a"), p.getElement("main.tabs.a.field").getParent());
        } finally {
            // The root is a JDialog. Disposing it in finally frees its window even when an assert
            // fails.
            p.getDialog().dispose();
        }
    }

    /** A dialog layout opened from a panel, as a page of a dialog opens its own dialog, gives a dialog. */
    @Test
    public void aDialogLayoutOpenedFromAPanelGivesADialog() throws Exception {
        String xml = "<container class=\"javax.swing.JDialog\" name=\"t\" modal=\"false\" align=\"center\" width=\"300\" height=\"200\">"
                + "<element id=\"field\" class=\"javax.swing.JTextField\" x=\"1\" y=\"1\" width=\"50\" height=\"20\"/>"
                + "</container>";
        File f = new File(Files.createTempDirectory("layout").toFile(), "t.xml");
        Files.write(f.toPath(), xml.getBytes("UTF-8"));

        // The parent is a JPanel in no window, and the layout must still build a dialog.
        ParseSimpleContainer p = new ParseSimpleContainer(new JPanel(), f.toURI().toURL());
        try {
            assertNotNull(p.getDialog());
            // A top-level element id has no path prefix.
            assertTrue(p.getElement("field") instanceof JTextField);
        } finally {
            p.getDialog().dispose();
        }
    }
}
