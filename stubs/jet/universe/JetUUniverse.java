// Stand-in for the report engine's catalog class JetUUniverse; the engine is not part of this project.
package jet.universe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.GenerateFormulasCodeException;
import jet.universe.exception.LoadJavaFormulaException;
import jet.universe.exception.UniverseFileException;

public class JetUUniverse extends JetUDBTreeNode {

    public boolean isCatalogPrepareOK;
    public JetUStyleGroup root;
    public UniverseEditor editor;
    private Vector allDatabaseNames = new Vector();
    private Vector allDatabases = new Vector();
    private Vector allDocFiles = new Vector();
    private Vector odfFiles = new Vector();
    private static Vector styleGroupNameList = new Vector();
    private File fullFileName;
    private static JetUUniverse universe;

    public static JetUUniverse BuildDefaultUniverse(String arg0, String arg1) {
        return null;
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

    public boolean IsDataSourceNameExist(String arg0) {
        return false;
    }

    public boolean IsMappingNameOK(String arg0, StringBuffer arg1) {
        return false;
    }

    public static JetUUniverse LoadUniverse(String arg0, String arg1) throws UniverseFileException, ReadFailureException {
        return null;
    }

    public static JetUUniverse NewUnivers(String arg0, String arg1) {
        return null;
    }

    public static JetUUniverse OpenUniverse(String arg0) {
        return null;
    }

    public static JetUUniverse OpenUniverse(String arg0, String arg1) throws UniverseFileException, ReadFailureException {
        return null;
    }

    public static JetUUniverse OpenUniverse(String arg0, String arg1, int arg2) throws UniverseFileException, ReadFailureException {
        return null;
    }

    public boolean Save() throws FMLFileException, WriteFailureException {
        return false;
    }

    public boolean Save(String arg0, String arg1) throws FMLFileException, WriteFailureException {
        return false;
    }

    public boolean SaveTo(File arg0) throws FMLFileException, WriteFailureException {
        return false;
    }

    public void addDatabase(String value) {
    }

    public void clearMem() {
    }

    public void copyDatabase(JetUUniverse arg0, String arg1, String arg2) {
    }

    public Vector getAllDatabaseNames() {
        return allDatabaseNames;
    }

    public Vector getAllDatabases() {
        return allDatabases;
    }

    public Vector getAllDocFiles() {
        return allDocFiles;
    }

    public JetUResourceEntity getAnyResourceByName(String value) {
        Vector list = getChildren();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUResourceEntity && value != null && value.equals(((JetUResourceEntity) o).getResourceName())) {
                return (JetUResourceEntity) o;
            }
        }
        return null;
    }

    public Vector getAvailableResourceEntitys(String arg0, String arg1) {
        return new Vector();
    }

    public static String getCatNameFromFileName(String arg0) {
        return null;
    }

    public JetUDatabase getDatabase(String value) {
        Vector list = getAllDatabases();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUDatabase && value != null && value.equals(((JetUDatabase) o).getResourceName())) {
                return (JetUDatabase) o;
            }
        }
        return null;
    }

    public JetUFolderTree getDocumentTree() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    public String getFullFileName() {
        return null;
    }

    public JetUResourceEntity getMaterialByName(String arg0, String arg1) {
        return null;
    }

    public Vector getOdfFiles() {
        return odfFiles;
    }

    public Vector getParameters(String arg0) {
        return new Vector();
    }

    public JetUQueriable getQueriableByResourceName(String arg0, String arg1) {
        return null;
    }

    public Vector getQueriables(String arg0) {
        return new Vector();
    }

    public JetUResourceEntity getResourceByName(String value) {
        Vector list = getChildren();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            if (o instanceof JetUResourceEntity && value != null && value.equals(((JetUResourceEntity) o).getResourceName())) {
                return (JetUResourceEntity) o;
            }
        }
        return null;
    }

    public JetUResourceEntity getResourceByName(String arg0, String arg1) {
        return null;
    }

    public JetUResourceEntity getResourceByName(String arg0, String arg1, String arg2) {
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

    public static boolean isInUse(JetUUniverse arg0, JetUDBTreeNode arg1, StringBuffer arg2) {
        return false;
    }

    public boolean isNeedSaveCatalog() {
        return false;
    }

    public void loadJavaFormula(String arg0) throws GenerateFormulasCodeException, LoadJavaFormulaException, ReadFailureException, java.io.FileNotFoundException, ClassNotFoundException, java.io.IOException, InstantiationException, IllegalAccessException {
    }

    public static void objectChanged(JetUUniverse arg0, JetUFormula arg1, int arg2) {
    }

    public void output(FileOutputStream arg0) throws WriteFailureException {
    }

    public void output(OutputStream arg0) throws WriteFailureException {
    }

    public boolean removeDatabase(String value) {
        return false;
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
