/*
 * Callbacks through which the query editor reports table, column and join changes, and asks
 * whether a join is allowed or whether join security holds.
 */
package com.mirevo.designer.queryeditor;

import toolkit.db.PsqlTable;

public interface TableChangeListener {
    void setColumnValue(String key, String content, boolean add);

    void addTable(String schemaTableName);

    void addTable(PsqlTable table);

    void deleteTable(String schemaTableName);

    void deleteTable(PsqlTable table);

    boolean canJoin(String tableFrom, String columnFrom, String tableTo, String columnTo);

    void addJoinNotify();

    void deleteJoinNotify();

    void addJoinColumnsNotify();

    boolean checkJoinSecurity();
}
