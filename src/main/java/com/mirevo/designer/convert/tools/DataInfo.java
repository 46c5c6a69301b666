/*
 * Holds the designer's current editing context in static fields shared across the process: one
 * root model, plus the current universe, catalog file, model file name and a registry of opened
 * models. The root model is either a report set with its selected report or an LC object. Setting
 * one kind of root clears the other, so getCurIReport, getCurRootObject and getCurDataSets try the
 * report-set side first and fall back to the LC object. The opened-model collections are created
 * on first use and returned directly, so every caller shares the same instances. Getters return
 * null until the matching setter has run.
 */
package com.mirevo.designer.convert.tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.lc.LCObject;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

/*
 * This class contains all useful information for analyzing an IReport or Report Set.
 *
 */
public final class DataInfo {

    /**
     * Universe that format and data set lookups read; clearCurUniverse releases its memory before
     * dropping the reference.
     */
    private static JetUUniverse currentUniverse;

    private static JetRptReport currentReport;
    private static JetRptReportSet currentReportSet;
    private static String currentModelFileName;
    private static File currentCatFile;
    /**
     * Opened models, kept without duplicates as judged by equals; null until the first add or get
     * call.
     */
    private static Vector openedModels;
    /**
     * Maps a file name to its model; the first model registered under a name is kept.
     */
    private static Map openedModelFileNames;

    private static LCObject currentLCObject;

    private DataInfo() { }


    public static LCObject getCurLCObject() {
        return currentLCObject;
    }

    /**
     * Making an LC object current discards both report-set fields, so getCurIReport and
     * getCurRootObject then resolve to it.
     */
    private static void setLCObject(LCObject lcObject) {
        DataInfo.currentLCObject = lcObject;
        currentReport = null;
        currentReportSet = null;
    }

    public static void setCurCatFile(File catFile) {
        DataInfo.currentCatFile = catFile;
    }

    public static File getCurCatFile() {
        return currentCatFile;
    }

    public static void setCurModelFileName(String modelFileName) {
        DataInfo.currentModelFileName = modelFileName;
    }

    public static String getCurModelFileName() {
        return currentModelFileName;
    }

    /**
     * Only the LC object is cleared here; currentReport keeps whatever report was last set until
     * setCurReport or clearRootModel changes it.
     */
    private static void setReportSet(JetRptReportSet reportSet) {
        DataInfo.currentReportSet = reportSet;
        currentLCObject = null;
    }

    /**
     * A model that is neither a report set nor an LC object is ignored, leaving the current state
     * unchanged.
     */
    public static void setCurModel(JetObject model) {
        if (model instanceof JetRptReportSet) {
            setReportSet((JetRptReportSet) model);
        } else if (model instanceof LCObject) {
            setLCObject((LCObject) model);
        }

    }

    /**
     * The argument is used only for its type and is not compared with the current model; only the
     * fields of that kind are cleared.
     */
    public static void clearRootModel(JetObject model) {
        if (model instanceof JetRptReportSet) {
            currentReportSet = null;
            currentReport = null;
        } else if (model instanceof LCObject) {
            currentLCObject = null;
        }
    }

    public static JetRptReportSet getCurReportSet() {
        return currentReportSet;
    }

    /**
     * Also tells the current report set which report is selected, by instance name, when both are
     * non-null; the LC object is dropped so that the report takes precedence.
     */
    public static void setCurReport(JetRptReport report) {
        DataInfo.currentReport = report;
        if (currentReportSet != null && report != null) {
            currentReportSet.setCurReportId(report.getInstName());
        }
        currentLCObject = null;
    }

    public static JetRptReport getCurReport() {
        return currentReport;
    }

    /**
     * The report wins over the LC object; with neither set the result is null.
     */
    public static IReport getCurIReport() {
        if (currentReport == null)
            return currentLCObject;
        return currentReport;
    }

    /**
     * Returns the report set when one is current, otherwise the LC object, which may be null.
     */
    public static JetObject getCurRootObject() {
        if (currentReportSet == null)
            return (JetObject) currentLCObject;

        return currentReportSet;
    }

    public static void setCurUniverse(JetUUniverse universe) {
        DataInfo.currentUniverse = universe;
    }


    /**
     * Calls clearMem on the universe before forgetting it; does nothing when no universe is set.
     */
    public static void clearCurUniverse() {
        if (currentUniverse != null) {
            currentUniverse.clearMem();
            currentUniverse = null;
        }
    }

    public static JetUUniverse getCurUniverse() {
        return currentUniverse;
    }

    /**
     * Null models are ignored, and a model already present is not added a second time.
     */
    public static void addOpenedModels(JetObject model) {
        if (openedModels == null) {
            openedModels = new Vector(10);
        }
        if (model != null) {
            if (!openedModels.contains(model)) {
                openedModels.addElement(model);
            }
        }
    }

    /**
     * Returns true only if the model was present and has now been removed.
     */
    public static boolean removeClosedModels(JetObject model) {
        if (openedModels != null) {
            if (openedModels.contains(model)) {
                openedModels.remove(model);
                return true;
            }
        }
        return false;
    }

    /**
     * An existing entry for the same name is not replaced.
     */
    public static void addOpenedModelFileName(String fileName, JetObject model) {
        if (openedModelFileNames == null) {
            openedModelFileNames = new HashMap(10);
        }

        if (!openedModelFileNames.containsKey(fileName)) {
            openedModelFileNames.put(fileName, model);
        }
    }

    public static boolean removeClosedModelFileName(String fileName) {
        if (openedModelFileNames != null) {
            if (openedModelFileNames.containsKey(fileName)) {
                openedModelFileNames.remove(fileName);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the shared vector itself, creating an empty one first if needed.
     */
    public static Vector getAllOpenedModels() {
        if (openedModels == null) {
            openedModels = new Vector(10);
        }
        return openedModels;
    }

    public static Map getOpenedModelFileNames() {
        if (openedModelFileNames == null) {
            openedModelFileNames = new HashMap(10);
        }
        return openedModelFileNames;
    }

    /**
     * A report set supplies its own data sets. For an LC object, its content's data source is
     * wrapped in a new EDatasetContainer on every call. With neither current, the result is null.
     */
    public static JetRptDataSets getCurDataSets() {
        if (getCurReportSet() != null) {
            return getCurReportSet().getDataSets();
        } else if (getCurLCObject() != null) {
            return new EDatasetContainer(getCurLCObject().getContent().getDataSource());
        }
        return null;
    }
}
