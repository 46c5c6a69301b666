// Stand-in for the report engine's report viewer; the engine is not part of this project.
package jet.thinviewer;

import javax.swing.JPanel;

public class JReportLCContainer extends JPanel
{
    private JReportViewer viewer;
    private ILCViewerListener listener;

    public JReportLCContainer(JReportViewer viewer)
    {
        this.viewer = viewer;
    }

    public void setILCViewerListener(ILCViewerListener listener)
    {
        this.listener = listener;
    }

    public void create(int mode) throws jet.JRStopEngineException
    {
    }

    public int getTitleHeight()
    {
        return 0;
    }

    public int getConfigHeight()
    {
        return 0;
    }

    public int getViewHeight()
    {
        return 0;
    }

    public int getViewWidth()
    {
        return 0;
    }
}
