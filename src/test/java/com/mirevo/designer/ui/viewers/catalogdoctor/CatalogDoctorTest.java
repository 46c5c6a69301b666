package com.mirevo.designer.ui.viewers.catalogdoctor;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import jet.ReportEnv;

import org.junit.Test;

public class CatalogDoctorTest {
    @Test
    public void theLicenceCheckStopsTheCatalogDoctor() {
        Object lockObj = new Object();
        Object[] values = ReportEnv.checkEnv(lockObj, null, 0);
        assertNotEquals((lockObj.hashCode() % 126342217) + 126344669, ((Integer) values[0]).intValue());
        assertNotEquals(1, ReportEnv.getErrID());
    }

    @Test
    public void startBuildsTheCatalogDoctorFrame() throws Exception {
        ReportEnv.checkEnv("reporthome");
        CatalogDoctor doctor = new CatalogDoctor();
        Field instance = CatalogDoctor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, doctor);
        doctor.start();
        assertNotNull(doctor.getCDFrame());
        assertNotNull(doctor.getCDFrame().getCatalogDoctorMenu());
        doctor.getCDFrame().dispose();
    }
}
