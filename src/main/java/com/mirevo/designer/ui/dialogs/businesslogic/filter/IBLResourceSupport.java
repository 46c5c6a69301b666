package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import java.awt.Container;

import javax.swing.JTree;

import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Contract class to get the resources on which the filter make use of
 */
public interface IBLResourceSupport {
    Container getParent();

    JetUQueriable getQuery();

    JTree getFilterTree();

    /**
     * Tells whether the resources come from a query rather than the business logic itself.
     */
    boolean isQueryResource();

    JBusinessLogic getBusinessLogic();
}
