// Stand-in for the report engine's report viewer; the engine is not part of this project.
package jet.thinviewer;

import javax.swing.JPanel;
import jet.datastream.Communicator;
import jet.datastream.DSPage;
import jet.datastream.DataStream;

public class JReportViewer extends JPanel
{
    private Communicator communicator;
    private DataStream dataStream;
    private String browserPath;
    private boolean marginShown;
    private boolean usingThread;
    private boolean lcView;
    private JetRptDrillDown drillDown;
    private viewerSizeChangedListener sizeListener;
    private int currentPageNumber = 1;
    private java.awt.Color marginLineColor;

    public JReportViewer(Communicator communicator)
    {
        this.communicator = communicator;
    }

    public Communicator getCommunicator()
    {
        return communicator;
    }

    public void setDataStream(DataStream dataStream)
    {
        this.dataStream = dataStream;
    }

    public void setMarginLineColor(java.awt.Color color)
    {
        marginLineColor = color;
    }

    public void setBrowserPath(String browserPath)
    {
        this.browserPath = browserPath;
    }

    public void showMargin(boolean show)
    {
        marginShown = show;
    }

    public void setUsingThread(boolean usingThread)
    {
        this.usingThread = usingThread;
    }

    public void setIsLCView(boolean lcView)
    {
        this.lcView = lcView;
    }

    public void setDrillDownImplement(JetRptDrillDown drillDown)
    {
        this.drillDown = drillDown;
    }

    public void setSizeChangedListener(viewerSizeChangedListener listener)
    {
        sizeListener = listener;
    }

    // No page is laid out without the engine.
    public DSPage getCurrentPage()
    {
        return null;
    }

    public int getCurrentPageNumber()
    {
        return currentPageNumber;
    }

    public void gotoPage(int page)
    {
        currentPageNumber = page;
    }

    public void toPage(int page) throws jet.JRStopEngineException
    {
        currentPageNumber = page;
    }

    public void firstPage() throws jet.JRStopEngineException
    {
        currentPageNumber = 1;
    }

    public void lastPage() throws jet.JRStopEngineException
    {
    }

    public void nextPage() throws jet.JRStopEngineException
    {
    }

    public void prevPage() throws jet.JRStopEngineException
    {
    }

    public void reload()
    {
    }

    public void undo() throws jet.JRStopEngineException
    {
    }

    public void redo() throws jet.JRStopEngineException
    {
    }

    public void clearMem()
    {
    }
}
