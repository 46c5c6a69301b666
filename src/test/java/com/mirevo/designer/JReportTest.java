package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import guitools.api.DesignerResource;
import jet.ReportEnv;

import org.junit.Test;

public class JReportTest {
    @Test
    public void theLicenceCheckStopsTheDesigner() {
        Object key = new Object();
        Object[] values = ReportEnv.checkEnv(key, null, 0);
        // With no licence data, the first value must not be the one computed from the key, the
        // error ID must not be 1, and a message must come back.
        assertNotEquals(key.hashCode() % 126342217 + 126344669, ((Integer) values[0]).intValue());
        assertNotEquals(1, ReportEnv.getErrID());
        assertTrue(values[1].toString().length() > 0);
    }

    @Test
    public void theStartNeedsReportIniAndPreparesTheHome() throws Exception {
        File home = Files.createTempDirectory("reporthome").toFile();
        new File(home, "bin").mkdir();
        // Points the report home at the new folder. Its bin holds no report.ini yet, so the check
        // below fails.
        ReportEnv.checkEnv(home.getPath());
        assertFalse(JReport.checkReportIni());
        // The file is copied from the working directory, so the test has to run from the project
        // root.
        Files.copy(new File("reporthome/bin/report.ini").toPath(), new File(home, "bin/report.ini").toPath());
        assertTrue(JReport.checkReportIni());

        JReport.checkTemporaryPath();
        assertTrue(new File(ReportEnv.temporaryPath).isDirectory());

        JReport.createBoundFile();
        File bounds = new File(ReportEnv.homePath + DesignerResource.dialogBoundFile + ".properties");
        assertTrue(bounds.isFile());
        FileWriter writer = new FileWriter(bounds);
        // Keys and values are read trimmed, and a line with an empty key is skipped.
        writer.write(" TestDialog=1,2,3,4 \n=skipped\n");
        writer.close();
        JReport.makeBoundHash();
        assertEquals("1,2,3,4", DesignerResource.getHsBound().get("TestDialog"));
    }
}
