// Stand-in for the report engine's report file reader; it reads the objects that JetCWriter wrote; the engine is not part of this project.
package jet.jetc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import jet.controls.JetObject;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class JetCReader
{
    private boolean template;

    public JetCReader()
    {
    }

    public JetCReader(boolean template)
    {
        this.template = template;
    }

    // Reads back the object that JetCWriter wrote to the file. A template holds one report: of a
    // template written from a report set, the template of its first report is read, taken out of
    // the set.
    public JetObject read(String filePath) throws ReadFailureException
    {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath)))
        {
            JetObject read = (JetObject) in.readObject();
            if (template && read.getTemplate() instanceof JetRptReportSet)
            {
                for (int i = 0; i < read.getChildren().size(); i++)
                {
                    JetObject child = (JetObject) read.getChildren().get(i);
                    if (child.getTemplate() instanceof JetRptReport)
                    {
                        child.setParent(null);
                        return child;
                    }
                }
            }
            return read;
        }
        catch (IOException | ClassNotFoundException | ClassCastException e)
        {
            throw new ReadFailureException(e + ": " + filePath);
        }
    }

    public int getVersion()
    {
        return 0;
    }
}
