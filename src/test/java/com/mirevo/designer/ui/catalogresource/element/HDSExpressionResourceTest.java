package com.mirevo.designer.ui.catalogresource.element;

import static org.junit.Assert.assertEquals;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;

import org.junit.Test;

/** A hierarchical data set with no roots gives no data source node. */
public class HDSExpressionResourceTest {
    @Test
    public void theExpressionTreeOfADataSetWithNoRootsHasItsOtherBranches() {
        JetUQueriable queriable = new JetUQueriable();
        JetUDatabase database = new JetUDatabase();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) new HDSExpressionResource(database, queriable,
                new JetRptHDSDataSet()).getElementResource().getRoot();
        assertEquals("Data Source", root.getUserObject());
        assertEquals("Special Fields", ((DefaultMutableTreeNode) root.getLastChild()).getUserObject());
    }

    @Test
    public void theGroupSummaryTreeOfADataSetWithNoRootsIsAnEmptyDataSource() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) new HDSGroupSummaryResource(new JetRptHDSDataSet())
                .getElementResource().getRoot();
        assertEquals("Data Source", root.getUserObject());
        assertEquals(0, root.getChildCount());
    }
}
