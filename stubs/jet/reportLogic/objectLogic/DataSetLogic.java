// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

public class DataSetLogic {
    public Vector getAllDataContainers(Object arg0) {
        return new Vector();
    }

    public Vector getBlColumnNames(Object arg0, int arg1, Object arg2) {
        return new Vector();
    }

    public Vector getDataFormat(Object arg0, Object arg1, Object arg2) {
        return new Vector();
    }

    public Vector getDataFormat(Object arg0, Object arg1) {
        return new Vector();
    }

    public Vector getDataFormat(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int arg5, Object arg6, boolean arg7) {
        return new Vector();
    }

    public int getDataSqlType(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public int getDataSqlType(Object arg0, Object arg1, Object arg2, boolean arg3, Object arg4) {
        return 0;
    }

    public int getDataSqlTypeForGroupName(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public Vector getDbFieldNames(Object arg0, int arg1) {
        return new Vector();
    }

    public String getDefaultFormat(Object arg0, Object arg1) {
        return null;
    }

    public String getDefaultFormat(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public Object getDefaultHAlignment(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public Object getDefaultVAlignment(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public Vector getFormulaNames(Object arg0, int arg1) {
        return new Vector();
    }

    public int getFuncSqlType(Object arg0, int arg1) {
        return 0;
    }

    public Object getResourceEntity(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int arg5, Object arg6, boolean arg7) {
        return null;
    }

    public Vector getResourceNames(Object arg0, int arg1, boolean arg2) {
        return new Vector();
    }

    public Vector getResourceNames(Object arg0, int arg1, Object arg2, boolean arg3, boolean arg4) {
        return new Vector();
    }

    public Vector getResourceNamesForRLFilter(Object arg0, int arg1, boolean arg2) {
        return new Vector();
    }

    public Vector getUsedDBFildNames(Object arg0) {
        return new Vector();
    }

    public Vector getUsedResouceNames(Object arg0) {
        return new Vector();
    }

    public Vector getUsedResouceNames(Object arg0, Object arg1) {
        return new Vector();
    }

    public Vector getUsedResouceNames(Object arg0, Object arg1, boolean arg2) {
        return new Vector();
    }

    public boolean isBeUsedByDataContainer(Object arg0) {
        return false;
    }
}
