package com.mirevo.udomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class JReportBeanImporterTest {
    @Test
    public void anImportedBeanIsRegisteredOnceInUdoIni() throws Exception {
        File home = Files.createTempDirectory("reporthome").toFile();
        new File(home, "lib").mkdir();
        Files.copy(new File("reporthome/lib/udo.ini").toPath(), new File(home, "lib/udo.ini").toPath());
        String old = System.getProperty("reporthome");
        System.setProperty("reporthome", home.getPath());
        JReportBeanImporter.main(new String[0]);
        System.setProperty("reporthome", old == null ? "reporthome" : old);
        assertEquals(home.getPath() + File.separator + "lib" + File.separator, JReportBeanImporter.libPath);

        tools udo = new tools("shop.Gauge", "shop.GaugeBean", null, new Vector(), new Vector(), new Vector(),
                new Vector(), new Vector(), false, false, false, false, false, false, new Vector(), new Hashtable(), false);
        udo.outIni();
        udo.outIni();
        String ini = new String(Files.readAllBytes(new File(home, "lib/udo.ini").toPath()));
        assertTrue(ini.contains("template=shop.GaugeTmpl"));
        assertEquals(ini.indexOf("name=Gauge"), ini.lastIndexOf("name=Gauge"));
    }
}
