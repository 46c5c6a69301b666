/*
 * Labels a barcode in one of two ways. A barcode bound to a parameter is shown by its instance
 * name. Otherwise the object is read as a database field and named by its source: a column name, a
 * summary, a formula, or else a query field.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import jet.report.JetRptBarcode;
import jet.report.JetRptDBField;

public class BarcodeToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {

        JetRptBarcode barcode = (JetRptBarcode) jetObject;

        if (barcode.isParamDataSource()) {
            return JDesgResource.getLabel("Barcode") + ": " + barcode.getInstName();
        }

        // From here on the object is read as a database field; the checks run in order, so a
        // non-empty column name takes precedence over the summary and formula lookups.
        JetRptDBField field = (JetRptDBField) jetObject;
        if (field.blColumnName.get() != null && field.blColumnName.get().length() != 0) {
            return JDesgResource.getLabel("DataElement") + ":" + field.getInstName();
        } else if (DesignerWrapAPI.getSummaryByRptDBField(field) != null) {
            return JDesgResource.getLabel("Summary") + ": " + field.getFldName();
        } else if (DesignerWrapAPI.getFormulaByRptDBField(field) != null) {
            return JDesgResource.getLabel("Formula") + ": " + field.getFldName();
        } else {
            return JDesgResource.getLabel("QueryField") + ": " + field.getFldName();
        }
    }
}
