package com.mirevo.designer.queryeditor;

import jet.universe.Prejoin;

/**
 * Callback used by the join editor to add, change or delete joins in the joins table.
 */
public interface JoinEditListener {

    /**
     * add a join string to joins table.
     */
    void addJoin(String fromTable, String fromColumn, String toTable, String toColumn, Prejoin join);

    /**
     * Takes the JInfo of an existing join to edit.
     */
    void modifyJoin(JInfo info);

    /**
     * del a join string from joins table.
     */
    void delJoin(int joinDetailRow);
}
