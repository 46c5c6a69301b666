/*
 * Turns edits made in the property sheet into property updates on the selected objects.
 * tableChanged reads the edited cell's ObjProperty and the model's selected objects, then
 * notifyChange normalizes the value and hands it to DesignerAPI.editProperty with an edit code.
 * For unit-number properties that are not formula-bound, font sizes are parsed as decimals and
 * converted with UnitPointSize, while other values go through DoActionPropertyAdapter.getUnit and,
 * for Height and Width, are passed through each object's size capability. getEditCode picks the
 * code from the property name, the group name and whether the selection holds a tabular object.
 */
package com.mirevo.designer.ui.propertysheet.referchange;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.DoActionPropertyAdapter;
import com.mirevo.designer.jec.IComponentSizeCapability;
import com.mirevo.designer.ui.propertysheet.AbstractPropertySheetControl;
import com.mirevo.designer.ui.propertysheet.PropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import guitools.swing.toolkit.UnitPointSize;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
import jet.report.tabular.JetRptTabular;

/**
 * Listen for changes to the property sheet.
 */
public class PropertySheetChangeListener extends AbstractPropertySheetControl implements PropertyChangeListener {
    /**
     * Called upon a change to the property sheet.
     *
     * @param e the TableModelEvent
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        int row = e.getFirstRow();
        int column = e.getColumn();

        PropertySheetModel model = ((PropertySheetModel) e.getSource());

        // Acts only when the model flags a value change and the event names a single cell;
        // TableModelEvent uses -1 for HEADER_ROW and ALL_COLUMNS, so structure or whole-row events
        // are skipped.
        if (model.getValueChangeFlag() && row != -1 && column != -1) {
            // Stores the edited property in the inherited objProp field before notifying.
            objProp = (ObjProperty) model.getValueAt(row, column);
            Vector selObjs = model.getSelectedObjects();
            notifyChange(objProp, selObjs);
        }
    }

    /**
     * Update a group of objects according to the changes to the property sheet.
     *
     * @param objProp the modified property
     * @param objs    the objects to alter
     */
    @Override
    public void notifyChange(ObjProperty objProp, Vector objs) {
        String val = objProp.getValue();
        // Formula-bound properties keep their raw text; only plain unit-number values are
        // converted to integer units here.
        if ((objProp.getModel() instanceof JetUnitNumber) && !objProp.getDesc().isFormulaed()) {
            int value = 0;
            // The exact match ignores case, but the prefix and suffix matches are case-sensitive.
            if (objProp.getName().equalsIgnoreCase("FontSize") || objProp.getName().endsWith("FontSize") || objProp.getName().startsWith("FontSize")) {
                DecimalFormat df = new DecimalFormat();
                // covert to unit number
                Number parsed = val == null ? null : df.parse(val, new ParsePosition(0));
                // DecimalFormat returns null when no leading number can be read (for example
                // "abc"), and the edit is then dropped without calling DesignerAPI; "12.5pt" would
                // parse as 12.5.
                if (parsed == null) {
                    return;
                }
                double amount = parsed.doubleValue();
                value = UnitPointSize.getUnit(amount);
            } else {
                // A null or empty value drops the edit, so clearing such a cell changes nothing.
                if (val == null || val.equals("")) {
                    return;
                }
                value = DoActionPropertyAdapter.getUnit(val, false);

                int tblHeight = 0;
                // For Height or Width, the value is fed through each capable object's
                // compareComponentMinimumHeight or compareComponentMinimumWidth in turn. tblHeight
                // keeps the running maximum of the results, and that maximum becomes the value
                // passed to the next object and finally applied to all of them. Objects without
                // the adapter leave the value unchanged.
                if (objProp.getName().equals("Height") || objProp.getName().equals("Width")) {
                    for (int i = 0; i < objs.size(); i++) {
                        JetObject jetObj = (JetObject) objs.get(i);
                        IComponentSizeCapability sizeCapability = (IComponentSizeCapability) DesignerPlatform.getPlatform().getAdapterManager().getAdapter(jetObj, IComponentSizeCapability.class);
                        if (sizeCapability != null) {
                            if (objProp.getName().equals("Height"))
                                tblHeight = Math.max(tblHeight, sizeCapability.compareComponentMinimumHeight(value));
                            else
                                tblHeight = Math.max(tblHeight, sizeCapability.compareComponentMinimumWidth(value));
                            value = tblHeight;
                        }
                    }
                }
            }

            // The integer unit value replaces the typed text, so DesignerAPI receives it as a
            // decimal string.
            val = String.valueOf(value);
        }

        int editCode = getEditCode(objProp, objs);
        DesignerAPI.editProperty(objs, objProp.getName(), objProp.getDesc().isFormulaed(), val, editCode);
    }

    /**
     * Get the edit code for a given object and property.
     *
     * @param objProp the property
     * @param objs    the objects to which the property applies
     * @return the edit code
     */
    private int getEditCode(ObjProperty objProp, Vector objs) {
        // Horizontal, Width and Height return their special codes only when the selection contains
        // a JetRptTabular; otherwise they fall through to the default 4.
        if (objProp.getName().equalsIgnoreCase("Horizontal")) {
            if (containsTabular(objs))
                return 10;
        } else if (objProp.getName().equalsIgnoreCase("QueryName")) {
            return 15;
        } else if (objProp.getName().equalsIgnoreCase("Suppressed")) {
            return 19;
        } else if (objProp.getName().equalsIgnoreCase("Invisible")) {
            return 3;
        } else if (objProp.getName().equalsIgnoreCase("TileDetailSection") || objProp.getName().equalsIgnoreCase("Position")
                || (objProp.getGroupName().equalsIgnoreCase("TextFormat")) || objProp.getName().equalsIgnoreCase("Orientation")
                || objProp.getName().equalsIgnoreCase("UseDepth") || objProp.getName().equalsIgnoreCase("UseDefault") || objProp.getName().equalsIgnoreCase("id") || objProp.getName().equalsIgnoreCase("class")
                || (objProp.getName().equalsIgnoreCase("TitleMapName"))) {
            return 0;
        } else if (objProp.getName().equalsIgnoreCase("Width") || objProp.getName().equalsIgnoreCase("Height")) {
            if (containsTabular(objs))
                return 19;
        } else if ("Inline".equalsIgnoreCase(objProp.getName())) {
            return 3;
        }
        return 4;
    }

    /**
     * Returns true as soon as one selected object is a JetRptTabular; an empty selection gives
     * false.
     */
    private boolean containsTabular(Vector objs) {
        boolean refresh = false;
        for (int i = 0; i < objs.size(); i++) {
            JetObject jetObj = (JetObject) objs.get(i);
            if (jetObj instanceof JetRptTabular) {
                refresh = true;
                break;
            }
        }
        return refresh;
    }

}
