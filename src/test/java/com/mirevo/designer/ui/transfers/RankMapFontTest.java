package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDataRank;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.map.jmap.JMapAreaEditorDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.TextFieldPanel;
import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;

import jet.report.JetRptDBField;
import jet.report.JetRptTextField;
import jet.report.mode.renderer.JetRptRankRender;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a report with the data set Orders: the map editor names the map
 * and its global settings, Insert > Rank puts a rank of the ranges typed on the page and its
 * dialog refuses a range that is no number and an OK with nothing ranked, Format > Font starts
 * from the selected label's font and applies a size and bold, and Change Absolute keeps a relative
 * label where it is drawn.
 */
public class RankMapFontTest {
    private static File folder;

    @BeforeClass
    public static void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        folder = Files.createTempDirectory("rank").toFile();
        ShopReport.open(folder);
    }

    @AfterClass
    public static void close() throws Exception {
        ShopReport.close();
    }

    private static EEditor editor() {
        return ShopReport.mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
    }

    private static void mouse(Component c, int id, int modifiers, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** A click on the page, then Insert > Label; the label inserted. */
    private static JetRptTextField insertLabel() throws Exception {
        SwingUtilities.invokeAndWait(() -> mouse(editor(), MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 300, 300));
        DesignerRun.click("insertLabel");
        SwingUtilities.invokeAndWait(() -> { });
        return (JetRptTextField) ((EPeer) ShopReport.mediator.getActivateMarker().getComponent()).getModelPeer().getModel();
    }

    /** The marker of the object on the page. */
    private static MSelect marker(Object model) {
        return ShopReport.mediator.getActiveEReport().getActivePage().getMark(ShopReport.mediator.getActiveEReport().getECompByModel(model)[0]);
    }

    /** A click on the object's marker, which selects it alone. */
    private static void click(Object model) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MSelect mark = marker(model);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                mouse(mark, id, InputEvent.BUTTON1_DOWN_MASK, 10, 8);
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The text field that the label of that text names. */
    private static JTextField field(Container d, String label) {
        return (JTextField) DesignerRun.find(d, JLabel.class, l -> label.equals(l.getText())).getLabelFor();
    }

    /** Waits for the message of that text and closes it. */
    private static void message(String text) throws Exception {
        JDialog shown = DesignerRun.dialog(d -> {
            JOptionPane pane = DesignerRun.find(d, JOptionPane.class, null);
            return pane != null && text.equals(pane.getMessage());
        });
        SwingUtilities.invokeAndWait(shown::dispose);
    }

    @Test(timeout = 90000)
    public void theMapEditorShowsTheMapAndItsGlobalSettingsByName() throws Exception {
        ShopReport.pressInPage();
        DesignerRun.clickLater("insertMap");
        JDialog editor = DesignerRun.dialog(d -> d instanceof JMapAreaEditorDialog);
        assertEquals("Shape Map Editor - Map", editor.getTitle());
        assertEquals(Arrays.asList("Map Global Setting", "Default Area", "Default Label"), ShopReport.rows(editor));
        // Closed with nothing drawn, the editor goes away.
        SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        assertFalse(editor.isDisplayable());
    }

    @Test(timeout = 90000)
    public void insertRankPutsARankOfTheRangesTypedOnThePage() throws Exception {
        File star = new File(folder, "star.png");
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", star);
        ShopReport.pressInPage();
        DesignerRun.clickLater("insertRank");
        JDialog d = DesignerRun.dialog("RankExpertDialog");
        // The data set is offered by its name.
        assertEquals("Orders", String.valueOf(DesignerRun.find(d, JComboBox.class, null).getSelectedItem()));
        ShopReport.pick(d, "AMOUNT");
        SwingUtilities.invokeAndWait(() -> {
            field(d, "From:").setText("0");
            field(d, "To:").setText("100");
            field(d, "Image:").setText(star.getPath());
            field(d, "Name:").setText("Low");
            DesignerRun.button(d, "Add").doClick();
            field(d, "Default name:").setText("None");
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        JetRptDBField amount = ShopReport.first(ShopReport.body(), JetRptDBField.class);
        assertEquals("AMOUNT", amount.columnName.get());
        JetRptRankRender rank = (JetRptRankRender) amount.getJetRptMode().getCurrentRender();
        assertEquals(Arrays.asList("0"), rank.minValueVector.get());
        assertEquals(Arrays.asList("100"), rank.maxValueVector.get());
        assertEquals(Arrays.asList(star.getPath()), rank.imagePathVector.get());
        assertEquals(Arrays.asList("Low"), rank.nameVector.get());
        assertEquals("None", rank.defaultNameProperty.get());
        // Drawn as a rank showing the image of its range.
        EDataRank drawn = (EDataRank) ShopReport.mediator.getActiveEReport().getECompByModel(amount)[0];
        assertTrue(drawn.isShowing());
        assertNotNull(drawn.getIcon());
        assertEquals(16, drawn.getIcon().getIconWidth());
    }

    @Test(timeout = 90000)
    public void theRankDialogRefusesARangeThatIsNoNumberAndAnOkWithNothingRanked() throws Exception {
        ShopReport.pressInPage();
        DesignerRun.clickLater("insertRank");
        JDialog d = DesignerRun.dialog("RankExpertDialog");
        SwingUtilities.invokeAndWait(() -> {
            field(d, "From:").setText("low");
            field(d, "To:").setText("100");
        });
        SwingUtilities.invokeLater(() -> DesignerRun.button(d, "Add").doClick());
        message(JDesgResource.getMessage("INVALID_NUMBER"));
        assertEquals(0, DesignerRun.find(d, JTable.class, null).getRowCount());
        SwingUtilities.invokeLater(() -> DesignerRun.button(d, "OK").doClick());
        message(JDesgResource.getMessage("WZD_ERR_DATA"));
        assertTrue(d.isShowing());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "Cancel").doClick());
    }

    @Test(timeout = 90000)
    public void formatFontStartsFromTheLabelsFontAndAppliesASizeAndBold() throws Exception {
        JetRptTextField label = insertLabel();
        DesignerRun.clickLater("font");
        JDialog d = DesignerRun.dialog("FormatObjectDialog");
        Vector<TextFieldPanel> texts = new Vector<TextFieldPanel>();
        Vector<BooleanComboBoxPanel> styles = new Vector<BooleanComboBoxPanel>();
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(d, TextFieldPanel.class, t -> !texts.add(t));
            DesignerRun.find(d, BooleanComboBoxPanel.class, b -> !styles.add(b));
        });
        // The font field is the top one of the page, the size field the next; Bold tops the effects.
        texts.sort(java.util.Comparator.comparingInt(TextFieldPanel::getY));
        styles.sort(java.util.Comparator.comparingInt(BooleanComboBoxPanel::getY));
        TextFieldPanel face = texts.get(0);
        TextFieldPanel size = texts.get(1);
        BooleanComboBoxPanel bold = styles.get(0);
        assertEquals("Arial", face.getCurrentValue());
        assertEquals(String.valueOf(UnitPointSize.getPointSize(label.fontSize.getUnit())), String.valueOf(size.getCurrentValue()));
        assertEquals(Boolean.FALSE, bold.getCurrentValue());
        SwingUtilities.invokeAndWait(() -> {
            // A size typed and entered, and Bold chosen.
            JTextField typed = (JTextField) size.getTextField();
            typed.setText("14");
            typed.postActionEvent();
            bold.setCurrentValue("true");
            DesignerRun.button(d, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(UnitPointSize.getUnit(14), label.fontSize.getUnit());
        assertTrue(label.bold.get());
        EComponentPainter drawn = (EComponentPainter) ShopReport.mediator.getActiveEReport().getECompByModel(label)[0];
        assertTrue(drawn.getFont().isBold());
        assertEquals(label.fontSize.get(), drawn.getFont().getSize());
    }

    @Test(timeout = 90000)
    public void formatFontApplyMakesTheLabelBoldAtOnce() throws Exception {
        JetRptTextField label = insertLabel();
        DesignerRun.clickLater("font");
        JDialog d = DesignerRun.dialog("FormatObjectDialog");
        Vector<BooleanComboBoxPanel> styles = new Vector<BooleanComboBoxPanel>();
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(d, BooleanComboBoxPanel.class, b -> !styles.add(b));
            styles.sort(java.util.Comparator.comparingInt(BooleanComboBoxPanel::getY));
            styles.get(0).setCurrentValue("true");
            DesignerRun.button(d, "Apply").doClick();
        });
        assertTrue(label.bold.get());
        assertTrue(((EComponentPainter) ShopReport.mediator.getActiveEReport().getECompByModel(label)[0]).getFont().isBold());
        assertTrue(d.isShowing());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "Cancel").doClick());
    }

    @Test(timeout = 90000)
    public void changeAbsoluteKeepsARelativeLabelWhereItIsDrawn() throws Exception {
        int option = ReportOption.getOption().getInsertComponentPosition();
        ReportOption.getOption().setInsertComponentPosition(1);
        JetRptTextField label;
        try {
            label = insertLabel();
        } finally {
            ReportOption.getOption().setInsertComponentPosition(option);
        }
        assertEquals(1, label.position.intValue());
        SwingUtilities.invokeAndWait(() -> DesignerAPI.editProperty(new Vector(Arrays.asList(label)), "X", false,
                String.valueOf(Unit.convertPixelToUnit(150))));
        click(label);
        Point before = marker(label).getLocation();
        Point drawn = SwingUtilities.convertPoint(marker(label).getParent(), before, editor());
        DesignerRun.click("changeAbsolute");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, label.position.intValue());
        assertEquals(drawn, new Point(label.x.get(), label.y.get()));
        assertEquals(before, marker(label).getLocation());
    }
}
