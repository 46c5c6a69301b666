package com.mirevo.udomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.Test;

public class JReportBeanImporterTest {
    /**
     * Order matters: index 0 is the template source and index 5 the .udo file, as read below.
     */
    private static final String[] SOURCES = {"GaugeUdoTmpl.java", "GaugeUdoRslt.java", "GaugeUdoCrtr.java",
            "GaugeUdoRndr.java", "GaugeUdoDsgn.java", "GaugeUdo.udo"};

    /** A jar holding one bean, shop.Gauge, with a read/write int property "level". */
    private static File beanJar(File dir) throws Exception {
        File src = new File(dir, "shop/Gauge.java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), ("package shop;\npublic class Gauge {\n  private int level;\n"
                + "  public int getLevel() { return level; }\n"
                + "  public void setLevel(int level) { this.level = level; }\n}\n").getBytes());
        // The compiler returns 0 on success. The class lands in dir under shop/.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
        File jar = new File(dir, "gauge.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The entry name follows the package path, so the jar resolves shop.Gauge. Only the
            // class is packed.
            out.putNextEntry(new JarEntry("shop/Gauge.class"));
            out.write(Files.readAllBytes(new File(dir, "shop/Gauge.class").toPath()));
        }
        return jar;
    }

    @Test
    public void savesABeanOfAJarAsAUdo() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File home = Files.createTempDirectory("reporthome").toFile();
        new File(home, "lib").mkdir();
        // The repository's udo.ini is copied, so registration writes to the temp home. The
        // relative path needs the project root as working directory.
        Files.copy(new File("reporthome/lib/udo.ini").toPath(), new File(home, "lib/udo.ini").toPath());
        // Points the importer at the temp home, whose lib/udo.ini is read back below.
        System.setProperty("reporthome", home.getPath());
        JReportBeanImporter.main(new String[] {beanJar(home).getPath()});
        JReportBeanImporter importer = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof JReportBeanImporter)
                importer = (JReportBeanImporter) f;
        final JReportBeanImporter fic = importer;
        try {
            // a double click on the bean in the list, then a UDO name, then File > Save
            SwingUtilities.invokeAndWait(() -> {
                // The command string is the bean's class name, as a double click in the list
                // gives.
                fic.beanList.dispatchEvent(new ActionEvent(fic.beanList, ActionEvent.ACTION_PERFORMED, "shop.Gauge"));
                fic.makerPanel.nameField.setText("shop.GaugeUdo");
                // Save is found by its shortcut, not its label.
                MenuItem save = fic.getMenuBar().getShortcutMenuItem(new MenuShortcut('s'));
                save.dispatchEvent(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, "Save"));
            });
            String template = new String(Files.readAllBytes(new File(SOURCES[0]).toPath()));
            assertTrue(template.startsWith("package shop;"));
            assertTrue(template.contains("class GaugeUdoTmpl"));
            // An int property becomes a JetNumber field named after the property.
            assertTrue(template.contains("JetNumber level = new JetNumber(this, \"level\")"));
            for (String name : SOURCES)
                assertTrue(name, new File(name).isFile());
            assertTrue(new String(Files.readAllBytes(new File(SOURCES[5]).toPath())).contains("beanName=shop.Gauge"));
            String ini = new String(Files.readAllBytes(new File(home, "lib/udo.ini").toPath()));
            assertTrue(ini.contains("name=GaugeUdo"));
            assertTrue(ini.contains("template=shop.GaugeUdoTmpl"));
            assertTrue(ini.contains("objecteditor=shop.GaugeUdoDsgn"));
        } finally {
            // the UDO's sources are written to the working directory
            for (String name : SOURCES)
                new File(name).delete();
            fic.dispose();
        }
    }

    @Test
    public void aUdoIsRegisteredOnceInUdoIni() throws Exception {
        File home = Files.createTempDirectory("reporthome").toFile();
        new File(home, "lib").mkdir();
        Files.createFile(new File(home, "lib/udo.ini").toPath());
        // Sets libPath directly, with a trailing separator, instead of going through the
        // reporthome property.
        JReportBeanImporter.libPath = home.getPath() + File.separator + "lib" + File.separator;
        // The name line is written without the package, so shop.Dial registers as Dial.
        tools udo = new tools("shop.Dial", "shop.DialBean", null, null, null, null, null, null, false, false,
                false, false, false, false, null, null, false);
        udo.outIni();
        udo.outIni();
        String ini = new String(Files.readAllBytes(new File(home, "lib/udo.ini").toPath()));
        // Equal first and last positions mean the second outIni added no second entry.
        assertEquals(ini.indexOf("name=Dial"), ini.lastIndexOf("name=Dial"));
    }
}
