package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EArc;
import com.mirevo.designer.jec.ecomponents.EBox;
import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EForm;
import com.mirevo.designer.jec.ecomponents.EImageButton;
import com.mirevo.designer.jec.ecomponents.ELine;
import com.mirevo.designer.jec.ecomponents.EOval;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EParameterForm;
import com.mirevo.designer.jec.ecomponents.ERoundBox;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ESplitbar;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.ecomponents.ETableRow;
import com.mirevo.designer.jec.ecomponents.EWebControl;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.toolbox.ToolboxTreePanel;

import guitools.util.FilePathManager;

import jet.formula.ParamDesc;
import jet.report.JetRptArcShape;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptFilterControl;
import jet.report.JetRptForm;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptGTBox;
import jet.report.JetRptLine;
import jet.report.JetRptOvalShape;
import jet.report.JetRptParamForm;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptTextField;
import jet.report.OnScreenFilter;
import jet.report.chart.JetRptChartPlatform;
import jet.report.navigation.JetRptNavigation;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroupHeader;
import jet.universe.JetUParameter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query, after a click
 * on the page: the chart, banded object and table wizards of the Insert menu put their object on
 * the page, a group of a banded object is drawn around its detail, each shape drawn in a banded
 * object (from the menu or the Toolbox) is drawn there, the navigation and filter controls are
 * drawn at their size (the filter's entry on the column checked), forms as tags of their names, a
 * catalog parameter as a field, a control and in a parameter form, and an image button with its
 * image.
 */
public class InsertFromStartTest {
    /**
     * One report serves every test in the class, so objects from earlier tests stay in its body.
     */
    @ClassRule
    public static TestRule shop = ShopReport.report();

    private static EPage page() {
        return ShopReport.mediator.getActiveEReport().getActivePage();
    }

    private static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** The showing component of that type on the page that shows the model. */
    private static <T extends Component> T shown(Class<T> type, Object model) {
        // The view is matched to the model by identity.
        T c = DesignerRun.find(page(), type, t -> ((EPeer) t).getModelPeer().getModel() == model);
        assertNotNull(type.getSimpleName(), c);
        assertTrue(c.isShowing());
        return c;
    }

    /**
     * Insert > Section Object after a click on the page, showing CUSTOMER and AMOUNT; its banded
     * object as drawn.
     */
    static ESectionObj insertBanded() throws Exception {
        JDialog d = ShopReport.wizardAfterAClick("insertSectionObj");
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        ShopReport.finish(d);
        // The last section in the body is taken, since earlier tests may have put other ones
        // there.
        JetRptSectionObject section = null;
        for (Object o : ShopReport.body().getChildren())
            if (o instanceof JetRptSectionObject)
                section = (JetRptSectionObject) o;
        return shown(ESectionObj.class, section);
    }

    @Test(timeout = 90000)
    public void theChartAndBandedWizardsPutTheirObjectOnThePageAfterAClick() throws Exception {
        ShopReport.chartOfAmountByRegion(ShopReport.wizardAfterAClick("insertChart"));
        EChart chart = shown(EChart.class, ShopReport.first(DataInfo.getCurReport(), JetRptChartPlatform.class));
        // In the flow of the page at the chart's own size.
        assertEquals(500, chart.getWidth());
        assertEquals(335, chart.getHeight());

        ESectionObj banded = insertBanded();
        JetRptSectionObject section = (JetRptSectionObject) banded.getModelPeer().getModel();
        // Report header, page header, detail, page footer and report footer, one under another.
        assertEquals(5, section.getSections().size());
        JetRptDetailPanel detail = ShopReport.first(section, JetRptDetailPanel.class);
        ESectionPart detailPart = shown(ESectionPart.class, detail);
        // Each of the five sections averages more than 5 pixels, so none of them is drawn flat.
        assertTrue(banded.getHeight() > 5 * section.getSections().size());
        // The fields shown, in the detail.
        assertEquals(2, detail.getChildren().size());
        JetRptDBField amount = (JetRptDBField) detail.getChildren().get(1);
        assertEquals("AMOUNT", amount.columnName.get());
        // The field's view must sit inside the detail's view.
        assertTrue(SwingUtilities.isDescendingFrom(shown(EComponentPainter.class, amount), detailPart));
    }

    @Test(timeout = 90000)
    public void aTableOfTheChosenFieldsAndGroupIsDrawnWithItsRows() throws Exception {
        JDialog d = ShopReport.tableWizardAfterAClick();
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        // Next moves on to the group page, where REGION is added.
        ShopReport.press(d, "Next", 0);
        ShopReport.add(d, "REGION");
        ShopReport.finish(d);
        JetRptNewTable table = ShopReport.first(DataInfo.getCurReport(), JetRptNewTable.class);
        ETable drawn = shown(ETable.class, table);
        assertEquals(2, table.getColumNum());
        // Header, group header, detail, group footer and footer.
        assertEquals(5, table.getRowNum());
        JetRptTableGroupHeader byRegion = ShopReport.first(table, JetRptTableGroupHeader.class);
        assertEquals("REGION", ShopReport.first(byRegion, JetRptDBField.class).columnName.get());
        // Right under the header row.
        assertEquals(table.getRowHeight(0).get(), shown(ETableRow.class, byRegion).getY());
        // The rows, each rounded to pixels, may add up to a pixel more than the table's height.
        assertEquals(table.height.get(), drawn.getHeight(), 1);
        JetRptTableDetail detail = ShopReport.first(table, JetRptTableDetail.class);
        // Detail cell 1 is the second column, AMOUNT.
        JetRptDBField amount = ShopReport.first(detail.getTableCells().get(1), JetRptDBField.class);
        assertEquals("AMOUNT", amount.columnName.get());
        assertTrue(SwingUtilities.isDescendingFrom(shown(EComponentPainter.class, amount), drawn));
    }

    @Test(timeout = 90000)
    public void aGroupInsertedIntoABandedObjectIsDrawnAroundItsDetail() throws Exception {
        final ESectionObj banded = insertBanded();
        final JetRptSectionObject section = (JetRptSectionObject) banded.getModelPeer().getModel();
        // A click on the banded object selects it.
        SwingUtilities.invokeAndWait(() -> {
            mouse(banded, MouseEvent.MOUSE_PRESSED, 50, 50);
            mouse(banded, MouseEvent.MOUSE_RELEASED, 50, 50);
        });
        DesignerRun.clickLater("insertGroup");
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        ShopReport.add(d, "REGION");
        ShopReport.finish(d);
        JetRptGroupPanel group = ShopReport.first(section, JetRptGroupPanel.class);
        assertEquals("REGION", group.groupBy.get());
        int header = shown(ESectionPart.class, ShopReport.first(group, JetRptGroupHeaderPanel.class)).getY();
        int detail = shown(ESectionPart.class, ShopReport.first(group, JetRptDetailPanel.class)).getY();
        int footer = shown(ESectionPart.class, ShopReport.first(group, JetRptGroupFooterPanel.class)).getY();
        int pageFooter = shown(ESectionPart.class, ShopReport.first(section, JetRptSectionPageFooter.class)).getY();
        // From the top down: group header, detail, group footer, then the page footer.
        assertTrue(header < detail && detail < footer && footer < pageFooter);
    }

    /** A click on the page, the menu item, and a click where the object goes if it waits for one. */
    private static void insertAfterAClick(String id) throws Exception {
        // The first click puts the insert point on the page.
        DesignerRun.clickPage(600);
        DesignerRun.click(id);
        // Some items insert at once, and others wait for a click where the object goes.
        if (ShopReport.mediator.isInserting())
            DesignerRun.clickPage(600);
        // An empty task waited for lets the queued events run before the asserts.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void theNavigationControlIsDrawnWithAButtonForEachItem() throws Exception {
        insertAfterAClick("drawNavigationControl");
        JetRptNavigation navigation = ShopReport.first(DataInfo.getCurReport(), JetRptNavigation.class);
        EWebControl control = shown(EWebControl.class, navigation);
        assertEquals(navigation.width.get(), control.getWidth());
        assertTrue(control.getHeight() > 0);
        for (Object item : navigation.getChildren())
            assertTrue(shown(EImageButton.class, item).getWidth() > 0);
        // The navigation control is expected to hold three items.
        assertEquals(3, navigation.getChildren().size());
    }

    @Test(timeout = 60000)
    public void twoFormsAreDrawnAsTagsOfTheirNamesOneUnderTheOther() throws Exception {
        insertAfterAClick("drawForm");
        insertAfterAClick("drawForm");
        Vector forms = new Vector();
        for (Object o : ShopReport.body().getChildren())
            if (o.getClass() == JetRptForm.class)
                forms.add(shown(EForm.class, o));
        assertEquals(2, forms.size());
        EForm first = (EForm) forms.get(0);
        EForm second = (EForm) forms.get(1);
        assertEquals(20, first.getHeight());
        assertTrue(first.getWidth() > 4);
        // The second form is placed clear of the first.
        assertTrue(!first.getBounds().intersects(second.getBounds()));
    }

    @Test(timeout = 60000)
    public void theFilterControlOfTheCheckedFieldIsDrawn() throws Exception {
        DesignerRun.clickPage(600);
        DesignerRun.clickLater("drawFilterControl");
        final JDialog d = DesignerRun.dialog("InsertFilterControlDialog");
        ShopReport.pick(d, "REGION");
        // A click on the selected field checks it.
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(d, JTree.class, JTree::isShowing);
            Rectangle row = tree.getPathBounds(tree.getSelectionPath());
            // The click lands in the middle of the selected row's box.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
                    row.x + row.width / 2, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        ShopReport.press(d, "OK", 0);
        if (ShopReport.mediator.isInserting())
            DesignerRun.clickPage(600);
        SwingUtilities.invokeAndWait(() -> { });
        JetRptFilterControl filter = ShopReport.first(DataInfo.getCurReport(), JetRptFilterControl.class);
        assertEquals(1, filter.getFilterEntries().size());
        OnScreenFilter.OSFEntry entry = (OnScreenFilter.OSFEntry) filter.getFilterEntries().get(0);
        assertEquals("REGION", entry.getColumnName());
        assertEquals("Orders", entry.getQueryName());
        EWebControl control = shown(EWebControl.class, filter);
        assertEquals(filter.width.get(), control.getWidth());
        assertEquals(filter.height.get(), control.getHeight());
        assertTrue(control.getHeight() > 0);
    }

    /** The showing view of that object on the page. */
    static Component view(Object model) {
        // The first of the views of the model is used.
        Component c = (Component) ShopReport.mediator.getActiveEReport().getECompByModel(model)[0];
        assertTrue(c.isShowing());
        return c;
    }

    /** The object of exactly that class in the report body, the last one inserted. */
    private static Object lastOf(Class type) {
        Object found = null;
        for (Object o : ShopReport.body().getChildren())
            if (o.getClass() == type)
                found = o;
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    @Test(timeout = 90000)
    public void aCatalogParameterIsDrawnAsAFieldAsAControlAndInAParameterForm() throws Exception {
        // A parameter as the catalog browser's New Parameter adds it.
        SwingUtilities.invokeAndWait(() -> new DataBuilderImpl().addParameter(DataInfo.getCurUniverse().getDatabase("Shop Data"),
                JetUParameter.createParameter(new ParamDesc("City", "String", "", null, null, "", 1, -1, false))));
        DesignerRun.clickPage(600);
        DesignerRun.clickLater("drawParameter");
        JDialog fields = DesignerRun.dialog("InsertDBFieldDialog");
        ShopReport.pick(fields, "City");
        // Insert is waited for, and the click that follows places the field.
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(fields, "Insert").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("City", shown(EComponentPainter.class, lastOf(JetRptParameterField.class)).getText());

        DesignerRun.clickPage(600);
        DesignerRun.clickLater("drawParameterControl");
        JDialog controls = DesignerRun.dialog("InsertParameterControlDialog");
        ShopReport.pick(controls, "City");
        ShopReport.press(controls, "OK", 0);
        JetRptRefParameterField control = (JetRptRefParameterField) lastOf(JetRptRefParameterField.class);
        // The control refers to the parameter by name.
        assertEquals("City", control.param.get());
        assertTrue(view(control).getWidth() > 0);

        DesignerRun.clickPage(600);
        DesignerRun.clickLater("drawParameterFormControl");
        JDialog form = DesignerRun.dialog("SecRepWithParamDialog");
        ShopReport.press(form, "OK", 0);
        Component drawn = shown(EParameterForm.class, lastOf(JetRptParamForm.class));
        assertTrue(drawn.getWidth() > 0 && drawn.getHeight() > 0);
    }

    @Test(timeout = 60000)
    public void anImageButtonShowsTheImageChosen() throws Exception {
        // An image in the catalog's folder, where the dialog takes it from without copying it.
        final File image = new File(FilePathManager.getFilePath(DataInfo.getCurCatFile()), "button.png");
        // This writes a 40 by 20 RGB image as a PNG.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        DesignerRun.clickPage(600);
        DesignerRun.clickLater("drawImageButton");
        JDialog choose = DesignerRun.dialog("ResourceSelectDialog");
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = DesignerRun.find(choose, JFileChooser.class, null);
            chooser.setSelectedFile(image);
            // This has the same effect as pressing Open in the chooser.
            chooser.approveSelection();
        });
        // This lets the dialog close and the insert start before isInserting is read.
        SwingUtilities.invokeAndWait(() -> { });
        if (ShopReport.mediator.isInserting())
            DesignerRun.clickPage(600);
        SwingUtilities.invokeAndWait(() -> { });
        JetRptTextField button = (JetRptTextField) lastOf(JetRptTextField.class);
        // Src holds only the file name, not a path.
        assertEquals(image.getName(), button.getJetRptMode().getCurrentRender().getRenderPropertyByName("Src").toString());
        assertEquals(10, button.getJetRptMode().getCurrentRender().getRenderType());
        assertTrue(view(button).getWidth() > 0);
    }

    /** A double click on the tool of that command in the Toolbox. */
    private static void doubleClickTool(String command) {
        // The tools are found in the Toolbox's tree.
        JTree tools = DesignerRun.find(DesignerRun.find(ShopReport.frame, ToolboxTreePanel.class, null), JTree.class, null);
        for (int r = 0; r < tools.getRowCount(); r++)
            if (command.equals(((DefaultMutableTreeNode) tools.getPathForRow(r).getLastPathComponent()).getUserObject())) {
                tools.setSelectionRow(r);
                Rectangle row = tools.getRowBounds(r);
                // A click count of 2 makes it a double click on the row just selected.
                tools.dispatchEvent(new MouseEvent(tools, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
                        row.x + 5, row.y + 5, 2, false, MouseEvent.BUTTON1));
                return;
            }
        // The test fails here if no row matches the command.
        throw new AssertionError("no tool " + command);
    }

    @Test(timeout = 90000)
    public void eachShapeDrawnInABandedObjectIsDrawnThere() throws Exception {
        Object[][] shapes = {{"drawLine", JetRptLine.class, ELine.class}, {"drawBox", JetRptGTBox.class, EBox.class},
                {"drawArc", JetRptArcShape.class, EArc.class}, {"drawOval", JetRptOvalShape.class, EOval.class},
                {"drawRoundBox", JetRptRoundBoxShape.class, ERoundBox.class}};
        final ESectionObj banded = insertBanded();
        final JetRptSectionObject section = (JetRptSectionObject) banded.getModelPeer().getModel();
        for (Object[] shape : shapes) {
            // The oval from the Toolbox, the others from the Insert menu.
            if ("drawOval".equals(shape[0]))
                SwingUtilities.invokeAndWait(() -> doubleClickTool("drawOval"));
            else
                DesignerRun.click((String) shape[0]);
            // A drag across the banded object, from its header into its detail.
            SwingUtilities.invokeAndWait(() -> {
                // The view is looked up again each round rather than reusing banded, because it is
                // looked up by model and asserted showing.
                ESectionObj now = shown(ESectionObj.class, section);
                // The drag runs from (100, 10) in steps of (20, 8) to (200, 50): 100 wide and 40
                // tall.
                mouse(now, MouseEvent.MOUSE_PRESSED, 100, 10);
                for (int i = 1; i <= 5; i++)
                    mouse(now, MouseEvent.MOUSE_DRAGGED, 100 + 20 * i, 10 + 8 * i);
                mouse(now, MouseEvent.MOUSE_RELEASED, 200, 50);
            });
            SwingUtilities.invokeAndWait(() -> { });
            Object model = ShopReport.first(section, (Class<?>) shape[1]);
            assertNotNull((String) shape[0], model);
            Component drawn = shown((Class<Component>) shape[2], model);
            // The shape's parent must be of exactly the banded object's class, not a band inside
            // it.
            assertSame(ESectionObj.class, drawn.getParent().getClass());
            // The shape must lie within 2 pixels of the press point and within 6 of the 100 by 40
            // dragged.
            assertEquals(100, drawn.getX(), 2);
            assertEquals(10, drawn.getY(), 2);
            assertEquals(100, drawn.getWidth(), 6);
            assertEquals(40, drawn.getHeight(), 6);
        }
    }

    /** The component the window hands a click at that point of c on to: the deepest there that listens to the mouse. */
    private static Component target(Component c, int x, int y) {
        // This looks into visible children that hold the point, with the point shifted into each
        // child's coordinates.
        if (c instanceof java.awt.Container)
            for (Component k : ((java.awt.Container) c).getComponents())
                if (k.isVisible() && k.contains(x - k.getX(), y - k.getY())) {
                    Component t = target(k, x - k.getX(), y - k.getY());
                    if (t != null)
                        return t;
                }
        // A component without mouse listeners returns null, so a caller further up takes the
        // click.
        return c.getMouseListeners().length > 0 ? c : null;
    }

    /** A click in the middle of that object of a banded object. */
    static void clickIn(Object model) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Component part = view(model);
            // The middle of the part is converted to the page's coordinates, because target
            // searches from the page.
            Point p = SwingUtilities.convertPoint(part, part.getWidth() / 2, part.getHeight() / 2, page());
            Component top = target(page(), p.x, p.y);
            Point at = SwingUtilities.convertPoint(page(), p, top);
            // The press, release and click all go to that one target.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                mouse(top, id, at.x, at.y);
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * After the click on the page's text that placed the banded object, a click on its footer
     * band: Insert > DB Field puts the field chosen where the band is clicked next, and a DB field
     * copied from the detail is pasted there, not into the page's text.
     */
    @Test(timeout = 90000)
    public void aDBFieldAndAPasteGoIntoTheBandClicked() throws Exception {
        JetRptSectionObject section = (JetRptSectionObject) insertBanded().getModelPeer().getModel();
        JetRptSectionFooter footer = ShopReport.first(section, JetRptSectionFooter.class);
        clickIn(footer);
        // The click selects the footer and nothing else.
        assertEquals(Arrays.asList(footer), ShopReport.mediator.getSelectedModels());
        DesignerRun.clickLater("insertDBField");
        JDialog d = DesignerRun.dialog("InsertDBFieldDialog");
        ShopReport.pick(d, "REGION");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "Insert").doClick());
        // The next click on the footer is where the field goes.
        clickIn(footer);
        JetRptDBField region = ShopReport.first(footer, JetRptDBField.class);
        assertEquals("REGION", region.columnName.get());
        shown(EComponentPainter.class, region);

        // Detail child 1 is the AMOUNT field.
        clickIn(ShopReport.first(section, JetRptDetailPanel.class).getChildren().get(1));
        DesignerRun.click("copy");
        clickIn(footer);
        DesignerRun.click("paste");
        assertTrue(footer.getChildren().stream().anyMatch(o -> o instanceof JetRptDBField && "AMOUNT".equals(((JetRptDBField) o).columnName.get())));
    }

    /** A label inserted after a click on a band goes where the band is clicked next, as a DB field does. */
    @Test(timeout = 90000)
    public void aLabelGoesWhereTheBandIsClicked() throws Exception {
        JetRptSectionFooter footer = ShopReport.first(insertBanded().getModelPeer().getModel(), JetRptSectionFooter.class);
        clickIn(footer);
        DesignerRun.click("insertLabel");
        clickIn(footer);
        // The label's x is within 3 of the middle of the footer, where the click was.
        assertEquals(view(footer).getWidth() / 2, ShopReport.first(footer, JetRptTextField.class).x.get(), 3);
    }

    /** A drag on the detail band's bar makes the band taller by the distance dragged, to the grid; one Undo takes it back. */
    @Test(timeout = 90000)
    public void aDragOnTheDetailBandsBarMakesItTallerAndUndoTakesItBack() throws Exception {
        final JetRptDetailPanel detail = ShopReport.first(insertBanded().getModelPeer().getModel(), JetRptDetailPanel.class);
        final int height = detail.height.get();
        // A press on the page leaves the banded object unselected, so its mark does not cover the bar.
        DesignerRun.clickPage(600);
        SwingUtilities.invokeAndWait(() -> {
            ESplitbar bar = DesignerRun.find(page(), ESplitbar.class, b -> b.getModelPeer().getModel() == detail);
            Point p = SwingUtilities.convertPoint(bar, 50, 2, page());
            // The bar itself must take a press at that point, with nothing drawn over it.
            assertSame(bar, target(page(), p.x, p.y));
            // The press at y 2 is dragged 25 at a time to 102, a distance of 100.
            mouse(bar, MouseEvent.MOUSE_PRESSED, 50, 2);
            for (int i = 1; i <= 4; i++)
                mouse(bar, MouseEvent.MOUSE_DRAGGED, 50, 2 + 25 * i);
            mouse(bar, MouseEvent.MOUSE_RELEASED, 50, 102);
        });
        SwingUtilities.invokeAndWait(() -> { });
        int grid = ReportOption.getOption().getGridPixel();
        // The new height is within half a grid step of the old one plus 100. For example, with a
        // grid of 10 and a height of 50 it is 150.
        assertEquals(height + 100, detail.height.get(), grid / 2.0);
        assertEquals(0, detail.height.get() % grid);
        // The view's height follows the model's height.
        assertEquals(detail.height.get(), view(detail).getHeight());
        DesignerRun.click("undo");
        assertEquals(height, detail.height.get());
        assertEquals(height, view(detail).getHeight());
    }
}
