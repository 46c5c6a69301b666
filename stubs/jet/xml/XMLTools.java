// Stand-in for the report engine's XML tools; the engine is not part of this project.
package jet.xml;

import java.io.IOException;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class XMLTools
{
    public static Document getDocument(String path) throws IOException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(path));
        }
        catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }
}
