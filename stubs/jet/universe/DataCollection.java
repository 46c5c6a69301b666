// Stand-in for the report engine's catalog class DataCollection; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;
import jet.formula.ParamDesc;

public class DataCollection {

    private boolean conFormat;
    private int recordsToDisplay;

    public Vector[] getResultSet(JetUUniverse arg0, ParamDesc arg1, Hashtable arg2) throws java.sql.SQLException, ClassNotFoundException {
        return new Vector[] { new Vector() };
    }

    public Vector[] getResultSet(JetUUniverse arg0, String arg1, String arg2, Vector arg3, boolean arg4) throws java.sql.SQLException, ClassNotFoundException {
        return new Vector[] { new Vector() };
    }

    public Vector[] getResultSet(JetUUniverse arg0, String arg1, String arg2, String[] arg3, boolean arg4) throws java.sql.SQLException, ClassNotFoundException {
        return new Vector[] { new Vector() };
    }

    public void setConFormat(boolean value) {
        this.conFormat = value;
    }

    public void setRecordsToDisplay(int value) {
        this.recordsToDisplay = value;
    }
}
