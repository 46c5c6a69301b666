// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

public class TextParameter
{
    private boolean compress;
    private char delimiter;
    private boolean forWinExport;
    private boolean hasHeadFoot;
    private boolean normalTextFile;
    private boolean repeat;
    private int resolution;
    private int uDCHHeight;
    private int uDCHWidth;
    private boolean useQuoteMark;

    public void setCompress(boolean compress)
    {
        this.compress = compress;
    }

    public void setDelimiter(char delimiter)
    {
        this.delimiter = delimiter;
    }

    public void setForWinExport(boolean forWinExport)
    {
        this.forWinExport = forWinExport;
    }

    public void setHasHeadFoot(boolean hasHeadFoot)
    {
        this.hasHeadFoot = hasHeadFoot;
    }

    public void setNormalTextFile(boolean normalTextFile)
    {
        this.normalTextFile = normalTextFile;
    }

    public void setRepeat(boolean repeat)
    {
        this.repeat = repeat;
    }

    public void setResolution(int resolution)
    {
        this.resolution = resolution;
    }

    public void setUDCHHeight(int uDCHHeight)
    {
        this.uDCHHeight = uDCHHeight;
    }

    public void setUDCHWidth(int uDCHWidth)
    {
        this.uDCHWidth = uDCHWidth;
    }

    public void setUseQuoteMark(boolean useQuoteMark)
    {
        this.useQuoteMark = useQuoteMark;
    }
}
