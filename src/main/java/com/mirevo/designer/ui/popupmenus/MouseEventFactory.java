/*
 * Routes designer mouse gestures on report objects to handlers chosen by the model object's class
 * name. A static table maps each class name to an array of strings. showPopMenu instantiates the
 * popup menu class named by the first element. doubleClick invokes the DesignerMouseEvent method
 * named by the second element, and drop invokes a method named by the first element. All
 * reflective calls go to the one DesignerMouseEvent held in doBuilder, which is created in the
 * constructor. setViewMediator must run before showPopMenu, because showPopMenu reads the selected
 * markers from the mediator. Class names that start with jet.udos all share one table entry.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.events.DesignerMouseEvent;
import com.mirevo.designer.events.DoubleClickListener;
import com.mirevo.designer.events.IDragTabListener;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

/**
 * One instance can be registered for double click, popup and drag-tab events at once, and all
 * three share the same table and the same doBuilder.
 */
public class MouseEventFactory implements DoubleClickListener, PopMenuListener, IDragTabListener {

    /**
     * Handed to each popup menu this class creates and used to read the current selection; it
     * stays null until setViewMediator runs.
     */
    private ViewMediator viewMediator;

    // model class name -> {popup menu class, DesignerMouseEvent method for double click}
    public static final Hashtable type = new Hashtable();
    /**
     * Receiver of every reflective double click and drop call, and the menu event attached to each
     * popup, so menus and handlers share its mediator and report control.
     */
    DesignerMouseEvent doBuilder;

    static {
        // Keys are exact fully qualified class names, compared with getClass().getName(), so a
        // subclass of a listed class does not match its parent's entry; an empty second element
        // makes double click return without acting.
        type.put("jet.report.JetRptTextField", new String[]{"com.mirevo.designer.ui.popupmenus.TextFieldPopMenu", "addLabelEditor"});
        type.put("jet.report.JetRptTitleTextField", new String[]{"com.mirevo.designer.ui.popupmenus.TextFieldPopMenu", "addLabelEditor"});

        type.put("jet.report.JetRptDBField", new String[]{"com.mirevo.designer.ui.popupmenus.DBFieldPopMenu", "editDBField"});
        type.put("jet.report.JetRptRefParameterField", new String[]{"com.mirevo.designer.ui.popupmenus.ParameterControlPopMenu", "editParameter"});
        type.put("jet.report.JetRptParameterField", new String[]{"com.mirevo.designer.ui.popupmenus.RptParameterPopMenu", "editParameter"});
        type.put("jet.report.JetRptPicture", new String[]{"com.mirevo.designer.ui.popupmenus.PicturePopMenu", "properties"});
        type.put("jet.report.JetRptSystemField", new String[]{"com.mirevo.designer.ui.popupmenus.SystemFieldPopMenu", "properties"});
        type.put("jet.report.JetRptColumn", new String[]{"com.mirevo.designer.ui.popupmenus.ColumnPopMenu", ""});
        type.put("jet.report.JetRptTextObject", new String[]{"com.mirevo.designer.ui.popupmenus.TextObjectPopMenu", "editTextObj"});

        // This key is a designer class from this package rather than a report model class, so the
        // lookup also covers non-model objects that come out of a peer.
        type.put("com.mirevo.designer.ui.popupmenus.MultiObjsContainer", new String[]{"com.mirevo.designer.ui.popupmenus.MultiObjectChoicedPopMenu", ""});
        type.put("jet.report.JetRptBarcode", new String[]{"com.mirevo.designer.ui.popupmenus.BarcodePopMenu", "formatBarcode"});

        type.put("jet.report.chart.JetRptChartPlatform", new String[]{"com.mirevo.designer.ui.popupmenus.ChartPlatformPopMenu", ""});

        type.put("jet.report.JetRptSubReport", new String[]{"com.mirevo.designer.ui.popupmenus.SubreportPopMenu", "openSubRpt"});
        // Shared entry for every class whose name starts with jet.udos; showPopMenu also falls
        // back to it for any class missing from the table.
        type.put("jet.udos", new String[]{"com.mirevo.designer.ui.popupmenus.UDOPopMenu", "properties"});
        type.put("jet.report.JetRptMultiValueContainer", new String[]{"com.mirevo.designer.ui.popupmenus.MultiValueContainerPopMenu", "properties"});
        type.put("jet.report.JetRptReportHeaderPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptReportFooterPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptPageFooterPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptPageHeaderPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        // Among the section panels, only group header and group footer panels name a double click
        // method; the other panels leave it empty.
        type.put("jet.report.JetRptGroupFooterPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", "insertGroupSort"});
        type.put("jet.report.JetRptGroupHeaderPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", "insertGroupSort"});
        type.put("jet.report.JetRptDetailPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});

        type.put("jet.report.JetRptSectionHeader", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptSectionFooter", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptSectionPageHeader", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptSectionPageFooter", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptParallelDetailPanel", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPanelPopMenu", ""});
        type.put("jet.report.JetRptSectionObject", new String[]{"com.mirevo.designer.ui.popupmenus.SectionPopMenu", ""});

        type.put("jet.report.JetRptCTAggField", new String[]{"com.mirevo.designer.ui.popupmenus.CTAggFieldPopMenu", "properties"});
        type.put("jet.report.JetRptCTAggSpecialField", new String[]{"com.mirevo.designer.ui.popupmenus.CTAggFieldPopMenu", "properties"});
        type.put("jet.report.JetRptCTDBField", new String[]{"com.mirevo.designer.ui.popupmenus.CTDBFieldPopMenu", "properties"});
        type.put("jet.report.JetRptCTHdDBField", new String[]{"com.mirevo.designer.ui.popupmenus.CTDBFieldPopMenu", "properties"});
        type.put("jet.report.JetRptCTCrossTab", new String[]{"com.mirevo.designer.ui.popupmenus.CTCrossTabPopMenu", "formatCrossTab"});
        type.put("jet.report.JetRptCTHdTextField", new String[]{"com.mirevo.designer.ui.popupmenus.TextFieldPopMenu", "addLabelEditor"});
        type.put("jet.report.JetRptCTHdLabelField", new String[]{"com.mirevo.designer.ui.popupmenus.TextFieldPopMenu", "addLabelEditor"});
        type.put("jet.report.JetRptCTHdDBTitleField", new String[]{"com.mirevo.designer.ui.popupmenus.TextFieldPopMenu", "addLabelEditor"});

        type.put("jet.report.tabular.JetRptTabular", new String[]{"com.mirevo.designer.ui.popupmenus.RptTabularPopMenu", "formatRptTabular"});
        type.put("jet.report.tabular.JetRptTabularCell", new String[]{"com.mirevo.designer.ui.popupmenus.RptTabularCellPopMenu", "startEditCells"});

        type.put("jet.report.table.JetRptNewTable", new String[]{"com.mirevo.designer.ui.popupmenus.TablePopMenu", "properties"});
        type.put("jet.report.table.JetRptTableCell", new String[]{"com.mirevo.designer.ui.popupmenus.TableCellPopMenu", "startEditCells"});
        type.put("jet.report.table.JetRptTableDetail", new String[]{"com.mirevo.designer.ui.popupmenus.TableRowPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableFooter", new String[]{"com.mirevo.designer.ui.popupmenus.TableRowPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableHeader", new String[]{"com.mirevo.designer.ui.popupmenus.TableRowPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableGroupFooter", new String[]{"com.mirevo.designer.ui.popupmenus.TableRowPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableGroupHeader", new String[]{"com.mirevo.designer.ui.popupmenus.TableRowPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableGroupColumn", new String[]{"com.mirevo.designer.ui.popupmenus.TableColumnPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableDetailColumn", new String[]{"com.mirevo.designer.ui.popupmenus.TableColumnPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableSummaryColumn", new String[]{"com.mirevo.designer.ui.popupmenus.TableColumnPopMenu", "properties"});
        type.put("jet.report.table.JetRptTableColumn", new String[]{"com.mirevo.designer.ui.popupmenus.TableColumnPopMenu", "properties"});

        type.put("jet.report.JetRptMap", new String[]{"com.mirevo.designer.ui.popupmenus.MapPopMenu", "properties"});
        type.put("jet.report.gmap.JetRptGMap", new String[]{"com.mirevo.designer.ui.popupmenus.GoogleMapPopMenu", "properties"});
        type.put("jet.report.JetRptMapDBField", new String[]{"com.mirevo.designer.ui.popupmenus.DBFieldPopMenu", "editDBField"});
        type.put("jet.report.JetRptMapTextField", new String[]{"com.mirevo.designer.ui.popupmenus.TextFieldPopMenu", "addLabelEditor"});

        type.put("jet.report.JetRptSelect", new String[]{"com.mirevo.designer.ui.popupmenus.WebControlPopMenu", "formatRptSelect"});
        type.put("jet.report.JetRptInput", new String[]{"com.mirevo.designer.ui.popupmenus.WebControlPopMenu", "properties"});
        type.put("jet.report.JetRptGroupControlImg", new String[]{"com.mirevo.designer.ui.popupmenus.WebControlPopMenu", "properties"});

        type.put("jet.report.JetRptLine", new String[]{"com.mirevo.designer.ui.popupmenus.LinePopMenu", "properties"});
        type.put("jet.report.JetRptGTBox", new String[]{"com.mirevo.designer.ui.popupmenus.LinePopMenu", "properties"});
        type.put("jet.report.JetRptArcShape", new String[]{"com.mirevo.designer.ui.popupmenus.LinePopMenu", "properties"});
        type.put("jet.report.JetRptOvalShape", new String[]{"com.mirevo.designer.ui.popupmenus.LinePopMenu", "properties"});
        type.put("jet.report.JetRptRoundBoxShape", new String[]{"com.mirevo.designer.ui.popupmenus.LinePopMenu", "properties"});

        type.put("jet.reportset.JetRptReport", new String[]{"com.mirevo.designer.ui.popupmenus.ReportSetPopMenu", "openReportSheet"});

        type.put("com.mirevo.designer.convert.middle.JetParagraphElement", new String[]{"com.mirevo.designer.ui.popupmenus.ParagraphPopMenu", ""});
        type.put("com.mirevo.designer.convert.middle.JetMRptReport", new String[]{"com.mirevo.designer.ui.popupmenus.EMReportPopMenu", ""});

        type.put("jet.report.JetRptTextBox", new String[]{"com.mirevo.designer.ui.popupmenus.TextObjectPopMenu", "startEditCells"});
        type.put("jet.report.JetRptForm", new String[]{"com.mirevo.designer.ui.popupmenus.FormObjectPopMenu", ""});

        type.put("jet.report.ole.JetRptOLEObject", new String[]{"com.mirevo.designer.ui.popupmenus.OLEObjectPopMenu", "editWebOLEObject"});
        // This entry has only one element, so only drop can use it. Its first element is taken as
        // a DesignerMouseEvent method name, and a double click on a report set does nothing.
        type.put("jet.reportset.JetRptReportSet", new String[]{"changeSubreportsTabOrder"});

        // Method names are looked up as exact strings on DesignerMouseEvent, so each name here
        // must match a public method spelled the same way.
        type.put("jet.report.JetRptSectionPagePanel", new String[]{"com.mirevo.designer.ui.popupmenus.PageObjectPopMenu", "deletepPage"});

        type.put("jet.report.JetRptPagePanel", new String[]{"com.mirevo.designer.ui.popupmenus.PageObjectPopMenu", "deletepPage"});

        type.put("jet.report.JetRptFilterControl", new String[]{"com.mirevo.designer.ui.popupmenus.FilterControlPopMenu", ""});

        type.put("jet.report.JetRptSliderCtrl", new String[]{"com.mirevo.designer.ui.popupmenus.SliderPopMenu", ""});

        type.put("jet.report.navigation.JetRptNavigationItem", new String[]{"com.mirevo.designer.ui.popupmenus.NavigationItemPopMenu", ""});
        type.put("jet.report.navigation.JetRptNavigation", new String[]{"com.mirevo.designer.ui.popupmenus.WebControlPopMenu", ""});

        type.put("jet.report.JetRptParamForm", new String[]{"com.mirevo.designer.ui.popupmenus.WebControlPopMenu", ""});
        type.put("jet.lc.impl.JetLCConfiguration", new String[]{"com.mirevo.designer.ui.popupmenus.LCConfPopMenu", ""});
        type.put("jet.lc.impl.JetLCContent", new String[]{"com.mirevo.designer.ui.popupmenus.LCContentPopMenu", ""});
    }

    /**
     * Because doBuilder is created here, it is non-null for instances built through this
     * constructor before any setter runs.
     */
    public MouseEventFactory() {
        doBuilder = new DesignerMouseEvent();
    }

    /**
     * The same mediator is kept for new menus and forwarded to doBuilder, so menus and reflective
     * handlers work against one view.
     */
    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
        doBuilder.setViewMediator(viewMediator);
    }

    /**
     * Only doBuilder keeps the report control; this class holds no reference to it.
     */
    public void setReportControl(ReportControl rptControl) {
        doBuilder.setReportControl(rptControl);
    }

    @Override
    public void showPopMenu(List selections, Component comp, MouseEvent event, int x, int y) {
        Object myobject = null;
        if (comp instanceof MSelect)
            myobject = ((EPeer) ((MSelect) comp).getComponent()).getModelPeer().getModel();
        else if (comp instanceof EPeer)
            myobject = ((EPeer) comp).getModelPeer().getModel();

        // A missing model, or a model that is a String, gets no menu.
        if (myobject == null || myobject instanceof String)
            return;

        AbstractPopMenu popmenu = null;
        try {
            String clsName = myobject.getClass().getName();
            // An unlisted class falls back to the jet.udos entry, so any other model class gets
            // UDOPopMenu instead of failing the lookup.
            if ((clsName.indexOf("jet.udos") == 0) || (type.get(clsName) == null))
                clsName = "jet.udos";
            // newInstance needs an accessible no-argument constructor on the menu class, and the
            // created object must extend AbstractPopMenu for the cast.
            Class cls = Class.forName(((String[]) type.get(clsName))[0]);
            popmenu = (AbstractPopMenu) cls.newInstance();
            popmenu.setViewMediator(this.viewMediator);
        } catch (InstantiationException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            ie.printStackTrace();
        } catch (IllegalAccessException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            ie.printStackTrace();
        } catch (ClassNotFoundException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            ie.printStackTrace();
        }
        if (popmenu != null) {
            // The shared DesignerMouseEvent is attached before the menu is built from the selected
            // markers and shown.
            popmenu.setMenuEvent(doBuilder);
            // A marker shows the menu at x, y relative to itself, while a plain component places
            // it from the original mouse event.
            if (comp instanceof MSelect) {
                popmenu.doBuilder(viewMediator.getSelectedMarkers(), (MSelect) comp);
                popmenu.show(comp, x, y);
            } else {
                popmenu.doBuilder(viewMediator.getSelectedMarkers(), comp);
                popmenu.show(event);
            }
        }
    }

    @Override
    public void doubleClick(Object myobject, java.awt.event.MouseEvent e, int i, int j) {
        String mName = null;
        Object dobj = null;
        if (myobject instanceof MSelect)
            dobj = ((EPeer) ((MSelect) myobject).getComponent()).getModelPeer().getModel();
        else
            dobj = myobject;
        String clsName = dobj.getClass().getName();
        if (clsName.indexOf("jet.udos") == 0)
            clsName = "jet.udos";
        // The length check keeps one-element entries from being indexed at position 1.
        if (type.get(clsName) != null && ((String[]) type.get(clsName)).length > 1)
            mName = ((String[]) type.get(clsName))[1];

        if (mName == null || mName.length() == 0)
            return;

        Method partm = null;
        if (doBuilder == null)
            return;

        // Every handler is looked up with a single Object parameter, so each method named in the
        // table must take exactly one Object.
        Class[] params = new Class[1];
        try {
            params[0] = Class.forName("java.lang.Object");
        } catch (ClassNotFoundException ce) {
            if (JWLog.isError(2))
                JWLog.error(2, ce);
            ce.printStackTrace();
        }
        partm = getMethod(mName, params);
        Object[] args = new Object[1];
        args[0] = myobject;
        try {
            partm.invoke(doBuilder, args);
        } catch (IllegalArgumentException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            ie.printStackTrace();
        } catch (IllegalAccessException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            ie.printStackTrace();
        } catch (InvocationTargetException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            ie.printStackTrace();
        }
    }

    /**
     * Class.getMethod finds public methods of DesignerMouseEvent, inherited ones included, by
     * exact name and parameter types. A missing name is logged and yields null.
     */
    protected Method getMethod(String methodName, Class[] params) {
        Method method = null;
        try {
            Class cls = DesignerMouseEvent.class;
            method = cls.getMethod(methodName, params);
        } catch (NoSuchMethodException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
        return method;
    }

    @Override
    public void showPopMenu(Component comp, MouseEvent event, int x, int y) {
        showPopMenu(viewMediator.getSelectedMarkers(), comp, event, x, y);
    }

    @Override
    public boolean drop(Object comp, Point sLoc, Point dLoc) {

        String mName = null;
        Object dobj = null;
        if (comp instanceof EPeer)
            dobj = ((EPeer) comp).getModelPeer().getModel();
        else
            dobj = comp;
        String clsName = dobj.getClass().getName();
        if (clsName.indexOf("jet.udos") == 0)
            clsName = "jet.udos";
        // for drops the first entry is used as the method name
        mName = ((String[]) type.get(clsName))[0];

        // For a JetRptReportSet this yields changeSubreportsTabOrder; an empty name makes the drop
        // report false without calling anything.
        if (mName == null || mName.length() == 0)
            return false;

        Method partm = null;
        if (doBuilder == null)
            return false;

        Class[] params = new Class[1];
        try {
            params[0] = Class.forName("java.lang.Object");
        } catch (ClassNotFoundException ce) {
            if (JWLog.isError(2))
                JWLog.error(2, ce);
        }
        partm = getMethod(mName, params);
        Object[] args = new Object[1];
        // The object, source point and destination point are packed into one Object array so that
        // they fit the single-Object parameter used by every handler; e.g. a report set dragged
        // from (10,5) to (40,5) passes {reportSet, (10,5), (40,5)}.
        args[0] = new Object[]{comp, sLoc, dLoc};
        try {
            partm.invoke(doBuilder, args);
        } catch (IllegalArgumentException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            return false;
        } catch (IllegalAccessException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            return false;
        } catch (InvocationTargetException ie) {
            if (JWLog.isError(2))
                JWLog.error(2, ie);
            return false;
        }
        // The handler's own return value is ignored, so true means only that the call completed.
        return true;
    }
}
