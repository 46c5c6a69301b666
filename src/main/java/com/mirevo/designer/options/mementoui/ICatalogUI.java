/*
 * Declares the catalog layout store: save and read location records for queries, formulas and
 * join-path editors keyed by database, query and bv names, and keep those records in step when a
 * database is renamed or a query, formula or bv entry is renamed or deleted. save() takes no
 * arguments.
 */
package com.mirevo.designer.options.mementoui;

public interface ICatalogUI {
    public void save();

    public void saveFormulaEditor(String dbName, String fName, FUIInfo QueryInfo);

    public void saveQuery(String dbName, String qName, QUIInfo QueryInfo);

    public void renameQuery(String dbName, String oldQName, String qName);

    public void renameFormula(String dbName, String oldFName, String fName);

    public void deleteFormula(String dbName, String fName);

    public void deleteQuery(String dbName, String qName);

    public QUIInfo getQueryLocationInfo(String dbName, String qName);

    public FUIInfo getFormulaLocationInfo(String dbName, String fName);

    public BLUIInfo getBLLocationInfo(String dbName, String qName, String bvName);

    public void saveBVJoinPathEditor(String dbName, String qName, String bvName, BLUIInfo location);

    public void renameBV(String dbName, String qName, String bvName_old, String bvName);

    public void deleteBV(String dbName, String qName, String bvName);

    public void changeDatabaseName(String dbName_old, String dbName);
}
