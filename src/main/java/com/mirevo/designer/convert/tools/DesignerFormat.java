/*
 * Works out display format patterns for report fields from the SQL type of the data they show. The
 * getFormatByRptFieldMappingName overloads narrow a field to its data set, then to a data source
 * and query name. They finish in getFormat, which asks the data set logic for the column's SQL
 * type in DataInfo's current universe and maps that type through DataTypeUtils. getFormatList
 * builds the selectable pattern list for an object by branching on its field kind. getMoreFormat
 * and getDefaultFormatType map a java.sql.Types code to a fixed pattern list or to a single
 * default, and getSqlType turns a localized type name into such a code.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.UIFrameManager;
import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.connect.DbValue;
import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptCTAggField;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.JetRptSystemField;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.DataElementInfo;
import jet.util.MediaType;
import jet.util.ReportFormat;

public class DesignerFormat {

    /**
     * Fallback pattern used when neither a data set nor an SQL type yields a usable format.
     */
    public static final String DEFAULTFORMAT = "XXXXXXXXXX...";

    /**
     * System fields take their format from their field type alone. Other fields need the data set
     * they are bound to, and without one this returns the fallback pattern.
     */
    public static String getFormatByRptFieldMappingName(JetRptField field, String name) {
        if (field instanceof JetRptSystemField) {
            return getFormatBySystemField((JetRptSystemField) field);
        } else {
            JetRptDataSet set = DesignerWrapAPI.getRptDataSetByRptObject(field);
            if (set == null)
                return DEFAULTFORMAT;

            return getFormatByRptFieldMappingName(set, field, name);
        }
    }

    public static String getFormatByRptFieldMappingName(JetRptDataSet set,
                                                        JetRptField field,
                                                        String name) {
        return getFormatByRptFieldMappingName(set.getDataSourceName(), set.getQueryName(), field, name);
    }

    /**
     * Returns null rather than the fallback when either the data source name or the query name is
     * missing; otherwise the column is looked up in the current universe.
     */
    public static String getFormatByRptFieldMappingName(String dsName, String queryName,
                                                        JetRptField field, String colName) {
        if (dsName == null || queryName == null)
            return null;
        return getFormat(field, DataInfo.getCurUniverse(), dsName, queryName, colName);
    }

    /**
     * Starts from the fallback pattern, which is kept when the field type yields no column
     * descriptor.
     */
    public static String getFormatBySystemField(JetRptSystemField sysField) {
        String format = DEFAULTFORMAT;
        if (sysField == null)
            return null;
        DbColDesc col = null;
        try {
            col = JetRptSystemField.getColDescForType(sysField.getFieldType());
        } catch (JRUnSupportedSpecialTypeException e) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);

            if (UIFrameManager.getHandler().getUIFrame() != null)
                ShowMessageDialog.showMessageDialog(UIFrameManager.getHandler().getUIFrame(), e.getMessage());
        }
        if (col != null)
            format = DataTypeUtils.getDefaultFormat(col.getSqlType());
        return format;
    }

    /**
     * The colName argument is used only for objects that are neither media-typed nor crosstab
     * aggregate fields; for those two kinds it is replaced by the column stored in the object
     * itself.
     */
    public static String getFormat(JetObject obj, JetUUniverse universe, String dataSourceName,
                                   String query, String colName) {
        if (obj instanceof MediaType || obj instanceof JetRptCTAggField) {
            if (obj instanceof JetRptCTAggField)
                colName = ((JetRptCTAggField) obj).getAggInfo().field.get();
            else
                colName = ((JetRptDBField) obj).columnName.get();
        }

        int type = 0;
        JetRptDataSet set = DesignerWrapAPI.getRptDataSetByRptObject(obj);
        // Data elements are resolved through a scope built from the current report and the
        // object's own data set, ignoring the data source, query and column arguments.
        if (obj instanceof DataElementInfo) {
            Scope scope = new Scope(DataInfo.getCurIReport(), set);
            type = ObjectLogicFactory.getDataSetLogic().getDataSqlType(universe, scope, (DataElementInfo) obj);
        } else {
            type = ObjectLogicFactory.getDataSetLogic().getDataSqlType(universe, dataSourceName, query, false, colName);
            // For an aggregate field, the column's SQL type is passed with the aggregate function
            // to getFuncSqlType, so the format follows the type reported for that function.
            if (obj instanceof JetRptCTAggField) {
                type = ObjectLogicFactory.getDataSetLogic().getFuncSqlType(((JetRptCTAggField) obj).getAggInfo().aggFunc.get(), type);
            }
        }

        String format = DEFAULTFORMAT;
        format = DataTypeUtils.getDefaultFormat(type);
        // A null or empty default from DataTypeUtils falls back to DEFAULTFORMAT, so this method
        // never returns null.
        if (format == null || format.length() == 0)
            format = DEFAULTFORMAT;
        return format;
    }

    /**
     * Filter controls have no data set, so they are listed by their artificial data type name.
     * Other objects without a data set get an empty vector rather than null.
     */
    public static Vector getFormatList(JetObject obj) {
        if (obj instanceof JetRptFilterControl) {
            JetRptFilterControl control = (JetRptFilterControl) obj;
            return getMoreFormat(control.getArtificialDataType());
        } else {
            JetRptDataSet set = DesignerWrapAPI.getRptDataSetByRptObject(obj);
            if (set == null) {
                return new Vector(1);
            }

            return getFormatList(obj, set);
        }
    }


    /**
     * DataInfo's current universe must be set, since it is dereferenced unconditionally. The
     * result is null when the data set has no data source name, or when the object matches none of
     * the field kinds below.
     */
    public static Vector getFormatList(JetObject obj, JetRptDataSet dataset) {

        Vector formatList = null;
        if (dataset.getDataSourceName() == null) {
            return null;
        }

        String colName = null;
        DbColDesc col = null;


        JetUUniverse universe = DataInfo.getCurUniverse();
        JetUDatabase database = universe.getDatabase(dataset.getDataSourceName());
        IReport report = DataInfo.getCurIReport();
        String query = dataset.getQueryName();
        String blName = dataset.getBlName();

        //functions field
        if (obj instanceof JetRptCTAggField) {
            // For data sets with resource type 2, the aggregated column is identified by its
            // blColumnName and resolved to a resource entity in the database's resource. The
            // formats then come from that entity together with the aggregate function.
            if (dataset.getDataResourceType() == 2) {
                String entityName = ((JetRptCTAggField) obj).getAggInfo().blColumnName.get();

                JetUResourceEntity ent = ObjectLogicFactory.getDataSetLogic().
                        getResourceEntity(universe, report, database.getResourceName(), query, blName, 2, entityName, true);
                formatList = ObjectLogicFactory.getDataSetLogic().getDataFormat(ent, ((JetRptCTAggField) obj).getAggInfo().aggFunc.get());
            } else {
                colName = ((JetRptCTAggField) obj).getAggInfo().field.get();
                formatList = ObjectLogicFactory.getDataSetLogic().getDataFormat(dataset,
                        ((JetRptCTAggField) obj).getAggInfo().aggFunc.get(), colName);
            }
        }

        //for MediaType.
        else if (obj instanceof MediaType) {
            // The passed data set is replaced by the one the field itself is bound to before the
            // formats for its column are fetched.
            colName = ((JetRptDBField) obj).columnName.get();
            dataset = DesignerWrapAPI.getRptDataSetByRptObject((JetRptDBField) obj);
            formatList = ObjectLogicFactory.getDataSetLogic().getDataFormat(dataset, colName);
        } else if (obj instanceof JetRptSystemField) {
            JetRptSystemField field = (JetRptSystemField) obj;
            // Type 9 takes its SQL type from getDataSqlTypeForGroupName and uses the CHAR
            // descriptor's precision. Every other system field type builds a column descriptor,
            // and the list stays null when none can be made.
            switch (field.fieldType.intValue()) {
                case 9:
                    int valType = ObjectLogicFactory.getDataSetLogic().getDataSqlTypeForGroupName(DataInfo.getCurUniverse(),
                            field.getRptReport(), field);
                    formatList = ReportFormat.getMoreFormat(valType, DbValue.CHAR_DESC.getPrecision());

                    break;
                default:
                    col = RptObjectTools.makeColDesc((JetRptObject) obj);
                    if (col != null)
                        formatList = ReportFormat.getMoreFormat(col);
                    break;

            }
        } else if (obj instanceof JetRptDBField) {
            // As with aggregates, resource type 2 looks the field up by its blColumnName in the
            // database's resource, while other data sets use the plain column name.
            if (dataset.getDataResourceType() == 2) {
                String entityName = ((JetRptDBField) obj).blColumnName.get();

                formatList = ObjectLogicFactory.getDataSetLogic().getDataFormat(report,
                        universe, database.getResourceName(), query, blName, 2, entityName, true);
            } else {
                formatList = ObjectLogicFactory.getDataSetLogic().getDataFormat(dataset, ((JetRptDBField) obj).columnName.get());
            }
        } else if (obj instanceof JetRptParameterField) {
            // Without a database for the data source the result is null. It also stays null when
            // no resource entity matches the parameter within the data set's query.
            if (database == null) {
                return formatList;
            }
            JetUResourceEntity ent = database.getResourceByName(dataset.getQueryName(), ((JetRptParameterField) obj).param.get());
            if (ent != null) {
                col = ent.getColDesc();
                formatList = ReportFormat.getMoreFormat(col, false);
            }
        }
        return formatList;
    }


    /**
     * Codes outside the listed groups return an empty vector. Floating types list decimal,
     * currency, parenthesized and percent patterns followed by the two integer patterns, so
     * Types.DOUBLE gives ten entries. TIMESTAMP also gives ten: five date patterns, three time
     * patterns and two combined ones.
     */
    public static Vector getMoreFormat(int valueType) {
        Vector vec = new Vector();

        switch (valueType) {
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.BIGINT:
            case Types.TINYINT:
                vec.addElement("#####");
                vec.addElement("#,###");

                break;

            case Types.DOUBLE:
            case Types.DECIMAL:
            case Types.FLOAT:
            case Types.NUMERIC:
            case Types.REAL:


                vec.addElement("#,###.00");
                vec.addElement("#,###.##");
                vec.addElement("$#,###.00");
                vec.addElement("$#,###.##");
                vec.addElement("($#,###.00)");
                vec.addElement("($#,###.##)");
                vec.addElement("#,###.00%");
                vec.addElement("#,###.##%");
                //for int
                vec.addElement("#####");
                vec.addElement("#,###");
                break;

            case Types.DATE:
                vec.addElement("MM/dd/yy");
                vec.addElement("MM/dd/yyyy");
                vec.addElement("yyyy-MM-dd");
                vec.addElement("yy-MM-dd");
                vec.addElement("MMMMM d, yyyy");

                break;
            case Types.TIME:
                //add the Time format
                vec.addElement("hh:mm:ss");
                vec.addElement("hh:mm a");
                vec.addElement("hh:mm:ss a");
                vec.addElement("HH:mm");
                break;
            case Types.TIMESTAMP:
                //add the Date
                vec.addElement("MM/dd/yy");
                vec.addElement("MM/dd/yyyy");
                vec.addElement("yyyy-MM-dd");
                vec.addElement("yy-MM-dd");
                vec.addElement("MMMMM d, yyyy");
                //add the Time
                vec.addElement("hh:mm:ss");
                vec.addElement("hh:mm a");
                vec.addElement("hh:mm:ss a");

                vec.addElement("yyyy-MM-dd hh:mm:ss");
                vec.addElement("MM/dd/yyyy hh:mm:ss a");
                break;
            case Types.BIT:
                vec.addElement("True/False");
                vec.addElement("T/F");
                vec.addElement("1/0");
                break;

            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.BLOB:
            case Types.CLOB:
            case Types.ARRAY:
                vec.addElement("XXXXXXXXX...");
                break;
            default:

        }
        return vec;
    }


    /**
     * Returns one pattern per type group, and every non-empty result also appears in
     * getMoreFormat's list for the same code; for example, Types.DATE gives MM/dd/yyyy, the second
     * date entry. LONGVARCHAR and unknown codes give an empty string, while CHAR, VARCHAR and the
     * large-object types give the text pattern.
     */
    public static String getDefaultFormatType(int valueType) {
        String format = "";

        switch (valueType) {
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.BIGINT:
            case Types.TINYINT:
                format = "#####";
                break;

            case Types.DOUBLE:
            case Types.DECIMAL:
            case Types.FLOAT:
            case Types.NUMERIC:
            case Types.REAL:
                format = "#,###.00";
                break;

            case Types.DATE:
                format = "MM/dd/yyyy";
                break;
            case Types.TIME:
                //add the Time format
                format = "hh:mm a";
                break;
            case Types.TIMESTAMP:
                //add the Time
                format = "MM/dd/yyyy hh:mm:ss a";
                break;
            case Types.BIT:

                format = "True/False";
                break;

            case Types.LONGVARCHAR:
                format = "";
                break;

            case Types.CHAR:
            case Types.VARCHAR:
            case Types.BLOB:
            case Types.CLOB:
            case Types.ARRAY:
                format = "XXXXXXXXX...";
                break;
            default:
                format = "";

        }
        return format;
    }

    /**
     * The name is uppercased and compared with the localized resource text for each type keyword
     * in turn, so the first match wins and a resource text containing lowercase letters can never
     * match. Several names share a code: STRING and VARCHAR give VARCHAR; NUMBER, the CURRENCT key
     * and FLOAT give FLOAT; DATETIME and TIMESTAMP give TIMESTAMP. No match leaves 0, for which
     * getMoreFormat returns an empty list. A null name throws NullPointerException.
     */
    public static int getSqlType(String typeName) {
        int type = 0;
        typeName = typeName.toUpperCase();
        if (typeName.equals(JDesgResource.getMessage("DATE")))
            type = Types.DATE;
        else if (typeName.equals(JDesgResource.getMessage("INTEGER")))
            type = Types.INTEGER;
        else if (typeName.equals(JDesgResource.getMessage("STRING")))
            type = Types.VARCHAR;
        else if (typeName.equals(JDesgResource.getMessage("NUMBER")) ||
                typeName.equals(JDesgResource.getMessage("CURRENCT")))
            type = Types.FLOAT;
        else if (typeName.equals(JDesgResource.getMessage("BOOLEAN")))
            type = Types.BIT;
        else if (typeName.equals(JDesgResource.getMessage("TIME")))
            type = Types.TIME;
        else if (typeName.equals(JDesgResource.getMessage("DATETIME")))
            type = Types.TIMESTAMP;
        else if (typeName.equals(JDesgResource.getMessage("CHAR")))
            type = Types.CHAR;
        else if (typeName.equals(JDesgResource.getMessage("DECIMAL")))
            type = Types.DECIMAL;
        else if (typeName.equals(JDesgResource.getMessage("REAL")))
            type = Types.REAL;
        else if (typeName.equals(JDesgResource.getMessage("TIMESTAMP")))
            type = Types.TIMESTAMP;
        else if (typeName.equals(JDesgResource.getMessage("BIT")))
            type = Types.BIT;
        else if (typeName.equals(JDesgResource.getMessage("VARCHAR")))
            type = Types.VARCHAR;
        else if (typeName.equals(JDesgResource.getMessage("ARRAY")))
            type = Types.ARRAY;
        else if (typeName.equals(JDesgResource.getMessage("BLOB")))
            type = Types.BLOB;
        else if (typeName.equals(JDesgResource.getMessage("CLOB")))
            type = Types.CLOB;
        else if (typeName.equals(JDesgResource.getMessage("DOUBLE")))
            type = Types.DOUBLE;
        else if (typeName.equals(JDesgResource.getMessage("FLOAT")))
            type = Types.FLOAT;
        return type;

    }


    /**
     * Chains getSqlType and getMoreFormat, so an unrecognized name yields an empty vector.
     */
    public static Vector getMoreFormat(String filed) {
        return getMoreFormat(getSqlType(filed));
    }

    /**
     * Same as the five-argument getFormat, using DataInfo's current universe.
     */
    public static String getFormat(JetObject obj, String dataSourceName,
                                   String query, String colName) {
        return getFormat(obj, DataInfo.getCurUniverse(), dataSourceName, query, colName);
    }
}
