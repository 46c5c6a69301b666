package com.mirevo.designer.ui.viewers.frame;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import guitools.swing.component.customtoolbar.CustomToolBar;

/**
 * The toolbar settings file that Exit writes and the next start reads.
 */
public class ParserMainToolBarTest {
    /** A layout saved with one toolbar, then saved with none, reads back with none. */
    @Test
    public void aLayoutSavedWithNoToolbarsReadsBackWithNone() throws Exception {
        String file = new File(Files.createTempDirectory("toolbars").toFile(), "toolbarSettings.xml").getPath();
        CustomToolBar standard = new CustomToolBar();
        standard.setName("Standard");
        standard.setParentPanelName("H.North.0");
        // The first save writes one toolbar, so the second save has something to clear. Without
        // it, an empty file would pass unchanged.
        new ParserMainToolBar(null, file).saveTBarSettingsToFile(new Vector(Arrays.asList(standard)));
        new ParserMainToolBar(null, file, true).saveTBarSettingsToFile(new Vector());

        assertEquals(0, new ParserMainToolBar(null, file, true).getTBarsInfoFromUserXML().size());
    }

    /** A file holding two ToolBars elements, as an earlier save left it, is saved with the toolbars given only. */
    @Test
    public void aLayoutWithTwoToolBarsElementsIsSavedWithTheGivenToolbarsOnly() throws Exception {
        File file = new File(Files.createTempDirectory("toolbars").toFile(), "toolbarSettings.xml");
        String old = "<ToolBar name=\"Standard\" parentName=\"H.North.0\" Show=\"true\" Style=\"1\" x=\"0\" y=\"0\"/>";
        // Both ToolBars elements hold Standard. A save that kept or merged either of them would
        // read back more than one toolbar.
        Files.write(file.toPath(), ("<ToolBarSetting><ToolBars>" + old + "</ToolBars><ToolBars>" + old + "</ToolBars></ToolBarSetting>").getBytes());
        CustomToolBar format = new CustomToolBar();
        format.setName("Format");
        format.setParentPanelName("H.North.0");
        new ParserMainToolBar(null, file.getPath(), true).saveTBarSettingsToFile(new Vector(Arrays.asList(format)));

        // One toolbar means Format alone. Two or three means an old ToolBars element survived the
        // save.
        assertEquals(1, new ParserMainToolBar(null, file.getPath(), true).getTBarsInfoFromUserXML().size());
    }
}
