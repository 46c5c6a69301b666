/*
 * Copies catalog resources between universes, either into a newly built universe or by merging one
 * data source into another. For export, the getAllReffedDataObjs overloads fill an Object array
 * whose slots are indexed by TABFLD through SECURITY. Each array holds the named queries, fields,
 * where portions and security entries plus everything they reference, and generateNewUnv hands
 * each array to copyToUniverse, which clones the objects into the new universe and copies local
 * XML and XSD files. For import, importUnvCore walks data source names and lets checkImpAndFix or
 * importTable compare both sides and ask the user through MergeCatalogDialog, then calls doImport
 * to merge. The dialogs' answers live in static rename, replace and skip tables shared by every
 * instance, which doImport reads by upper-case name, and checkImpAndFix leaves the chosen target
 * name in tdsName for the doImport call that follows it.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.ui.dialogs.catalogdoctor.CatDrImportReportDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.ui.dialogs.share.MergeCatalogDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonInputNameDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.namespace.QName;

import jet.JResource;
import jet.controls.JetObject;
import jet.dataengine.api.DSException;
import jet.exception.FormulaRingException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.rptengine.RptFormulaContainer;
import jet.universe.JetUAcl;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUFormulaInterface;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWSOperationConnection;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUWhereFormula;
import jet.universe.JetUWherePortion;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DTInformation;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.GroupInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.BusinessView;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.util.FileUtil;
import jet.util.HashVector;

import toolkit.db.DbTools;
import toolkit.db.PsqlTable;

public class CatImpUtil {
    /**
     * Slot indices of the Object arrays that the collectors fill and copyToUniverse reads. Slot
     * TABFLD holds a Hashtable from table to the Vector of its collected fields; every other slot
     * holds a Vector of entities, created on first use by copy. In the comparison arrays built by
     * checkImpAndFix and importTable, slots TABFLD, PROCEDURE, SQLFILE, USERDS and HIERDS instead
     * hold a Vector[2] of clashing containers and of clashing children.
     */
    public static final int TABFLD = 0;
    public static final int PROCEDURE = 1;
    public static final int SQLFILE = 2;
    public static final int USERDS = 3;
    public static final int PARAM = 4;
    public static final int FORMULA = 5;
    public static final int SUMMARY = 6;
    public static final int QUERY = 7;
    public static final int WHEREPORTION = 8;
    public static final int HIERDS = 9;
    public static final int SECURITY = 10;
    /**
     * Number of slots, one past the highest index above, so new Object[ARRAYSIZE] has room for
     * every kind.
     */
    public static final int ARRAYSIZE = 11;
    private JFrame parentFrame;
    /**
     * Full path of the catalog being imported; importUnvCore cuts it at the last separator to get
     * the report folder, so it must be set, and contain a separator, before a report import runs.
     * For example '/work/cat/sales.cat' gives '/work/cat'.
     */
    public static String sourceFullName = null;
    /**
     * Merge modes: strict compares resources with isEqual, tolerant with isSimilar, and no-check
     * makes importUnvCore skip comparison and dialogs entirely.
     */
    public static final int MERGESTRICTCHECK = 0;
    public static final int MERGETOLERANTCHECK = 1;
    public static final int MERGENOCHECK = 2;
    /**
     * Static, so the mode set by the int constructor applies to every instance and to the static
     * isStrickCheck.
     */
    private static int importMode = MERGETOLERANTCHECK;
    private Hashtable rptNames = null;
    private JetUUniverse targetUniverse;
    /**
     * Result reported by importUnvCore. Only checkImpAndFix's cancelled rename sets it back to
     * false, so once true it stays true across later data source names and later calls on this
     * instance.
     */
    private boolean imported = false;
    /**
     * The target data source that checkImpAndFix chose for dsName, and doImport merges into:
     * dsName itself, or the other data source on the same database that the user confirmed.
     */
    private String tdsName;

    /**
     * Clears every static rename, replace and skip table so results of a previous import do not
     * carry into this one; the merge mode is left as it was.
     */
    public CatImpUtil() {
        initial();
    }

    /**
     * Sets the merge mode for all instances, since importMode is static, but does not call
     * initial, so tables from an earlier import remain until a merge dialog overwrites them.
     */
    public CatImpUtil(int mergeMode) {
        importMode = mergeMode;
    }


    /**
     * Resets the shared result tables to null. doImport treats a null replace table as replacing
     * nothing, so right after this call only names missing from the target get merged.
     */
    public static void initial() {
        renamedFlds = null;
        renamedQries = null;
        renamedDss = null;
        renamedSecuEntries = null;
        replacedFlds = null;
        replacedQries = null;
        replacedSecuEntries = null;
        replacedWherePortion = null;
        skipedFlds = null;
        skipedQries = null;
        skipedSecuEntries = null;
    }

    public void setParentFrame(JFrame parent) {
        this.parentFrame = parent;
    }

    /**
     * Builds one row per data source name key of qryNames, in that Hashtable's enumeration order,
     * and fills row j with that data source's named queries, mapping fields and security entries
     * plus what they reference. flds and acls are read with the same key; a missing key gives
     * null, which the add methods treat as no names. generateNewUnv pairs row i with element i of
     * dsNames, so the names must be listed in this same order.
     */
    public Object[][] getAllReffedDataObjs(JetUUniverse source, Hashtable qryNames, Hashtable flds, Hashtable acls) {
        Object[][] objs = new Object[qryNames.size()][ARRAYSIZE];
        int j = 0;
        Object dss = null;
        for (Enumeration en = qryNames.keys(); en.hasMoreElements(); ) {
            dss = en.nextElement();
            JetUDatabase db = source.getDatabase((String) dss);
            // The steps run in this order because each add method expands references only from
            // what is already collected: queries bring tables, parameters and formulas, mapping
            // fields bring summaries and formulas, and security entries bring their mapping
            // fields.
            addQueries(db, (Vector) qryNames.get(dss), objs[j]);
            addMappingFields(db, (Vector) flds.get(dss), objs[j]);
            addSecurityEntries(db, (Vector) acls.get(dss), objs[j]);
            j++;
        }
        return objs;
    }

    /**
     * Collects into one shared array across every database of source, looking each name up in each
     * database, so a name present in several data sources contributes an entity from each. No
     * security entries are gathered by this overload.
     */
    public Object[] getAllReffedDataObjs(JetUUniverse source, Vector qryNames, Vector flds, Vector wps) {
        Object[] objs = new Object[ARRAYSIZE];
        Vector dss = source.getAllDatabases();
        for (int i = 0; i < dss.size(); i++) {
            JetUDatabase db = (JetUDatabase) dss.elementAt(i);
            // Where portions come first because collectWherePortions ends with addConnection,
            // which pulls in the queries and mapping fields each portion refers to; addQueries and
            // addMappingFields then expand those additions as well.
            collectWherePortions(db, wps, objs);
            addQueries(db, qryNames, objs);
            addMappingFields(db, flds, objs);
        }
        return objs;
    }


    /**
     * 收集objs中已有对象所引用的资源
     */
    public void getAllReffedDataObjs(JetUDatabase db, Object[] objs) {
        // Each expansion runs once, in a fixed order, over the slots filled so far; an object
        // added by a later step, such as a parameter found by addFormula, is expanded only by
        // steps after it, never by earlier steps of this call.
        addConnection(db, objs);
        addFileQueryRefs(db, objs); //get params,formulas
        addUserDataSourceRefs(db, objs); //get params
        addQueryRefs(db, objs);
        addSummaryRefs(db, objs);
        addFormula(db, objs);
        addParameterRefs(db, objs); //referenced database fld
        addSecurityEntryRefs(db, objs);
    }

    /**
     * Creates an empty universe at path, named after source's default database, and copies row i
     * of objs into a data source named by element i of dsNames, using that name on both the
     * reading and writing side.
     */
    public JetUUniverse generateNewUnv(JFrame frame, JetUUniverse source, Object[][] objs, String path, Vector dsNames,
                                       boolean binvoke) {
        JetUUniverse newUnv = JetUUniverse.BuildDefaultUniverse(path, source.getDatabase().name.get());
        int count = dsNames.size();
        for (int i = 0; i < count; i++) {
            String dsName = (String) dsNames.elementAt(i);
            copyToUniverse(frame, source, newUnv, objs[i], path, dsName, dsName);
        }
        return newUnv;
    }

    /**
     * Null-safe: a query without business logic or view gets null, which the callers pass straight
     * to iquery.add.
     */
    private BusinessLogic copyBusinessLogic(JBusinessLogic bl) {
        return (BusinessLogic) (bl == null ? null : bl.copy());
    }

    private BusinessView copyBusinessView(JBusinessView bv) {
        return (BusinessView) (bv == null ? null : bv.copy());
    }

    /**
     * 把objs中收集的对象复制到target的数据源tdsName中,
     * 本地xml/xsd文件复制到path目录下
     */
    void copyToUniverse(JFrame frame, JetUUniverse source, JetUUniverse target, Object[] objs, String path,
                        String sdsName, String tdsName) {
        // sdsName selects what is read from source and tdsName where it is written in target;
        // generateNewUnv passes the same name for both.
        JetUDatabase sDs = source.getDatabase(sdsName);
        JetUConnection tConn = null;
        // Creates the target data source on first use, so several calls with the same tdsName add
        // into one data source.
        if (target.getDatabase(tdsName) == null) {
            target.addDatabase(tdsName);
        }
        JetUDatabase tDs = target.getDatabase(tdsName);

        // Tables come first because they decide whether a connection is created here; procedures
        // and file queries reuse tConn and create one only if it is still null.
        Hashtable tabFlds = (Hashtable) objs[TABFLD];
        if (JWLog.isTrace(4))
            JWLog.trace(4, " tabflds..." + tabFlds);
        if (tabFlds != null && tabFlds.size() > 0) {
            // The target connection is built with createNew on the source data source's connection
            // and then receives cloned tables below.
            tConn = sDs.getConnection().createNew();
            tDs.addConnection(tConn);
            if (tConn instanceof JetUXMLConnection) {
                JetUXMLConnection xmlConn = (JetUXMLConnection) tConn;
                try {
                    // For an XML connection whose instance source URI type is 1, the instance URI
                    // names a resource of the source data source; when that resource is a
                    // parameter, a clone of it is added to tDs. A DSException here is only traced
                    // and the copy continues.
                    if (xmlConn.getXMLMetadata().getInstSource().getURIInfo().getType() == 1) {
                        JetUResourceEntity entity = sDs.getResourceByName(xmlConn.getXMLMetadata()
                                .getInstSource().getInstURI());
                        if (entity instanceof JetUParameter) {
                            JetUParameter param = ((JetUParameter) entity).createNew();
                            JetObject.copyProperties(param, (JetUParameter) entity);
                            tDs.addParameter(param);
                        }
                    }
                } catch (DSException e) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, e.getMessage());
                }
            }
            // Each key is a source table and each value the fields collected for it, so the new
            // table gets only those fields, not every field of the source table; a null field list
            // yields a table with no fields.
            Enumeration keys = tabFlds.keys();
            while (keys.hasMoreElements()) {
                JetUTableView sTab = (JetUTableView) keys.nextElement();
                Vector flds = (Vector) tabFlds.get(sTab);
                JetUTableView tTab = sTab.createNew();
                JetObject.copyProperties(tTab, sTab);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  table..." + sTab.getResourceName());
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  new table..." + tTab);
                int count = flds == null ? 0 : flds.size();
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  number of fields..." + count);
                for (int i = 0; i < count; i++) {
                    JetUField fld = ((JetUField) flds.elementAt(i)).createNew();
                    JetObject.copyProperties(fld, (JetUField) flds.elementAt(i));
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, "   new field..." + fld);
                    tTab.addField(fld);
                }
                // Web service tables hang under an operation connection, so the cloned table goes
                // into the target's operation connection for the same service and operation names,
                // made from the source operation with createNew when none exists yet.
                if (tConn instanceof JetUWebServiceConnection) {
                    // web service tables belong to an operation connection
                    JetUWSOperationConnection sOpConn = (JetUWSOperationConnection) sTab.getParent();
                    QName serviceName = sOpConn.getServiceName();
                    QName operationName = sOpConn.getOperationName();
                    Object tOpConn = ((JetUWebServiceConnection) tConn).getWSOpConn(serviceName, operationName);
                    if (tOpConn == null) {
                        tOpConn = sOpConn.createNew();
                    }
                    ((JetUConnection) tOpConn).addTableView(tTab);
                    ((JetUWebServiceConnection) tConn)
                            .addOperatiponConnectionWithoutTableView((JetUWSOperationConnection) tOpConn);
                    // Parameters and formulas referenced by the source operation connection are
                    // cloned into tDs on every pass through this branch, once per table of that
                    // operation.
                    Vector refs = sOpConn.getALLRefParamAndFml();
                    for (int i = 0; i < refs.size(); i++) {
                        JetUResourceEntity entity = (JetUResourceEntity) refs.elementAt(i);
                        if (entity instanceof JetUParameter) {
                            JetUParameter param = ((JetUParameter) entity).createNew();
                            JetObject.copyProperties(param, (JetUParameter) entity);
                            tDs.addParameter(param);
                        } else if (entity instanceof JetUFormula) {
                            JetUFormula formula = ((JetUFormula) entity).createNew();
                            tDs.addFormula(formula);
                            JetObject.copyProperties(formula, (JetUFormula) entity);
                        }
                    }
                } else {
                    tConn.addTableView(tTab);
                }
            }
        }

        Vector procedures = (Vector) objs[PROCEDURE];
        int count = procedures == null ? 0 : procedures.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of procedure..." + count);
        if (count > 0) {
            // Procedures need a connection; when no tables were copied, one is created here from
            // the source connection the same way.
            if (tConn == null) {
                tConn = source.getDatabase(sdsName).getConnection().createNew();
                tDs.addConnection(tConn);
            }
            for (int i = 0; i < count; i++) {
                JetUProcedure procedure = (JetUProcedure) procedures.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + procedure.getResourceName());
                JetUProcedure iprocedure = procedure.cloneEntity();
                JetObject.copyProperties(iprocedure, procedure);
                tConn.addProcedure(iprocedure);
            }
        }

        Vector fileQueries = (Vector) objs[SQLFILE];
        count = fileQueries == null ? 0 : fileQueries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of sql files..." + count);
        if (count > 0) {
            // File queries likewise create the connection only when neither tables nor procedures
            // did.
            if (tConn == null) {
                tConn = source.getDatabase(sdsName).getConnection().createNew();
                tDs.addConnection(tConn);
            }
            for (int i = 0; i < count; i++) {
                JetUFileQuery fq = (JetUFileQuery) fileQueries.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + fq.getResourceName());
                JetUFileQuery ifq = fq.getCopy();
                JetObject.copyProperties(ifq, fq);
                tConn.addFileQueryAfterInit(ifq);
            }
        }

        Vector dataSources = (Vector) objs[USERDS];
        count = dataSources == null ? 0 : dataSources.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of user defined data source..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUUserDataSource ds = (JetUUserDataSource) dataSources.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + ds.getResourceName());
                // User-defined data sources are attached to the data source itself rather than to
                // tConn; the end of this method gives tDs a connection if it still has none.
                tDs.addDataSourceAfterInit(ds.cloneEntity());
            }
        }

        Vector hierDataSources = (Vector) objs[HIERDS];
        count = hierDataSources == null ? 0 : hierDataSources.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of hierarchical data source..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUHierDataSource hds = (JetUHierDataSource) hierDataSources.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + hds.getResourceName());
                // The hierarchical data source is added before its files are examined, so it stays
                // in the target even when the file copy below is skipped or fails.
                JetUHierDataSource ihds = hds.cloneHDS();
                JetObject.copyProperties(ihds, hds);
                tDs.addHierDataSourceAfterInit(ihds);
                // Files are copied only when a destination folder was given and the source has an
                // XSD or URI value. path is joined directly to the file name, so it needs a
                // trailing separator, for example '/out/' plus 'orders.xml'.
                if (path.trim().length() > 0
                        && (hds.getXSDValue().trim().length() > 0 || hds.getURIValue().trim().length() > 0)) {
                    String uri = hds.getURIValue();
                    if (uri.indexOf("://") <= 0) { //本地文件
                        String srcFileName;
                        String fileName;
                        // A URI not ending in '.xml', with or without a closing quote, is taken as
                        // a parameter reference such as '@xmlfile' and resolved against the source
                        // data source's parameters.
                        if (!uri.endsWith(".xml") && !uri.endsWith(".xml\"")) {
                            String paraVal = resolveUriPath(uri, source.getFilePath(), sDs, frame);
                            // No usable parameter value means there is nothing to copy; continue
                            // moves to the next hierarchical data source and skips this one's XSD
                            // as well.
                            if (paraVal == null) {
                                continue;
                            }
                            srcFileName = paraVal;
                            fileName = paraVal.indexOf(File.separator) <= -1 ? paraVal
                                    : paraVal.substring(paraVal.lastIndexOf(File.separator) + 1);
                        } else {
                            // A bare file name is resolved against the source universe's folder:
                            // uri 'orders.xml' with file path '/cat/' reads '/cat/orders.xml' and
                            // writes path plus 'orders.xml'. A name containing a separator is read
                            // as given and only its last segment becomes the destination name.
                            srcFileName = uri.indexOf(File.separator) <= -1 ? source.getFilePath() + uri : uri;
                            fileName = uri.indexOf(File.separator) <= -1 ? uri
                                    : uri.substring(uri.lastIndexOf(File.separator) + 1);
                        }
                        String destFileName = path + fileName;
                        File srcFile = new File(srcFileName);
                        File destFile = new File(destFileName);
                        try {
                            // An existing destination is overwritten only on a Yes answer;
                            // otherwise the old file stays and processing moves on to the XSD.
                            if (destFile.exists()) {
                                if (ShowMessageDialog.showConfirmDialog(frame,
                                        JResource.getMessage("GENERATE_NEW_UNV_1") + destFile.getCanonicalPath() + " "
                                                + JResource.getMessage("GENERATE_NEW_UNV_2"),
                                        JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                    FileUtil.copy(srcFile, destFile);
                                }
                            } else {
                                FileUtil.copy(srcFile, destFile);
                            }
                            // The XSD is handled only inside this local-URI branch, after the XML
                            // copy, with the same bare-name resolution and overwrite prompt; an
                            // XSD value containing '://' after its first character is not copied.
                            if (hds.getXSDValue().trim().length() > 0) {
                                String xsd = hds.getXSDValue();
                                if (xsd.indexOf("://") <= 0) {
                                    String srcXsdName = xsd.indexOf(File.separator) <= -1
                                            ? source.getFilePath() + xsd : xsd;
                                    String destXsdName = xsd.indexOf(File.separator) <= -1 ? path + xsd
                                            : path + xsd.substring(xsd.lastIndexOf(File.separator) + 1);
                                    File srcXsd = new File(srcXsdName);
                                    File destXsd = new File(destXsdName);
                                    if (destXsd.exists()) {
                                        if (ShowMessageDialog.showConfirmDialog(frame,
                                                JResource.getMessage("GENERATE_NEW_UNV_1") + destXsd.getCanonicalPath()
                                                        + " " + JResource.getMessage("GENERATE_NEW_UNV_2"),
                                                JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                            FileUtil.copy(srcXsd, destXsd);
                                        }
                                    } else {
                                        FileUtil.copy(srcXsd, destXsd);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            if (JWLog.isTrace(4))
                                JWLog.trace(4, e);
                        }
                    }
                }
            }
        }

        Vector params = (Vector) objs[PARAM];
        count = params == null ? 0 : params.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of parameters..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUParameter param = (JetUParameter) params.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + param.getResourceName());
                // Each parameter is added in full, with no check against parameters already placed
                // in tDs by the XML or web service branches above.
                JetUParameter iparam = param.createNew();
                JetObject.copyProperties(iparam, param);
                tDs.addParameter(iparam);
            }
        }

        Vector formulas = (Vector) objs[FORMULA];
        count = formulas == null ? 0 : formulas.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of formulas..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUFormula formula = (JetUFormula) formulas.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + formula.getResourceName());
                JetUFormula iformula = formula.createNew();
                // The formula is attached to tDs before its properties are copied, the same order
                // doImport uses when it adds a new formula.
                tDs.addFormula(iformula);
                JetObject.copyProperties(iformula, formula);
            }
        }

        Vector summaries = (Vector) objs[SUMMARY];
        count = summaries == null ? 0 : summaries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of summaries..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUSummary summary = (JetUSummary) summaries.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + summary.getResourceName());
                JetUSummary isummary = (JetUSummary) summary.createNew();
                tDs.addSummary(isummary);
                JetObject.copyProperties(isummary, summary);
            }
        }

        Vector queries = (Vector) objs[QUERY];
        count = queries == null ? 0 : queries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of queries..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUQuery query = (JetUQuery) queries.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + query.getResourceName());
                // Each query works on a copy of the source psql query, bound to the target
                // universe, tdsName and tConn before the query object is built; tConn is null here
                // when no tables, procedures or file queries were copied.
                RptPsqlQuery sQry = query.getPsqlQuery().getCopy();
                sQry.setUniverse(target, tdsName);
                sQry.setUConnection(tConn);
                if (JWLog.isTrace(4)) {
                    Hashtable parameterValuePairs = sQry.getParameterValuePairs();
                    JWLog.trace(4, "  parameter pair after copy..." + parameterValuePairs);
                }
                JetUQuery iquery;
                // Demand queries are constructed directly, while other queries are created through
                // tDs.addQuery(name, sQry); both kinds then go through tDs.addQuery(iquery) below.
                if (query instanceof JetUDemandQuery) {
                    iquery = new JetUDemandQuery(query.getResourceName(), sQry);
                } else {
                    iquery = tDs.addQuery(query.getResourceName(), sQry);
                }
                iquery.add(query.getPsqlQuery().createJetObject());
                tDs.addQuery(iquery);
                JetObject.copyProperties(iquery, query);
                // After copyProperties, the query's business logic is removed and a copy of the
                // source's is added; the business view is swapped the same way except for demand
                // queries.
                iquery.removeBL();
                iquery.add(copyBusinessLogic(query.getBL()));
                if (!(query instanceof JetUDemandQuery)) {
                    iquery.removeBV();
                    iquery.add(copyBusinessView(query.getBV()));
                }
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, "  new query..." + iquery);
                    Vector vec1 = iquery.getFields();
                    int count1 = vec1 == null ? 0 : vec1.size();
                    JWLog.trace(4, "  number of fields in new query..." + count1);
                    for (int ii = 0; ii < count1; ii++) {
                        JetUQueryField afld = (JetUQueryField) vec1.elementAt(ii);
                        JWLog.trace(4, "  qryfld..." + afld);
                    }
                }
            }
        }

        // Security entries and where portions are cloned with cloneEntity and added without any
        // name check.
        Vector acls = (Vector) objs[SECURITY];
        count = acls == null ? 0 : acls.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of security entries..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUAcl acl = (JetUAcl) acls.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + acl.getResourceName());
                tDs.addAcl(acl.cloneEntity());
            }
        }

        Vector wherePortions = (Vector) objs[WHEREPORTION];
        count = wherePortions == null ? 0 : wherePortions.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of where portions..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JetUWherePortion wherePortion = (JetUWherePortion) wherePortions.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + wherePortion.getResourceName());
                tDs.addWherePortion(wherePortion.cloneEntity());
            }
        }

        // user defined data sources need a connection
        if (objs[USERDS] != null && ((Vector) objs[USERDS]).size() > 0 && tDs.getConnection() == null) {
            JetUConnection sConn = sDs.getConnection();
            if (sConn != null) {
                tDs.addConnection(sConn);
            }
        }
    }

    /**
     * 一个简单取定义URL算法
     *
     * @param s      string to be processed
     * @param oldURL 原universe文件路径
     * @param oldDS  为universe中原始数据源
     * @param frame  父窗口
     * @return java.lang.String
     */
    private String resolveUriPath(String s, String oldURL, JetUDatabase oldDS, JFrame frame) {
        //look for @XXXXXX from parameter
        String paraName = null;
        // Only a leading '@' or ':' marks a parameter reference: '@xmlfile' and ':xmlfile' both
        // give 'xmlfile', while plain 'xmlfile' leads to the message below and a null result.
        if (s.startsWith("@") || s.startsWith(":")) {
            paraName = s.substring(1);
        }
        if (paraName == null) {
            ShowMessageDialog.showMessageDialog(frame, JResource.getMessage("CAT_DATASOURCE_IMPORTXML_3"),
                    JDesgResource.getMessage("MESSAGE"), JOptionPane.OK_OPTION);
        } else {
            boolean bFind = false;
            Vector oldParam = oldDS.getParameters();
            for (int i = 0; i < oldParam.size(); i++) {
                JetUParameter pm = (JetUParameter) oldParam.elementAt(i);
                // Names match case-insensitively and the first value of the parameter is used; a
                // value without a separator is joined to the old universe folder, so 'orders.xml'
                // with oldURL '/cat/' gives '/cat/orders.xml'.
                if (pm.getResourceName().equalsIgnoreCase(paraName)) {
                    bFind = true;
                    Vector v = pm.getValues();
                    if (v != null && v.size() > 0) {
                        String paraVal = (String) v.elementAt(0);

                        if (paraVal.indexOf(File.separator) <= -1) { //只有文件名字
                            paraVal = oldURL + paraVal;
                        }
                        return paraVal;
                    } else {
                        // A match with no values shows a warning but the scan goes on, so another
                        // parameter whose name differs only in case can still supply a value;
                        // bFind is already true, so the not-found warning is not shown as well.
                        ShowMessageDialog.showMessageDialog(frame,
                                JResource.getMessage("CAT_DATASOURCE_IMPORTXML_4"),
                                JDesgResource.getMessage("WARNING"), JOptionPane.OK_OPTION);
                    }
                }
            }//for

            // Every path that fails to resolve ends with null after a message, which
            // copyToUniverse takes as a reason to skip this file.
            if (!bFind)
                ShowMessageDialog.showMessageDialog(frame,
                        JResource.getMessage("CAT_DATASOURCE_IMPORTXML_5"),
                        JDesgResource.getMessage("WARNING"), JOptionPane.OK_OPTION);
        }
        return null;
    }


    /**
     * Merges only the listed data source names of target; this form and the two-argument one below
     * never open the report dialog.
     */
    public boolean importUnv(JFrame frame, JetUUniverse source, JetUUniverse target,
                             Vector dbns) {
        return importUnvCore(frame, source, target, false, dbns, null);
    }

    public boolean importUnv(JFrame frame, JetUUniverse source, JetUUniverse target) {
        return importUnvCore(frame, source, target, false, null, null);
    }

    /**
     * With binvoke true and a non-empty name list, an import that sets imported also offers the
     * report dialog for those names.
     */
    public boolean importUnv(JFrame frame, JetUUniverse source, JetUUniverse target, boolean binvoke, Vector name) {
        return importUnvCore(frame, source, target, binvoke, null, name);
    }

    public void setRptName(Hashtable fileName) {
        this.rptNames = fileName;
    }

    /**
     * For each data source name, a name missing from source is copied whole after importTable's
     * parameter check, and a name present in both is compared by checkImpAndFix and merged by
     * doImport. In no-check mode both checks are skipped. Returns the imported field, which can
     * still be true from an earlier call.
     */
    private boolean importUnvCore(JFrame frame, JetUUniverse source,
                                  JetUUniverse target, boolean binvoke, Vector dbs, Vector name) {

        // Without an explicit list every data source name of target is processed, including ones
        // source lacks.
        if (dbs == null)
            dbs = target.getAllDatabaseNames();

        boolean noCheck;

        Vector sDbs = source.getAllDatabaseNames();
        noCheck = importMode == MERGENOCHECK;
        for (int ii = 0; ii < dbs.size(); ii++) {
            String dsName = (String) dbs.elementAt(ii);
            //如果source中没有名为dsName的ds,直接复制;否则checkImpAndFix()
            if (!sDbs.contains(dsName)) {
                // In no-check mode the short-circuit keeps importTable, and with it the merge
                // dialog, from running.
                if (noCheck || importTable(frame, source, target, dsName)) {
                    target.copyDatabase(source, dsName, dsName);
                    imported = true;
                }
            } else {
                // The universes are passed as (target, source) to both calls, so doImport reads
                // dsName from this method's target and merges it into this method's source.
                // tdsName is read only after checkImpAndFix has set it; in no-check mode dsName is
                // passed instead, since tdsName may hold a value from an earlier call.
                if (noCheck || checkImpAndFix(frame, target, source, dsName))
                    imported = doImport(target, source, dsName, noCheck ? dsName : tdsName);
            }

            // The report prompt sits inside the loop, so it can appear once per data source while
            // imported is true, and the dialog receives the static renamedQries and renamedFlds
            // from the most recent merge dialog.
            if (imported && binvoke && name != null && name.size() > 0) {    //import report
                if (ShowMessageDialog.showConfirmDialog(frame, JResource.getMessage("IMPORT_UNV"), JDesgResource.getMessage("MESSAGE"), JOptionPane.OK_OPTION) == JOptionPane.OK_OPTION) {
                    // The report dialog is owned by parentFrame from setParentFrame, not by the
                    // frame argument.
                    String temppath = sourceFullName.substring(0, sourceFullName.lastIndexOf(File.separatorChar));
                    CatDrImportReportDialog catDrImportReportDialog = new CatDrImportReportDialog(parentFrame, temppath, source.getFilePath(), renamedQries, renamedFlds, sourceFullName, name, source);
                }
            }
        }

        return imported;
    }

    /**
     * Results of the last merge dialog, shared by every instance and keyed by resource name.
     * doImport looks up the replace tables with upper-case names, so a key 'ORDERS' replaces a
     * source query called 'Orders'.
     */
    public static Hashtable renamedFlds = null;
    public static Hashtable renamedQries = null;
    /**
     * renamedDss maps a source-side data source name to the name it was merged or imported under,
     * and is written by checkImpAndFix rather than by the dialog.
     */
    public static Hashtable renamedDss = null;
    public static Hashtable renamedSecuEntries = null;

    /**
     * Which replace table doImport consults depends on the kind: replacedQries covers procedures,
     * file queries, user-defined and hierarchical data sources and queries; replacedFlds covers
     * parameters, formulas and summaries; the other two cover security entries and where portions.
     */
    public static Hashtable replacedFlds = null;
    public static Hashtable replacedQries = null;
    public static Hashtable replacedSecuEntries = null;
    public static Hashtable replacedWherePortion = null;

    /**
     * Names the user chose to skip, stored from the dialog alongside the rename and replace
     * tables.
     */
    public static Hashtable skipedFlds = null;
    public static Hashtable skipedQries = null;
    public static Hashtable skipedSecuEntries = null;

    /**
     * These getters return the static tables, so every instance sees the same values.
     */
    public Hashtable getRenamedQries() {
        return CatImpUtil.renamedQries;
    }

    public Hashtable getRenamedFlds() {
        return CatImpUtil.renamedFlds;
    }

    /**
     * Prepares a merge of data source dsName from source into target and returns true when
     * doImport should run next. It settles the target name in tdsName, possibly after asking the
     * user, then compares both sides kind by kind and, when anything clashes, shows
     * MergeCatalogDialog and stores its choices in the static tables. Both universes must contain
     * dsName. A false result can still mean a data source was imported under a new name, as the
     * Yes branch shows.
     */
    public boolean checkImpAndFix(JFrame frame, JetUUniverse source, JetUUniverse target, String dsName) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* checkImpAndFix()...");

        // Defaults the target to the same name; only the No branch below can point it elsewhere.
        tdsName = dsName;
        JetUConnection srcConn = source.getDatabase(dsName).getConnection();
        JetUConnection tgtConn = target.getDatabase(dsName).getConnection();
        // The user is asked only when both sides have a connection and they reach different
        // databases; a missing connection on either side goes straight to the comparison.
        if (srcConn != null && tgtConn != null && !srcConn.cnntToSameDB(tgtConn)) {

            // Yes imports under a new name, Cancel aborts, and any other answer looks for another
            // target data source on the source's database.
            int iOpt = ShowMessageDialog.showConfirmDialog(parentFrame,
                    JDesgResource.getMessage("RPT_SAVETO_CONNECTION1"),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.YES_NO_CANCEL_OPTION);

            if (iOpt == JOptionPane.CANCEL_OPTION) {
                return false;
            } else if (iOpt != JOptionPane.YES_OPTION) {
                //choose an existing data source connected to the same database
                Vector allDss = target.getAllDatabases();
                JetUDatabase db = null;
                boolean bFind = false;
                for (int i = 0; i < allDss.size(); i++) {
                    db = (JetUDatabase) allDss.elementAt(i);
                    if (!db.getResourceName().equals(dsName)) {
                        if (srcConn.cnntToSameDB(db.getConnection())) {
                            bFind = true;
                            break;
                        }
                    }
                }

                if (bFind) {
                    // JOptionPane.OK_OPTION has the same value as YES_OPTION, so a Yes answer
                    // redirects the merge to the matching data source. Declining, or finding no
                    // match, leaves tdsName equal to dsName and the merge goes into the
                    // differently connected data source.
                    if (ShowMessageDialog.showConfirmDialog(parentFrame,
                            JDesgResource.getMessage("CHECK_IMP_AND_FIX_2"),
                            JDesgResource.getMessage("WARNING"),
                            JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                        tdsName = db.getResourceName();
                        if (renamedDss == null)
                            renamedDss = new Hashtable();
                        renamedDss.put(dsName, tdsName);
                    }
                }
            } else {
                // targetUniverse is assigned only here; IsNameValid reads it.
                targetUniverse = target;
                // the connections differ, so the data source is imported
                // under a new name
                String defName = "Data Source";
                int currID = 0;

                Vector dbs_v = target.getAllDatabaseNames();
                // Picks the first free default name 'Data Source' plus a counter from 0: with
                // 'Data Source0' taken and 'Data Source1' free, defName becomes 'Data Source1'.
                while (dbs_v.contains(defName + currID)) {
                    currID++;
                }
                defName += currID;
                HashMap selds = new HashMap();

                // The name dialog receives the existing names mapped to their data sources; a data
                // source with an empty name is listed under 'Data Source 1', with a space, rather
                // than under the empty string.
                for (int i = 0; i < dbs_v.size(); i++) {
                    String seldsname = dbs_v.elementAt(i).toString();
                    JetUDatabase seldsobj = target.getDatabase(seldsname);
                    if (seldsname.equals(""))
                        selds.put("Data Source 1", seldsobj);
                    else
                        selds.put(seldsname, seldsobj);
                }
                CommonInputNameDialog iNamedlg = new CommonInputNameDialog(parentFrame, JDesgResource.getMessage("CAT_ADDDS_TITLE"),
                        JDesgResource.getMessage("CAT_ADDDS_INPUTNAME"), defName, selds);
                // Cancel or an empty name stops this data source's import and clears imported.
                if (!iNamedlg.isOK() || iNamedlg.getName() == null || iNamedlg.getName().length() <= 0) {
                    imported = false;
                    return false;
                }

                String strNewDsName = iNamedlg.getName();

                if (renamedDss == null)
                    renamedDss = new Hashtable();

                renamedDss.put(dsName, strNewDsName);
                // The renamed copy is made only after importTable's dialog is accepted. The method
                // then returns false so importUnvCore does not also merge into tdsName; whether
                // anything was copied is reported through imported.
                if (importTable(frame, target, source, dsName)) {
                    source.copyDatabase(target, dsName, strNewDsName);
                    imported = true;
                }
                return false;
            }
        }

        // Container kinds get findConflicts results, a Vector[2] of clashing containers and
        // clashing children; the remaining kinds get collectAddedObjects, a single Vector of
        // clashing entities.
        Object[] conflictsAndAdds = new Object[ARRAYSIZE];
        conflictsAndAdds[TABFLD] = findConflicts(target, source, dsName, tdsName, TABFLD);
        conflictsAndAdds[PROCEDURE] = findConflicts(target, source, dsName, tdsName, PROCEDURE);
        conflictsAndAdds[SQLFILE] = findConflicts(target, source, dsName, tdsName, SQLFILE);
        conflictsAndAdds[USERDS] = findConflicts(target, source, dsName, tdsName, USERDS);
        conflictsAndAdds[HIERDS] = findConflicts(target, source, dsName, tdsName, HIERDS);
        conflictsAndAdds[PARAM] = collectAddedObjects(target, source, dsName, tdsName, PARAM);
        conflictsAndAdds[FORMULA] = collectAddedObjects(target, source, dsName, tdsName, FORMULA);
        conflictsAndAdds[SUMMARY] = collectAddedObjects(target, source, dsName, tdsName, SUMMARY);
        conflictsAndAdds[QUERY] = collectAddedObjects(target, source, dsName, tdsName, QUERY);
        conflictsAndAdds[WHEREPORTION] = collectAddedObjects(target, source, dsName, tdsName, WHEREPORTION);
        conflictsAndAdds[SECURITY] = collectAddedObjects(target, source, dsName, tdsName, SECURITY);

        Object o = null;
        int prio = 0;
        // Traces the first kind, in index order, that holds anything; the decision to show the
        // dialog is made by hasMergeItems below.
        while (prio < ARRAYSIZE) {
            if (!(prio != TABFLD && prio != PROCEDURE && prio != SQLFILE && prio != USERDS && prio != HIERDS)) {
                o = conflictsAndAdds[prio];
                Vector[] conflicts = (Vector[]) o;
                if ((conflicts[0] != null && conflicts[0].size() > 0) || (conflicts[1] != null && conflicts[1].size() > 0)) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, " Has invalid object in ..." + prio);
                    break;
                }
            } else {
                o = conflictsAndAdds[prio];
                Vector vec = (Vector) o;
                if (vec != null && vec.size() > 0) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, " Has invalid object in ..." + prio);
                    break;
                }
            }

            prio++;
        }

        // Every slot is non-null here because findConflicts and collectAddedObjects always return
        // new containers, which hasMergeItems relies on.
        if (hasMergeItems(conflictsAndAdds)) {
            MergeCatalogDialog dlg = new MergeCatalogDialog(frame,
                    source, target, conflictsAndAdds, dsName);
            // On OK all ten tables are overwritten with the dialog's results; on cancel they keep
            // their earlier values and the false result stops importUnvCore from merging.
            if (dlg.ok) {
                renamedFlds = dlg.getRenamedMappingFlds();
                renamedQries = dlg.getRenamedQueries();
                renamedSecuEntries = dlg.getRenamedSecuEntries();

                replacedFlds = dlg.getReplacedMappingFlds();
                replacedQries = dlg.getReplacedQueries();
                replacedSecuEntries = dlg.getReplacedSecuEntries();
                replacedWherePortion = dlg.getReplacedWherePortion();

                skipedFlds = dlg.getSkipedMappingFlds();
                skipedQries = dlg.getSkipedQueries();
                skipedSecuEntries = dlg.getSkipedSecuEntries();
            }
            return dlg.ok;
        } else {
            // Nothing clashes, so the merge runs without a dialog and the static tables keep
            // whatever they held, possibly from an earlier import.
            return true;
        }
    }

    /**
     * Checks a data source that is about to be copied whole: container kinds get empty pairs and
     * only parameters are compared, then MergeCatalogDialog opens even when nothing is listed. On
     * OK only the field rename, replace and skip tables are updated. Returns whether the user
     * accepted.
     */
    boolean importTable(JFrame frame, JetUUniverse source, JetUUniverse target, String dsName) {
        Object[] conflictsAndAdds = new Object[ARRAYSIZE];
        Vector conflicts[] = new Vector[2];
        conflicts[0] = new Vector(1);
        conflicts[1] = new Vector(1);

        // Empty pairs give the dialog the same layout checkImpAndFix builds, with nothing listed
        // for these kinds.
        conflictsAndAdds[TABFLD] = conflicts;
        conflicts = new Vector[2];
        conflicts[0] = new Vector(1);
        conflicts[1] = new Vector(1);
        conflictsAndAdds[PROCEDURE] = conflicts;

        conflicts = new Vector[2];
        conflicts[0] = new Vector(1);
        conflicts[1] = new Vector(1);
        conflictsAndAdds[SQLFILE] = conflicts;

        conflicts = new Vector[2];
        conflicts[0] = new Vector(1);
        conflicts[1] = new Vector(1);
        conflictsAndAdds[USERDS] = conflicts;

        conflicts = new Vector[2];
        conflicts[0] = new Vector(1);
        conflicts[1] = new Vector(1);
        conflictsAndAdds[HIERDS] = conflicts;

        // Parameters are compared across the whole universes. From importUnvCore the data source
        // dsName is absent on one side, so collectAddedObjects reports only parameters whose names
        // exist in both universes but under differently named data sources.
        conflictsAndAdds[PARAM] = collectAddedObjects(source, target, dsName, dsName, PARAM);
        conflictsAndAdds[FORMULA] = new Vector();
        conflictsAndAdds[SUMMARY] = new Vector();
        conflictsAndAdds[QUERY] = new Vector();
        conflictsAndAdds[WHEREPORTION] = new Vector();
        conflictsAndAdds[SECURITY] = new Vector();

        Object o = null;
        int prio = 0;
        // Traces the first kind that holds anything, as in checkImpAndFix.
        while (prio < ARRAYSIZE) {
            if (!(prio != TABFLD && prio != PROCEDURE && prio != SQLFILE && prio != USERDS && prio != HIERDS)) {
                o = conflictsAndAdds[prio];
                Vector[] conflictsv = (Vector[]) o;
                if ((conflictsv[0] != null && conflictsv[0].size() < 0) || (conflictsv[1] != null && conflictsv[1].size() > 0)) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, " Has invalid object in ..." + prio);
                    break;
                }
            } else {
                o = conflictsAndAdds[prio];
                Vector vec = (Vector) o;
                if (vec != null && vec.size() > 0) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, " Has invalid object in ..." + prio);
                    break;
                }
            }

            prio++;
        }

        //display merge dialog
        MergeCatalogDialog dlg = new MergeCatalogDialog(frame,
                target, source, conflictsAndAdds, dsName);
        if (dlg.ok) {
            renamedFlds = dlg.getRenamedMappingFlds();
            replacedFlds = dlg.getReplacedMappingFlds();
            skipedFlds = dlg.getSkipedMappingFlds();

        }
        return dlg.ok;
    }

    /**
     * Returns true if any conflicting or added object needs to be merged.
     */
    private boolean hasMergeItems(Object[] objects) {
        // Every slot must be filled, the first five as Vector[2] pairs and the rest as Vectors, as
        // checkImpAndFix builds them; a null slot raises NullPointerException.
        if (((Vector[]) objects[TABFLD])[0].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[TABFLD])[1].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[PROCEDURE])[0].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[PROCEDURE])[1].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[SQLFILE])[0].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[SQLFILE])[1].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[USERDS])[0].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[USERDS])[1].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[HIERDS])[0].size() > 0) {
            return true;
        }

        if (((Vector[]) objects[HIERDS])[1].size() > 0) {
            return true;
        }
        if (((Vector) objects[PARAM]).size() > 0) {
            return true;
        }

        if (((Vector) objects[FORMULA]).size() > 0) {
            return true;
        }

        if (((Vector) objects[SUMMARY]).size() > 0) {
            return true;
        }

        if (((Vector) objects[QUERY]).size() > 0) {
            return true;
        }

        if (((Vector) objects[WHEREPORTION]).size() > 0) {
            return true;
        }

        if (((Vector) objects[SECURITY]).size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Merges the source's data source dsName into the target's tdsName kind by kind. A name missing
     * from the target is added as a copy. A name already present is replaced only when listed in
     * the matching replaced table. Anything else keeps the target's version. Both data sources
     * must exist. The result is always true.
     */
    public boolean doImport(JetUUniverse source, JetUUniverse target, String dsName, String tdsName) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* doImport...");
        JetUConnection tConn, sConn;
        JetUDatabase tDs, sDs;

        if (JWLog.isTrace(4)) JWLog.trace(4, " tUnv..." + target);
        // Both data sources must exist; a missing one ends in a NullPointerException before
        // anything is merged.
        tDs = target.getDatabase(tdsName);
        tConn = tDs.getConnection();
        sDs = source.getDatabase(dsName);

        sConn = sDs.getConnection();
        // A target without a connection gets a createNew copy of the source's; with no source
        // connection, tables, procedures and file queries are skipped entirely.
        if (tConn == null && sConn != null) {
            tConn = (JetUConnection) sConn.createNew();
            tDs.addConnection(tConn);
        }

        if (sConn != null) {
            Vector tables = sConn.getTables();
            // Tables are merged from getTables and then from getTableViews(2), both through
            // mergeTableViews, which adds missing tables and missing fields but leaves existing
            // ones as they are.
            mergeTableViews(sConn, tConn, tables);

            tables = sConn.getTableViews(2);
            mergeTableViews(sConn, tConn, tables);

            JetUProcedure procedure = null;
            Vector procedures = sConn.getProcedures();
            int size = procedures == null ? 0 : procedures.size();
            for (int i = 0; i < size; i++) {
                procedure = (JetUProcedure) procedures.elementAt(i);
                // Procedures follow the rule used for every kind below: add a clone when the name
                // is absent, replace the existing one when the matching replace table holds the
                // upper-case name, and otherwise keep the target's version.
                if (tConn.getProcedureByResourceName(procedure.getResourceName()) == null) {
                    tConn.addProcedure(procedure.cloneEntity());
                } else if (replacedQries != null && replacedQries.get(procedure.getResourceName().toUpperCase()) != null) {
                    tConn.removeProcedure(procedure.getResourceName());
                    JetUProcedure iprocedure = procedure.cloneEntity();
                    tConn.addProcedure(iprocedure);
                    iprocedure.setResourceName(procedure.getResourceName());
                }
            }

            JetUFileQuery fq;
            Vector fileQueries = sConn.getFileQueries();
            int count = fileQueries == null ? 0 : fileQueries.size();
            if (JWLog.isTrace(4))
                JWLog.trace(4, " number of sql files..." + count);
            for (int i = 0; i < count; i++) {
                fq = (JetUFileQuery) fileQueries.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + fq.getResourceName());
                // File queries are matched by name on the target connection and take their replace
                // decision from replacedQries.
                if (tConn.GetFileQueryByResourceName(fq.getResourceName()) == null) {
                    JetUFileQuery ifq = fq.getCopy();
                    tConn.addFileQueryAfterInit(ifq);
                } else if (replacedQries != null && replacedQries.get(fq.getResourceName().toUpperCase()) != null) {
                    tConn.removeFileQUery(fq.getResourceName());
                    JetUFileQuery ifq = fq.getCopy();
                    tConn.addFileQueryAfterInit(ifq);
                    ifq.setResourceName(fq.getResourceName());
                }
            }
        }
        JetUUserDataSource ds;
        Vector dataSources = sDs.getDataSources();
        int count = dataSources == null ? 0 : dataSources.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of user defined data source..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ds = (JetUUserDataSource) dataSources.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + ds.getResourceName());

                // User-defined data sources, and hierarchical ones below, are matched by name
                // within tDs and take their replace decision from replacedQries, like queries.
                if (tDs.getDataSourceByResourceName(ds.getResourceName()) == null) {
                    tDs.addDataSourceAfterInit(ds.cloneEntity());
                } else if (replacedQries != null && replacedQries.get(ds.getResourceName().toUpperCase()) != null) {
                    tDs.removeDataSource(ds.getResourceName());
                    JetUUserDataSource ids = ds.cloneEntity();
                    tDs.addDataSourceAfterInit(ids);
                    ids.setResourceName(ds.getResourceName());
                }
            }
        }
        JetUHierDataSource hds;
        Vector hierDataSources = sDs.getHierDataSources();
        count = hierDataSources.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of hierarchical data source..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                hds = (JetUHierDataSource) hierDataSources.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + hds.getResourceName());
                if (tDs.getHierDataSourceByResourceName(hds.getResourceName()) == null) {
                    tDs.addHierDataSourceAfterInit(hds.cloneHDS());
                } else if (replacedQries != null && replacedQries.get(hds.getResourceName().toUpperCase()) != null) {
                    tDs.removeHierDataSource(hds.getResourceName());
                    JetUHierDataSource ihds = hds.cloneHDS();
                    tDs.addHierDataSourceAfterInit(ihds);
                    ihds.setResourceName(hds.getResourceName());
                }
            }
        }

        JetUParameter param;
        Vector vec = sDs.getParameters();
        count = vec == null ? 0 : vec.size();

        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of parameters..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                param = (JetUParameter) vec.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + param.getResourceName());

                // Parameters are looked up across the whole target universe, not just tDs, so a
                // parameter of that name in any data source blocks the add. On replacement the
                // existing one is removed from whichever data source holds it and the new one goes
                // into tDs, which can move a parameter between data sources.
                JetUParameter tmp_param = (JetUParameter) target.getAnyResourceByName(param.getResourceName());
                if (tmp_param == null) {
                    param = param.createNew();
                    JetObject.copyProperties(param, (JetObject) vec.elementAt(i));
                    tDs.addParameter(param);
                } else if (replacedFlds != null && replacedFlds.get(param.getResourceName().toUpperCase()) != null) {
                    target.getDatabase(tmp_param.getDatabase().getResourceName()).removeParameter(tmp_param);
                    JetUParameter iparam = param.createNew();
                    JetObject.copyProperties(iparam, (JetObject) vec.elementAt(i));
                    tDs.addParameter(iparam);
                    iparam.setResourceName(param.getResourceName());
                }
            }
        }

        JetUFormula formula;
        vec = sDs.getFormulas();
        count = vec == null ? 0 : vec.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of formulas..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                formula = (JetUFormula) vec.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + formula.getResourceName());

                // Formulas, and summaries below, are matched only within tDs and take their
                // replace decision from replacedFlds, the table the dialog fills for mapping
                // fields.
                if (tDs.getFormulaByResourceName(formula.getResourceName()) == null) {
                    JetUFormula iformula = formula.createNew();
                    tDs.addFormula(iformula);
                    JetObject.copyProperties(iformula, formula);
                } else if (replacedFlds != null && replacedFlds.get(formula.getResourceName().toUpperCase()) != null) {
                    tDs.removeFormula(tDs.getFormulaByResourceName(formula.getResourceName()));
                    JetUFormula iformula = formula.createNew();
                    JetObject.copyProperties(iformula, formula);
                    tDs.addFormula(iformula);
                    iformula.setResourceName(formula.getResourceName());
                }
            }
        }

        JetUSummary summary;
        vec = sDs.getSummaries();
        count = vec == null ? 0 : vec.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of summaries..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                summary = (JetUSummary) vec.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + summary.getResourceName());
                if (tDs.getSummaryByResourceName(summary.getResourceName()) == null) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, "   add.");
                    JetUSummary isummary = (JetUSummary) summary.createNew();
                    tDs.addSummary(isummary);
                    JetObject.copyProperties(isummary, summary);
                } else if (replacedFlds != null && replacedFlds.get(summary.getResourceName().toUpperCase()) != null) {
                    tDs.removeSummary(tDs.getSummaryByResourceName(summary.getResourceName()));
                    JetUSummary isummary = (JetUSummary) summary.createNew();
                    JetObject.copyProperties(isummary, summary);
                    tDs.addSummary(isummary);
                    isummary.setResourceName(summary.getResourceName());
                } else
                    if (JWLog.isTrace(4))
                        JWLog.trace(4,
                                "   not add.");
            }
        }
        // Queries come after parameters, formulas and summaries, so those names already exist in
        // tDs when each copied psql query is bound to the target with setUniverse.
        tDs.setNeedGenerateJava(true);
        JetUQuery query;
        vec = sDs.getQueries();
        count = vec == null ? 0 : vec.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of queries..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                query = (JetUQuery) vec.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + query.getResourceName());
                JetUQuery iquery = null;
                // A new query is built as in copyToUniverse, except that no connection is set on
                // the psql copy and createJetObject is not added.
                if (tDs.GetQueryByResourceName(query.getResourceName()) == null) {
                    RptPsqlQuery sQry = query.getPsqlQuery().getCopy();
                    sQry.setUniverse(target, tdsName);
                    if (query instanceof JetUDemandQuery) {
                        iquery = new JetUDemandQuery(query.getResourceName(), sQry);
                        tDs.addQuery(iquery);
                    } else
                        iquery = tDs.addQuery(query.getResourceName(), sQry);
                    JetObject.copyProperties(iquery, query);
                    iquery.removeBL();
                    iquery.add(copyBusinessLogic(query.getBL()));
                    if (!(query instanceof JetUDemandQuery)) {
                        iquery.removeBV();
                        iquery.add(copyBusinessView(query.getBV()));
                    }

                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, "  new query..." + iquery);
                        Vector vec1 = iquery.getFields();
                        int count1 = vec1 == null ? 0 : vec1.size();
                        JWLog.trace(4, "  number of fields in new query..." + count1);
                        for (int ii = 0; ii < count1; ii++) {
                            JetUQueryField afld = (JetUQueryField) vec1.elementAt(ii);
                            JWLog.trace(4, "  qryfld..." + afld);
                        }
                    }
                } else if (replacedQries != null && replacedQries.get(query.getResourceName().toUpperCase()) != null) {
                    // Replacement removes the old query by name and always recreates it through
                    // tDs.addQuery(name, sQry), also when the source query is a demand query.
                    tDs.removeQuery(query.getResourceName());
                    RptPsqlQuery sQry = query.getPsqlQuery().getCopy();
                    sQry.setUniverse(target, tdsName);
                    iquery = tDs.addQuery(query.getResourceName(), sQry);
                    JetObject.copyProperties(iquery, query);
                    iquery.removeBL();
                    iquery.add(copyBusinessLogic(query.getBL()));
                    if (!(query instanceof JetUDemandQuery)) {
                        iquery.removeBV();
                        iquery.add(copyBusinessView(query.getBV()));
                    }
                }
            }
        }

        JetUWherePortion wherePortion;
        vec = sDs.getWherePortions();
        count = vec == null ? 0 : vec.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of where portions..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                wherePortion = (JetUWherePortion) vec.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + wherePortion.getResourceName());

                // Where portions and security entries use their own replace tables and are cloned
                // whole; unlike the kinds above, no resource name is set on the clone after
                // adding.
                if (tDs.getWherePortionByResourceName(wherePortion.getResourceName()) == null) {
                    JetUWherePortion iwherePortion = wherePortion.cloneEntity();
                    tDs.addWherePortion(iwherePortion);
                } else if (replacedWherePortion != null && replacedWherePortion.get(wherePortion.getResourceName().toUpperCase()) != null) {
                    tDs.removeWherePortion(wherePortion.getResourceName());
                    JetUWherePortion iwherePortion = wherePortion.cloneEntity();
                    tDs.addWherePortion(iwherePortion);
                }
            }
        }

        JetUAcl acl;
        vec = sDs.getAcls();
        count = vec == null ? 0 : vec.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of security entries..." + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                acl = (JetUAcl) vec.elementAt(i);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  " + acl.getResourceName());

                if (tDs.getAclByResourceName(acl.getResourceName()) == null) {
                    JetUAcl iacl = acl.cloneEntity();
                    tDs.addAcl(iacl);
                } else if (replacedSecuEntries != null && replacedSecuEntries.get(acl.getResourceName().toUpperCase()) != null) {
                    tDs.removeAcl(acl.getResourceName());
                    JetUAcl iacl = acl.cloneEntity();
                    tDs.addAcl(iacl);
                }
            }
        }

        return true;
    }

    /**
     * Merges tables by resource name: a table missing from tConn is cloned with every source
     * field, while an existing table only gains fields whose names it lacks, and fields it already
     * has keep the target's definition.
     */
    private void mergeTableViews(JetUConnection sConn, JetUConnection tConn, Vector tables) {
        int count = tables == null ? 0 : tables.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " number of tables..." + count);

        JetUTableView Tab, sTab;
        for (int i = 0; i < count; i++) {
            sTab = (JetUTableView) tables.elementAt(i);
            Tab = (JetUTableView) tConn.GetTableByResourceName(sTab.getResourceName());
            boolean newTab = false;
            if (JWLog.isTrace(4))
                JWLog.trace(4, "  sTab..." + sTab.getResourceName());
            if (JWLog.isTrace(4))
                JWLog.trace(4, "  Tab..." + Tab);
            if (Tab == null) {
                Tab = sTab.createNew();
                JetObject.copyProperties(Tab, sTab);
                newTab = true;
            }
            Vector oldFields1 = sTab.getFields();

            int count1 = oldFields1 == null ? 0 : oldFields1.size();
            if (JWLog.isTrace(4)) JWLog.trace(4, "  Number of fields..." + count1);
            JetUField fld, tfld;
            for (int j = 0; j < count1; j++) {
                fld = (JetUField) oldFields1.elementAt(j);
                if (newTab == false) {
                    if (Tab.getFieldByResourceName(fld.getResourceName()) == null) {
                        tfld = fld.createNew();
                        JetObject.copyProperties(tfld, fld);
                        Tab.addField(tfld);
                    }
                } else {
                    tfld = fld.createNew();
                    JetObject.copyProperties(tfld, fld);
                    Tab.addField(tfld);
                }
            }
            if (newTab) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4,
                            " Adding table..." + Tab.getResourceName());
                // The new table is added only after all its fields are attached.
                tConn.addTableView(Tab);
            }
        }
    }


    /**
     * Strict comparison used by findConflicts and collectAddedObjects; it delegates to isEqual on
     * the first node.
     */
    public static boolean equal(JetUDBTreeNode dbn0, JetUDBTreeNode dbn1) {
        return dbn0.isEqual(dbn1);
    }

    /**
     * Looks each name up among db's where portions and adds the ones found. When at least one name
     * was given, addConnection then gathers what every collected where portion refers to.
     */
    private void collectWherePortions(JetUDatabase db, Vector names, Object[] objs) {
        int count = names == null ? 0 : names.size();
        if (count > 0) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, "* Adding Where portion to array...");

            JetUResourceEntity entity;
            for (int i = 0; i < count; i++) {
                entity = db.getWherePortionByResourceName((String) names.elementAt(i));
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "  name=" + entity.getResourceName() + ", entity=" + entity);
                if (entity != null)
                    copy(entity, objs, WHEREPORTION);
            }

            addConnection(db, objs);
        }
    }

    /**
     * Adds the named security entries of db, then gathers the mapping fields of every collected
     * entry, including entries added by earlier calls.
     */
    private void addSecurityEntries(JetUDatabase db, Vector secEntries, Object[] objs) {
        int count = secEntries == null ? 0 : secEntries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* Adding security entries to array...");

        if (count > 0) {
            for (int i = 0; i < count; i++)
                addSecurityEntry(db, (String) secEntries.elementAt(i), objs);
        }
        addSecurityEntryRefs(db, objs);
    }

    /**
     * Adds named queriables of any kind to their slots, then expands every collected file query,
     * user-defined data source, hierarchical data source and query in that order. addParameterRefs
     * also calls this for a parameter bound to a query, so that query's own references are
     * gathered at once.
     */
    private void addQueries(JetUDatabase db, Vector names, Object[] objs) {
        int count = names == null ? 0 : names.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* Adding queries to array...");

        if (count > 0) {
            for (int i = 0; i < count; i++)
                addQueriableByName(db, (String) names.elementAt(i), objs);
        }
        addFileQueryRefs(db, objs);
        addUserDataSourceRefs(db, objs);
        addHierDataSourceRefs(db, objs);

        addQueryRefs(db, objs);
    }

    /**
     * Adds named mapping fields by type, then expands summaries, formulas and parameters in that
     * order, because each step can feed the next: summaries add fields and formulas, formulas add
     * parameters and fields.
     */
    private void addMappingFields(JetUDatabase db, Vector fldNames, Object[] objs) {
        int count = fldNames == null ? 0 : fldNames.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "* Adding mapping fields to array...");

        if (count > 0) {
            for (int i = 0; i < count; i++)
                addMappingFieldRef(db, (String) fldNames.elementAt(i), objs);
        }

        // Now we have all needed queries,then they will be checked to
        // see if some others are needed.
        addSummaryRefs(db, objs);

        addFormula(db, objs);

        addParameterRefs(db, objs);
    }


    /**
     * Expands the collected where portions: each contributes the queriable named by getQueryName
     * and every one of its mapping fields.
     */
    private void addConnection(JetUDatabase db, Object[] objs) {
        Vector wherePortions = (Vector) objs[WHEREPORTION];
        int count = wherePortions == null ? 0 : wherePortions.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * getting obj referred by where portion.");

        JetUWherePortion wherePortion;
        String refQuery;
        Vector refMappingFields;
        int size;
        for (int i = 0; i < count; i++) {
            wherePortion = (JetUWherePortion) wherePortions.elementAt(i);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "   where portion name:" + wherePortion.getResourceName());
            refQuery = wherePortion.getQueryName();
            if (JWLog.isTrace(4))
                JWLog.trace(4, "   ref query name:" + refQuery);
            if (refQuery != null) {
                addQueriableByName(db, refQuery, objs);
            }

            if ((refMappingFields = wherePortion.getMappingFields()) != null) {
                size = refMappingFields == null ? 0 : refMappingFields.size();
                for (int j = 0; j < size; j++) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, "   ref mapping fields:" + (String) refMappingFields.elementAt(j));
                    addMappingFieldRef(db, (String) refMappingFields.elementAt(j), objs);
                }
            }
        }
    }

    /**
     * Expands every collected file query into the parameters and formulas its statement uses and
     * the formulas of its business view and logic.
     */
    private void addFileQueryRefs(JetUDatabase db, Object[] objs) {
        Vector fileQueries = (Vector) objs[SQLFILE];
        int count = fileQueries == null ? 0 : fileQueries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Adding file query ref objects");
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of file queries..." + count);

        JetUFileQuery fileQuery;
        for (int i = 0; i < count; i++) {
            fileQuery = (JetUFileQuery) fileQueries.elementAt(i);
            addFileQueryParams(db, fileQuery, objs);
        }
    }

    /**
     * Expands every collected user-defined data source into the parameters named in its parameter
     * string and its business view and logic formulas.
     */
    private void addUserDataSourceRefs(JetUDatabase db, Object[] objs) {
        Vector userDataSources = (Vector) objs[USERDS];
        int count = userDataSources == null ? 0 : userDataSources.size();

        JetUUserDataSource userDataSource;
        for (int i = 0; i < count; i++) {
            userDataSource = (JetUUserDataSource) userDataSources.elementAt(i);
            addUserDataSourceParams(db, userDataSource, objs);
        }
    }

    /**
     * Expands every collected hierarchical data source into its parameters, including one named in
     * its URI.
     */
    private void addHierDataSourceRefs(JetUDatabase db, Object[] objs) {
        Vector hierDataSources = (Vector) objs[HIERDS];
        int count = hierDataSources == null ? 0 : hierDataSources.size();

        JetUHierDataSource hierDataSource;
        for (int i = 0; i < count; i++) {
            hierDataSource = (JetUHierDataSource) hierDataSources.elementAt(i);
            addHierDataSourceParams(db, hierDataSource, objs);
        }
    }

    /**
     * Expands every collected query into the tables, formulas and parameters it uses.
     */
    private void addQueryRefs(JetUDatabase db, Object[] objs) {
        Vector queries = (Vector) objs[QUERY];
        int count = queries == null ? 0 : queries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Adding query ref objects");
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of queries..." + count);

        JetUQuery query;
        for (int i = 0; i < count; i++) {
            query = (JetUQuery) queries.elementAt(i);
            addQueryObjects(db, query, objs);
        }
    }

    /**
     * Expands every collected summary into its summed field and group-by field.
     */
    private void addSummaryRefs(JetUDatabase db, Object[] objs) {
        Vector summaries = (Vector) objs[SUMMARY];
        int count = summaries == null ? 0 : summaries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Adding summary ref objects");
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of summaries..." + count);

        JetUSummary summary;
        for (int i = 0; i < count; i++) {
            summary = (JetUSummary) summaries.elementAt(i);
            addSummaryObjects(db, summary, objs);
        }
    }

    /**
     * Parses every collected formula in a formula container for db, then adds the formulas the
     * container lists afterwards, the parameters they reference and the table fields they read.
     * Parse failures are only traced, and whatever the container holds at that point is still
     * used.
     */
    private void addFormula(JetUDatabase db, Object[] objs) {
        Vector formulas = (Vector) objs[FORMULA];
        RptFormulaContainer FML_container = new RptFormulaContainer(db.getUniverse(), db.getResourceName(), null);

        int count = formulas == null ? 0 : formulas.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Adding formula ref objects");
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of formulas..." + count);

        JetUFormulaInterface formulaInt;
        JetUResourceEntity entity;
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   formulas before parse:");
        for (int i = 0; i < count; i++) {
            entity = (JetUResourceEntity) formulas.elementAt(i);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "    " + entity.getResourceName());
            // Where formulas collected by addQueryObjects are put in too, so their references are
            // found before they are dropped below.
            FML_container.putFormula(entity.getResourceName(), (JetUFormulaInterface) entity);
        }

        try {
            FML_container.parseFormulas(true);
        } catch (ParseFormulaFailedException e) {
            if (JWLog.isTrace(4)) JWLog.trace(4, e);
        } catch (FormulaRingException e) {
            if (JWLog.isTrace(4)) JWLog.trace(4, e);
        }

        // Each name the container holds after parsing is looked up again in db; names that do not
        // resolve there, and where formulas, are not added.
        HashVector fmls = FML_container.getFormulas();
        int size = fmls.size();
        String fname;

        for (int i = 0; i < size; i++) {
            fname = (String) fmls.elementAt(i);
            formulaInt = (JetUFormulaInterface) db.getResourceByName(fname);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "   adding formula..." + fname);
            if (formulaInt != null && !(formulaInt instanceof JetUWhereFormula))
                copy(formulaInt, objs, FORMULA);
        }

        // Where formulas leave FORMULA once parsing has used them; the backward loop over the
        // starting count keeps indices valid while removing, and entries appended above lie beyond
        // that range.
        for (int i = count - 1; i >= 0; i--) {
            entity = (JetUResourceEntity) formulas.elementAt(i);
            if (entity instanceof JetUWhereFormula) {
                formulas.removeElement(entity);
            }
        }

        // Referenced names that resolve to parameters in db go to PARAM; other resources with
        // those names are ignored.
        Vector params = FML_container.getRefParameterNames();
        int refsize = params == null ? 0 : params.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of ref parameters..." + refsize);
        if (refsize > 0) {
            JetUResourceEntity e;
            for (int i = 0; i < refsize; i++) {
                fname = (String) params.elementAt(i);
                e = (JetUResourceEntity) db.getResourceByName(fname);
                if (e != null && e instanceof JetUParameter) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, "   add paramter..." + e.getResourceName());
                    copy(e, objs, PARAM);
                }
            }
        }

        Vector rflds = FML_container.getRefDbFldsNameOnly();
        int fSize = rflds == null ? 0 : rflds.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of ref table fields..." + fSize);

        if (rflds != null)
            for (int i = 0; i < fSize; i++) {
                fname = (String) rflds.elementAt(i);
                entity = (JetUResourceEntity) db.getResourceByName(fname);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "    entity name=" + fname);
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "    entity =" + entity);
                if (entity != null) {
                    if (entity instanceof JetUField) {
                        JetUField fld = (JetUField) entity;
                        addFieldEntry(fld, objs);
                    } else if (entity instanceof JetUFldQueryField) {
                        JetUField refTabfld = ((JetUFldQueryField) entity).getRefField();
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, "    ref table field..." + refTabfld);
                        if (refTabfld != null) {
                            addFieldEntry(refTabfld, objs);
                        }
                    }
                }
            }
    }

    /**
     * For each collected parameter, adds what its definition points to: the table field or query
     * supplying its values when getBeColumn() returns 0 and a bind column is set, and its security
     * entry when db has one of that name. The count is fixed on entry, so parameters added by
     * these calls are not revisited here.
     */
    private void addParameterRefs(JetUDatabase db, Object[] objs) {
        Vector params = (Vector) objs[PARAM];
        int count = params == null ? 0 : params.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Adding parameter ref objects");
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of parameters..." + count);

        ParamDesc pd;
        String bindColumn;
        JetUParameter parameter;
        String qName;
        for (int i = 0; i < count; i++) {
            parameter = (JetUParameter) params.elementAt(i);
            pd = parameter.getParamDesc();
            bindColumn = ParameterTools.getParamBindColumn(pd);
            if (pd.getBeColumn() == 0 && bindColumn != null && bindColumn.length() > 0) {
                qName = ParameterTools.getQueryName(pd);
                // Without a query name the bind column is looked up in db as a table field; with
                // one, the whole query goes through addQueries, which also expands its own
                // references.
                if (qName == null) {
                    addFieldEntry((JetUField) db.getResourceByName(bindColumn), objs);
                } else {
                    Vector v = new Vector();
                    v.addElement(qName);
                    addQueries(db, v, objs);
                }
            }

            String secEntryName = pd.getSecurityEntry();
            if (secEntryName != null && secEntryName.length() > 0 && db.getAclByResourceName(secEntryName) != null) {
                addSecurityEntry(db, secEntryName, objs);
            }
        }
    }

    /**
     * Adds the mapping fields of every collected security entry, each filed by type through
     * addMappingFieldRef.
     */
    private void addSecurityEntryRefs(JetUDatabase db, Object[] objs) {
        Vector secEntries = (Vector) objs[SECURITY];
        int count = secEntries == null ? 0 : secEntries.size();
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Adding security entry ref objects");
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   number of security entries..." + count);

        Vector refMappingFields;
        int fieldCount;
        for (int i = 0; i < count; i++) {
            if ((refMappingFields = ((JetUAcl) secEntries.elementAt(i)).getMappingFields()) != null) {
                fieldCount = refMappingFields == null ? 0 : refMappingFields.size();
                for (int j = 0; j < fieldCount; j++) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, "   ref mapping fields:" + (String) refMappingFields.elementAt(j));
                    addMappingFieldRef(db, (String) refMappingFields.elementAt(j), objs);
                }
            }
        }
    }

    /**
     * Parses a copy of the file query's statement against db and adds the parameters and formulas
     * found in it, the keys of its pair tables.
     */
    private void addFileQueryParams(JetUDatabase db, JetUFileQuery fileQuery, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "  * adding obj referred by file fileQuery..." + fileQuery.getResourceName());

        Hashtable parameterValuePairs;
        Hashtable FormulaValuePairs;
        JetUParameter parameter;
        JetUFormula formula;

        FileQuery qry = fileQuery.getFileQuery().getCopy();
        if (JWLog.isTrace(4)) {
            JetUConnection conn = db.getConnection();
            assert conn instanceof JetUConnection;
            qry.parseStatement(db.getUniverse(), db.getResourceName(), conn);
        } else
            qry.parseStatement(db.getUniverse(), db.getResourceName(), db.getConnection());

        parameterValuePairs = qry.getParameterValuePairs();
        if (parameterValuePairs != null) {
            Enumeration keys = parameterValuePairs.keys();
            while (keys.hasMoreElements()) {
                parameter = (JetUParameter) keys.nextElement();
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "    adding parameter in fileQuery..." + parameter.getResourceName());
                copy(parameter, objs, PARAM);
            }
        }

        FormulaValuePairs = qry.getFormulaValuePairs();
        if (FormulaValuePairs != null) {
            Enumeration keys = FormulaValuePairs.keys();
            while (keys.hasMoreElements()) {
                formula = (JetUFormula) keys.nextElement();
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "    adding formula in fileQuery..." + formula.getResourceName());
                copy(formula, objs, FORMULA);
            }
        }

        // Add formulas defined on the file query's business view/logic.
        addQueriableRefs(db, fileQuery, objs);
    }

    /**
     * Extracts parameter names one at a time from the data source's parameter string and adds
     * those that resolve to parameters in db. The loop stops only when
     * getFirstParameterNameInString returns null, with sb as the only input carried between calls.
     */
    private void addUserDataSourceParams(JetUDatabase db, JetUUserDataSource ds, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "  * adding obj referred by user defined datasource..." + ds.getResourceName());

        String paramName;
        JetUResourceEntity rentity;

        StringBuffer sb = new StringBuffer(ds.getParameter());
        StringBuffer errPart = null;
        while ((paramName = DbTools.getFirstParameterNameInString(sb, new StringBuffer())) != null) {
            rentity = (JetUResourceEntity) db.getResourceByName(paramName);
            if (rentity != null && rentity instanceof JetUParameter) {
                copy(rentity, objs, PARAM);
            }
        }

        // Add formulas defined on the user defined datasource's business view/logic.
        addQueriableRefs(db, ds, objs);
    }


    /**
     * Same extraction as for user-defined data sources, followed by a parameter that the URI may
     * name.
     */
    private void addHierDataSourceParams(JetUDatabase db, JetUHierDataSource hds, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "  * adding obj referred by hierarchical datasource..." + hds.getResourceName());

        String paramName;
        JetUResourceEntity rentity;

        StringBuffer sb = new StringBuffer(hds.getParameter());
        StringBuffer errPart = null;
        while ((paramName = DbTools.getFirstParameterNameInString(sb, new StringBuffer())) != null) {
            rentity = (JetUResourceEntity) db.getResourceByName(paramName);
            if (rentity != null && rentity instanceof JetUParameter) {
                copy(rentity, objs, PARAM);
            }
        }

        // A URI not ending in '.xml' may name a parameter: the name is the text after the first
        // '@', so '@xmlfile' adds parameter xmlfile, while a URI without '@' adds nothing.
        String str = hds.getURI().trim();
        if (str.length() > 0 && !str.endsWith(".xml")) {
            int idx = -1;
            if (str.indexOf("@") < -1)
                idx = str.indexOf(":");
            else
                idx = str.indexOf("@");

            if (idx > -1) {
                paramName = str.substring(idx + 1);
                rentity = (JetUResourceEntity) db.getResourceByName(paramName);
                if (rentity != null && rentity instanceof JetUParameter) {
                    copy(rentity, objs, PARAM);
                }
            }
        }
    }

    /*
    * add summary creation formulas
    */
    private void addSummaryFormulas(JetUDatabase db, CategoryInfo summaryInfo, Object[] objs) {
        // Walks a business logic category tree: dimensions, measures and details whose mapping
        // names resolve to formulas in db are added, then each sub-category is handled the same
        // way. Names resolving to other resource types are ignored.
        if (summaryInfo == null)
            return;

        JetUResourceEntity fEntity;
        DimensionInfo[] dimInfo = summaryInfo.getDimensions();
        for (int i = 0; i < dimInfo.length; i++) {
            fEntity = (JetUResourceEntity) db.getResourceByName(dimInfo[i].getRefMappingName());
            if (fEntity instanceof JetUFormula) {
                copy((JetUFormula) fEntity, objs, FORMULA);
            }
        }

        MeasureInfo[] meaInfo = summaryInfo.getMeasures();
        for (int i = 0; i < meaInfo.length; i++) {
            fEntity = (JetUResourceEntity) db.getResourceByName(meaInfo[i].getRefMappingName());
            if (fEntity instanceof JetUFormula) {
                copy((JetUFormula) fEntity, objs, FORMULA);
            }
        }

        DetailInformation[] detailInfo = summaryInfo.getDetailInfos();
        for (int i = 0; i < detailInfo.length; i++) {
            fEntity = (JetUResourceEntity) db.getResourceByName(detailInfo[i].getRefMappingName());
            if (fEntity instanceof JetUFormula) {
                copy((JetUFormula) fEntity, objs, FORMULA);
            }
        }

        CategoryInfo[] categInfo = summaryInfo.getCategories();
        for (int i = 0; i < categInfo.length; i++) {
            addSummaryFormulas(db, categInfo[i], objs);
        }
    }

    /*
    * add query/table creation formulas
    */
    private void addTableViewFormulas(JetUDatabase db, CategoryInfo tvInfo, Object[] objs) {
        // Same walk over a business view: groups, aggregations and details, then nested
        // categories.
        if (tvInfo == null)
            return;

        JetUResourceEntity fEntity;
        GroupInfo[] gInfo = tvInfo.getGroups();
        for (int i = 0; i < gInfo.length; i++) {
            fEntity = (JetUResourceEntity) db.getResourceByName(gInfo[i].getRefMappingName());
            if (fEntity instanceof JetUFormula) {
                copy((JetUFormula) fEntity, objs, FORMULA);
            }
        }

        AggregationInfo[] aggrInfo = tvInfo.getAggregations();
        for (int i = 0; i < aggrInfo.length; i++) {
            fEntity = (JetUResourceEntity) db.getResourceByName(aggrInfo[i].getRefMappingName());
            if (fEntity instanceof JetUFormula) {
                copy((JetUFormula) fEntity, objs, FORMULA);
            }
        }

        DTInformation[] detailInfo = tvInfo.getDetails();
        for (int i = 0; i < detailInfo.length; i++) {
            fEntity = (JetUResourceEntity) db.getResourceByName(detailInfo[i].getRefMappingName());
            if (fEntity instanceof JetUFormula) {
                copy((JetUFormula) fEntity, objs, FORMULA);
            }
        }

        CategoryInfo[] categInfo = tvInfo.getCategories();
        for (int i = 0; i < categInfo.length; i++) {
            addTableViewFormulas(db, categInfo[i], objs);
        }
    }


    /**
     * query,filequery,userdefined ds
     * 得到data source or query 所引用的相关对象
     */

    private void addQueriableRefs(JetUDatabase db, JetUQueriable queriable, Object[] objs) {
        // Without a business view nothing is added, not even business logic formulas; with a view
        // but no logic, only the view's formulas are added.
        if (queriable.getBV() == null)    // in case of demand queries.
            return;

        addTableViewFormulas(db, queriable.getBV(), objs);

        if (queriable.getBL() == null)
            return;

        addSummaryFormulas(db, queriable.getBL(), objs);
    }

    // query
    private void addQueryObjects(JetUDatabase db, JetUQuery query, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "  * adding obj referred by query..." + query.getResourceName());

        PsqlTable psqlTable;
        // Each table named in the psql query is resolved through db's connection and added with
        // all its fields, not only those the query uses; names that do not resolve are skipped.
        Vector tables = query.getPsqlQuery().getPsqlTables();
        int size = tables == null ? 0 : tables.size();
        JetUTableView table;
        JetUConnection connection = db.getConnection();
        assert connection != null;
        for (int i = 0; i < size; i++) { //get all the tables and fields,add them to Hashtable objs
            psqlTable = (PsqlTable) tables.elementAt(i);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "    The name of table belong to query..." + psqlTable.getMappingName());

            table = connection.GetTableOrViewByResourceName(psqlTable.getMappingName());
            if (JWLog.isTrace(4))
                JWLog.trace(4, "    The entity of the table..." + table);
            if (table != null)
                addTableEntry(table, objs);
        }

        size = 0;
        JetUFormula formula;
        JetUFmlQueryField formulaQryField;
        // Formula query fields contribute the universe formula they wrap, when they have one.
        Vector formulas = query.getFormulas();
        size = formulas == null ? 0 : formulas.size();
        for (int i = 0; i < size; i++) {
            formulaQryField = (JetUFmlQueryField) formulas.elementAt(i);
            if (JWLog.isTrace(4))
                JWLog.trace(4, "    The name of formula belong to query..." + formulaQryField.getResourceName());
            formula = formulaQryField.getFormula();
            if (JWLog.isTrace(4))
                JWLog.trace(4, "    ref formula..." + formula);
            if (formula != null)
                copy(formula, objs, FORMULA);
        }

        // Formula and parameter pairs are read from a copy of the psql query after setReparse and
        // prepareWhereClauseString(false), and only their keys, the formulas and parameters, are
        // collected.
        RptPsqlQuery psqlQry = query.getPsqlQuery().getCopy();
        assert psqlQry != null;

        psqlQry.setReparse();
        psqlQry.prepareWhereClauseString(false);

        JetUFormula qryFormula;
        JetUWhereFormula whereFormula = query.getWhereFormula();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "    where formula in query..." + whereFormula);
        // The where formula is collected too; addFormula parses it for references and then drops
        // it from FORMULA.
        if (whereFormula != null) {
            copy(whereFormula, objs, FORMULA);
        }

        Hashtable formulaValuePairs = psqlQry.getFormulaValuePairs();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "    formulae in query..." + formulaValuePairs);
        if (formulaValuePairs != null) {
            Enumeration keys = formulaValuePairs.keys();
            while (keys.hasMoreElements()) {
                qryFormula = (JetUFormula) keys.nextElement();
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "    adding formula in query..." + qryFormula.getResourceName());
                copy(qryFormula, objs, FORMULA);
            }
        }

        JetUParameter parameter;
        Hashtable parameterValuePairs = psqlQry.getParameterValuePairs();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "    parameters in query..." + parameterValuePairs);
        if (parameterValuePairs != null) {
            Enumeration keys = parameterValuePairs.keys();
            while (keys.hasMoreElements()) {
                parameter = (JetUParameter) keys.nextElement();
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "    adding parameter in query..." + parameter.getResourceName());
                copy(parameter, objs, PARAM);
            }
        }

        // Add formulas defined on the query's business view/logic.

        addQueriableRefs(db, query, objs);
    }

    /**
     * Collects the summed field and, if set, the group-by field, each filed by type, so either may
     * add a table field, formula, parameter or another summary.
     */
    private void addSummaryObjects(JetUDatabase db, JetUSummary summary, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "  * adding objs ref by summary..." + summary.getResourceName());

        if (JWLog.isTrace(4))
            JWLog.trace(4, "    The  name of field sum on..." + summary.getFieldName());
        addMappingFieldRef(db, summary.getFieldName(), objs);

        String groupByFld = summary.getGroupByFld();
        if (JWLog.isTrace(4))
            JWLog.trace(4, "    group by field..." + groupByFld);
        if (groupByFld != null)
            addMappingFieldRef(db, groupByFld, objs);
    }

    /**
     * Adds the named security entry of db once; an unknown name adds nothing.
     */
    private void addSecurityEntry(JetUDatabase source, String name, Object[] conflictsAndAdds) {
        JetUAcl acl = source.getAclByResourceName(name);
        if (acl != null) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, " * Add security entry to ret arry..." + name);
            copy(acl, conflictsAndAdds, SECURITY);
        }
    }

    /**
     * Files a queriable into its slot by runtime type. JetUDemandQuery is a JetUQuery subtype, as
     * its assignment to a JetUQuery variable in copyToUniverse shows, so demand queries land in
     * QUERY. A name that does not resolve, or resolves to another type, adds nothing.
     */
    private void addQueriableByName(JetUDatabase source, String name, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4, " * Add query to ret array..." + name);
        JetUQueriable queriable = source.getQueriableByResourceName(name);
        if (queriable != null) {
            if (queriable instanceof JetUProcedure) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "   type...procedure");
                copy(queriable, objs, PROCEDURE);
            } else if (queriable instanceof JetUFileQuery) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "   type...file query");
                copy(queriable, objs, SQLFILE);
            } else if (queriable instanceof JetUUserDataSource) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "   type...user definded data source");
                copy(queriable, objs, USERDS);
            } else if (queriable instanceof JetUQuery) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "   type...query");
                copy(queriable, objs, QUERY);
            } else if (queriable instanceof JetUHierDataSource) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "   type...hierarchical data source");
                copy(queriable, objs, HIERDS);
            }


        }
    }

    /**
     * 添加fld
     */
    private void addMappingFieldRef(JetUDatabase source, String name, Object[] objs) {
        // Resolves a mapping name in db and files it by type as a summary, formula, parameter or
        // table field. A formula also brings every formula named in getRefFormulaByUDF of its
        // formula info.
        if (JWLog.isTrace(4))
            JWLog.trace(4, "   * adding mapping field to ret array..." + name);

        JetUResourceEntity entity = (JetUResourceEntity) source.getResourceByName(name);

        if (entity != null) {
            if (entity instanceof JetUSummary) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "summary");
                copy((JetUSummary) entity, objs, SUMMARY);
            } else if (entity instanceof JetUFormula) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "formula");
                copy((JetUFormula) entity, objs, FORMULA);

                Vector vec = ((JetUFormula) entity).getFormulaInfo().getRefFormulaByUDF();
                if (vec != null && vec.size() > 0) {
                    for (int i = 0; i < vec.size(); i++) {
                        JetUFormula jFormula = (JetUFormula) source.getResourceByName(vec.elementAt(i).toString());
                        copy(jFormula, objs, FORMULA);
                    }
                }
            } else if (entity instanceof JetUParameter) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "parameter");
                copy((JetUParameter) entity, objs, PARAM);
            } else if (entity instanceof JetUField) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, "field");
                addFieldEntry((JetUField) entity, objs);
            }
        }
    }

    /**
     * Adds a table with all its current fields under the table key, merging with fields already
     * collected for it; repeated calls never list a field twice.
     */
    private void addTableEntry(JetUTableView table, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4,
                    "    * adding table..." + table.getResourceName());

        Object o = objs[TABFLD];
        if (o == null)
            objs[TABFLD] = o = new Hashtable(1);

        Hashtable tabFlds = (Hashtable) o;

        Vector tblFields = null;
        if (tabFlds.containsKey(table)) // if not first-time
            tblFields = (Vector) tabFlds.get(table);

        if (tblFields == null) {            //if first-time
            tblFields = new Vector(1);
            tabFlds.put(table, tblFields);
        }
        Vector fields = table.getFields();
        int size = fields == null ? 0 : fields.size();
        Object e;

        for (int i = 0; i < size; i++) {    //add fields not collected yet
            e = fields.elementAt(i);
            if (!tblFields.contains(e))
                tblFields.addElement(e);
        }
    }

    /**
     * Adds one field under its own table's key, creating the entry on first use, so copyToUniverse
     * later copies that table with only the collected fields.
     */
    private void addFieldEntry(JetUField field, Object[] objs) {
        if (JWLog.isTrace(4))
            JWLog.trace(4,
                    "    * adding JetUField..." + field.getResourceName());
        Object o = objs[TABFLD];
        if (o == null) {
            objs[TABFLD] = o = new Hashtable(1);
        }
        Hashtable tabFlds = (Hashtable) o;
        JetUTableView table = field.getTable();
        Vector tblFields = null;
        if (tabFlds.containsKey(table))    // if not first-time
            tblFields = (Vector) tabFlds.get(table);
        if (tblFields == null) {            //if first-time
            tblFields = new Vector(1);
            tabFlds.put(table, tblFields);
        }
        if (!tblFields.contains(field)) {    //add the field if not collected yet
            tblFields.addElement(field);
        }
    }

    /**
     * Appends O to the slot's Vector once, creating the Vector on first use; contains uses equals,
     * so an object equal to one already present is not added.
     */
    private void copy(Object O, Object[] objs, int index) {
        if (objs[index] == null) {
            objs[index] = new Vector(1);
        }
        if (!((Vector) objs[index]).contains(O))
            ((Vector) objs[index]).addElement(O);
    }
    
    /**
     * Maps a slot index to the class name used to filter children in findConflicts and
     * collectAddedObjects, by creating a throwaway instance of that class; TABFLD gives the table
     * view class.
     */
    private String resourceTypeName(int index) {
        JetObject resource = null;
        switch (index) {
            case TABFLD:
                resource = new JetUTableView();
                break;
            case PROCEDURE:
                resource = new JetUProcedure();
                break;
            case SQLFILE:
                resource = new JetUFileQuery();
                break;
            case USERDS:
                resource = new JetUUserDataSource();
                break;
            case PARAM:
                resource = new JetUParameter();
                break;
            case FORMULA:
                resource = new JetUFormula();
                break;
            case SUMMARY:
                resource = new JetUSummary();
                break;
            case QUERY:
                resource = new JetUQuery();
                break;
            case WHEREPORTION:
                resource = new JetUWherePortion();
                break;
            case HIERDS:
                resource = new JetUHierDataSource();
                break;
            case SECURITY:
                resource = new JetUAcl();
                break;
            default:
                break;
        }

        return resource.getClass().getName();

    }

    /**
     * Compares containers of one kind, tables, procedures, file queries or data sources, between
     * two data sources. ret[0] gets source containers that clash as a whole and ret[1] child nodes
     * of the remaining containers that clash. The sdsName database comes from the second universe
     * argument and the tdsName database from the first; if either is missing, both vectors come
     * back empty.
     */
    private Vector[] findConflicts(JetUUniverse source, JetUUniverse target, String sdsName, String tdsName, int index) {
        Vector[] ret = new Vector[2];
        ret[0] = new Vector(1);
        ret[1] = new Vector(1);
        JetUDatabase sDb = target.getDatabase(sdsName);
        JetUDatabase tDb = source.getDatabase(tdsName);

        String rescName = resourceTypeName(index);
        if (sDb == null || tDb == null) return ret;


        // Tables are listed with getExtChildren, other kinds with getChildren.
        Vector childA = index == TABFLD ? sDb.getExtChildren(rescName) : sDb.getChildren(rescName);
        Vector childB = index == TABFLD ? tDb.getExtChildren(rescName) : tDb.getChildren(rescName);

        for (int ii = 0; ii < childA.size(); ii++) {
            JetUResourceContainer cc = (JetUResourceContainer) childA.get(ii);
            String cname = cc.getResourceName();
            JetUResourceContainer cc1 = (JetUResourceContainer) JetUDBTreeNode.findNodeByName(childB, cname, cc.getClass().getName());
            // A container clashes when the target has one of the same name and class that differs
            // under the current mode, or when findNodeByName on childB finds none but the target
            // still holds a container of that name and class.
            if (cc1 != null && !isSameResource(cc, cc1)) {
                ret[0].addElement(cc);
            } else if (cc1 == null && tDb.getContainerNodeByName(cname, cc.getClass()) != null) {
                ret[0].addElement(cc);
            } else {
                // Otherwise each child is checked: it clashes when the matching target container
                // has a same-named child that differs, or when no such child exists but the target
                // data source holds any resource with that name. Procedure parameters are never
                // reported, so a field AMOUNT rejected by isSimilar lands in ret[1] while its
                // table does not.
                Vector ccComponents = cc.getChildren();
                Vector cc1Components = null;
                if (cc1 != null) {
                    cc1Components = cc1.getChildren();
                }
                for (int jj = 0; jj < ccComponents.size(); jj++) {
                    if (ccComponents.get(jj) instanceof JetUDBTreeNode) {
                        JetUDBTreeNode nn = (JetUDBTreeNode) ccComponents.get(jj);
                        JetUDBTreeNode nn1 = null;
                        if (cc1 != null) {
                            nn1 = JetUDBTreeNode.findNodeByName(cc1Components, nn.getResourceName());
                        }
                        if (!(((Object) nn) instanceof JetUProcParameter)) {
                            if ((cc1 != null && nn1 != null && (isStrickCheck() ? !equal(nn, nn1) : !nn.isSimilar(nn1)))
                                    || (nn1 == null && tDb.getResourceByName(nn.getResourceName()) != null)) {
                                ret[1].addElement(nn);
                            }
                        }
                    }
                }
            }

        }
        return ret;
    }


    //find the objects of the given type that need merging, index means the resource type.
    private Vector collectAddedObjects(JetUUniverse source, JetUUniverse target, String sdsName, String tdsName, int index) {
        // Compares entities of one kind between two data sources and returns the source entities
        // that clash. Parameters are compared across whole universes, getParametersOfUniverse of
        // the second argument against the first, and are the only kind still examined when the
        // target data source is missing.
        Vector ret = new Vector(1);
        JetUDatabase sDb = target.getDatabase(sdsName);
        JetUDatabase tDb = source.getDatabase(tdsName);
        if (sDb == null || (tDb == null && index != PARAM)) return ret;

        String rescName = resourceTypeName(index);

        Vector childA = index == PARAM ? DesignerWrapAPI.getParametersOfUniverse(target) : sDb.getChildren(rescName);
        Vector childB = null;
        // Queries fall back to demand queries when a side has no plain queries, for each side
        // separately.
        if (index == QUERY && (childA == null || childA.size() == 0)) {
            childA = sDb.getChildren(JetUDemandQuery.class.getName());
        }

        if (index != PARAM) {
            if (tDb != null)
                childB = tDb.getChildren(rescName);
        } else
            childB = DesignerWrapAPI.getParametersOfUniverse(source);

        if (index == QUERY && (childB == null || childB.size() == 0)) {
            childB = tDb == null ? null : tDb.getChildren(JetUDemandQuery.class.getName());
        }

        for (int ii = 0; ii < childA.size(); ii++) {
            JetUDBTreeNode dbn0 = (JetUDBTreeNode) childA.get(ii);
            String dbn0Name = dbn0.getResourceName();
            JetUDBTreeNode dbn1 = index == PARAM ? JetUDBTreeNode.findNodeByName(childB, dbn0Name) : (tDb == null ? null : JetUDBTreeNode.findNodeByName(childB, dbn0Name));

            // An entity clashes when the target has no node of that kind and name but another
            // resource with that name, or has one that differs under the current mode. For example
            // a source formula TOTAL against a target summary TOTAL clashes through the first
            // test.
            if (tDb != null && ((dbn1 == null && tDb.getResourceByName(dbn0Name) != null) ||
                    (dbn1 != null && (isStrickCheck() ? !equal(dbn0, dbn1) :
                            (dbn0 instanceof JetUResourceEntity) ? !dbn0.isSimilar((JetUResourceEntity) dbn1) :
                                    !dbn0.isSimilar(dbn1))))) {
                ret.addElement(dbn0);
            } else if (dbn0 instanceof JetUParameter && dbn1 != null &&
                    source.getAnyResourceByName(dbn0Name) != null &&
                    !dbn1.getDatabase().getResourceName().equals(dbn0.getDatabase().getResourceName())) {
                // A parameter found in both universes under differently named data sources is
                // reported as well; this is the only test that can match when the target data
                // source is missing, as in importTable.
                ret.addElement(dbn0);
            }
        }
        return ret;
    }

    /**
     * Compares whole containers with isEqual in strict mode and isSimilar otherwise.
     */
    private boolean isSameResource(JetUResourceContainer source, JetUResourceContainer target) {
        boolean isSame = false;
        if (isStrickCheck()) {
            isSame = (source).isEqual(target);
        } else {
            isSame = (source).isSimilar(target);
        }
        return isSame;
    }

    /**
     * Validates a candidate data source name and discards the message.
     */
    public boolean dsNameValid(String dsName) {
        StringBuffer strBuf = new StringBuffer();
        return IsNameValid(dsName, strBuf);
    }

    /**
     * Rejects an empty name or 'Default' in any letter case, then a name already used in
     * targetUniverse, appending the matching message to msg. targetUniverse is assigned only in
     * checkImpAndFix's rename branch, so that branch must have run first.
     */
    public boolean IsNameValid(String dsName, StringBuffer msg) {
        if (dsName.equals("") || dsName.equalsIgnoreCase("Default")) {
            msg.append(JDesgResource.getMessage("CAT_12", dsName));
            return false;
        }

        boolean exist = targetUniverse.IsDataSourceNameExist(dsName);
        if (exist)
            msg.append(JDesgResource.getMessage("CAT_DS_EXIST", dsName));

        return !exist;
    }

    /**
     * True only in strict mode; tolerant and no-check both give false.
     */
    public static boolean isStrickCheck() {
        return importMode == MERGESTRICTCHECK;
    }

}
