/*
 * Pairs a deploy-type code with a fixed English label, which toString returns for display in Swing
 * lists and combo boxes. Codes 0 to 5 each get a label; any other code leaves the label null, so
 * toString returns null.
 */
package jet.client.api.misc;

class DeployType {

    private int deployType = 0;
    private String label = null;

    public DeployType(int deployType) {
        this.deployType = deployType;
        updateLabel();
    }

    private void updateLabel() {
        if (deployType == 0) {
            label = "Report";
        }
        else if (deployType == 1) {
            label = "Catalog";
        }
        else if (deployType == 2) {
            label = "Folder";
        }
        else if (deployType == 3) {
            label = "Folder with Contents";
        }
        else if (deployType == 4) {
            label = "Catalogs, Reports and Folders in Folder";
        }
        else if (deployType == 5) {
            label = "Catalogs and Reports in Folder";
        }
    }

    public int getDeployType() {
        return this.deployType;
    }

    public String toString() {
        return label;
    }
}
