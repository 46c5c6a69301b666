// Stand-in for the report engine's bursting info object; the engine is not part of this project.
package jet.reportLogic.objectInfo.bursting;

public class BurstingRecipientSchema {
    private String datasourceName;
    private String queryName;
    private Object recipientMappingDisk;
    private Object recipientMappingFTP;
    private RecipientMappingIdentifier[] recipientMappingIdentifiers;
    private Object recipientMappingMail;
    private Object recipientMappingServerVersionSystem;
    private BurstingRecipientServerInformation recipientServerInformationGroup;
    private BurstingRecipientServerInformation recipientServerInformationRole;
    private BurstingRecipientServerInformation recipientServerInformationUser;

    public BurstingRecipientSchema() {
    }

    public BurstingRecipientSchema(String datasourceName, String queryName, Object recipientMappingMail,
            Object recipientMappingFTP, Object recipientMappingDisk, Object recipientMappingServerVersionSystem,
            RecipientMappingIdentifier[] recipientMappingIdentifiers, BurstingRecipientServerInformation group,
            BurstingRecipientServerInformation role, BurstingRecipientServerInformation user) {
        this.datasourceName = datasourceName;
        this.queryName = queryName;
        this.recipientMappingMail = recipientMappingMail;
        this.recipientMappingFTP = recipientMappingFTP;
        this.recipientMappingDisk = recipientMappingDisk;
        this.recipientMappingServerVersionSystem = recipientMappingServerVersionSystem;
        this.recipientMappingIdentifiers = recipientMappingIdentifiers;
        this.recipientServerInformationGroup = group;
        this.recipientServerInformationRole = role;
        this.recipientServerInformationUser = user;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public String getQueryName() {
        return queryName;
    }

    public Object getRecipientMappingDisk() {
        return recipientMappingDisk;
    }

    public Object getRecipientMappingFTP() {
        return recipientMappingFTP;
    }

    public RecipientMappingIdentifier[] getRecipientMappingIdentifiers() {
        return recipientMappingIdentifiers;
    }

    public Object getRecipientMappingMail() {
        return recipientMappingMail;
    }

    public Object getRecipientMappingServerVersionSystem() {
        return recipientMappingServerVersionSystem;
    }

    public BurstingRecipientServerInformation getRecipientServerInformationGroup() {
        return recipientServerInformationGroup;
    }

    public BurstingRecipientServerInformation getRecipientServerInformationRole() {
        return recipientServerInformationRole;
    }

    public BurstingRecipientServerInformation getRecipientServerInformationUser() {
        return recipientServerInformationUser;
    }
}
