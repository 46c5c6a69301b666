// Stand-in for the report engine's catalog class JetUQueryField; the engine is not part of this project.
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUQueryField extends JetUQueriableField {

    private PsqlSelColumn selColumn;

    public PsqlSelColumn getPsqlSelColumn() {
        return selColumn;
    }

    /** The select column this field stands for, with its name and type. */
    public void setPsqlSelColumn(PsqlSelColumn value) {
        this.selColumn = value;
        setResourceName(value.getMappingName() == null ? value.name : value.getMappingName());
        setFldName(value.name);
        setSqlType(value.type);
        setPrecision(value.precision);
        setScale(value.scale);
        setNullable(value.nullable);
    }
}
