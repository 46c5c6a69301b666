package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.universe.JetUQuery;

import org.junit.Assume;
import org.junit.Test;

public class BLFilterResourceRenderTest {

    private final JTree tree = new JTree(new DefaultMutableTreeNode("Resources"));
    private final JetUQuery query = new JetUQuery();

    /** The interface over a query and tree, with a condition whose field name cannot be read. */
    private Object stub(Class type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, args) -> {
            switch (m.getName()) {
            case "getQuery": return query;
            case "getFilterTree": return tree;
            case "getOperator": return stub(ISingleConditionOperator.class);
            case "getExpression": return stub(IVariableExpression.class);
            case "getName": throw new ConditionException("no such field");
            }
            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
        });
    }

    @Test(timeout = 30000)
    public void paintingAConditionThatFailsConversionOpensNoDialog() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final BLFilterResourceRender render = new BLFilterResourceRender((IBLResourceSupport) stub(IBLResourceSupport.class));
        final DefaultMutableTreeNode condition = new DefaultMutableTreeNode(stub(ISingleConditionExpression.class));
        final CountDownLatch painted = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            render.getTreeCellRendererComponent(tree, condition, false, false, true, 0, false);
            painted.countDown();
        });
        boolean done = painted.await(5, TimeUnit.SECONDS);
        for (Window window : Window.getWindows())
            window.dispose();
        assertTrue(done);
    }
}
