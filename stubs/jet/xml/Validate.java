// Stand-in for the report engine's XML tools; the engine is not part of this project.
package jet.xml;

import java.net.URL;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

public class Validate
{
    private String xmlFile;
    private String xsdFile;

    public Validate(String xmlFile, String xsdFile)
    {
        this.xmlFile = xmlFile;
        this.xsdFile = xsdFile;
    }

    // Whether the XML document at xmlFile is valid against the schema at xsdFile.
    public boolean xercesSAXCheck()
    {
        try
        {
            SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            factory.newSchema(new URL(xsdFile)).newValidator().validate(new StreamSource(xmlFile));
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
