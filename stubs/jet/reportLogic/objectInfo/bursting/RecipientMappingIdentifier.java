// Stand-in for the report engine's bursting info object; the engine is not part of this project.
package jet.reportLogic.objectInfo.bursting;

public class RecipientMappingIdentifier {
    private String burstingKeyColumn;
    private String recipientColumn;

    public RecipientMappingIdentifier(String burstingKeyColumn, String recipientColumn) {
        this.burstingKeyColumn = burstingKeyColumn;
        this.recipientColumn = recipientColumn;
    }

    public String getBurstingKeyColumn() {
        return burstingKeyColumn;
    }

    public String getRecipientColumn() {
        return recipientColumn;
    }
}
