// Stand-in for the report engine's catalog class JetUUniverse; the engine is not part of this project.
package jet.universe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;
import jet.JResource;
import jet.connect.DbColDesc;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.GenerateFormulasCodeException;
import jet.universe.exception.LoadJavaFormulaException;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class JetUUniverse extends JetUDBTreeNode {

    public boolean isCatalogPrepareOK;
    public transient JetUStyleGroup root;
    public transient UniverseEditor editor;
    private Vector allDocFiles = new Vector();
    private Vector odfFiles = new Vector();
    private static Vector styleGroupNameList = new Vector();
    private File fullFileName;
    private static JetUUniverse universe;

    /** A new catalog in the file named, with one data source of that name. */
    public static JetUUniverse BuildDefaultUniverse(String fileName, String dataSourceName) {
        return NewUnivers(fileName, dataSourceName);
    }

    public static JetUUniverse GetCurrentUniverse() {
        return universe;
    }

    public JetUQuery GetQueryByResourceName(String value) {
        Vector list = getQueries();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUQuery && value != null && value.equals(((JetUQuery) o).getResourceName())) {
                return (JetUQuery) o;
            }
        }
        return null;
    }

    public boolean IsDataSourceNameExist(String value) {
        return getDatabase(value) != null;
    }

    public boolean IsMappingNameOK(String value, StringBuffer reason) {
        Vector list = getAllDatabases();
        for (int i = 0; i < list.size(); i++) {
            if (!((JetUDatabase) list.elementAt(i)).IsMappingNameOK(value, reason)) {
                return false;
            }
        }
        return true;
    }

    public static JetUUniverse LoadUniverse(String path, String fileName) throws UniverseFileException, ReadFailureException {
        File file = new File(path, fileName);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            JetUUniverse read = (JetUUniverse) in.readObject();
            read.setFullFileName(file);
            read.setModified(false);
            return read;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new ReadFailureException(JResource.getMessage("UNV_READ_FAILED", file.getPath(), e.toString()));
        }
    }

    /** A catalog for the file, with one data source of that name. */
    public static JetUUniverse NewUnivers(String fileName, String dataSourceName) {
        JetUUniverse created = new JetUUniverse();
        created.setFullFileName(new File(fileName));
        created.addDatabase(dataSourceName);
        created.setModified(true);
        return created;
    }

    public static JetUUniverse OpenUniverse(String fileName) throws UniverseFileException, ReadFailureException {
        return LoadUniverse(new File(fileName).getParent(), new File(fileName).getName());
    }

    public static JetUUniverse OpenUniverse(String path, String fileName) throws UniverseFileException, ReadFailureException {
        return LoadUniverse(path, fileName);
    }

    public static JetUUniverse OpenUniverse(String path, String fileName, int arg2) throws UniverseFileException, ReadFailureException {
        return LoadUniverse(path, fileName);
    }

    public boolean Save() throws FMLFileException, WriteFailureException {
        return SaveTo(fullFileName);
    }

    public boolean Save(String path, String fileName) throws FMLFileException, WriteFailureException {
        return SaveTo(new File(path, fileName));
    }

    public boolean SaveTo(File file) throws FMLFileException, WriteFailureException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            output(out);
        } catch (IOException e) {
            throw new WriteFailureException(JResource.getMessage("UNV_WRITE_FAILED", file.getPath(), e.toString()));
        }
        return true;
    }

    public void addDatabase(String value) {
        JetUDatabase database = new JetUDatabase();
        database.setResourceName(value);
        add(database);
    }

    public void clearMem() {
    }

    public void copyDatabase(JetUUniverse arg0, String arg1, String arg2) {
    }

    public Vector getAllDatabaseNames() {
        Vector names = new Vector();
        Vector list = getAllDatabases();
        for (int i = 0; i < list.size(); i++) {
            names.addElement(((JetUDatabase) list.elementAt(i)).getResourceName());
        }
        return names;
    }

    /** The data sources, the universe's children that are databases. */
    public Vector getAllDatabases() {
        Vector list = new Vector();
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().elementAt(i) instanceof JetUDatabase) {
                list.addElement(getChildren().elementAt(i));
            }
        }
        return list;
    }

    public Vector getAllDocFiles() {
        return allDocFiles;
    }

    /** The resource of that name in the first data source that has one. */
    public JetUResourceEntity getAnyResourceByName(String value) {
        Vector list = getAllDatabases();
        for (int i = 0; i < list.size(); i++) {
            JetUResourceEntity found = ((JetUDatabase) list.elementAt(i)).getResourceByName(value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public Vector getAvailableResourceEntitys(String arg0, String arg1) {
        return new Vector();
    }

    /** The catalog name: the file name without its .cat or .cat.xml ending; null for another file. */
    public static String getCatNameFromFileName(String fileName) {
        String name = new File(fileName).getName();
        if (name.toLowerCase().endsWith(".cat.xml")) {
            return name.substring(0, name.length() - ".cat.xml".length());
        }
        return name.toLowerCase().endsWith(".cat") ? name.substring(0, name.length() - ".cat".length()) : null;
    }

    /** The first data source. */
    public JetUDatabase getDatabase() {
        Vector list = getAllDatabases();
        return list.isEmpty() ? null : (JetUDatabase) list.firstElement();
    }

    public JetUDatabase getDatabase(String value) {
        return (JetUDatabase) findNodeByName(getAllDatabases(), value);
    }

    public JetUFolderTree getDocumentTree() {
        return null;
    }

    /** The catalog file's folder, ending with the separator. */
    public String getFilePath() {
        return fullFileName.getAbsoluteFile().getParent() + File.separator;
    }

    public String getFullFileName() {
        return fullFileName.getPath();
    }

    public JetUResourceEntity getMaterialByName(String arg0, String arg1) {
        return null;
    }

    public Vector getOdfFiles() {
        return odfFiles;
    }

    public Vector getParameters(String dataSourceName) {
        return getDatabase(dataSourceName) == null ? new Vector() : getDatabase(dataSourceName).getParameters();
    }

    public JetUQueriable getQueriableByResourceName(String dataSourceName, String value) {
        return getDatabase(dataSourceName) == null ? null : getDatabase(dataSourceName).getQueriableByResourceName(value);
    }

    public Vector getQueriables(String dataSourceName) {
        return getDatabase(dataSourceName) == null ? new Vector() : getDatabase(dataSourceName).getQueriables();
    }

    public JetUResourceEntity getResourceByName(String value) {
        return getAnyResourceByName(value);
    }

    public JetUResourceEntity getResourceByName(String dataSourceName, String value) {
        return getDatabase(dataSourceName) == null ? null : getDatabase(dataSourceName).getResourceByName(value);
    }

    /** The field of that name of the query named, in the data source named, or null. */
    public JetUResourceEntity getResourceByName(String arg0, String arg1, String arg2) {
        JetUQueriable query = getQueriableByResourceName(arg0, arg1);
        for (int i = 0; query != null && i < query.getFields().size(); i++) {
            JetUResourceEntity field = (JetUResourceEntity) query.getFields().get(i);
            if (field.getResourceName() != null && field.getResourceName().equalsIgnoreCase(arg2))
                return field;
        }
        return null;
    }

    public DbColDesc getSQLType(String arg0, String arg1) {
        return null;
    }

    public boolean getSingleThread() {
        return false;
    }

    public static Vector getStyleGroupNameList() {
        return styleGroupNameList;
    }

    /**
     * Whether a query of the node's data source uses the node (a table or view, or a field of one,
     * in its tables, columns or joins), or a where portion is on it (a query); the message gets a
     * sentence naming the users.
     */
    public static boolean isInUse(JetUUniverse universe, JetUDBTreeNode node, StringBuffer message) {
        JetUDatabase database = node.getDatabase();
        StringBuilder users = new StringBuilder();
        Vector queries = database == null ? new Vector() : database.getQueries();
        for (int i = 0; i < queries.size(); i++) {
            JetUQuery query = (JetUQuery) queries.elementAt(i);
            if (query != node && uses(query.getPsqlQuery(), node))
                users.append(users.length() == 0 ? "" : ", ").append(query.getResourceName());
        }
        Vector wherePortions = database == null || !(node instanceof JetUQuery) ? new Vector() : database.getWherePortions();
        for (int i = 0; i < wherePortions.size(); i++) {
            JetUWherePortion wherePortion = (JetUWherePortion) wherePortions.elementAt(i);
            if (node.getResourceName().equals(wherePortion.getQueryName()))
                users.append(users.length() == 0 ? "" : ", ").append(wherePortion.getResourceName());
        }
        if (users.length() > 0)
            message.append(JResource.getMessage("UNV_IN_USE", '"' + node.getResourceName() + '"', users));
        return users.length() > 0;
    }

    /** Whether the query takes the table or view, or the field of one, among its tables, columns or joins. */
    private static boolean uses(RptPsqlQuery query, JetUDBTreeNode node) {
        JetUTableView table = node instanceof JetUTableView ? (JetUTableView) node
            : node instanceof JetUField ? ((JetUField) node).getTable() : null;
        Vector tables = query == null || table == null ? new Vector() : query.getPsqlTablesVector();
        for (int i = 0; i < tables.size(); i++) {
            PsqlTable used = (PsqlTable) tables.elementAt(i);
            if (!table.getResourceName().equalsIgnoreCase(used.getMappingName())
                    || table.getConnection() == null || !table.getConnection().getResourceName().equals(used.connection))
                continue;
            if (node == table)
                return true;
            Vector columns = new Vector(query.getSelColsVector());
            for (int j = 0; j < query.getPsqlJoinsVector().size(); j++) {
                PsqlJoin join = (PsqlJoin) query.getPsqlJoinsVector().elementAt(j);
                columns.addElement(join.getTableFrom() == used ? join.getColumnFrom() : null);
                columns.addElement(join.getTableTo() == used ? join.getColumnTo() : null);
            }
            for (int j = 0; j < columns.size(); j++) {
                PsqlColumn column = (PsqlColumn) columns.elementAt(j);
                if (column != null && (!(column instanceof PsqlSelColumn) || ((PsqlSelColumn) column).table == used)
                        && node.getResourceName().equalsIgnoreCase(column.getMappingName()))
                    return true;
            }
        }
        return false;
    }

    public boolean isNeedSaveCatalog() {
        return IsModified();
    }

    public void loadJavaFormula(String arg0) throws GenerateFormulasCodeException, LoadJavaFormulaException, ReadFailureException, java.io.FileNotFoundException, ClassNotFoundException, java.io.IOException, InstantiationException, IllegalAccessException {
    }

    public static void objectChanged(JetUUniverse arg0, JetUFormula arg1, int arg2) {
    }

    public void output(FileOutputStream out) throws WriteFailureException {
        output((OutputStream) out);
    }

    /** Writes the catalog, with all it keeps, to the stream. */
    public void output(OutputStream out) throws WriteFailureException {
        try {
            ObjectOutputStream objects = new ObjectOutputStream(out);
            objects.writeObject(this);
            objects.flush();
        } catch (IOException e) {
            throw new WriteFailureException(JResource.getMessage("UNV_WRITE_FAILED", getFullFileName(), e.toString()));
        }
    }

    public boolean removeDatabase(String value) {
        JetUDatabase database = getDatabase(value);
        if (database != null) {
            remove(database);
            setModified(true);
        }
        return database != null;
    }

    public void setFullFileName(File value) {
        this.fullFileName = value;
    }

    public void setOOJDBCPath(String arg0, String arg1) {
    }

    public static void setUniverse(JetUUniverse value) {
        JetUUniverse.universe = value;
    }
}
