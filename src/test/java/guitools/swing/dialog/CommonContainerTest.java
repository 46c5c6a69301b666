package guitools.swing.dialog;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import guitools.api.DesignerResource;

import org.junit.Test;

public class CommonContainerTest {
    /** A layout given by URL that remembers its bounds keeps them under the class name. */
    @Test
    public void aLayoutGivenByUrlRemembersItsBoundsUnderItsClassName() throws Exception {
        File f = new File(Files.createTempDirectory("layout").toFile(), "t.xml");
        Files.write(f.toPath(), ("<container class=\"javax.swing.JDialog\" name=\"t\" modal=\"false\" align=\"center\""
                + " width=\"300\" height=\"200\" RemembereBound=\"true\"/>").getBytes("UTF-8"));

        CommonContainer c = new CommonContainer(null, f.toURI().toURL()) {
        };
        try {
            c.saveBounds(c.d.getDialog());
            assertTrue(DesignerResource.getHsBound().containsKey(c.getClass().getName()));
        } finally {
            c.d.getDialog().dispose();
        }
    }
}
