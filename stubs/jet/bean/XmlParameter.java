// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

public class XmlParameter
{
    private boolean onlyData;
    private String schemaFile;
    private String xmlFileName;

    public void setOnlyData(boolean onlyData)
    {
        this.onlyData = onlyData;
    }

    public void setSchemaFile(String schemaFile)
    {
        this.schemaFile = schemaFile;
    }

    public void setXmlFileName(String xmlFileName)
    {
        this.xmlFileName = xmlFileName;
    }

    public String getXmlFileName()
    {
        return xmlFileName;
    }
}
