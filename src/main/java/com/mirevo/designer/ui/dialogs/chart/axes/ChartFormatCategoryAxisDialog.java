/*
 * A Swing dialog for editing the properties of one chart axis: line pen, tick marks, label
 * options, label font and rotation, number format, and optionally event behaviors.
 * initialComponents looks up controls inside the panels created by initialPanels, so those panels
 * must exist before the constructor reaches it. setProperties loads a ChartAxisProperties object
 * into the controls while listeners are detached. After that, each control event writes straight
 * into that same object. getProperties returns that edited object, and prepareApply does no
 * further work. The dialog itself is the single listener for every control and tells events apart
 * by comparing their source.
 */
package com.mirevo.designer.ui.dialogs.chart.axes;

import chart.data.ChartDataFilter;
import chart.properties.ChartAxisProperties;

import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartBehaviorsPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFontPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatNumberPanel;
import com.mirevo.designer.ui.dialogs.chart.component.AlignmentForAxis;
import com.mirevo.designer.ui.dialogs.webactions.BehaviorsTable;
import com.mirevo.designer.ui.dialogs.webactions.DataOwnerProviderFactory;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.dial.AlignmentForAxisPane;
import guitools.swing.component.dial.ChartAxisAlignmentListener;
import guitools.swing.component.dial.Listener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.report.chart.JetRptChartPlatform;
import jet.report.mode.renderer.JetRptTextRender;

/**
 * Each listener interface is implemented here so that one object handles spinner changes, colour
 * changes, rotation changes, auto-orientation changes and button or check box actions.
 */
public class ChartFormatCategoryAxisDialog extends AbstractChartDialog
    implements ChangeListener, ColorChangeListener, Listener, ChartAxisAlignmentListener {

  private ChartCategoryAxisFormatPanel categoryAxisPanel;
  private ChartAxisTickMarkFormatPanel tickMarkPanel;
  private ChartFormatFontPanel fontPanel;
  private AlignmentForAxis alignmentForAxis;
  private ChartFormatNumberPanel numberPanel;

  /**
   * Looked up inside the alignmentForAxis panel and also handed to fontPanel, so both panels share
   * one rotation control.
   */
  private AlignmentForAxisPane alignmentPane = null;
  private Spinner numOfLabelsSpinner;
  private Spinner everyNTickMarksSpinner;
  private Spinner visibleValuesSpinner;
  private Spinner displayPercentSpinner;
  private JLabel displayPercentLabel;
  private JLabel srcVisibleValuesLabel;
  private JCheckBox drawTicksOnlyCheckBox;
  private JCheckBox showGridCheckBox;
  private JCheckBox showTipsCheckBox;

  /**
   * Turns the scrollable-chart option on or off; the visible-values and display-percent spinners
   * are enabled only while it is selected.
   */
  private JCheckBox scrChartCheckBox;

  private JComboBox axisPenStyleCombo;
  private ChartColorChooser axisColorChooser;
  private Spinner lineWeightSpinner;
  private Spinner transparencySpinner;

  private JCheckBox fitLabelsCheckBox;
  private Spinner labelMarginSpinner;

  /**
   * The object the dialog edits in place. It stays null until setProperties runs, and every
   * handler dereferences it, so setProperties must come before any control event or before
   * isScrChart.
   */
  private ChartAxisProperties axisProperties;
  /**
   * Set by show(String) and returned by getType; it stays null until show(String) is called.
   */
  private String axisId = null;

  /**
   * When false, no behaviors panel is created and initBehaviorPanel does nothing.
   */
  private boolean withBehaviorPanel = true;
  private BehaviorsTable behaviorsTable;
  private ChartBehaviorsPanel behaviorsPanel;

  /**
   * Controls are looked up first, then listeners are attached, and the behaviors panel is appended
   * last, after the panels added in initialPanels.
   */
  public ChartFormatCategoryAxisDialog(Container parent) {
    super(parent);

    initialComponents();
    registerListeners();
    createLabelTextStylePanel();
  }

  public ChartFormatCategoryAxisDialog(Container parent, boolean withBehaviorPanel) {
    super(parent);
    this.withBehaviorPanel = withBehaviorPanel;
    initialComponents();
    registerListeners();
    createLabelTextStylePanel();
  }

  /**
   * Passing false disables the controls; passing true changes nothing. A later setProperties sets
   * the two spinners' enabled state again from the scrollable flag, but it never changes the check
   * box's enabled state.
   */
  public void setIsSupportScrChart(boolean flag) {
    if (!flag) {
      scrChartCheckBox.setEnabled(false);
      displayPercentSpinner.setEnable(false);
      visibleValuesSpinner.setEnable(false);
    }
  }

  private void createLabelTextStylePanel() {
    if (withBehaviorPanel) {
      behaviorsPanel = new ChartBehaviorsPanel(dialog.getContainer());
      addPanel(behaviorsPanel.getPanel());
    }
  }

  /**
   * Panels are added in this order: category axis, tick marks, font, alignment, number format.
   */
  @Override
  public void initialPanels() {
    categoryAxisPanel = new ChartCategoryAxisFormatPanel(dialog.getContainer());
    addPanel(categoryAxisPanel.getPanel());
    tickMarkPanel = new ChartAxisTickMarkFormatPanel(dialog.getContainer());
    addPanel(tickMarkPanel.getPanel());
    fontPanel = new ChartFormatFontPanel(dialog.getContainer());
    addPanel(fontPanel.getPanel());
    alignmentForAxis = new AlignmentForAxis(dialog.getContainer());
    addPanel(alignmentForAxis.getPanel());
    numberPanel = new ChartFormatNumberPanel(dialog.getContainer());
    addPanel(numberPanel.getPanel());
  }

  /**
   * initAlignmentComponents runs last because it needs both alignmentForAxis and fontPanel from
   * initialPanels.
   */
  public void initialComponents() {
    initOptionComponents();
    initLineComponents();
    initLabelComponents();
    initAlignmentComponents();
  }

  /**
   * Controls are found by string keys inside the category axis panel and cast to their expected
   * types, so each key and type must match what that panel defines.
   */
  private void initOptionComponents() {
    numOfLabelsSpinner =
        (Spinner) categoryAxisPanel.simpleContainer.getElement("option.numOfLabels");
    everyNTickMarksSpinner =
        (Spinner) categoryAxisPanel.simpleContainer.getElement("option.everyNTickMarks");
    visibleValuesSpinner =
        (Spinner) categoryAxisPanel.simpleContainer.getElement("option.srcVisibleValues");
    displayPercentSpinner =
        (Spinner) categoryAxisPanel.simpleContainer.getElement("option.displayPercentage");
    displayPercentLabel =
        (JLabel) categoryAxisPanel.simpleContainer.getElement("option.displayPercentageLabel");
    srcVisibleValuesLabel =
        (JLabel) categoryAxisPanel.simpleContainer.getElement("option.srcVisibleValuesLabel");

    // The '%' and 'px' suffixes set on these spinners match the suffixes that setProperties writes
    // into their text.
    numOfLabelsSpinner.setValue(Integer.MAX_VALUE, -1, -1, 1);
    everyNTickMarksSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1);
    visibleValuesSpinner.setValue(Integer.MAX_VALUE, 1, 10, 1);
    displayPercentSpinner.setValue(99, 1, 15, 1, "%");

    drawTicksOnlyCheckBox =
        (JCheckBox) categoryAxisPanel.simpleContainer.getElement("option.ckBoxDrawTicksOnly");
    showGridCheckBox = (JCheckBox) categoryAxisPanel.simpleContainer.getElement("option.ckBoxShowGrid");
    showTipsCheckBox = (JCheckBox) categoryAxisPanel.simpleContainer.getElement("option.ckBoxShowTips");
    scrChartCheckBox = (JCheckBox) categoryAxisPanel.simpleContainer.getElement("option.ckBoxIsScrChart");
  }

  private void initLineComponents() {
    axisPenStyleCombo = (JComboBox) categoryAxisPanel.simpleContainer.getElement("line.cmbStyle");
    axisColorChooser = (ChartColorChooser) categoryAxisPanel.simpleContainer.getElement("line.color");
    lineWeightSpinner = (Spinner) categoryAxisPanel.simpleContainer.getElement("line.spiWeight");
    lineWeightSpinner.setValue(Integer.MAX_VALUE, 0, 1, 1, "px");
    transparencySpinner = (Spinner) categoryAxisPanel.simpleContainer.getElement("line.spiTransparency");
    transparencySpinner.setValue(100, 0, 0, 10, "%");
  }

  private void initLabelComponents() {
    labelMarginSpinner = (Spinner) categoryAxisPanel.simpleContainer.getElement("labels.spiMargin");
    labelMarginSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
    fitLabelsCheckBox = (JCheckBox) categoryAxisPanel.simpleContainer.getElement("labels.ckBoxFit");
  }

  private void initAlignmentComponents() {
    alignmentPane = (AlignmentForAxisPane) alignmentForAxis.simpleContainer.getElement("alignmentPanel");

    fontPanel.setAlignment(alignmentPane);
  }

  /**
   * The set of controls here must stay identical to the set in unregisterListeners, or
   * setProperties would leave a listener attached twice or not at all.
   */
  private void registerListeners() {
    axisPenStyleCombo.addActionListener(this);
    lineWeightSpinner.addChangeListener(this);
    axisColorChooser.addColorChangeListener(this);
    transparencySpinner.addChangeListener(this);
    drawTicksOnlyCheckBox.addActionListener(this);
    showGridCheckBox.addActionListener(this);
    labelMarginSpinner.addChangeListener(this);
    alignmentPane.addAngleListener(this);
    alignmentPane.addChartAxisAlignmentListener(this);
    numOfLabelsSpinner.addChangeListener(this);
    everyNTickMarksSpinner.addChangeListener(this);
    visibleValuesSpinner.addChangeListener(this);
    displayPercentSpinner.addChangeListener(this);
    fitLabelsCheckBox.addActionListener(this);
    showTipsCheckBox.addActionListener(this);
    scrChartCheckBox.addActionListener(this);
  }

  private void unregisterListeners() {
    axisPenStyleCombo.removeActionListener(this);
    lineWeightSpinner.removeChangeListener(this);
    axisColorChooser.removeColorChangeListener(this);
    transparencySpinner.removeChangeListener(this);
    drawTicksOnlyCheckBox.removeActionListener(this);
    showGridCheckBox.removeActionListener(this);
    labelMarginSpinner.removeChangeListener(this);
    alignmentPane.removeAngleListener(this);
    alignmentPane.removeChartAxisAlignmentListener(this);
    numOfLabelsSpinner.removeChangeListener(this);
    everyNTickMarksSpinner.removeChangeListener(this);
    visibleValuesSpinner.removeChangeListener(this);
    displayPercentSpinner.removeChangeListener(this);
    fitLabelsCheckBox.removeActionListener(this);
    showTipsCheckBox.removeActionListener(this);
    scrChartCheckBox.removeActionListener(this);
  }

  /**
   * Always succeeds, because edits are already written into the properties as each control
   * changes.
   */
  @Override
  protected boolean prepareApply() {
    return true;
  }

  /**
   * Listeners are detached while the controls are filled. Otherwise these programmatic updates
   * could be written back into the properties, for example as the truncated pen width.
   */
  public void setProperties(ChartAxisProperties prop) {
    unregisterListeners();
    this.axisProperties = prop;

    axisPenStyleCombo.setSelectedIndex(prop.getAxisPen().getDashPattern());
    axisColorChooser.setColor(prop.getAxisPen().getPenColor().getColor());
    // The pen width is cast to int for display, so a width of 1.7 shows as "1 px".
    lineWeightSpinner.setValue(String.valueOf((int) prop.getAxisPen().getPenWidth()) + " px");
    // Alpha runs from 0 to 1 and is shown as a percent, so 0.5 shows as "50 %". stateChanged
    // divides by 100 to turn it back into alpha.
    transparencySpinner.setValue(
        String.valueOf((int) (prop.getAxisPen().getPenColor().getAlpha() * 100.0f)) + " %");
    tickMarkPanel.setProperties(prop);

    // Rotation is stored in radians and shown in degrees, so PI/2 becomes 90.
    alignmentPane.setDegree((int) (prop.getLabelTextStyle().getRotation() * 180. / Math.PI));
    alignmentPane.setAuto(prop.IsLabelFontAutomaticOrientation());
    // The check box is the inverse of showTickMarkLabels. While it is selected, the label count,
    // every-N and tips controls are disabled, the same rule that actionPerformed applies.
    drawTicksOnlyCheckBox.setSelected(!prop.isShowTickMarkLabels());
    numOfLabelsSpinner.setEnable(!drawTicksOnlyCheckBox.isSelected());
    everyNTickMarksSpinner.setEnable(!drawTicksOnlyCheckBox.isSelected());
    showTipsCheckBox.setEnabled(!drawTicksOnlyCheckBox.isSelected());
    showGridCheckBox.setSelected(prop.isShowGrid());
    showTipsCheckBox.setSelected(prop.IsShowLabelTips());
    scrChartCheckBox.setSelected(prop.getScrollableChart());
    if (scrChartCheckBox.isSelected()) {
      displayPercentSpinner.setEnable(true);
      visibleValuesSpinner.setEnable(true);
    } else {
      displayPercentSpinner.setEnable(false);
      visibleValuesSpinner.setEnable(false);
    }

    // The text is written directly. The display percent alone gets a "%" suffix, which matches the
    // suffix given to that spinner.
    numOfLabelsSpinner.setText(prop.getNumOfLabels() + "");
    everyNTickMarksSpinner.setText(prop.getLabelEveryNTickMarks() + "");
    visibleValuesSpinner.setText(prop.getScrollableVisibleValue() + "");
    displayPercentSpinner.setText(prop.getDisplayAreaPercent() + "%");

    fitLabelsCheckBox.setSelected(prop.isBestEffort());
    labelMarginSpinner.setValue(String.valueOf((int) prop.getLabelAxisGap()) + " px");

    fontPanel.setProperties(prop.getLabelTextStyle());
    registerListeners();
  }

  /**
   * Returns the same instance passed to setProperties, with all edits made since then.
   */
  public ChartAxisProperties getProperties() {
    return axisProperties;
  }

  public void setFilter(ChartDataFilter filter) {
    numberPanel.setFilter(filter);
  }

  public ChartDataFilter getFilter() {
    return numberPanel.getFilter();
  }

  /**
   * Each spinner's getValue string is parsed, so it must hold a plain number or parseInt will
   * throw NumberFormatException. For example, a transparency of "50" becomes alpha 0.5. The line
   * weight is parsed as a float, and every other value as an int.
   */
  @Override
  public void stateChanged(ChangeEvent e) {
    Object source = e.getSource();
    if (source == lineWeightSpinner) {
      axisProperties.getAxisPen().setPenWidth(
          Float.parseFloat(lineWeightSpinner.getValue()));
    } else if (source == transparencySpinner) {
      axisProperties.getAxisPen().getPenColor().setAlpha((float) (Integer.parseInt(
          transparencySpinner.getValue()) / 100.0));
    } else if (source == labelMarginSpinner) {
      axisProperties.setLabelAxisGap(Integer.parseInt(labelMarginSpinner.getValue()));
    } else if (source == numOfLabelsSpinner) {
      axisProperties.setNumOfLabels(Integer.parseInt(numOfLabelsSpinner.getValue()));
    } else if (source == everyNTickMarksSpinner) {
      axisProperties.setLabelEveryNTickMarks(Integer.parseInt(everyNTickMarksSpinner.getValue()));
    } else if (source == visibleValuesSpinner) {
      axisProperties.setScrollableVisibleValue(Integer.parseInt(visibleValuesSpinner.getValue()));
    } else if (source == displayPercentSpinner) {
      axisProperties.setDisplayAreaPercent(Integer.parseInt(displayPercentSpinner.getValue()));
    }
  }

  /**
   * The colour chooser is the only registered colour source, so any colour event sets the axis pen
   * colour.
   */
  @Override
  public void colorChanged(ColorChangedEvent e) {
    axisProperties.getAxisPen().getPenColor().setColor(e.getColor());
  }

  /**
   * Converts degrees to radians, for example 45 to PI/4. It then reloads the font panel so that
   * panel shows the new rotation.
   */
  @Override
  public void setDegree(int degree) {
    axisProperties.getLabelTextStyle().setRotation(degree * Math.PI / 180.);
    fontPanel.setProperties(axisProperties.getLabelTextStyle());
  }

  /**
   * The base class sees every action first. Events from sources not listed here are left to it
   * alone.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    super.actionPerformed(e);
    Object source = e.getSource();
    if (source == axisPenStyleCombo) {
      axisProperties.getAxisPen().setDashPattern(axisPenStyleCombo.getSelectedIndex());
    } else if (source == drawTicksOnlyCheckBox) {
      numOfLabelsSpinner.setEnable(!drawTicksOnlyCheckBox.isSelected());
      everyNTickMarksSpinner.setEnable(!drawTicksOnlyCheckBox.isSelected());
      showTipsCheckBox.setEnabled(!drawTicksOnlyCheckBox.isSelected());
      axisProperties.setShowTickMarkLabels(!drawTicksOnlyCheckBox.isSelected());
    } else if (source == showGridCheckBox) {
      axisProperties.setShowGrid(showGridCheckBox.isSelected());
    } else if (source == fitLabelsCheckBox) {
      axisProperties.setBestEffort(fitLabelsCheckBox.isSelected());
    } else if (source == showTipsCheckBox) {
      axisProperties.setShowLabelTips(((JCheckBox) source).isSelected());
    } else if (source == scrChartCheckBox) {
      axisProperties.setScrollableChart(scrChartCheckBox.isSelected());
      if (scrChartCheckBox.isSelected()) {
        displayPercentSpinner.setEnable(true);
        visibleValuesSpinner.setEnable(true);
      } else {
        displayPercentSpinner.setEnable(false);
        visibleValuesSpinner.setEnable(false);
      }
    }
  }

  /**
   * Shows the dialog with a null parent and without calling setProperties first.
   */
  public static void main(String[] args) {
    ChartFormatCategoryAxisDialog dialog = new ChartFormatCategoryAxisDialog(null);
    dialog.show();
  }

  /**
   * The id is matched by substring in a fixed order, so any id containing "x" gets the X title
   * even if it also contains "y1". An id that matches none of the substrings leaves the title and
   * help unchanged. The id must be non-null because indexOf is called on it.
   */
  public void show(String axisId) {
    this.axisId = axisId;
    if (axisId.indexOf("x") >= 0) {
      dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_X1_Title"));
      dialog.setHelp("Format_Category_Axes_dialog");
    } else if (axisId.indexOf("y1") >= 0) {
      dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_Y1_Title"));
      dialog.setHelp("Format_ValueY_Axes_dialog");
    } else if (axisId.indexOf("y2") >= 0) {
      dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_Y2_Title"));
      dialog.setHelp("Format_ValueY2_Axes_dialog");
    } else if (axisId.indexOf("z") >= 0) {
      dialog.setTitle(JDesgResource.getLabel("CHART_FORMAT_CATEGORY_AXIS_Z_Title"));
      dialog.setHelp("Format_Series_Axes_dialog");
    }
    super.show();
  }

  public String getType() {
    return axisId;
  }

  /**
   * Called by the alignment pane when automatic label orientation is switched, and stores that
   * choice on the axis.
   */
  @Override
  public void setLabelFontAutomaticOrientationf(boolean b) {
    axisProperties.setLabelFontAutomaticOrientation(b);
  }

  /**
   * Builds a behaviors table from the platform's data-owner provider and the given event-to-action
   * mapping, limited to the event types the text renderer supports. It then fills the behaviors
   * panel with that table, using a border layout.
   */
  public void initBehaviorPanel(JetRptChartPlatform platform, Vector eventToActions, ViewMediator viewMediator){
    if (withBehaviorPanel && behaviorsPanel != null) {
      behaviorsTable = new BehaviorsTable(dialog.getContainer(), DataOwnerProviderFactory.factory().getProvider(platform), viewMediator, true);
      behaviorsTable.initEventTable(new JetRptTextRender().getSupportEventTypes(), eventToActions);
      behaviorsPanel.getPanel().setLayout(new BorderLayout());
      behaviorsPanel.getPanel().add(behaviorsTable, BorderLayout.CENTER);
    }
  }

  /**
   * Returns null when no behaviors table was built, for example when the dialog was created
   * without the behaviors panel.
   */
  public Vector getEventToActions() {
    return behaviorsTable == null ? null : behaviorsTable.convertRenderAction();
  }

  public boolean isScrChart(){
    return axisProperties.getScrollableChart();
  }

  /**
   * Shows or hides the scroll controls and their labels together. This changes only visibility,
   * not whether they are enabled.
   */
  public void refreshScrChartRelativeComponents(boolean b) {
    visibleValuesSpinner.setVisible(b);
    displayPercentSpinner.setVisible(b);
    scrChartCheckBox.setVisible(b);
    displayPercentLabel.setVisible(b);
    srcVisibleValuesLabel.setVisible(b);
  }
}
