package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

import jet.bean.JREngine;
import jet.datastream.Communicator;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReportSet;

/**
 * Runs the reports of a designer form in the report engine for its viewer: keeps the engine of
 * the form, the locale the engine runs in and the export precision of the last run.
 */
public class ViewerManager {

    private JFrame frame;
    private boolean newFile;
    private DesignerForm form;
    private ViewMediator viewMediator;
    private JREngine engine;
    private ToolKit toolKit;
    private Locale engineLocale;
    private boolean needLocale = false;
    private boolean lastHighPrecision = false;
    private boolean running = false;

    /**
     * @param frame the main window
     * @param newFile true for a form of a new report set
     * @param form the form whose reports run
     */
    public ViewerManager(JFrame frame, boolean newFile, DesignerForm form) {
        this.frame = frame;
        this.newFile = newFile;
        this.form = form;
    }

    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    /**
     * The engine of the last run, or null.
     */
    public JREngine getEngine() {
        return engine;
    }

    /**
     * Runs the report of the report set in a new engine.
     *
     * @param toolKit the tool kit of the designer the report comes from, may be null
     * @param reportKeys the keys of the reports to run, or null for the given report
     * @param mode how the viewer shows the report
     * @return the communicator the viewer reads the pages from, or null
     */
    public Communicator runReport(JetRptReportSet reportSet, JetRptReportPanel report, ToolKit toolKit,
                                  Vector reportKeys, int mode) {
        // A run still going is stopped first, before its engine is replaced by a new one.
        if (running)
            stopCurrentReport();
        this.toolKit = toolKit;
        // Read at run time, so getLastHighPrecision keeps the setting this run used even if the
        // option changes later.
        lastHighPrecision = ExportManager.getInstance().isHighPrecision();
        engine = new JREngine();
        // The locale is only set when setNeedLocale asked for it and a locale was given; otherwise
        // the engine keeps its own.
        if (needLocale && engineLocale != null)
            engine.setLocale(engineLocale);
        // stopCurrentReport only calls stopReport while this flag is set.
        running = true;
        return engine.runReport(reportSet, report, reportKeys, mode);
    }

    /**
     * Stops the report being run; the engine stays for the viewer.
     */
    public void stopCurrentReport() {
        // With no run going, this only clears the flag.
        if (engine != null && running)
            engine.stopReport();
        running = false;
    }

    /**
     * Stops the engine, which is then let go.
     */
    public void stopReportSet() {
        stopCurrentReport();
        // The run is stopped before the engine exits.
        if (engine != null)
            engine.exit();
        engine = null;
    }

    /**
     * Called when the viewer of the form closes.
     */
    public void finished() {
        stopCurrentReport();
    }

    /**
     * Lets go of the engine and what it holds.
     */
    public void clearMem() {
        engine = null;
        toolKit = null;
    }

    /**
     * Whether the last run used the high precision of the export options.
     */
    public boolean getLastHighPrecision() {
        return lastHighPrecision;
    }

    public Locale getJREngineLocale() {
        return engineLocale;
    }

    public void setJREngineLocale(Locale locale) {
        engineLocale = locale;
    }

    /**
     * Whether the next run sets the locale of the engine.
     */
    public void setNeedLocale(boolean needLocale) {
        this.needLocale = needLocale;
    }
}
