// Stand-in for the report engine's mail export settings; the engine is not part of this project.
package jet.bean;

import java.util.Hashtable;

public class MailInformation
{
    private boolean archiveCompress;
    private String blindCarbonCopy;
    private String carbonCopy;
    private String comments;
    private ExcelParameter excelParameter;
    private String mailFrom;
    private String mailTo;
    private PDFParameter pDFParameters;
    private PSParameter pSParameter;
    private boolean rstAsCompressed;
    private RtfParameter rtfParameter;
    private String subject;
    private TextParameter textParameter;
    private XmlParameter xmlParameter;

    public void setArchiveCompress(boolean archiveCompress)
    {
        this.archiveCompress = archiveCompress;
    }

    public void setBlindCarbonCopy(String blindCarbonCopy)
    {
        this.blindCarbonCopy = blindCarbonCopy;
    }

    public void setCarbonCopy(String carbonCopy)
    {
        this.carbonCopy = carbonCopy;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public void setExcelParameter(ExcelParameter excelParameter)
    {
        this.excelParameter = excelParameter;
    }

    public void setMailFrom(String mailFrom)
    {
        this.mailFrom = mailFrom;
    }

    public void setMailTo(String mailTo)
    {
        this.mailTo = mailTo;
    }

    public void setPDFParameters(PDFParameter pDFParameters)
    {
        this.pDFParameters = pDFParameters;
    }

    public void setPSParameter(PSParameter pSParameter)
    {
        this.pSParameter = pSParameter;
    }

    public void setRstAsCompressed(boolean rstAsCompressed)
    {
        this.rstAsCompressed = rstAsCompressed;
    }

    public void setRtfParameter(RtfParameter rtfParameter)
    {
        this.rtfParameter = rtfParameter;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setTextParameter(TextParameter textParameter)
    {
        this.textParameter = textParameter;
    }

    public void setXmlParameter(XmlParameter xmlParameter)
    {
        this.xmlParameter = xmlParameter;
    }

    private String account;
    private String password;
    private String sender;
    private Hashtable htmlParameters = new Hashtable();
    private Hashtable mailFormats = new Hashtable();
    private Hashtable textParameters = new Hashtable();

    public void setAuthencatorMessage(String account, String password, String sender)
    {
        this.account = account;
        this.password = password;
        this.sender = sender;
    }

    public void setHtmlParameter(int format, HtmlParameter parameter)
    {
        htmlParameters.put(Integer.valueOf(format), parameter);
    }

    public void setMailFormat(int format, boolean on)
    {
        mailFormats.put(Integer.valueOf(format), Boolean.valueOf(on));
    }

    public void setTextParameter(int format, String name, TextParameter parameter)
    {
        textParameters.put(Integer.valueOf(format), parameter);
    }

    public String getMailFrom()
    {
        return mailFrom;
    }

    public String getMailTo()
    {
        return mailTo;
    }

    public String getCarbonCopy()
    {
        return carbonCopy;
    }

    public String getBlindCarbonCopy()
    {
        return blindCarbonCopy;
    }

    public String getSubject()
    {
        return subject;
    }

    public String getComments()
    {
        return comments;
    }

    public HtmlParameter getHtmlParameter(int format)
    {
        return (HtmlParameter) htmlParameters.get(Integer.valueOf(format));
    }
}
