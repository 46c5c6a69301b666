/*
 * Changes which system value a special field shows, given a type name in propertyValue, and
 * carries the field's Format along when the new type formats differently. The name becomes a type
 * code through SYSTEMFIELDTYPE. JetRptSystemField turns the old and new codes into column
 * descriptions, and comparing their format lists decides whether Format joins the edit.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.UIFrameManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptSystemField;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.util.ReportFormat;

public class SpecialFieldBuilder extends AbstractReferenceActionBuilder {

    /**
     * Maps the type names accepted in propertyValue to the integer codes passed to
     * JetRptSystemField.getColDescForType. As Hashtable keys, the names are matched
     * case-sensitively.
     */
    static public final Hashtable SYSTEMFIELDTYPE = new Hashtable();

    static {
        SYSTEMFIELDTYPE.put("UserName", new Integer(1));
        SYSTEMFIELDTYPE.put("PrintDate", new Integer(2));
        SYSTEMFIELDTYPE.put("PrintTime", new Integer(3));
        SYSTEMFIELDTYPE.put("FetchDate", new Integer(4));
        SYSTEMFIELDTYPE.put("FetchTime", new Integer(5));
        SYSTEMFIELDTYPE.put("ModifiedDate", new Integer(6));
        SYSTEMFIELDTYPE.put("ModifiedTime", new Integer(7));

        SYSTEMFIELDTYPE.put("RecordNumber", new Integer(8));
        SYSTEMFIELDTYPE.put("GroupName", new Integer(9));
        SYSTEMFIELDTYPE.put("GroupNumber", new Integer(10));
        SYSTEMFIELDTYPE.put("TotalGroupNumber", new Integer(11));
        SYSTEMFIELDTYPE.put("PageNumber", new Integer(12));
        SYSTEMFIELDTYPE.put("TotalPageNumber", new Integer(13));
        SYSTEMFIELDTYPE.put("SQLStatement", new Integer(14));
        SYSTEMFIELDTYPE.put("TaskID", new Integer(15));
        SYSTEMFIELDTYPE.put("PageNofM", new Integer(16));
        SYSTEMFIELDTYPE.put("GlobalPageNumber", new Integer(19));
        SYSTEMFIELDTYPE.put("GlobalTotalPageNumber", new Integer(20));
        SYSTEMFIELDTYPE.put("GlobalPageNofM", new Integer(21));
        SYSTEMFIELDTYPE.put("TotalRecords", new Integer(17));
        SYSTEMFIELDTYPE.put("TotalFetchedRecords", new Integer(18));
    }

    public SpecialFieldBuilder(JetObject target, String propertyName,
                               String propertyValue) {
        super(target, propertyName, propertyValue);

    }

    @Override
    public Vector builder() {
        // The current code is read from the enumeration property named by propertyName before
        // anything changes.
        int oldType = ((Integer) ((JetEnumeration) target.nameToProperty(propertyName)).get()).intValue();

        DbColDesc oldDesc = null;
        try {
            oldDesc = JetRptSystemField.getColDescForType(oldType);
        } catch (JRUnSupportedSpecialTypeException ex1) {
            // An unsupported old type is logged at trace level 4 and shown in a dialog when a UI
            // frame exists. oldDesc then stays null and the method goes on.
            if (JWLog.isTrace(4))
                JWLog.trace(4, ex1);
            if (UIFrameManager.getHandler().getUIFrame() != null) {
                ShowMessageDialog.showMessageDialog(UIFrameManager.getHandler().getUIFrame(), ex1.getMessage());
            }
        }
        DbColDesc newDesc = null;

        try {
            // The new name is looked up in SYSTEMFIELDTYPE and its code described the same way; an
            // unsupported code is logged and reported in a dialog.
            newDesc = JetRptSystemField.getColDescForType(((Integer) SpecialFieldBuilder.SYSTEMFIELDTYPE.get(propertyValue)).intValue());
        } catch (JRUnSupportedSpecialTypeException ex) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, ex);
            ShowMessageDialog.showMessageDialog(UIFrameManager.getHandler().getUIFrame(), ex.getMessage());
        }
        // If the new type has no description, the method returns null rather than an empty Vector,
        // so callers have to allow for null.
        if (newDesc != null) {
            Hashtable properties = new Hashtable(1);
            Hashtable isFactories = new Hashtable(1);
            properties.put(propertyName, propertyValue);
            isFactories.put(propertyName, new Boolean(false));

            // Format is added only when the two types' format lists differ, and then the first
            // format of the new type is used. When the lists are equal, only the type property
            // itself is edited.
            Vector oldFormats = ReportFormat.getMoreFormat(oldDesc, false);
            Vector newFormats = ReportFormat.getMoreFormat(newDesc, false);
            if (!oldFormats.equals(newFormats)) {
                properties.put("Format", newFormats.get(0));
                isFactories.put("Format", new Boolean(false));
            }
            EditPropertyActionBuilder action = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                    target, properties, isFactories);
            Vector result = new Vector(1);
            result.add(action);
            return result;
        }
        return null;
    }
}
