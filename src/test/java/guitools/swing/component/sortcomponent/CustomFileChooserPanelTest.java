package guitools.swing.component.sortcomponent;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CustomFileChooserPanelTest {
    @Test
    public void aFolderThatDoesNotExistListsNothing() throws Exception {
        // The temporary folder exists, but "gone" inside it does not.
        File missing = new File(Files.createTempDirectory("chooser").toFile(), "gone");
        CustomFileChooserPanel panel = new CustomFileChooserPanel(missing.getPath(), new String[] { "*.cls" },
                CustomFileChooserPanel.VIEW_DETAIL);
        assertEquals(0, panel.getTable().getRowCount());
        // Moving further into a missing path must still list nothing.
        panel.setFilePath(new File(missing, "deeper").getPath());
        assertEquals(0, panel.getFiles().size());
    }

    @Test
    public void sortingWithNoFolderLeavesTheTableEmpty() {
        CustomFileChooserPanel panel = new CustomFileChooserPanel(null, new String[] { "*.cls" },
                CustomFileChooserPanel.VIEW_DETAIL);
        // A null folder gives an empty table, and sorting it must not fail.
        panel.sort(panel.getTable(), 0, true);
        assertEquals(0, panel.getTable().getRowCount());
    }

    @Test
    public void sortingByTypeTakesANameWithoutADotWhole() throws Exception {
        File folder = Files.createTempDirectory("chooser").toFile();
        new File(folder, "b.txt").createNewFile();
        new File(folder, "README").createNewFile();
        new File(folder, "a.cls").createNewFile();
        CustomFileChooserPanel panel = new CustomFileChooserPanel(folder.getPath(), new String[] { "*" },
                CustomFileChooserPanel.VIEW_DETAIL);
        // Column 2 sorts by type: cls and txt first, then README, whose whole name serves as its
        // type.
        panel.sort(panel.getTable(), 2, true);
        assertEquals("a.cls", panel.getTable().getValueAt(0, 0));
        assertEquals("b.txt", panel.getTable().getValueAt(1, 0));
        assertEquals("README", panel.getTable().getValueAt(2, 0));
    }
}
