// Stand-in for the report engine's page layout logic; it lays out nothing here; the engine is not part of this project.
package jet.lc.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import jet.jetc.ReadFailureException;
import jet.lc.LCDataSource;
import jet.lc.LCObject;
import jet.reportset.JetRptReportSet;

public class LCObjectLogic
{
    public boolean isNeedRefreshParamCtrlsInConfiguration(LCObject lcObject)
    {
        return false;
    }

    public void refreshParamCtrlsInConfiguration(LCObject lcObject)
    {
    }

    public List getBodyCurrentUsedDataSets(LCObject lcObject)
    {
        return new ArrayList();
    }

    public List getBodyCurrentUsedDataSetsIn(LCDataSource dataSource)
    {
        return new ArrayList();
    }

    public Hashtable getUnmatchedChartBindDataContainerList(LCObject lcObject)
    {
        return new Hashtable();
    }

    // Turning a page layout into a report set is engine work that is not part of this project.
    public JetRptReportSet convertToJetRptReportSet(LCObject lcObject)
    {
        return null;
    }

    // Building a page layout is engine work that is not part of this project.
    public LCObject createBlankLCObject(String title)
    {
        throw new UnsupportedOperationException("Page layouts cannot be built without the report engine.");
    }

    public LCObject createLCObject(Vector objects, String title)
    {
        throw new UnsupportedOperationException("Page layouts cannot be built without the report engine.");
    }

    public Hashtable getBodyUsedParameters(LCObject lcObject, boolean inParent)
    {
        return new Hashtable();
    }

    // The resources a page layout file holds; the file format is not part of this project.
    public List getInternalResource(File file) throws ReadFailureException
    {
        throw new ReadFailureException("The page layout file format is not part of this project: " + file);
    }
}
