// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

import java.util.Properties;

public class HtmlParameter
{
    private int browserType;
    private boolean dhtml;
    private boolean embededCSS;
    private int exportImageType;
    private boolean hasHyperlink;
    private boolean hasPageNumber;
    private boolean isAbsoluteFontSize;
    private boolean isExportAppletChart;
    private boolean isExportToMultiFiles;
    private boolean isIncludeDrillDownFile;
    private boolean isNoMargin;
    private boolean isSect508Html;
    private Properties nLSProperties;
    private int overflowType;
    private int resolution;
    private boolean useHtmlTable;

    public void setBrowserType(int browserType)
    {
        this.browserType = browserType;
    }

    public void setDhtml(boolean dhtml)
    {
        this.dhtml = dhtml;
    }

    public void setEmbededCSS(boolean embededCSS)
    {
        this.embededCSS = embededCSS;
    }

    public void setExportImageType(int exportImageType)
    {
        this.exportImageType = exportImageType;
    }

    public void setHasHyperlink(boolean hasHyperlink)
    {
        this.hasHyperlink = hasHyperlink;
    }

    public void setHasPageNumber(boolean hasPageNumber)
    {
        this.hasPageNumber = hasPageNumber;
    }

    public void setIsAbsoluteFontSize(boolean isAbsoluteFontSize)
    {
        this.isAbsoluteFontSize = isAbsoluteFontSize;
    }

    public void setIsExportAppletChart(boolean isExportAppletChart)
    {
        this.isExportAppletChart = isExportAppletChart;
    }

    public void setIsExportToMultiFiles(boolean isExportToMultiFiles)
    {
        this.isExportToMultiFiles = isExportToMultiFiles;
    }

    public void setIsIncludeDrillDownFile(boolean isIncludeDrillDownFile)
    {
        this.isIncludeDrillDownFile = isIncludeDrillDownFile;
    }

    public void setIsNoMargin(boolean isNoMargin)
    {
        this.isNoMargin = isNoMargin;
    }

    public void setIsSect508Html(boolean isSect508Html)
    {
        this.isSect508Html = isSect508Html;
    }

    public void setNLSProperties(Properties nLSProperties)
    {
        this.nLSProperties = nLSProperties;
    }

    public void setOverflowType(int overflowType)
    {
        this.overflowType = overflowType;
    }

    public void setResolution(int resolution)
    {
        this.resolution = resolution;
    }

    public void setUseHtmlTable(boolean useHtmlTable)
    {
        this.useHtmlTable = useHtmlTable;
    }
}
