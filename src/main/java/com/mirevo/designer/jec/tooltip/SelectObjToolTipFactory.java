/*
 * Picks, creates and caches the tooltip object that describes a selected designer model object.
 * The static type table maps a model's exact class name to a String array whose element 0 names a
 * DesignerToolTip subclass. Both getCurrentObject overloads look up the model's runtime class name
 * and return the tooltip already held in toolTipHash if there is one. Otherwise they instantiate
 * the named class reflectively, cache it and bind it with setJetObject. One tooltip instance is
 * kept per name and rebound on each call, so a tooltip returned earlier then describes whichever
 * object was requested last; the single factory comes from getSelectObjToolTipFactory.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import jet.controls.JetObject;
import jet.report.JetRptArcShape;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptAreaText;
import jet.report.JetRptBarcode;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptColumn;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptFilterControl;
import jet.report.JetRptForm;
import jet.report.JetRptGTBox;
import jet.report.JetRptGroupControlImg;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptInput;
import jet.report.JetRptLine;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptMapTextField;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptParamForm;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.JetRptSectionPagePanel;
import jet.report.JetRptSelect;
import jet.report.JetRptSliderCtrl;
import jet.report.JetRptSubReport;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextBox;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.navigation.JetRptNavigation;
import jet.report.ole.JetRptOLEObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.businesslogic.impl.DetailInfo;

public class SelectObjToolTipFactory {
    /**
     * Last JetObject handed to either getCurrentObject overload; it is overwritten on every call
     * and passed to setJetObject on the tooltip being returned. Since the factory is a singleton,
     * all callers share this field.
     */
    JetObject SEDU = null;
    /**
     * Registry from an exact runtime class name to a two-element String array; only element 0, the
     * fully qualified name of the DesignerToolTip subclass to instantiate, is read, and element 1
     * is empty in every entry. Matching is by exact name, so a subclass of a registered class is
     * not found unless it has its own entry.
     */
    public static final Hashtable type;
    /**
     * Cache of created tooltips keyed by the name used to look them up in type; it gains one
     * instance per name the first time that name resolves successfully.
     */
    public static final Hashtable toolTipHash;
    /**
     * Lazily created singleton, set once by getSelectObjToolTipFactory.
     */
    private static SelectObjToolTipFactory instance = null;

    static {
        // Keys are built with Class.getName() so they equal what obj.getClass().getName() returns
        // at lookup; for example JetRptTextField and JetRptAreaText both resolve to
        // TextFieldToolTip, so several model classes share one tooltip class while each gets its
        // own cached instance under its own name.
        type = new Hashtable();
        type.put(JetRptTextField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TextFieldToolTip", ""});
        type.put(JetRptAreaText.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TextFieldToolTip", ""});

        type
                .put(JetRptDBField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.DBFieldToolTip", ""});
        type.put(JetRptAreaDBText.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.DBFieldToolTip", ""});
        type.put(JetRptParameterField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RptParameterToolTip", ""});
        type.put(JetRptPicture.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.PictureToolTip", ""});
        type.put(JetRptSystemField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SystemFieldToolTip", ""});
        type.put(JetRptColumn.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.ColumnToolTip", ""});
        type.put(JetRptTextObject.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.TextObjectToolTip", ""});
        // Classes not imported into this file are registered by literal name, which must match
        // their getName() result exactly or the lookup misses.
        type.put("com.mirevo.designer.jec.markers.toolTip.MultiObjsContainer",
                new String[]{"com.mirevo.designer.jec.tooltip.MultiObjectChoicedToolTip", ""});
        type.put(JetRptBarcode.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.BarcodeToolTip", ""});
        type.put(JetRptChartPlatform.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.ChartPlatformToolTip", ""});
        type.put(JetRptSubReport.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SubreportToolTip", ""});
        // This key is not a class name: the mouse-event overload redirects names beginning with
        // jet.udos, and any name absent from this table, to it, so UDOToolTip is the catch-all
        // there.
        type.put("jet.udos", new String[]{"com.mirevo.designer.jec.tooltip.UDOToolTip", ""});
        type.put(JetRptMultiValueContainer.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.MultiValueContainerToolTip", ""});
        // Every report, page, group and detail panel type, and the section-based header, footer
        // and parallel detail panels below, share SectionPanelToolTip.
        type.put(JetRptReportHeaderPanel.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptReportFooterPanel.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptPageFooterPanel.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptPageHeaderPanel.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptGroupFooterPanel.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptGroupHeaderPanel.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptDetailPanel.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});

        type.put(JetRptSectionHeader.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptSectionFooter.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptSectionPageHeader.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptSectionPageFooter.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});
        type.put(JetRptParallelDetailPanel.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionPanelToolTip", ""});

        type.put(JetRptSectionObject.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SectionToolTip", ""});
        // Cross-tab aggregate and special aggregate fields share CTAggFieldToolTip, and plain and
        // header DB fields share CTDBFieldToolTip; the header text, label and title fields below
        // reuse the plain TextFieldToolTip.
        type.put(JetRptCTAggField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.CTAggFieldToolTip", ""});
        type.put(JetRptCTAggSpecialField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.CTAggFieldToolTip", ""});
        type.put(JetRptCTDBField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.CTDBFieldToolTip", ""});
        type.put(JetRptCTHdDBField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.CTDBFieldToolTip", ""});
        type.put(JetRptCTCrossTab.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.CTCrossTabToolTip", ""});
        type.put(JetRptCTHdTextField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.TextFieldToolTip", ""});
        type.put(JetRptCTHdLabelField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.TextFieldToolTip", ""});
        type.put(JetRptCTHdDBTitleField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.TextFieldToolTip", ""});
        type.put(JetRptTabular.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.RptTabularToolTip", ""});
        type.put(JetRptTabularCell.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.RptTabularCellToolTip", ""});
        type.put(JetRptNewTable.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableToolTip", ""});
        type.put(JetRptTableCell.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableCellToolTip", ""});
        // Header, detail, footer and group rows of a table all map to TableRowToolTip.
        type.put(JetRptTableDetail.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableRowToolTip", ""});
        type.put(JetRptTableFooter.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableRowToolTip", ""});
        type.put(JetRptTableHeader.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableRowToolTip", ""});
        type.put(JetRptTableGroupFooter.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableRowToolTip", ""});
        type.put(JetRptTableGroupHeader.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TableRowToolTip", ""});
        type.put(JetRptMap.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.MapToolTip", ""});
        type.put(JetRptMapDBField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.DBFieldToolTip", ""});
        type.put(JetRptMapTextField.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TextFieldToolTip", ""});
        // Select, input and group-control image web controls share WebControlToolTip.
        type.put(JetRptSelect.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.WebControlToolTip", ""});
        type.put(JetRptInput.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.WebControlToolTip", ""});
        type.put(JetRptGroupControlImg.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.WebControlToolTip", ""});
        type.put(JetRptParamForm.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.ParameterFormToolTip", ""});
        type.put(JetRptFilterControl.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.FilterControlToolTip", ""});
        type.put(JetRptSliderCtrl.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SliderToolTip", ""});
        type.put(JetRptNavigation.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.NavigationToolTip", ""});
        type.put(JetRptRefParameterField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.ParameterControlToolTip", ""});
        // Lines and the box, arc, oval and rounded-box shapes all share LineToolTip.
        type.put(JetRptLine.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.LineToolTip", ""});
        type.put(JetRptGTBox.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.LineToolTip", ""});
        type.put(JetRptArcShape.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.LineToolTip", ""});
        type.put(JetRptOvalShape.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.LineToolTip", ""});
        type.put(JetRptRoundBoxShape.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.LineToolTip", ""});
        type.put(JetRptReport.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.ReportSetToolTip", ""});
        type.put("com.mirevo.designer.convert.middle.JetParagraphElement",
                new String[]{"com.mirevo.designer.jec.tooltip.ParagraphToolTip", ""});
        type.put("com.mirevo.designer.convert.middle.JetMRptReport",
                new String[]{"com.mirevo.designer.jec.tooltip.EMReportToolTip", ""});
        type.put(JetRptTextBox.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.TextObjectToolTip", ""});
        type.put(JetRptForm.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.FormObjectToolTip", ""});
        type.put(JetRptOLEObject.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.OLEObjectToolTip", ""});
        type.put(JetRptReportSet.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.SubreportsTabOrderGToolTip", ""});
        type.put(JetRptSectionPagePanel.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.PageObjectToolTip", ""});
        type.put(JetRptPagePanel.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.PageObjectToolTip", ""});

        // jet.universe entries follow: tables, fields, views, formulas, summaries, queries,
        // procedures, file queries, user data sources and their fields, with JetUView and
        // JetUTableView sharing BCLeafViewToolTip.
        type.put(JetUTable.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.BCLeafTableToolTip", ""});
        type.put(JetUField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.BCLeafFieldToolTip", ""});
        type.put(JetUView.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.BCLeafViewToolTip", ""});
        type.put(JetUTableView.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.BCLeafViewToolTip", ""});
        type.put(JetUFormula.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.BCLeafFormulaToolTip", ""});
        type.put(JetUSummary.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.BCLeafSummaryToolTip", ""});
        type.put(JetUQuery.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RCLeafQueryToolTip", ""});
        type.put(JetUFldQueryField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RCLeafFldQueryFieldToolTip", ""});
        type.put(JetUProcedure.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RCLeafProcedureToolTip", ""});
        type.put(JetUProcField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RCLeafProcFieldToolTip", ""});
        type.put(JetUFileQuery.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RCLeafFileQueryToolTip", ""});
        type.put(JetUFileQueryField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.RCLeafFileQueryFieldToolTip", ""});
        type.put(JetUUserDataSource.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.UUserDataSourceToolTip", ""});
        type.put(JetUUDSField.class.getName(),
                new String[]{"com.mirevo.designer.jec.tooltip.UUDSFieldToolTip", ""});
        // The business-logic Category, Dimension and Measure classes are registered by literal
        // name, while DetailInfo from the same package uses its imported class.
        type.put("jet.universe.businesslogic.impl.Category",
                new String[]{"com.mirevo.designer.jec.tooltip.CategoryToolTip", ""});
        type.put("jet.universe.businesslogic.impl.Dimension",
                new String[]{"com.mirevo.designer.jec.tooltip.DimensionToolTip", ""});
        type.put(DetailInfo.class.getName(), new String[]{"com.mirevo.designer.jec.tooltip.DetailInformationToolTip", ""});
        type.put("jet.universe.businesslogic.impl.Measure",
                new String[]{"com.mirevo.designer.jec.tooltip.MeasureToolTip", ""});
        // Empty until getCurrentObject creates the first tooltip.
        toolTipHash = new Hashtable();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two factories; every later call
     * returns the same instance.
     */
    public static synchronized SelectObjToolTipFactory getSelectObjToolTipFactory() {
        if (instance == null) {
            instance = new SelectObjToolTipFactory();
        }
        return instance;
    }

    /**
     * Private so the factory can only be obtained through getSelectObjToolTipFactory.
     */
    private SelectObjToolTipFactory() {
        super();
    }

    /**
     * Resolves the tooltip for the model behind a mouse event's source. An MSelect source is
     * followed to its component, which must be an EPeer; an EPeer source is used directly; any
     * other source, or an MSelect whose component is null or not an EPeer, yields null. Unlike the
     * Object overload, names with no entry fall back to the UDO tooltip instead of returning null.
     */
    public DesignerToolTip getCurrentObject(MouseEvent e) {
        Object obj = null;
        if (e.getSource() instanceof MSelect) {
            Component component = ((MSelect) e.getSource()).getComponent();
            if (component == null || !(component instanceof EPeer)) {
                return null;
            }
            obj = ((EPeer) ((MSelect) e.getSource()).getComponent()).getModelPeer().getModel();
        } else if (e.getSource() instanceof EPeer) {
            obj = ((EPeer) e.getSource()).getModelPeer().getModel();
        } else {
            return null;
        }
        // SEDU is set before the cache check so both a cached and a newly built tooltip are bound
        // to this object.
        SEDU = (JetObject) obj;
        String name = obj.getClass().getName();
        // A hit returns the shared cached instance after rebinding it, so no new tooltip is
        // created for a class name seen before.
        if (toolTipHash.get(name) != null) {
            DesignerToolTip toolTip = (DesignerToolTip) toolTipHash.get(name);
            toolTip.setJetObject(SEDU);
            return toolTip;
        }

        // user defined objects and unregistered classes fall back to the UDO tooltip
        if (name.indexOf("jet.udos") == 0 || type.get(name) == null) {
            // From here the tooltip is created from the jet.udos entry and cached under jet.udos,
            // not under the object's own class name.
            name = "jet.udos";
        }

        DesignerToolTip toolTip = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor, and the result is
            // cast to DesignerToolTip, so element 0 must name a subclass of it.
            toolTip = (DesignerToolTip) Class.forName(((String[]) type.get(name))[0]).newInstance();
        } catch (InstantiationException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }

        } catch (IllegalAccessException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
        } catch (ClassNotFoundException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
        }
        // Only a successfully created tooltip is cached, so a name whose class failed to load is
        // tried again on the next call, and this call returns null.
        if (toolTip != null) {
            toolTipHash.put(name, toolTip);
            toolTip.setJetObject(SEDU);
        }
        return toolTip;
    }

    /**
     * Resolves the tooltip for an object supplied directly, with no mouse event. It returns null
     * for null, for anything that is not a JetObject, and for a class name with no entry in type;
     * there is no UDO fallback here.
     */
    public DesignerToolTip getCurrentObject(Object obj) {
        if (obj == null) {
            return null;
        } else if (!(obj instanceof JetObject)) {
            return null;
        }
        // Shares SEDU and toolTipHash with the mouse-event overload, so a tooltip cached by either
        // call is returned and rebound by the other.
        SEDU = (JetObject) obj;
        String name = obj.getClass().getName();
        if (toolTipHash.get(name) != null) {
            DesignerToolTip toolTip = (DesignerToolTip) toolTipHash.get(name);
            toolTip.setJetObject(SEDU);
            return toolTip;
        }
        // An unregistered name is never cached, so each call for it repeats this lookup and
        // returns null.
        if (type.get(name) == null) {
            return null;
        }
        DesignerToolTip toolTip = null;
        try {
            // Same reflective creation as the mouse-event overload: element 0 of the entry names
            // the DesignerToolTip subclass.
            toolTip = (DesignerToolTip) Class.forName(((String[]) type.get(name))[0]).newInstance();
        } catch (InstantiationException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }

        } catch (IllegalAccessException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
        } catch (ClassNotFoundException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
        }
        // As above, a failed creation is neither cached nor bound, and null is returned.
        if (toolTip != null) {
            toolTipHash.put(name, toolTip);
            toolTip.setJetObject(SEDU);
        }
        return toolTip;
    }
}
