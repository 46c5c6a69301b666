// Stand-in for the report engine's catalog class JetUField; the engine is not part of this project.
package jet.universe;

import jet.connect.DbColDesc;

public class JetUField extends JetUResourceField {


    public JetUField() {
    }

    /** A field of that name on the column the description tells of. */
    public JetUField(String arg0, String arg1, DbColDesc column) {
        setResourceName(arg0);
        setFldName(column.getColName());
        setSqlType(column.getSqlType());
        setPrecision(column.getPrecision());
        setScale(column.getScale());
        setNullable(column.getNullable());
    }

    public JetUField createNew() {
        return (JetUField) super.createNew();
    }

    public Object getArray() {
        return null;
    }
}
