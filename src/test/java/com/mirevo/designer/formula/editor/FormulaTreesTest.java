package com.mirevo.designer.formula.editor;

import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.closed;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.menu;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.press;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.util.JDesgResource;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start with a new catalog, in the formula editor of a new formula: a double
 * click on a function of the Functions tree and on an operator of the Operators tree puts each into
 * the formula, which is saved with them.
 */
public class FormulaTreesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Selects the node of that id in the dialog's tree that has it and double-clicks it. */
    private static void doubleClick(JDialog editor, String id) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The editor has more than one tree, and the one that holds a node with this id is
            // taken.
            JTree tree = DesignerRun.find(editor, JTree.class, t -> node(t, id) != null);
            tree.setSelectionPath(new TreePath(node(tree, id).getPath()));
            // A click count of 2 makes this a double click. The point (5, 5) is not aimed at the
            // node, so the selection set just above marks which node is meant.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * Walks the whole tree depth first and matches only nodes that hold an IFunElement with that
     * ID. It returns null when there is none, and doubleClick then passes over that tree.
     */
    private static DefaultMutableTreeNode node(JTree tree, String id) {
        for (java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (n.getUserObject() instanceof IFunElement && id.equals(((IFunElement) n.getUserObject()).getID()))
                return n;
        }
        return null;
    }

    @Test(timeout = 60000)
    public void aFunctionAndAnOperatorPutIntoTheFormulaAreSavedWithIt() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            JDialog editor = CatalogBrowserRun.newFormula(folder.getRoot());

            // Function, operator, function in this order give "Today() == Today()". Each double
            // click adds its text after what is already there.
            doubleClick(editor, "Today");
            doubleClick(editor, "==");
            doubleClick(editor, "Today");
            assertEquals("Today() == Today()", DesignerRun.find(editor, JTextPane.class, null).getText());
            // The Check dialog is closed before Save, so no modal dialog is open when the editor's
            // menu is used.
            menu(editor, "Check");
            JDialog checked = DesignerRun.dialog(d -> JDesgResource.getMessage("INFORMATION").equals(d.getTitle()));
            press(checked, "OK");
            closed(checked);
            menu(editor, "Save");
            menu(editor, "Close");
            closed(editor);

            // The expression is read from the catalog in memory, without saving it to its file.
            assertEquals("Today() == Today()", DataInfo.getCurUniverse().getDatabase("Shop Data").getFormulaByResourceName("Formula1").getExpression());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
