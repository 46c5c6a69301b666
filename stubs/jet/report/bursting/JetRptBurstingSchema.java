// Stand-in for the report engine's report bursting schemas; the engine is not part of this project.
package jet.report.bursting;

import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectInfo.bursting.RecipientMappingIdentifier;

public class JetRptBurstingSchema extends JetObject implements BurstingSchema {
    public JetString burstingDataSets = new JetString(this, "BurstingDataSets");
    public JetString privateFolderGroup = new JetString(this, "PrivateFolderGroup");
    public JetString privateFolderRole = new JetString(this, "PrivateFolderRole");
    public JetString privateFolderUser = new JetString(this, "PrivateFolderUser");
    public JetString recipientDatasourceName = new JetString(this, "RecipientDatasourceName");
    public JetString recipientMappingDisk = new JetString(this, "RecipientMappingDisk");
    public JetString recipientMappingFTP = new JetString(this, "RecipientMappingFTP");
    public JetString recipientMappingGroup = new JetString(this, "RecipientMappingGroup");
    public JetString recipientMappingMail = new JetString(this, "RecipientMappingMail");
    public JetString recipientMappingRole = new JetString(this, "RecipientMappingRole");
    public JetString recipientMappingServerVersionSystem = new JetString(this, "RecipientMappingServerVersionSystem");
    public JetString recipientMappingUser = new JetString(this, "RecipientMappingUser");
    public JetString recipientQueryName = new JetString(this, "RecipientQueryName");
    public JetBoolean selectedDefaultly = new JetBoolean(this, "SelectedDefaultly");
    public JetBoolean usePrivateFolderGroup = new JetBoolean(this, "UsePrivateFolderGroup");
    public JetBoolean usePrivateFolderRole = new JetBoolean(this, "UsePrivateFolderRole");
    public JetBoolean usePrivateFolderUser = new JetBoolean(this, "UsePrivateFolderUser");
    public JetBoolean userMailGroup = new JetBoolean(this, "UserMailGroup");
    public JetBoolean userMailRole = new JetBoolean(this, "UserMailRole");
    public JetBoolean userMailUser = new JetBoolean(this, "UserMailUser");
    // A new schema has a plain name, as the bursting dialog lists and compares schemas by name.
    private String name = "BurstingSchema";
    public JetVector burstingKeyColumns = new JetVector(this, "BurstingKeyColumns");
    public JetVector recipientColumns = new JetVector(this, "RecipientColumns");

    public void setName(String name) {
        this.name = name;
    }

    public String[] getBurstingDataSetNames() {
        String names = burstingDataSets.get();
        return names == null || names.length() == 0 ? new String[0] : new String[] {names};
    }

    /**
     * The recipient part of the schema as its properties hold it: a name not set is empty, a
     * mapping not set is none.
     */
    public BurstingRecipientSchema getBurstingRecipientSchema() {
        Vector keys = burstingKeyColumns.get();
        Vector recipients = recipientColumns.get();
        int n = keys == null || recipients == null ? 0 : Math.min(keys.size(), recipients.size());
        RecipientMappingIdentifier[] mappings = new RecipientMappingIdentifier[n];
        for (int i = 0; i < n; i++)
            mappings[i] = new RecipientMappingIdentifier((String) keys.get(i), (String) recipients.get(i));
        return new BurstingRecipientSchema(text(recipientDatasourceName), text(recipientQueryName),
                mapping(recipientMappingMail), mapping(recipientMappingFTP), mapping(recipientMappingDisk),
                mapping(recipientMappingServerVersionSystem), mappings,
                new BurstingRecipientServerInformation(privateFolderGroup.get(), mapping(recipientMappingGroup), usePrivateFolderGroup.get(), userMailGroup.get()),
                new BurstingRecipientServerInformation(privateFolderRole.get(), mapping(recipientMappingRole), usePrivateFolderRole.get(), userMailRole.get()),
                new BurstingRecipientServerInformation(privateFolderUser.get(), mapping(recipientMappingUser), usePrivateFolderUser.get(), userMailUser.get()));
    }

    private static String text(JetString p) {
        return p.get() == null ? "" : p.get();
    }

    private static String mapping(JetString p) {
        return p.get() == null || p.get().length() == 0 ? null : p.get();
    }

    public String getName() {
        return name;
    }

    public void setSelectedDefaultly(boolean selectedDefaultly) {
        this.selectedDefaultly.setObject(Boolean.valueOf(selectedDefaultly));
    }
}
