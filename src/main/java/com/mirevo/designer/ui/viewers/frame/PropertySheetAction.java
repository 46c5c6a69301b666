/*
 * Property-sheet handlers that open an editing dialog for the selected report object and write the
 * result back. Most handlers follow one path: read the current value from the cell text in comp or
 * from the first object in opObj's selection, and parse it with JetChartPropertyValues or the
 * object's properties. Then they show a dialog and read its OK flag. On OK they either put a
 * re-serialized string back into comp and stop cell editing, or push the change through
 * DesignerAPI. The handlers share the inherited opObj, cellEditor, comp and parent state, and keep
 * nothing of their own between calls.
 */
package com.mirevo.designer.ui.viewers.frame;

import chart.data.ChartDataFilter;
import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.CreateFormulaAction;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.queryeditor.QueryEditorFrame;
import com.mirevo.designer.ui.dialogs.catalogresource.ModifyUserInfoDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPatternListDialog;
import com.mirevo.designer.ui.dialogs.chart.filter.ChartFilterDialog;
import com.mirevo.designer.ui.dialogs.chart.filter.ChartIconStyleDialog;
import com.mirevo.designer.ui.dialogs.common.EditItemDialog;
import com.mirevo.designer.ui.dialogs.defaultformat.PropertyDefaultFormatFactory;
import com.mirevo.designer.ui.dialogs.dhtml.FilterOption;
import com.mirevo.designer.ui.dialogs.link.LinkConditionTools;
import com.mirevo.designer.ui.dialogs.link.LinkNewDialog;
import com.mirevo.designer.ui.dialogs.rptsecurity.LevelSecurityInFoDialog;
import com.mirevo.designer.ui.propertysheet.PropertySheetActionListener;
import com.mirevo.designer.ui.propertysheet.PropertyValueEditor;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.ui.viewers.strategy.InspectorEventListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jet.controls.JetObject;
import jet.controls.JetVector;
import jet.datastream.JetChartPropertyValues;
import jet.rcdsecurity.RcdSecuStore;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptPicture;
import jet.report.JetRptSelect;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUUserDataSource;
import jet.universe.psql.RptPsqlQuery;

/**
 * Every handler works on state inherited from PropertySheetActionListener (opObj, cellEditor,
 * comp, parent), so that state must be in place before a handler is invoked.
 */
public class PropertySheetAction
        extends PropertySheetActionListener implements InspectorEventListener {

    public PropertySheetAction() {
    }

    /**
     * Runs a CreateFormulaAction with type -1 on the first selected object against the current
     * report; the method returns null whether or not a formula was created.
     */
    public String creatFormula() {
        JetObject o = ((JetObject) opObj.getSelectedObjects().get(0));
        int type = -1;
        CreateFormulaAction action = new CreateFormulaAction(parent, o, type, DataInfo.getCurIReport(), false);
        IBasicRenderModel formula = action.createFormula();
        if (formula != null)
            formula.getName();
        return null;
    }

    /**
     * Edits a chart colour/pattern list property. The current text is parsed into patterns and
     * shown in the list dialog; on OK the list is serialized and written to the selected object
     * under the edited property's name.
     */
    public void chartColor() {
        JetObject obj = (JetObject) opObj.getSelectedObjects().elementAt(0);
        ObjProperty op = (ObjProperty) ((PropertyValueEditor) cellEditor).getCellEditorValue();
        String str = convertTokener(comp.getText());
        ChartFillPattern[] patterns = JetChartPropertyValues.mapPatterns(str);
        // A null parse result becomes an empty list, so an empty cell opens the dialog with no
        // patterns.
        int size = patterns == null ? 0 : patterns.length;
        Vector fillpatterns = new Vector(size);
        for (int i = 0; i < size; i++) {
            fillpatterns.add(patterns[i]);
        }

        ChartFormatFillPatternListDialog dialog;
        // Platform objects get the dialog built around the platform; every other object gets the
        // generic dialog, possibly with the advanced button hidden.
        if (obj instanceof JetRptChartPlatform) {
            dialog = new ChartFormatFillPatternListDialog(parent, (JetRptChartPlatform) obj, false, false);
        } else {
            dialog = new ChartFormatFillPatternListDialog(parent, false, false);

            if (obj instanceof JetRptChartPaper) {
                if (cellEditor instanceof PropertyValueEditor &&
                        ((PropertyValueEditor) cellEditor).getCellEditorValue() instanceof ObjProperty) {
                    // The advanced button is hidden for these three chart-paper properties
                    // (matched case-insensitively) and for cross tabs; other chart-paper
                    // properties keep it.
                    if (((ObjProperty) ((PropertyValueEditor) cellEditor).getCellEditorValue()).getName()
                            .equalsIgnoreCase(
                                    "areaPatternList") ||
                            ((ObjProperty) ((PropertyValueEditor) cellEditor).getCellEditorValue()).getName()
                                    .equalsIgnoreCase(
                                            "ComparativeMeasureColorList") ||
                            ((ObjProperty) ((PropertyValueEditor) cellEditor).getCellEditorValue()).getName()
                                    .equalsIgnoreCase(
                                            "QualitativeRangesColorList")) {
                        dialog.isShowAdvancedButton(false);
                    }
                }
            } else if (obj instanceof JetRptCTCrossTab)
                dialog.isShowAdvancedButton(false);
        }
        dialog.setPatternList(fillpatterns, 0);
        dialog.show();
        if (dialog.isOk) {
            Vector v = dialog.getPatternList();
            // drop trailing empty patterns
            for (int i = v.size() - 1; i >= 0; i--) {
                // Example: [A, null, B, null, null] becomes [A, null, B]; the loop stops at the
                // first non-null, so interior gaps are kept.
                ChartFillPattern p = (ChartFillPattern) v.get(i);
                if (p == null)
                    v.remove(i);
                else
                    break;
            }
            patterns = new ChartFillPattern[v.size()];
            v.copyInto(patterns);
            String value = JetChartPropertyValues.mapPatternList(patterns);
            Vector vv = new Vector();
            vv.add(obj);
            // Only obj is wrapped, so just the first selected object changes even when several are
            // selected; op was read from the cell editor before the dialog opened.
            DesignerAPI.editProperty(vv, op.getName(), false, value, 11);
        }
    }

    /**
     * Edits a chart data filter. The cell text is parsed as a one-element JetVector; on OK the
     * filter is re-serialized into comp and editing ends.
     */
    public void chartFilter() {
        String str = comp.getText();
        JetVector v = new JetVector();
        v.set(str);
        ChartDataFilter filter = JetChartPropertyValues.mapChartDataFilter(v);
        Object op = cellEditor.getCellEditorValue();
        String name = null;
        if (op instanceof ObjProperty)
            name = ((ObjProperty) op).getName();
        boolean isMotion = false;
        if (name != null && name.equalsIgnoreCase("MotionFilter"))
            isMotion = true;
        if (filter == null) {
            // With no parsable filter a fresh one is made, using the motion subclass when the
            // edited property is named MotionFilter (case-insensitive).
            filter = isMotion ? new ChartMotionFilter() : new ChartDataFilter();
        } else if (isMotion) {
            // An existing filter is rebuilt as a ChartMotionFilter over its filter vector, so
            // parsed entries survive but the dialog offers the motion built-ins.
            filter = new ChartMotionFilter((Vector) filter.getFilters());
        }
        ChartFilterDialog dialog = new ChartFilterDialog(parent, "Data Format");
        dialog.setFilter(filter);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogDim = dialog.getSize();
        // Centers on screen, clamped to at least 1: for a 1920x1080 screen and a 400x300 dialog
        // the location is (760, 390); a dialog wider than the screen sits at x = 1.
        dialog.setLocation(Math.max(1, (dim.width - dialogDim.width) / 2), Math.max(1, (dim.height - dialogDim.height) / 2));
        dialog.show();
        if (dialog.isOK) {
            str = JetChartPropertyValues.mapFilterString(dialog.getFilter());
            comp.setText(str);
            cellEditor.stopCellEditing();
        }

    }

    /**
     * Parses the cell text into icon styles, edits them in a centered dialog, and on OK writes the
     * serialized list back to comp.
     */
    public void chartIconStyleList() {
        String str = comp.getText();
        ChartIconStyleDialog dialog = new ChartIconStyleDialog(parent, "Icon Style List");
        dialog.setProperties(JetChartPropertyValues.mapIconStyles(str));
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogDim = dialog.getSize();
        dialog.setLocation(Math.max(1, (dim.width - dialogDim.width) / 2), Math.max(1, (dim.height - dialogDim.height) / 2));
        dialog.show();
        if (dialog.isOK) {
            str = JetChartPropertyValues.mapIconStyleList(dialog.getIconStyleList());
            comp.setText(str);
            if (cellEditor != null)
                cellEditor.stopCellEditing();
        }
    }

    /**
     * Type -1 makes the private overload pick the dialog mode from LinkConditionTools' view of the
     * object rather than forcing one.
     */
    public void link(JetObject obj) {
        link(obj, -1);
    }

    /**
     * Opens the link dialog for a field, picture or area. It reads the existing JetLink, chooses a
     * dialog layout and mode, and on OK stores either a report link or a plain property value.
     */
    private void link(JetObject obj, int type) {
        JetLink objLink = null;
        boolean isSummary = false;

        if (obj instanceof JetRptField) {
            JetRptField field = (JetRptField) obj;
            objLink = (JetLink) field.getProperties().get("Link");
            // Cross-tab DB and header fields always count as summaries; a plain DB field counts
            // only when a summary is found for it.
            if (field instanceof JetRptCTDBField || field instanceof JetRptCTHdTextField) {
                isSummary = true;
            } else if (field instanceof JetRptDBField) {
                isSummary = DesignerWrapAPI.getSummaryByRptDBField((JetRptDBField) field) != null;
            }
        } else if (obj instanceof JetRptPicture) {
            objLink = (JetLink) ((JetRptPicture) obj).getProperties().get("Link");
        } else if (obj instanceof JetRptArea) {
            objLink = ((JetRptArea) obj).getLinkProperty();
        }
        // Objects with no JetLink, including types other than field, picture or area, are left
        // untouched.
        if (objLink == null)
            return;

        String fname = "PageReportLinkDialog";
        URL url = JDesgResource.readComponent(fname);

        // Summaries, web reports and the Lc environment switch to the web link layout; everything
        // else uses the page layout.
        if (isSummary || ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            fname = "WebReportLinkDialog";
            url = JDesgResource.readComponent(fname);
        }

        LinkNewDialog dialog = null;
        String title = "Insert Link";
        String varType = "InsertLinkNewDialog";
        // A link type of 0 or 1 from LinkConditionTools means a link is already set, so the dialog
        // is titled for editing.
        if (LinkConditionTools.getLinkType(obj) == 0 || LinkConditionTools.getLinkType(obj) == 1) { // link exists: edit it
            title = "Edit Link";
            varType = "EditLinkNewDialog";
        }

        // Dialog mode mapping: for type 0, stored link types 0 and 2 give mode 0, 1 gives mode 2
        // and 3 gives mode 3. Type 1 forces mode 1. For type -1 the LinkConditionTools value
        // decides: 0 uses the type-0 mapping, 1 gives mode 1, -1 gives mode 0.
        if (type == 0) {
            if (objLink.getLinkType() == 0 || objLink.getLinkType() == 2)
                dialog = new LinkNewDialog(parent, url, title, obj, 0, varType);
            else if (objLink.getLinkType() == 1)
                dialog = new LinkNewDialog(parent, url, title, obj, 2, varType);
            else if (objLink.getLinkType() == 3)
                dialog = new LinkNewDialog(parent, url, title, obj, 3, varType);
        } else if (type == 1) {
            dialog = new LinkNewDialog(parent, url, title, obj, 1, varType);
        } else if (type == -1) {
            if (LinkConditionTools.getLinkType(obj) == 0) {
                if (objLink.getLinkType() == 0 || objLink.getLinkType() == 2)
                    dialog = new LinkNewDialog(parent, url, title, obj, 0, varType);
                else if (objLink.getLinkType() == 1)
                    dialog = new LinkNewDialog(parent, url, title, obj, 2, varType);
                else if (objLink.getLinkType() == 3)
                    dialog = new LinkNewDialog(parent, url, title, obj, 3, varType);
            } else if (LinkConditionTools.getLinkType(obj) == 1)
                dialog = new LinkNewDialog(parent, url, title, obj, 1, varType);
            else if (LinkConditionTools.getLinkType(obj) == -1)
                dialog = new LinkNewDialog(parent, url, title, obj, 0, varType);
        }

        // No show call is made here; isOK is read right after construction. Link type 0 stores
        // report target details, and any other type stores the dialog's property value string.
        if (dialog.isOK()) {
            if (dialog.getLinkType() == 0) {
                String reportSetName = dialog.getReportSetName();
                String reportName = dialog.getReportName();
                Vector vVector = dialog.getSubLinkContainers();
                String component = dialog.getDefaultComponent();
                DesignerAPI.editLinkReportProperty(obj, reportSetName, reportName, vVector,
                        dialog.getParamterLinks(), component, dialog.isTransferStyle(),
                        dialog.getLinkTargetFrame(), dialog.getCusTargetFrameValue());
            } else {
                DesignerAPI.editLinkProperty(obj, dialog.getPropValue(), false);
            }
        }
    }

    public void link() {
        // Type 0 bases the mode only on the stored JetLink type, ignoring LinkConditionTools'
        // classification.
        link((JetObject) opObj.getSelectedObjects().elementAt(0), 0);

    }

    /**
     * Acts only on a single selected dataset. The store is taken from the dialog before OK is
     * checked, but it is assigned only on OK.
     */
    public void RecordlevelSecurity() {
        if (opObj.getSelectedObjects().size() == 1) {
            Object obj = opObj.getSelectedObjects().get(0);
            if (obj instanceof JetRptDataSet) {
                JetRptDataSet set = (JetRptDataSet) obj;
                LevelSecurityInFoDialog dialog = new LevelSecurityInFoDialog(parent, set);
                RcdSecuStore store = dialog.getRcdSecu();
                if (dialog.isOK()) {
                    set.setRcdSecuStore(store);
                    // The active form is flagged modified only when parent is a MainFrame; other
                    // parents get the new store without the flag.
                    if (parent instanceof MainFrame)
                        ((MainFrame) parent).getDesignerFormManager().getActivateForm().getIModifyControl()
                                .setModifiedTrue();
                    if (JWLog.isError(5))
                        JWLog.trace(5, "RecordSecurity\n" + "update:" + set.getRecordSecurity());
                }
            }
        }
    }

    /**
     * Opens the query editor for the single selected dataset's query, found in the current
     * universe by data source and query name. File queries, procedures and user data sources get a
     * message instead, and any other queriable does nothing.
     */
    public void queryEditor() {

        if (opObj.getSelectedObjects().size() == 1) {
            Object o = opObj.getSelectedObjects().get(0);
            if (o instanceof JetRptDataSet) {
                String dataSourceName = ((JetRptDataSet) o).getDataSourceName();
                String queryName = ((JetRptDataSet) o).getQueryName();
                JetUQueriable curUQueriable = DataInfo.getCurUniverse()
                        .getQueriableByResourceName(dataSourceName, queryName);
                if (curUQueriable instanceof JetUQuery) {
                    JetUQuery query = (JetUQuery) curUQueriable;

                    // The credential check appears only when the username has at least 4
                    // characters and the password at least 6; username "abc" skips it. A false
                    // status aborts the edit.
                    if (query.getUsername() != null && query.getUsername().length() >= 4 &&
                            query.getPassword() != null && query.getPassword().length() >= 6) {
                        ModifyUserInfoDialog dialog1 = new ModifyUserInfoDialog(parent,
                                JDesgResource.getMessage("CHECK_USER"));
                        dialog1.setUsername(query.getUsername());
                        dialog1.setPassword(query.getPassword());
                        dialog1.show();
                        if (!dialog1.getStatus())
                            return;
                    }

                    RptPsqlQuery psqlQuery = query.getPsqlQuery();
                    // The psql query's mapping name is synced to the query's resource name before
                    // the editor opens.
                    if (!query.getResourceName().equals(psqlQuery.getMappingName()))
                        psqlQuery.setMappingName(query.getResourceName());
                    if (parent instanceof JDialog) {
                        new QueryEditorFrame((JDialog) parent, psqlQuery);
                    } else {
                        new QueryEditorFrame((JFrame) parent, psqlQuery);
                    }
                } else if (curUQueriable instanceof JetUFileQuery) {
                    ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_EDIT_MSG_1"));
                } else if (curUQueriable instanceof JetUProcedure) {
                    ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_EDIT_MSG_2"));
                } else if (curUQueriable instanceof JetUUserDataSource) {
                    ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_EDIT_MSG_3"));
                }
            }
        }
    }

    /**
     * Treats the first selected object as a DB field and uses its column name as a formula
     * resource name. It returns silently when the queriable or formula is missing, and otherwise
     * opens the formula editor over a JDialog or JFrame parent.
     */
    public void formulaEditor() {
        JetRptDBField dbfield = (JetRptDBField) opObj.getSelectedObjects().get(0);
        JetUQueriable curUQueriable = DesignerWrapAPI.getUQueriableByRptObject(dbfield);
        if (curUQueriable == null)
            return;

        String formulaResourceName = dbfield.columnName.get();
        JetUFormula f = curUQueriable.getDatabase().getFormulaByResourceName(formulaResourceName);
        if (f == null)
            return;

        EditFormulaDialog dialog;
        if (parent instanceof JDialog) {
            dialog = new EditFormulaDialog((JDialog) parent, f, true);
        } else {
            dialog = new EditFormulaDialog((JFrame) parent, f, true);
        }
        dialog.show();
    }

    public void editListItems() {
        JetRptSelect sel = (JetRptSelect) opObj.getSelectedObjects().get(0);
        // The dialog starts from the current display and value lists; on OK both are replaced
        // together.
        EditItemDialog dialog = new EditItemDialog(parent, sel.textItems.get(), sel.valItems.get());
        if (dialog.isOK()) {
            sel.valItems.set(dialog.getValueVector());
            sel.textItems.set(dialog.getDisplayVector());
        }
    }

    public void detailReport() {
        detailReport((JetObject) opObj.getSelectedObjects().elementAt(0));
    }

    /**
     * Like link, but summary DB fields are refused with a message, and the page layout and mode 1
     * are always used.
     */
    public void detailReport(JetObject obj) {
        if ((obj instanceof JetRptDBField) && (DesignerWrapAPI.getSummaryByRptDBField((JetRptDBField) obj) != null)) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("NOT_SUPPORT_SUMMARY"));
            return;
        }

        String fname = "PageReportLinkDialog";
        URL url = JDesgResource.readComponent(fname);

        String title = "Insert Link";
        String varType = "InsertLinkNewDialog";
        if (LinkConditionTools.getLinkType(obj) == 0 || LinkConditionTools.getLinkType(obj) == 1) { // link exists: edit it
            title = "Edit Link";
            varType = "EditLinkNewDialog";
        }

        LinkNewDialog dialog = new LinkNewDialog(parent, url, title, obj, 1, varType);

        if (dialog.isOK()) {
            if (dialog.getLinkType() == 0) {
                String reportSetName = dialog.getReportSetName();
                String reportName = dialog.getReportName();
                Vector vVector = dialog.getSubLinkContainers();
                String component = dialog.getDefaultComponent();
                DesignerAPI.editLinkReportProperty(obj, reportSetName, reportName, vVector,
                        dialog.getParamterLinks(), component, dialog.isTransferStyle(),
                        dialog.getLinkTargetFrame(), dialog.getCusTargetFrameValue());
            } else {
                DesignerAPI.editLinkProperty(obj, dialog.getPropValue(), false);
            }
        }
    }

    /**
     * Opens FilterOption on the edited property's model. On OK it stops editing first, then writes
     * the formatted value to every selected object.
     */
    protected void filterOption() {
        ObjProperty op = (ObjProperty) cellEditor.getCellEditorValue();

        FilterOption dialog = new FilterOption(parent, op.getModel());
        if (dialog.isOK()) {
            if (cellEditor != null)
                cellEditor.stopCellEditing();
            DesignerAPI.editProperty(opObj.getSelectedObjects(), op.getName(), false, dialog.getFormatedValue());
        }
    }

    public void editExportFormat() {
        // Hands the first selected object to the shared PropertyDefaultFormatFactory instance.
        PropertyDefaultFormatFactory.getInstance()
                .actionPerformed((JetObject) opObj.getSelectedObjects().get(0));
    }

    /**
     * Filter whose built-in categories are limited to SEDU's two names; pattern lookups are
     * redirected to the base class's list by matching names.
     */
    public class ChartMotionFilter extends ChartDataFilter {

        private final String[] SEDU = {"Number", "Date/Time"};

        public ChartMotionFilter(Vector v) {
            super(v);
        }

        public ChartMotionFilter() {
        }

        public String[] getBuiltinFilters() {
            return SEDU;
        }

        /**
         * Example: idx 1 is "Date/Time"; if the base list holds that name at position 4, the base
         * patterns at 4 are returned.
         */
        public String[] getBuiltinPatterns(int idx) {
            String tp = SEDU[idx];
            String[] pp = super.getBuiltinFilters();
            for (int i = 0; i < pp.length; i++) {
                if (tp.equalsIgnoreCase(pp[i])) {
                    return super.getBuiltinPatterns(i);
                }
            }
            // With no name match the same index is used in the base list.
            return super.getBuiltinPatterns(idx);
        }

        public Object clone() {
            // Clones the filter Vector, so adding or removing filters on the copy leaves this list
            // unchanged; the elements themselves are shared.
            return new ChartMotionFilter((Vector) ((Vector) getFilters()).clone());
        }
    }
}
