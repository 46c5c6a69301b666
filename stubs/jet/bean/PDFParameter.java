// Stand-in for the report engine's export settings; the engine is not part of this project.
package jet.bean;

public class PDFParameter
{
    private boolean drill;
    private int imageCompressRatio;
    private boolean isSimPrintMode;
    private boolean noMargin;
    private String signingContact;
    private String signingLocation;
    private String signingReason;
    private boolean toc;

    public void setDrill(boolean drill)
    {
        this.drill = drill;
    }

    public void setImageCompressRatio(int imageCompressRatio)
    {
        this.imageCompressRatio = imageCompressRatio;
    }

    public void setIsSimPrintMode(boolean isSimPrintMode)
    {
        this.isSimPrintMode = isSimPrintMode;
    }

    public void setNoMargin(boolean noMargin)
    {
        this.noMargin = noMargin;
    }

    public void setSigningContact(String signingContact)
    {
        this.signingContact = signingContact;
    }

    public void setSigningLocation(String signingLocation)
    {
        this.signingLocation = signingLocation;
    }

    public void setSigningReason(String signingReason)
    {
        this.signingReason = signingReason;
    }

    public void setToc(boolean toc)
    {
        this.toc = toc;
    }

    private boolean encryption;
    private String openPassword;
    private String ownerPassword;
    private int permission;
    private int signMethod;
    private String digitalIDFile;
    private String digitalIDPassword;

    public void setEncryption(boolean encryption, String openPassword, String ownerPassword, int permission)
    {
        this.encryption = encryption;
        this.openPassword = openPassword;
        this.ownerPassword = ownerPassword;
        this.permission = permission;
    }

    public void setDigitalSignature(int signMethod, String digitalIDFile, String digitalIDPassword)
    {
        this.signMethod = signMethod;
        this.digitalIDFile = digitalIDFile;
        this.digitalIDPassword = digitalIDPassword;
    }
}
