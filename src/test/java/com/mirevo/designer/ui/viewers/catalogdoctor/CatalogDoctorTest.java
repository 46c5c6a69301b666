package com.mirevo.designer.ui.viewers.catalogdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.FileResource;

import jet.ReportEnv;
import jet.universe.JetUUniverse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CatalogDoctorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLicenceCheckStopsTheCatalogDoctor() {
        Object lockObj = new Object();
        Object[] values = ReportEnv.checkEnv(lockObj, null, 0);
        assertNotEquals((lockObj.hashCode() % 126342217) + 126344669, ((Integer) values[0]).intValue());
        assertNotEquals(1, ReportEnv.getErrID());
    }

    @Test
    public void startBuildsTheCatalogDoctorFrame() throws Exception {
        CatalogDoctor doctor = start();
        assertNotNull(doctor.getCDFrame());
        assertNotNull(doctor.getCDFrame().getCatalogDoctorMenu());
        doctor.getCDFrame().dispose();
    }

    @Test
    public void aSavedCatalogOpensInTheCatalogDoctor() throws Exception {
        final CatalogDoctor doctor = start();
        final File file = new File(folder.getRoot(), "Shop.cat");
        SwingUtilities.invokeAndWait(() -> {
            FileResource.NewCatalog(folder.getRoot().getPath() + File.separator, file.getName(), "Shop Data", new StringBuffer(), doctor);
            doctor.saveCatalog();
        });
        JetUUniverse saved = doctor.getCurUniverse();
        SwingUtilities.invokeAndWait(() -> assertTrue(doctor.openCatalog(file)));
        assertNotSame(saved, doctor.getCurUniverse());
        assertEquals("Shop Data", doctor.getCurUniverse().getDatabase().getResourceName());
        doctor.getCDFrame().dispose();
    }

    /** Starts the catalog doctor the way its main goes on after the licence check. */
    private static CatalogDoctor start() throws Exception {
        ReportEnv.checkEnv("reporthome");
        CatalogDoctor doctor = new CatalogDoctor();
        Field instance = CatalogDoctor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, doctor);
        doctor.start();
        return doctor;
    }
}
