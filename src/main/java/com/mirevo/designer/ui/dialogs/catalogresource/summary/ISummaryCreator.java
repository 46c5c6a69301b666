/*
 * Contract for checking summary arguments against a database, then building the summary from them.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.summary;

import jet.universe.JetUDatabase;
import jet.universe.JetUSummary;

public interface ISummaryCreator {
    boolean isValid(JetUDatabase db, boolean onBase, String... args);
    JetUSummary createSummary(JetUDatabase db, String... args);
}
