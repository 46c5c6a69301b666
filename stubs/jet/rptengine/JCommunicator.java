// Stand-in for the report engine's report run; it lays out no pages here; the engine is not part of this project.
package jet.rptengine;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.datastream.Communicator;
import jet.datastream.DSPage;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReportSet;

// The run of a report as the designer asked for it; the pages are the engine's work and none are
// made here.
public class JCommunicator implements Communicator
{
    private JetRptReportSet reportSet;
    private JetRptReportPanel report;
    private int mode;
    private int resolution;
    private DefaultMutableTreeNode tocRoot = new DefaultMutableTreeNode();

    public JCommunicator(JetRptReportSet reportSet, JetRptReportPanel report, int mode)
    {
        this.reportSet = reportSet;
        this.report = report;
        this.mode = mode;
    }

    public JetRptReportSet getReportSet()
    {
        return reportSet;
    }

    public JetRptReportPanel getReport()
    {
        return report;
    }

    public int getMode()
    {
        return mode;
    }

    public void waitFinished()
    {
    }

    public boolean isFinishLayoutInLC()
    {
        return true;
    }

    public Object getFieldNLSManager()
    {
        return null;
    }

    public DSPage getPage(int index)
    {
        return null;
    }

    public int getPageNum()
    {
        return 0;
    }

    public int getPhysicalTotalPageNum()
    {
        return 0;
    }

    public int getResolution()
    {
        return resolution;
    }

    public boolean isEngineFinished()
    {
        return true;
    }

    public void setResolution(int resolution)
    {
        this.resolution = resolution;
    }

    public DefaultMutableTreeNode getTOCRoot()
    {
        return tocRoot;
    }
}
