/*
 * Opens a format dialog for whichever chart element is selected in a chart editor, and writes the
 * dialog's result back to the report's chart template through DesignerAPI. popupDialog picks a
 * show method from the selected object's runtime class and from its axis, grid line or wall type
 * string. Each show method builds a fresh dialog, registers this object as its listener, seeds it
 * with current properties, patterns and value-level event actions, and shows it. When a dialog
 * applies, applay picks a branch by the dialog's class but reads the values from the matching
 * dialog field, so the show method must run first.
 */
package com.mirevo.designer.ui.dialogs.chart.popupmenu;

import chart.ChartCoordinatePaper;
import chart.ChartDataObject;
import chart.ChartDefinition;
import chart.ChartLabel;
import chart.ChartLegend;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.ChartPropertyValues;
import chart.ChartShowValueInfo;
import chart.ChartWall;
import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.chart2d.Chart2DPaper;
import chart.chart2d.Graph2DArea;
import chart.chart2d.Graph2DAreaA;
import chart.chart2d.Graph2DAreaP;
import chart.chart2d.Graph2DAreaSt;
import chart.chart2d.Graph2DBar;
import chart.chart2d.Graph2DBarP;
import chart.chart2d.Graph2DBarSi;
import chart.chart2d.Graph2DBarSt;
import chart.chart2d.Graph2DBubble;
import chart.chart2d.Graph2DBullet;
import chart.chart2d.Graph2DGuageBalls;
import chart.chart2d.Graph2DGuageBars;
import chart.chart2d.Graph2DGuageDials;
import chart.chart2d.Graph2DLine;
import chart.chart2d.Graph2DLineA;
import chart.chart2d.Graph2DLineP;
import chart.chart2d.Graph2DLineSt;
import chart.chart2d.Graph2DPie;
import chart.chart2d.Graph2DRadar;
import chart.chart2d.Graph2DScatter;
import chart.chart2d.Graph2DScatterL;
import chart.chart2d.Graph2DScatterN;
import chart.chart2d.Graph2DScatterS;
import chart.chart2d.Graph2DStock;
import chart.chart3d.Chart3DPaper;
import chart.chart3d.Graph3DAreaA;
import chart.chart3d.Graph3DAreaP;
import chart.chart3d.Graph3DAreaSt;
import chart.chart3d.Graph3DBarA;
import chart.chart3d.Graph3DBarP;
import chart.chart3d.Graph3DBarSi;
import chart.chart3d.Graph3DBarSt;
import chart.chart3d.Graph3DLineA;
import chart.chart3d.Graph3DSurface;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartBackground;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartIcon;
import chart.graphics.ChartPenStyle;
import chart.properties.ChartAxisProperties;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartLabelProperties;
import chart.properties.ChartLegendProperties;
import chart.properties.ChartMessageProperties;
import chart.properties.ChartNumericAxisProperties;
import chart.properties.ChartPlatformProperties;
import chart.properties.ChartWallProperties;
import chart.properties.control.ChartValInfo;
import chart.properties.control.ChartValProperties;
import chart.properties.control.ChartValProperty;

import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IGroupSectoinObjectSource;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.chart.IChartActionListener;
import com.mirevo.designer.ui.dialogs.chart.IFormatChart;
import com.mirevo.designer.ui.dialogs.chart.axes.ChartFormatCategoryAxisDialog;
import com.mirevo.designer.ui.dialogs.chart.axes.ChartFormatNumericAxesDialog;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.gridlines.ChartFormatGridlinesDialog;
import com.mirevo.designer.ui.dialogs.chart.legend.ChartFormatLegendDialog;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormat2DPaperDialog;
import com.mirevo.designer.ui.dialogs.chart.paper.ChartFormat3DPaperDialog;
import com.mirevo.designer.ui.dialogs.chart.platform.ChartFormatPlatformDialog;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.area.ChartFormatArea2DDialog;
import com.mirevo.designer.ui.dialogs.chart.series.area.ChartFormatArea3DDialog;
import com.mirevo.designer.ui.dialogs.chart.series.bar.ChartFormatBar2DDialog;
import com.mirevo.designer.ui.dialogs.chart.series.bar.ChartFormatBar3DDialog;
import com.mirevo.designer.ui.dialogs.chart.series.bubble.ChartFormatBubbleDialog;
import com.mirevo.designer.ui.dialogs.chart.series.bullet.ChartFormatBulletDialog;
import com.mirevo.designer.ui.dialogs.chart.series.gauge.ChartFormatBallGaugeDialog;
import com.mirevo.designer.ui.dialogs.chart.series.gauge.ChartFormatBarGaugeDialog;
import com.mirevo.designer.ui.dialogs.chart.series.gauge.ChartFormatDialGaugeDialog;
import com.mirevo.designer.ui.dialogs.chart.series.line.ChartFormat2DLineDialog;
import com.mirevo.designer.ui.dialogs.chart.series.line.ChartFormat3DLineDialog;
import com.mirevo.designer.ui.dialogs.chart.series.pie.ChartFormatPieDialog;
import com.mirevo.designer.ui.dialogs.chart.series.radar.ChartFormatRadarDialog;
import com.mirevo.designer.ui.dialogs.chart.series.scatter.ChartFormatScatterDialog;
import com.mirevo.designer.ui.dialogs.chart.series.stock.ChartFormatStockDialog;
import com.mirevo.designer.ui.dialogs.chart.series.surface.ChartFormatSurfaceDialog;
import com.mirevo.designer.ui.dialogs.chart.title.ChartFormatTitleDialog;
import com.mirevo.designer.ui.dialogs.chart.walls.ChartFormatFloorDialog;
import com.mirevo.designer.ui.dialogs.chart.walls.ChartFormatWallsDialog;
import com.mirevo.designer.ui.dialogs.files.GadgetComponentSettingDialog;
import com.mirevo.designer.ui.dialogs.files.SaveReportAsDialog;
import com.mirevo.designer.ui.dialogs.link.ChartSubLinkInfo;
import com.mirevo.designer.ui.dialogs.link.LinkDialog;
import com.mirevo.designer.ui.dialogs.style.NewCSSStyleDialog;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardChart;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.web.beans.Atom;
import com.mirevo.web.beans.Expression;
import com.mirevo.web.beans.LinkDef;
import com.mirevo.web.beans.ResourceTypes;
import com.mirevo.web.util.json.JSONException;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.datastream.DSChartPropertiesLoader;
import jet.datastream.JetChartPropertyValues;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetChartCreateInfos;
import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.mode.common.RptEventToActionItem;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.RemoveOtherObjectActionBuilder;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;

/**
 * <p>Title: ChartFormatEvent</p>
 * <p>Description: chart format events</p>
 */

public class ChartFormatEvent implements IChartActionListener {

  /**
   * Source of the selection, the click point, the drawn paper, the label being edited, and the
   * axis, wall and floor objects that the show methods read.
   */
  private ChartEditPlatform editPlatform;
  /**
   * Passed unchanged to every initBehaviorPanel call so the behavior panels can reach the report
   * view.
   */
  private ViewMediator viewMediator;

  /**
   * Owner container handed to every dialog this class creates, including the wizard, link, style
   * and message dialogs.
   */
  private Container parent;
  /**
   * Assigned only in showFormatChartDialog, and only when the edit platform supplies an
   * IGroupSectoinObjectSource adapter; otherwise it keeps its last value, which starts as false.
   */
  private boolean groupSection = false;

  // currently used property objects
  private ChartCoordinatePaperProperties coordinateProperties;
  /**
   * Starts as the same object as coordinateProperties. After each apply it is reassigned to the
   * properties just passed to DesignerAPI as the new value, so it records the last applied paper
   * state rather than a dialog's working copy.
   */
  private ChartCoordinatePaperProperties currentPaperProperties = null;
  private ChartLegendProperties currentLegendProperties = null;
  private ChartPlatformProperties currentPlatformProperties = null;
  private ChartLabelProperties currentLabelProperties = null;
  /**
   * Set by changeChartType to the definition produced by the last chart type change, and not
   * touched anywhere else.
   */
  private ChartDefinition currentDefinition = null;
  // core objects

  private ChartCoordinatePaper coordinatePaper;
  /**
   * Template platform taken from the edit platform at construction; most writes (patterns,
   * filters, hyperlinks, labels, val properties) go to it.
   */
  private JetRptChartPlatform chartPlatform;
  /**
   * Captured once in the constructor. lineStyles, lineNodePatterns and updateLineChartStyles read
   * the line style string and node list from this object, while the rest of the class calls
   * chartPlatform.getPaper() each time.
   */
  private JetRptChartPaper chartPaper;
  /**
   * True when the platform's data set reports resource type 2. displayName then resolves value
   * names through business logic nodes, and the 2D line dialog also receives the flag.
   */
  private boolean blModel;
  // object's dialog
  private ChartFormatLegendDialog legendDialog;
  /**
   * Each dialog field is overwritten with a new instance by its show method and later read by
   * applay; the dialog passed to applay is used only to pick the branch by its class.
   */
  private ChartFormatPlatformDialog platformDialog;
  private ChartFormat3DPaperDialog paper3DDialog;
  private ChartFormat2DPaperDialog paper2DDialog;
  private ChartFormatBar2DDialog bar2DDialog;
  private ChartFormatBar3DDialog bar3DDialog;
  private ChartFormat2DLineDialog line2DDialog;
  private ChartFormat3DLineDialog line3DDialog;
  private ChartFormatArea2DDialog area2DDialog;
  private ChartFormatArea3DDialog area3DDialog;
  private ChartFormatBubbleDialog bubbleDialog;
  private ChartFormatBarGaugeDialog barGaugeDialog;
  private ChartFormatDialGaugeDialog dialGaugeDialog;
  private ChartFormatBallGaugeDialog ballGaugeDialog;
  private ChartFormatPieDialog pieDialog;
  private ChartFormatScatterDialog scatterDialog;
  private ChartFormatStockDialog stockDialog;

  private ChartFormatRadarDialog radarDialog;
  private ChartFormatTitleDialog titleDialog;
  /**
   * Shared by the X1, Y1 and Y2 numeric axis show methods; applay tells them apart by the type
   * string that was given to show.
   */
  private ChartFormatNumericAxesDialog numericAxesDialog;
  /**
   * Shared by the four category axis show methods, which are told apart in applay by the type
   * string passed to show.
   */
  private ChartFormatCategoryAxisDialog categoryAxisDialog;
  /**
   * Shared by the x1, y1, y2 and z grid line dialogs; the type string given to show chooses the
   * axis slot in applay.
   */
  private ChartFormatGridlinesDialog gridlinesDialog;
  private ChartFormatWallsDialog wallsDialog;
  private ChartFormatFloorDialog floorDialog;
  private ChartFormatSurfaceDialog surfaceDialog;
  private ChartFormatBulletDialog bulletDialog;

  /**
   * A value of 0 makes chartLinkTo edit the HyperLink property, and 1 makes it edit XHyperLink;
   * chartXLinkTo sets 1 only for the length of one chartLinkTo call.
   */
  private int hyperLinkAxis = 0;// define which axis is to used to link to

  /**
   * Caches the edit platform's mediator, template, owner container and paper, and prepares the
   * shared coordinate properties. These cached fields are not refreshed later, although several
   * methods still call editPlatform.getTemplate() on each use.
   */
  public ChartFormatEvent(ChartEditPlatform editPlatform) {
    this.editPlatform = editPlatform;
    viewMediator = editPlatform.getViewMediator();
    chartPlatform = editPlatform.getTemplate();
    parent = editPlatform.getAncestorParent();
    chartPaper = chartPlatform.getPaper();

    // coordinateProperties is the object that every series dialog receives. The axis, grid line,
    // wall and floor branches of applay write into it and then pass it as the new paper
    // properties.
    coordinateProperties = chartPlatform.getPaper().getChartCoordinatePaperProperties();
    // Depth is allowed only if the platform's current definition supports it;
    // showFormatChartDialog repeats this check for the wizard's new definition.
    coordinateProperties.setCanUseDepth(JetRptChartPaper.isCanUseDepth(chartPlatform.getChartDefinition()));
    currentPaperProperties = coordinateProperties;

    coordinatePaper = editPlatform.getPaper();

    blModel = (chartPlatform.getDataSet().getDataResourceType() == 2);
  }

  /**
   * Chooses a dialog from the selected chart object; the event passed on is always null. Branch
   * order matters: a Graph2DBullet is kept out of the 2D bar branch by the explicit exclusion and
   * falls through to the last branch. Axis and grid line objects are split further by type string,
   * with x2 reusing the X1 dialogs. A type string that matches no case opens nothing.
   */
  public void popupDialog() {
    ChartObject chartObj = editPlatform.getSelectedObject();

    Object evt = null;

    if (chartObj instanceof ChartLegend) {
      showFormatLegendDialog(evt);
    } else if (chartObj instanceof ChartPlatform) {
      showFormatPlatformDialog(evt);
    } else if (chartObj instanceof Chart3DPaper) {
      showFormat3DPaperDialog(evt);
    } else if (chartObj instanceof Chart2DPaper) {
      showFormat2DPaperDialog(evt);
    } else if (chartObj instanceof GridLine) {
      String gridLineType = ((GridLine) chartObj).getType();
      if (gridLineType.equals("x1")) {
        showFormatGridlineDialogX1(evt);
      } else if (gridLineType.equals("y1")) {
        showFormatGridlineDialogY1(evt);
      } else if (gridLineType.equals("y2")) {
        showFormatGridlineDialogY2(evt);
      } else if (gridLineType.equals("z")) {
        showFormatGridlineDialogZ(evt);
      } else if (gridLineType.equals("x2")) {
        showFormatGridlineDialogX1(evt);
      }
    } else if (chartObj instanceof ChartNumericAxis) {
      // Numeric axes have no z case, so a numeric axis reporting z opens no dialog, while a z grid
      // line does get one.
      String axisType = ((ChartAxis) chartObj).getType();
      if (axisType.equals("x1")) {
        showFormatNumericAxesX1Dialog(evt);
      } else if (axisType.equals("y1")) {
        showFormatNumericAxesY1Dialog(evt);
      } else if (axisType.equals("y2")) {
        showFormatNumericAxesY2Dialog(evt);
      } else if (axisType.equals("x2")) {
        showFormatNumericAxesX1Dialog(evt);
      }
    } else if (chartObj instanceof ChartCategoryAxis) {
      String axisType = ((ChartAxis) chartObj).getType();
      if (axisType.equals("x1")) {
        showFormatCategoryAxesX1Dialog(evt);
      } else if (axisType.equals("y1")) {
        showFormatCategoryAxesY1Dialog(evt);
      } else if (axisType.equals("y2")) {
        showFormatCategoryAxesY2Dialog(evt);
      } else if (axisType.equals("z")) {
        showFormatCategoryAxesZDialog(evt);
      } else if (axisType.equals("x2")) {
        showFormatCategoryAxesX1Dialog(evt);
      }
    } else if (chartObj instanceof ChartWall) {
      String wallType = ((ChartWall) chartObj).getType();
      // Both vertical walls share one dialog, which showFormatWallDialog always opens with type
      // xy.
      if (wallType.equals("xy") || wallType.equals("yz")) {
        showFormatWallDialog(evt);
      } else if (wallType.equals("floor")) {
        showFormatFloorDialog(evt);
      }
    } else if ((chartObj instanceof Graph2DBar) && !(chartObj instanceof Graph2DBullet)) {
      showFormatGraph2DBarDialog(evt);
    } else if ((chartObj instanceof Graph3DBarA)
        || (chartObj instanceof Graph3DBarP)
        || (chartObj instanceof Graph3DBarSi)
        || (chartObj instanceof Graph3DBarSt)) {
      showFormatGraph3DBarDialog(evt);
    } else if (chartObj instanceof Graph2DLine) {
      showFormatGraph2DLineDialog(evt);
    } else if (chartObj instanceof Graph3DLineA) {
      showFormatGraph3DLineDialog(evt);
    } else if (chartObj instanceof Graph2DArea) {
      showFormatGraph2DAreaDialog(evt);
    } else if ((chartObj instanceof Graph3DAreaA) || (chartObj instanceof Graph3DAreaP) ||
        (chartObj instanceof Graph3DAreaSt)) {
      showFormatGraph3DAreaDialog(evt);
    } else if (chartObj instanceof Graph2DBubble) {
      showFormatGraph2DBubbleDialog(evt);
    } else if (chartObj instanceof Graph2DGuageBalls) {
      showFormatGraph2DGuageBalls(evt);
    } else if (chartObj instanceof Graph2DGuageBars) {
      showFormatGraph2DGuageBars(evt);
    } else if (chartObj instanceof Graph2DGuageDials) {
      showFormatGraph2DGuageDials(evt);
    } else if (chartObj instanceof Graph2DPie) {
      showFormatGraph2DPieDialog(evt);
    } else if (chartObj instanceof Graph2DScatter) {
      showFormatGraph2DScatterDialog(evt);
    } else if (chartObj instanceof Graph2DStock) {
      showFormatGraph2DStockDialog(evt);
    } else if (chartObj instanceof Graph2DRadar) {
      showFormatGraph2DRadarDialog(evt);
    } else if (chartObj instanceof Graph3DSurface) {
      showFormatSurfaceDialog(evt);
    } else if (chartObj instanceof ChartLabel) {
      //set the current chart label and chart object label
      Vector labelList = editPlatform.getTemplate().getChildren();

      // The ChartLabel drawn in the editor is paired with its template JetRptChartLabel by
      // comparing each template child's hashCode with the label's ID; removeLabel uses the same
      // pairing. If nothing matches, the edit platform keeps whatever JetRptChartLabel it held
      // before.
      editPlatform.setLabel((ChartLabel) chartObj);
      int labelHashCode = editPlatform.getLabel().getID();
      for (int i = 0; i < labelList.size(); i++) {
        if (labelList.get(i).hashCode() == labelHashCode) {
          editPlatform.setJetLabel((JetRptChartLabel) labelList.get(i));
          break;
        }
      }
      // showFormatLabelDialog opens nothing when the edit platform holds no JetRptChartLabel.
      showFormatLabelDialog(evt);
    } else if (chartObj instanceof Graph2DBullet) {
      showformatBulletDialog(evt);
    }
  }

  /*
   * Reload property ChartPlatformProperties for condition fill. Because that
   * series/category changed,so the property ChartPlatformProperties should be
   * re-arrange order.
   */
  public static void reloadChartPlatFormPropertiesForConditionFill(ChartPlatformProperties properties,
                                                                   ChartDefinition orignChartDefinition, ChartDefinition newChartDefinition) {

    // Nothing is reordered when one definition has a category or series and the other lacks it,
    // and the properties are left untouched in that case. Example: the orign definition has a
    // series and the new one has none, so the method returns here.
    boolean newCategoryExist = newChartDefinition.getCategory() != null;
    boolean newSeriesExist = newChartDefinition.getSeries() != null;
    boolean orignCategoryExist = orignChartDefinition.getCategory() != null;
    boolean orignSeriesExist = orignChartDefinition.getSeries() != null;
    if ((newCategoryExist && !orignCategoryExist) ||
        (!newCategoryExist && orignCategoryExist) ||
        (newSeriesExist && !orignSeriesExist) ||
        (!newSeriesExist && orignSeriesExist)) {
      return;
    }
    // Rebuilds the value property list in the order of the orign definition's show value infos. A
    // property is kept when its axis type, value type, display name and orign name all match an
    // info, and its chart type is then overwritten from that info. Properties matching no info are
    // dropped, and one matching two infos is added twice. Example: infos [A, B] and stored
    // properties [B', A'] give [A', B'].
    ChartValProperties chartValProperties = new ChartValProperties();
    ChartValProperties orignChartValProperties = properties.getChartValProperties();
    if (orignChartValProperties != null
        && orignChartValProperties.getChartValProperties() != null
        && orignChartValProperties.getChartValProperties().size() > 0) {
      List<ChartShowValueInfo> orignChartShowValueInfos = orignChartDefinition.getShowValueInfoList();
      List<ChartValProperty> ValProperties = orignChartValProperties.getChartValProperties();
      for (int i = 0; i < orignChartShowValueInfos.size(); i++) {
        ChartShowValueInfo orignShowValueInfo = orignChartShowValueInfos.get(i);
        for (int j = 0; j < ValProperties.size(); j++) {
          ChartValProperty valProperty = ValProperties.get(j);
          ChartValInfo valInfo = valProperty.getChartValInfo();
          if (valInfo.getAixsType() == orignShowValueInfo.getAixsType() &&
              valInfo.getValueType() == orignShowValueInfo.getValueType() &&
              valInfo.getValueDisplayName().equals(orignShowValueInfo.getValueDisplayName()) &&
              valInfo.getValueOrignName().equals(orignShowValueInfo.getValueOrignName())) {
            valInfo.setChartType(orignShowValueInfo.getChartType());
            chartValProperties.addValPropery(valProperty);
          }
        }
      }
      // Reached only when the stored list was non-empty, so an absent or empty list leaves the
      // platform properties as they were.
      properties.setChartValProperties(chartValProperties);
    }
  }

  /*
   * Refresh the paper value message.
   */
  public static void refreshPaperValueMessage(ChartDefinition chartDefinitionOld,
                                              ChartDefinition chartDefinitionNew, ChartCoordinatePaperProperties coordinateProperties,
                                              ChartCoordinatePaperProperties currentPaperProperties) {
    // Messages are read from the third argument and the filtered list is stored into the fourth.
    // showFormatChartDialog passes the platform's current paper properties as the source and the
    // wizard's paper properties as the target.
    Vector valueMessage = coordinateProperties.getValueMessages();
    Vector newValueMessage = new Vector();
    if (valueMessage != null) {
      for (int i = 0, len = valueMessage.size(); i < len; i++) {
        // Entries that are not ChartMessageProperties are left out of the new list.
        if (valueMessage.get(i) instanceof ChartMessageProperties) {
          ChartMessageProperties messageProperties = (ChartMessageProperties) valueMessage.get(i);
          if (messageProperties.getMessageType() == ChartMessageProperties.MESSAGE_TYPE_VALUE) {
            String[] orignValueName = messageProperties.getOrignValueNames();
            // Keys of this table are Integer chart types, and each value is a list of String
            // arrays. A key is collected when one of its arrays agrees with the message's orign
            // names at positions 0 and 2.
            Hashtable valuesNew = DesignerWrapAPI.getChartDataSetValue(chartDefinitionNew);
            int chartTypeOld = messageProperties.getChartType();
            Vector chartType = new Vector();
            for (Enumeration<Integer> e = valuesNew.keys(); e.hasMoreElements(); ) {
              Integer key = e.nextElement();
              List valueList = (List) valuesNew.get(key);
              for (int j = 0; j < valueList.size(); j++) {
                String[] values = (String[]) valueList.get(j);
                if (orignValueName[0].equals(values[0]) &&
                    orignValueName[2].equals(values[2])) {
                  if (!chartType.contains(key)) {
                    chartType.add(key);
                  }
                }
              }
            }
            // A value message whose names appear under no chart type of the new definition is
            // dropped. If its old chart type is among the collected keys it is kept unchanged;
            // otherwise it is moved to the first collected key. Example: collected keys {5, 7} and
            // old type 5 keep 5, while old type 9 takes whichever key Hashtable enumeration
            // yielded first.
            if (chartType.size() > 0) {
              boolean find = true;
              for (int k = 0; k < chartType.size(); k++) {
                if (chartTypeOld == ((Integer) chartType.get(k)).intValue()) {
                  find = false;
                  newValueMessage.add(messageProperties);
                  break;
                }
              }
              if (find) {
                messageProperties.setChartType((Integer) chartType.get(0));
                newValueMessage.add(messageProperties);
              }
            }
          } else {
            // Messages of any other message type pass through unchanged.
            newValueMessage.add(messageProperties);
          }
        }
      }
    }
    // The target receives an empty list when the source had no messages.
    currentPaperProperties.setValueMessage(newValueMessage);
  }

  /**
   * Reruns the chart wizard on this platform in format mode. If it is confirmed, the new
   * definition, titles, options, legend visibility, paper properties and style are applied in one
   * formatChart call. Every step after show runs only when isClickOk is true, so a cancel changes
   * nothing except groupSection.
   */
  public void showFormatChartDialog(Object evt) {
    // The wizard type comes from the factory by the fixed id 22. Its style inheritance, format
    // flag, level and base model are set before the wizard is built.
    IWizardType wizardType = WizardTypeFactory.getInstance().getWizardType(22);
    boolean inheritStyle = false;
    // Style inheritance is enabled only when the view logic's style-applying object for the
    // platform's parent is a chart platform, new table, section object or crosstab. Enabling it
    // also raises the wizard level from 0 to 2.
    JetRptObject object = ObjectLogicFactory.getViewLogic().getApplyStyleObject((JetObject) chartPlatform.getParent());
    if (object instanceof JetRptChartPlatform || object instanceof JetRptNewTable || object instanceof JetRptSectionObject || object instanceof JetRptCTCrossTab)
      inheritStyle = true;
    wizardType.setInheritStyle(inheritStyle);
    wizardType.setFormat(true);
    wizardType.setWizardLevel(inheritStyle ? 2 : 0);
    wizardType.setBasedModel(DataInfo.getCurIReport());
    ReportWizardChart wizard = new ReportWizardChart(parent, wizardType, chartPlatform);
    IGroupSectoinObjectSource supportGroup = (IGroupSectoinObjectSource) editPlatform.getAdapter(IGroupSectoinObjectSource.class);
    if (supportGroup != null)
      this.groupSection = supportGroup.isGroupSectionObject();
    // Filter 7 is used only for a group-section chart whose data is inherited, and every other
    // case uses 5. After the wizard closes, filter 7 triggers the section checks below.
    if (groupSection) {
      if (!chartPlatform.dataInherit.get())
        wizard.setFilter(5);
      else
        wizard.setFilter(7);
    } else {
      wizard.setFilter(5);
    }
    wizard.setJetChartPlatform(chartPlatform, DataInfo.getCurIReport());
    wizard.setProperties(
        chartPlatform.getChartPlatformProperties(),
        editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties(),
        chartPlatform.getChartDefinition(), (JetRptDataSet) ObjectLogicFactory.getDataContainerLogic().getUsedDataSet(chartPlatform));
    wizard.setJetChartStyle();
    // The platform's definition is captured before the wizard runs. It is then passed as the
    // pre-wizard definition to the reorder, message refresh and formatChart steps.
    ChartDefinition chartDefinitionForToBeChanged = chartPlatform.getDefinition();
    wizard.show();

    if (wizard.isClickOk()) {
      JetChartCreateInfos infos = wizard.getCreateInfos();
      if (wizard.getFilter() == 7) {
        Vector groups = TransferTool.searchUpGroups((JetObject) chartPlatform.getParent());
        // If the section cannot hold the new definition, a message is shown and the whole apply
        // stops; nothing from the wizard is written.
        if (!TransferTool.isValidSectionChart(chartPlatform, infos.getChartDefinition(), (JetObject) chartPlatform.getParent())) {
          ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("FORMAT_CHART_IN_SECTION"));
          return;
        }
        JetUResourceEntity resource = null;
        String businessLogic = "";
        // Takes element 2 of the first definition value whose element 0 is the string 0 or 2 as
        // the business logic name; when no value matches, the name stays empty.
        for (int i = 0; i < TransferTool.getChartDefinitionVaules(infos.getChartDefinition()).size(); i++) {
          if ((((String[]) TransferTool.getChartDefinitionVaules(infos.getChartDefinition()).get(i))[0].equals(String.valueOf(0)))
              || (((String[]) TransferTool.getChartDefinitionVaules(infos.getChartDefinition()).get(i))[0].equals(String.valueOf(2)))) {
            businessLogic = ((String[]) TransferTool.getChartDefinitionVaules(infos.getChartDefinition()).get(i))[2];
            break;
          }
        }
        // The resource is looked up only when the platform has a bound data set; otherwise it
        // stays null for the dynamic summary checks.
        JetRptDataSet dataSet = (JetRptDataSet) chartPlatform.dataSet.getObject();
        if (dataSet != null) {
          resource = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet).getResourceByName(businessLogic);
        }
        if (TransferTool.isDynamicSummary(resource)) {
          TransferTool.addGroupbyForDynamicSum(
              (JetObject) chartPlatform.getParent(),
              resource,
              chartPlatform,
              infos.getChartDefinition());
        }
        // With enclosing groups, a category, and no dynamic summary, level becomes true exactly
        // when the category equals the last group found, compared ignoring case.
        if (groups.size() > 0) {
          if (infos.getChartDefinition().getCategory() != null
              && !TransferTool.isDynamicSummary(resource)) {
            chartPlatform.level.set((infos.getChartDefinition().getCategory().equalsIgnoreCase((String) groups.get(groups.size() - 1))));
          }
        }
      }

      // Option panel properties are written through editProperty before the formatChart call
      // below.
      Hashtable options = wizard.getChartOptionDataPanelProperties();
      DesignerAPI.editProperty(chartPlatform, options, false);

      Vector objects = new Vector();
      Vector orignProperties = new Vector();
      Vector properties = new Vector();
      Vector hasStyleInfo = new Vector();

      // Any rotation on the paper is cleared for the reformatted chart.
      chartPlatform.getPaper().rotate.set(false);

      // Titles are added, updated or removed as label objects before the property vectors are
      // built.
      applyChartTitles(infos, chartPlatform);

      currentPlatformProperties = chartPlatform.getChartPlatformProperties();
      ChartPlatformProperties tmpProperties = wizard.getChartPlatformProperties();

      boolean bOrignShowLegend = currentPlatformProperties.isShowLegend();
      boolean bNewShowLegend = tmpProperties.isShowLegend();
      // Paper bounds change only when legend visibility flips; when the legend is shown both
      // before and after, or hidden both times, the bounds stay as they are.
      if (bOrignShowLegend ^ bNewShowLegend) {
        DesignerAPI.setChartComponentBounds(chartPlatform.getPaper(), chartPlatform.reloadPaperBoundsByShowLegend(bNewShowLegend));
      }

      // The four vectors are index-aligned. Entry 0 pairs the platform with its old and new
      // platform properties, entry 1 pairs the paper with its old and wizard paper properties, and
      // entry 2 pairs the platform with the wizard style, flagged as style info with no old value.
      objects.add(chartPlatform);
      orignProperties.add(currentPlatformProperties);
      properties.add(tmpProperties);
      hasStyleInfo.add(Boolean.FALSE);

      ChartCoordinatePaperProperties prop = wizard.getPaperProperties();
      currentPaperProperties = chartPlatform.getPaper().getChartCoordinatePaperProperties();
      objects.add(editPlatform.getTemplate().getPaper());
      orignProperties.add(currentPaperProperties);
      properties.add(prop);
      hasStyleInfo.add(Boolean.FALSE);

      objects.add(chartPlatform);
      orignProperties.add(null);
      properties.add(wizard.getStyle());
      hasStyleInfo.add(Boolean.TRUE);

      ChartDefinition chartDefinition = wizard.getCreateInfos().getChartDefinition();
      // The wizard's definition is passed as the orign and the captured pre-wizard definition as
      // the new one. Value properties are therefore reordered to follow the wizard's show value
      // list when category and series presence match.
      reloadChartPlatFormPropertiesForConditionFill(tmpProperties, chartDefinition, chartDefinitionForToBeChanged);
      // A definition that cannot use depth forces depth off in the new paper properties, whatever
      // the wizard returned.
      if (!JetRptChartPaper.isCanUseDepth(chartDefinition)) {
        prop.getGraphProperties().setUseDepth(false);
      }
      JetRptChartPaper rptChartPaper = chartPlatform.getPaper();
      // Entered only while the platform's current definition is a pie. The value label type is
      // reset to 0 when the wizard's definition and the platform's definition disagree on being a
      // pie.
      if (rptChartPaper.isPie(chartPlatform.getDefinition())) {
        rptChartPaper = chartPlatform.getPaper();
        boolean orignChartTypeIsPier = rptChartPaper.isPie(chartDefinition);
        rptChartPaper = chartPlatform.getPaper();
        boolean newChartTypeIsPier = rptChartPaper.isPie(chartPlatform.getDefinition());
        if (orignChartTypeIsPier != newChartTypeIsPier) {
          prop.getGraphProperties().setValueLabelType(0);
        }
      }
      // definitionChanged is called before the message refresh and again after formatChart has
      // run.
      chartPlatform.getPaper().definitionChanged();
      // Value messages that still refer to values of the new definition are carried into the
      // wizard's paper properties, which are then handed to formatChart.
      refreshPaperValueMessage(chartDefinitionForToBeChanged, chartDefinition, currentPaperProperties, prop);
      DisplayFieldInfo titleInfo = wizard.getTitleInfo();
      DesignerAPI.formatChart(objects, orignProperties, properties, hasStyleInfo,
          chartDefinitionForToBeChanged, chartDefinition,
          chartPlatform.getCategoryGropInfo(), wizard.getCategoryGroupInfo(),
          chartPlatform.getSeriesGropInfo(), wizard.getSeriesGroupInfo(),
          chartPlatform.getMotionGropInfo(), wizard.getMotionGroupInfo(),
          titleInfo,
          infos.getDataset(), wizardType.isDataInherit());
      chartPlatform.getPaper().definitionChanged();
      // update current properties
      currentPaperProperties = prop;
      currentPlatformProperties = tmpProperties;
      IMiddleStatusManager middleStatus = ReportsetsMiddleStatusManager.getManager()
          .getMiddleStatusManager(DataInfo.getCurRootObject());
      // When the current root object has a middle status manager, it is pointed at the platform's
      // data set after the change.
      if (middleStatus != null) {
        middleStatus.setDataSet(chartPlatform.getDataSet());
      }
    }
  }

  /**
   * Legend behavior editing is offered only when the definition supports behavior. The existing
   * legend message seeds the event actions, and the dialog also gets the fill, line style and node
   * pattern lists for its marks; applay reads the result back from legendDialog.
   */
  public void showFormatLegendDialog(Object evt) {
    ChartLegendProperties legendProperties = editPlatform.getTemplate().getLegend().getChartLegendProperties();
    legendDialog = new ChartFormatLegendDialog(parent, DesignerWrapAPI.isChartSupportBehavior(chartPlatform.getChartDefinition()));
    legendDialog.addChartActionListener(this);
    legendDialog.setProperties(legendProperties);
    legendDialog.setMarkPanelChartPlatform(chartPlatform);
    legendDialog.initBehaviorPanel(chartPlatform, eventActionsOf(legendProperties.getLegendMessage()), viewMediator);
    legendDialog.setPatternList(fillPatterns(), lineStyles(), lineNodePatterns());
    legendDialog.show();

  }

  /**
   * isOK is forced false before showing; the edited properties reach applay through
   * platformDialog.
   */
  public void showFormatPlatformDialog(Object evt) {
    platformDialog = new ChartFormatPlatformDialog(parent);
    platformDialog.addChartActionListener(this);
    platformDialog.setProperties(chartPlatform.getChartPlatformProperties());
    platformDialog.isOK = false;
    platformDialog.show();
  }

  /**
   * Inserts a new free label into the platform with sample text, an icon, centred text and a
   * background with no pattern. The label is placed at 10,10 with size 100 by 30 in the label's
   * units.
   */
  public void addLabel(Object evt) {
    JetRptChartLabel label = new JetRptChartLabel();

    ChartLabelProperties properties = new ChartLabelProperties();
    properties.setText(JDesgResource.getLabel("Chart_Add_Label_Sample"));
    properties.setIcon(new ChartIcon());
    properties.getIcon().setPen(new ChartPenStyle());
    // BUILTINICON.length is one past the last built-in index, so no built-in icon is chosen, and
    // with a null file name there is no image file either.
    properties.getIcon().setIconType(ChartIcon.BUILTINICON.length); // out of range
    properties.getIcon().setIconFileName(null);
    properties.setTextAlignment((Integer) ChartPropertyValues.ALIGNMENT_9_POSITION_ENUMERATIONS.get("CenterCenter"));
    ChartBackground background = new ChartBackground();
    background.setPattern(null);
    properties.setBackground(background);
    label.setChartLabelProperties(properties);

    label.iconStyle.set(new Integer(0));
    label.textAlignment.set("CenterCenter");
    label.x.set(10);
    label.y.set(10);
    label.width.set(100);
    label.height.set(30);
    // The paper is told the definition changed before the insert is issued.
    chartPlatform.getPaper().definitionChanged();
    DesignerAPI.insertOtherObject(chartPlatform, label, -1, 0, 0);
  }

  /**
   * Finds the template label paired with the selected editor label, by its hashCode equalling the
   * label's ID as in popupDialog. It then deletes that label through DesignerAPI after notifying
   * the paper.
   */
  public void removeLabel(Object evt) {
    int labelHashCode = editPlatform.getLabel().getID();
    JetRptChartLabel label = null;
    List labels = chartPlatform.getLabels();
    for (int i = 0, len = labels.size(); i < len; i++) {
      JetRptChartLabel jetLabel = (JetRptChartLabel) labels.get(i);
      if (jetLabel.hashCode() == labelHashCode) {
        label = jetLabel;
        break;
      }
    }
    Vector rptObjs = new Vector();
    rptObjs.add(label);
    chartPlatform.getPaper().definitionChanged();
    DesignerAPI.deleteRptObjects(rptObjs);
  }

  /**
   * Opens the CSS style dialog in save mode, seeded with the selected report object's property set
   * and its tag.
   */
  public void saveStyle(Object evt) {
    NewCSSStyleDialog newCSSStyleDialog = new NewCSSStyleDialog(parent);
    newCSSStyleDialog.setSaveProperty(((JetObject) editPlatform.getSelectedRptObj()).getProperties());
    newCSSStyleDialog.setTag(ObjectLogicFactory.getBasicComponentLogic().getTagOfJetObject((JetObject) editPlatform.getSelectedRptObj()));
    newCSSStyleDialog.setIsSave(true);
    newCSSStyleDialog.showDialog();
  }

  /**
   * The gadget setting dialog is created only when the save dialog, opened in mode 3, reports a
   * save.
   */
  public void saveToLC(Object evt) {
    SaveReportAsDialog dialog = new SaveReportAsDialog(parent, 3);
    if (dialog.isSave()) {
      new GadgetComponentSettingDialog(parent);
    }
  }

  /**
   * The 3D paper dialog is built with the platform and seeded with the template paper's coordinate
   * properties; applay formats the paper with the result.
   */
  public void showFormat3DPaperDialog(Object evt) {
    paper3DDialog = new ChartFormat3DPaperDialog(parent, chartPlatform);
    paper3DDialog.addChartActionListener(this);
    paper3DDialog.setProperties(
        editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties());
    paper3DDialog.isOK = false;
    paper3DDialog.show();
  }

  /**
   * The second argument tells the 2D paper dialog whether the current definition supports scaling.
   */
  public void showFormat2DPaperDialog(Object evt) {
    paper2DDialog = new ChartFormat2DPaperDialog(parent);
    paper2DDialog.addChartActionListener(this);
    paper2DDialog.setProperties(
        editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties(),
        DesignerWrapAPI.isChartSupportScale(editPlatform.getTemplate().getChartDefinition()));
    paper2DDialog.isOK = false;
    paper2DDialog.show();
  }

  /**
   * The bullet's type code and data set index are set before the behavior panel, which gets the
   * value messages matching that type and the value under the click point. The paper's
   * selectedBulletIndex array goes to the dialog as it is, and applay later uses its element 2 as
   * the series index for patterns.
   */
  public void showformatBulletDialog(Object evt) {
    // coordinateProperties is assigned only in the constructor, so every series dialog passes or
    // fails this check together.
    if (coordinateProperties == null) {
      return;
    }
    bulletDialog = new ChartFormatBulletDialog(parent);
    bulletDialog.addChartActionListener(this);

    Graph2DBullet objBullet = (Graph2DBullet)editPlatform.getSelectedObject();
    int type = this.chartTypeCode(objBullet);
    bulletDialog.setChartDataObjectIndex(this.seriesIndexOf(objBullet));
    bulletDialog.setType(type);
    bulletDialog.setChartPlatform(chartPlatform);
    bulletDialog.initBehaviorPanel(messagesForType(type),
          viewMediator, displayName(selectedValue()));
    bulletDialog.setProperties(coordinateProperties);
    int[] index = ((Chart2DPaper) editPlatform.getPaper()).selectedBulletIndex;
    bulletDialog.setSelectedIndex(index);
    bulletDialog.show();
  }

  /**
   * For the 2D bar dialog, the pattern index is converted twice. The paper's series index is local
   * to the selected data set; globalSeriesIndex adds the series of earlier data sets, and
   * adjustedIndex removes the slots taken by condition-filled values. Example: local index 1,
   * earlier sets with 3 and 2 series, and no condition fill give pattern 6.
   */
  public void showFormatGraph2DBarDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    bar2DDialog = new ChartFormatBar2DDialog(parent);
    bar2DDialog.addChartActionListener(this);

    Graph2DBar objBar = (Graph2DBar) editPlatform.getSelectedObject();
    int type = this.chartTypeCode(objBar);
    bar2DDialog.setChartDataObjectIndex(this.seriesIndexOf(objBar));
    // The data set's axis info equal to 1 is passed as the dialog's Y2 flag; applay hands the flag
    // back to changeChartType when the type changes.
    boolean rely = objBar.getChartDataSet().getChartDataSetInfo().getAxisInfo() == 1;
    bar2DDialog.setRelyAxisY2(rely);
    bar2DDialog.setType(type);
    bar2DDialog.setBench(objBar.isBench());
    // The one-group flag is set only for a single-group model that holds exactly one series.
    if (objBar.getChartDataSet().getChartDataSetModel().isOneGroup() && objBar.getChartDataSet().getSeriesSize() == 1) {
      bar2DDialog.isOneGroup(true);
    }
    //Add current support value string to value panel and add conditionfill type value
    String[] currentValue = selectedValue();
    bar2DDialog.setCurShowValueDis(currentValue);
    bar2DDialog.setChartPlatform(chartPlatform);
    // The dialog edits the val property of the value under the click point. If none is stored, a
    // new one is made, and handleConditionalFill stores it on apply.
    bar2DDialog.setChartValProperty(selectedValProperty());
    String currentValueDisplayName = displayName(currentValue);
    bar2DDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    bar2DDialog.setProperties(coordinateProperties);
    int globalIndex = globalSeriesIndex(editPlatform.getPaper().selectedSeriesIndex, objBar);
    int index = adjustedIndex(globalIndex, false);
    bar2DDialog.setSelectedSeriesPattern(fillPatternAt(index));
    bar2DDialog.setPatternList(fillPatterns(), index);
    bar2DDialog.show();
  }

  /**
   * Unlike the 2D case, the selected series index for the 3D bar dialog is adjusted for condition
   * fill without first being made global. Bench state is read from whichever of the four 3D bar
   * classes the object is.
   */
  public void showFormatGraph3DBarDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    bar3DDialog = new ChartFormatBar3DDialog(parent);
    bar3DDialog.addChartActionListener(this);

    ChartObject objBar = editPlatform.getSelectedObject();
    int type = this.chartTypeCode(objBar);
    bar3DDialog.setChartDataObjectIndex(this.seriesIndexOf((ChartDataObject) objBar));
    bar3DDialog.setType(type);
    if (objBar instanceof Graph3DBarSi) {
      bar3DDialog.setBench(((Graph3DBarSi) objBar).isBench());
    } else if (objBar instanceof Graph3DBarSt) {
      bar3DDialog.setBench(((Graph3DBarSt) objBar).isBench());
    } else if (objBar instanceof Graph3DBarP) {
      bar3DDialog.setBench(((Graph3DBarP) objBar).isBench());
    } else if (objBar instanceof Graph3DBarA) {
      bar3DDialog.setBench(((Graph3DBarA) objBar).isBench());
    }
    // Here the one-group flag needs only a single-group model, with no check on the series count.
    if (((ChartDataObject) objBar).getChartDataSet().getChartDataSetModel().isOneGroup()) {
      bar3DDialog.setOneGroup(true);
    }
    bar3DDialog.setProperties(coordinateProperties);
    int index = adjustedIndex(editPlatform.getPaper().selectedSeriesIndex, false);
    bar3DDialog.setPatternList(fillPatterns(), index);
    bar3DDialog.setSelectedSeriesPattern(fillPatternAt(index));
    // Add current vaue string to value panel and add conditionfill type value
    String[] currentValue = selectedValue();
    bar3DDialog.setCurShowValue(currentValue);
    bar3DDialog.setChartPlatform(chartPlatform);
    bar3DDialog.setChartValProperty(selectedValProperty());
    String currentValueDisplayName = displayName(currentValue);
    bar3DDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    bar3DDialog.show();
  }

  /**
   * The 2D line dialog edits four lists at once: series fill patterns, area patterns, line styles
   * and line node patterns. The fill pattern uses the global series index. Area pattern and line
   * style use the paper's selectedLineIndex directly, and the node pattern uses that index
   * adjusted with regular-line counting.
   */
  public void showFormatGraph2DLineDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    line2DDialog = new ChartFormat2DLineDialog(parent);
    line2DDialog.addChartActionListener(this);
    ChartObject linePro = editPlatform.getSelectedObject();
    line2DDialog.setChartDataObjectIndex(this.seriesIndexOf((ChartDataObject) linePro));
    int type = this.chartTypeCode(linePro);
    boolean rely = ((ChartDataObject) editPlatform.getSelectedObject()).getChartDataSet().getChartDataSetInfo().getAxisInfo() == 1;
    line2DDialog.setRelyAxisY2(rely);
    line2DDialog.setType(type);

    //Add current vaue string to value panel and add conditionfill type value
    String[] currentValue = selectedValue();
    line2DDialog.setCurShowValueDis(currentValue);
    line2DDialog.setChartPlatform(chartPlatform);
    line2DDialog.setNodePanelChartPlatform(chartPlatform);
    line2DDialog.setChartValProperty(selectedValProperty());
    String currentValueDisplayName = displayName(selectedValue());
    line2DDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    line2DDialog.setLineStyleAdvancedDialogChartPlatForm(chartPlatform);
    line2DDialog.setProperties(coordinateProperties);

    // updateLineChartStyles relies on this order: 0 fill patterns, 1 area patterns, 2 line styles,
    // 3 node patterns.
    Vector[] allPatterns = new Vector[]{
        fillPatterns(), areaPatterns(), lineStyles(), lineNodePatterns()};

    int globalIndex = globalSeriesIndex(editPlatform.getPaper().selectedSeriesIndex, (ChartDataObject) linePro);
    int index2 = adjustedIndex(((Chart2DPaper) editPlatform.getPaper()).selectedLineIndex, true); // only for regular line

    line2DDialog.setIsBLModel(blModel);

    // Two selected fill patterns are passed: element 0 from the platform pattern list, and element
    // 1 from the paper's area pattern list.
    line2DDialog.setSelectedSeriesPatterns(
        new ChartFillPattern[]{
            fillPatternAt(globalIndex),
            patternAt(((Chart2DPaper) editPlatform.getPaper()).selectedLineIndex)},
        lineStyleAt(((Chart2DPaper) editPlatform.getPaper()).selectedLineIndex),
        lineNodePatternAt(index2));

    line2DDialog.set2DLinePatternList(allPatterns, globalIndex, ((Chart2DPaper) editPlatform.getPaper()).selectedLineIndex, index2);

    line2DDialog.show();
  }

  /**
   * Returns the area pattern for an index from the paper's areaPatternList. It gives null for -1
   * and the stored entry mapped to a pattern when the index is in range; past the end it wraps
   * through the mapped array. Example: a mapped array of 3 and index 4 give patterns[1].
   */
  private ChartFillPattern patternAt(int index) {
    ChartFillPattern result = null;
    ChartFillPattern[] patterns = JetChartPropertyValues.mapPatterns(chartPlatform.getPaper().areaPatternList.get());
    if (index != -1) {
      if (index < chartPlatform.getPaper().areaPatternList.get().size()) {
        result = JetChartPropertyValues.mapFillPattern(((String) chartPlatform.getPaper().areaPatternList.get().get(index)));
      } else {
        result = patterns[index % patterns.length];
      }
    }
    return result;
  }

  /**
   * The 3D line dialog uses the paper's selected series index for patterns as it is, with neither
   * the global conversion nor the condition fill adjustment.
   */
  public void showFormatGraph3DLineDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    line3DDialog = new ChartFormat3DLineDialog(parent);
    line3DDialog.addChartActionListener(this);
    int type = this.chartTypeCode(editPlatform.getSelectedObject());
    line3DDialog.setProperties(coordinateProperties);
    line3DDialog.setPatternList(fillPatterns(), editPlatform.getPaper().selectedSeriesIndex);
    line3DDialog.setSelectedSeriesPattern(fillPatternAt(editPlatform.getPaper().selectedSeriesIndex));
    // add property value changed by field in value panel
    String[] currentValue = selectedValue();
    line3DDialog.setCurShowValue(currentValue);
    line3DDialog.setChartPlatform(chartPlatform);
    line3DDialog.setChartValProperty(selectedValProperty());
    String currentValueDisplayName = displayName(selectedValue());
    line3DDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    line3DDialog.show();
  }

  /**
   * The 2D area dialog is seeded like the 2D bar dialog: a global then adjusted series index for
   * patterns, plus the type, Y2 flag, value messages and val property for the clicked value.
   */
  public void showFormatGraph2DAreaDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    area2DDialog = new ChartFormatArea2DDialog(parent);
    area2DDialog.addChartActionListener(this);
    ChartObject area = editPlatform.getSelectedObject();
    area2DDialog.setChartDataObjectIndex(this.seriesIndexOf((ChartDataObject) area));
    int type = this.chartTypeCode(area);
    boolean rely = ((ChartDataObject) area).getChartDataSet().getChartDataSetInfo().getAxisInfo() == 1;
    area2DDialog.setRelyAxisY2(rely);
    area2DDialog.setType(type);
    //Add current support value string to value panel and add conditionfill type value
    String[] curShowValueDis = selectedValue();
    area2DDialog.setCurShowValueDis(curShowValueDis);
    area2DDialog.setChartPlatform(chartPlatform);
    area2DDialog.setChartValProperty(selectedValProperty());
    String currentValueDisplayName = displayName(selectedValue());
    area2DDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    area2DDialog.setProperties(coordinateProperties);
    int globalIndex = globalSeriesIndex(editPlatform.getPaper().selectedSeriesIndex, (ChartDataObject) area);
    int index = adjustedIndex(globalIndex, false);
    area2DDialog.setSelectedSeriesPattern(fillPatternAt(index));
    area2DDialog.setPatternList(fillPatterns(), index);
    area2DDialog.show();
  }

  /**
   * The 3D area dialog uses the selected series index adjusted for condition fill, and it sets no
   * data set index or Y2 flag.
   */
  public void showFormatGraph3DAreaDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    area3DDialog = new ChartFormatArea3DDialog(parent);
    area3DDialog.addChartActionListener(this);
    int type = this.chartTypeCode(editPlatform.getSelectedObject());
    area3DDialog.setType(type);
    area3DDialog.setProperties(coordinateProperties);
    int index = adjustedIndex(editPlatform.getPaper().selectedSeriesIndex, false);
    area3DDialog.setPatternList(fillPatterns(), index);
    area3DDialog.setSelectedSeriesPattern(fillPatternAt(index));
    // add property value changed by field in value panel
    String[] value = selectedValue();
    area3DDialog.setCurShowValueDis(value);
    area3DDialog.setChartPlatform(chartPlatform);
    area3DDialog.setChartValProperty(selectedValProperty());
    String currentValueDisplayName = displayName(selectedValue());
    area3DDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    area3DDialog.show();
  }

  /**
   * The bubble dialog has no behavior panel or val property; its pattern uses the global series
   * index without the condition fill adjustment.
   */
  public void showFormatGraph2DBubbleDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    bubbleDialog = new ChartFormatBubbleDialog(parent);
    bubbleDialog.addChartActionListener(this);
    bubbleDialog.setProperties(coordinateProperties);
    ChartObject bubble = editPlatform.getSelectedObject();
    int index = globalSeriesIndex(editPlatform.getPaper().selectedSeriesIndex, (ChartDataObject) bubble);
    bubbleDialog.setSelectedSeriesPattern(fillPatternAt(index));
    bubbleDialog.setPatternList(fillPatterns(), index);
    bubbleDialog.setChartPlatform(chartPlatform);
    bubbleDialog.show();
  }

  /**
   * The ball gauge dialog edits only the paper properties and value-level behavior; no pattern
   * list is passed.
   */
  public void showFormatGraph2DGuageBalls(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    ballGaugeDialog = new ChartFormatBallGaugeDialog(parent);
    int type = this.chartTypeCode(editPlatform.getSelectedObject());
    ballGaugeDialog.addChartActionListener(this);
    ballGaugeDialog.setProperties(coordinateProperties);
    ballGaugeDialog.setChartPlatform(chartPlatform);
    String currentValueDisplayName = displayName(selectedValue());
    ballGaugeDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    ballGaugeDialog.show();
  }

  /**
   * The bar gauge dialog also receives the template's Y axis properties; applay copies the edited
   * axis into the paper properties before formatting.
   */
  public void showFormatGraph2DGuageBars(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    barGaugeDialog = new ChartFormatBarGaugeDialog(parent);
    int type = this.chartTypeCode(editPlatform.getSelectedObject());
    barGaugeDialog.addChartActionListener(this);
    barGaugeDialog.setProperties(coordinateProperties);
    barGaugeDialog.setAxisProperties(
        (ChartNumericAxisProperties) editPlatform.getTemplate().getPaper().axisY.getChartAxisProperties());
    barGaugeDialog.setPatternList(fillPatterns(), editPlatform.getPaper().selectedSeriesIndex);
    barGaugeDialog.setSelectedSeriesPattern(fillPatternAt(editPlatform.getPaper().selectedSeriesIndex));
    barGaugeDialog.setChartPlatform(chartPlatform);
    String currentValueDisplayName = displayName(selectedValue());
    barGaugeDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    barGaugeDialog.show();
  }

  /**
   * The dial gauge dialog gets patterns at the raw selected series index, plus value-level
   * behavior.
   */
  public void showFormatGraph2DGuageDials(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    dialGaugeDialog = new ChartFormatDialGaugeDialog(parent);
    int type = this.chartTypeCode(editPlatform.getSelectedObject());
    dialGaugeDialog.addChartActionListener(this);
    dialGaugeDialog.setProperties(coordinateProperties);
    dialGaugeDialog.setPatternList(fillPatterns(), editPlatform.getPaper().selectedSeriesIndex);
    dialGaugeDialog.setSelectedSeriesPattern(fillPatternAt(editPlatform.getPaper().selectedSeriesIndex));
    dialGaugeDialog.setChartPlatform(chartPlatform);
    String currentValueDisplayName = displayName(selectedValue());
    dialGaugeDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    dialGaugeDialog.show();
  }

  /**
   * The pie dialog's patterns use the selected series index adjusted for condition fill but not
   * made global; its value messages and val property come from the clicked value.
   */
  public void showFormatGraph2DPieDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    pieDialog = new ChartFormatPieDialog(parent);
    pieDialog.addChartActionListener(this);

    Graph2DPie objPie = (Graph2DPie) editPlatform.getSelectedObject();
    int type = this.chartTypeCode(objPie);
    pieDialog.setChartDataObjectIndex(this.seriesIndexOf(objPie));
    pieDialog.setType(type);
    pieDialog.setProperties(coordinateProperties);
    int index = adjustedIndex(editPlatform.getPaper().selectedSeriesIndex, false);
    pieDialog.setPatternList(fillPatterns(), index);
    pieDialog.setSelectedSeriesPattern(fillPatternAt(index));
    //Add current support value string to value panel and add conditionfill type value
    String[] curShowValueDis = selectedValue();
    pieDialog.setCurShowValueDis(curShowValueDis);
    pieDialog.setChartPlatform(chartPlatform);
    pieDialog.setChartValProperty(selectedValProperty());

    String currentValueDisplayName = displayName(selectedValue());
    pieDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    pieDialog.show();
  }

  /**
   * The scatter dialog gets the global series index for patterns, the Y2 flag and the type. It has
   * no behavior panel, so applay stores no value messages for it.
   */
  public void showFormatGraph2DScatterDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    scatterDialog = new ChartFormatScatterDialog(parent);
    scatterDialog.addChartActionListener(this);

    ChartObject scatter = editPlatform.getSelectedObject();
    int type = this.chartTypeCode(scatter);
    boolean rely = ((ChartDataObject) editPlatform.getSelectedObject()).getChartDataSet().getChartDataSetInfo().getAxisInfo() == 1;
    scatterDialog.setRelyAxisY2(rely);
    scatterDialog.setType(type);
    scatterDialog.setProperties(coordinateProperties);
    int index = globalSeriesIndex(editPlatform.getPaper().selectedSeriesIndex, (ChartDataObject) scatter);

    scatterDialog.setSelectedSeriesPattern(fillPatternAt(index));
    scatterDialog.setPatternList(fillPatterns(), index);
    scatterDialog.setChartPlatform(chartPlatform);
    scatterDialog.show();
  }

  /**
   * The stock dialog is seeded like the scatter dialog: global series index, Y2 flag and type,
   * with no behavior panel.
   */
  public void showFormatGraph2DStockDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    stockDialog = new ChartFormatStockDialog(parent);
    stockDialog.addChartActionListener(this);

    ChartObject stock = editPlatform.getSelectedObject();
    int type = this.chartTypeCode(stock);
    boolean rely = ((ChartDataObject) editPlatform.getSelectedObject()).getChartDataSet().getChartDataSetInfo().getAxisInfo() == 1;
    stockDialog.setRelyAxisY2(rely);
    stockDialog.setType(type);
    stockDialog.setProperties(coordinateProperties);
    int index = globalSeriesIndex(editPlatform.getPaper().selectedSeriesIndex, (ChartDataObject) stock);
    stockDialog.setSelectedSeriesPattern(fillPatternAt(index));
    stockDialog.setPatternList(fillPatterns(), index);
    stockDialog.setChartPlatform(chartPlatform);
    stockDialog.show();
  }

  /**
   * The radar dialog uses the raw selected series index for patterns and gets value-level
   * behavior.
   */
  public void showFormatGraph2DRadarDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    radarDialog = new ChartFormatRadarDialog(parent);
    radarDialog.addChartActionListener(this);
    ChartObject radar = editPlatform.getSelectedObject();
    int type = this.chartTypeCode(radar);
    radarDialog.setChartDataObjectIndex(this.seriesIndexOf((ChartDataObject) radar));
    radarDialog.setProperties(coordinateProperties);
    radarDialog.setPatternList(fillPatterns(), editPlatform.getPaper().selectedSeriesIndex);
    radarDialog.setSelectedSeriesPattern(fillPatternAt(editPlatform.getPaper().selectedSeriesIndex));
    radarDialog.setChartPlatform(chartPlatform);
    String currentValueDisplayName = displayName(selectedValue());
    radarDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    radarDialog.show();
  }

  /**
   * The surface dialog is seeded like the radar dialog.
   */
  public void showFormatSurfaceDialog(Object evt) {
    if (coordinateProperties == null) {
      return;
    }
    surfaceDialog = new ChartFormatSurfaceDialog(parent);
    surfaceDialog.addChartActionListener(this);
    ChartObject surface = editPlatform.getSelectedObject();
    int type = this.chartTypeCode(surface);
    surfaceDialog.setChartDataObjectIndex(this.seriesIndexOf((ChartDataObject) surface));
    surfaceDialog.setProperties(coordinateProperties);
    surfaceDialog.setPatternList(fillPatterns(), editPlatform.getPaper().selectedSeriesIndex);
    surfaceDialog.setSelectedSeriesPattern(fillPatternAt(editPlatform.getPaper().selectedSeriesIndex));
    surfaceDialog.setChartPlatform(chartPlatform);
    String currentValueDisplayName = displayName(selectedValue());
    surfaceDialog.initBehaviorPanel(messagesForType(type),
        viewMediator, currentValueDisplayName);
    surfaceDialog.show();
  }


  /**
   * The title dialog edits the selected report object's label properties. It opens only when
   * popupDialog has found a paired JetRptChartLabel.
   */
  public void showFormatLabelDialog(Object evt) {
    if (editPlatform.getJetLabel() != null) {
      titleDialog = new ChartFormatTitleDialog(parent);
      titleDialog.addChartActionListener(this);
      titleDialog.setProperties(((JetRptChartLabel) editPlatform.getSelectedRptObj()).getChartLabelProperties());
      titleDialog.show();
    }
  }

  /**
   * For the X1 category axis, behavior comes from the X axis message when supported, and the
   * navigation flag and category filter are seeded. The string passed to show comes back through
   * getType, which lets applay choose the axis branch.
   */
  public void showFormatCategoryAxesX1Dialog(Object evt) {
    categoryAxisDialog = new ChartFormatCategoryAxisDialog(parent, DesignerWrapAPI.isChartSupportBehavior(chartPlatform.getChartDefinition()));
    categoryAxisDialog.initBehaviorPanel(chartPlatform, eventActionsOf(editPlatform.getTemplate().getPaper().axisX.getChartAxisProperties().getAxisMessage()), viewMediator);
    categoryAxisDialog.addChartActionListener(this);
    categoryAxisDialog.setProperties(editPlatform.getTemplate().getPaper().axisX.getChartAxisProperties());
    categoryAxisDialog.setIsSupportScrChart(DesignerWrapAPI.isChartSupportNavigation(chartPlatform.getChartDefinition()));
    categoryAxisDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(editPlatform.getTemplate().categoryFilter));
    categoryAxisDialog.show("x1");
  }

  /**
   * The Y1 category dialog has behavior editing off and uses the primary data filter; applay casts
   * its result to numeric axis properties.
   */
  public void showFormatCategoryAxesY1Dialog(Object evt) {
    categoryAxisDialog = new ChartFormatCategoryAxisDialog(parent, false);
    categoryAxisDialog.addChartActionListener(this);
    categoryAxisDialog.setProperties(editPlatform.getTemplate().getPaper().axisY.getChartAxisProperties());
    categoryAxisDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(editPlatform.getTemplate().primaryDataFilter));
    categoryAxisDialog.show("y1");
  }

  /**
   * The Y2 category dialog, using the secondary data filter.
   */
  public void showFormatCategoryAxesY2Dialog(Object evt) {
    categoryAxisDialog = new ChartFormatCategoryAxisDialog(parent, false);
    categoryAxisDialog.addChartActionListener(this);
    categoryAxisDialog.setProperties(editPlatform.getTemplate().getPaper().axisY2.getChartAxisProperties());
    categoryAxisDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(editPlatform.getTemplate().secondaryDataFilter));
    categoryAxisDialog.show("y2");
  }

  /**
   * The Z category dialog takes behavior from the Z axis message and uses the series filter; its
   * scroll chart related components are refreshed with false.
   */
  public void showFormatCategoryAxesZDialog(Object evt) {
    categoryAxisDialog = new ChartFormatCategoryAxisDialog(parent, DesignerWrapAPI.isChartSupportBehavior(chartPlatform.getChartDefinition()));
    categoryAxisDialog.initBehaviorPanel(chartPlatform, eventActionsOf(editPlatform.getTemplate().getPaper().axisZ.getChartAxisProperties().getAxisMessage()), viewMediator);
    categoryAxisDialog.addChartActionListener(this);
    categoryAxisDialog.setProperties(editPlatform.getTemplate().getPaper().axisZ.getChartAxisProperties());
    categoryAxisDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(chartPlatform.seriesFilter));
    categoryAxisDialog.refreshScrChartRelativeComponents(false);
    categoryAxisDialog.show("z");
  }

  /**
   * The numeric X1 dialog gets the gauge flag, the category filter, and a percent option that is
   * visible only when the definition supports percent on the category X axis.
   */
  public void showFormatNumericAxesX1Dialog(Object evt) {
    numericAxesDialog = new ChartFormatNumericAxesDialog(parent);
    numericAxesDialog.setGaugeType(editPlatform.isGaugeType());
    numericAxesDialog.addChartActionListener(this);
    numericAxesDialog.setProperties((ChartNumericAxisProperties) editPlatform.getTemplate().getPaper().axisX.getChartAxisProperties());
    numericAxesDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(chartPlatform.categoryFilter));
    numericAxesDialog.setIsShowPercentVisible(DesignerWrapAPI.isChartSupportShowPercentInCategoryXAxis(chartPlatform.getChartDefinition()));
    numericAxesDialog.show("x1");
  }

  /**
   * Unlike X1, the numeric Y axes are read from the edit platform's jetAxisY1 and jetAxisY2 rather
   * than from the template paper.
   */
  public void showFormatNumericAxesY1Dialog(Object evt) {
    numericAxesDialog = new ChartFormatNumericAxesDialog(parent);
    numericAxesDialog.setGaugeType(editPlatform.isGaugeType());
    numericAxesDialog.addChartActionListener(this);
    numericAxesDialog.setProperties((ChartNumericAxisProperties) editPlatform.jetAxisY1.getChartAxisProperties());
    numericAxesDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(chartPlatform.primaryDataFilter));
    numericAxesDialog.show("y1");
  }

  public void showFormatNumericAxesY2Dialog(Object evt) {
    numericAxesDialog = new ChartFormatNumericAxesDialog(parent);
    numericAxesDialog.setGaugeType(editPlatform.isGaugeType());
    numericAxesDialog.addChartActionListener(this);
    numericAxesDialog.setProperties((ChartNumericAxisProperties) editPlatform.jetAxisY2.getChartAxisProperties());
    numericAxesDialog.setFilter(JetChartPropertyValues.mapChartDataFilter(chartPlatform.secondaryDataFilter));
    numericAxesDialog.show("y2");
  }

  /**
   * Grid line dialogs edit the axis properties of their axis. applay writes the result back into
   * that axis slot of coordinateProperties, so grid line and axis settings share one object.
   */
  public void showFormatGridlineDialogX1(Object evt) {
    gridlinesDialog = new ChartFormatGridlinesDialog(parent);
    gridlinesDialog.addChartActionListener(this);
    gridlinesDialog.setProperties(editPlatform.getTemplate().getPaper().axisX.getChartAxisProperties());
    gridlinesDialog.show("x1");
  }

  public void showFormatGridlineDialogY1(Object evt) {
    gridlinesDialog = new ChartFormatGridlinesDialog(parent);
    gridlinesDialog.addChartActionListener(this);
    gridlinesDialog.setProperties(editPlatform.jetAxisY1.getChartAxisProperties());
    gridlinesDialog.show("y1");
  }

  public void showFormatGridlineDialogY2(Object evt) {
    gridlinesDialog = new ChartFormatGridlinesDialog(parent);
    gridlinesDialog.addChartActionListener(this);
    gridlinesDialog.setProperties(editPlatform.jetAxisY2.getChartAxisProperties());
    gridlinesDialog.show("y2");
  }

  public void showFormatGridlineDialogZ(Object evt) {
    gridlinesDialog = new ChartFormatGridlinesDialog(parent);
    gridlinesDialog.addChartActionListener(this);
    gridlinesDialog.setProperties(editPlatform.jetAxisZ.getChartAxisProperties());
    gridlinesDialog.show("z");
  }

  /**
   * Walls are edited through the edit platform's jetWall properties, while the floor dialog below
   * uses jetFloor.
   */
  public void showFormatWallDialog(Object evt) {
    wallsDialog = new ChartFormatWallsDialog(parent);
    wallsDialog.addChartActionListener(this);
    wallsDialog.setProperties(editPlatform.jetWall.getWallProperties());
    wallsDialog.show("xy");
  }

  public void showFormatFloorDialog(Object evt) {
    floorDialog = new ChartFormatFloorDialog(parent);
    floorDialog.addChartActionListener(this);
    floorDialog.setProperties(editPlatform.jetFloor.getWallProperties());
    floorDialog.show("floor");
  }

  /**
   * Toggles rotation mode; entering the mode also clears the selection.
   */
  public void handleRotationEditMode(Object evt) {
    if (editPlatform.isRotateMode()) {
      editPlatform.setRotateMode(false);
    } else {
      editPlatform.setRotateMode(true);
      // deselect selected objects
      editPlatform.deselectAll();
    }
  }

  /**
   * Flips legend visibility on the platform properties according to the platform's showLegend
   * property. It then computes paper bounds for the new state and passes the old properties, new
   * properties and bounds to formatChart. Both property variables come from
   * getChartPlatformProperties.
   */
  public void handleShowLegend(Object evt) {
    currentPlatformProperties = chartPlatform.getChartPlatformProperties();
    ChartPlatformProperties tmpProperties = chartPlatform.getChartPlatformProperties();
    if (chartPlatform.showLegend.get()) {
      tmpProperties.setShowLegend(false);
    } else {
      tmpProperties.setShowLegend(true);
    }

    Vector bounds = new Vector();
    bounds.add(DesignerAPI.getChartComponentBounds(
        chartPlatform.getPaper(), chartPlatform.reloadPaperBoundsByShowLegend(tmpProperties.isShowLegend())));
    DesignerAPI.formatChart(chartPlatform, currentPlatformProperties,
        tmpProperties, null, null, null, null, null, null, bounds);

  }

  /**
   * Stores the clicked value's condition fill setting in the platform's val property list, and
   * returns the platform properties for formatChart. The 2D line dialog keeps these settings in
   * its node panel; every other series dialog keeps them in its format fill panel.
   */
  public ChartPlatformProperties handleConditionalFill(AbstractChartGraphDialog dialog) {
    ChartFormatConditionalFillPanel panel = null;
    if (dialog.equals(line2DDialog)) {
      panel = line2DDialog.getNodePanel();
    } else {
      panel = dialog.getFormatFillPanel();
    }
    // stopAllCellEditing is called first so edits still open in the panel's cells reach its state
    // before it is read.
    panel.stopAllCellEditing();
    ChartPlatformProperties chartPlatformProperties = null;
    if (panel != null) {
      chartPlatformProperties = chartPlatform.getChartPlatformProperties();
      ChartValProperties chartValProperties = chartPlatformProperties.getChartValProperties();
      ChartValProperty chartValProperty = selectedValProperty();

      // A platform without a val property list gets an empty one attached first.
      if (chartValProperties == null) {
        chartValProperties = new ChartValProperties();
        chartPlatformProperties.setChartValProperties(chartValProperties);
      }
      // Any stored property with the same value key is replaced by the one the dialog edited, so
      // this path leaves at most one entry per value.
      ChartValProperty orignValProperty = chartValProperties.getValProperty(chartValProperty.getChartValInfo());
      if (orignValProperty != null) {
        chartValProperties.getChartValProperties().remove(orignValProperty);
      }
      chartValProperties.addValPropery(chartValProperty);

      // Fill type codes: normal gives 0; the conditional S option gives 5 in advanced mode or 1 in
      // basic mode; the remaining option gives 2. Every mode except normal copies the panel's
      // advanced or basic data into the property.
      if (panel.normalRBt.isSelected()) {
        chartValProperty.setConditionFillType(0);
      } else {
        if (panel.conditionalSRBt.isSelected()) {
          if (panel.isAdvancedStutas()) {
            panel.setAdvanceStatusData(chartValProperty);
            chartValProperty.setConditionFillType(5);
          } else {
            panel.setBasicStatusData(chartValProperty);
            chartValProperty.setConditionFillType(1);
          }
        } else {
          panel.setBasicStatusData(chartValProperty);
          chartValProperty.setConditionFillType(2);
        }
      }
    }
    return chartPlatformProperties;
  }

  /**
   * Applies a dialog's result. The branch is chosen by the dialog's class, but values are read
   * from that class's dialog field. Series branches update value messages, patterns and condition
   * fill, write the paper properties directly and format the platform, then change the chart type
   * if the dialog changed it. Floor and wall dialogs are handled in a second if chain after the
   * first.
   */
  @Override
  public void applay(IFormatChart dialog) {

    if (dialog instanceof ChartFormatLegendDialog) {
      ChartLegendProperties propLegend = legendDialog.getProperties();
      propLegend.setLegendMessage(newMessageProperties(legendDialog.getEventToActions(), ChartMessageProperties.MESSAGE_TYPE_LEGNEND));
      currentLegendProperties = editPlatform.getTemplate().getLegend().getChartLegendProperties();

      boolean bChangePosition = false;
      // A placement change is flagged only when the new placement differs and is not 0.
      if (currentLegendProperties.getPlacement() != propLegend.getPlacement()) {
        if (propLegend.getPlacement() != 0) {
          bChangePosition = true;
        }
      }

      // Before formatChartLegend reads the legend properties, applyLegendStyle copies the mark pen
      // and the line and shape options into them.
      DesignerAPI.formatChartLegend(chartPlatform, propLegend, currentLegendProperties,
          applyLegendStyle(legendDialog.getPatternList(), legendDialog.isAsMark(), legendDialog.isInherited(), legendDialog.getMarkIconBorder()),
          editPlatform.getTemplate().getLegend(), bChangePosition);

      currentLegendProperties = propLegend;

    } else if (dialog instanceof ChartFormatPlatformDialog) {
      ChartPlatformProperties propPlatform = platformDialog.getProperties();
      currentPlatformProperties = chartPlatform.getChartPlatformProperties();
      DesignerAPI.formatChart(chartPlatform,
          currentPlatformProperties,
          propPlatform, null, null, null, null, null, null);
      currentPlatformProperties = propPlatform;

    } else if (dialog instanceof ChartFormat3DPaperDialog) {
      ChartCoordinatePaperProperties propPaper = paper3DDialog.getProperties();
      currentPaperProperties = chartPlatform.getPaper().getChartCoordinatePaperProperties();
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties,
          propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormat2DPaperDialog) {
      ChartCoordinatePaperProperties propPaper = paper2DDialog.getProperties();
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties,
          propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormatBar2DDialog) {
      // Order in this branch: value messages go into the dialog's paper properties, the paper is
      // notified, the platform pattern list is edited, and condition fill is stored. The paper
      // properties are then set directly, and formatChart gets the platform properties as the old
      // value and handleConditionalFill's result as the new one.
      ChartCoordinatePaperProperties propPaper = bar2DDialog.getProperties();
      Vector valueMessage = updateValueMessages(bar2DDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      chartPlatform.getPaper().definitionChanged();

      currentPaperProperties = editPlatform.getPaper().getProperties();
      updatePatternList(bar2DDialog.getPatternList(), bar2DDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(bar2DDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null);
      currentPaperProperties = propPaper;
      // A changed type rewrites the definition through changeChartType, using the dialog's old
      // type and Y2 flag; the dialog is then given the new type.
      if (bar2DDialog.isTypeChanged()) {
        int newType = bar2DDialog.getType();
        changeChartType(newType, bar2DDialog.getOldType(), bar2DDialog.isRelyAxisY2());
        bar2DDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormatBar3DDialog) {
      ChartCoordinatePaperProperties propPaper = bar3DDialog.getProperties();
      Vector valueMessage = updateValueMessages(bar3DDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      chartPlatform.getPaper().definitionChanged();

      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(bar3DDialog.getPatternList(), bar3DDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(bar3DDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null);
      currentPaperProperties = propPaper;
      if (bar3DDialog.isTypeChanged()) {
        int newType = bar3DDialog.getType();
        // 3D bars always pass false for the Y2 flag.
        changeChartType(newType, bar3DDialog.getOldType(), false);
        bar3DDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormat2DLineDialog) {
      Vector valueMessage = updateValueMessages(line2DDialog.getEventToActions());
      line2DDialog.getProperties().setValueMessage(valueMessage);

      currentPaperProperties = editPlatform.getPaper().getProperties();
      // Line style and node pattern edits come back as action builders, which are passed to
      // formatChart as its extra argument instead of being applied here.
      Vector changedBuilders = new Vector();
      ChartCoordinatePaperProperties propPaper = updateLineChartStyles(line2DDialog.get2DLinePatternList(),
          line2DDialog.getSelectedSeriesPatterns(), line2DDialog.getSelectedLineStyle(),
          line2DDialog.getSelectedNodePattern(), editPlatform.getPaper().selectedSeriesIndex,
          changedBuilders);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(line2DDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null, changedBuilders);
      currentPaperProperties = propPaper;
      if (line2DDialog.isTypeChanged()) {
        int newType = line2DDialog.getType();
        changeChartType(newType, line2DDialog.getOldType(), line2DDialog.isRelyAxisY2());
        line2DDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormatBulletDialog) {
      ChartCoordinatePaperProperties propPaper = bulletDialog.getProperties();
      Vector valueMessage = updateValueMessages(bulletDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      // Element 2 of selectedBulletIndex is the series index used for the bullet's patterns.
      updatePatternList(bulletDialog.getPatternList(), bulletDialog.getSelectedSeriesPattern(),
          ((Chart2DPaper) editPlatform.getPaper()).selectedBulletIndex[2]);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
              currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;
    } else if (dialog instanceof ChartFormat3DLineDialog) {
      ChartCoordinatePaperProperties propPaper = line3DDialog.getProperties();
      Vector valueMessage = updateValueMessages(line3DDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);

      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(line3DDialog.getPatternList(), line3DDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(line3DDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null);
      currentPaperProperties = propPaper;
    } else if (dialog instanceof ChartFormatArea2DDialog) {
      ChartCoordinatePaperProperties propPaper = area2DDialog.getProperties();
      Vector valueMessage = updateValueMessages(area2DDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(area2DDialog.getPatternList(), area2DDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(area2DDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null);
      currentPaperProperties = propPaper;
      if (area2DDialog.isTypeChanged()) {
        int newType = area2DDialog.getType();
        changeChartType(newType, area2DDialog.getOldType(), area2DDialog.isRelyAxisY2());
        area2DDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormatArea3DDialog) {
      ChartCoordinatePaperProperties propPaper = area3DDialog.getProperties();
      Vector valueMessage = updateValueMessages(area3DDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      chartPlatform.getPaper().definitionChanged();
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(area3DDialog.getPatternList(), area3DDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(area3DDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null);
      currentPaperProperties = propPaper;
      if (area3DDialog.isTypeChanged()) {
        int newType = area3DDialog.getType();
        changeChartType(newType,
            area3DDialog.getOldType(), false);
        area3DDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormatBubbleDialog) {
      ChartCoordinatePaperProperties propPaper = bubbleDialog.getProperties();
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(bubbleDialog.getPatternList(), bubbleDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormatBarGaugeDialog) {
      ChartNumericAxisProperties propAxisY = barGaugeDialog.getAxisProperties();
      ChartCoordinatePaperProperties propPaper = barGaugeDialog.getProperties();
      Vector valueMessage = updateValueMessages(barGaugeDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      // The bar gauge's edited Y axis replaces the axis Y slot of the new paper properties.
      propPaper.setAxisYProperties(propAxisY);
      updatePatternList(barGaugeDialog.getPatternList(), barGaugeDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormatBallGaugeDialog) {
      ChartCoordinatePaperProperties propPaper = ballGaugeDialog.getProperties();
      Vector valueMessage = updateValueMessages(ballGaugeDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormatDialGaugeDialog) {
      ChartCoordinatePaperProperties propPaper = dialGaugeDialog.getProperties();
      Vector valueMessage = updateValueMessages(dialGaugeDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      updatePatternList(dialGaugeDialog.getPatternList(), dialGaugeDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormatPieDialog) {
      ChartCoordinatePaperProperties propPaper = pieDialog.getProperties();
      Vector valueMessage = updateValueMessages(pieDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);

      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(pieDialog.getPatternList(), pieDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      ChartPlatformProperties chartPlatformProperties = handleConditionalFill(pieDialog);
      editPlatform.getTemplate().getPaper().setChartCoordinatePaperProperties(propPaper);
      DesignerAPI.formatChart(editPlatform.getTemplate(),
          chartPlatform.getChartPlatformProperties(), chartPlatformProperties,
          null, null, null, null, null, null);
      currentPaperProperties = propPaper;
      if (pieDialog.isTypeChanged()) {
        int newType = pieDialog.getType();
        changeChartType(newType, pieDialog.getOldType(), pieDialog.isRelyAxisY2());
        pieDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormatScatterDialog) {
      // Scatter, like stock below, only formats the paper, with no value message or condition fill
      // step.
      ChartCoordinatePaperProperties propPaper = scatterDialog.getProperties();
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(scatterDialog.getPatternList(), scatterDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;
      if (scatterDialog.isTypeChanged()) {
        int newType = scatterDialog.getType();
        changeChartType(newType, scatterDialog.getOldType(), scatterDialog.isRelyAxisY2());
        scatterDialog.setType(newType);
      }
    } else if (dialog instanceof ChartFormatStockDialog) {
      ChartCoordinatePaperProperties propPaper = stockDialog.getProperties();
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(stockDialog.getPatternList(), stockDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;
    } else if (dialog instanceof ChartFormatRadarDialog) {
      ChartCoordinatePaperProperties propPaper = radarDialog.getProperties();
      Vector valueMessage = updateValueMessages(radarDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(radarDialog.getPatternList(), radarDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;
    } else if (dialog instanceof ChartFormatSurfaceDialog) {
      ChartCoordinatePaperProperties propPaper = surfaceDialog.getProperties();
      Vector valueMessage = updateValueMessages(surfaceDialog.getEventToActions());
      propPaper.setValueMessage(valueMessage);
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      updatePatternList(surfaceDialog.getPatternList(), surfaceDialog.getSelectedSeriesPattern(),
          editPlatform.getPaper().selectedSeriesIndex);
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, propPaper, null, null, null, null, null, null);
      currentPaperProperties = propPaper;

    } else if (dialog instanceof ChartFormatTitleDialog) {
      ChartLabelProperties labelProperties = titleDialog.getProperties();
      currentLabelProperties = editPlatform.getLabel().getProperties();
      DesignerAPI.formatChart(editPlatform.getSelectedRptObj(),
          currentLabelProperties, labelProperties, null, null, null, null, null, null);
      currentLabelProperties = labelProperties;

    } else if (dialog instanceof ChartFormatCategoryAxisDialog) {
      // x1 stores an axis message and the category filter, and formats through
      // formatChartWhenSetCategoryAxis with the scroll flag. z stores a Z axis message and the
      // series filter. y1 and y2 store only their data filter. Each branch writes its axis into
      // coordinateProperties and passes that object as the new paper properties.
      String axisType = categoryAxisDialog.getType();
      if (axisType.equals("x1")) {
        ChartAxisProperties axisProperties = categoryAxisDialog.getProperties();
        axisProperties.setAxisMessage(newMessageProperties(
            categoryAxisDialog.getEventToActions(), ChartMessageProperties.MESSAGE_TYPE_AXIS));
        coordinateProperties.setAxisXProperties(axisProperties);

        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        Hashtable hash = new Hashtable();
        // The filter keys match the properties the show methods read: CategoryFilter,
        // SeriesFilter, PrimaryDataFilter and SecondaryDataFilter.
        hash.put("CategoryFilter",
            JetChartPropertyValues.mapFilterString(categoryAxisDialog.getFilter()));
        DesignerAPI.editProperty(chartPlatform, hash, false);
        DesignerAPI.formatChartWhenSetCategoryAxis(editPlatform.getTemplate().getPaper(), currentPaperProperties, coordinateProperties,
            categoryAxisDialog.isScrChart(), chartPlatform);

        currentPaperProperties = coordinateProperties;

      } else if (axisType.equals("z")) {
        ChartAxisProperties axisProperties = categoryAxisDialog.getProperties();
        axisProperties.setAxisMessage(newMessageProperties(
            categoryAxisDialog.getEventToActions(), ChartMessageProperties.MESSAGE_TYPE_ZAXIS));
        coordinateProperties.setAxisZProperties(axisProperties);
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        Hashtable hash = new Hashtable();
        hash.put("SeriesFilter",
            JetChartPropertyValues.mapFilterString(categoryAxisDialog.getFilter()));
        DesignerAPI.editProperty(chartPlatform, hash, false);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;
      } else if (axisType.equals("y1") || axisType.equals("y2")) {
        // The Y axes keep numeric axis properties, which their category dialog edits as well.
        ChartNumericAxisProperties axisProperties = (ChartNumericAxisProperties) categoryAxisDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        Hashtable hash = new Hashtable();
        if (axisType.equals("y1")) {
          coordinateProperties.setAxisYProperties(axisProperties);
          hash.put("PrimaryDataFilter", JetChartPropertyValues.mapFilterString(categoryAxisDialog.getFilter()));
        } else {
          coordinateProperties.setAxisY2Properties(axisProperties);
          hash.put("SecondaryDataFilter", JetChartPropertyValues.mapFilterString(categoryAxisDialog.getFilter()));
        }
        DesignerAPI.editProperty(chartPlatform, hash, false);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;
      }

    } else if (dialog instanceof ChartFormatNumericAxesDialog) {

      // Numeric axis dialogs store no message. Each writes its axis slot and filter, then formats
      // the paper with coordinateProperties.
      String axisType = numericAxesDialog.getType();
      if (axisType.equals("x1")) {
        ChartNumericAxisProperties axisProperties = numericAxesDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        coordinateProperties.setAxisXProperties(axisProperties);
        // add field mapping properties
        Hashtable hash = new Hashtable();
        hash.put("CategoryFilter",
            JetChartPropertyValues.mapFilterString(numericAxesDialog.getFilter()));
        DesignerAPI.editProperty(chartPlatform, hash, false);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;

      } else if (axisType.equals("y1")) {
        ChartNumericAxisProperties axisProperties = numericAxesDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        coordinateProperties.setAxisYProperties(axisProperties);
        // add field mapping properties
        Hashtable hash = new Hashtable();
        hash.put("PrimaryDataFilter",
            JetChartPropertyValues.mapFilterString(numericAxesDialog.getFilter()));
        DesignerAPI.editProperty(chartPlatform, hash, false);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);

      } else if (axisType.equals("y2")) {
        ChartNumericAxisProperties axisProperties = numericAxesDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        coordinateProperties.setAxisY2Properties(axisProperties);
        // add field mapping properties
        Hashtable hash = new Hashtable();
        hash.put("SecondaryDataFilter",
            JetChartPropertyValues.mapFilterString(numericAxesDialog.getFilter()));
        DesignerAPI.editProperty(chartPlatform, hash, false);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;
      }

    } else if (dialog instanceof ChartFormatGridlinesDialog) {

      // Grid line branches only move the edited axis properties into coordinateProperties, with
      // the Y axes cast to numeric axis properties.
      String axisType = gridlinesDialog.getType();
      if (axisType.equals("x1")) {
        ChartAxisProperties axisProperties = gridlinesDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        coordinateProperties.setAxisXProperties(axisProperties);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;

      } else if (axisType.equals("y1")) {
        ChartAxisProperties axisProperties = gridlinesDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        coordinateProperties.setAxisYProperties((ChartNumericAxisProperties) axisProperties);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;

      } else if (axisType.equals("y2")) {
        ChartAxisProperties axisProperties = gridlinesDialog.getProperties();
        coordinateProperties.setAxisY2Properties((ChartNumericAxisProperties) axisProperties);
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;

      } else if (axisType.equals("z")) {
        ChartAxisProperties axisProperties = gridlinesDialog.getProperties();
        currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
        coordinateProperties.setAxisZProperties(axisProperties);
        DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
            currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
        currentPaperProperties = coordinateProperties;
      }
    }

    // Floor and walls sit in a separate if chain. Each writes the wall or floor slot of
    // coordinateProperties, chosen by type string, and formats the paper.
    if (dialog instanceof ChartFormatFloorDialog) {
      String floorType = floorDialog.getType();
      ChartWallProperties floorProperties = floorDialog.getProperties();
      if (floorType.equals("floor")) {
        coordinateProperties.setFloorProperties(floorProperties);
      }
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
      currentPaperProperties = coordinateProperties;

    } else if (dialog instanceof ChartFormatWallsDialog) {
      String wallType = wallsDialog.getType();
      ChartWallProperties wallProperties = wallsDialog.getProperties();
      // Both vertical wall types share one wall property slot.
      if (wallType.equals("xy") ||
          wallType.equals("yz")) {
        coordinateProperties.setWallProperties(wallProperties);
      } else if (wallType.equals("floor")) {
        coordinateProperties.setFloorProperties(wallProperties);
      }
      currentPaperProperties = editPlatform.getTemplate().getPaper().getChartCoordinatePaperProperties();
      DesignerAPI.formatChart(editPlatform.getTemplate().getPaper(),
          currentPaperProperties, coordinateProperties, null, null, null, null, null, null);
      currentPaperProperties = coordinateProperties;
    }

  }

  /**
   * Maps a chart object to the fixed integer chart type used in value messages, val infos and
   * changeChartType. Each bench variant returns one more than its plain counterpart, and a donut
   * pie returns 260 instead of 4. The first instanceof test that matches decides, and objects of
   * none of these classes give -1.
   */
  private int chartTypeCode(ChartObject obj) {
    if (obj instanceof Graph2DBarSi) {
      if (((Graph2DBar) obj).isBench()) return 513;
      else return 512;
    } else if (obj instanceof Graph2DBarSt) {
      if (((Graph2DBar) obj).isBench()) return 1;
      else return 0;
    } else if (obj instanceof Graph2DBarP) {
      if (((Graph2DBar) obj).isBench()) return 257;
      else return 256;
    } else if (obj instanceof Graph2DAreaA) {
      return 771;
    } else if (obj instanceof Graph2DAreaSt) {
      return 3;
    } else if (obj instanceof Graph2DAreaP) {
      return 259;
    } else if (obj instanceof Graph2DLineA) {
      return 770;
    } else if (obj instanceof Graph2DLineSt) {
      return 2;
    } else if (obj instanceof Graph2DLineP) {
      return 258;
    } else if (obj instanceof Graph2DScatterN) {
      return 65544;
    } else if (obj instanceof Graph2DScatterS) {
      return 66056;
    } else if (obj instanceof Graph2DScatterL) {
      return 65800;
    } else if (obj instanceof Graph3DBarSi) {
      if (((Graph3DBarSi) obj).isBench()) {
        return 4609;
      } else {
        return 4608;
      }
    } else if (obj instanceof Graph3DBarSt) {
      if (((Graph3DBarSt) obj).isBench()) {
        return 4097;
      } else {
        return 4096;
      }
    } else if (obj instanceof Graph3DBarP) {
      if (((Graph3DBarP) obj).isBench()) {
        return 4353;
      } else {
        return 4352;
      }
    } else if (obj instanceof Graph3DBarA) {
      if (((Graph3DBarA) obj).isBench()) {
        return 4865;
      } else {
        return 4864;
      }
    } else if (obj instanceof Graph3DAreaA) {
      return 4867;
    } else if (obj instanceof Graph3DAreaSt) {
      return 4099;
    } else if (obj instanceof Graph3DAreaP) {
      return 4355;
    } else if (obj instanceof Graph2DPie) {
      if (((Graph2DPie) obj).isDonut()) {
        return 260;
      } else {
        return 4;
      }
    } else if (obj instanceof Graph2DBullet) {
      return 11;
    }

    return -1;
  }

  /**
   * Builds a changed copy of the current definition and applies it with formatChart. The same
   * platform properties are passed as old and new, so only the definition differs.
   */
  private void changeChartType(int newType, int orignType, boolean newRelyAxis) {
    currentPlatformProperties = chartPlatform.getChartPlatformProperties();
    currentDefinition = chartPlatform.getChartDefinition();
    ChartDefinition chartDefinition = changedDefinition(newType, orignType, currentDefinition, newRelyAxis);
    chartPlatform.getPaper().definitionChanged();
    DesignerAPI.formatChart(chartPlatform,
        currentPlatformProperties,
        currentPlatformProperties, currentDefinition, chartDefinition, null, null, null, null);
    currentDefinition = chartDefinition;
  }

  /**
   * Works on getCopyInstance, so the platform's definition object is untouched until formatChart
   * applies the copy. Both type codes are turned into names through CHART_TYPE_INTEGERS.
   */
  private ChartDefinition changedDefinition(int newType, int orignType, ChartDefinition definition, boolean newRelyAxis) {
    ChartDefinition chartDefinition = definition.getCopyInstance();
    chartDefinition.changeType((String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(new Integer(orignType)),
        (String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(new Integer(newType)),
        newRelyAxis);
    return chartDefinition;
  }

  /**
   * The wizard's title table is keyed 1 to 4. Each key that is present adds or updates that title
   * label, and each missing key removes it.
   */
  private void applyChartTitles(JetChartCreateInfos infos, JetRptChartPlatform chartPlatform) {
    Hashtable titles = infos.getTitles();
    String topTitle = (String) titles.get(new Integer(1));
    String bottomTitle = (String) titles.get(new Integer(2));
    String leftTitle = (String) titles.get(new Integer(3));
    String rightTitle = (String) titles.get(new Integer(4));
    if (topTitle != null)
      addChartTitle(1, topTitle, chartPlatform);
    else
      removeChartTitle(chartPlatform, 1);

    if (bottomTitle != null)
      addChartTitle(2, bottomTitle, chartPlatform);
    else
      removeChartTitle(chartPlatform, 2);

    if (leftTitle != null)
      addChartTitle(3, leftTitle, chartPlatform);
    else
      removeChartTitle(chartPlatform, 3);

    if (rightTitle != null)
      addChartTitle(4, rightTitle, chartPlatform);
    else
      removeChartTitle(chartPlatform, 4);
  }

  /**
   * Deletes only the first label with the given title type, then stops.
   */
  private void removeChartTitle(JetRptChartPlatform template, int type) {
    List children = template.getLabels();
    for (int i = 0, len = children.size(); i < len; i++) {
      JetRptChartLabel label = (JetRptChartLabel) children.get(i);
      if (label.titleType.intValue() == type) {
        Vector rptObjs = new Vector();
        rptObjs.add(label);
        DesignerAPI.deleteRptObjects(rptObjs);
        return;
      }
    }
  }

  /**
   * Reuses an existing title of this type by updating its text; otherwise it creates one with the
   * type's defaults and inserts it into the platform.
   */
  public void addChartTitle(int type, String text, JetRptChartPlatform template) {
    JetRptChartLabel label = template.searchChartTitle(type);
    if (label == null) {
      label = new JetRptChartLabel();
      label.titleType.set(new Integer(type));
      label.text.set(text);
      label.setChartTitleDefaults(type);
      DesignerAPI.insertOtherObject(template, label, -1, 0, 0);
    } else {
      label.text.set(text);
    }
  }

  /**
   * Same lookup as patternAt, but over the platform's patternList: null for -1, the stored entry
   * when in range, otherwise a wrapped entry of the mapped array.
   */
  private ChartFillPattern fillPatternAt(int index) {
    ChartFillPattern result = null;

    ChartFillPattern[] patterns = JetChartPropertyValues.mapPatterns(chartPlatform.patternList.get());

    if (index != -1) {
      if (index < chartPlatform.patternList.get().size()) {
        result = JetChartPropertyValues.mapFillPattern(((String) chartPlatform.patternList.get().get(index)));
      } else {
        result = patterns[index % patterns.length];
      }
    }
    return result;
  }


  /**
   * Returns the line style triple for a line index, defaulting to 1, 0 and 180 units converted to
   * pixels; -1 returns that default. Indexes past the list wrap, so 3 styles and index 5 give
   * style 2.
   */
  private int[] lineStyleAt(int index) {
    int[] style = new int[]{1, 0, Unit.convertUnitToPixel(180, Unit.getResolution())};
    Vector styles = lineStyles();
    if (index != -1) {
      if (index < styles.size()) {
        try {
          style = (int[]) styles.get(index);
        } catch (NullPointerException ne) {

        } catch (ArrayIndexOutOfBoundsException be) {

        }
      } else {
        try {
          style = (int[]) styles.get(index % styles.size());
        } catch (NullPointerException ne) {

        } catch (ArrayIndexOutOfBoundsException be) {

        }
      }
    }
    return style;
  }

  /**
   * Returns the node pattern at the index from the paper's list, wrapping past the end: 2 patterns
   * and index 3 give pattern 1.
   */
  private JetRptChartLineNodePattern lineNodePatternAt(int index) {
    JetRptChartLineNodePattern result = null;
    Vector nodePatterns = lineNodePatterns();
    int size = nodePatterns.size();
    if (index < size) {
      result = (JetRptChartLineNodePattern) nodePatterns.get(index);

    } else {
      result = (JetRptChartLineNodePattern) nodePatterns.get(index % size);

    }
    return result;
  }

  /**
   * Copies the mapped platform patterns into a new Vector; a null mapping gives an empty list.
   */
  private Vector fillPatterns() {
    Vector fillPatternList = new Vector();
    ChartFillPattern[] patterns = JetChartPropertyValues.mapPatterns(chartPlatform.patternList.get());
    int len = patterns == null ? 0 : patterns.length;
    for (int i = 0; i < len; i++) {
      fillPatternList.add(patterns[i]);
    }
    return fillPatternList;
  }

  /**
   * Parses the paper's line style string at the current resolution. Two-value entries gain the
   * default third value; other entries are kept as parsed.
   */
  private Vector lineStyles() {
    int[][] lineStyles = DSChartPropertiesLoader.mappingLineStyleLists(chartPaper.lineStyleList.get(), Unit.getResolution());
    Vector lineStyleList = new Vector();

    for (int i = 0; i < lineStyles.length; i++) {
      if (lineStyles[i].length == 2) {
        lineStyleList.add(new int[]{lineStyles[i][0], lineStyles[i][1], Unit.convertUnitToPixel(180, Unit.getResolution())});
      } else {
        lineStyleList.add(lineStyles[i]);
      }

    }
    return lineStyleList;
  }

  /**
   * The area pattern counterpart of fillPatterns, reading the paper's areaPatternList.
   */
  private Vector areaPatterns() {
    Vector result = new Vector();
    ChartFillPattern[] patterns = JetChartPropertyValues.mapPatterns(chartPlatform.getPaper().areaPatternList.get());
    int len = patterns == null ? 0 : patterns.length;
    for (int i = 0; i < len; i++) {
      result.add(patterns[i]);
    }
    return result;
  }

  private Vector lineNodePatterns() {
    return chartPaper.getLineNodePatternList();
  }

  /**
   * Writes a dialog's pattern list into the platform's patternList in place, overwriting entries,
   * appending extras and dropping surplus entries from the end. The selected pattern then goes to
   * the global series index adjusted for condition fill, if that slot exists. Trailing entries
   * that map to no pattern are trimmed before editProperty stores the list. Example: 5 stored and
   * 3 from the dialog leave 3.
   */
  private void updatePatternList(Vector patterns, ChartFillPattern selection, int index) {
    //Update patternList
    int len = patterns.size();
    Vector patternList = chartPlatform.patternList.get();
    int len0 = patternList.size();
    for (int i = 0; i < len; i++) {
      if (i >= len0) {
        patternList.add(
            JetChartPropertyValues.mapPatternString((ChartFillPattern) patterns.get(i)));
      } else {
        patternList.set(i,
            JetChartPropertyValues.mapPatternString((ChartFillPattern) patterns.get(i)));

      }
    }
    if (len < len0) {
      for (int i = len; i < len0; i++) {
        // Removes entries from the end, one for each surplus entry.
        patternList.removeElementAt(patternList.size() - 1);
      }
    }
    //Apply the selection

    int seriesIndex = globalSeriesIndex(index, (ChartDataObject) editPlatform.getSelectedObject());

    int loc = adjustedIndex(seriesIndex, false);
    // An out-of-range slot leaves the selection unapplied.
    if (loc < patternList.size()) {
      patternList.set(loc,
          JetChartPropertyValues.mapPatternString(selection));
    }
    // clear useless patterns
    for (int i = patternList.size() - 1; i >= 0; i--) {
      // Trimming stops at the last entry that maps to a pattern, so unmappable entries in the
      // middle stay.
      if (JetChartPropertyValues.mapFillPattern((String) patternList.get(i)) == null) {
        patternList.remove(i);
      } else {
        break;
      }
    }
    Hashtable hash = new Hashtable();
    hash.put("PatternList", patternList);
    DesignerAPI.editProperty(chartPlatform, hash, false);
  }

  /**
   * Rebuilds the 2D line chart's patterns, line styles and node patterns from the dialog. It
   * returns the dialog's paper properties updated with the new area patterns and line style
   * string. The three list changes and the node pattern edits are not made here; each becomes a
   * builder in changedBuilders, which applay passes to formatChart.
   */
  private ChartCoordinatePaperProperties updateLineChartStyles(Vector[] patternLists,
                                                               ChartFillPattern[] selections, int[] lineStyle, JetRptChartLineNodePattern nodePattern, int index, Vector changedBuilders) {

    int seriesIndex = globalSeriesIndex(index, (ChartDataObject) editPlatform.getSelectedObject());

    //Update regularLineList
    int len = patternLists[0].size();

    Vector regularLineList = chartPlatform.patternList.get();
    int len0 = regularLineList.size(); //line counts

    String lineStyleList = chartPaper.lineStyleList.get();
    int len5 = patternLists[2].size(); //line style counts
    // The line style list is a string of semicolon-separated entries, each made of three
    // comma-separated numbers; lineStyle0 is its entry count.
    int lineStyle0 = lineStyleList.split(";").length;

    for (int i = 0; i < len; i++) {
      if (i >= len0) {
        regularLineList.add(
            JetChartPropertyValues.mapPatternString((ChartFillPattern) patternLists[0].get(i)));

      } else {
        regularLineList.set(i,
            JetChartPropertyValues.mapPatternString((ChartFillPattern) patternLists[0].get(i)));

      }
    }
    if (len < len0) {
      for (int i = len; i < len0; i++) {

        regularLineList.remove(regularLineList.size() - 1);
      }
    }
    //Apply the selection
    if (seriesIndex < len) {

      // Unlike updatePatternList, the selection here uses the global series index without the
      // condition fill adjustment.
      regularLineList.set(seriesIndex,
          JetChartPropertyValues.mapPatternString(selections[0]));
    }
    //update LineStyleList
    if (len5 < lineStyle0) {
      // Cuts the string to its first len5 entries by summing entry lengths plus separators.
      // Example: 1,0,180;2,0,180;3,0,180 with len5 2 sums 8 + 8 = 16 and keeps the first 15
      // characters, 1,0,180;2,0,180.
      int totalLen5 = 0;
      for (int i = 0; i < len5; i++) {
        totalLen5 += lineStyleList.split(";")[i].length() + 1;
      }
      lineStyleList = lineStyleList.substring(0, totalLen5 - 1);

    }
    // Each dialog style then replaces its entry in place or is appended after a separator, with
    // the third value converted from pixels back to units. A null appended style adds only the
    // separator.
    for (int i = 0; i < len5; i++) {
      if (i >= lineStyle0) {
        lineStyleList += ";";
        if (patternLists[2].get(i) != null) {
          lineStyleList += ((int[]) patternLists[2].get(i))[0] + "," +
              ((int[]) patternLists[2].get(i))[1] + "," +
              Unit.convertPixelToUnit(((int[]) patternLists[2].get(i))[2]);
        }
      } else {
        int location0 = 0, location = 0;
        for (int j = 0; j < i; j++) {
          location0 += lineStyleList.split(";")[j].length() + 1;
        }

        location = location0 + lineStyleList.split(";")[i].length();
        String newString = ((int[]) patternLists[2].get(i))[0] + "," +
            ((int[]) patternLists[2].get(i))[1] + "," +
            Unit.convertPixelToUnit((((int[]) patternLists[2].get(i))[2]));
        lineStyleList = lineStyleList.substring(0, location0) + newString + lineStyleList.substring(location);
      }

    }

    // The line picked in the editor gets the dialog's selected style, provided the string has that
    // many entries.
    int seriesIndex1 = ((Chart2DPaper) editPlatform.getPaper()).selectedLineIndex;
    if (seriesIndex1 < lineStyleList.split(";").length) {

      int location = 0, location0 = 0;
      for (int i = 0; i < seriesIndex1; i++) {
        location0 += lineStyleList.split(";")[i].length() + 1;
      }

      location = location0 + lineStyleList.split(";")[seriesIndex1].length();
      String newString = lineStyle[0] + "," +
          lineStyle[1] + "," +
          Unit.convertPixelToUnit(lineStyle[2]);

      lineStyleList = lineStyleList.substring(0, location0) + newString + lineStyleList.substring(location);

    }

    // clear useless patterns
    for (int i = regularLineList.size() - 1; i >= 0; i--) {
      if (JetChartPropertyValues.mapFillPattern((String) regularLineList.get(i)) == null) {
        regularLineList.remove(i);
      } else {
        break;
      }
    }
    Hashtable hash1 = new Hashtable();
    hash1.put("PatternList", regularLineList);
    // The platform's pattern list change is queued as a builder rather than applied.
    changedBuilders.add(DesignerAPI.getNodePropertiesChangeBuilder(this.chartPlatform, hash1, false));

    ChartCoordinatePaperProperties props = line2DDialog.getProperties();

    Hashtable hash2;
    //Update AreaPatternList
    int len2 = patternLists[1].size();
    Vector areaPatternList = chartPlatform.getPaper().areaPatternList.get();
    int len1 = areaPatternList.size();
    for (int i = 0; i < len2; i++) {
      if (i >= len1) {
        areaPatternList.add(
            JetChartPropertyValues.mapPatternString((ChartFillPattern) patternLists[1].get(i)));
      } else {
        areaPatternList.set(i,
            JetChartPropertyValues.mapPatternString((ChartFillPattern) patternLists[1].get(i)));

      }
    }
    if (len2 < len1) {
      for (int i = len2; i < len1; i++) {
        areaPatternList.remove(areaPatternList.size() - 1);
      }
    }
    // Area patterns follow the same overwrite and trim steps, with the selection written at
    // selectedLineIndex.
    if (seriesIndex1 < len2) {
      areaPatternList.set(seriesIndex1,
          JetChartPropertyValues.mapPatternString(selections[1]));
    }
    // clear useless patterns
    for (int i = areaPatternList.size() - 1; i >= 0; i--) {
      if (JetChartPropertyValues.mapFillPattern((String) areaPatternList.get(i)) == null) {
        areaPatternList.remove(i);
      } else {
        break;
      }
    }

    hash2 = new Hashtable();
    hash2.put("AreaPatternList", areaPatternList);
    hash2.put("LineStyleList", lineStyleList);

    // Area patterns and the line style string are queued together as one paper property builder.
    changedBuilders.add(DesignerAPI.getNodePropertiesChangeBuilder(this.chartPlatform.getPaper(), hash2, false));

    // The returned properties carry the same area patterns and style string, so the dialog's paper
    // properties match the queued builders.
    ChartFillPattern[] fillPatterns = JetChartPropertyValues.mapPatterns(areaPatternList);
    props.getGraphProperties().setAreaPatternList(fillPatterns);
    props.getGraphProperties().setLineStyleList(lineStyleList);

    //Update linePoint
    if (seriesIndex1 < patternLists[3].size()) {
      // In the node list, an index inside the list replaces that entry. Past the end, the list
      // grows by repeating a snapshot of itself up to the index. Example: 2 patterns and index 4
      // add patterns 0, 1 and 0 at positions 2, 3 and 4.
      patternLists[3].set(seriesIndex1, nodePattern);
    } else {
      Vector o_list = new Vector();
      for (int i = 0; i < patternLists[3].size(); i++) {
        JetRptChartLineNodePattern pattern = (JetRptChartLineNodePattern) patternLists[3].get(i);
        o_list.add(pattern);
      }

      for (int i = o_list.size(); i <= seriesIndex1; i++) {
        patternLists[3].add(i, o_list.get(i % o_list.size()));
      }
    }

    //Remove redundant line points
    int len3 = chartPlatform.getPaper().getLineNodePatternList().size();
    // Node pattern objects on the paper are matched to the new list by count. Extra objects are
    // queued for removal from the last one back, and missing ones are queued for insertion at
    // their index.
    int len4 = patternLists[3].size();
    if (len3 > len4) {
      for (int i = len3 - 1; i >= len4; i--) {
        changedBuilders.add(new RemoveOtherObjectActionBuilder(DataInfo.getCurReport(),
            chartPlatform.getPaper().getLineNodePatternList().get(i)));
      }

    } else if (len3 < len4) {
      for (int i = len3; i < len4; i++) {
        changedBuilders.add(
            new InsertOtherObjectActionBuilder(DataInfo.getCurReport(),
                chartPlatform.getPaper(),
                patternLists[3].get(i),
                i,
                0, 0));
      }
    }
    //Apply line node pattern
    int min = Math.min(chartPlatform.getPaper().getLineNodePatternList().size(), patternLists[3].size());
    // Objects counted both on the paper and in the new list get up to two builders, one for fixed
    // values and one for binding expressions, each skipped when its table is empty.
    for (int i = 0; i < min; i++) {
      Hashtable fixedHash = linePointProperties((JetRptChartLineNodePattern) patternLists[3].get(i), false);
      Hashtable bindingHash = linePointProperties((JetRptChartLineNodePattern) patternLists[3].get(i), true);
      if (fixedHash != null && fixedHash.size() > 0) {
        changedBuilders.add(
            DesignerAPI.getNodePropertiesChangeBuilder(((JetObject) chartPlatform.getPaper().getLineNodePatternList().get(i)),
                fixedHash, false));
      }
      if (bindingHash != null && bindingHash.size() > 0) {
        changedBuilders.add(
            DesignerAPI.getNodePropertiesChangeBuilder(((JetObject) chartPlatform.getPaper().getLineNodePatternList().get(i)),
                bindingHash, true));
      }
    }

    return props;
  }

  /**
   * A property counts as bound when its business logic flag is set and it has a non-empty business
   * logic reference. Otherwise it counts when its other-object flag is set and it has a non-empty
   * object name.
   */
  private boolean hasExpression(JetProperty property) {
    if (property.isChangeByBL()) {
      if (property.getChangeByBL() == null || property.getChangeByBL().equals("")) {

        return false;
      }
      return true;
    } else if (property.isChangeByOther()) {
      if (property.getChangeByObject() == null || property.getChangeByObject().equals("")) {

        return false;
      }
      return true;

    } else {
      return false;
    }
  }

  /**
   * Builds the property table for one node pattern. In fixed mode, shape, border style and sizes
   * are always written, and each color or transparency only when it has no expression; a null
   * color is written as Transparent. In binding mode only properties with an expression are
   * written, using the other-object reference when that flag is set, else the business logic one.
   * Each color and flag property thus lands in exactly one table.
   */
  private Hashtable linePointProperties(JetRptChartLineNodePattern nodePattern, boolean isFormatBinding) {
    Hashtable hash = new Hashtable();
    String transparent = "Transparent";
    if (!isFormatBinding) {
      hash.put("LineNodeBorderPenThickness", nodePattern.getNodeBorderPenThicknessInUnit());
      hash.put("LineNodeStyle", nodePattern.getShapeStyle());
      hash.put("LineNodeBorderPenStyle", nodePattern.getNodeBorderPenStyle());
      hash.put("LineNodeWidth", nodePattern.getShapeWidthInUnit());
      hash.put("LineNodeHeight", nodePattern.getShapeHeightInUnit());
      if (!hasExpression(nodePattern.getHighestPointFillColorProperty())) {
        hash.put("HighestPointFillColor",
                (nodePattern.getHighestPointFillColorProperty().get() == null) ? transparent : nodePattern.getHighestPointFillColorProperty().get());
      }
      if (!hasExpression(nodePattern.getNormalPointFillColorProperty())) {
        hash.put("NormalPointFillColor",
                (nodePattern.getNormalPointFillColorProperty().get() == null) ? transparent : nodePattern.getNormalPointFillColorProperty().get());
      }
      if (!hasExpression(nodePattern.getLowestPointFillColoryProperty())) {
        hash.put("LowestPointFillColor",
                (nodePattern.getLowestPointFillColoryProperty().get() == null) ? transparent : nodePattern.getLowestPointFillColoryProperty().get());
      }
      if (!hasExpression(nodePattern.getIsCustomizedHighestPointFillColorProperty())) {
        hash.put("CusHighestPointFillColor", nodePattern.getIsCustomizedHighestPointFillColorProperty().get());
      }
      if (!hasExpression(nodePattern.getIsCustomizedLowestPointFillColorProperty())) {
        hash.put("CusLowestPointFillColor", nodePattern.getIsCustomizedLowestPointFillColorProperty().get());
      }
      if (!hasExpression(nodePattern.getIsCustomizedNormalPointFillColorProperty())) {
        hash.put("CusNormalPointFillColor", nodePattern.getIsCustomizedNormalPointFillColorProperty().get());
      }
      if (!hasExpression(nodePattern.getNodeBorderPenColorProperty())) {
        hash.put("LineNodeBorderPenColor",
                (nodePattern.getNodeBorderPenColorProperty().get() == null) ? transparent : nodePattern.getNodeBorderPenColorProperty().get());
      }
      if (!hasExpression(nodePattern.getNormalPointFillColorTransparencyProperty())) {
        hash.put("NormalFillColorTransparency",
                nodePattern.getNormalPointFillColorTransparencyProperty().get());
      }
      if (!hasExpression(nodePattern.getNodeBorderPenColorTransparencyProperty())) {
        hash.put("LineNodeBorderPenTransparency",
                nodePattern.getNodeBorderPenColorTransparencyProperty().get());
      }

    } else {

      if (hasExpression(nodePattern.getHighestPointFillColorProperty())) {
        if (nodePattern.getHighestPointFillColorProperty().isChangeByOther()) {
          hash.put("HighestPointFillColor",
              nodePattern.getHighestPointFillColorProperty().getChangeByObject());
        } else
        if (nodePattern.getHighestPointFillColorProperty().isChangeByBL()) {
          hash.put("HighestPointFillColor",
              nodePattern.getHighestPointFillColorProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getNormalPointFillColorProperty())) {
        if (nodePattern.getNormalPointFillColorProperty().isChangeByOther()) {
          hash.put("NormalPointFillColor",
              nodePattern.getNormalPointFillColorProperty().getChangeByObject());
        } else
        if (nodePattern.getNormalPointFillColorProperty().isChangeByBL()) {
          hash.put("NormalPointFillColor",
              nodePattern.getNormalPointFillColorProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getLowestPointFillColoryProperty())) {
        if (nodePattern.getLowestPointFillColoryProperty().isChangeByOther()) {
          hash.put("LowestPointFillColor",
              nodePattern.getLowestPointFillColoryProperty().getChangeByObject());
        } else
        if (nodePattern.getLowestPointFillColoryProperty().isChangeByBL()) {
          hash.put("LowestPointFillColor",
              nodePattern.getLowestPointFillColoryProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getIsCustomizedHighestPointFillColorProperty())) {
        if (nodePattern.getIsCustomizedHighestPointFillColorProperty().isChangeByOther()) {
          hash.put("CusHighestPointFillColor",
              nodePattern.getIsCustomizedHighestPointFillColorProperty().getChangeByObject());
        } else
        if (nodePattern.getIsCustomizedHighestPointFillColorProperty().isChangeByBL()) {
          hash.put("CusHighestPointFillColor",
              nodePattern.getIsCustomizedHighestPointFillColorProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getIsCustomizedLowestPointFillColorProperty())) {

        if (nodePattern.getIsCustomizedLowestPointFillColorProperty().isChangeByOther()) {
          hash.put("CusLowestPointFillColor",
              nodePattern.getIsCustomizedLowestPointFillColorProperty().getChangeByObject());
        } else
        if (nodePattern.getIsCustomizedLowestPointFillColorProperty().isChangeByBL()) {
          hash.put("CusLowestPointFillColor",
              nodePattern.getIsCustomizedLowestPointFillColorProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getIsCustomizedNormalPointFillColorProperty())) {
        if (nodePattern.getIsCustomizedNormalPointFillColorProperty().isChangeByOther()) {
          hash.put("CusNormalPointFillColor",
              nodePattern.getIsCustomizedNormalPointFillColorProperty().getChangeByObject());
        } else
        if (nodePattern.getIsCustomizedNormalPointFillColorProperty().isChangeByBL()) {
          hash.put("CusNormalPointFillColor",
              nodePattern.getIsCustomizedNormalPointFillColorProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getNodeBorderPenColorProperty())) {
        if (nodePattern.getNodeBorderPenColorProperty().isChangeByOther()) {
          hash.put("LineNodeBorderPenColor", nodePattern.getNodeBorderPenColorProperty().getChangeByObject());
        } else
        if (nodePattern.getNodeBorderPenColorProperty().isChangeByBL()) {
          hash.put("LineNodeBorderPenColor", nodePattern.getNodeBorderPenColorProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getNormalPointFillColorTransparencyProperty())) {
        if (nodePattern.getNormalPointFillColorTransparencyProperty().isChangeByOther()) {
          hash.put("NormalFillColorTransparency",
              nodePattern.getNormalPointFillColorTransparencyProperty().getChangeByObject());
        } else
        if (nodePattern.getNormalPointFillColorTransparencyProperty().isChangeByBL()) {
          hash.put("NormalFillColorTransparency",
              nodePattern.getNormalPointFillColorTransparencyProperty().getChangeByBL());
        }
      }
      if (hasExpression(nodePattern.getNodeBorderPenColorTransparencyProperty())) {
        if (nodePattern.getNodeBorderPenColorTransparencyProperty().isChangeByOther()) {
          hash.put("LineNodeBorderPenTransparency",
              nodePattern.getNodeBorderPenColorTransparencyProperty().getChangeByObject());
        } else
        if (nodePattern.getNodeBorderPenColorTransparencyProperty().isChangeByBL()) {
          hash.put("LineNodeBorderPenTransparency",
              nodePattern.getNodeBorderPenColorTransparencyProperty().getChangeByBL());
        }
      }
    }
    return hash;
  }

  /**
   * Trims trailing null entries from the dialog's list, editing the passed Vector, and maps the
   * rest to pattern strings for the legend. It also copies the dialog's line, shape and mark pen
   * settings into the legend properties.
   */
  private Vector applyLegendStyle(Vector patternList, boolean isShowLineDis, boolean isShowShapeFromNode, ChartPenStyle vbStyle) {
    ChartLegendProperties propLegend = legendDialog.getProperties();
    // clear useless patterns
    for (int i = patternList.size() - 1; i >= 0; i--) {
      if (patternList.get(i) == null) {
        patternList.remove(i);
      } else {
        break;
      }
    }

    int len = patternList.size();
    Vector newPatternList = new Vector();
    for (int i = 0; i < len; i++) {
      newPatternList.add(i, JetChartPropertyValues.mapPatternString((ChartFillPattern) patternList.get(i)));//make change to controls

    }
    propLegend.setShowLineForLineChart(isShowLineDis);
    propLegend.setInheritShapeFromNode(isShowShapeFromNode);
    propLegend.getLabelStyle().getIcon().getPen().setDashPattern(vbStyle.getDashPattern());
    propLegend.getLabelStyle().getIcon().getPen().setIsChangedPenColorByFml(vbStyle.getIsChangedPenColorByFml());
    propLegend.getLabelStyle().getIcon().getPen().setIsChangedTransparencyByFml(vbStyle.getIsChangedTransparencyByFml());
    // A formula-driven pen color or transparency stores the formula; otherwise the plain color or
    // alpha is copied.
    if (vbStyle.getIsChangedPenColorByFml() == true) {
      propLegend.getLabelStyle().getIcon().getPen().setPenColorFml(vbStyle.getPenColorFml());
    } else {
      propLegend.getLabelStyle().getIcon().getPen().getPenColor().setColor(vbStyle.getPenColor().getColor());
    }
    if (vbStyle.getIsChangedTransparencyByFml() == true) {
      propLegend.getLabelStyle().getIcon().getPen().setTransparencyFml(vbStyle.getTransparencyFml());
    } else {
      propLegend.getLabelStyle().getIcon().getPen().getPenColor().setAlpha(vbStyle.getPenColor().getAlpha());
    }
    propLegend.getLabelStyle().getIcon().getPen().setPenWidth(vbStyle.getPenWidth());

    return newPatternList;
  }

  /**
   * Position of the object's data set within its model's list of data sets, or -1 when the list
   * does not contain it, as List.indexOf returns.
   */
  private int seriesIndexOf(ChartDataObject obj) {
    ChartDataSet dataSet = obj.getChartDataSet();
    return dataSet.getChartDataSetModel().getChartDataSets().indexOf(dataSet);
  }

  /**
   * Turns a series index local to the selected data set into one across all data sets, by adding
   * the legend series counts of every earlier data set. Example: earlier sets with 3 and 2 series
   * and local index 1 give 6.
   */
  private int globalSeriesIndex(int localIndex, ChartDataObject selectedObject) {
    int currentSiSeIndex = seriesIndexOf(selectedObject);
    List mySets = selectedObject.getChartDataSet().getChartDataSetModel().getChartDataSets();
    int seriesIndex = localIndex;
    for (int i = 0; i < currentSiSeIndex; i++) {
      seriesIndex = seriesIndex + ((ChartDataSet) mySets.get(i)).getLegendSeriesLabels().size();
    }

    return seriesIndex;
  }

  /**
   * Returns the value under the editor's click point; any paper that is not 2D is cast to 3D.
   * Callers read element 0 as the value type, element 1 as the display name and element 2 as the
   * orign name.
   */
  private String[] selectedValue() {
    if (coordinatePaper instanceof Chart2DPaper) {
      return ((Chart2DPaper) coordinatePaper).getSelectOrginShowValue(editPlatform.getLocPoint().x, editPlatform.getLocPoint().y);
    } else {
      return ((Chart3DPaper) coordinatePaper).getSelectOrignShowValue(editPlatform.getLocPoint().x, editPlatform.getLocPoint().y);
    }
  }

  private int selectedAxisType() {
    return coordinatePaper.getSelectShowValueAxisType(editPlatform.getLocPoint().x, editPlatform.getLocPoint().y);
  }

  /*
   * Shifts the index back by the number of values before the selected one that use condition fill.
   */
  private int adjustedIndex(int index, boolean isRegularLine) {
    // With no val properties no index shifts. Otherwise show value infos are walked in order up to
    // the selected value's info, counting earlier ones whose stored val property has a non-zero
    // fill type; with isRegularLine, only the three chart types in row 2 of
    // ChartTypeInfo.BUILTINTYPES count. Each counted value removes 4 slots when the definition has
    // a series, else 1. Example: 2 counted values, a series, and index 11 give 3.
    ChartValProperties chartValProperties = chartPlatform.getChartPlatformProperties().getChartValProperties();
    if (chartValProperties == null || chartValProperties.getChartValProperties() == null || chartValProperties.getChartValProperties().size() == 0) {
      return index;
    }
    ChartValInfo chartValInfo = selectedValInfo();
    ChartDefinition chartDefinition = chartPlatform.getChartDefinition();
    List showValueInfoList = chartDefinition.getShowValueInfoList();
    int num = 0;
    for (int i = 0; i < showValueInfoList.size(); i++) {
      ChartShowValueInfo valueInfo = (ChartShowValueInfo) showValueInfoList.get(i);
      ChartValInfo valInfo = new ChartValInfo();
      valInfo.setAxisType(valueInfo.getAixsType());
      valInfo.setChartType(valueInfo.getChartType());
      valInfo.setValueType(valueInfo.getValueType());
      valInfo.setValueDisplayName(valueInfo.getValueDisplayName());
      valInfo.setValueOrignName(valueInfo.getValueOrignName());
      if (!isRegularLine ||
          (valueInfo.getChartType() == ChartTypeInfo.BUILTINTYPES[2][0] ||
              valueInfo.getChartType() == ChartTypeInfo.BUILTINTYPES[2][1] ||
              valueInfo.getChartType() == ChartTypeInfo.BUILTINTYPES[2][2])) {
        if (valueInfo.getAixsType() == chartValInfo.getAixsType() &&
            valueInfo.getChartType() == chartValInfo.getChartType() &&
            valueInfo.getValueType() == chartValInfo.getValueType() &&
            valueInfo.getValueDisplayName().equals(chartValInfo.getValueDisplayName()) &&
            valueInfo.getValueOrignName().equals(chartValInfo.getValueOrignName())) {
          break;
        } else {
          ChartValProperty valProperty = chartValProperties.getValProperty(valInfo);
          if (valProperty != null) {
            if (valProperty.getConditionFillType() != 0) {
              ++num;
            }
          }
        }
      }
    }
    if (chartDefinition.getSeries() != null) {
      return index - num * 4;
    } else {
      return index - num;
    }
  }

  /**
   * Builds the lookup key for the clicked value from the click point, the selected object's type
   * code and the value strings; element 0 must parse as an int.
   */
  private ChartValInfo selectedValInfo() {
    String[] orginShowValue = selectedValue();
    int axisType = selectedAxisType();
    int chartType = chartTypeCode(editPlatform.getSelectedObject());
    int valueType = Integer.parseInt(orginShowValue[0]);
    ChartValInfo valInfo = new ChartValInfo();
    valInfo.setAxisType(axisType);
    valInfo.setChartType(chartType);
    valInfo.setValueType(valueType);
    valInfo.setValueDisplayName(orginShowValue[1]);
    valInfo.setValueOrignName(orginShowValue[2]);
    return valInfo;
  }

  /**
   * Returns the stored val property for the clicked value, or a new one carrying the key; a new
   * one is attached to the platform only by handleConditionalFill.
   */
  private ChartValProperty selectedValProperty() {
    ChartValProperties chartValProperties = chartPlatform.getChartPlatformProperties().getChartValProperties();
    ChartValInfo valInfo = selectedValInfo();
    ChartValProperty valProperty = null;
    if (chartValProperties != null) {
      valProperty = chartValProperties.getValProperty(valInfo);
    }
    if (valProperty == null) {
      valProperty = new ChartValProperty();
      valProperty.setChartValInfo(valInfo);
    }
    return valProperty;
  }


  /**
   * Collects the event actions of the value message that matches this chart type and the clicked
   * value, comparing orign names at positions 0 and 2. When several match, the last wins, and when
   * none match the result is an empty Vector.
   */
  private Vector messagesForType(int type) {
    Vector eventToAction = new Vector();
    Vector vector = coordinatePaper.getProperties().getValueMessages();
    if (vector != null) {
      for (int i = 0; i < vector.size(); i++) {
        if (vector.get(i) instanceof ChartMessageProperties) {
          ChartMessageProperties properties = (ChartMessageProperties) vector.get(i);
          if (properties.getChartType() == type &&
              properties.getMessageType() == ChartMessageProperties.MESSAGE_TYPE_VALUE &&
              properties.getOrignValueNames()[0].equals(selectedValue()[0]) &&
              properties.getOrignValueNames()[2].equals(selectedValue()[2])) {
            eventToAction = eventActionsOf(properties);
          }
        }
      }
    }
    return eventToAction;
  }

  /**
   * Copies a message's items into a new Vector, casting each to RptEventToActionItem; null gives
   * an empty Vector.
   */
  private Vector eventActionsOf(ChartMessageProperties properties) {
    Vector eventToAction = new Vector();
    if (properties != null) {
      for (int i = 0; i < properties.getMessage().size(); i++) {
        eventToAction.add((RptEventToActionItem) properties.getMessage().get(i));
      }
    }
    return eventToAction;
  }

  private ChartMessageProperties newMessageProperties(Vector eventToAction, int type) {
    return new ChartMessageProperties(type, eventToAction);
  }

  /**
   * Merges the dialog's event actions into the paper's value message list for the selected value
   * and chart type. A matching entry is replaced when there are actions and removed when there are
   * none. With no match, a message is appended only for non-empty actions. The list is returned
   * for the caller to set on the dialog's paper properties.
   */
  private Vector updateValueMessages(Vector eventToAction) {
    boolean exist = false;
    int type = chartTypeCode(editPlatform.getSelectedObject());
    ChartMessageProperties messageProperties =
        new ChartMessageProperties(ChartMessageProperties.MESSAGE_TYPE_VALUE, type, selectedValue(), eventToAction);
    Vector vector = coordinatePaper.getProperties().getValueMessages();
    if (vector != null && vector.size() > 0) {
      for (int i = 0; i < vector.size(); i++) {
        if (vector.get(i) instanceof ChartMessageProperties) {
          ChartMessageProperties properties = (ChartMessageProperties) vector.get(i);
          if (properties.getChartType() == type &&
              properties.getMessageType() == ChartMessageProperties.MESSAGE_TYPE_VALUE &&
              properties.getOrignValueNames()[0].equals(selectedValue()[0]) &&
              properties.getOrignValueNames()[2].equals(selectedValue()[2])) {
            exist = true;
            if (eventToAction != null && eventToAction.size() > 0) {
              vector.insertElementAt(messageProperties, i);
              vector.removeElementAt(i + 1);
            } else {
              vector.removeElementAt(i);
            }
          }
        }
      }
      if (!exist) {
        if (eventToAction != null && eventToAction.size() > 0) {
          vector.add(messageProperties);
        }
      }
    } else {
      // A missing list becomes a new Vector, so callers always get a list back.
      if (vector == null) {
        vector = new Vector();
      }
      if (eventToAction != null && eventToAction.size() > 0) {
        vector.add(messageProperties);
      }
    }
    return vector;
  }

  /**
   * Value type strings 1 and 2 use the display name as it is. Other types use it too unless the
   * business logic model is on; then the name comes from the business logic node named by element
   * 2, or is empty when no node is found.
   */
  private String displayName(String[] showValues) {
    if (showValues[0].equals(String.valueOf(1)) || showValues[0].equals(String.valueOf(2))) {
      return showValues[1];
    } else {
      if (blModel) {
        BLNode node = BusinessLogicTools.getBLNodebyBLName(BusinessLogicTools.getBLBVByDataSet(chartPlatform.getDataSet()),
            showValues[2], DataInfo.getCurIReport());
        if (node != null) return node.getDisplayName();
        else return "";
      } else {
        return showValues[1];
      }
    }
  }

  /**
   * Edits the chart's hyperlink through LinkDialog. The stored link sets the dialog's starting
   * type: parsed types 0, 1 and 3 map to 0, 2 and 3, other parsed types keep 0, and a link that
   * fails JSON parsing starts at 2.
   */
  public void chartLinkTo(Object evt) {
    String linkUrl = null;
    int axis = -1;
    if (this.hyperLinkAxis == 1) {
      linkUrl = (String) chartPlatform.getProperty("XHyperLink").getValue();
      axis = 1;
    } else if (this.hyperLinkAxis == 0) {
      linkUrl = (String) chartPlatform.getProperty("HyperLink").getValue();
      axis = 0;
    }
    LinkDialog dialog;

    int linkType = 0;

    try {
      switch (LinkDef.parse(linkUrl).getType()) {
        case 0:
          linkType = 0;
          break;
        case 1:
          linkType = 2;
          break;
        case 3:
          linkType = 3;
          break;
      }
    } catch (JSONException e) {
      linkType = 2;
    }
    dialog = new LinkDialog(parent, chartPlatform, linkType, axis);

    // On OK, a new LinkDef for this platform and axis is built and filled according to the link
    // type, then stored as a string under HyperLink or XHyperLink via editProperty.
    if (dialog.isOK()) {
      LinkDef linkDef = new LinkDef(chartPlatform.getInstName());
      linkDef.setChartAxis(axis);
      linkDef.setSrcDataContainer(chartPlatform.getInstName());
      Hashtable hashtable = new Hashtable();
      // For a report link, each parameter name is paired with the control info at the same
      // position in an EQUALS expression of a parameter atom and a control atom, and all pairs are
      // joined under AND. The frame target is written straight onto the platform's target property
      // for the chosen axis.
      if (dialog.getLinkType() == 0) {
        String reportName = dialog.getReportSetName();
        String reportSheetName = dialog.getDesReportSheetName();
        Vector paramNames = dialog.getParamNamesForChart();
        Vector paramValues = dialog.getParamValuesForChart();
        int targetFrame = dialog.getLinkTargetFrame();
        linkDef.setSrcDataContainer(chartPlatform.getInstName());
        linkDef.setLinkedCatalogName(DataInfo.getCurCatFile().getName());
        linkDef.setLinkedReportName(reportName);
        linkDef.setLinkedSheetName(reportSheetName);
        linkDef.setTarget(targetFrame);
        linkDef.setType(0);
        linkDef.setPrefix("./../mirevo/runReport.jsp");
        Expression paramExpressions = new Expression("AND");
        for (int i = 0; i < paramNames.size(); i++) {
          String paramName = (String) paramNames.get(i);
          ChartSubLinkInfo linkInfo = (ChartSubLinkInfo) paramValues.get(i);
          Expression eq = new Expression("EQUALS");
          Atom atomParam = new Atom();
          Atom atomControl = new Atom();
          atomParam.setDispName(paramName);
          atomParam.setMappingName(paramName);
          atomParam.setInstName(paramName);
          atomParam.setSqlType(linkInfo.getSqlType());
          atomParam.setResourceType(ResourceTypes.PARAMETER.intType());
          atomControl.setDispName(linkInfo.getDisplayName());
          atomControl.setMappingName(linkInfo.getMappingName());
          atomControl.setInstName(linkInfo.getQualifyName());
          atomControl.setSqlType(linkInfo.getSqlType());
          atomControl.setResourceType(linkInfo.getElementType());
          Expression expression1 = new Expression(atomParam);
          Expression expression2 = new Expression(atomControl);
          eq.addExpression(expression1);
          eq.addExpression(expression2);
          paramExpressions.addExpression(eq);
        }
        linkDef.setParameterExpression(paramExpressions);
        if (this.hyperLinkAxis == 1) {
          chartPlatform.xhyperlinkTarget.set(dialog.getStringValueForChartHyperLinkTarget(targetFrame));
        } else if (this.hyperLinkAxis == 0) {
          chartPlatform.hyperlinkTarget.set(dialog.getStringValueForChartHyperLinkTarget(targetFrame));
        }
      } else if (dialog.getLinkType() == 2) {
        linkDef.setType(1);
        if (dialog.getHyperLinkText() != null)
          linkDef.setPrefix(dialog.getHyperLinkText());
        else {
          linkDef.setBlColumnName(dialog.getURLBlColumnName());
        }
        linkDef.setTarget(dialog.getURLLinkTargetFrameValue());
        if (this.hyperLinkAxis == 1) {
          chartPlatform.xhyperlinkTarget.set(dialog.getStringValueForChartHyperLinkTarget(dialog.getURLLinkTargetFrameValue()));
        } else if (this.hyperLinkAxis == 0) {
          chartPlatform.hyperlinkTarget.set(dialog.getStringValueForChartHyperLinkTarget(dialog.getURLLinkTargetFrameValue()));
        }
      } else if (dialog.getLinkType() == 3) {
        linkDef.setType(3);
        linkDef.setPrefix(dialog.getPrefix());
        linkDef.setSuffix(dialog.getPostfix());
        linkDef.setBlColumnName(dialog.getEmailBlColumnName());
      }
      if (this.hyperLinkAxis == 1) {
        hashtable.put("XHyperLink", linkDef.toString());
      } else if (this.hyperLinkAxis == 0)
        hashtable.put("HyperLink", linkDef.toString());

      DesignerAPI.editProperty(chartPlatform, hashtable, false);
    }
  }

  /**
   * Runs chartLinkTo for the X axis link, and sets the axis back to 0 after it returns.
   */
  public void chartXLinkTo(Object evt) {
    this.hyperLinkAxis = 1;
    chartLinkTo(evt);
    this.hyperLinkAxis = 0;
  }
}
