// Stand-in for the report engine's bursting info object; the engine is not part of this project.
package jet.reportLogic.objectInfo.bursting;

public class BurstingRecipientServerInformation {
    private String privateFolder;
    private Object recipientMapping;
    private boolean usePrivateFolder;
    private boolean userMail;

    public BurstingRecipientServerInformation(String privateFolder, Object recipientMapping, boolean usePrivateFolder, boolean userMail) {
        this.privateFolder = privateFolder;
        this.recipientMapping = recipientMapping;
        this.usePrivateFolder = usePrivateFolder;
        this.userMail = userMail;
    }

    public String getPrivateFolder() {
        return privateFolder;
    }

    public Object getRecipientMapping() {
        return recipientMapping;
    }

    public boolean isUsePrivateFolder() {
        return usePrivateFolder;
    }

    public boolean isUserMail() {
        return userMail;
    }
}
