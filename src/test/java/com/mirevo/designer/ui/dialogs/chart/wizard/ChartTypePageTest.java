package com.mirevo.designer.ui.dialogs.chart.wizard;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import chart.ChartDefinition;

import com.mirevo.designer.DesignerRun;

/**
 * The chart wizard's type page, made and joined to its definition as ReportWizardChart does.
 */
public class ChartTypePageTest {
    private ReportWizardChartTypeFormatPanel page;
    /**
     * The observer replaces the definition on the event thread, and the test thread reads it.
     */
    private final AtomicReference<ChartDefinition> definition = new AtomicReference<ChartDefinition>(new ChartDefinition());

    @Before
    public void makePage() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.home();
        // The page is built and joined to its definition on the event thread, as Swing components
        // are.
        SwingUtilities.invokeAndWait(() -> {
            page = new ReportWizardChartTypeFormatPanel(new JPanel());
            page.setChartDefinition(definition.get());
            page.rebuildTree();
            // The wizard's other pages learn the definition the page works on from its events.
            page.addIChartTypeChangedObserver((changed, event, keys) -> definition.set(changed));
        });
    }

    /** Selects the main type at that list row, then clicks the sub-type button of that name. */
    private void pick(int mainType, String subType) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The main type is selected first, so the sub-type button is looked up by name among
            // the buttons the panel then holds.
            find(page.getPanel(), JList.class, null).setSelectedIndex(mainType);
            find(page.getPanel(), JToggleButton.class, b -> subType.equals(b.getName())).doClick();
        });
    }

    @Test(timeout = 20000)
    public void aChartStartsAsTheFirstTypeAndAPickedSubTypeReplacesIt() throws Exception {
        // A fresh definition, once the tree is rebuilt, holds only the first type.
        assertEquals(Arrays.asList("Clustered Bar 2-D"), definition.get().getChartDatasetSequence());

        pick(2, "chart_line_02");

        assertEquals(Arrays.asList("Stacked Line 2-D"), definition.get().getChartDatasetSequence());
        assertEquals(2, definition.get().getChartDataSetInfos()[0].getChartType());
    }

    @Test(timeout = 20000)
    public void aCombinationChartAddsTheChosenSubTypeBesideTheFirst() throws Exception {
        // This switches the page to a combination chart, where Add puts another type beside the
        // first.
        SwingUtilities.invokeAndWait(() -> ((JRadioButton) page.simpleContainer.getElement("comboRBtn")).doClick());
        pick(3, "chart_area_03");
        SwingUtilities.invokeAndWait(() -> button(page.getPanel(), "Add").doClick());

        // Picking Area chose its first sub-type as well, and Add takes the first one new to the chart.
        assertEquals(Arrays.asList("Clustered Bar 2-D", "Area 2-D"), definition.get().getChartDatasetSequence());
    }
}
