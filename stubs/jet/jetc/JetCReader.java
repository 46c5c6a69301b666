// Stand-in for the report engine's report file reader; it reads the objects that JetCWriter wrote; the engine is not part of this project.
package jet.jetc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import jet.controls.JetObject;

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

    // Reads back the object that JetCWriter wrote to the file.
    public JetObject read(String filePath) throws ReadFailureException
    {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath)))
        {
            return (JetObject) in.readObject();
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
