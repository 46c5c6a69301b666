/*
 * Decides, before a catalog data entity is edited, whether to warn the developer and whether the
 * edit may go ahead. askModifyData climbs from the given container to its owning Frame. It then
 * asks the current universe whether the entity is referenced elsewhere. It builds any warning from
 * the localized type label given by getTypeStringOfData plus the usage text that isDataInUse
 * appends to a shared buffer. The static showWarnType setting chooses which cases warn, and it is
 * switched to NOWARN for the rest of the session once the user ticks the dialog's check box.
 */
package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JOptionPane;

import jet.JResource;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUField;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;

public class UUniverseBlindEdit
{
    public static int sortType;

    // What warning does the developer want to see when a data definition get
    // changed.
    // no warning
    public static final int NOWARN = 1;
    // warning all data definition change
    public static final int WARNALL = 2;
    // warning the data definition used by other definitions
    public static final int WARNUSED = 3;
    /**
     * Starts at WARNALL; askModifyData can only lower it, to NOWARN, when the user ticks the check
     * option.
     */
    public static int showWarnType = WARNALL;

    /**
     * Writes the entity's type label and a space into buffer before the in-use check, so whatever
     * isInUse appends reads after that label; the flag itself comes from the current universe.
     */
    private static boolean isDataInUse(JetUDBTreeNode dataNode, StringBuffer buffer)
    {
        JetUUniverse universe = JetUUniverse.GetCurrentUniverse();
        String dataType = getTypeStringOfData(dataNode);
        buffer.append(dataType + " ");
        return JetUUniverse.isInUse(universe, dataNode, buffer);
    }

    // This method determine if the catalog developer should be asked if he
    // wants to modify a data that is in use.
    // @Param parent: the component used to find the owner frame
    // @Param dataNode: the data entity
    public static boolean askModifyData(Container parent, JetUDBTreeNode dataNode)
    {
        boolean result = true;
        String msg = null;
        StringBuffer buffer = new StringBuffer();

        // parent must have a Frame ancestor, because the loop keeps calling getParent until it
        // reaches one.
        while (parent instanceof Frame == false)
            parent = parent.getParent();

        // An in-use query is refused outright with an error dialog and no warning; any other
        // in-use entity warns under both WARNALL and WARNUSED.
        if (isDataInUse(dataNode, buffer)) {
            // The resource is in use
            if (dataNode instanceof JetUQuery) {
                // It's not allowed to edit a query that is in use.
                ShowMessageDialog.showMessageDialog(parent,
                        buffer.toString() + JResource.getMessage("CAT_43"),
                        JDesgResource.getDlgText("MsgBox", "Message"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if (showWarnType != NOWARN) {
                msg = buffer.toString() + JResource.getMessage("CAT_40");
            }
        }
        else {
            // An entity that is not in use warns only under WARNALL; the message arguments are the
            // type label, the quoted resource name and the type label again.
            if (showWarnType == WARNALL) {
                String dataType = getTypeStringOfData(dataNode);
                msg = JResource.getMessage("CAT_44", new Object[]{dataType,
                        '"' + dataNode.getResourceName() + '"',
                        dataType});
            }
        }

        // msg stays null when no warning applies, and result then stays true, so the edit proceeds
        // without a dialog.
        if (msg != null) {
            Object[] results = CheckOptionPanel.showMessage(parent, 
                    "Warning",
                    msg,
                    JResource.getMessage("CAT_42"),
                    2);
            parent.requestFocus();

            // results[0] holds the chosen option index, with 0 taken as OK; results[1] holds the
            // state of the check box labelled by CAT_42.
            if (((Integer) (results[0])).intValue() != 0){
                // cancel option
                result = false;
            }
            else{
                // OK option
                result = true;
                              
                // Ticking the box silences all later warnings, but an in-use query is still
                // refused, because that check runs before showWarnType is read.
                if (((Boolean) (results[1])).booleanValue() == true){
                    showWarnType = NOWARN;
                }
            }
        }

        return result;
    }

    /**
     * Tests run in the order written, so a node that is an instance of several of these types gets
     * the label of the first match.
     */
    public static String getTypeStringOfData(JetUDBTreeNode dataNode)
    {
        String dataType = "";
        if (dataNode instanceof JetUQuery)
        {
            dataType = JDesgResource.getLabel("QueryTag");
        }
        else if (dataNode instanceof JetUSummary)
        {
            dataType = JDesgResource.getLabel("SummaryTag");
        }
        else if (dataNode instanceof JetUFormula)
        {
            dataType = JDesgResource.getLabel("FormulaTag");
        }
        else if (dataNode instanceof JetUQueryField)
        {
            dataType = JDesgResource.getLabel("QueryFldTag");
        }
        else if (dataNode instanceof JetUParameter)
        {
            dataType = JDesgResource.getLabel("ParmTag");
        }
        else if (dataNode instanceof JetUConnection)
        {
            dataType = JDesgResource.getLabel("ConTag");
        }
        else if (dataNode instanceof JetUTableView)
        {
            // Both tests run; a node reporting both table and view gets the view label, because it
            // is assigned last.
            if (((JetUTableView) dataNode).isTable())
                dataType = JDesgResource.getLabel("TableTag");
            if (((JetUTableView) dataNode).isView())
                dataType = JDesgResource.getLabel("ViewTag");
        }
        else if (dataNode instanceof JetUField)
        {
            // A field's parent must be a JetUTableView for this cast to succeed; a source that is
            // neither table nor view falls back to the generic DBField label.
            JetUTableView tsource = (JetUTableView) dataNode.getParent();
            if (tsource.isTable())
                dataType = JDesgResource.getLabel("TableFldTag");
            else if (tsource.isView())
                dataType = JDesgResource.getLabel("ViewFldTag");
            else
                dataType = JDesgResource.getLabel("DBField");
        }
        else if (dataNode instanceof JetUFileQueryField)
        {
            dataType = JDesgResource.getLabel("FileQueryFldTag");
        }
        else
        {
			// With assertions disabled, an unknown type returns the empty string.
			assert false :
                    "Unknow data type "+dataNode.getClass().getName();
        }
        return dataType;
    }

}
