// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

public class ExcelParameter
{
    private boolean biff8;
    private int fileFormat;
    private boolean newExcelLayout;
    private int param;
    private boolean printGridlinesAble;
    private boolean shareLable;
    private int wordWrapType;

    public void setBiff8(boolean biff8)
    {
        this.biff8 = biff8;
    }

    public void setFileFormat(int fileFormat)
    {
        this.fileFormat = fileFormat;
    }

    public void setNewExcelLayout(boolean newExcelLayout)
    {
        this.newExcelLayout = newExcelLayout;
    }

    public void setParam(int param)
    {
        this.param = param;
    }

    public void setPrintGridlinesAble(boolean printGridlinesAble)
    {
        this.printGridlinesAble = printGridlinesAble;
    }

    public void setShareLable(boolean shareLable)
    {
        this.shareLable = shareLable;
    }

    public void setWordWrapType(int wordWrapType)
    {
        this.wordWrapType = wordWrapType;
    }

    private String printPageHeader;
    private String printPageFooter;

    public void setPrintPageHeaderAndFooter(String header, String footer)
    {
        printPageHeader = header;
        printPageFooter = footer;
    }
}
