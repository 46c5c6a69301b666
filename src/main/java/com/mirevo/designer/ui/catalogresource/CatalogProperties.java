package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.editor.PropertyEditorImpl;
import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.help.IHelpListener;
import com.mirevo.designer.jec.tooltip.ITooltip;
import com.mirevo.designer.jec.tooltip.ToolTipWindow;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.viewers.frame.PropertySheetAction;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;

/**
 * The property sheet of the catalog browser: shows the properties of the selected catalog
 * objects and applies the edits to the catalog.
 */
public class CatalogProperties extends PropertySheet implements ITooltip {

    private static final long serialVersionUID = 1L;

    private ReportControl reportControl;
    private CatalogManagerControl catMngControl;
    private IReloadData reloadTarget;
    private IHelpListener helpListener;
    private boolean readOnly = false;
    /**
     * The tab the properties are shown for: 0 data, 1 style, 2 report.
     */
    private int location = 0;
    private boolean tipEnabled = true;
    private ToolTipWindow toolTipWindow;
    private Object tipObj;

    public CatalogProperties(ReportControl reportControl, CatalogManagerControl catMngControl) {
        this(reportControl, catMngControl, null, null);
    }

    public CatalogProperties(ReportControl reportControl, CatalogManagerControl catMngControl,
                             IReloadData reloadTarget, IHelpListener helpListener) {
        super(reportControl == null ? null : reportControl.getContainer(), null);
        this.reportControl = reportControl;
        this.catMngControl = catMngControl;
        this.reloadTarget = reloadTarget;
        this.helpListener = helpListener;
        setPropertySheetActionListener(new PropertySheetAction());
        installCoolUI(null, null);
        toolTipWindow = new ToolTipWindow(this, "");
        addMouseListener(toolTipWindow);
        addMouseMotionListener(toolTipWindow);
        addKeyListener(toolTipWindow);
        toolTipWindow.setToolTip(this);
    }

    /**
     * Shows the properties of the given objects; with no object the sheet is emptied.
     *
     * @param parent the window the dialogs of the sheet belong to
     * @param objects the objects, by the name of their tree node
     * @param readOnly true if the values cannot be edited
     */
    public void refreshProperties(Container parent, Hashtable objects, boolean readOnly) {
        Vector selected = new Vector();
        for (Enumeration e = objects.elements(); e.hasMoreElements();) {
            selected.add(e.nextElement());
        }
        if (isEditing())
            getCellEditor().cancelCellEditing();
        setContainer(parent);
        PropertySheetModel newModel = selected.size() > 0 ? new PropertyModelFactory(null, 0, selected).Build() : null;
        if (newModel == null)
            newModel = new PropertySheetModel(null, null);
        CatPropertyChangeListener changeListener = new CatPropertyChangeListener(new PropertyEditorImpl());
        changeListener.setRunLevel(reloadTarget);
        changeListener.setCatManagerControl(catMngControl);
        newModel.addPropertySheetChangeListener(changeListener);
        setModel(newModel);
        prepareRenderEditor();
        super.setReadOnly(readOnly || this.readOnly);
    }

    /**
     * A read only browser keeps its sheet read only whatever the selection.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        super.setReadOnly(readOnly);
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getTabLocation() {
        return location;
    }

    public void showTip(boolean show) {
        tipEnabled = show;
    }

    public void setHelpLisType(int helpType) {
        toolTipWindow.setHelpLisType(helpType);
    }

    public IHelpListener getHelpListener() {
        return helpListener;
    }

    public ReportControl getReportControl() {
        return reportControl;
    }

    public String getSelectObjectTooltip() {
        return null;
    }

    public String getPropertiesTooltip(Object tipObj, String prop) {
        return getPropertiesTooltip(prop);
    }

    /**
     * The tip of a catalog property is looked up as "Cat." followed by its name.
     */
    public String getPropertiesTooltip(String propertyName) {
        if (!tipEnabled || propertyName == null || !ReportOption.getOption().getShowJetObjTip())
            return null;
        String key = "Cat." + propertyName.substring(propertyName.lastIndexOf('.') + 1);
        String tip = JDesgResource.getProTips(key);
        return key.equals(tip) ? null : tip;
    }

    public void closeTipWindow() {
        if (!toolTipWindow.isShowWindow())
            toolTipWindow.hideTipWindow();
    }

    public void setTipObj(Object tipObj) {
        this.tipObj = tipObj;
        if (tipObj == null || tipObj instanceof JTable)
            toolTipWindow.setTipTable((JTable) tipObj);
    }

    public Object getTipObj() {
        return tipObj;
    }
}
