// Stand-in for the report engine's report file writer; it writes the kept objects by Java serialization; the engine is not part of this project.
package jet.jetc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import jet.controls.JetObject;

public class JetCWriter
{
    private boolean template;

    public JetCWriter(boolean template)
    {
        this.template = template;
    }

    // Writes the object and all it holds to the file.
    public void write(JetObject object, String filePath, String name) throws WriteFailureException
    {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath)))
        {
            out.writeObject(object);
        }
        catch (IOException e)
        {
            throw new WriteFailureException(e + ": " + filePath);
        }
    }
}
