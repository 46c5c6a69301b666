/*
 * Applies default display formats to catalog resource fields and report fields by turning a JDBC
 * SQL type into a format option name, fetching that option from the report options and copying its
 * properties onto the field. Callers take the shared instance and call either setDefaultFormat
 * overload; each one settles the SQL type, looks up the option and copies only when an option is
 * found.
 */
package com.mirevo.designer.ui.catalogresource;

import java.sql.Types;

import com.mirevo.designer.convert.tools.DBFieldFormatOption;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.options.ReportOption;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.report.JetRptField;
import jet.universe.JetUField;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUResourceField;
import jet.universe.JetUUDSField;

public class ApplyDefaultFormat implements IApplyDefaultFormat
{
    /**
     * Created on the first getInstance call; the private constructor leaves getInstance as the
     * only way to obtain an instance.
     */
    private static ApplyDefaultFormat instance = null;

	private ApplyDefaultFormat()
	{

	}

	public static ApplyDefaultFormat getInstance()
	{
		if (instance == null)
			instance = new ApplyDefaultFormat();
		return instance;
	}

	public void setDefaultFormat( JetUResourceField jetUResourceField )
	{
		// Set to true only for formulas and parameters, then passed to CopyProperty.
		boolean freeze = false;
		int sqlType;

		// Parameters skip afterInit; their SQL type is looked up from the universe below instead.
		if( !(jetUResourceField instanceof JetUParameter) )
            jetUResourceField.afterInit();

        if( jetUResourceField instanceof JetUField )
            sqlType = ((JetUField) jetUResourceField).getSqlType();
		else if( jetUResourceField instanceof JetUFileQueryField )
			sqlType = ((JetUFileQueryField)jetUResourceField).getSqlType();
        else if( jetUResourceField instanceof JetUProcField )
            sqlType = ((JetUProcField)jetUResourceField).getSqlType();
        else if( jetUResourceField instanceof JetUUDSField )
            sqlType = ((JetUUDSField)jetUResourceField).getSqlType();
        else if( jetUResourceField instanceof JetUHDSField )
            sqlType = ((JetUHDSField)jetUResourceField).getSqlType();
        else if( jetUResourceField instanceof JetUFormula ){
            sqlType = ((JetUFormula)jetUResourceField).getSqlType();
            freeze = true;
        }
        else if( jetUResourceField instanceof JetUParameter ){

            JetUParameter parameter = (JetUParameter)jetUResourceField;
            DbColDesc pColDesc = DesignerWrapAPI.getParameterSQLType( parameter.getUniverse(), parameter.getResourceName() );
            // A parameter with no column description gets no format at all.
            if( pColDesc == null )  return; // parameter not found in the query
            sqlType = pColDesc.sqlType;
            freeze = true;
        }
        else
            return;

		DBFieldFormatOption fieldFormatOption = getFieldFormatOption(sqlType);
		if (fieldFormatOption != null)
	        fieldFormatOption.CopyProperty(jetUResourceField, freeze );
	}

    /**
     * The caller supplies the SQL type here, and CopyProperty is called without the freeze flag.
     */
    public void setDefaultFormat( JetRptField jetRptField, int sqlType )
    {
        jetRptField.afterInit();
        DBFieldFormatOption fieldFormatOption = getFieldFormatOption(sqlType);
        if (fieldFormatOption != null)
            fieldFormatOption.CopyProperty(jetRptField);
    }

	private DBFieldFormatOption getFieldFormatOption( int sqlType )
	{
		String fieldName = Db.toTypeString(sqlType);
		String dbFildeType = null;
		// Several types share one option name: for example, Types.SMALLINT and Types.BIGINT both
		// use "INTEGER" and Types.NUMERIC uses "DECIMAL"; any type not listed keeps the name from
		// Db.toTypeString.
		switch (sqlType)
		{
			case Types.TINYINT: dbFildeType = "INTEGER";       break;
			case Types.BIGINT: dbFildeType = "INTEGER";        break;
			case Types.LONGVARBINARY: dbFildeType = "BINARY";  break;
			case Types.VARBINARY: dbFildeType = "BINARY";      break;
			case Types.LONGVARCHAR: dbFildeType = "VARCHAR";   break;
			case Types.NUMERIC: dbFildeType = "DECIMAL";       break;
			case Types.SMALLINT: dbFildeType = "INTEGER";      break;
		}
		if (dbFildeType != null) fieldName = dbFildeType;
		// May return null when no option exists under that name, which both callers check before
		// copying.
		return ReportOption.getOption().getDBFieldOption(fieldName);
	}
}
