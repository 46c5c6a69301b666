// Stand-in for the report engine's report bursting schemas; the engine is not part of this project.
package jet.report.bursting;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;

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
    private String name;
    public JetVector burstingKeyColumns = new JetVector(this, "BurstingKeyColumns");
    public JetVector recipientColumns = new JetVector(this, "RecipientColumns");

    public void setName(String name) {
        this.name = name;
    }

    public String[] getBurstingDataSetNames() {
        return new String[0];
    }

    public BurstingRecipientSchema getBurstingRecipientSchema() {
        return null;
    }

    public String getName() {
        return name;
    }

    public void setSelectedDefaultly(boolean selectedDefaultly) {
        this.selectedDefaultly.setObject(Boolean.valueOf(selectedDefaultly));
    }
}
