/*
 * Keeps the window and table layouts of the query, formula and join path editors in an XML
 * document, grouped by database name, and writes that document to a file on save(). Loading scans
 * the document for each element kind and fills hashtables. These map a database name to its
 * element or to vectors of its entries, and map keys joined with "_" to vectors of tables and
 * paths. The vectors hold the same Element objects as the document, so an attribute changed
 * through a vector changes the document too. Save methods edit the document and then call
 * loadDatabaseElements so the maps see new elements. Getters read the maps and fall back to fixed
 * layouts when nothing is stored.
 */
package com.mirevo.designer.options.mementoui;

import com.mirevo.designer.convert.tools.DataInfo;

import guitools.toolkit.JDebug;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CatalogLocation extends CatalogLocationConfig implements ICatalogUI {
    /**
     * Maps a database name to its DATABASE element. Save and delete methods use this element as
     * the parent when they add or remove children.
     */
    private Hashtable databases = new Hashtable();
    /**
     * Maps a database name to a Vector of QUERY elements. Entries are matched by their TYPE
     * attribute, not by where they sit in the tree.
     */
    private Hashtable queries = new Hashtable();
    /**
     * Maps a key "database_query", such as "Sales_Q1", to a Vector of QUERYTABLE elements whose
     * DATABASETYPE and QUERYTYPE match those two names.
     */
    private Hashtable queryTables = new Hashtable();
    /**
     * Maps a database name to a Vector of FORMULA elements whose TYPE equals that name.
     */
    private Hashtable formulas = new Hashtable();

    /**
     * Maps a database name to a Vector of DEMANDQUERY elements whose TYPE equals that name.
     */
    private Hashtable demandQueries = new Hashtable();
    /**
     * Maps a key "database_demandQuery" to a Vector of BVJOINPATH elements matched on DATABASETYPE
     * and QUERYTYPE.
     */
    private Hashtable joinPaths = new Hashtable();
    /**
     * Maps a key "database_demandQuery_path", such as "Sales_Q1_P1", to a Vector of BVTABLE
     * elements that also match BVTYPE against the path name.
     */
    private Hashtable joinPathTables = new Hashtable();

    /**
     * Target file of save(). It is built once per object from the current universe's file path, so
     * it is independent of the path given to the second constructor.
     */
    private String blName = DataInfo.getCurUniverse().getFilePath() + "catalogUIConfig.xml";

    /**
     * Field initializers run before this body, so the hashtables already exist when initialize
     * fills them.
     */
    public CatalogLocation() {
        initialize();
    }

    /**
     * The path goes to the inherited configuration, and the maps are then filled from its doc, as
     * in the no-argument constructor.
     */
    public CatalogLocation(String path) {
        super(path);
        initialize();
    }

    // Updates the stored layout of an existing formula editor entry.
    private void updateJoinPath(String type, String name, FUIInfo info) {
        // Works on the formulas map. There is no break, so every FORMULA entry with that name gets
        // all eight attributes rewritten, NAME included. No reload follows because the vector and
        // the document share these elements.
        Vector vec = (Vector) formulas.get(type);
        if (vec == null) {
            return;
        }
        for (int i = 0; i < vec.size(); i++) {
            Element element = (Element) vec.get(i);
            if (element.getAttribute(NAME).equals(name)) {
                element.setAttribute(NAME, info.name);
                element.setAttribute(X, String.valueOf(info.x));
                element.setAttribute(Y, String.valueOf(info.y));
                element.setAttribute(WIDTH, String.valueOf(info.width));
                element.setAttribute(HEIGHT, String.valueOf(info.height));
                element.setAttribute(TEXTPANEHEIGHT, String.valueOf(info.textPaneHeight));
                element.setAttribute(FIELDPANEWIDTH, String.valueOf(info.fieldsPaneWidth));
                element.setAttribute(FUNCTIONPANEWIDTH, String.valueOf(info.funtionsPaneWidth));
            }
        }
    }

    /**
     * Any exception while reading the document is only logged through JDebug.WARNING. The maps
     * keep whatever entries were added before the failure.
     */
    private void initialize() {
        try {
            loadDatabases();
        } catch (Exception e) {
            JDebug.WARNING(e);
        }
    }

    private void loadDatabases() {
        loadDatabaseElements();
    }

    /**
     * Rebuilds every map from the whole document and is called again after each structural change.
     * Existing entries are overwritten by key; nothing is cleared first. Each database rescans all
     * elements of every kind, so the cost grows with the number of databases times the number of
     * elements.
     */
    private void loadDatabaseElements() {
        NodeList databaseList = doc.getElementsByTagName(DATABASE);

        if (databaseList == null) {
            return;
        }
        for (int i = 0; i < databaseList.getLength(); i++) {
            Element databaseEl = (Element) databaseList.item(i);
            //load query
            NodeList queriesList = doc.getElementsByTagName(QUERY);
            Vector queryVec = new Vector();
            for(int j=0; j < queriesList.getLength(); j++){
                Element queryEl = (Element) queriesList.item(j);
                // For example, a database NAME of "Sales" collects every QUERY whose TYPE is
                // "Sales".
                if(queryEl.getAttribute(TYPE).equals(databaseEl.getAttribute(NAME))){
                    queryVec.addElement(queryEl);
                    //load query table
                    Vector queryTableVec = new Vector();
                    NodeList queryTablesList = doc.getElementsByTagName(QUERYTABLE);
                    for(int k=0; k < queryTablesList.getLength(); k++){
                        Element queryTableEl = (Element)queryTablesList.item(k);
                        if(queryTableEl.getAttribute(DATABASETYPE).equals(
                                databaseEl.getAttribute(NAME)) && queryTableEl.getAttribute(QUERYTYPE).equals(queryEl.getAttribute(NAME)) )
                            queryTableVec.addElement(queryTableEl);
                    }
                    // The key joins the database and query names with "_": "Sales" and "Q1" give
                    // "Sales_Q1". getTableLocationInfo builds the same key.
                    queryTables.put( databaseEl.getAttribute(NAME)+ "_"+queryEl.getAttribute(NAME), queryTableVec);
                }
            }
            // Every database gets an entry here, even an empty Vector. After a new database
            // element is added and reloaded, the null checks in the save methods therefore pass.
            queries.put(databaseEl.getAttribute(NAME), queryVec);
            //load formula
            NodeList formulasList = doc.getElementsByTagName(FORMULA);
            Vector formulaVec = new Vector();
            for(int j=0; j < formulasList.getLength(); j++){
                Element formulaEl = (Element) formulasList.item(j);
                // Formulas have no tables, so a single match on TYPE is enough.
                if(formulaEl.getAttribute(TYPE).equals(databaseEl.getAttribute(NAME))){
                    formulaVec.addElement(formulaEl);
                }
            }
            formulas.put(databaseEl.getAttribute(NAME) ,formulaVec);
            //load BQ
            NodeList demandQueriesList = doc.getElementsByTagName(DEMANDQUERY);
            Vector demandQueryVec = new Vector();
            for(int j=0; j < demandQueriesList.getLength(); j++){
                Element demandQueryEl = (Element) demandQueriesList.item(j);
                if(demandQueryEl.getAttribute(TYPE).equals(databaseEl.getAttribute(NAME))){
                    demandQueryVec.addElement(demandQueryEl);
                    //load BV JoinPath
                    Vector joinPathsVec = new Vector();
                    NodeList joinPathsList = doc.getElementsByTagName(BVJOINPATH);
                    for(int k=0; k < joinPathsList.getLength(); k++){
                        Element joinPathEl = (Element) joinPathsList.item(k);
                        if(joinPathEl.getAttribute(DATABASETYPE).equals(
                                databaseEl.getAttribute(NAME)) && joinPathEl.getAttribute(QUERYTYPE).equals(demandQueryEl.getAttribute(NAME)) ){
                            joinPathsVec.addElement(joinPathEl);

                            //load BV table
                            Vector BVTableVec = new Vector();
                            // A BV table must match all three names: database, demand query and
                            // join path.
                            NodeList BVTablesList = doc.getElementsByTagName(BVTABLE);
                            for(int m=0; m < BVTablesList.getLength(); m++){
                                Element BVTableEl = (Element)BVTablesList.item(m);
                                if(BVTableEl.getAttribute(DATABASETYPE).equals(
                                        databaseEl.getAttribute(NAME)) && BVTableEl.getAttribute(QUERYTYPE).equals(demandQueryEl.getAttribute(NAME)) &&
                                        BVTableEl.getAttribute(BVTYPE).equals(joinPathEl.getAttribute(NAME)))
                                    BVTableVec.addElement(BVTableEl);
                            }
                            // The three-part key, such as "Sales_Q1_P1", is rebuilt the same way
                            // by getBVTableLocationInfo and renameBV.
                            joinPathTables.put(databaseEl.getAttribute(NAME)+ "_"+demandQueryEl.getAttribute(NAME) + "_"
                                    + joinPathEl.getAttribute(NAME), BVTableVec);

                        }
                    }
                    // One entry is stored per matching demand query, even when it has no paths.
                    joinPaths.put(databaseEl.getAttribute(NAME)+ "_"+demandQueryEl.getAttribute(NAME) ,joinPathsVec);
                }
            }
            demandQueries.put(databaseEl.getAttribute(NAME), demandQueryVec);
            //add database
            databases.put(databaseEl.getAttribute(NAME), databaseEl);
        }
    }

    @Override
    public void save() {
        // Writes the document to blName through the inherited saveXML. The other methods change
        // only the in-memory document, so their changes reach the file only when this runs.
        saveXML(blName);
    }

    @Override
    public void saveQuery(String dbType, String name, QUIInfo info) {

        // A missing database gets a new DATABASE element at the document root. The reload then
        // gives it empty vectors, so the branch below runs.
        if (databases.get(dbType) == null) {
            Element databaseEl = doc.createElement(DATABASE);
            databaseEl.setAttribute(NAME, dbType);
            doc.getDocumentElement().appendChild(databaseEl);
            loadDatabaseElements();
        }
        if (queries.get(dbType) != null) {
            Element databaseEl = (Element) databases.get(dbType);
            Vector qeuriesVec = (Vector) queries.get(dbType);
            // An existing query with the same name is taken out of the document before a fresh one
            // is built. Only the first match is removed, and the nested tables go with it.
            for (int i = 0; i < qeuriesVec.size(); i++) {
                Element query = (Element) qeuriesVec.get(i);
                if (query.getAttribute(NAME).equals(name)) {
                    queries.remove(name);
                    databaseEl.removeChild(query);
                    break;
                }
            }
            // The new element stores info.name, which may differ from name. Its tables are nested
            // under it but are found again on load through their DATABASETYPE and QUERYTYPE
            // attributes.
            Element queryEl = doc.createElement(QUERY);
            queryEl.setAttribute(TYPE, dbType);
            queryEl.setAttribute(NAME, info.name);
            queryEl.setAttribute(X, String.valueOf(info.x));
            queryEl.setAttribute(Y, String.valueOf(info.y));
            queryEl.setAttribute(WIDTH, String.valueOf(info.width));
            queryEl.setAttribute(HEIGHT, String.valueOf(info.height));
            queryEl.setAttribute(SPANEHEIGHT, String.valueOf(info.spaneHeiht));

            for(int j=0; j < info.tableInfo.size(); j++){
                TableLocationInfo tableInfo = (TableLocationInfo)info.tableInfo.get(j);
                Element tableEl = doc.createElement(QUERYTABLE);
                // No ISSHOW attribute is written for query tables, so getTableLocationInfo reads
                // isShow as false for them.
                tableEl.setAttribute(DATABASETYPE, dbType);
                tableEl.setAttribute(QUERYTYPE, info.name);
                tableEl.setAttribute(NAME, tableInfo.name);
                tableEl.setAttribute(X, String.valueOf(tableInfo.x));
                tableEl.setAttribute(Y, String.valueOf(tableInfo.y));
                tableEl.setAttribute(WIDTH, String.valueOf(tableInfo.width));
                tableEl.setAttribute(HEIGHT, String.valueOf(tableInfo.height));
                queryEl.appendChild(tableEl);
            }
            databaseEl.appendChild(queryEl);
            // The reload puts the new element into queries and its tables under
            // "database_info.name" in queryTables.
            loadDatabaseElements();
        }
    }

    @Override
    public void saveFormulaEditor(String dbType, String name, FUIInfo info) {

        if (databases.get(dbType) == null) {
            Element databaseEl = doc.createElement(DATABASE);
            databaseEl.setAttribute(NAME, dbType);
            doc.getDocumentElement().appendChild(databaseEl);
            loadDatabaseElements();
        }
        // A database that already existed keeps its vector, so this check only skips work when
        // loading failed for it.
        if (formulas.get(dbType) != null) {
            Vector vec = (Vector) formulas.get(dbType);
            Vector names = new Vector();
            for(int i=0;i < vec.size(); i++)
                names.addElement(((Element)vec.get(i)).getAttribute(NAME));
            // An existing name is updated in place and needs no reload, since map and document
            // share elements. Only a new name adds an element and reloads.
            if(names.contains(name)){
                updateJoinPath(dbType, name, info);
            }
            else{
            Element databaseEl = (Element) databases.get(dbType);
            Element formulaEl = doc.createElement(FORMULA);
            formulaEl.setAttribute(TYPE, dbType);
            formulaEl.setAttribute(NAME, info.name);
            formulaEl.setAttribute(X, String.valueOf(info.x));
            formulaEl.setAttribute(Y, String.valueOf(info.y));
            formulaEl.setAttribute(WIDTH, String.valueOf(info.width));
            formulaEl.setAttribute(HEIGHT, String.valueOf(info.height));
            formulaEl.setAttribute(TEXTPANEHEIGHT, String.valueOf(info.textPaneHeight));
            formulaEl.setAttribute(FIELDPANEWIDTH, String.valueOf(info.fieldsPaneWidth));
            formulaEl.setAttribute(FUNCTIONPANEWIDTH, String.valueOf(info.funtionsPaneWidth));
            // The new FORMULA is appended directly under the database element; loading finds it by
            // its TYPE attribute.
            databaseEl.appendChild(formulaEl);
            loadDatabaseElements();
            }
        }
    }

    @Override
    public void saveBVJoinPathEditor(String dbType, String queryName, String pathName, BLUIInfo info) {
        if (databases.get(dbType) == null) {
            Element databaseEl = doc.createElement(DATABASE);
            databaseEl.setAttribute(NAME, dbType);
            doc.getDocumentElement().appendChild(databaseEl);
            loadDatabaseElements();
        }
        if (demandQueries.get(dbType) != null) {
            Vector demandQueriesVec = (Vector) demandQueries.get(dbType);
            Element databaseEl = (Element) databases.get(dbType);
            for (int i = 0; i < demandQueriesVec.size(); i++) {
                Element demandQuery = (Element) demandQueriesVec.elementAt(i);
                // Only the first demand query named queryName is removed, together with every join
                // path and table nested under it.
                if (demandQuery.getAttribute(NAME).equals(queryName)) {
                    demandQueries.remove(queryName);
                    databaseEl.removeChild(demandQuery);
                    break;
                }
            }
            // The replacement holds only this one path. After the reload, paths that were stored
            // only inside the removed element are gone.
            Element demandQueryEl = doc.createElement(DEMANDQUERY);
            demandQueryEl.setAttribute(NAME, queryName);
            demandQueryEl.setAttribute(TYPE, dbType);
            Element pathEl = doc.createElement(BVJOINPATH);
            pathEl.setAttribute(NAME, pathName);
            pathEl.setAttribute(DATABASETYPE, dbType);
            pathEl.setAttribute(QUERYTYPE, queryName);
            pathEl.setAttribute(X, String.valueOf(info.x));
            pathEl.setAttribute(Y, String.valueOf(info.y));
            pathEl.setAttribute(WIDTH, String.valueOf(info.width));
            pathEl.setAttribute(HEIGHT, String.valueOf(info.height));
            pathEl.setAttribute(JOINPATHWIDTH, String.valueOf(info.joinPathWidth));
            pathEl.setAttribute(PATHHEIGHT, String.valueOf(info.pathHeight));

            for(int j=0; j < info.tableInfo.size(); j++){
                TableLocationInfo tableInfo = (TableLocationInfo)info.tableInfo.get(j);
                Element tableEl = doc.createElement(BVTABLE);
                tableEl.setAttribute(DATABASETYPE, dbType);
                tableEl.setAttribute(QUERYTYPE, queryName);
                tableEl.setAttribute(BVTYPE, pathName);
                tableEl.setAttribute(NAME, tableInfo.name);
                tableEl.setAttribute(X, String.valueOf(tableInfo.x));
                tableEl.setAttribute(Y, String.valueOf(tableInfo.y));
                tableEl.setAttribute(WIDTH, String.valueOf(tableInfo.width));
                tableEl.setAttribute(HEIGHT, String.valueOf(tableInfo.height));
                // BV tables store ISSHOW, which getBVTableLocationInfo reads back.
                tableEl.setAttribute(ISSHOW, String.valueOf(tableInfo.isShow));
                pathEl.appendChild(tableEl);
            }

            demandQueryEl.appendChild(pathEl);
            databaseEl.appendChild(demandQueryEl);
            // The reload fills demandQueries, joinPaths and joinPathTables with the new elements.
            loadDatabaseElements();
        }
    }

    @Override
    public void renameQuery(String dbType, String oldName, String newName) {
        // Renames the shared elements in place. Every query named oldName is renamed, not only the
        // first.
        Vector qeuriesVec = (Vector) queries.get(dbType);
        if (qeuriesVec == null) {
            return;
        }
        for (int i = 0; i < qeuriesVec.size(); i++) {
            Element queryEl = (Element) qeuriesVec.get(i);
            if (queryEl.getAttribute(NAME).equals(oldName)) {
                queryEl.setAttribute(NAME, newName);

                 //Change Query Table Name
                Vector queryTableVec = (Vector) queryTables.get(dbType+"_"+oldName);
                if(queryTableVec != null){
                for(int k=0; k < queryTableVec.size(); k++){
                    Element queryTableEl = (Element)queryTableVec.elementAt(k);
                    if(queryTableEl.getAttribute(QUERYTYPE).equals(oldName))
                        queryTableEl.setAttribute(QUERYTYPE, newName);

                }
                }

            }
        }
    }

    @Override
    public void renameFormula(String dbType, String oldName, String newName) {
        // Only the first formula named oldName is renamed. getFormulaLocationInfo finds it under
        // newName at once, because the vector holds the same element.
        Vector vec = (Vector) formulas.get(dbType);
        if (vec == null) {
            return;
        }
        for (int i = 0; i < vec.size(); i++) {
            Element element = (Element) vec.get(i);
            if (element.getAttribute(NAME).equals(oldName)) {
                element.setAttribute(NAME, newName);
                break;
            }
        }
    }

    @Override
    public void deleteFormula(String dbType, String name){

        // Removes the first match from both the document and the vector. A missing database or
        // name leaves everything unchanged.
        Vector formulaVec = (Vector) formulas.get(dbType);
         if(formulaVec == null)
            return;
        for(int i = 0; i < formulaVec.size(); i++){
            Element formulaEl = (Element)formulaVec.get(i);
            if(formulaEl.getAttribute(NAME).equals(name)){
                Element databaseEl = (Element) databases.get(dbType);
                databaseEl.removeChild(formulaEl);
                formulaVec.removeElementAt(i);
                formulas.put(dbType, formulaVec);
                break;
            }
        }
    }

    @Override
    public void deleteQuery(String dbType, String name){
        // Drops the query element, its vector entry and its "database_name" table entry. The
        // element's nested tables leave the document with it.
        Vector vec = (Vector) queries.get(dbType);
        if(vec == null) {
            return;
        }
        for(int i=0; i < vec.size(); i++){
            Element queryEl = (Element)vec.get(i);
            if(queryEl.getAttribute(NAME).equals(name)){
                Element databaseEl = (Element) databases.get(dbType);
                databaseEl.removeChild(queryEl);
                vec.removeElementAt(i);
                queryTables.remove(dbType + "_" + queryEl.getAttribute(NAME));
                break;
            }
        }

    }

    @Override
    public FUIInfo getFormulaLocationInfo(String dbType, String name) {
        // Returns stored values when a formula named name exists. A stored entry with an empty
        // attribute leaves that field as a new FUIInfo has it. An unknown database or name gives
        // the fixed layout below.
        boolean flag = false;
        FUIInfo formulaInfo = new FUIInfo();
        Vector vec = (Vector) formulas.get(dbType);
        if (vec != null) {
            // element is the matched entry only when flag is set. Otherwise it is the last one
            // checked and is not read.
            Element element = null;
            for (int i = 0; i < vec.size(); i++) {
                element = (Element) vec.get(i);
                if (element.getAttribute(NAME).equals(name)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (!element.getAttribute(NAME).equals("")) {
                    formulaInfo.name = element.getAttribute(NAME);
                }
                if (!element.getAttribute(X).equals("")) {
                    // Any non-empty value must parse as an int, or a NumberFormatException reaches
                    // the caller.
                    formulaInfo.x = Integer.parseInt(element.getAttribute(X));
                }
                if (!element.getAttribute(Y).equals("")) {
                    formulaInfo.y = Integer.parseInt(element.getAttribute(Y));
                }
                if (!element.getAttribute(WIDTH).equals("")) {
                    formulaInfo.width = Integer.parseInt(element.getAttribute(WIDTH));
                }
                if (!element.getAttribute(HEIGHT).equals("")) {
                    formulaInfo.height = Integer.parseInt(element.getAttribute(HEIGHT));
                }
                if (!element.getAttribute(TEXTPANEHEIGHT).equals("")) {
                    formulaInfo.textPaneHeight = Integer.parseInt(element.getAttribute(TEXTPANEHEIGHT));
                }
                if (!element.getAttribute(FIELDPANEWIDTH).equals("")) {
                    formulaInfo.fieldsPaneWidth = Integer.parseInt(element.getAttribute(FIELDPANEWIDTH));
                }
                if (!element.getAttribute(FUNCTIONPANEWIDTH).equals("")) {
                    formulaInfo.funtionsPaneWidth = Integer.parseInt(element.getAttribute(FUNCTIONPANEWIDTH));
                }
                return formulaInfo;
            } else {
                // This is the fallback for a known database without this formula. It uses the same
                // numbers as the branch for an unknown database.
                formulaInfo.name = name;
                formulaInfo.x = 250;
                formulaInfo.y = 124;
                formulaInfo.width = 700;
                formulaInfo.height = 550;
                formulaInfo.textPaneHeight = 150;
                formulaInfo.fieldsPaneWidth = 210;
                formulaInfo.funtionsPaneWidth = 220;
                return formulaInfo;
            }
        } else {
            formulaInfo.name = name;
            formulaInfo.x = 250;
            formulaInfo.y = 124;
            formulaInfo.width = 700;
            formulaInfo.height = 550;
            formulaInfo.textPaneHeight = 150;
            formulaInfo.fieldsPaneWidth = 210;
            formulaInfo.funtionsPaneWidth = 220;
            return formulaInfo;
        }

    }

    @Override
    public QUIInfo getQueryLocationInfo(String dbType, String name) {
        // Same lookup as getFormulaLocationInfo, but table positions are attached in every branch.
        // tableInfo is null when queryTables has no key for this query.
        boolean flag = false;
        QUIInfo queryInfo = new QUIInfo();
        Vector vec = (Vector) queries.get(dbType);
        if (vec != null) {
            Element element = null;
            for (int i = 0; i < vec.size(); i++) {
                element = (Element) vec.get(i);
                if (element.getAttribute(NAME).equals(name)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (!element.getAttribute(NAME).equals("")) {
                    queryInfo.name = element.getAttribute(NAME);
                }
                if (!element.getAttribute(X).equals("")) {
                    queryInfo.x = Integer.parseInt(element.getAttribute(X));
                }
                if (!element.getAttribute(Y).equals("")) {
                    queryInfo.y = Integer.parseInt(element.getAttribute(Y));
                }
                if (!element.getAttribute(WIDTH).equals("")) {
                    queryInfo.width = Integer.parseInt(element.getAttribute(WIDTH));
                }
                if (!element.getAttribute(HEIGHT).equals("")) {
                    queryInfo.height = Integer.parseInt(element.getAttribute(HEIGHT));
                }
                if (!element.getAttribute(SPANEHEIGHT).equals("")) {
                    queryInfo.spaneHeiht = Integer.parseInt(element.getAttribute(SPANEHEIGHT));
                }

                //add query table location info
                queryInfo.tableInfo = getTableLocationInfo(dbType, name);
            } else {
                queryInfo.name = name;
                queryInfo.x = 333;
                queryInfo.y = 124;
                queryInfo.width = 600;
                queryInfo.height = 500;
                queryInfo.spaneHeiht = 300;

                //add query table location info
                queryInfo.tableInfo = getTableLocationInfo(dbType, name);

            }
        } else {
            queryInfo.name = name;
            queryInfo.x = 333;
            queryInfo.y = 124;
            queryInfo.width = 600;
            queryInfo.height = 500;
            queryInfo.spaneHeiht = 300;

            //add query table location info
            queryInfo.tableInfo = getTableLocationInfo(dbType, name);
        }
        return queryInfo;
    }

     /**
      * Builds one TableLocationInfo per element under "database_queryName". It returns null when
      * the key is absent, but an empty Vector when the key exists with no tables.
      */
     public Vector getTableLocationInfo(String dbType, String queryName) {


            TableLocationInfo tableInfo;
            Element element;
            Vector tableLocations = new Vector();
            Vector vec = (Vector) queryTables.get(dbType + "_" + queryName);
            if(vec != null){
            for (int i = 0; i < vec.size(); i++) {
                tableInfo = new TableLocationInfo();
                element = (Element) vec.get(i);
                tableInfo.name = element.getAttribute(NAME);
                // There is no empty check here, so each table element needs numeric X, Y, WIDTH
                // and HEIGHT or parseInt throws.
                tableInfo.x = Integer.parseInt(element.getAttribute(X));
                tableInfo.y = Integer.parseInt(element.getAttribute(Y));
                tableInfo.width = Integer.parseInt(element.getAttribute(WIDTH));
                tableInfo.height = Integer.parseInt(element.getAttribute(HEIGHT));
                // Boolean.parseBoolean gives true only for "true" in any case, so a missing ISSHOW
                // (an empty string) reads as false.
                tableInfo.isShow = Boolean.parseBoolean(element.getAttribute(ISSHOW));

                tableLocations.addElement(tableInfo);
            }
            }else{
                return null;
            }
        return tableLocations;
    }

    @Override
    public BLUIInfo getBLLocationInfo(String dbType, String queryName, String blName) {
        // Scans the demand queries of dbType for queryName, then that query's joinPaths vector for
        // a path named blName. The blName parameter hides the field of the same name inside this
        // method.
        boolean flag = false;
        BLUIInfo BLInfo = new BLUIInfo();
        Vector vec = (Vector) demandQueries.get(dbType);
        if (vec != null) {
            Element element01 = null;
            Element element02 = null;
            for (int i = 0; i < vec.size(); i++) {
                element01 = (Element) vec.elementAt(i);
                if (element01.getAttribute(NAME).equals(queryName)) {
                    Vector vec02 = (Vector) joinPaths.get(dbType + "_" + queryName);
                    for (int j = 0; j < vec02.size(); j++) {
                        element02 = (Element) vec02.elementAt(j);
                        if (element02.getAttribute(NAME).equals(blName)) {
                            flag = true;
                            break;
                        }
                    }
                    // The flag ends both loops so element01 and element02 stay on the matched
                    // query and path.
                    if (flag) {
                        break;
                    }
                }
            }
            if (flag) {
                if (!element01.getAttribute(NAME).equals("")) {
                    BLInfo.queryName = element01.getAttribute(NAME);
                }
                if (!element02.getAttribute(NAME).equals("")) {
                    BLInfo.blName = element02.getAttribute(NAME);
                }
                if (!element02.getAttribute(X).equals("")) {
                    BLInfo.x = Integer.parseInt(element02.getAttribute(X));
                }
                if (!element02.getAttribute(Y).equals("")) {
                    BLInfo.y = Integer.parseInt(element02.getAttribute(Y));
                }
                if (!element02.getAttribute(WIDTH).equals("")) {
                    BLInfo.width = Integer.parseInt(element02.getAttribute(WIDTH));
                }
                if (!element02.getAttribute(HEIGHT).equals("")) {
                    BLInfo.height = Integer.parseInt(element02.getAttribute(HEIGHT));
                }
                if (!element02.getAttribute(JOINPATHWIDTH).equals("")) {
                    BLInfo.joinPathWidth = Integer.parseInt(element02.getAttribute(JOINPATHWIDTH));
                }
                if (!element02.getAttribute(PATHHEIGHT).equals("")) {
                    BLInfo.pathHeight = Integer.parseInt(element02.getAttribute(PATHHEIGHT));
                }
                //add BV table location info
                BLInfo.tableInfo = getBVTableLocationInfo(dbType, queryName, blName);

            } else {
                BLInfo.queryName = queryName;
                BLInfo.blName = blName;
                BLInfo.x = 100;
                BLInfo.y = 100;
                BLInfo.width = 700;
                BLInfo.height = 550;
                BLInfo.joinPathWidth = 150;
                BLInfo.pathHeight = 200;

                //add BV table location info
                BLInfo.tableInfo = getBVTableLocationInfo(dbType, queryName, blName);

            }
        } else {
            BLInfo.queryName = queryName;
            BLInfo.blName = blName;
            BLInfo.x = 100;
            BLInfo.y = 100;
            BLInfo.width = 700;
            BLInfo.height = 550;
            BLInfo.joinPathWidth = 150;
            BLInfo.pathHeight = 200;

            //add BV table location info
            BLInfo.tableInfo = getBVTableLocationInfo(dbType, queryName, blName);

        }

        return BLInfo;
    }

    /**
     * Same as getTableLocationInfo, but keyed by "database_query_path" and returning null when
     * that key is absent.
     */
    public Vector getBVTableLocationInfo(String dbType, String queryName, String bvName) {


            TableLocationInfo tableInfo;
            Element element;
            Vector tableLocations = new Vector();
            Vector vec = (Vector) joinPathTables.get(dbType + "_" + queryName + "_" + bvName);
            if(vec != null){
            for (int i = 0; i < vec.size(); i++) {
                tableInfo = new TableLocationInfo();
                element = (Element) vec.get(i);
                tableInfo.name = element.getAttribute(NAME);
                tableInfo.x = Integer.parseInt(element.getAttribute(X));
                tableInfo.y = Integer.parseInt(element.getAttribute(Y));
                tableInfo.width = Integer.parseInt(element.getAttribute(WIDTH));
                tableInfo.height = Integer.parseInt(element.getAttribute(HEIGHT));
                // Here only the exact string "false" gives false, so a missing ISSHOW reads as
                // true, unlike for query tables.
                tableInfo.isShow = element.getAttribute(ISSHOW).equals("false") ? false : true;

                tableLocations.addElement(tableInfo);
            }
            }else{
                return null;
            }
        return tableLocations;
    }

    @Override
    public void renameBV(String dbType, String queryName, String oldName, String newName){

        // Renames each path named oldName under this demand query. Its table vector moves from the
        // old three-part key to the new one, and BVTYPE is rewritten on each table.
        Vector bqVector = (Vector) joinPaths.get(dbType + "_" + queryName);
        if (bqVector == null)
            return;
        for (int i = 0; i < bqVector.size(); i++) {
            Element bvEl = (Element) bqVector.elementAt(i);
            if (bvEl.getAttribute(NAME).equals(oldName)) {
                bvEl.setAttribute(NAME, newName);

                //Change BV Table Name
                Vector queryTableVec = (Vector) joinPathTables.remove(dbType+"_"+ queryName+"_"+oldName);
                for(int k=0; k < queryTableVec.size(); k++){
                    Element BVTableEl = (Element)queryTableVec.elementAt(k);
                    if(BVTableEl.getAttribute(BVTYPE).equals(oldName))
                        BVTableEl.setAttribute(BVTYPE, newName);

                }
                joinPathTables.put(dbType+"_"+ queryName+"_"+newName, queryTableVec);
            }
        }

    }

    @Override
    public void deleteBV(String dbType, String queryName, String bvName) {
        // Removes the whole demand query element named queryName, all of its paths included, and
        // its joinPaths entry. bvName is used only to drop the single "database_query_bvName"
        // table entry. Only the first match is handled.
        Vector bqVector = (Vector) demandQueries.get(dbType);
        if (bqVector == null)
            return;
        for (int i = 0; i < bqVector.size(); i++) {
            Element bqEl = (Element) bqVector.elementAt(i);
            if (bqEl.getAttribute(NAME).equals(queryName)) {
                Element el = (Element) databases.get(dbType);
                el.removeChild(bqEl);
                bqVector.removeElementAt(i);
                joinPaths.remove(dbType + "_" + queryName);
                joinPathTables.remove(dbType + "_" + queryName + "_" + bvName);
                break;
            }
        }
    }

    /**
     * The new name comes first in the parameters, then the old one.
     */
    @Override
    public void changeDatabaseName(String newName, String oldName){
            // Each map is re-keyed on its own; databases goes last, since the others look up the
            // other database names in it. The NAME, TYPE and DATABASETYPE attributes that hold the
            // old name in the document are renamed as well.
            renameDatabaseAttribute(DATABASE, NAME, newName, oldName);
            renameDatabaseAttribute(QUERY, TYPE, newName, oldName);
            renameDatabaseAttribute(FORMULA, TYPE, newName, oldName);
            renameDatabaseAttribute(DEMANDQUERY, TYPE, newName, oldName);
            renameDatabaseAttribute(QUERYTABLE, DATABASETYPE, newName, oldName);
            renameDatabaseAttribute(BVJOINPATH, DATABASETYPE, newName, oldName);
            renameDatabaseAttribute(BVTABLE, DATABASETYPE, newName, oldName);
            // The vectors hold the elements whose attributes were just renamed, so only the keys
            // still need changing.
            renameDatabaseKeys(queries, newName, oldName);
            renameDatabaseKeys(queryTables, newName, oldName);
            renameDatabaseKeys(formulas, newName, oldName);
            renameDatabaseKeys(demandQueries, newName, oldName);
            renameDatabaseKeys(joinPaths, newName, oldName);
            renameDatabaseKeys(joinPathTables, newName, oldName);
            renameDatabaseKeys(databases, newName, oldName);
    }

    // Sets attr to newName on every tag element whose attr equals oldName.
    private void renameDatabaseAttribute(String tag, String attr, String newName, String oldName) {
        // The search covers the whole document, nested elements included, and changing attributes
        // does not alter which elements the list holds.
        NodeList list = doc.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            Element el = (Element) list.item(i);
            if (el.getAttribute(attr).equals(oldName))
                el.setAttribute(attr, newName);
        }
    }

    // True when the key belongs to another database whose name begins with the old name and "_".
    private boolean belongsToLongerDatabase(String key, String oldDatabaseName) {
        Iterator iter = databases.keySet().iterator();
        while (iter.hasNext()) {
            String name = iter.next().toString();
            // For example, with old name "A" and a database "A_X", key "A_X_Q1" starts with "A_X_"
            // and returns true, so it is left alone. Key "A_Q1" matches no such database and
            // returns false.
            if (name.startsWith(oldDatabaseName + "_") && (key.equals(name) || key.startsWith(name + "_")))
                return true;
        }
        return false;
    }

    // Re-keys entries whose key is the old database name or begins with it and "_", except keys
    // of another database whose name itself begins that way.
    private void renameDatabaseKeys(Hashtable databasesHash,String newDatabaseName,String oldDatabaseName)
    {
        // Results go into a new table that then replaces the contents, so the map is never changed
        // while it is being iterated.
        Hashtable tmp = new Hashtable();
        Iterator keysIter = databasesHash.entrySet().iterator();
        while(keysIter.hasNext())
        {
            Map.Entry queryEntry = (Map.Entry)keysIter.next();
            String key = queryEntry.getKey().toString();
            Object queryValue = queryEntry.getValue();
            // For example, with old name "A" and new name "B", the key "A" becomes "B".
            if ( oldDatabaseName.equals(key))
            {
                tmp.put(newDatabaseName, queryValue);
            }
            else if (key.startsWith(oldDatabaseName + "_") && !belongsToLongerDatabase(key, oldDatabaseName)){
                // Only the old name is cut off, keeping "_" and the rest: "A_Q1" gives "_Q1",
                // which is stored as "B_Q1".
                String restKey = key.substring(oldDatabaseName.length());
                tmp.put(newDatabaseName+restKey,queryValue);
            }
            else tmp.put(key,queryValue);
        }
        // Clearing and refilling keeps the same Hashtable object, which the fields still refer to.
        databasesHash.clear();
        databasesHash.putAll(tmp);
    }
}
