/*
 * Keeps an XML document of saved catalog location entries for databases, queries, formulas and
 * join paths, and on load prunes entries that no longer fit the current universe. The string
 * constructor parses the XML through ParseXML and then calls removeStaleEntries, which looks each
 * Database element up in DataInfo's current universe and compares its Formula, Query and
 * DemandQuery entries with the live formulas and queries. The two helper checks compare saved
 * QueryTable or BVTable names with the mapping names of the query's current tables. The
 * no-argument constructor instead starts an empty document.
 */
package com.mirevo.designer.options.mementoui;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.util.JWLog;

import guitools.util.ParseXML;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQuery;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlTable;

public class CatalogLocationConfig extends ParseXML {
    /**
     * Root element name, used only when an empty document is built.
     */
    private String rootTagName = "CatalogUI";

    /**
     * Element and attribute names that must match the saved XML; the TYPE, DATABASETYPE, QUERYTYPE
     * and BVTYPE attributes link an entry to its owning database, query or join path.
     */
    protected String DATABASE = "Database";
    protected String QUERY = "Query";
    protected String FORMULA = "Formula";
    protected String QUERYTABLE = "QueryTable";
    protected String NAME = "name";
    protected String TYPE = "type";
    protected String DATABASETYPE = "databaseType";
    protected String QUERYTYPE = "queryType";
    protected String X = "x";
    protected String Y = "y";
    protected String WIDTH = "width";
    protected String HEIGHT = "height";
    protected String SPANEHEIGHT = "spaneHeight";
    protected String TEXTPANEHEIGHT = "textPaneHeight";
    protected String FIELDPANEWIDTH = "fieldPaneWidth";
    protected String FUNCTIONPANEWIDTH = "functionPaneWidth";
    protected String DEMANDQUERY = "DemandQuery";
    protected String BVJOINPATH = "BVJoinPath";
    protected String BVTYPE = "bvType";
    protected String BVTABLE = "BVTable";
    protected String JOINPATHWIDTH = "joinPathWidth";
    protected String PATHHEIGHT = "pathHeight";
    protected String ISSHOW = "isShow";

    public CatalogLocationConfig(String xml) {
        super(xml);

        // Pruning runs right after parsing, so DataInfo's current universe has to be available
        // when this constructor is called.
        removeStaleEntries();
    }

    public CatalogLocationConfig() {
        // Creates a document holding only the root element; on a DOMException doc is left as it
        // was and the error is only traced at level 4.
        DOMImplementation impl = this.getBuilder().getDOMImplementation();
        try {
            this.doc = impl.createDocument(null, this.rootTagName, null);
        } catch (DOMException de) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, de);
        }
    }

    // Drops saved layout entries whose database, formula, query or business view no longer matches the current catalog.
    private void removeStaleEntries() {
        // A failed parse leaves no document, so there is nothing to prune.
        if (doc == null) return;
        NodeList Dbnodes = doc.getElementsByTagName(this.DATABASE);
        if (Dbnodes == null) return;
        for (int k = 0; k < Dbnodes.getLength(); k++) {
            Element DbElement = (Element) Dbnodes.item(k);

            JetUDatabase Dbcur = DataInfo.getCurUniverse().getDatabase(DbElement.getAttribute(NAME));
            // A database missing from the universe loses its element and the method returns at
            // once, so later Database elements are not checked in this pass. The removal is made
            // on the root, so the Database element must be a direct child of it.
            if (Dbcur == null) {
                doc.getDocumentElement().removeChild(DbElement);
                return;
            }
            // Resource names of the database's live formulas, used for the membership test below.
            Vector formulas = Dbcur.getFormulas();
            Vector formula = new Vector();
            for (int i = 0; i < formulas.size(); i++)
                formula.addElement(((JetUFormula) formulas.get(i)).getResourceName());
            // The tag search covers the whole document, so the TYPE attribute narrows it to
            // formulas saved under this database.
            NodeList formuanodes = doc.getElementsByTagName(this.FORMULA);
            for (int m = 0; m < formuanodes.getLength(); m++) {
                Element formuaElement = (Element) formuanodes.item(m);
                if (formuaElement.getAttribute(this.TYPE).equals(DbElement.getAttribute(this.NAME)))
                    if (!formula.contains(formuaElement.getAttribute(this.NAME)))
                        DbElement.removeChild(formuaElement);
            }

            Vector queries = Dbcur.getQueries();
            Vector queryName = new Vector();
            for (int i = 0; i < queries.size(); i++)
                queryName.addElement(((JetUQuery) queries.get(i)).getResourceName());
            NodeList queryNodes = doc.getElementsByTagName(this.QUERY);
            // Stale queries are gathered first and removed after the scan, because removing while
            // walking the live NodeList would shift the items that follow.
            Vector removequeryElement = new Vector();
            for (int i = 0; i < queryNodes.getLength(); i++) {
                Element queueEelement = (Element) queryNodes.item(i);
                // A query is stale when its name is gone from the database or when its saved
                // tables differ from its current ones; the || short-circuit runs the table check
                // only for names that still exist, where the lookup inside it can find the query.
                if (queueEelement.getAttribute(this.TYPE).equals(DbElement.getAttribute(this.NAME)))
                    if (!queryName.contains(queueEelement.getAttribute(this.NAME)) || !hasMatchingQueryTables(Dbcur, queueEelement)) {
                        removequeryElement.addElement(queueEelement);
                    }
            }
            for (int i = 0; i < removequeryElement.size(); i++)
                DbElement.removeChild((Element) removequeryElement.get(i));

            // A DemandQuery entry of this database is tested once for each BVJoinPath element that
            // has the same database and a queryType equal to the entry's name; an entry with no
            // such join path is kept.
            NodeList demandQueryNodes = doc.getElementsByTagName(this.DEMANDQUERY);
            Vector removeDemandQueryElement = new Vector();
            for (int i = 0; i < demandQueryNodes.getLength(); i++) {
                Element demandQueryElement = (Element) demandQueryNodes.item(i);
                if (demandQueryElement.getAttribute(this.TYPE).equals(DbElement.getAttribute(this.NAME))) {
                    NodeList bvJoinPathNodes = doc.getElementsByTagName(this.BVJOINPATH);
                    for (int m = 0; m < bvJoinPathNodes.getLength(); m++) {
                        Element bvJoinPathElement = (Element) bvJoinPathNodes.item(m);
                        if (bvJoinPathElement.getAttribute(this.DATABASETYPE).equals(DbElement.getAttribute(this.NAME))) {
                            if (bvJoinPathElement.getAttribute(this.QUERYTYPE).equals(demandQueryElement.getAttribute(this.NAME))) {
                                if (!queryName.contains(demandQueryElement.getAttribute(this.NAME)) || !hasMatchingBVTables(Dbcur, demandQueryElement, bvJoinPathElement)) {
                                    // One element is added only once even when several join
                                    // paths match it.
                                    if (!removeDemandQueryElement.contains(demandQueryElement))
                                        removeDemandQueryElement.addElement(demandQueryElement);
                                }
                            }
                        }
                    }
                }
            }
            // Removal waits until the scan is over, for the same live-list reason as the queries.
            for (int i = 0; i < removeDemandQueryElement.size(); i++)
                DbElement.removeChild((Node) removeDemandQueryElement.elementAt(i));
        }
    }

    /**
     * Returns true only when the BVTable names saved for this database, join path and query have
     * the same count as the query's current tables and each saved name is among their mapping
     * names. Example: live tables A and B with saved A and B gives true; saved A alone, or A and
     * C, gives false.
     */
    private boolean hasMatchingBVTables(JetUDatabase Database, Element queryElement, Element bvJoinPathElement) {
        boolean isRightTabeList = true;
        // The query lookup is not null-checked; the caller reaches this only after confirming the
        // query name exists in the database.
        PsqlQuery cur = Database.GetQueryByResourceName(queryElement.getAttribute(this.NAME)).getPsqlQuery();
        Vector ts = new Vector();
        for (int j = 0; j < cur.getPsqlTablesVector().size(); j++)
            ts.addElement(((PsqlTable) cur.getPsqlTablesVector().get(j)).getMappingName());
        NodeList bvtableNodes = doc.getElementsByTagName(this.BVTABLE);
        Vector bvt = new Vector();
        for (int m = 0; m < bvtableNodes.getLength(); m++) {
            Element bvtableElement = (Element) bvtableNodes.item(m);
            // Three attribute filters narrow the document-wide BVTable list to this database, this
            // join path's name and this query.
            if (bvtableElement.getAttribute(this.DATABASETYPE).equals(Database.name.get()))
                if (bvtableElement.getAttribute(this.BVTYPE).equals(bvJoinPathElement.getAttribute(this.NAME)))
                    if (bvtableElement.getAttribute(this.QUERYTYPE).equals(queryElement.getAttribute(this.NAME))) {
                        bvt.addElement(bvtableElement.getAttribute(this.NAME));
                    }
        }
        // A count mismatch fails at once; with equal counts, the first saved name that is not live
        // ends the loop with false.
        if (ts.size() == bvt.size()) {
            for (int i = 0; i < bvt.size(); i++)
                if (!ts.contains(bvt.get(i).toString())) {
                    isRightTabeList = false;
                    break;
                }
        } else {
            isRightTabeList = false;
        }

        return isRightTabeList;
    }

    /**
     * Same test as hasMatchingBVTables, but on QueryTable entries filtered only by database and
     * query. Example: live tables Orders and Items with saved Orders and Items gives true; saved
     * Orders alone, or Orders and Stock, gives false.
     */
    private boolean hasMatchingQueryTables(JetUDatabase Database, Element queryElement) {
        boolean isRightType = true;
        PsqlQuery cur = Database.GetQueryByResourceName(queryElement.getAttribute(this.NAME)).getPsqlQuery();
        Vector ts = new Vector();
        for (int j = 0; j < cur.getPsqlTablesVector().size(); j++)
            ts.addElement(((PsqlTable) cur.getPsqlTablesVector().get(j)).getMappingName());
        // collect the QueryTable names saved for this query
        NodeList tableNodes = doc.getElementsByTagName(this.QUERYTABLE);
        Vector bvt = new Vector();
        for (int m = 0; m < tableNodes.getLength(); m++) {
            Element tableElement = (Element) tableNodes.item(m);
            if (tableElement.getAttribute(this.DATABASETYPE).equals(Database.name.get()))
                if (tableElement.getAttribute(this.QUERYTYPE).equals(queryElement.getAttribute(this.NAME))) {
                    bvt.addElement(tableElement.getAttribute(this.NAME));
                }
        }
        if (ts.size() == bvt.size()) {
            for (int i = 0; i < bvt.size(); i++)
                if (!ts.contains(bvt.get(i).toString())) {
                    isRightType = false;
                    break;
                }
        } else {
            isRightType = false;
        }

        return isRightType;
    }
}
