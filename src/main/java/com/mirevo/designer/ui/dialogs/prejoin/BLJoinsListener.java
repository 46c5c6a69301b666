/*
 * Operations on a join list: wiring two listeners, adding, removing and modifying joins, checking
 * a name, reading the added joins, and setting or clearing the selection.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import java.util.Vector;

import toolkit.db.PsqlJoin;

public interface BLJoinsListener {
    void setJoinInfoEditListener(JoinInfoEditListener listener);

    void setBLPathsListener(BLPathsListener listener);

    void addJoin(PsqlJoin join);

    void removeJoin(String joinName);

    boolean parseJoinName(String joinName);

    Vector getAddedJoins();

    void clearJoinSelection();

    void setJoinSelByLoop(PsqlJoin[] joins);

    void modifyJoin(PsqlJoin join);
}
