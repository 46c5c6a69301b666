/*
 * Edits the node settings of a line chart series on a duplicate of a JetRptChartLineNodePattern:
 * marker shape and size, fill colours for ordinary, highest and lowest points, whether each kind
 * of point is shown, and the marker border. Every change is echoed into a ChartNodeSampleBoard
 * preview. setCurNodePattern loads a pattern, fetches the formula lists and restores each control
 * in fixed-value or formula mode, and the caller reads the edited copy back with
 * getCurNodePattern. Most handlers detach every listener with removeAction, write to the pattern
 * and preview, then reattach with registerListeners. Per-control flags record formula mode, and
 * blModel picks setChangeByBL or setChangeByObject for each binding.
 */
package com.mirevo.designer.ui.dialogs.chart.series.line;

import chart.ChartEnv;
import chart.properties.control.ChartValProperty;

import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.catalogresource.element.QryFormulasResource;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatLineNodePatternListDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartNodeSampleBoard;
import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleList;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.legend.IconComboBoxRenderer;
import com.mirevo.designer.ui.dialogs.wizard.webReport.CreateWebRptDynamicFormulaDialog;
import com.mirevo.designer.ui.dialogs.wizard.webReport.InputWebRptDyFmlNameDialog;
import com.mirevo.designer.ui.viewers.inspector.ComboBoxItem;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.properties.BoolChangeByFormulaButton;
import guitools.swing.component.properties.ColorChangeByFormulaButton;
import guitools.swing.component.properties.ISupportChangeByFormula;
import guitools.swing.component.properties.SpinnerChangeByFormulaButton;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPlatform;
import jet.report.onTheFlyFormula.Scope;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueryField;
import jet.universe.businesslogic.JBusinessView;

/**
 * The panel is the one listener for all of its controls, through five listener interfaces. Each
 * handler tells the controls apart by comparing e.getSource() by identity against the
 * sub-components returned by the formula buttons (chooser, combo box, toggle button, spinner). Any
 * control that is recreated must therefore be registered again, or its events stop arriving.
 */
public class ChartLine2DNodePanel extends ChartFormatConditionalFillPanel implements ChangeListener, ColorChangeListener, ItemListener, ActionListener, ListSelectionListener {
    //component
    private ColorChangeByFormulaButton nodeFillButton;
    /**
     * With nodeFillButton and lowNodeFillButton, this edits one of three point fill colours.
     * Throughout the class, sampleBoard calls use index 0 for normal points, 1 for the highest
     * point and 2 for the lowest point, in the same order as these three buttons.
     */
    private ColorChangeByFormulaButton highNodeFillButton;
    private ColorChangeByFormulaButton lowNodeFillButton;
    /**
     * This reference is replaced in initComponents by the combo returned from
     * covertComboBoxWithObjectItem. Its selected index is stored as the pattern's shape style, so
     * the item order must match ChartEnv.Line_NODE_STYLE.
     */
    private JComboBox nodeStyleComboBox;
    private Spinner nodeWidthSpinner;
    private Spinner nodeHeightSpinner;
    private SpinnerChangeByFormulaButton fillTransparencyButton;
    /**
     * Each of the three show buttons has two lists. In fixed mode it offers booleanChoices; in
     * formula mode it offers singleFormulas. Toggling swaps the list instead of calling
     * setComponet, unlike the colour and transparency buttons.
     */
    private BoolChangeByFormulaButton showNodeButton;
    private BoolChangeByFormulaButton showHighPointButton;
    private BoolChangeByFormulaButton showLowPointButton;
    private ColorChangeByFormulaButton borderColorButton;
    private SpinnerChangeByFormulaButton borderTransparencyButton;
    private JList borderStyleList;
    private Spinner borderWidthSpinner;
    /**
     * The preview that every handler updates in step with the pattern and then repaints.
     */
    private ChartNodeSampleBoard sampleBoard;
    /**
     * The working copy that the handlers edit. It stays null until setCurNodePattern runs, so any
     * event that arrives earlier and reaches a handler that dereferences it would throw.
     */
    private JetRptChartLineNodePattern pattern;
    //data
    private Vector fillFormulas;
    /**
     * Formula lists filled by loadFormulaLists and refreshFormulaLists. fillFormulas feeds the
     * four colour buttons, multiFormulas the two transparency buttons and singleFormulas the three
     * show buttons. The restore methods also search these lists to find the index of a bound
     * formula's name.
     */
    private Vector multiFormulas;
    private Vector singleFormulas;
    /**
     * Each flag here is true while its control is in formula mode. transparencyFlag belongs to the
     * fill transparency, formulaButtonFlag to showNodeButton, highPointFlag and lowPointFlag to
     * the high and low show buttons, fillFlag and the next two to the fill colours, and the border
     * flags to the border colour and transparency. actionPerformed toggles them; the restore
     * methods set them from a loaded pattern.
     */
    private boolean transparencyFlag;
    private boolean formulaButtonFlag;
    private boolean highPointFlag;
    private boolean lowPointFlag;
    private boolean fillFlag;
    private boolean highFillFlag;
    private boolean lowFillFlag;
    private boolean borderFlag;
    private boolean borderTransparencyFlag;
    /**
     * Position last chosen in booleanChoices while the show control is in fixed mode: 0 means
     * "true" and 1 means "false". It reselects that entry when the control returns from formula
     * mode. Compared with 0, it also gives the show flags that are passed to sampleBoard.
     */
    private int lowShowIndex = 1;
    private int highShowIndex = 1;
    private int normalShowIndex = 0;
    /**
     * The formula names remembered for each show button while it sits in fixed mode, so that
     * switching back to formula mode reselects the same formula.
     */
    private String lowFormulaName;
    private String highFormulaName;
    private String normalFormulaName = "";
    /**
     * conditionIcon marks a toggle button whose control is in formula mode, and normalIcon marks
     * one in fixed-value mode.
     */
    private static final ImageIcon conditionIcon = JDesgResource.getIcon("valuebyfun_n");
    private static final ImageIcon normalIcon = JDesgResource.getIcon("valuebyfun");
    /**
     * The order matters: index 0 is "true" and index 1 is "false", which the show indices and
     * restoreBoolButton rely on.
     */
    private static final String[] booleanChoices = {"true", "false"};
    private JButton patternListButton;
    /**
     * Owner passed to the formula-creation dialogs. creatFormula casts it to JDialog or JFrame, so
     * it must be one of those two.
     */
    private Container container;
    protected ChartFormatLineNodePatternListDialog patternListDialog;

    /**
     * Slot in the pattern list dialog's node pattern and colour lists that this panel's pattern
     * fills. setNodePatternList sets it, and the pattern-list branch of actionPerformed reads it.
     */
    private int dataSetIndex = 0;
    /**
     * When true, every formula binding goes through setChangeByBL, and otherwise through
     * setChangeByObject. setIsBlModel sets it and also passes it to setNodeFillEnabled and the
     * pattern list dialog.
     */
    private boolean blModel = false;
    /**
     * Set by setCurAutomaticColor. The pattern-list branch writes it into the automatic colour
     * list at dataSetIndex when that slot already exists.
     */
    private Color automaticColor = null;

    /**
     * Hidden or shown together with patternListButton by setOptionsVisible and by the
     * conditional-fill branches of actionPerformed.
     */
    private JPanel borderPanel;
    private JPanel nodeStylePanel;

    /**
     * Shape style indices that updateBorderLayout treats as line styles, for which only the width
     * row of the border panel stays visible.
     */
    private static final int[] lineStyleIds = new int[]{7, 8, 10, 11};
    private static final String lineTitle = " Line ";
    private static final String borderTitle = " Border ";
    /**
     * Each bounds array holds x, y, width and height for setBounds. The line layout moves the
     * weight label and spinner from y 80 up to y 22, because the colour and transparency rows
     * above them are hidden.
     */
    private static final int[] borderLabelBounds = new int[]{16, 80, 80, 21};
    private static final int[] borderWidthBounds = new int[]{90, 80, 115, 21};
    private static final int[] lineLabelBounds = new int[]{16, 22, 80, 21};
    private static final int[] lineWidthBounds = new int[]{90, 22, 115, 21};
    /**
     * Hidden or shown by updateBorderLayout along with the border colour and transparency buttons.
     */
    private JLabel colorLabel;
    private JLabel transparencyLabel;
    private JLabel weightLabel;

    /**
     * The order matters: initComponents must fill the control fields before registerListeners can
     * attach to them. The pattern list dialog built in initComponents takes the jetPlatform value
     * the superclass holds at that moment.
     */
    public ChartLine2DNodePanel(Container container) {
        super(container);
        this.container = container;
        initComponents();
        registerListeners();
    }


    @Override
    public void initialization() {
        super.initialization();
    }


    /**
     * Each of the nine formula controls receives the inverse of the flag. setIsBlModel passes
     * blModel, so a true value gives false to all nine.
     */
    private void setNodeFillEnabled(boolean enabled) {
        nodeFillButton.initComponent(!enabled);
        highNodeFillButton.initComponent(!enabled);
        lowNodeFillButton.initComponent(!enabled);
        borderColorButton.initComponent(!enabled);
        fillTransparencyButton.initComponent(!enabled);
        borderTransparencyButton.initComponent(!enabled);
        showNodeButton.initComponent(!enabled);
        showHighPointButton.initComponent(!enabled);
        showLowPointButton.initComponent(!enabled);
    }

    /**
     * Binds the fields to their elements and sets up defaults. The casts require each named
     * element to have the given type; a mismatch throws ClassCastException during construction.
     */
    private void initComponents() {
        nodeFillButton = (ColorChangeByFormulaButton) d.getElement("nodeStylePanel.fill");
        highNodeFillButton = (ColorChangeByFormulaButton) d.getElement("nodeStylePanel.highNodeFill");
        lowNodeFillButton = (ColorChangeByFormulaButton) d.getElement("nodeStylePanel.lowNodeFill");
        showNodeButton = (BoolChangeByFormulaButton) d.getElement("nodeStylePanel.showNodeBtn");
        showHighPointButton = (BoolChangeByFormulaButton) d.getElement("nodeStylePanel.showHighPointBtn");
        showLowPointButton = (BoolChangeByFormulaButton) d.getElement("nodeStylePanel.showLowPointBtn");
        borderColorButton = (ColorChangeByFormulaButton) d.getElement("nodeBorderPanel.borderColor");
        fillTransparencyButton = (SpinnerChangeByFormulaButton) d.getElement("nodeStylePanel.colorSpiTansparency");
        borderTransparencyButton = (SpinnerChangeByFormulaButton) d.getElement("nodeBorderPanel.spiTansparency");
        patternListButton = (JButton) d.getElement("patternListBtn");

        nodeStyleComboBox = (JComboBox) d.getElement("nodeStylePanel.cbNodeStyle");
        // A freshly built pattern supplies the default colours for the high, low and border
        // buttons. The normal fill's default comes later, from setCurAutomaticColor.
        JetRptChartLineNodePattern defaultPattern = new JetRptChartLineNodePattern();
        highNodeFillButton.setColorDefalultValue(defaultPattern.getHighestPointFillColorProperty().get());
        lowNodeFillButton.setColorDefalultValue(defaultPattern.getLowestPointFillColoryProperty().get());
        borderColorButton.setColorDefalultValue(defaultPattern.getNodeBorderPenColorProperty().get());
        // The raw style strings go in first, because the conversion on the next lines builds its
        // item combo from the combo's existing contents.
        for (String lineNodeStyle : ChartEnv.Line_NODE_STYLE) {
            nodeStyleComboBox.addItem(lineNodeStyle);
        }
        CompProperty nodeStyleComp = new CompProperty();
        nodeStyleComboBox = nodeStyleComp.covertComboBoxWithObjectItem(nodeStyleComboBox);
        nodeStyleComboBox.setRenderer(new IconComboBoxRenderer());

        nodeWidthSpinner = (Spinner) d.getElement("nodeStylePanel.spiNodeWidth");
        nodeHeightSpinner = (Spinner) d.getElement("nodeStylePanel.spiNodeHeight");
        // Both size spinners, and the border width spinner below, are set up with the same
        // argument pattern and the "px" unit. setCurNodePattern later fills them with pixel
        // values.
        nodeWidthSpinner.setValue(Integer.MAX_VALUE, 0, 10, 1, "px");
        nodeHeightSpinner.setValue(Integer.MAX_VALUE, 0, 10, 1, "px");
        // Both transparency spinners use "%". The handlers read their text as an integer percent
        // and divide it by 100 for the preview.
        fillTransparencyButton.getSpinner().setValue(100, 0, 0, 10, "%");
        borderTransparencyButton.getSpinner().setValue(100, 0, 0, 10, "%");

        borderStyleList = (JList) d.getElement("nodeBorderPanel.list.listStyle");
        CompProperty borderStyle = new CompProperty();
        ((ChartPenStyleList) borderStyleList).setListData();
        borderStyleList = borderStyle.convertList(borderStyleList);
        borderWidthSpinner = (Spinner) d.getElement("nodeBorderPanel.spiWeight");
        borderWidthSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

        sampleBoard = (ChartNodeSampleBoard) d.getElement("Sample");
        borderPanel = (JPanel) d.getElement("nodeBorderPanel");
        colorLabel = (JLabel) d.getElement("nodeBorderPanel.colorLabel");
        transparencyLabel = (JLabel) d.getElement("nodeBorderPanel.tansparencyLabel");
        weightLabel = (JLabel) d.getElement("nodeBorderPanel.weightLabel");
        nodeStylePanel = (JPanel) d.getElement("nodeStylePanel");
        // Created once per panel. The list-related methods and setChartPlatform forward to it.
        patternListDialog = new ChartFormatLineNodePatternListDialog(container, jetPlatform);
    }

    /**
     * Attaches this panel to every control. The combo and list listener lists of JComboBox and
     * JList accept the same listener more than once, so each call must follow a removeAction.
     * Otherwise every event would be handled twice.
     */
    private void registerListeners() {
        nodeFillButton.getChartFillChooser().addColorChangeListener(this);
        nodeFillButton.getComboBox().addItemListener(this);
        nodeFillButton.getButton().addActionListener(this);
        highNodeFillButton.getChartFillChooser().addColorChangeListener(this);
        highNodeFillButton.getComboBox().addItemListener(this);
        highNodeFillButton.getButton().addActionListener(this);
        lowNodeFillButton.getChartFillChooser().addColorChangeListener(this);
        lowNodeFillButton.getComboBox().addItemListener(this);
        lowNodeFillButton.getButton().addActionListener(this);
        showNodeButton.getComboBox().addItemListener(this);
        showNodeButton.getButton().addActionListener(this);
        showHighPointButton.getComboBox().addItemListener(this);
        showHighPointButton.getButton().addActionListener(this);
        showLowPointButton.getComboBox().addItemListener(this);
        showLowPointButton.getButton().addActionListener(this);
        borderColorButton.getChartFillChooser().addColorChangeListener(this);
        borderColorButton.getComboBox().addItemListener(this);
        borderColorButton.getButton().addActionListener(this);
        borderTransparencyButton.getSpinner().addChangeListener(this);
        borderTransparencyButton.getComboBox().addItemListener(this);
        borderTransparencyButton.getButton().addActionListener(this);
        fillTransparencyButton.getSpinner().addChangeListener(this);
        fillTransparencyButton.getComboBox().addItemListener(this);
        fillTransparencyButton.getButton().addActionListener(this);
        nodeStyleComboBox.addItemListener(this);
        nodeWidthSpinner.addChangeListener(this);
        nodeHeightSpinner.addChangeListener(this);
        borderWidthSpinner.addChangeListener(this);
        patternListButton.addActionListener(this);

        borderStyleList.addListSelectionListener(this);
    }

    /**
     * The exact inverse of registerListeners, covering the same 30 registrations. Handlers call it
     * before changing controls in code, so their own updates do not re-enter these handlers.
     */
    public void removeAction() {
        nodeFillButton.getChartFillChooser().removeColorChangeListener(this);
        nodeFillButton.getComboBox().removeItemListener(this);
        nodeFillButton.getButton().removeActionListener(this);
        highNodeFillButton.getChartFillChooser().removeColorChangeListener(this);
        highNodeFillButton.getComboBox().removeItemListener(this);
        highNodeFillButton.getButton().removeActionListener(this);
        lowNodeFillButton.getChartFillChooser().removeColorChangeListener(this);
        lowNodeFillButton.getComboBox().removeItemListener(this);
        lowNodeFillButton.getButton().removeActionListener(this);
        showNodeButton.getComboBox().removeItemListener(this);
        showNodeButton.getButton().removeActionListener(this);
        showHighPointButton.getComboBox().removeItemListener(this);
        showHighPointButton.getButton().removeActionListener(this);
        showLowPointButton.getComboBox().removeItemListener(this);
        showLowPointButton.getButton().removeActionListener(this);
        borderColorButton.getChartFillChooser().removeColorChangeListener(this);
        borderColorButton.getComboBox().removeItemListener(this);
        borderColorButton.getButton().removeActionListener(this);
        borderTransparencyButton.getSpinner().removeChangeListener(this);
        borderTransparencyButton.getComboBox().removeItemListener(this);
        borderTransparencyButton.getButton().removeActionListener(this);
        fillTransparencyButton.getSpinner().removeChangeListener(this);
        fillTransparencyButton.getComboBox().removeItemListener(this);
        fillTransparencyButton.getButton().removeActionListener(this);
        nodeStyleComboBox.removeItemListener(this);
        nodeWidthSpinner.removeChangeListener(this);
        nodeHeightSpinner.removeChangeListener(this);
        borderWidthSpinner.removeChangeListener(this);
        patternListButton.removeActionListener(this);
        borderStyleList.removeListSelectionListener(this);
    }

    /**
     * Update node size Spin button enabled.
     */
    private void updateNodeSizeEditable() {
        // Assumes the selected item is a ComboBoxItem, which holds after the conversion in
        // initComponents. A null selection would throw here. The size spinners stay editable for
        // every style except "none".
        ComboBoxItem nodeStyleItem = (ComboBoxItem) nodeStyleComboBox.getSelectedItem();
        if (nodeStyleItem.getRealName().equalsIgnoreCase("none")) {
            nodeWidthSpinner.setEditable(false);
            nodeHeightSpinner.setEditable(false);
        } else {
            nodeWidthSpinner.setEditable(true);
            nodeHeightSpinner.setEditable(true);
        }
    }

    /*-----------------------------------------event------------------------------------*/

    @Override
    public void stateChanged(ChangeEvent e) {
        // Unlike the other handlers, this one does not detach listeners, because it only writes to
        // the pattern and the preview. Spinners the panel sets in code can reach it.
        Object source = e.getSource();
        if (source == borderTransparencyButton.getSpinner()) {
            // The spinner's integer percent becomes a 0 to 1 fraction for the preview; for
            // example, "40" gives 0.4f. The pattern property receives the unconverted spinner
            // text.
            float value = (float) (Integer.parseInt(borderTransparencyButton.getSpinnerValue()) / 100.0);
            sampleBoard.setNodeBorderTansparency(value);
            JetNumber nodeBorderPenColorTransparencyProperty = pattern.getNodeBorderPenColorTransparencyProperty();
            nodeBorderPenColorTransparencyProperty.set((borderTransparencyButton.getSpinnerValue()));
        } else if (source == nodeWidthSpinner) {
            // Pixel values are converted to the pattern's unit at the current screen resolution.
            // setCurNodePattern does the reverse conversion when it fills the spinner. parseInt
            // throws NumberFormatException if the spinner text is not a plain integer.
            int nodeWidth = Integer.parseInt(nodeWidthSpinner.getValue());
            pattern.setShapeWidthInUnit(Unit.convertPixelToUnit(nodeWidth, Unit.getResolution()));
        } else if (source == nodeHeightSpinner) {
            int nodeHeight = Integer.parseInt(nodeHeightSpinner.getValue());
            pattern.setShapeHeightInUnit(Unit.convertPixelToUnit(nodeHeight, Unit.getResolution()));
        } else if (source == borderWidthSpinner) {
            // The preview takes the width in pixels, while the pattern stores it in units.
            int borderWidth = Integer.parseInt(borderWidthSpinner.getValue());
            sampleBoard.setNodeBorderWidth(borderWidth);
            pattern.setNodeBorderPenThicknessInUnit(Unit.convertPixelToUnit(borderWidth, Unit.getResolution()));
        } else if (source == fillTransparencyButton.getSpinner()) {
            // One spinner drives all three point kinds. The same fraction goes to preview indices
            // 0, 1 and 2, each with its own show flag, and the same text goes to all three
            // transparency properties.
            float fillTansparency = (float) (Integer.parseInt(fillTransparencyButton.getSpinner().getValue()) / 100.0);
            sampleBoard.setFillColorTansparency(fillTansparency, 0, pattern.getIsCustomizedNormalPointFillColorProperty().get());
            sampleBoard.setFillColorTansparency(fillTansparency, 1, pattern.getIsCustomizedHighestPointFillColorProperty().get());
            sampleBoard.setFillColorTansparency(fillTansparency, 2, pattern.getIsCustomizedLowestPointFillColorProperty().get());
            pattern.getNormalPointFillColorTransparencyProperty().set(fillTransparencyButton.getSpinner().getValue());
            pattern.getHighestPointFillColorTransparencyProperty().set(fillTransparencyButton.getSpinner().getValue());
            pattern.getLowestPointFillColorTransparencyProperty().set(fillTransparencyButton.getSpinner().getValue());
        }
        sampleBoard.repaint();
    }

    @Override
    public void colorChanged(ColorChangedEvent e) {
        // Listeners are detached for the whole update and reattached at the end. Only the branch
        // whose chooser matches the source runs.
        Object source = e.getSource();
        Color color = e.getColor();
        removeAction();
        if (source == nodeFillButton.getChartFillChooser()) {
            sampleBoard.setFillColor(color, 0, pattern.getIsCustomizedNormalPointFillColorProperty().get());
            JetColor nodeFillColor = pattern.getNormalPointFillColorProperty();
            nodeFillColor.set(color);
        } else if (source == highNodeFillButton.getChartFillChooser()) {
            sampleBoard.setFillColor(color, 1, pattern.getIsCustomizedHighestPointFillColorProperty().get());
            JetColor highestPointFillColorProperty = pattern.getHighestPointFillColorProperty();
            highestPointFillColorProperty.set(color);
        } else if (source == lowNodeFillButton.getChartFillChooser()) {
            sampleBoard.setFillColor(color, 2, pattern.getIsCustomizedLowestPointFillColorProperty().get());
            JetColor lowestPointFillColoryProperty = pattern.getLowestPointFillColoryProperty();
            lowestPointFillColoryProperty.set(color);
        } else if (source == borderColorButton.getChartFillChooser()) {
            // A show index of 0 means "true", so each boolean here tells the preview whether that
            // kind of node is shown when it draws the border colour.
            sampleBoard.setNodeBorderColor(color, normalShowIndex == 0, highShowIndex == 0, lowShowIndex == 0);
            JetColor nodeBorderPenColorProperty = pattern.getNodeBorderPenColorProperty();
            nodeBorderPenColorProperty.set(color);
            // A null colour disables the border transparency spinner, and any non-null colour
            // enables it again.
            if (color == null) {
                borderTransparencyButton.getSpinner().setEditable(false);
                borderTransparencyButton.getSpinner().setEnable(false);
            } else {
                borderTransparencyButton.getSpinner().setEditable(true);
                borderTransparencyButton.getSpinner().setEnable(true);
            }
        }
        registerListeners();
        sampleBoard.repaint();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // name holds the selected formula entry's text for the branch that runs. The superclass
        // handles the event first, while listeners are detached.
        Object source = e.getSource();
        String name = "";
        removeAction();
        super.itemStateChanged(e);
        if (source == nodeStyleComboBox) {
            // The combo's index is stored directly as the shape style. The border panel layout and
            // the preview follow from the same index.
            pattern.setShapeStyle(nodeStyleComboBox.getSelectedIndex());
            updateNodeSizeEditable();
            updateBorderLayout(((JComboBox) source).getSelectedIndex(), ((TitledBorder) borderPanel.getBorder()));
            sampleBoard.setNodeStyle(nodeStyleComboBox.getSelectedIndex());
        } else if (source == nodeFillButton.getComboBox() && e.getStateChange() == ItemEvent.SELECTED) {
            // The colour and transparency combos act only on SELECTED events, so the DESELECTED
            // event of the previous item is ignored. checkCreateFormula may replace the selection
            // before it is read.
            checkCreateFormula(nodeFillButton);
            name = nodeFillButton.getSelectedValue().toString();
            if (blModel) {
                pattern.getNormalPointFillColorProperty().setChangeByBL(name);
            }
            else
                pattern.getNormalPointFillColorProperty().setChangeByObject(name);
        } else if (source == highNodeFillButton.getComboBox() && e.getStateChange() == ItemEvent.SELECTED) {
            checkCreateFormula(highNodeFillButton);
            name = highNodeFillButton.getSelectedValue().toString();
            if (blModel)
                pattern.getHighestPointFillColorProperty().setChangeByBL(name);
            else
                pattern.getHighestPointFillColorProperty().setChangeByObject(name);
        } else if (source == lowNodeFillButton.getComboBox() && e.getStateChange() == ItemEvent.SELECTED) {
            checkCreateFormula(lowNodeFillButton);
            name = lowNodeFillButton.getSelectedValue().toString();
            if (blModel)
                pattern.getLowestPointFillColoryProperty().setChangeByBL(name);
            else
                pattern.getLowestPointFillColoryProperty().setChangeByObject(name);
        } else if (source == showNodeButton.getComboBox()) {
            // In formula mode this runs on a SELECTED event, or on a DESELECTED event while the
            // current choice is not the create entry. In fixed mode, the else-if below handles
            // every event.
            if (formulaButtonFlag && (e.getStateChange() == ItemEvent.SELECTED || !showNodeButton.getSelectedValue().toString().equals("<Create Formula>"))) {
                checkCreateFormula(showNodeButton);
                name = showNodeButton.getSelectedValue().toString();
                // The names of the other two show buttons are also captured when they are in
                // formula mode, so a later toggle of any of them finds the names current.
                if (this.highPointFlag) {
                    highFormulaName = showHighPointButton.getSelectedValue() == null ? "" : showHighPointButton.getSelectedValue().toString();
                }
                if (lowPointFlag) {
                    lowFormulaName = showLowPointButton.getSelectedValue() == null ? "" : showLowPointButton.getSelectedValue().toString();
                }
                normalFormulaName = showNodeButton.getSelectedValue() == null ? "" : showNodeButton.getSelectedValue().toString();
                if (blModel)
                    pattern.getIsCustomizedNormalPointFillColorProperty().setChangeByBL(name);
                else
                    pattern.getIsCustomizedNormalPointFillColorProperty().setChangeByObject(name);
            } else if (!formulaButtonFlag) {
                // In fixed mode the combo holds booleanChoices, so the text compares against
                // "true". The choice is stored as a plain value, as an index (true gives 0), and
                // in the preview.
                boolean isShow = showNodeButton.getSelectedValue().toString().equals("true");
                pattern.getIsCustomizedNormalPointFillColorProperty().set(isShow);
                normalShowIndex = (isShow ? 0 : 1);
                sampleBoard.setIsShowNode(isShow, 0);
                // The preview recomputes the high and low nodes from whether normal nodes show,
                // the three current fill colours, and both transparency spinners divided by 100.
                // For example, 50 and 20 give 0.5f and 0.2f.
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
            }
        } else if (source == showHighPointButton.getComboBox()) {
            // Same scheme as the show-node branch, using highPointFlag as the formula flag and
            // index 1 in the preview.
            if (this.highPointFlag && (e.getStateChange() == ItemEvent.SELECTED || !showHighPointButton.getSelectedValue().toString().equals("<Create Formula>"))) {
                checkCreateFormula(showHighPointButton);
                name = showHighPointButton.getSelectedValue().toString();
                if (formulaButtonFlag) {
                    normalFormulaName = showNodeButton.getSelectedValue() == null ? "" : showNodeButton.getSelectedValue().toString();
                }
                if (lowPointFlag) {
                    lowFormulaName = showLowPointButton.getSelectedValue() == null ? "" : showLowPointButton.getSelectedValue().toString();
                }
                highFormulaName = showHighPointButton.getSelectedValue() == null ? "" : showHighPointButton.getSelectedValue().toString();
                if (blModel)
                    pattern.getIsCustomizedHighestPointFillColorProperty().setChangeByBL(name);
                else
                    pattern.getIsCustomizedHighestPointFillColorProperty().setChangeByObject(name);
            } else if (!this.highPointFlag) {
                boolean isShow = showHighPointButton.getSelectedValue().toString().equals("true");
                pattern.getIsCustomizedHighestPointFillColorProperty().set(isShow);
                highShowIndex = (isShow ? 0 : 1);
                sampleBoard.setIsShowNode(isShow, 1);
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
            }
        } else if (source == showLowPointButton.getComboBox()) {
            // Same scheme again, using lowPointFlag and preview index 2.
            if (lowPointFlag && (e.getStateChange() == ItemEvent.SELECTED || !showLowPointButton.getSelectedValue().toString().equals("<Create Formula>"))) {
                checkCreateFormula(showLowPointButton);
                name = showLowPointButton.getSelectedValue().toString();
                if (formulaButtonFlag) {
                    normalFormulaName = showNodeButton.getSelectedValue() == null ? "" : showNodeButton.getSelectedValue().toString();
                }
                if (highPointFlag) {
                    highFormulaName = showHighPointButton.getSelectedValue() == null ? "" : showHighPointButton.getSelectedValue().toString();
                }
                lowFormulaName = showLowPointButton.getSelectedValue() == null ? "" : showLowPointButton.getSelectedValue().toString();
                if (blModel)
                    pattern.getIsCustomizedLowestPointFillColorProperty().setChangeByBL(name);
                else
                    pattern.getIsCustomizedLowestPointFillColorProperty().setChangeByObject(name);
            } else if (!lowPointFlag) {
                boolean isShow = showLowPointButton.getSelectedValue().toString().equals("true");
                pattern.getIsCustomizedLowestPointFillColorProperty().set(isShow);
                lowShowIndex = (isShow ? 0 : 1);
                sampleBoard.setIsShowNode(isShow, 2);
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
            }
        } else if (source == borderColorButton.getComboBox() && e.getStateChange() == ItemEvent.SELECTED) {
            // Binds the border colour to the chosen formula entry, after any new formula has been
            // created and selected.
            checkCreateFormula(borderColorButton);
            name = borderColorButton.getSelectedValue().toString();
            if (blModel)
                pattern.getNodeBorderPenColorProperty().setChangeByBL(name);
            else
                pattern.getNodeBorderPenColorProperty().setChangeByObject(name);
        } else if (source == fillTransparencyButton.getComboBox() && e.getStateChange() == ItemEvent.SELECTED) {
            // A single formula choice drives all three fill transparency properties, matching the
            // single shared spinner.
            checkCreateFormula(fillTransparencyButton);
            name = fillTransparencyButton.getSelectedValue().toString();
            if (blModel) {
                pattern.getNormalPointFillColorTransparencyProperty().setChangeByBL(name);
                pattern.getHighestPointFillColorTransparencyProperty().setChangeByBL(name);
                pattern.getLowestPointFillColorTransparencyProperty().setChangeByBL(name);
            }
            else {
                pattern.getNormalPointFillColorTransparencyProperty().setChangeByObject(name);
                pattern.getHighestPointFillColorTransparencyProperty().setChangeByObject(name);
                pattern.getLowestPointFillColorTransparencyProperty().setChangeByObject(name);
            }
        } else if (source == borderTransparencyButton.getComboBox() && e.getStateChange() == ItemEvent.SELECTED) {
            checkCreateFormula(borderTransparencyButton);
            name = borderTransparencyButton.getSelectedValue().toString();
            if (blModel)
                pattern.getNodeBorderPenColorTransparencyProperty().setChangeByBL(name);
            else
                pattern.getNodeBorderPenColorTransparencyProperty().setChangeByObject(name);
        }
        registerListeners();
        sampleBoard.repaint();
    }

    /**
     * Listeners stay detached throughout, so filling the controls from the pattern does not write
     * back through the handlers.
     */
    public void setCurNodePattern(JetRptChartLineNodePattern nodePattern) {
        removeAction();
        // The panel edits a duplicate, so the caller's pattern stays unchanged until the caller
        // takes getCurNodePattern. The restore calls below read the original, whose values are the
        // same as the copy's.
        pattern = (JetRptChartLineNodePattern) nodePattern.dup();
        // This must run before the restore methods, because they search these lists for the bound
        // formula names.
        loadFormulaLists();
        nodeStyleComboBox.setSelectedIndex(nodePattern.getShapeStyle());
        updateBorderLayout(nodeStyleComboBox.getSelectedIndex(), ((TitledBorder) borderPanel.getBorder()));
        sampleBoard.setNodeStyle(nodePattern.getShapeStyle());
        updateNodeSizeEditable();
        // Units are converted back to pixels at the current resolution and written as text with a
        // pixel suffix.
        nodeWidthSpinner.setValue(Unit.convertUnitToPixel(nodePattern.getShapeWidthInUnit(), Unit.getResolution()) + " px");
        nodeHeightSpinner.setValue(Unit.convertUnitToPixel(nodePattern.getShapeHeightInUnit(), Unit.getResolution()) + " px");
        borderWidthSpinner.setValue(Unit.convertUnitToPixel(nodePattern.getNodeBorderPenThicknessInUnit(), Unit.getResolution()) + "px");
        borderStyleList.setSelectedIndex(nodePattern.getNodeBorderPenStyle());

        JetBoolean isCustomizedNormalPointFillColor = nodePattern.getIsCustomizedNormalPointFillColorProperty();
        JetBoolean isCustomizedHighestPointFillColor = nodePattern.getIsCustomizedHighestPointFillColorProperty();
        JetBoolean isCustomizedLowestPointFillColor = nodePattern.getIsCustomizedLowestPointFillColorProperty();
        JetColor normalPointFillColor = nodePattern.getNormalPointFillColorProperty();
        JetColor highestPointFillColor = nodePattern.getHighestPointFillColorProperty();
        JetColor lowestPointFillColor = nodePattern.getLowestPointFillColoryProperty();
        JetColor nodeBorderPenColor = nodePattern.getNodeBorderPenColorProperty();
        JetNumber normalPointFillColorTransparency = nodePattern.getNormalPointFillColorTransparencyProperty();
        JetNumber penColorTransparency = nodePattern.getNodeBorderPenColorTransparencyProperty();
        // The stored transparency is a percent, so 25 becomes 0.25f for the preview.
        sampleBoard.setNodeBorderTansparency(penColorTransparency.floatValue() / 100);
        sampleBoard.setIsShow(isCustomizedNormalPointFillColor.get(),
                isCustomizedHighestPointFillColor.get(), isCustomizedLowestPointFillColor.get());
        // restoreBoolButton reads both transparency spinners for the preview. Because it runs
        // before restoreNumberButton, it sees whatever those spinners held before this load.
        restoreBoolButton(isCustomizedNormalPointFillColor, showNodeButton);
        restoreBoolButton(isCustomizedHighestPointFillColor, showHighPointButton);
        restoreBoolButton(isCustomizedLowestPointFillColor, showLowPointButton);
        restoreColorButton(normalPointFillColor, nodeFillButton);
        restoreColorButton(highestPointFillColor, highNodeFillButton);
        restoreColorButton(lowestPointFillColor, lowNodeFillButton);
        restoreColorButton(nodeBorderPenColor, borderColorButton);
        restoreNumberButton(normalPointFillColorTransparency, fillTransparencyButton);
        restoreNumberButton(penColorTransparency, borderTransparencyButton);
        sampleBoard.setNodeBorderStyle(nodePattern.getNodeBorderPenStyle());
        sampleBoard.setNodeBorderColor(nodeBorderPenColor.get(),
                isCustomizedNormalPointFillColor.get(),
                isCustomizedHighestPointFillColor.get(),
                isCustomizedLowestPointFillColor.get());
        sampleBoard.setNodeBorderWidth(Unit.convertUnitToPixel(nodePattern.getNodeBorderPenThicknessInUnit(), Unit.getResolution()));
        // All three fills use the normal point's transparency, because the panel edits the three
        // values through one spinner.
        sampleBoard.setFillColor(normalPointFillColor.get(), normalPointFillColorTransparency.floatValue() / 100,
                0, isCustomizedNormalPointFillColor.get());
        sampleBoard.setFillColor(highestPointFillColor.get(), normalPointFillColorTransparency.floatValue() / 100,
                1, isCustomizedHighestPointFillColor.get());
        sampleBoard.setFillColor(lowestPointFillColor.get(), normalPointFillColorTransparency.floatValue() / 100,
                2, isCustomizedLowestPointFillColor.get());
        sampleBoard.repaint();
        // Reattaches exactly once, balancing the removeAction at the top.
        registerListeners();
    }

    /**
     * Returns the working copy itself, not a duplicate, so later edits in the panel still affect
     * the returned object.
     */
    public JetRptChartLineNodePattern getCurNodePattern() {
        return pattern;
    }

    public Vector getNodePatternList() {
        return patternListDialog.getNodePatternList();
    }

    /**
     * patternListDialog is null until initComponents has run. A call that arrives earlier updates
     * only the superclass.
     */
    @Override
    public void setChartPlatform(JetRptChartPlatform chartPlatform) {
        super.setChartPlatform(chartPlatform);
        if (patternListDialog != null)
            patternListDialog.setChartPlatform(chartPlatform);
    }

    public JetRptChartPlatform getJetPlatform() {
        return jetPlatform;
    }

    /**
     * Fetches the three formula lists for the data set's queriable and gives the fill and
     * transparency lists to their buttons. The show buttons are left alone, because
     * restoreBoolButton chooses their list.
     */
    private void loadFormulaLists() {
        JetUQueriable query = DesignerWrapAPI.getUQueriableByRptDataSet(jetPlatform.getDataSet());
        fillFormulas = DataCachedInfo.getFomulasForEditor(query, 2);
        multiFormulas = DataCachedInfo.getFomulasForEditor(query, 5);
        singleFormulas = DataCachedInfo.getFomulasForEditor(query, 1);
        nodeFillButton.setComboBoxValues(fillFormulas);
        highNodeFillButton.setComboBoxValues(fillFormulas);
        lowNodeFillButton.setComboBoxValues(fillFormulas);
        borderColorButton.setComboBoxValues(fillFormulas);
        fillTransparencyButton.setComboBoxValues(multiFormulas);
        borderTransparencyButton.setComboBoxValues(multiFormulas);
    }

    /**
     * Returns the position of the first element equal to name, or 0 when none matches. With
     * ["a","b","c"], "c" gives 2 and "x" gives 0. Every element must be a non-null String, or the
     * cast or equals fails.
     */
    public static int getSelectedFormulaIndex(Vector formulas, String name) {
        for (int i = 0; i < formulas.size(); i++) {
            if (((String) formulas.get(i)).equals(name))
                return i;
        }
        return 0;
    }

    /**
     * Returns an empty string for an unbound property. A query field, formula or parameter binding
     * gives that object's name, and any other object gives its toString. A business-logic name, if
     * present, overrides all of these because it is checked last.
     */
    public static String getChangeByOtherName(JetProperty prop) {
        String name = "";
        if (prop.isChangeByOther()) {
            if (prop.getChangeByObject() instanceof JetUQueryField) {
                name = ((JetUQueryField) prop.getChangeByObject()).name.get();
            } else if (prop.getChangeByObject() instanceof JetUFormula) {
                name = ((JetUFormula) prop.getChangeByObject()).name.get();
            } else if (prop.getChangeByObject() instanceof JetUParameter) {
                name = ((JetUParameter) prop.getChangeByObject()).name.get();
            } else {
                name = prop.getChangeByObject().toString();
            }
        }
        if (prop.isChangeByBL()) {
            name = prop.getChangeByBLName();
        }
        return name;
    }
    /*---------------------------------------------formula button----------------------------------*/

    @Override
    public void actionPerformed(ActionEvent e) {
        // Handles the formula toggle buttons, the pattern list button and the superclass's
        // conditional-fill buttons. query is declared but not read in the branches shown.
        Object source = e.getSource();
        JetUQueriable query = null;
        // Listeners are detached before the superclass handles the event, and they stay detached
        // until registerListeners at the end.
        removeAction();
        super.actionPerformed(e);
        if (source == nodeFillButton.getButton()) {
            // Each click flips fill formula mode. setComponet and the icon show which mode is
            // active.
            fillFlag = !fillFlag;
            nodeFillButton.setComponet(fillFlag);
            nodeFillButton.getButton().setIcon(fillFlag ? conditionIcon : normalIcon);
            // Leaving formula mode clears the binding (null), and the button and preview return to
            // the colour still stored in the property.
            if (!fillFlag) {
                if (blModel)
                    pattern.getNormalPointFillColorProperty().setChangeByBL(null);
                else
                    pattern.getNormalPointFillColorProperty().setChangeByObject(null);
                Color c = pattern.getNormalPointFillColorProperty().get();
                nodeFillButton.setColorFillValue(c);
                sampleBoard.setFillColor(c, 0, pattern.getIsCustomizedNormalPointFillColorProperty().get());
            } else {
                if (blModel)
                    pattern.getNormalPointFillColorProperty().setChangeByBL(nodeFillButton.getSelectedValue());
                else
                    pattern.getNormalPointFillColorProperty().setChangeByObject(nodeFillButton.getSelectedValue());
            }
        } else if (source == highNodeFillButton.getButton()) {
            highFillFlag = !highFillFlag;
            highNodeFillButton.setComponet(highFillFlag);
            highNodeFillButton.getButton().setIcon(highFillFlag ? conditionIcon : normalIcon);
            if (!highFillFlag) {
                if (blModel)
                    pattern.getHighestPointFillColorProperty().setChangeByBL(null);
                else
                    pattern.getHighestPointFillColorProperty().setChangeByObject(null);
                Color c = pattern.getHighestPointFillColorProperty().get();
                highNodeFillButton.setColorFillValue(c);
                sampleBoard.setFillColor(c, 1, pattern.getIsCustomizedHighestPointFillColorProperty().get());
            } else {
                if (blModel)
                    pattern.getHighestPointFillColorProperty().setChangeByBL(highNodeFillButton.getSelectedValue());
                else
                    pattern.getHighestPointFillColorProperty().setChangeByObject(highNodeFillButton.getSelectedValue());
            }
        } else if (source == lowNodeFillButton.getButton()) {
            lowFillFlag = !lowFillFlag;
            lowNodeFillButton.setComponet(lowFillFlag);
            lowNodeFillButton.getButton().setIcon(lowFillFlag ? conditionIcon : normalIcon);
            if (!lowFillFlag) {
                if (blModel)
                    pattern.getLowestPointFillColoryProperty().setChangeByBL(null);
                else
                    pattern.getLowestPointFillColoryProperty().setChangeByObject(null);
                Color c = pattern.getLowestPointFillColoryProperty().get();
                lowNodeFillButton.setColorFillValue(c);
                sampleBoard.setFillColor(c, 2, pattern.getIsCustomizedLowestPointFillColorProperty().get());
            } else {
                if (blModel)
                    pattern.getLowestPointFillColoryProperty().setChangeByBL(lowNodeFillButton.getSelectedValue());
                else
                    pattern.getLowestPointFillColoryProperty().setChangeByObject(lowNodeFillButton.getSelectedValue());
            }
        } else if (source == fillTransparencyButton.getButton()) {
            // Toggles formula mode for all three fill transparency properties at once. Entering
            // binds them to the current combo entry, and leaving clears them.
            transparencyFlag = !transparencyFlag;
            fillTransparencyButton.setComponet(transparencyFlag);
            fillTransparencyButton.getButton().setIcon(transparencyFlag ? conditionIcon : normalIcon);
            if (!transparencyFlag) {
                if (blModel) {
                    pattern.getNormalPointFillColorTransparencyProperty().setChangeByBL(null);
                    pattern.getHighestPointFillColorTransparencyProperty().setChangeByBL(null);
                    pattern.getLowestPointFillColorTransparencyProperty().setChangeByBL(null);
                }
                else {
                    pattern.getNormalPointFillColorTransparencyProperty().setChangeByObject(null);
                    pattern.getHighestPointFillColorTransparencyProperty().setChangeByObject(null);
                    pattern.getLowestPointFillColorTransparencyProperty().setChangeByObject(null);
                }
            } else {
                if (blModel) {
                    pattern.getNormalPointFillColorTransparencyProperty().setChangeByBL(fillTransparencyButton.getSelectedValue());
                    pattern.getHighestPointFillColorTransparencyProperty().setChangeByBL(fillTransparencyButton.getSelectedValue());
                    pattern.getLowestPointFillColorTransparencyProperty().setChangeByBL(fillTransparencyButton.getSelectedValue());
                }
                else {
                    pattern.getNormalPointFillColorTransparencyProperty().setChangeByObject(fillTransparencyButton.getSelectedValue());
                    pattern.getHighestPointFillColorTransparencyProperty().setChangeByObject(fillTransparencyButton.getSelectedValue());
                    pattern.getLowestPointFillColorTransparencyProperty().setChangeByObject(fillTransparencyButton.getSelectedValue());
                }
            }
        } else if (source == showNodeButton.getButton()) {
            // Entering formula mode puts the formula list back and reselects the remembered name.
            // Leaving saves that name, returns to the true/false list at normalShowIndex, clears
            // the binding and stores the fixed value.
            formulaButtonFlag = !formulaButtonFlag;
            showNodeButton.getButton().setIcon((formulaButtonFlag ? conditionIcon : normalIcon));
            if (formulaButtonFlag) {
                refreshComponentFormula(showNodeButton, singleFormulas);
                // The selection is made while listeners are detached, so the binding is set here
                // directly rather than through itemStateChanged.
                showNodeButton.getComboBox().setSelectedItem(normalFormulaName);
                if (blModel)
                    pattern.getIsCustomizedNormalPointFillColorProperty().setChangeByBL(normalFormulaName);
                else
                    pattern.getIsCustomizedNormalPointFillColorProperty().setChangeByObject(normalFormulaName);
            } else {
                // With nothing selected, getSelectedValue gives null and toString throws. The
                // catch then records an empty name.
                try {
                    normalFormulaName = showNodeButton.getSelectedValue().toString();
                } catch (NullPointerException e1) {
                    normalFormulaName = "";
                }
                showNodeButton.setComboBoxValues(booleanChoices);
                // Reselects the last fixed choice. For example, normalShowIndex 1 selects "false",
                // so isShow becomes false.
                showNodeButton.setComboBoxSelectIndex(normalShowIndex);
                boolean isShow = showNodeButton.getSelectedValue().toString().equals("true");
                if (blModel)
                    pattern.getIsCustomizedNormalPointFillColorProperty().setChangeByBL(null);
                else
                    pattern.getIsCustomizedNormalPointFillColorProperty().setChangeByObject(null);
                pattern.getIsCustomizedNormalPointFillColorProperty().set(isShow);

                sampleBoard.setIsShowNode(isShow, 0);
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
            }
        } else if (source == showHighPointButton.getButton()) {
            // Same toggle scheme as showNodeButton, using highFormulaName, highShowIndex and
            // preview index 1.
            this.highPointFlag = !this.highPointFlag;
            showHighPointButton.getButton().setIcon(this.highPointFlag ? conditionIcon : normalIcon);
            if (this.highPointFlag) {
                refreshComponentFormula(showHighPointButton, singleFormulas);
                showHighPointButton.getComboBox().setSelectedItem(highFormulaName);
                if (blModel)
                    pattern.getIsCustomizedHighestPointFillColorProperty().setChangeByBL(highFormulaName);
                else
                    pattern.getIsCustomizedHighestPointFillColorProperty().setChangeByObject(highFormulaName);
            } else {
                try {
                    highFormulaName = showHighPointButton.getSelectedValue().toString();
                } catch (NullPointerException e1) {
                    highFormulaName = "";
                }
                showHighPointButton.setComboBoxValues(booleanChoices);
                showHighPointButton.setComboBoxSelectIndex(highShowIndex);
                boolean isShow = showHighPointButton.getSelectedValue().toString().equals("true");
                if (blModel)
                    pattern.getIsCustomizedHighestPointFillColorProperty().setChangeByBL(null);
                else
                    pattern.getIsCustomizedHighestPointFillColorProperty().setChangeByObject(null);
                pattern.getIsCustomizedHighestPointFillColorProperty().set(isShow);

                sampleBoard.setIsShowNode(isShow, 1);
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
            }
        } else if (source == showLowPointButton.getButton()) {
            // Same toggle scheme, using lowFormulaName, lowShowIndex and preview index 2.
            lowPointFlag = !lowPointFlag;
            showLowPointButton.getButton().setIcon(lowPointFlag ? conditionIcon : normalIcon);
            if (lowPointFlag) {
                refreshComponentFormula(showLowPointButton, singleFormulas);
                showLowPointButton.getComboBox().setSelectedItem(lowFormulaName);
                if (blModel)
                    pattern.getIsCustomizedLowestPointFillColorProperty().setChangeByBL(lowFormulaName);
                else
                    pattern.getIsCustomizedLowestPointFillColorProperty().setChangeByObject(lowFormulaName);
            } else {
                try {
                    lowFormulaName = showLowPointButton.getSelectedValue().toString();
                } catch (NullPointerException e1) {
                    lowFormulaName = "";
                }
                showLowPointButton.setComboBoxValues(booleanChoices);
                showLowPointButton.setComboBoxSelectIndex(lowShowIndex);
                boolean isShow = showLowPointButton.getSelectedValue().toString().equals("true");
                if (blModel)
                    pattern.getIsCustomizedLowestPointFillColorProperty().setChangeByBL(null);
                else
                    pattern.getIsCustomizedLowestPointFillColorProperty().setChangeByObject(null);
                pattern.getIsCustomizedLowestPointFillColorProperty().set(isShow);
                sampleBoard.setIsShowNode(isShow, 2);
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
            }
        } else if (source == borderColorButton.getButton()) {
            // Same scheme as the fill colours. Leaving formula mode redraws the preview border
            // with the stored colour and the current show flags.
            borderFlag = !borderFlag;
            borderColorButton.setComponet(borderFlag);
            borderColorButton.getButton().setIcon(borderFlag ? conditionIcon : normalIcon);
            if (!borderFlag) {
                if (blModel)
                    pattern.getNodeBorderPenColorProperty().setChangeByBL(null);
                else
                    pattern.getNodeBorderPenColorProperty().setChangeByObject(null);
                Color c = pattern.getNodeBorderPenColorProperty().get();
                borderColorButton.setColorFillValue(c);
                sampleBoard.setNodeBorderColor(c, normalShowIndex == 0, highShowIndex == 0, lowShowIndex == 0);
            } else {
                if (blModel)
                    pattern.getNodeBorderPenColorProperty().setChangeByBL(borderColorButton.getSelectedValue());
                else
                    pattern.getNodeBorderPenColorProperty().setChangeByObject(borderColorButton.getSelectedValue());
            }
        } else if (source == borderTransparencyButton.getButton()) {
            // Toggles the border transparency binding. The spinner value itself is left unchanged.
            borderTransparencyFlag = !borderTransparencyFlag;
            borderTransparencyButton.setComponet(borderTransparencyFlag);
            borderTransparencyButton.getButton().setIcon(borderTransparencyFlag ? conditionIcon : normalIcon);
            if (!borderTransparencyFlag) {
                if (blModel)
                    pattern.getNodeBorderPenColorTransparencyProperty().setChangeByBL(null);
                else
                    pattern.getNodeBorderPenColorTransparencyProperty().setChangeByObject(null);
            } else {
                if (blModel)
                    pattern.getNodeBorderPenColorTransparencyProperty().setChangeByBL(borderTransparencyButton.getSelectedValue());
                else
                    pattern.getNodeBorderPenColorTransparencyProperty().setChangeByObject(borderTransparencyButton.getSelectedValue());
            }
        } else if (source == patternListButton) {
            // Copies the dialog's automatic colours, then makes sure slot dataSetIndex exists
            // before the dialog opens. An existing slot is overwritten with automaticColor.
            Vector automaticColors = patternListDialog.getNormalAutomaticColors();
            int automaticSize = automaticColors == null ? 0 : automaticColors.size();
            Color[] tempAutomaticColors = new Color[automaticSize];
            for (int i = 0; i < automaticSize; i++)
                tempAutomaticColors[i] = (Color) automaticColors.get(i);

            // Missing slots are filled by cycling the copied colours. With 3 colours and
            // dataSetIndex 5, slots 3, 4 and 5 get copies 0, 1 and 2.
            if (dataSetIndex < automaticSize) {
                automaticColors.set(dataSetIndex, automaticColor);
            } else {
                for (int i = automaticSize; i <= dataSetIndex; i++)
                    automaticColors.add(tempAutomaticColors[i % tempAutomaticColors.length]);
            }

            // The patterns are handled the same way. Each entry is first duplicated into
            // tempPatterns, and a null entry becomes a null duplicate through the caught
            // NullPointerException.
            Vector nodePatternList = patternListDialog.getNodePatternList();
            int listSize = nodePatternList == null ? 0 : nodePatternList.size();
            JetRptChartLineNodePattern[] tempPatterns = new JetRptChartLineNodePattern[listSize];

            for (int i = 0; i < listSize; i++) {
                try {
                    tempPatterns[i] = (JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) nodePatternList.get(i)).dup();
                } catch (NullPointerException ex2) {
                    tempPatterns[i] = null;
                }
            }

            // An existing slot receives a duplicate of the working pattern. Otherwise the list
            // grows cyclically: 2 patterns with dataSetIndex 3 add duplicates of entries 0 and 1.
            if (dataSetIndex < listSize) {
                nodePatternList.set(dataSetIndex, (JetRptChartLineNodePattern) pattern.dup());
            } else {
                for (int i = listSize; i <= dataSetIndex; i++)
                    nodePatternList.add((JetRptChartLineNodePattern) tempPatterns[i % tempPatterns.length].dup());
            }
            // isOk is read as soon as show() returns. When it is set, the dialog's current pattern
            // is loaded into the panel.
            patternListDialog.setNodePatternList(dataSetIndex, nodePatternList, automaticColors);
            patternListDialog.show();
            if (patternListDialog.isOk) {
                // setCurNodePattern ends by reattaching listeners. The removeAction right after it
                // undoes that, so the registerListeners at the end of this method leaves a single
                // registration.
                setCurNodePattern((JetRptChartLineNodePattern) patternListDialog.getCurPattern().dup());
                removeAction();
            }
        } else if (source.equals(conditionalSRBt)) {
            // The two conditional buttons hide the border panel, the node style panel and the
            // pattern list button. normalRBt shows them again, with the same effect as
            // setOptionsVisible.
            borderPanel.setVisible(false);
            nodeStylePanel.setVisible(false);
            patternListButton.setVisible(false);
        } else if (source.equals(conditionalMRBt)) {
            borderPanel.setVisible(false);
            nodeStylePanel.setVisible(false);
            patternListButton.setVisible(false);
        } else if (source.equals(normalRBt)) {
            borderPanel.setVisible(true);
            nodeStylePanel.setVisible(true);
            patternListButton.setVisible(true);
        }
        // Reattaches once for every path through this method, and the preview repaints.
        registerListeners();
        sampleBoard.repaint();
    }

    /**
     * These three overrides pair the superclass's fill-mode events with showing the node options
     * (normal) or hiding them (either conditional mode).
     */
    @Override
    protected void doNormalButtonEvent() {
        super.doNormalButtonEvent();
        setOptionsVisible(true);
    }

    @Override
    protected void doConditionSRBtEvent() {
        super.doConditionSRBtEvent();
        setOptionsVisible(false);
    }

    @Override
    protected void doConditionMRBtEvent() {
        super.doConditionMRBtEvent();
        setOptionsVisible(false);
    }

    private void setOptionsVisible(boolean isVisible) {
        borderPanel.setVisible(isVisible);
        nodeStylePanel.setVisible(isVisible);
        patternListButton.setVisible(isVisible);
    }

    /**
     * The options are visible only when the loaded conditional fill type is 0; any other type
     * hides them.
     */
    @Override
    protected void initData(ChartValProperty valProperty) {
        super.initData(valProperty);
        setOptionsVisible(valProperty.getConditionFillType() == 0);
    }

    /**
     * Check weather need to create formula.
     *
     * @param comp
     */
    private void checkCreateFormula(ISupportChangeByFormula comp) {
        // Does nothing unless the create entry is selected. If creatFormula returns a name, every
        // list is refreshed first, so the new formula exists in the combo before it is selected.
        if (comp.getSelectedValue().toString().equals("<Create Formula>")) {
            String name = creatFormula(jetPlatform, container);
            if (name != null) {
                refreshFormulaLists();
                comp.getComboBox().setSelectedItem(name);
            }
            // This check runs whether or not a formula was created. A selection still at index 1
            // is moved to index 0.
            if (comp.getComboBox().getSelectedIndex() == 1)
                comp.getComboBox().setSelectedIndex(0);
        }
    }

    /**
     * Returns the name of a newly created formula, or null on every other path: no data set, no
     * queriable, a cancelled dialog, or the branch for resource type 2, which opens its dialogs
     * but never returns a name.
     */
    public static String creatFormula(JetRptChartPlatform jetPlatform, Container container) {
        JetRptDataSet dataSet = jetPlatform.getDataSet();
        if (dataSet == null)
            return null;
        JetUQueriable query = DesignerWrapAPI.getUQueriableByRptObject(dataSet);
        JetUFormula tempFormula = null;
        if (query != null) {
            // Resource type 2 builds a Scope from the current report and universe, the database,
            // the query and the business view, then asks for a name before opening the dynamic
            // formula editor.
            if (jetPlatform.getDataSet().getDataResourceType() == 2) {
                JetUDatabase database = query.getDatabase();
                JBusinessView bv = query.getBV();
                Scope scope = new Scope(DataInfo.getCurIReport(), DataInfo.getCurUniverse(), database.getResourceName(), query.getResourceName(), bv.getName(), 2);
                InputWebRptDyFmlNameDialog inWebFmlDlg = new InputWebRptDyFmlNameDialog(container, scope, JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": ", JDesgResource.getMessage("CAT_TYPE_FORMULA"));
                inWebFmlDlg.show();
                if (inWebFmlDlg.isClickOK()) {
                    // The editor needs a JDialog or JFrame owner. Any other container fails the
                    // cast.
                    CreateWebRptDynamicFormulaDialog dlg = null;
                    if (container instanceof JDialog)
                        dlg = new CreateWebRptDynamicFormulaDialog((JDialog) container, bv, DataInfo.getCurIReport(), scope, inWebFmlDlg.getName());
                    else
                        dlg = new CreateWebRptDynamicFormulaDialog((JFrame) container, bv, DataInfo.getCurIReport(), scope, inWebFmlDlg.getName());
                    dlg.show();
                }
            } else {
                // For other resource types, the formula is added to the query's database under the
                // entered name and then opened for editing. It is returned only when the editor
                // closes with OK.
                InputFormulaNameDialog dlg = new InputFormulaNameDialog(container, query.getDatabase(), JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": ", JDesgResource.getMessage("CAT_TYPE_FORMULA"));
                dlg.show();
                if (dlg.isClickOK()) {
                    String name = dlg.getName();
                    DataBuilderImpl dataBuilder = new DataBuilderImpl();
                    // The new formula starts with empty strings for the two remaining arguments.
                    // The edit dialog that follows is where its content is filled in.
                    JetUFormula formula = dataBuilder.addFormula(query.getDatabase(), name, "", "");
                    EditFormulaDialog fmlDlg = null;
                    if (container instanceof JDialog)
                        fmlDlg = new EditFormulaDialog((JDialog) container, formula, query, DesignerWrapAPI.getRptDataSetByRptObject(dataSet), false);
                    else
                        fmlDlg = new EditFormulaDialog((JFrame) container, formula, query, DesignerWrapAPI.getRptDataSetByRptObject(dataSet), false);
                    fmlDlg.show();
                    if (fmlDlg.isClickOK()) {
                        // After OK, the formula is added to the query's formula resource, so later
                        // calls to DataCachedInfo can list it.
                        QryFormulasResource varResource = new QryFormulasResource(query);
                        varResource.getElementResource();
                        varResource.addFormula(formula);
                        return name;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Restore Value button value.
     *
     * @param prop
     * @param formulaButton
     */
    private void restoreBoolButton(JetBoolean prop, BoolChangeByFormulaButton formulaButton) {
        // A property bound by object or business logic puts the button into formula mode: it lists
        // singleFormulas, selects the bound name (index 0 if absent), records that name and sets
        // the matching flag.
        if (prop.isChangeByOther() || prop.isChangeByBL()) {
            String name = getChangeByOtherName(prop);
            formulaButton.setComboBoxValues(singleFormulas);
            formulaButton.setComboBoxSelectIndex(getSelectedFormulaIndex(singleFormulas, name));
            formulaButton.getButton().setIcon(conditionIcon);
            // equals tells apart which of the three show buttons was passed, so one method serves
            // all three. Each branch updates only that button's name, flag or index.
            if (formulaButton.equals(showNodeButton)) {
                normalFormulaName = name;
                formulaButtonFlag = true;
            }
            if (formulaButton.equals(showHighPointButton)) {
                highFormulaName = name;
                highPointFlag = true;
            }
            if (formulaButton.equals(showLowPointButton)) {
                lowFormulaName = name;
                lowPointFlag = true;
            }
        } else {
            // In fixed mode, true selects index 0 and false index 1 in booleanChoices. The
            // matching show index and preview node are updated, and the formula flag is cleared.
            formulaButton.setComboBoxValues(booleanChoices);
            formulaButton.setComboBoxSelectIndex(prop.get() ? 0 : 1);
            formulaButton.getButton().setIcon(normalIcon);
            if (formulaButton.equals(showNodeButton)) {
                sampleBoard.setIsShowNode(prop.get(), 0);
                normalShowIndex = prop.get() ? 0 : 1;
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
                formulaButtonFlag = false;
            }
            if (formulaButton.equals(showHighPointButton)) {
                sampleBoard.setIsShowNode(prop.get(), 1);
                highShowIndex = prop.get() ? 0 : 1;
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
                highPointFlag = false;
            }
            if (formulaButton.equals(showLowPointButton)) {
                sampleBoard.setIsShowNode(prop.get(), 2);
                lowShowIndex = prop.get() ? 0 : 1;
                sampleBoard.refreshHighLowNode(normalShowIndex == 0, pattern.getNormalPointFillColorProperty().get(),
                        pattern.getHighestPointFillColorProperty().get(), pattern.getLowestPointFillColoryProperty().get(),
                        Float.parseFloat(fillTransparencyButton.getSpinnerValue()) / 100, Float.parseFloat(borderTransparencyButton.getSpinnerValue()) / 100);
                lowPointFlag = false;
            }
        }
    }

    /**
     * In formula mode the combo already holds multiFormulas from loadFormulaLists, and only the
     * index is chosen here. In fixed mode the spinner takes the percent as text, so 40 becomes "40
     * %".
     */
    private void restoreNumberButton(JetNumber prop, SpinnerChangeByFormulaButton formulaButton) {
        if (prop.isChangeByOther() || prop.isChangeByBL()) {
            formulaButton.setComponet(true);
            String name = getChangeByOtherName(prop);
            formulaButton.setComboBoxSelectIndex(getSelectedFormulaIndex(multiFormulas, name));
            formulaButton.getButton().setIcon(conditionIcon);
            if (formulaButton.equals(fillTransparencyButton))
                transparencyFlag = true;
            if (formulaButton.equals(borderTransparencyButton))
                borderTransparencyFlag = true;
        } else {
            formulaButton.setComponet(false);
            formulaButton.getSpinner().setValue(prop.intValue() + " %");
            formulaButton.getButton().setIcon(normalIcon);
            if (formulaButton.equals(fillTransparencyButton))
                transparencyFlag = false;
            if (formulaButton.equals(borderTransparencyButton))
                borderTransparencyFlag = false;
        }
    }

    /**
     * Uses the same split as restoreNumberButton, searching fillFormulas. In fixed mode the
     * chooser shows the property's colour, and the fill flags follow the mode.
     */
    private void restoreColorButton(JetColor prop, ColorChangeByFormulaButton formulaButton) {
        if (prop.isChangeByOther() || prop.isChangeByBL()) {
            formulaButton.setComponet(true);
            String name = getChangeByOtherName(prop);
            formulaButton.setComboBoxSelectIndex(getSelectedFormulaIndex(fillFormulas, name));
            formulaButton.getButton().setIcon(conditionIcon);

            if (formulaButton.equals(nodeFillButton))
                fillFlag = true;
            if (formulaButton.equals(highNodeFillButton))
                highFillFlag = true;
            if (formulaButton.equals(lowNodeFillButton))
                lowFillFlag = true;
        } else {
            formulaButton.setComponet(false);
            formulaButton.getChartFillChooser().setColor(prop.get());
            formulaButton.getButton().setIcon(normalIcon);
            if (formulaButton.equals(nodeFillButton))
                fillFlag = false;
            if (formulaButton.equals(highNodeFillButton))
                highFillFlag = false;
            if (formulaButton.equals(lowNodeFillButton))
                lowFillFlag = false;
        }
    }

    /**
     * Fetches fresh lists after a formula is created and gives them to every formula-capable
     * control, keeping each current selection through refreshComponentFormula.
     */
    private void refreshFormulaLists() {
        JetUQueriable column = DesignerWrapAPI.getUQueriableByRptDataSet(jetPlatform.getDataSet());
        fillFormulas.removeAllElements();
        multiFormulas.removeAllElements();
        singleFormulas.removeAllElements();
        fillFormulas = DataCachedInfo.getFomulasForEditor(column, 2);
        multiFormulas = DataCachedInfo.getFomulasForEditor(column, 5);
        singleFormulas = DataCachedInfo.getFomulasForEditor(column, 1);
        refreshComponentFormula(nodeFillButton, fillFormulas);
        refreshComponentFormula(highNodeFillButton, fillFormulas);
        refreshComponentFormula(lowNodeFillButton, fillFormulas);
        refreshComponentFormula(borderColorButton, fillFormulas);
        refreshComponentFormula(fillTransparencyButton, multiFormulas);
        refreshComponentFormula(borderTransparencyButton, multiFormulas);
        // A show button gets the new formula list only while it is in formula mode. In fixed mode
        // its combo must keep the true/false choices.
        if (formulaButtonFlag)
            refreshComponentFormula(showNodeButton, singleFormulas);
        if (highPointFlag)
            refreshComponentFormula(showHighPointButton, singleFormulas);
        if (lowPointFlag)
            refreshComponentFormula(showLowPointButton, singleFormulas);
    }

    /**
     * The selection is read before the list is replaced, then selected again by value. It survives
     * only if an equal item exists in the new list.
     */
    public static void refreshComponentFormula(ISupportChangeByFormula formulaButtonPanel, Vector formulas) {
        Object value = formulaButtonPanel.getSelectedValue();
        formulaButtonPanel.setComboBoxValues(formulas);
        formulaButtonPanel.getComboBox().setSelectedItem(value);
    }

    /**
     * Records which slot this series occupies and passes the lists to the dialog. The pattern-list
     * branch of actionPerformed later extends the lists up to this index.
     */
    public void setNodePatternList(int index, Vector AtuomaticNormalNodePatternList, Vector automaticNormalColors) {
        dataSetIndex = index;
        patternListDialog.setNodePatternList(index, AtuomaticNormalNodePatternList, automaticNormalColors);
    }

    /**
     * Gives the pattern list dialog a new set of automatic colours, without changing dataSetIndex.
     */
    public void setNodePatternlistAutomaticColors(Vector automaticColors) {
        patternListDialog.setNodeAutomaticColors(automaticColors);
    }

    /**
     * Every selection event, including adjusting ones, rewrites both the pen style and the
     * thickness, reading the width from the spinner. The pattern and preview therefore stay in
     * step even if the width spinner changed without an event.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        removeAction();
        int penStyle = borderStyleList.getSelectedIndex();
        int borderWidth = Integer.parseInt(borderWidthSpinner.getValue());
        pattern.setNodeBorderPenStyle(penStyle);
        pattern.setNodeBorderPenThicknessInUnit(Unit.convertPixelToUnit(borderWidth, Unit.getResolution()));
        sampleBoard.setNodeBorderStyle(penStyle);
        sampleBoard.setNodeBorderWidth(borderWidth);
        sampleBoard.repaint();
        registerListeners();
    }

    /**
     * Business-logic mode is forwarded to the formula controls and to the pattern list dialog, so
     * both use the same kind of binding.
     */
    public void setIsBlModel(boolean isBlModel) {
        this.blModel = isBlModel;
        setNodeFillEnabled(this.blModel);
        patternListDialog.setIsBlModel(this.blModel);
    }

    /**
     * The colour becomes the normal fill button's default and is kept for the pattern-list branch
     * of actionPerformed.
     */
    public void setCurAutomaticColor(Color automaticColor) {
        this.automaticColor = automaticColor;
        nodeFillButton.setColorDefalultValue(automaticColor);
    }


    /**
     * Linear search of lineStyleIds. For example, style 8 gives true and style 3 gives false.
     */
    private boolean isLineStyle(int styleId) {
        for (int i = 0; i < lineStyleIds.length; i++) {
            if (lineStyleIds[i] == styleId)
                return true;
        }
        return false;
    }

    /**
     * For a line style, the panel is titled " Line ", the colour and transparency controls are
     * hidden and the weight row moves up. Every other style restores the border title, shows those
     * controls and moves the weight row down to y 80.
     */
    private void updateBorderLayout(int styleId, TitledBorder border) {
        if (isLineStyle(styleId)) {
            border.setTitle(lineTitle);
            borderColorButton.setVisible(false);
            colorLabel.setVisible(false);
            borderTransparencyButton.setVisible(false);
            transparencyLabel.setVisible(false);
            weightLabel.setBounds(lineLabelBounds[0], lineLabelBounds[1], lineLabelBounds[2], lineLabelBounds[3]);
            borderWidthSpinner.setBounds(lineWidthBounds[0], lineWidthBounds[1], lineWidthBounds[2], lineWidthBounds[3]);
        } else {
            border.setTitle(borderTitle);
            borderColorButton.setVisible(true);
            colorLabel.setVisible(true);
            borderTransparencyButton.setVisible(true);
            transparencyLabel.setVisible(true);
            weightLabel.setBounds(borderLabelBounds[0], borderLabelBounds[1], borderLabelBounds[2], borderLabelBounds[3]);
            borderWidthSpinner.setBounds(borderWidthBounds[0], borderWidthBounds[1], borderWidthBounds[2], borderWidthBounds[3]);
        }
        borderPanel.repaint();
    }

}
