package com.mirevo.designer.ui.dialogs.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.template.TemplatePreviewDlg;
import com.mirevo.designer.template.TemplateTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;

/**
 * From the designer's start, on a new blank report set: the report saved as a template is listed
 * by File > Template > Manage Template, and View > Template Preview shows the report's template;
 * Edit > Edit Style Group opens on the report home's default style group and its styles.
 */
public class TemplateDialogsTest {
    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.startOnBlankReportSet(Files.createTempDirectory("templates").toFile());
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    /** Sets the n-th text field of the dialog, top to bottom in the layout's order. */
    private static void type(JDialog dialog, int n, String text) {
        List<JTextField> fields = new ArrayList<JTextField>();
        DesignerRun.find(dialog, JTextField.class, f -> fields.add(f) && false);
        fields.get(n).setText(text);
    }

    @Test(timeout = 60000)
    public void aReportSavedAsTemplateIsListedAndTheReportsTemplateIsLookedFor() throws Exception {
        // File > Template > Save Template: the template's name, then its item in a new group.
        DesignerRun.clickLater("saveTemplate");
        final JDialog save = DesignerRun.dialog("OpenTemplateDialog");
        SwingUtilities.invokeLater(() -> {
            type(save, 1, "Sales.tpl");
            DesignerRun.button(save, "Save").doClick();
        });
        final JDialog item = DesignerRun.dialog("NewItemDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(item, "New Group").doClick());
        final JDialog group = DesignerRun.dialog("NewTmpGroupDialog");
        SwingUtilities.invokeAndWait(() -> {
            type(group, 0, "Mine");
            DesignerRun.button(group, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(item, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Files.isRegularFile(new java.io.File(DesignerResource.templatePath, "Sales.tpl").toPath()));

        DesignerRun.clickLater("manageTemplate");
        final JDialog manage = DesignerRun.dialog("ManageTemplateDialog");
        JList<?> groups = DesignerRun.find(manage, JList.class, l -> l.getModel().getSize() > 0 && "Mine".equals(String.valueOf(l.getModel().getElementAt(0))));
        SwingUtilities.invokeAndWait(() -> groups.setSelectedIndex(0));
        JList<?> members = DesignerRun.find(manage, JList.class, l -> l != groups);
        assertEquals("Sales", String.valueOf(members.getModel().getElementAt(0)));
        SwingUtilities.invokeAndWait(manage::dispose);

        // View > Template Preview looks for the template the report was made from; a blank
        // report has none to show.
        DesignerRun.clickLater("templatePreview");
        JDialog none = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        assertEquals(JDesgResource.getMessage("TEMPLATE_VIEW_ERROR"), DesignerRun.find(none, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(none::dispose);

        // A report named as made from the saved template: the preview shows the template's report.
        SwingUtilities.invokeAndWait(() -> DataInfo.getCurReport().tplName.set("Sales"));
        DesignerRun.clickLater("templatePreview");
        JDialog preview = DesignerRun.dialog(d -> d instanceof TemplatePreviewDlg);
        assertTrue(preview.getTitle(), preview.getTitle().endsWith("Sales.tpl"));
        assertTrue(DesignerRun.find(preview, JScrollPane.class, null).getViewport().getView() != null);
        SwingUtilities.invokeAndWait(preview::dispose);
    }

    /**
     * File > Template > Manage Template: two groups added, then the first picked again in the list
     * with one selection change, as an arrow key makes: the group name field shows that group.
     */
    @Test(timeout = 60000)
    public void aGroupPickedAgainShowsItsName() throws Exception {
        DesignerRun.clickLater("manageTemplate");
        final JDialog manage = DesignerRun.dialog("ManageTemplateDialog");
        for (final String name : new String[] {"North", "South"}) {
            SwingUtilities.invokeLater(() -> DesignerRun.button(manage, "Add").doClick());
            final JDialog group = DesignerRun.dialog("AddGroupDialog");
            SwingUtilities.invokeAndWait(() -> {
                DesignerRun.find(group, JTextField.class, null).setText(name);
                DesignerRun.button(group, "OK").doClick();
            });
        }
        final JList<?> groups = DesignerRun.find(manage, JList.class, null);
        SwingUtilities.invokeAndWait(() -> groups.setSelectedValue("North", false));
        SwingUtilities.invokeAndWait(() -> {
            // The group name field is the top one of the layout's text fields.
            List<JTextField> fields = new ArrayList<JTextField>();
            DesignerRun.find(manage, JTextField.class, f -> fields.add(f) && false);
            fields.sort(Comparator.comparingInt(JTextField::getY));
            assertEquals("North", fields.get(0).getText());
            manage.dispose();
        });
    }

    /** The dialog made with no template rows lists the items of the template list but those excluded. */
    @Test(timeout = 60000)
    public void addTemplateWithNoRowsListsTheTemplateItems() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            TemplateTools.addItem("Plain", "Plain", "Plain.tpl", null, null);
            TemplateTools.addItem("Taken", "Taken", "Taken.tpl", null, null);
        });
        SwingUtilities.invokeLater(() -> new AddTemplateDialog(null, new Vector(Arrays.asList("Taken"))));
        JDialog add = DesignerRun.dialog("AddTemplateDialog");
        JList<?> items = DesignerRun.find(add, JList.class, null);
        assertEquals(Arrays.asList("Plain"), Arrays.asList(((DefaultListModel<?>) items.getModel()).toArray()));
        SwingUtilities.invokeAndWait(add::dispose);
    }

    @Test(timeout = 60000)
    public void editStyleGroupOpensOnTheDefaultGroupAndItsStyles() throws Exception {
        DesignerRun.clickLater("editStyleGroup");
        final JDialog styles = DesignerRun.dialog("EditStyleGroupDialog");
        TreeModel tree = DesignerRun.find(styles, JTree.class, null).getModel();
        List<String> kinds = new ArrayList<String>();
        for (int i = 0; i < tree.getChildCount(tree.getRoot()); i++)
            kinds.add(tree.getChild(tree.getRoot(), i) + "/" + tree.getChild(tree.getChild(tree.getRoot(), i), 0));
        assertTrue(kinds.toString(), kinds.contains("TextField/Label") && kinds.contains("DBField/DBField"));
        assertEquals("commercial", DesignerRun.find(styles, JComboBox.class, null).getSelectedItem());
        JList<?> chosen = DesignerRun.find(styles, JList.class, null);
        assertEquals(2, chosen.getModel().getSize());
        SwingUtilities.invokeAndWait(styles::dispose);
    }
}
