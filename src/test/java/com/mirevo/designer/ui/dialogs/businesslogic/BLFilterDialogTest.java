package com.mirevo.designer.ui.dialogs.businesslogic;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUQuery;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.expression.node.TLPar;
import jet.util.expression.node.TOp;
import jet.util.expression.node.TOperand;
import jet.util.expression.node.TRPar;

import org.junit.Assume;
import org.junit.Test;

/**
 * The filter dialog of a business logic turns the parsed tokens of its stored filter into the rows
 * of its panel: {field, operator, value, end, connector}.
 */
public class BLFilterDialogTest {

    /** A dialog on a business logic without a filter, over an empty resource tree. */
    private static BLFilterDialog dialog() throws Exception {
        // Skipped without a display, since the dialog is a Swing window.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final JetUQuery query = new JetUQuery();
        // getQuery gives an empty query, boolean methods false, int methods 0, all else null; a
        // proxy returning null for a primitive return type would throw NullPointerException.
        final JBusinessLogic logic = (JBusinessLogic) Proxy.newProxyInstance(JBusinessLogic.class.getClassLoader(),
                new Class[] { JBusinessLogic.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getQuery"))
                        return query;
                    if (method.getReturnType() == boolean.class)
                        return false;
                    if (method.getReturnType() == int.class)
                        return 0;
                    return null;
                });
        final AtomicReference<BLFilterDialog> made = new AtomicReference<BLFilterDialog>();
        // Built on the event thread; the AtomicReference carries it out of the lambda.
        SwingUtilities.invokeAndWait(() -> made.set(new BLFilterDialog(null, logic,
                new JTree(new DefaultMutableTreeNode("Resources")))));
        return made.get();
    }

    /**
     * Fails unless there is exactly one row, and returns that row's cells.
     */
    private static Object[] onlyRow(Vector rows) {
        assertEquals(1, rows.size());
        return (Object[]) rows.get(0);
    }

    /** ( ID = 1 ): one row, whose closing parenthesis is the panel's END marker. */
    @Test(timeout = 30000)
    public void theClosingParenthesisOfTheLastRowIsTheEndMarker() throws Exception {
        List tokens = Arrays.asList(new TLPar("("), new TOperand("ID", 0, null), new TOp("EQUALS"),
                new TOperand("1", 0, null), new TRPar(")"));
        Object[] row = onlyRow(dialog().convertType(tokens));
        // EQUALS shows as =, the closing parenthesis as END in column 3, and the connector is
        // empty since no row follows.
        assertEquals("=", row[1]);
        assertEquals("END", row[3]);
        assertEquals("", row[4]);
    }

    /** ( ( ID = 1 ) ): a group held in a second pair of parentheses still gives one row. */
    @Test(timeout = 30000)
    public void aGroupInASecondPairOfParenthesesGivesOneRow() throws Exception {
        List tokens = Arrays.asList(new TLPar("("), new TLPar("("), new TOperand("ID", 0, null), new TOp("EQUALS"),
                new TOperand("1", 0, null), new TRPar(")"), new TRPar(")"));
        Object[] row = onlyRow(dialog().convertType(tokens));
        assertEquals("=", row[1]);
        assertEquals("END", row[3]);
        assertEquals("", row[4]);
    }
}
