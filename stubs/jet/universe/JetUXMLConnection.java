// Stand-in for the report engine's catalog class JetUXMLConnection; the engine is not part of this project.
package jet.universe;

import java.sql.Types;
import jet.JRException;
import jet.dataengine.xml.MetadataContainerImpl;
import toolkit.db.ColumnInfo;
import toolkit.db.TableInfo;

// A connection to an XML document: its metadata and the tables the document was turned into.
public class JetUXMLConnection extends JetUConnection {

    private MetadataContainerImpl xMLMetadata;
    private JetUTransformRelationSchema transformSchema;

    public JetUPrejoin[] getAllPrejoin() throws jet.jetc.ReadFailureException {
        return new JetUPrejoin[0];
    }

    /** The names of the tables of the schema of that name the document was turned into. */
    public String[] getAllTableNames(String schemaName) throws JRException {
        JetUTransformRelationModel[] models = schemaName == null || !schemaName.equals(getSchemaName())
            ? new JetUTransformRelationModel[0] : transformSchema.getJetUTransformRelationModels();
        String[] names = new String[models.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = models[i].getResourceName();
        }
        return names;
    }

    /** The table of that name the document was turned into, with a text column for each of its fields. */
    public TableInfo createTableInfo(String qualifier, String owner, String tableName, int tableType) throws java.sql.SQLException {
        TableInfo info = super.createTableInfo(qualifier, owner, tableName, tableType);
        JetUTransformRelationModel[] models = transformSchema == null ? new JetUTransformRelationModel[0]
            : transformSchema.getJetUTransformRelationModels();
        for (int i = 0; i < models.length; i++) {
            JetUTransformDataField[] fields = models[i].getJetUTransformDataFields();
            for (int j = 0; models[i].getResourceName().equals(tableName) && j < fields.length; j++) {
                info.getColumns().addElement(new ColumnInfo(fields[j].getFldName(), j + 1, Types.VARCHAR, "VARCHAR", 255, 255, 0, 10,
                    java.sql.DatabaseMetaData.columnNullable, null));
            }
        }
        return info;
    }

    /** The name of the schema the document was turned into, or null before it was. */
    public String getSchemaName() {
        return transformSchema == null ? null : transformSchema.getName();
    }

    public String getStartPoint() {
        return null;
    }

    public String getTableViewBy3PartName(Object arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public MetadataContainerImpl getXMLMetadata() {
        return xMLMetadata;
    }

    /** Keeps the tables the document was turned into. */
    public void setTransformSchema(JetUTransformRelationSchema value) {
        this.transformSchema = value;
        changed();
    }

    public void setXMLMetadata(MetadataContainerImpl value) {
        this.xMLMetadata = value;
    }
}
