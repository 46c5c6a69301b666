// Stand-in for the report engine's engine bean; it runs no report here; the engine is not part of this project.
package jet.bean;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import jet.datastream.Communicator;
import jet.export.ExportEngine;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptengine.JCommunicator;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.util.ReportTree;
import jet.rptservice.util.ReportViewRuntimeInfo;
import jet.rptservice.util.RptViewEngineRunInfo;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;

public class JREngine
{
    private Hashtable runtimeInfos = new Hashtable();
    private Communicator communicator;
    private JetRptReportSet reportSet;
    private Locale locale;

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    // Running a report is engine work that is not part of this project: the run holds the report
    // asked for, and no pages; the report run has its runtime info, laid out in normal precision.
    public Communicator runReport(JetRptReportSet reportSet, JetRptReportPanel report, Vector reportKeys, int mode)
    {
        this.reportSet = reportSet;
        communicator = new JCommunicator(reportSet, report, mode);
        runtimeInfos.put(report.getInstName(), new EngineRuntimeInfo(false));
        return communicator;
    }

    public void stopReport()
    {
    }

    public void exit()
    {
    }

    public void notifyDelete(String name)
    {
        runtimeInfos.remove(name);
    }

    public Communicator getCommunicator()
    {
        return communicator;
    }

    public JetRptReportSet getReportSet()
    {
        return reportSet;
    }

    public RuntimeInfo getRuntimeInfo(String reportId)
    {
        return (RuntimeInfo) runtimeInfos.get(reportId);
    }

    public void setRuntimeInfo(String reportId, RuntimeInfo info)
    {
        runtimeInfos.put(reportId, info);
    }

    public void relayout(String reportId, RuntimeInfo info)
    {
        setRuntimeInfo(reportId, info);
    }

    // What a run used is engine work: the stand-in's run info names the report of the run and
    // holds no data containers or buffers.
    public ReportViewRuntimeInfo getReportViewRuntimeInfo(String reportName, Object key) throws JRScheduleException
    {
        JetRptReport report = reportSet == null ? null : reportSet.getReport(reportName);
        return new ReportViewRuntimeInfo(new ReportTree(reportName), new RptViewEngineRunInfo(
                reportSet == null ? null : reportSet.getInstName(), report == null ? reportName : report.getDisplayName(), reportName));
    }

    // -1: the step has not started.
    public int getFetchingCount()
    {
        return -1;
    }

    public int getGroupingCount()
    {
        return -1;
    }

    public int getPagingCount()
    {
        return -1;
    }

    public void exportToMail(MailInformation mailInformation)
    {
        ExportEngine.keep("MAIL", communicator, null, mailInformation);
    }

    public void exportToRst(Map viewMap, String fileName, boolean applet)
    {
        ExportEngine.keep("RST", communicator, fileName, viewMap);
    }
}
