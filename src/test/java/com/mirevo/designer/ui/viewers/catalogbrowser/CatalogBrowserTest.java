package com.mirevo.designer.ui.viewers.catalogbrowser;

import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.clickNew;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.closed;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.connect;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.node;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.press;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.rightClick;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.select;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.selected;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.tree;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.ClassNameReader;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatalogFilterControl;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.frame.MainFrameEvent;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.checktree.CheckNode;

import jet.acl.JetAcl;
import jet.acl.JetUser;
import jet.universe.JetUAcl;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQuery;
import jet.universe.JetUTableView;
import jet.universe.JetUWherePortion;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import toolkit.db.PsqlQuery;

/**
 * From the designer's start with a new catalog: New Data Source and the catalog browser's New
 * open their dialogs, what these make shows in the browser's tree, its right-click Delete takes
 * a node away, and its search and filter reach their results. The database is an in-memory H2
 * one.
 */
public class CatalogBrowserTest {
    private static final String URL = "jdbc:h2:mem:shop";
    private static Connection keepsTheDatabase;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private JetUDatabase database;

    @BeforeClass
    public static void start() throws Exception {
        keepsTheDatabase = CatalogBrowserRun.start(URL);
    }

    @AfterClass
    public static void stop() throws Exception {
        CatalogBrowserRun.stop(keepsTheDatabase);
    }

    @Before
    public void newCatalog() throws Exception {
        database = CatalogBrowserRun.newShopCatalog(folder.getRoot());
    }

    @Test(timeout = 60000)
    public void newDataSourceAddsAJdbcConnectionThatShowsInTheTree() throws Exception {
        DesignerRun.clickLater("newDataSource");
        JDialog kind = DesignerRun.dialog("CreateConnectionDialog");
        type(kind, 0, "Orders");
        press(kind, "OK");
        typeConnection();

        JetUDatabase added = DataInfo.getCurUniverse().getDatabase("Orders");
        assertEquals(URL, ((JetUJDBCConnection) added.getConnection()).getURL());
        assertEquals(Arrays.asList("Orders", "Relational", URL), selected());
    }

    /**
     * The XML wizard on a schema and its instance: the element that repeats with simple children
     * is a table of those columns, added to the catalog and kept in its file.
     */
    @Test(timeout = 60000)
    public void newOnConnectionsAddsAnXmlConnectionWithTheTableOfTheDocument() throws Exception {
        File xsd = folder.newFile("shop.xsd");
        Files.write(xsd.toPath(), ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"shop\">"
                + "<xs:complexType><xs:sequence><xs:element name=\"order\" maxOccurs=\"unbounded\"><xs:complexType>"
                + "<xs:sequence><xs:element name=\"id\" type=\"xs:int\"/><xs:element name=\"amount\" type=\"xs:decimal\"/>"
                + "</xs:sequence></xs:complexType></xs:element></xs:sequence></xs:complexType></xs:element></xs:schema>").getBytes());
        File xml = folder.newFile("shop.xml");
        Files.write(xml.toPath(), "<shop><order><id>1</id><amount>15</amount></order></shop>".getBytes());
        JDialog wizard = xmlWizard(xsd, xml);
        finish(wizard, 4);

        JetUTableView order = database.getConnection().GetTableByResourceName("order");
        assertEquals(Arrays.asList("id", "amount"), Arrays.asList(((JetUField) order.getFields().get(0)).getFldName(),
                ((JetUField) order.getFields().get(1)).getFldName()));
        JetUDatabase read = CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data");
        assertEquals(2, read.getConnection().GetTableByResourceName("order").getFields().size());
    }

    /** New on Relational, the XML kind, the schema and the document typed in, and the root box filled. */
    private static JDialog xmlWizard(File xsd, File xml) throws Exception {
        select("Shop Data", "Relational");
        clickNew();
        JDialog kind = DesignerRun.dialog("AllConnectionDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(kind, JList.class, null).setSelectedIndex(1));
        press(kind, "OK");
        JDialog wizard = DesignerRun.dialog("XMLDataSourceWizardDialog");
        type(wizard, 0, xsd.getPath());
        type(wizard, 1, xml.getPath());
        SwingUtilities.invokeAndWait(() -> {
            // What moving into the root box does: the schema's roots are read into it.
            JComboBox roots = DesignerRun.find(wizard, JComboBox.class, c -> c.isShowing() && c.getItemCount() <= 1);
            for (FocusListener listener : roots.getFocusListeners())
                listener.focusGained(new FocusEvent(roots, FocusEvent.FOCUS_GAINED));
        });
        return wizard;
    }

    /** Next that many times, the first table of the list added, and Finish. */
    private static void finish(JDialog wizard, int pages) throws Exception {
        for (int page = 0; page < pages; page++)
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(wizard, "Next").doClick());
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(wizard, JList.class, l -> l.isShowing() && l.getModel().getSize() > 0).setSelectedIndex(0);
            DesignerRun.button(wizard, "Add").doClick();
        });
        press(wizard, "Finish");
        closed(wizard);
    }

    /**
     * A transform that fails on the table page, here on a document cut short, runs again at the
     * next Next instead of letting the wizard go on without tables.
     */
    @Test(timeout = 60000)
    public void aTransformThatFailedRunsAgainAtTheNextNext() throws Exception {
        File xsd = folder.newFile("shop.xsd");
        Files.write(xsd.toPath(), ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"shop\">"
                + "<xs:complexType><xs:sequence><xs:element name=\"order\" maxOccurs=\"unbounded\"><xs:complexType>"
                + "<xs:sequence><xs:element name=\"id\" type=\"xs:int\"/></xs:sequence></xs:complexType></xs:element>"
                + "</xs:sequence></xs:complexType></xs:element></xs:schema>").getBytes());
        File xml = folder.newFile("shop.xml");
        byte[] document = "<shop><order><id>1</id></order></shop>".getBytes();
        Files.write(xml.toPath(), document);
        JDialog wizard = xmlWizard(xsd, xml);
        for (int page = 0; page < 2; page++)
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(wizard, "Next").doClick());
        Files.write(xml.toPath(), "<shop><order>".getBytes());
        for (int twice = 0; twice < 2; twice++) {
            press(wizard, "Next");
            assertTrue(DesignerRun.until(() -> DesignerRun.message() != null));
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(DesignerRun.message(), "OK").doClick());
        }
        Files.write(xml.toPath(), document);
        finish(wizard, 2);
        assertNotNull(database.getConnection().GetTableByResourceName("order"));
    }

    @Test(timeout = 60000)
    public void newOnSummariesAddsASummaryThatShowsInTheTree() throws Exception {
        connect(database, URL);
        select("Shop Data", "Summaries");
        clickNew();
        JDialog dialog = DesignerRun.dialog("NewSummaryDialog");
        select(DesignerRun.find(dialog, JTree.class, JTree::isShowing), "Relational", URL, "Tables", "CUSTOMERS", "ID");
        press(dialog, "Sum On");
        press(dialog, "OK");
        JDialog name = DesignerRun.dialog("SummaryNameDialog");
        type(name, 0, "Customers");
        press(name, "OK");
        closed(dialog);

        assertNotNull(database.getSummaryByResourceName("Customers"));
        assertEquals(Arrays.asList("Shop Data", "Summaries", "Customers"), selected());
    }

    @Test(timeout = 60000)
    public void newOnParametersAddsAParameterThatShowsInTheTree() throws Exception {
        select("Shop Data", "Parameters");
        clickNew();
        JDialog dialog = DesignerRun.dialog("CreateParameterDialog");
        type(dialog, 0, "City");
        press(dialog, "OK");
        closed(dialog);

        assertNotNull(database.getParameterByResourceName("City"));
        assertEquals(Arrays.asList("Shop Data", "Parameters", "City"), selected());
    }

    @Test(timeout = 60000)
    public void newOnQueryModifiersAddsAWherePortionThatShowsInTheTree() throws Exception {
        connect(database, URL);
        select("Shop Data", "Relational", URL, "Queries", "Query Modifiers");
        clickNew();
        JDialog dialog = DesignerRun.dialog("NewWProtionDialog");
        type(dialog, 0, "InOslo");
        type(dialog, 1, "CUSTOMERS.CITY");
        type(dialog, 2, "'Oslo'");
        press(dialog, "OK");
        closed(dialog);

        assertNotNull(database.getWherePortionByResourceName("InOslo"));
        assertEquals(Arrays.asList("Shop Data", "Relational", URL, "Queries", "Query Modifiers", "InOslo"), selected());
        // The condition typed is kept with the catalog and read back.
        JetUWherePortion read = (JetUWherePortion) CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data")
                .getWherePortionByResourceName("InOslo");
        assertTrue(read.isStructured());
        assertEquals("((CUSTOMERS.CITY = 'Oslo'))", PsqlQuery.getStringOfWPGroups(read.getGroups()));
    }

    /** A condition followed by AND and a second row left blank is still kept in the where portion. */
    @Test(timeout = 60000)
    public void aConditionBeforeABlankLastRowIsKeptInTheWherePortion() throws Exception {
        connect(database, URL);
        select("Shop Data", "Relational", URL, "Queries", "Query Modifiers");
        clickNew();
        JDialog dialog = DesignerRun.dialog("NewWProtionDialog");
        type(dialog, 0, "InOslo");
        type(dialog, 1, "CUSTOMERS.CITY");
        type(dialog, 2, "'Oslo'");
        // AND from the row's connector menu adds a second condition row, which stays blank.
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(dialog, JButton.class,
                b -> b.getIcon() != null && (b.getText() == null || b.getText().isEmpty())).doClick());
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            DesignerRun.find(menu, JMenuItem.class, i -> "AND".equals(i.getText())).doClick();
        });
        press(dialog, "OK");
        closed(dialog);

        JetUWherePortion read = (JetUWherePortion) CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data")
                .getWherePortionByResourceName("InOslo");
        assertEquals("((CUSTOMERS.CITY = 'Oslo'))", PsqlQuery.getStringOfWPGroups(read.getGroups()));
    }

    /** New on Query Modifiers with the type SQL: the where portion typed is added and kept in the file. */
    @Test(timeout = 60000)
    public void aWherePortionTypedAsSqlIsAddedAndKeptInTheCatalog() throws Exception {
        connect(database, URL);
        select("Shop Data", "Relational", URL, "Queries", "Query Modifiers");
        clickNew();
        JDialog dialog = DesignerRun.dialog("NewWProtionDialog");
        type(dialog, 0, "WpSql");
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(dialog, JComboBox.class, c -> c.getItemCount() == 2)
                .setSelectedIndex(1));
        type(dialog, 1, "CUSTOMERS.ID > 10");
        press(dialog, "OK");
        closed(dialog);

        assertEquals(Arrays.asList("Shop Data", "Relational", URL, "Queries", "Query Modifiers", "WpSql"), selected());
        JetUWherePortion read = (JetUWherePortion) CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data")
                .getWherePortionByResourceName("WpSql");
        assertEquals("CUSTOMERS.ID > 10", read.getWherePortion());
    }

    @Test(timeout = 60000)
    public void newOnUserDefinedAddsAUserDataSourceThatShowsInTheTree() throws Exception {
        select("Shop Data", "User Defined");
        clickNew();
        JDialog dialog = DesignerRun.dialog("AddUDialog");
        type(dialog, 0, "Orders");
        type(dialog, 1, ShopOrders.class.getName());
        press(dialog, "OK");
        closed(dialog);

        assertEquals(ShopOrders.class.getName(), database.getDataSourceByResourceName("Orders").className.get());
        assertEquals(Arrays.asList("Shop Data", "User Defined", "Orders"), selected());
    }

    /** The class name is read from a chosen class file even when its constant pool holds lambda entries. */
    @Test(timeout = 60000)
    public void theClassNameIsReadFromAClassFileThatUsesLambdas() throws Exception {
        File classFile = new File(CatalogBrowserTest.class.getResource("CatalogBrowserTest.class").toURI());
        assertEquals(CatalogBrowserTest.class.getName(), ClassNameReader.getClassName(classFile));
    }

    /** A user data source with no class is not added, and the warning says what failed. */
    @Test(timeout = 60000)
    public void aUserDataSourceWithNoClassIsRefusedWithAWarningThatSaysWhy() throws Exception {
        select("Shop Data", "User Defined");
        clickNew();
        JDialog dialog = DesignerRun.dialog("AddUDialog");
        type(dialog, 0, "Orders");
        press(dialog, "OK");
        JDialog warning = DesignerRun.dialog(d -> JDesgResource.getMessage("WARNING").equals(d.getTitle()));
        String message = String.valueOf(DesignerRun.find(warning, JOptionPane.class, null).getMessage());
        press(warning, "OK");
        closed(warning);
        press(dialog, "Cancel");
        closed(dialog);

        assertTrue(message, message.contains("cannot be found"));
        assertNull(database.getDataSourceByResourceName("Orders"));
    }

    @Test(timeout = 60000)
    public void newOnHierarchicalAddsAHierarchicalDataSourceThatShowsInTheTree() throws Exception {
        select("Shop Data", "Hierarchical");
        clickNew();
        press(DesignerRun.dialog("AllConnectionDialog"), "OK");
        JDialog dialog = DesignerRun.dialog("ImportHDSGenDialog");
        type(dialog, 0, ShopTree.class.getName());
        press(dialog, "Parse");
        press(dialog, "OK");
        JDialog name = DesignerRun.dialog("InputUDSNameDialog");
        type(name, 0, "OrderTree");
        press(name, "OK");
        closed(name);

        assertEquals(ShopTree.class.getName(), database.getHierDataSourceByResourceName("OrderTree").getClassName());
        assertEquals(Arrays.asList("Shop Data", "Hierarchical", "OrderTree"), selected());
    }

    @Test(timeout = 60000)
    public void newOnDataSourceSecurityAddsASecurityThatShowsInTheTree() throws Exception {
        select("Shop Data", "Data Source Security");
        clickNew();
        JDialog name = DesignerRun.dialog(d -> JDesgResource.getMessage("INPUT_SECURITY_NAME").equals(d.getTitle()));
        type(name, 0, "Staff");
        press(name, "OK");
        JDialog dialog = DesignerRun.dialog("SecurityInfoDialog");
        press(dialog, "Add");
        JDialog user = DesignerRun.dialog("SecurityEntityDialog");
        type(user, 0, "Ann");
        press(user, "OK");
        closed(user);
        // The user renamed is made again with its record and column policies, and the dialog closes.
        assertFalse(user.isShowing());
        press(dialog, "OK");
        closed(dialog);

        assertEquals("Staff", database.getAclByResourceName("Staff").getAcl().getName());
        assertEquals(Arrays.asList("Shop Data", "Data Source Security", "Staff"), selected());
        // The security entry, with its user's policies, is written with the catalog and read back.
        JetAcl read = CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data").getAclByResourceName("Staff").getAcl();
        assertEquals(1, read.getUsers().size());
    }

    /** Edit Security > Property on a user of a saved security entry: the new name is saved. */
    @Test(timeout = 60000)
    public void aUserRenamedInASecurityEntryIsSaved() throws Exception {
        JetAcl acl = new JetAcl();
        acl.setName("Staff");
        JetUser ann = new JetUser();
        ann.setName("Ann");
        ann.setSourceType(2);
        acl.addUser(ann);
        JetUAcl staff = new JetUAcl("Staff", acl);
        database.addAcl(staff);
        SwingUtilities.invokeAndWait(() -> CatalogOperation.getHandler().notifyToCatalog(staff, CatalogOperation.ADD));
        // As saved: only the edit below marks the catalog changed.
        DataInfo.getCurUniverse().setModified(false);
        rightClick("Edit Security...", "Shop Data", "Data Source Security", "Staff");
        JDialog dialog = DesignerRun.dialog("SecurityInfoDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(dialog, JTable.class, JTable::isShowing).setRowSelectionInterval(0, 0));
        press(dialog, "Property");
        JDialog user = DesignerRun.dialog("SecurityEntityDialog");
        type(user, 0, "Bea");
        press(user, "OK");
        closed(user);
        press(dialog, "OK");
        closed(dialog);

        JetAcl read = CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data").getAclByResourceName("Staff").getAcl();
        assertNotNull(read.getUser("Bea"));
        assertNull(read.getUser("Ann"));
    }

    @Test(timeout = 60000)
    public void newOnImportedSqlsAddsTheSqlOfAFileThatShowsInTheTree() throws Exception {
        connect(database, URL);
        File sql = folder.newFile("cities.sql");
        Files.write(sql.toPath(), "select city from customers".getBytes());
        select("Shop Data", "Relational", URL, "Imported SQLs");
        clickNew();
        JFileChooser chooser = DesignerRun.find(DesignerRun.dialog(d -> DesignerRun.find(d, JFileChooser.class, null) != null),
                JFileChooser.class, null);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(sql);
            chooser.approveSelection();
        });
        JDialog name = DesignerRun.dialog("InputSQLNameDialog");
        type(name, 0, "Cities");
        press(name, "OK");
        closed(name);

        assertEquals("SHOP", database.getConnection().GetFileQueryByResourceName("Cities").getFileQuery().getQualifier());
        assertEquals(Arrays.asList("Shop Data", "Relational", URL, "Imported SQLs", "Cities"), selected());
    }

    @Test(timeout = 60000)
    public void searchFindsANodeByNameAndItsResultSelectsIt() throws Exception {
        connect(database, URL);
        SwingUtilities.invokeLater(() -> CatalogBrowser.getHandler(null).searchButton.doClick());
        JDialog dialog = DesignerRun.dialog("SearchResourceDialog");
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = (JTextField) DesignerRun.find(dialog, JComboBox.class, JComboBox::isEditable).getEditor()
                    .getEditorComponent();
            field.setText("city");
            field.postActionEvent();
        });
        press(dialog, "Search");
        closed(dialog);
        JTable results = DesignerRun.find((Container) MFIManager.getInstance().getMainFrame().getSearchResultBar()
                .getChildComp(), JTable.class, null);
        assertEquals(1, results.getRowCount());
        SwingUtilities.invokeAndWait(() -> results.setRowSelectionInterval(0, 0));

        assertEquals(Arrays.asList("Shop Data", "Relational", URL, "Tables", "CUSTOMERS", "CITY"), selected());
    }

    @Test(timeout = 60000)
    public void filterHidesTheUncheckedFoldersButTheNamesItMatches() throws Exception {
        connect(database, URL);
        SwingUtilities.invokeLater(() -> CatalogBrowser.getHandler(null).filterButton.doClick());
        JDialog dialog = DesignerRun.dialog("CatalogFilterDialog");
        SwingUtilities.invokeAndWait(() -> {
            ((CheckNode) node(DesignerRun.find(dialog, JTree.class, JTree::isShowing), "Shop Data", "Relational"))
                    .setSelected(false);
            JTextField field = (JTextField) DesignerRun.find(dialog, JComboBox.class, JComboBox::isEditable).getEditor()
                    .getEditorComponent();
            field.setText("cust*");
            field.postActionEvent();
        });
        press(dialog, "OK");
        closed(dialog);

        assertTrue(new File(folder.getRoot(), "Shop.cat.filter").exists());
        assertNotNull(node("Shop Data", "Relational", URL, "Tables", "CUSTOMERS"));
        assertNull(node("Shop Data", "Relational", URL, "Tables", "CUSTOMERS", "CITY"));
        assertNull(node("Shop Data", "Relational", URL, "Queries"));
        assertNotNull(node("Shop Data", "Formulas"));
    }

    /** A filter name with a wildcard and a bracket takes the bracket as it is. */
    @Test(timeout = 60000)
    public void aFilterNameWithABracketMatchesTheBracketAsItIs() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            new DataBuilderImpl().addParameter(database, "City(1)", "", "", "", "");
            new DataBuilderImpl().addParameter(database, "Country", "", "", "", "");
            new CatalogFilterControl(tree(), DataInfo.getCurUniverse(), false)
                    .refreshCatalogTree(Arrays.asList("Shop Data.Parameters"), "city(*");
        });
        assertNotNull(node("Shop Data", "Parameters", "City(1)"));
        assertNull(node("Shop Data", "Parameters", "Country"));
    }

    /** With the options asking for ascending order, parameters added show in that order. */
    @Test(timeout = 60000)
    public void addedParametersShowInTheOrderTheOptionsAsk() throws Exception {
        ReportOption option = ReportOption.getOption();
        boolean sort = option.isSort();
        int order = option.getSortItemMsg();
        option.setSort(true);
        option.setSortItemMsg(0);
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (String name : new String[] {"Zone", "Area"})
                    CatalogOperation.getHandler().notifyToCatalog(
                            new DataBuilderImpl().addParameter(database, name, "", "", "", ""), CatalogOperation.ADD);
            });
            assertEquals(node("Shop Data", "Parameters", "Area"), node("Shop Data", "Parameters").getChildAt(0));
        } finally {
            option.setSort(sort);
            option.setSortItemMsg(order);
        }
    }

    /** The browser's editor renderer: a category node drawn after a formula node shows its own name. */
    @Test(timeout = 60000)
    public void aCategoryNodeShowsItsOwnName() throws Exception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Formulas");
        root.add(new DefaultMutableTreeNode(new JetUFormula("Twice", "", "@ID*2")));
        JTree tree = new JTree(root);
        DataCellEditorRenderer renderer = new DataCellEditorRenderer(null, null, null);
        renderer.getTreeCellRendererComponent(tree, root.getChildAt(0), false, false, true, 1, false);
        Container shown = (Container) renderer.getTreeCellRendererComponent(tree, root, false, true, false, 0, false);
        assertEquals("Formulas", DesignerRun.find(shown, JTextField.class, null).getText());
    }

    @Test(timeout = 60000)
    public void deleteOnTheRightClickMenuTakesTheNodeAway() throws Exception {
        SwingUtilities.invokeAndWait(() -> CatalogOperation.getHandler().notifyToCatalog(
                new DataBuilderImpl().addParameter(database, "City", "", "", "", ""), CatalogOperation.ADD));
        rightClick("Delete", "Shop Data", "Parameters", "City");
        JDialog confirm = DesignerRun.dialog(d -> JDesgResource.getMessage("WARNING").equals(d.getTitle()));
        press(confirm, "OK");
        closed(confirm);

        assertNull(database.getParameterByResourceName("City"));
        assertNull(node("Shop Data", "Parameters", "City"));
        assertEquals(Arrays.asList("Shop Data", "Parameters"), selected());
    }

    /** The browser's Copy on a parameter and Paste on the Parameters of another data source put a copy there. */
    @Test(timeout = 60000)
    public void copyAndPasteOfAParameterPutsACopyInTheOtherDataSource() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            CatalogOperation.getHandler().notifyToCatalog(new DataBuilderImpl().addParameter(database, "City", "", "", "", ""),
                    CatalogOperation.ADD);
            DataInfo.getCurUniverse().addDatabase("Other");
            CatalogOperation.getHandler().notifyToCatalog(DataInfo.getCurUniverse().getDatabase("Other"), CatalogOperation.ADD);
        });
        select("Shop Data", "Parameters", "City");
        SwingUtilities.invokeAndWait(() -> CatalogBrowser.getHandler(null).copyButton.doClick());
        select("Other", "Parameters");
        SwingUtilities.invokeAndWait(() -> CatalogBrowser.getHandler(null).pasteButton.doClick());

        assertNotNull(DataInfo.getCurUniverse().getDatabase("Other").getParameterByResourceName("City"));
        assertNotNull(database.getParameterByResourceName("City"));
        assertNotNull(node("Other", "Parameters", "City"));
    }

    /**
     * New Business Logic, whose menu item the edition leaves off (ReportEnv.isLive): its handler
     * makes a business logic on the data source chosen, opens it, and the catalog file keeps it.
     */
    @Test(timeout = 60000)
    public void newBusinessLogicMakesABusinessLogicKeptInTheCatalog() throws Exception {
        connect(database, URL);
        MainFrameEvent handler = (MainFrameEvent) ((MainFrame) MFIManager.getInstance().getMainFrame()).getReportGenerator()
                .getViewMediator().getMainFrameEventListener();
        SwingUtilities.invokeLater(() -> handler.newBusinessLogic(null));
        press(DesignerRun.dialog("SelectDataSourceDialog"), "OK");
        JDialog logic = DesignerRun.dialog("DefineBusinessLogicDialog");
        assertEquals("Shop Data_BV", database.GetQueryByResourceName("Shop Data_BV").getBL().getName());
        press(logic, "Close");
        closed(logic);

        JetUQuery read = CatalogBrowserRun.saveAndReopen().getDatabase("Shop Data").GetQueryByResourceName("Shop Data_BV");
        assertEquals("Shop Data_BV", read.getBL().getName());
    }

    @Test(timeout = 60000)
    public void deleteOfATableAQueryUsesWarnsAndKeepsTheTable() throws Exception {
        connect(database, URL);
        SwingUtilities.invokeAndWait(() -> {
            JetUQuery query = new DataBuilderImpl().addQuery(database, "Cities", null);
            QueryBuilderImpl.addPsqlTableToQuery(query.getPsqlQuery(), "CUSTOMERS");
            QueryBuilderImpl.addSelColumnToTable(query.getPsqlQuery(), "CUSTOMERS", "CITY");
            CatalogOperation.getHandler().notifyToCatalog(query, CatalogOperation.ADD);
        });
        rightClick("Delete", "Shop Data", "Relational", URL, "Tables", "CUSTOMERS");
        JDialog warning = DesignerRun.dialog(d -> JDesgResource.getMessage("WARNING").equals(d.getTitle()));
        String message = String.valueOf(DesignerRun.find(warning, JOptionPane.class, null).getMessage());
        press(warning, "OK");
        closed(warning);

        assertTrue(message, message.contains("\"CUSTOMERS\" is used by Cities."));
        assertNotNull(database.getConnection().GetTableByResourceName("CUSTOMERS"));
        assertNotNull(node("Shop Data", "Relational", URL, "Tables", "CUSTOMERS"));
    }

    /** Fills the JDBC connection dialog with the H2 database and presses its OK. */
    private static void typeConnection() throws Exception {
        JDialog dialog = DesignerRun.dialog("GetJDBCconnectionDialog");
        SwingUtilities.invokeAndWait(() -> {
            button(dialog, "Odbc").doClick();
            button(dialog, "Jdbc Driver").doClick();
        });
        type(dialog, 0, "org.h2.Driver");
        type(dialog, 1, URL);
        type(dialog, 2, "sa");
        press(dialog, "OK");
        closed(dialog);
    }

    private static AbstractButton button(JDialog dialog, String text) {
        return DesignerRun.find(dialog, AbstractButton.class, b -> text.equals(b.getText()));
    }
}
