/*
 * Static helpers that set a report field's alignment from the SQL type of its column: numeric
 * types get RightCenter and all other types LeftCenter. setFieldAlignment finds the column
 * description, from the data source for DB fields or from the field type for system fields, and
 * hands it to setAlignment.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.UIFrameManager;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.sql.Types;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptSystemField;

public class RptWizardTools {

    // //////////////////////////////////////////////////////////////////
    // contructors
    // //////////////////////////////////////////////////////////////////
    private RptWizardTools() {
        // RptWizardTools is a set of static utility method;
        // there should be no instance of this class; you're
        // supposed to use its static method directory only;
        // Here, the constructor is private to simply prevent
        // instancing;
    }

    // //////////////////////////////////////////////////////////////////
    // public methods
    // //////////////////////////////////////////////////////////////////

    public static void setFieldAlignment(JetObject wfld, JetRptDataSource rds) {
        // Objects that are not report fields are left unchanged.
        if (!(wfld instanceof JetRptField)) {
            return;
        }

        JetRptField fld = (JetRptField) wfld;
        DbColDesc col = null;
        if (fld instanceof JetRptDBField) {
            String colname = ((JetRptDBField) fld).columnName.get();
            // The column is looked up by name; a null result reaches setAlignment, which then does
            // nothing.
            col = rds.getSQLType(colname);
        } else if ((Object) fld instanceof JetRptSystemField) {
            int fldType = ((JetRptSystemField) (Object) fld).fieldType.intValue();
            // For an unsupported system field type, the error is traced at level 4 and shown in a
            // dialog when a UI frame exists; col stays null, so the alignment is unchanged.
            try {
                col = JetRptSystemField.getColDescForType(fldType);
            } catch (JRUnSupportedSpecialTypeException e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
                if (UIFrameManager.getHandler().getUIFrame() != null) {
                    ShowMessageDialog.showMessageDialog(UIFrameManager.getHandler().getUIFrame(), e.getMessage());
                }
            }
        }
        // Fields that are neither DB nor system fields also arrive here with a null col.
        setAlignment(fld, col);
    }

    public static void setAlignment(JetRptField fld, DbColDesc col) {
        if ((col == null) || (fld == null)) {
            return;
        }

        int sqlType = col.getSqlType();
        // BIT is grouped with the numeric types, so bit columns are right-aligned as well.
        boolean rightAlign =
                (sqlType == Types.NUMERIC)
                        || (sqlType == Types.DECIMAL)
                        || (sqlType == Types.INTEGER)
                        || (sqlType == Types.SMALLINT)
                        || (sqlType == Types.FLOAT)
                        || (sqlType == Types.DOUBLE)
                        || (sqlType == Types.REAL)
                        || (sqlType == Types.BIGINT)
                        || (sqlType == Types.TINYINT)
                        || (sqlType == Types.BIT);

        if (rightAlign) {
            fld.align.set("RightCenter");
        } else {
            fld.align.set("LeftCenter");
        }
    }
}
