// Stand-in for the report engine's catalog class ReferenceResource; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;
import jet.controls.JetObject;
import jet.reportset.JetRptReportSet;

public class ReferenceResource {

    private Vector refListeners = new Vector();
    private Vector cfgDsNames = new Vector();
    private Vector cfgTypes = new Vector();
    private Vector parameters = new Vector();

    public void CreateCatalog(Vector arg0, Vector arg1) {
    }

    public void RefreshCatalog() throws RefResourceException {
    }

    public void addRefListener(IReferenceListener value) {
        refListeners.addElement(value);
    }

    public void delReferenceResource(Object arg0, String arg1, int arg2) throws RefResourceException {
    }

    public static void deleteDatabase() {
    }

    public void exit() {
    }

    public void exportToFile(String arg0) {
    }

    public Vector getCfgDsNames() {
        return cfgDsNames;
    }

    public Vector getCfgTypes() {
        return cfgTypes;
    }

    public static ReferenceResource getInstance(JetUUniverse arg0) {
        return new ReferenceResource();
    }

    public Vector getReferredBy(DefaultMutableTreeNode arg0) throws RefResourceException {
        return new Vector();
    }

    public void insert(JetObject arg0) throws RefResourceException {
    }

    public void insert(JetUParameter arg0) throws RefResourceException {
    }

    public void insertIntoReport(JetObject arg0, JetRptReportSet arg1) {
    }

    public boolean isCreated() {
        return false;
    }

    public boolean isRequired(Object arg0) {
        return false;
    }

    public void modify(JetObject arg0) throws RefResourceException {
    }

    public void modify(JetUResourceField arg0) throws RefResourceException {
    }

    public void remove(JetObject value) throws RefResourceException {
    }

    public void remove(JetUParameter value) throws RefResourceException {
        parameters.removeElement(value);
    }

    public void removeFromReport(JetObject arg0, JetRptReportSet arg1) {
    }

    public void saveAsReport(JetRptReportSet arg0, String arg1, String arg2) throws RefResourceException {
    }

    public void saveCatalog() throws RefResourceException {
    }

    public void saveReport(JetRptReportSet arg0, String arg1) throws RefResourceException {
    }
}
