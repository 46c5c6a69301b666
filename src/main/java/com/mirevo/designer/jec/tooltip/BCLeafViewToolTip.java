/*
 * Builds the "BCTV" message from the type, name, owner and qualifier of either a view or a table
 * view, testing for the view type first.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUTableView;
import jet.universe.JetUView;

public class BCLeafViewToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        JetUView jetUView = null;
        JetUTableView jetUTableView = null;
        String[] args = null;
        if ((Object) jetObject instanceof JetUView) {
            jetUView = (JetUView) (Object) jetObject;
        } else if (jetObject instanceof JetUTableView) {
            jetUTableView = (JetUTableView) jetObject;
        }
        if (jetUView != null) {
            args = new String[]{jetUView.getTableType() + "",
                    jetUView.getTableName(), jetUView.getOwner(), jetUView.getQualifier()};
        } else if (jetUTableView != null) {
            args = new String[]{jetUTableView.getTableType() + "",
                    jetUTableView.getTableName(), jetUTableView.getOwner(), jetUTableView.getQualifier()};
        }
        // If the object is neither type, args is still null when passed to the message lookup.
        return JDesgResource.getMessage("BCTV",
                args);
    }
}
