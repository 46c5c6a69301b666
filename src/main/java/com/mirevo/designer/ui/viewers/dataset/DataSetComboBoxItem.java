/*
 * Pairs a data set's display name with its instance name for a combo box; toString returns the
 * display name, so that is the text the combo box shows.
 */
package com.mirevo.designer.ui.viewers.dataset;

public class DataSetComboBoxItem {
    private String displayName = null;
    private String instanceName = null;
    public DataSetComboBoxItem(String displayName, String instanceName) {
        this.displayName = displayName;
        this.instanceName = instanceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String toString() {
        return displayName;
    }

}
