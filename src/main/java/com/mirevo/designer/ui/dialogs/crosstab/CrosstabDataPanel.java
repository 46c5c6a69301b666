/*
 * Builds the crosstab wizard page, where the user places data fields in three tables: column
 * headers, row headers and aggregations. It then turns those tables into crosstab field info
 * objects. valueChanged records the tree node the user picks, and actionPerformed adds or replaces
 * rows from it. The header buttons move or delete rows. Hidden columns keep each row's
 * business-logic name, instance name and loaded info object. Special aggregation rows point by
 * index at base rows and header positions, so each edit renumbers them. collectComponentInfo
 * writes the result into the wizard's attribute map.
 */
package com.mirevo.designer.ui.dialogs.crosstab;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.PropertiesManager;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.catalogresource.CatalogTools;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.AbstractWizardOwnerPagePanel;
import com.mirevo.designer.ui.dialogs.wizard.IComponentTitle;
import com.mirevo.designer.ui.dialogs.wizard.IWizardCommonIcon;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.ColorItem;
import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.common.TableCell;
import guitools.swing.component.dnd.DnDEntityListener;
import guitools.swing.component.properties.ColorComboBox;
import guitools.swing.component.table.AutoAdjustTable;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.editor.ColorChooserEditor;
import guitools.swing.toolkit.render.ColorChooserRenderer;
import guitools.swing.toolkit.ui.ActionsTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jet.connect.DbColDesc;
import jet.dataengine.api.expression.ConditionException;
import jet.formula.SumaryFuncs;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptObject;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSpecialFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableStructureState;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

public abstract class CrosstabDataPanel extends AbstractWizardOwnerPagePanel implements ActionListener, TreeSelectedChangeListener, ItemListener, DnDEntityListener, CrosstabDataTransferInfoListener, IComponentTitle, IWizardCommonIcon {

    /**
     * Axis codes stored in the hidden Type column of special aggregation rows and passed as
     * tableIndex to checkSpecialAgg. COLUMN and ROW also match the IsX mapping there, where "True"
     * counts as 1 and anything else as 2.
     */
    public static final int COLUMN = 1;
    public static final int ROW = 2;
    public static final int AGG = 3;
    /**
     * Sentinel handed to getFunctionNames in place of an SQL type. With it, that method returns
     * only Percentage, Permillage and Difference, the functions of special aggregation rows.
     */
    public static final int COMFUNCTION = 100;

    public static final ImageIcon ICON_UP = JDesgResource.getIcon("up_cross");
    public static final ImageIcon ICON_DOWN = JDesgResource.getIcon("down_cross");
    public static final ImageIcon ICON_DELETE = JDesgResource.getIcon("delete2");
    public static final ImageIcon ICON_A = JDesgResource.getIcon("up1");
    public static final ImageIcon ICON_D = JDesgResource.getIcon("down1");
    public static final ImageIcon ICON_A_SEL = JDesgResource.getIcon("up1_sel");
    public static final ImageIcon ICON_D_SEL = JDesgResource.getIcon("down1_sel");

    /**
     * These localized header texts double as column identifiers. Every getColumnIndex lookup by
     * these constants depends on the same strings passed to setColumnIdentifiers.
     */
    public static final String DBFIELD = JDesgResource.getLabel("DS_Field");
    public static final String LABEL = JDesgResource.getLabel("Chart_Add_Label_Sample");
    public static final String COLOR = JDesgResource.getMessage("Color");
    public static final String SORT = JDesgResource.getMessage("Sort");
    public static final String AGGREGATION = JDesgResource.getMessage("Aggregation");

    private Container owner;

    protected JButton btnAdd_row;
    protected JButton btnReplace_row;
    protected JButton btnAdd_col;
    protected JButton btnReplace_col;
    protected JButton btnAdd_sum;
    protected JButton btnReplace_sum;
    protected JButton btnSpecialAgg;

    /**
     * Set to true whenever getAggregationInfo or collectInfos meets a row whose field cell carries
     * the FIELD_ERROR marker. collectComponentInfo passes it on to the attribute map.
     */
    boolean hasError = false;

    private JTextField titleField;
    private JScrollPane columnScrollPane;
    private JScrollPane rowScrollPane;
    private JScrollPane aggScrollPane;

    /**
     * Each header model gets seven columns in initRowTable and the sum model thirteen in
     * initSumTable. The tables below are built on these models, so rows added to a model show at
     * once in its table.
     */
    protected DefaultTableModel model_col = new DefaultTableModel();
    protected DefaultTableModel model_row = new DefaultTableModel();
    protected DefaultTableModel model_sum = new DefaultTableModel();

    protected AutoAdjustTable table_col = new AutoAdjustTable(model_col);
    protected AutoAdjustTable table_row = new AutoAdjustTable(model_row);
    protected AutoAdjustTable table_sum = new AutoAdjustTable(model_sum);

    /**
     * Set by valueChanged: the chosen tree node, the name written into field cells, and the
     * business-logic name stored in blName cells. Add and replace actions use whatever these hold
     * at click time.
     */
    private ETreeNode selectedNode;
    private String mappingName;
    private String nodeBlName;
    /**
     * Decides which axis code the row and column tables report to checkSpecialAgg, and which table
     * feeds the special aggregation dialog's column list. While false, the row table reports ROW
     * and the column table COLUMN.
     */
    private boolean reversed = false;
    /**
     * Receives each mapping name passed to addSelection and is emptied by clearSelection once the
     * relevant tables become empty.
     */
    private Vector selectedInfos = new Vector();
    /**
     * Maps the standard AWT colors to the names shown in color cells; initColorNames fills it and
     * getColorName reads it.
     */
    private Hashtable colorNames = new Hashtable();
    JPanel dataPanel;

    JetRptCTCrossTab crossTab;
    protected IWizardType wizardType;
    /**
     * Keyed by each CTSumFldInfo loaded in business-logic mode, holding the function shown for it
     * at load time. getAggregationInfo compares against it to leave an unchanged function
     * untouched on the info object.
     */
    private Map aggregationByInfo = new HashMap();

    /**
     * Builds only the panel shell from the layout resource chosen for the environment. Unlike the
     * four-argument constructor, it configures no tables, components or loaded structure.
     */
    public CrosstabDataPanel(Container owner, IWizardType wizardType) {
        super(owner, (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) ? JDesgResource.readComponent("CrosstabDataPanel") : JDesgResource.readComponent("CrosstabWebDataPanel"));
        this.owner = owner;
        this.wizardType = wizardType;
    }

    /**
     * The tables must be configured before initComponents places them in scroll panes. The data
     * set model must be set before loadCrosstabStructure, since addAggregationRow reads the
     * universe database through it and adds nothing while it is null. The owner is cast to
     * JDialog, so any other container type fails here with a ClassCastException.
     */
    public CrosstabDataPanel(Container owner, JetRptCTCrossTab crossTab, EDataSetModel dataSetModel, IWizardType wizardType) {
        super(owner, (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) ? JDesgResource.readComponent("CrosstabDataPanel") : JDesgResource.readComponent("CrosstabWebDataPanel"));

        this.owner = (JDialog) owner;
        this.crossTab = crossTab;
        this.wizardType = wizardType;

        initSumTable();
        initRowTable(table_row);
        initRowTable(table_col);

        initComponents();
        setDataSetModel(dataSetModel);
        loadCrosstabStructure();
    }

    /**
     * Points the data set model at the data set bound to the new crosstab, then appends that
     * crosstab's structure. Rows already in the tables are not cleared first.
     */
    public void setCrosstab(JetRptCTCrossTab crossTab) {
        this.crossTab = crossTab;
        dataSetModel.setRptDataSet(DesignerWrapAPI.getRptDataSetByRptObject(crossTab));
        loadCrosstabStructure();
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    /**
     * Reads the crosstab's current structure and appends one row per column header, row header and
     * summary field, in that order. Column headers go to table_col (isInRowTable false) and row
     * headers to table_row. The title text is copied only when both a title field and a title
     * object exist.
     */
    void loadCrosstabStructure() {
        CrosstableStructureState state = new CrosstableStructureState(crossTab);
        Vector vecCol = state.vecCol;
        for (int i = 0; i < vecCol.size(); i++) {
            addInfoRow((CTHdFldInfo) (vecCol.elementAt(i)), false);
        }
        Vector vecRow = state.vecRow;
        for (int i = 0; i < vecRow.size(); i++) {
            addInfoRow((CTHdFldInfo) (vecRow.elementAt(i)), true);
        }
        Vector vecSum = state.vecSum;
        for (int i = 0; i < vecSum.size(); i++) {
            addAggregationRow((CTSumFldInfo) (vecSum.elementAt(i)));
        }

        if (titleField != null && crossTab != null && crossTab.getTitleObject() != null) {
            titleField.setText(crossTab.getTitleObject().text.get());
        }
    }

    /**
     * Subclasses fill dataPanel here. initComponents calls it after the panel gets a BorderLayout
     * and before the buttons are looked up.
     */
    abstract void initDataPanel();

    /**
     * Field, aggregation, label and the button column "Adjust" are shown. The nine columns from
     * Type onwards are hidden: six hold special-aggregation parameters (Type, BreakBy, Refer,
     * Function, IsX, ReferIndex) and three hold bookkeeping (blName, indexInstName, oldInfo).
     * Field and Adjust cells cannot be edited.
     */
    protected void initSumTable() {
        table_sum.getTableHeader().setReorderingAllowed(false);
        table_sum.getTableHeader().setUI(new ActionsTableHeaderUI());
        table_sum.setUnEditableColumns(new int[]{0, 3});
        table_sum.getDefaultTableModel().setColumnIdentifiers(new String[]{DBFIELD, AGGREGATION, LABEL, "Adjust", "Type", "BreakBy", "Refer", "Function", "IsX", "ReferIndex", "blName", "indexInstName", "oldInfo"});

        TableColumnModel tcModel = table_sum.getColumnModel();
        tcModel.getColumn(tcModel.getColumnIndex(AGGREGATION)).setCellRenderer(new FunctionRender());
        tcModel.getColumn(tcModel.getColumnIndex(AGGREGATION)).setCellEditor(new FunctionEditor(new JComboBox()));

        tcModel.getColumn(tcModel.getColumnIndex("Adjust")).setHeaderRenderer(new TableHeaderRenderer(table_sum));

        tcModel.getColumn(tcModel.getColumnIndex(DBFIELD)).setCellRenderer(new FieldTableCellRenderer(true));
        tcModel.getColumn(tcModel.getColumnIndex(LABEL)).setCellEditor(new DefaultCellEditor(new JTextField()));
        // Hides columns from the last one down to index 4, so only the first four stay visible.
        // Going downwards keeps the lower indexes stable while columns leave the view.
        for (int i = tcModel.getColumnCount(); --i >= 4;) {
            table_sum.hideColumn(i);
        }

        table_sum.addMouseListener(tableMouseListener);
    }

    /**
     * Shared by the row and column tables. Field, label, color and sort are shown at width 85;
     * blName, Instname and oldInfo are hidden. The sort column's header becomes the panel of sort,
     * move and delete buttons.
     */
    protected void initRowTable(AutoAdjustTable table) {
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setUI(new ActionsTableHeaderUI());
        table.setUnEditableColumns(new int[]{0, 3});
        table.getDefaultTableModel().setColumnIdentifiers(new String[]{DBFIELD, LABEL, COLOR, SORT, "blName", "Instname", "oldInfo"});

        TableColumnModel tcModel = table.getColumnModel();
        tcModel.getColumn(tcModel.getColumnIndex(DBFIELD)).setCellRenderer(new FieldTableCellRenderer(false));
        tcModel.getColumn(tcModel.getColumnIndex(LABEL)).setCellEditor(new DefaultCellEditor(new JTextField()));
        tcModel.getColumn(tcModel.getColumnIndex(SORT)).setCellRenderer(new SortTableCellRenderer());

        tcModel.getColumn(tcModel.getColumnIndex(SORT)).setHeaderRenderer(new TableHeaderRenderer(table));

        // The color editor opens only on a double click, so a single click just selects the row.
        DefaultCellEditor colorEditor = new ColorChooserEditor(owner, new ColorComboBox());
        colorEditor.setClickCountToStart(2);
        tcModel.getColumn(tcModel.getColumnIndex(COLOR)).setCellEditor(colorEditor);
        tcModel.getColumn(tcModel.getColumnIndex(COLOR)).setCellRenderer(new ColorChooserRenderer());

        for (int i = tcModel.getColumnCount(); --i >= 0;) {
            if (i <= 3) {
                tcModel.getColumn(i).setPreferredWidth(85);
            } else {
                table.hideColumn(i);
            }
        }

        table.addMouseListener(tableMouseListener);
    }

    /**
     * Appends a row for the node last chosen in the tree. The row gets its mapping name with the
     * matched flag true, an empty label, a transparent color and sort value 0, which
     * SortTableCellRenderer shows as ascending. The new row is selected so the header actions
     * apply to it.
     */
    public void addColumnRowData(AutoAdjustTable table) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.addRow(new Vector());
        int rowCount = table.getRowCount() - 1;
        TableColumnModel tcModel = table.getColumnModel();

        // The field cell always holds a three-element array. It contains an icon marker (FIELD or
        // FIELD_ERROR), the mapping name, and a Boolean that FieldTableCellRenderer uses to pick
        // matched or unmatched icons.
        table.setValueAt(new Object[]{FIELD, mappingName, new Boolean(true)}, rowCount, tcModel.getColumnIndex(DBFIELD));
        table.setValueAt("", rowCount, tcModel.getColumnIndex(LABEL));
        table.setValueAt(new ColorItem(new Object[]{null, "Transparent"}), rowCount, tcModel.getColumnIndex(COLOR));
        table.setValueAt(new Integer(0), rowCount, tcModel.getColumnIndex(SORT));

        table.setValueAt(nodeBlName, rowCount, tcModel.getColumnIndex("blName"));
        table.setSelectedRow(rowCount);
        addSelection(mappingName, -1);
    }

    /**
     * Rebinds each selected row to the current node, from the last selection to the first. Code
     * 103 makes checkSpecialAgg treat the replaced row like a deleted one. Special aggregations
     * that broke by or referred to that position are removed, and later positions shift down.
     */
    public void replaceRowAction() {
        int[] selectedRows = table_row.getSelectedRows();
        for (int i = selectedRows.length; --i >= 0;) {
            if (isBLModel()) {
                table_row.setValueAt(nodeBlName, selectedRows[i], table_row.getColumnModel().getColumnIndex("blName"));
            }
            table_row.setValueAt(new Object[]{FIELD, mappingName, new Boolean(true)}, selectedRows[i], table_row.getColumnModel().getColumnIndex(DBFIELD));
            checkSpecialAgg(reversed ? COLUMN : ROW, selectedRows[i], 103);
            addSelection(mappingName, selectedRows[i]);
        }
        updataReplaceBtn();
    }

    /**
     * Every header action starts disabled. The header renderer, the table hooks and each action's
     * own follow-up setEnabled decide when it becomes usable.
     */
    abstract class CommonAction extends AbstractAction {

        public CommonAction(String text, Icon icon) {
            super(text, icon);
            setEnabled(false);
        }
    }

    /**
     * Rows are removed from the highest selected index down, so each stored index still names the
     * intended row. After each removal, checkSpecialAgg with code 103 drops or renumbers special
     * aggregations tied to that position. Example: deleting rows 1 and 3 removes row 3 first, then
     * row 1. Afterwards the first removed index is selected again, so the row that moved into it
     * gets focus.
     */
    Action deleteRowAction = new CommonAction("", ICON_DELETE) {
        @Override
        public void actionPerformed(ActionEvent event) {
            stopTableEditing();
            int[] selection = table_row.getSelectedRows();
            for (int i = selection.length; --i >= 0;) {
                ((DefaultTableModel) table_row.getModel()).removeRow(selection[i]);
                checkSpecialAgg(reversed ? COLUMN : ROW, selection[i], 103);
            }

            // Recorded selections are forgotten only when both header tables are empty.
            if (table_row.getRowCount() == 0 && table_col.getRowCount() == 0) {
                clearSelection();
            }
            if (selection.length > 0) {
                table_row.setSelectedRow(selection[0]);
            }
            setEnabled(table_row.canSelectedRowDelete());
            updataReplaceBtn();
        }
    };
    /**
     * Renumbering runs only when the move happened, passing the row's new index with code 101. The
     * button then stays enabled only while a further move up is possible.
     */
    Action moveUpRowAction = new CommonAction("", ICON_UP) {
        @Override
        public void actionPerformed(ActionEvent event) {
            if (table_row.moveSelectedRow(true)) {
                checkSpecialAgg(reversed ? COLUMN : ROW, table_row.getSelectedRow(), 101);
                setEnabled(table_row.canSelectedRowUp());
            }
        }
    };
    Action moveDownRowAction = new CommonAction("", ICON_DOWN) {
        @Override
        public void actionPerformed(ActionEvent event) {
            if (table_row.moveSelectedRow(false)) {
                checkSpecialAgg(reversed ? COLUMN : ROW, table_row.getSelectedRow(), 102);
                setEnabled(table_row.canSelectedRowDown());
            }
        }
    };

    /**
     * Mirror of replaceRowAction for the column table; its axis code is COLUMN unless reversed is
     * set.
     */
    public void replaceColumnAction() {
        int[] selectedRows = table_col.getSelectedRows();
        for (int i = selectedRows.length; --i >= 0;) {
            if (isBLModel()) {
                table_col.setValueAt(nodeBlName, selectedRows[i], table_col.getColumnModel().getColumnIndex("blName"));
            }
            table_col.setValueAt(new Object[]{FIELD, mappingName, new Boolean(true)}, selectedRows[i], table_col.getColumnModel().getColumnIndex(DBFIELD));
            checkSpecialAgg(reversed ? ROW : COLUMN, selectedRows[i], 103);
            addSelection(mappingName, selectedRows[i]);
        }
        updataReplaceBtn();
    }

    Action deleteColumnAction = new CommonAction("", ICON_DELETE) {
        @Override
        public void actionPerformed(ActionEvent event) {
            stopTableEditing();
            int[] selection = table_col.getSelectedRows();
            for (int i = selection.length; --i >= 0;) {
                ((DefaultTableModel) table_col.getModel()).removeRow(selection[i]);
                checkSpecialAgg(reversed ? ROW : COLUMN, selection[i], 103);
            }

            if (table_row.getRowCount() == 0 && table_col.getRowCount() == 0) {
                clearSelection();
            }
            if (selection.length > 0) {
                table_col.setSelectedRow(selection[0]);
            }
            setEnabled(table_col.canSelectedRowDelete());
            updataReplaceBtn();
        }
    };
    /**
     * Moves the selected column header up one place and reports its new index with code 101, so
     * special aggregations keyed to column positions follow the move.
     */
    Action moveUpColumnAction = new CommonAction("", ICON_UP) {
        @Override
        public void actionPerformed(ActionEvent event) {
            table_col.moveSelectedRow(true);
            checkSpecialAgg(reversed ? ROW : COLUMN, table_col.getSelectedRow(), 101);
            setEnabled(table_col.canSelectedRowUp());
        }
    };
    Action moveDownColumnAction = new CommonAction("", ICON_DOWN) {
        @Override
        public void actionPerformed(ActionEvent event) {
            table_col.moveSelectedRow(false);
            checkSpecialAgg(reversed ? ROW : COLUMN, table_col.getSelectedRow(), 102);
            setEnabled(table_col.canSelectedRowDown());
        }
    };

    /**
     * A null ReferIndex marks a base aggregation row; special rows hold the index of the base row
     * they derive from. Deleting a base row also deletes every special row pointing to it.
     * Deleting a special row removes only that row. Remaining ReferIndex values then drop by the
     * number of deleted rows below them. Example: rows A(0), special→0 (1), B(2), special→2 (3).
     * Deleting row 0 marks rows 0 and 1, and row 3's value 2 drops by 2 to 0. After removal that
     * row sits at index 1, pointing at B, now at 0.
     */
    Action deleteSumAction = new CommonAction("", ICON_DELETE) {
        @Override
        public void actionPerformed(ActionEvent event) {
            stopTableEditing();
            int selection = table_sum.getSelectedRow();
            Vector needDels = new Vector();
            int referIndex = table_sum.getColumnModel().getColumnIndex("ReferIndex");
            if (model_sum.getValueAt(selection, referIndex) == null) {
                for (int i = 0; i < table_sum.getRowCount(); i++) {
                    if (i == selection) {
                        needDels.add(new Integer(i));
                    } else {
                        Object obj = model_sum.getValueAt(i, referIndex);
                        if (obj != null && ((Integer) obj).intValue() == selection) {
                            needDels.add(new Integer(i));
                        }
                    }
                }
            } else {
                needDels.add(new Integer(selection));
            }
            for (int i = table_sum.getRowCount(); --i >= 0;) {
                Object obj = model_sum.getValueAt(i, referIndex);
                if (obj != null) {
                    int referValue = ((Integer) obj).intValue();
                    if (referValue != selection) {
                        int reduceCount = 0;
                        for (int j = 0; j < needDels.size(); j++) {
                            if (((Integer) needDels.get(j)).intValue() < referValue) {
                                reduceCount++;
                            }
                        }
                        model_sum.setValueAt(new Integer(referValue - reduceCount), i, referIndex);
                    }
                }
            }
            // needDels holds ascending indexes, so removing from its end keeps the smaller indexes
            // valid.
            for (int i = needDels.size(); --i >= 0;) {
                model_sum.removeRow(((Integer) needDels.get(i)).intValue());
            }
            // Clamps the selection to the new last row when the deleted rows were at the end; an
            // emptied table gives -1.
            if (selection + 1 >= table_sum.getRowCount()) {
                selection = table_sum.getRowCount() - 1;
            }
            if (table_sum.getRowCount() == 0 && table_col.getRowCount() == 0 && table_row.getRowCount() == 0) {
                clearSelection();
            }
            table_sum.setSelectedRow(selection);
            updataReplaceBtn();
            if (btnSpecialAgg != null) {
                btnSpecialAgg.setEnabled(table_sum.getSelectedRow() > -1);
            }
        }
    };
    /**
     * After the move, selection is the moved row's new index and selection+1 its old one.
     * ReferIndex values equal to either are swapped, so special rows keep pointing at the same
     * base rows. Example: moving row 2 up to 1 turns references to 1 into 2 and references to 2
     * into 1.
     */
    Action moveUpSumAction = new CommonAction("", ICON_UP) {
        @Override
        public void actionPerformed(ActionEvent event) {
            if (table_sum.moveSelectedRow(true)) {
                int selection = table_sum.getSelectedRow();
                int referIndex = table_sum.getColumnModel().getColumnIndex("ReferIndex");
                for (int i = table_sum.getRowCount(); --i >= 0;) {
                    Object obj = model_sum.getValueAt(i, referIndex);
                    if (obj != null) {
                        int referValue = ((Integer) obj).intValue();
                        if (referValue == selection) {
                            model_sum.setValueAt(new Integer(selection + 1), i, referIndex);
                        } else if ((selection + 1) == referValue) {
                            model_sum.setValueAt(new Integer(referValue - 1), i, referIndex);
                        }
                    }
                }
            }
        }
    };
    /**
     * Mirror of the move-up case: selection is the new index and selection-1 the old one, and
     * references to the two are swapped. Example: moving row 1 down to 2 turns references to 2
     * into 1 and references to 1 into 2.
     */
    Action moveDownSumAction = new CommonAction("", ICON_DOWN) {
        @Override
        public void actionPerformed(ActionEvent event) {
            if (table_sum.moveSelectedRow(false)) {
                int selection = table_sum.getSelectedRow();
                int referIndex = table_sum.getColumnModel().getColumnIndex("ReferIndex");
                for (int i = table_sum.getRowCount(); --i >= 0;) {
                    Object obj = model_sum.getValueAt(i, referIndex);
                    if (obj != null) {
                        int referValue = ((Integer) obj).intValue();
                        if (referValue == selection) {
                            model_sum.setValueAt(new Integer(selection - 1), i, referIndex);
                        } else if ((selection - 1) == referValue) {
                            model_sum.setValueAt(new Integer(referValue + 1), i, referIndex);
                        }
                    }
                }
            }
        }
    };

    /**
     * Both sort actions cycle the sort value of the selected row of their own table through
     * setColumnRowSort.
     */
    Action sortColumnAction = new CommonAction("", ImageComboBox.imgAscend) {
        @Override
        public void actionPerformed(ActionEvent event) {
            setColumnRowSort(table_col);
        }
    };

    Action sortRowAction = new CommonAction("", ImageComboBox.imgAscend) {
        @Override
        public void actionPerformed(ActionEvent event) {
            setColumnRowSort(table_row);
        }
    };

    /**
     * Flags derived from the selected tree node's data type in valueChanged. They decide which add
     * buttons are enabled and whether new aggregation cells get one fixed, read-only function.
     */
    private boolean isCopyType;
    private boolean isAggBlocked;
    private boolean isDarkType;
    private boolean isSpecialType;
    private boolean isReadOnlyType;
    /**
     * False while setInfos replays stored infos, so validateInfos adds a row per kept info. True
     * afterwards, so a failed check removes the matching table row instead.
     */
    private boolean validating;
    private Vector columnInfos;
    private Vector rowInfos;
    private Vector aggInfos;

    /**
     * Cycles the sort value 3 → 0 → 1 → 3, and any value other than 0 or 3 also goes to 3.
     * SortTableCellRenderer shows 3 without an icon, 0 as ascending and others as descending.
     * Repeated clicks therefore go unsorted, ascending, descending. Nothing happens when no row is
     * selected.
     */
    protected void setColumnRowSort(JTable table) {
        int selection = table.getSelectedRow();
        if (selection == -1) {
            return;
        }
        int sortColumIndex = table.getColumnModel().getColumnIndex(SORT);
        int sortValue = ((Integer) table.getValueAt(selection, sortColumIndex)).intValue();

        if (sortValue == 3) {
            table.setValueAt(new Integer(0), selection, sortColumIndex);
        } else if (sortValue == 0) {
            table.setValueAt(new Integer(1), selection, sortColumIndex);
        } else {
            table.setValueAt(new Integer(3), selection, sortColumIndex);
        }
    }

    // -10000 stands for an unknown SQL type
    private int getAggregationSqlType() {
        // Resource entities get their SQL type from the catalog, and business-logic nodes from the
        // data set model's business logic. Any other node model keeps -10000.
        if (selectedNode == null) {
            return -10000;
        }
        Object nodeModel = selectedNode.getModel();
        int sqlType = -10000;
        if (nodeModel instanceof JetUResourceEntity) {
            sqlType = CatalogTools.getSQLTypeOfResourceEntity((JetUResourceEntity) nodeModel);
        } else if (nodeModel instanceof BLNode) {
            sqlType = BusinessLogicTools.getBVBLElementSQLType(((BLNode) nodeModel).getBLQualifyName(), dataSetModel.getBusinessLogic(), wizardType.getBasedModel());
        }
        return sqlType;
    }

    /**
     * Processes selected aggregation rows from last to first. Each gets an aggregation cell
     * rebuilt for the current node's SQL type and its field and business-logic name rebound. Rows
     * are scanned from the bottom, so a removal never shifts a row still to be visited.
     */
    public void replaceSumAction() {
        if (selectedNode == null) {
            return;
        }
        int cellType = 0;
        int[] selectedRows = table_sum.getSelectedRows();
        int expectType = getAggregationSqlType();
        Vector values = null;
        for (int i = selectedRows.length; --i >= 0;) {
            int selectedRow = selectedRows[i];
            if (selectedRow >= 0) {
                for (int j = table_sum.getRowCount(); --j >= 0;) {
                    if (selectedRow == j) {
                        TableCell valueCell = (TableCell) table_sum.getValueAt(selectedRow, table_sum.getColumnModel().getColumnIndex(AGGREGATION));

                        values = new Vector();
                        // Copy-type nodes get the single fixed function. Otherwise each function
                        // is offered only if SumaryFuncs.justify accepts it for the SQL type, in
                        // the order Count, DistinctCount, Sum, Average, Maximum, Minimum, then the
                        // four deviation and variance functions.
                        if (isCopyType) {
                            values.addElement(fixedAggregation);
                        } else {

                            if (SumaryFuncs.justify("COUNT".toUpperCase(), expectType)) {
                                values.addElement("Count");
                                values.addElement("DistinctCount");
                            }
                            if (SumaryFuncs.justify("SUM".toUpperCase(), expectType)) {
                                values.addElement("Sum");
                            }

                            if (SumaryFuncs.justify("AVERAGE".toUpperCase(), expectType)) {
                                values.addElement("Average");
                            }
                            if (SumaryFuncs.justify("MAXIMUM".toUpperCase(), expectType)) {
                                values.addElement("Maximum");
                            }
                            if (SumaryFuncs.justify("MINIMUM".toUpperCase(), expectType)) {
                                values.addElement("Minimum");
                            }

                            if (SumaryFuncs.justify("POPULATIONSTDDEV".toUpperCase(), expectType)) {
                                values.addElement("PopulationStdDev");
                            }
                            if (SumaryFuncs.justify("POPULATIONVARIANCE".toUpperCase(), expectType)) {
                                values.addElement("PopulationVariance");
                            }

                            if (SumaryFuncs.justify("STDDEV".toUpperCase(), expectType)) {
                                values.addElement("StdDev");
                            }

                            if (SumaryFuncs.justify("VARIANCE".toUpperCase(), expectType)) {
                                values.addElement("Variance");
                            }
                        }

                        // The new cell starts on the first allowed function and is read-only for
                        // copy and read-only nodes.
                        TableCell tableCell = new TableCell(values.elementAt(0).toString(), expectType);
                        tableCell.setValues(values);
                        tableCell.readOnly = isCopyType || isReadOnlyType;

                        if (valueCell.getType() != expectType) {
                            valueCell.setType(expectType);
                            valueCell.setValues(values);

                            if (!values.contains(valueCell.getValue())) {
                                valueCell.setValue(values.get(0).toString());
                            }
                        }

                        table_sum.setValueAt(tableCell, selectedRow, table_sum.getColumnModel().getColumnIndex(AGGREGATION));
                        // In business-logic mode the blName cell is rebound, so the renderer and
                        // the info collectors resolve the new node rather than the old one.
                        if (isBLModel()) {
                            table_sum.setValueAt(nodeBlName, selectedRow, table_sum.getColumnModel().getColumnIndex("blName"));
                        }
                        table_sum.setValueAt(new Object[]{FIELD, mappingName, new Boolean(true)}, selectedRow, table_sum.getColumnModel().getColumnIndex(DBFIELD));
                        addSelection(mappingName, selectedRow);
                        continue;
                    } else if (model_sum.getValueAt(j, table_sum.getColumnModel().getColumnIndex("ReferIndex")) != null) {
                        int referValue = ((Integer) model_sum.getValueAt(j, table_sum.getColumnModel().getColumnIndex("ReferIndex"))).intValue();
                        if (referValue == selectedRow) {
                            model_sum.removeRow(j);
                        } else if (referValue > selectedRow) {
                            if (isBLModel()) {
                                model_sum.setValueAt(nodeBlName, j, table_sum.getColumnModel().getColumnIndex("blName"));
                            }
                            model_sum.setValueAt(new Integer(referValue - 1), j, table_sum.getColumnModel().getColumnIndex("ReferIndex"));
                        }
                    }
                }
            }

            if (selectedRow + 1 >= table_sum.getRowCount()) {
                selectedRow = table_sum.getRowCount() - 1;
            }
        }
        updataReplaceBtn();
    }

    /**
     * Used as the header cell of the sum table's Adjust column and of each header table's sort
     * column, one panel per table. The sum table gets move up, move down and delete; the row and
     * column tables also get a sort button in front. The same actions are handed to the table
     * through setUpAction, setDownAction and setDeleteAction. The sort action is enabled here.
     */
    class TableHeaderRenderer extends JPanel implements TableCellRenderer {

        private static final long serialVersionUID = -1689535264047824589L;

        public TableHeaderRenderer(AutoAdjustTable table) {
            if (table == table_sum) {
                setLayout(new GridLayout(1, 3));
                JButton moveUpSelection = new JButton(moveUpSumAction);
                moveUpSelection.setToolTipText(JDesgResource.getMessage("MOVEUP"));
                add(moveUpSelection);

                JButton moveDownSelection = new JButton(moveDownSumAction);
                moveDownSelection.setToolTipText(JDesgResource.getMessage("MOVEDOWN"));
                add(moveDownSelection);

                JButton deleteSelection = new JButton(deleteSumAction);
                deleteSelection.setToolTipText(JDesgResource.getMessage("REMOVE"));
                add(deleteSelection);

                table.setUpAction(moveUpSumAction);
                table.setDownAction(moveDownSumAction);
                table.setDeleteAction(deleteSumAction);
            } else {
                setLayout(new GridLayout(1, 4));

                if (table == table_row) {
                    JButton sort = new JButton(sortRowAction);
                    sort.setToolTipText(JDesgResource.getMessage("Sort"));
                    add(sort);

                    JButton moveUpSelection = new JButton(moveUpRowAction);
                    moveUpSelection.setToolTipText(JDesgResource.getMessage("MOVEUP"));
                    add(moveUpSelection);

                    JButton moveDownSelection = new JButton(moveDownRowAction);
                    moveDownSelection.setToolTipText(JDesgResource.getMessage("MOVEDOWN"));
                    add(moveDownSelection);

                    JButton deleteSelection = new JButton(deleteRowAction);
                    deleteSelection.setToolTipText(JDesgResource.getMessage("REMOVE"));
                    add(deleteSelection);

                    table.setUpAction(moveUpRowAction);
                    table.setDownAction(moveDownRowAction);
                    table.setDeleteAction(deleteRowAction);

                    sortRowAction.setEnabled(true);
                } else {
                    JButton sort = new JButton(sortColumnAction);
                    sort.setToolTipText(JDesgResource.getMessage("Sort"));
                    add(sort);

                    JButton moveUpSelection = new JButton(moveUpColumnAction);
                    moveUpSelection.setToolTipText(JDesgResource.getMessage("MOVEUP"));
                    add(moveUpSelection);

                    JButton moveDownSelection = new JButton(moveDownColumnAction);
                    moveDownSelection.setToolTipText(JDesgResource.getMessage("MOVEDOWN"));
                    add(moveDownSelection);

                    JButton deleteSelection = new JButton(deleteColumnAction);
                    deleteSelection.setToolTipText(JDesgResource.getMessage("REMOVE"));
                    add(deleteSelection);

                    table.setUpAction(moveUpColumnAction);
                    table.setDownAction(moveDownColumnAction);
                    table.setDeleteAction(deleteColumnAction);

                    sortColumnAction.setEnabled(true);
                }
            }
            LookAndFeel.installBorder(this, "TableHeader.cellBorder");
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return this;
        }

        @Override
        public boolean contains(int x, int y) {
            return true;
        }

        @Override
        public String getToolTipText(MouseEvent e) {
            // Finds the button under the pointer so each header button shows its own tooltip. An
            // empty string is returned when no component is found.
            Component component = SwingUtilities.getDeepestComponentAt(e.getComponent(), e.getX(), e.getY());
            return component == null ? "" : ((JComponent) component).getToolTipText();
        }
    }

    /**
     * Returns the trimmed title, or null when there is no title field or it holds only whitespace.
     */
    private String getTitleText() {
        return (titleField == null || titleField.getText() == null || titleField.getText().trim().length() == 0) ? null : titleField.getText().trim();
    }

    /**
     * Looks up the named components of the layout the constructor loaded. Every add and replace
     * button starts disabled, and each replace button hidden. The special aggregation button may
     * be absent from the layout, so it is null-checked here and wherever it is used.
     */
    void initComponents() {
        titleField = (JTextField) UiComponentLocator.getElement("titleTField");

        dataPanel = (JPanel) UiComponentLocator.getElement("dataSPane");
        dataPanel.setLayout(new BorderLayout());
        initDataPanel();

        btnAdd_row = (JButton) UiComponentLocator.getElement("btnadd_row");
        btnAdd_row.addActionListener(this);
        btnAdd_row.setEnabled(false);
        btnAdd_row.setToolTipText(JDesgResource.getMessage("ADD"));
        btnReplace_row = (JButton) UiComponentLocator.getElement("btnreplace_row");
        btnReplace_row.addActionListener(this);
        btnReplace_row.setEnabled(false);
        btnReplace_row.setVisible(false);
        btnReplace_row.setToolTipText(JDesgResource.getMessage("REPLACE"));

        btnAdd_col = (JButton) UiComponentLocator.getElement("btnadd_col");
        btnAdd_col.addActionListener(this);
        btnAdd_col.setEnabled(false);
        btnAdd_col.setToolTipText(JDesgResource.getMessage("ADD"));
        btnReplace_col = (JButton) UiComponentLocator.getElement("btnreplace_col");
        btnReplace_col.addActionListener(this);
        btnReplace_col.setEnabled(false);
        btnReplace_col.setVisible(false);
        btnReplace_col.setToolTipText(JDesgResource.getMessage("REPLACE"));

        btnAdd_sum = (JButton) UiComponentLocator.getElement("btnadd_agg");
        btnAdd_sum.addActionListener(this);
        btnAdd_sum.setEnabled(false);
        btnAdd_sum.setToolTipText(JDesgResource.getMessage("ADD"));
        btnReplace_sum = (JButton) UiComponentLocator.getElement("btnreplace_agg");
        btnReplace_sum.addActionListener(this);
        btnReplace_sum.setEnabled(false);
        btnReplace_sum.setVisible(false);
        btnReplace_sum.setToolTipText(JDesgResource.getMessage("REPLACE"));

        btnSpecialAgg = (JButton) UiComponentLocator.getElement("crossSBtn");
        if (btnSpecialAgg != null) {
            btnSpecialAgg.setEnabled(false);
            btnSpecialAgg.addActionListener(this);
        }

        columnScrollPane = (JScrollPane) UiComponentLocator.getElement("columnPanel");
        columnScrollPane.setViewportView(table_col);

        rowScrollPane = (JScrollPane) UiComponentLocator.getElement("rowPanel");
        rowScrollPane.setViewportView(table_row);

        aggScrollPane = (JScrollPane) UiComponentLocator.getElement("aggPanel");
        aggScrollPane.setViewportView(table_sum);

        initColorNames();
    }

    /**
     * Pending cell edits are committed first, so the add, replace and special-aggregation code
     * sees current cell values. The column buttons sit in their own if chain, and a column event
     * then falls through the second chain without matching any of its buttons.
     */
    public void actionPerformed(ActionEvent e) {
        Object eventSource = e.getSource();
        stopTableEditing();
        if (eventSource == btnAdd_col) {
            addColumnRowData(table_col);
        } else if (eventSource == btnReplace_col) {
            replaceColumnAction();
        }

        if (eventSource == btnAdd_row) {
            addColumnRowData(table_row);
        } else if (eventSource == btnReplace_row) {
            replaceRowAction();
        } else if (eventSource.equals(btnAdd_sum)) {
            addSumData(); // add the symmary row
        } else if (eventSource.equals(btnReplace_sum)) {
            replaceSumAction();
        } else if (eventSource.equals(btnSpecialAgg)) {
            openSpecialAggregationDialog();
        }
    }

    /**
     * Commits any in-progress edit in each of the three tables through that table's active editor.
     */
    private void stopTableEditing() {
        if (table_row.isEditing()) {
            table_row.getCellEditor().stopCellEditing();
        }
        if (table_col.isEditing()) {
            table_col.getCellEditor().stopCellEditing();
        }
        if (table_sum.isEditing()) {
            table_sum.getCellEditor().stopCellEditing();
        }
    }

    /**
     * If the selected row is already special (its Type cell is set), its hidden parameters are
     * rebuilt into a CTSpecialFldInfo to prefill the dialog. In that case the base row index comes
     * from ReferIndex; otherwise the selected row itself is the base. While reversed is false, the
     * dialog's column fields come from table_row and its row fields from table_col.
     */
    private void openSpecialAggregationDialog() {
        //check if modify one special aggregation
        CTSpecialFldInfo specialFldInfo = null;
        int modifiedRowIndex = 0;
        int selectedRow = table_sum.getSelectedRow();
        if (selectedRow == -1) {
            return;
        }
        TableColumnModel tcModel = table_sum.getColumnModel();
        if (model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("Type")) != null) {
            specialFldInfo = new CTSpecialFldInfo((String) ((Object[]) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex(DBFIELD)))[1], ((TableCell) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex(AGGREGATION))).getValue(), (String) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex(LABEL)), ((Integer) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("Type"))).intValue(), ((Integer) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("BreakBy"))).intValue(), ((Integer) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("Refer"))).intValue(), ((Integer) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("Function"))).intValue(), model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("IsX")).equals("True"), ((Integer) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("ReferIndex"))).intValue());
            modifiedRowIndex = ((Integer) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("ReferIndex"))).intValue();
        } else {
            modifiedRowIndex = selectedRow;
        }

        Object columnFieldData = null;
        Object rowFieldData = null;
        Vector columnFields;
        Vector rowFields;
        if (reversed) {
            columnFields = getFieldErrorRows(table_col);
            rowFields = getFieldErrorRows(table_row);
        } else {
            columnFields = getFieldErrorRows(table_row);
            rowFields = getFieldErrorRows(table_col);
        }
        SpecialAggregationDialog specialAggregationDialog = new SpecialAggregationDialog(owner, specialFldInfo, columnFields, rowFields, modifiedRowIndex);
        specialAggregationDialog.show();

        // On OK, the new row is filled at the end of the model, then its data vector is taken out
        // and reinserted. It replaces the selected row when that row was special, and otherwise
        // goes right after the base row. Its function cell offers only the three special
        // functions, and its SQL type is copied from the selected row's cell.
        if (specialAggregationDialog.isOK()) {
            model_sum.addRow(new Vector());
            int tmpIndex = model_sum.getRowCount() - 1;
            int sqlType = ((TableCell) model_sum.getValueAt(selectedRow, tcModel.getColumnIndex(AGGREGATION))).getType();
            TableCell tableCell = new TableCell(specialAggregationDialog.getFunctionName(specialAggregationDialog.getFunction()), sqlType);
            tableCell.setValues(getFunctionNames(COMFUNCTION));

            model_sum.setValueAt(tableCell, tmpIndex, tcModel.getColumnIndex(AGGREGATION));
            model_sum.setValueAt(model_sum.getValueAt(selectedRow, tcModel.getColumnIndex(DBFIELD)), tmpIndex, tcModel.getColumnIndex(DBFIELD));
            model_sum.setValueAt(model_sum.getValueAt(selectedRow, tcModel.getColumnIndex(LABEL)), tmpIndex, tcModel.getColumnIndex(LABEL));

            model_sum.setValueAt(new Integer(specialAggregationDialog.getType()), tmpIndex, tcModel.getColumnIndex("Type"));
            model_sum.setValueAt(new Integer(specialAggregationDialog.getBreakBy()), tmpIndex, tcModel.getColumnIndex("BreakBy"));
            model_sum.setValueAt(new Integer(specialAggregationDialog.getRefer()), tmpIndex, tcModel.getColumnIndex("Refer"));
            model_sum.setValueAt(new Integer(specialAggregationDialog.getFunction()), tmpIndex, tcModel.getColumnIndex("Function"));
            model_sum.setValueAt(specialAggregationDialog.getIsX() ? "True" : "False", tmpIndex, tcModel.getColumnIndex("IsX"));
            model_sum.setValueAt(new Integer(specialAggregationDialog.getReferIndex()), tmpIndex, tcModel.getColumnIndex("ReferIndex"));

            // getDataVector gives the model's own row vectors, so v is the filled row itself,
            // ready to be reinserted.
            Vector v = model_sum.getDataVector().get(tmpIndex);
            model_sum.removeRow(tmpIndex);
            // Once the temporary last row is gone, the selected row still holds its original
            // values, so this test still tells whether it was special.
            if (model_sum.getValueAt(selectedRow, tcModel.getColumnIndex("Type")) != null) {
                model_sum.removeRow(selectedRow);
                model_sum.insertRow(selectedRow, v);
            } else {
                model_sum.insertRow(selectedRow + 1, v);
            }
        }
        table_sum.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Returns null for an empty table. Otherwise it returns one vector per row with the sort
     * value, the background color and the field mapping name, in that order.
     */
    private Vector getFieldErrorRows(JTable table) {
        Vector fieldData = null;
        if (((DefaultTableModel) table.getModel()).getRowCount() > 0) {
            fieldData = new Vector();
            for (int i = 0; i < ((DefaultTableModel) table.getModel()).getRowCount(); i++) {
                Vector vector = new Vector();
                vector.add((Integer) ((DefaultTableModel) table.getModel()).getValueAt(i, table.getColumnModel().getColumnIndex(SORT)));
                vector.add(((ColorItem) ((DefaultTableModel) table.getModel()).getValueAt(i, table.getColumnModel().getColumnIndex(COLOR))).getColor());
                vector.add((String) ((Object[]) ((DefaultTableModel) table.getModel()).getValueAt(i, table.getColumnModel().getColumnIndex(DBFIELD)))[1]);
                fieldData.add(vector);
            }
        }
        return fieldData;
    }

    /**
     * The assert fires only with assertions enabled; without them a missing model surfaces as a
     * NullPointerException on the next line.
     */
    protected JetUDatabase getUDatabase() {
        assert dataSetModel != null : "You should specify data set model first";

        return dataSetModel.getUDatabase();
    }

    /**
     * Adds one aggregation row for the selected node, with an empty label. A known SQL type
     * filters the functions through SumaryFuncs.justify; -10000 offers all ten and gives the cell
     * type 0. Copy and read-only nodes get only fixedAggregation in a read-only cell. The new row
     * is selected and the special aggregation button enabled.
     */
    protected void addSumData() {
        addSelection(mappingName, -1);

        String fieldName = mappingName;

        Vector values = new Vector();
        int sqlType = getAggregationSqlType();
        TableCell tableCell = null;

        if (sqlType > -10000) {
            if (isCopyType || isReadOnlyType) {
                values.addElement(fixedAggregation);
            } else {
                if (SumaryFuncs.justify("COUNT".toUpperCase(), sqlType)) {
                    values.addElement("Count");
                    values.addElement("DistinctCount");
                }
                if (SumaryFuncs.justify("SUM".toUpperCase(), sqlType)) {
                    values.addElement("Sum");
                }

                if (SumaryFuncs.justify("AVERAGE".toUpperCase(), sqlType)) {
                    values.addElement("Average");
                }
                if (SumaryFuncs.justify("MAXIMUM".toUpperCase(), sqlType)) {
                    values.addElement("Maximum");
                }
                if (SumaryFuncs.justify("MINIMUM".toUpperCase(), sqlType)) {
                    values.addElement("Minimum");
                }

                if (SumaryFuncs.justify("POPULATIONSTDDEV".toUpperCase(), sqlType)) {
                    values.addElement("PopulationStdDev");
                }
                if (SumaryFuncs.justify("POPULATIONVARIANCE".toUpperCase(), sqlType)) {
                    values.addElement("PopulationVariance");
                }

                if (SumaryFuncs.justify("STDDEV".toUpperCase(), sqlType)) {
                    values.addElement("StdDev");
                }

                if (SumaryFuncs.justify("VARIANCE".toUpperCase(), sqlType)) {
                    values.addElement("Variance");
                }
            }

            tableCell = new TableCell(values.elementAt(0).toString(), sqlType);
            tableCell.setValues(values);
            tableCell.readOnly = (isCopyType || isReadOnlyType);
        } else {
            // unknown type: offer every function
            if (isCopyType || isReadOnlyType) {
                values.addElement(fixedAggregation);
            } else {
                values.addElement("Count");
                values.addElement("DistinctCount");
                values.addElement("Sum");
                values.addElement("Average");
                values.addElement("Maximum");
                values.addElement("Minimum");
                values.addElement("PopulationStdDev");
                values.addElement("PopulationVariance");
                values.addElement("StdDev");
                values.addElement("Variance");
            }
            tableCell = new TableCell(values.elementAt(0).toString(), 0);
            tableCell.setValues(values);
            tableCell.readOnly = (isCopyType || isReadOnlyType);
        }

        model_sum.addRow(new Vector());
        int tmpIndex = model_sum.getRowCount() - 1;

        model_sum.setValueAt(tableCell, tmpIndex, table_sum.getColumnModel().getColumnIndex(AGGREGATION));
        model_sum.setValueAt(new Object[]{FIELD, fieldName, new Boolean(true)}, tmpIndex, table_sum.getColumnModel().getColumnIndex(DBFIELD));
        model_sum.setValueAt("", tmpIndex, table_sum.getColumnModel().getColumnIndex(LABEL));

        model_sum.setValueAt(nodeBlName, tmpIndex, table_sum.getColumnModel().getColumnIndex("blName"));
        table_sum.setSelectedRow(tmpIndex);
        if (btnSpecialAgg != null) {
            btnSpecialAgg.setEnabled(true);
        }
    }

    // actionCode: 101 row moved up, 102 row moved down, 103 row deleted or replaced, 104 axes exchanged
    public void checkSpecialAgg(int tableIndex, int refValue, int actionCode) {
        // Adjusts special aggregation rows (non-null Type) after a change at position refValue in
        // the header table with axis code tableIndex. For code 104, every special row swaps Type 1
        // and 2 and toggles IsX. Otherwise, rows whose Type equals tableIndex adjust BreakBy and
        // Refer, and Type 0 rows on the matching IsX axis adjust Refer. Rows to delete are only
        // marked during the scan and removed from the end afterwards, so ifNeedDel stays aligned
        // with the model.
        if (model_sum.getRowCount() > 0) {
            int sumTypeColumn = table_sum.getColumnModel().getColumnIndex("Type");
            int sumBreakByColumn = table_sum.getColumnModel().getColumnIndex("BreakBy");
            int sumReferColumn = table_sum.getColumnModel().getColumnIndex("Refer");
            int sumAxisColumn = table_sum.getColumnModel().getColumnIndex("IsX");
            int nodeInstNameColumn = table_sum.getColumnModel().getColumnIndex("indexInstName");
            int rCount = model_sum.getRowCount();
            boolean[] ifNeedDel = new boolean[rCount];
            for (int i = 0; i < rCount; i++) {
                ifNeedDel[i] = false;
                if (model_sum.getValueAt(i, sumTypeColumn) != null) {
                    if (actionCode == 104) {
                        int type = ((Integer) model_sum.getValueAt(i, sumTypeColumn)).intValue();
                        if (type != 0) {
                            model_sum.setValueAt(type == 1 ? new Integer(2) : new Integer(1), i, sumTypeColumn);
                        }
                        model_sum.setValueAt(model_sum.getValueAt(i, sumAxisColumn).equals("True") ? "False" : "True", i, sumAxisColumn);
                    } else {
                        if (tableIndex == ((Integer) model_sum.getValueAt(i, sumTypeColumn)).intValue()) {
                            int breakBy = ((Integer) model_sum.getValueAt(i, sumBreakByColumn)).intValue();
                            int refer = ((Integer) model_sum.getValueAt(i, sumReferColumn)).intValue();
                            // Here position refValue is neither the break-by nor the referred
                            // header. A deletion (103) shifts indexes above it down by one:
                            // refValue 1 with BreakBy 3 and Refer 2 gives 2 and 1. For 101 an
                            // index equal to refValue-1 becomes refValue, and for 102 an index
                            // equal to refValue+1 becomes refValue. This completes the swap done
                            // in the other branch.
                            if (refValue != breakBy && refValue != refer) {
                                switch (actionCode) {
                                    case 103:
                                        if (refValue < breakBy) {
                                            model_sum.setValueAt(new Integer(breakBy - 1), i, sumBreakByColumn);
                                        }
                                        if (refValue < refer) {
                                            model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                        }
                                        break;
                                    case 101:
                                        if (breakBy == refValue - 1) {
                                            model_sum.setValueAt(new Integer(breakBy + 1), i, sumBreakByColumn);
                                        }
                                        if (refer == refValue - 1) {
                                            model_sum.setValueAt(new Integer(refer + 1), i, sumReferColumn);
                                        }
                                        model_sum.setValueAt("", i, nodeInstNameColumn);
                                        break;
                                    case 102:
                                        if (breakBy == refValue + 1) {
                                            model_sum.setValueAt(new Integer(breakBy - 1), i, sumBreakByColumn);
                                        }
                                        if (refer == refValue + 1) {
                                            model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                        }
                                        model_sum.setValueAt("", i, nodeInstNameColumn);
                                        break;
                                }
                            } else {
                                // Here position refValue is the break-by or the referred header. A
                                // deletion marks the row for removal. A move swaps refValue with
                                // refValue-1 (101) or refValue+1 (102) in both fields. Example:
                                // 101 with refValue 2, BreakBy 2 and Refer 1 gives BreakBy 1 and
                                // Refer 2. Moves also clear indexInstName.
                                switch (actionCode) {
                                    case 103:
                                        ifNeedDel[i] = true;
                                        break;
                                    case 101:
                                        if (breakBy == refValue) {
                                            model_sum.setValueAt(new Integer(breakBy - 1), i, sumBreakByColumn);
                                        } else if (breakBy == refValue - 1) {
                                            model_sum.setValueAt(new Integer(breakBy + 1), i, sumBreakByColumn);
                                        }
                                        if (refer == refValue) {
                                            model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                        } else if (refer == refValue - 1) {
                                            model_sum.setValueAt(new Integer(refer + 1), i, sumReferColumn);
                                        }
                                        model_sum.setValueAt("", i, nodeInstNameColumn);
                                        break;
                                    case 102:
                                        if (breakBy == refValue) {
                                            model_sum.setValueAt(new Integer(breakBy + 1), i, sumBreakByColumn);
                                        } else if (breakBy == refValue + 1) {
                                            model_sum.setValueAt(new Integer(breakBy - 1), i, sumBreakByColumn);
                                        }
                                        if (refer == refValue) {
                                            model_sum.setValueAt(new Integer(refer + 1), i, sumReferColumn);
                                        } else if (refer == refValue + 1) {
                                            model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                        }
                                        model_sum.setValueAt("", i, nodeInstNameColumn);
                                        break;
                                }
                            }
                        } else if (((Integer) model_sum.getValueAt(i, sumTypeColumn)).intValue() == 0) {
                            int axis = model_sum.getValueAt(i, sumAxisColumn).equals("True") ? 1 : 2;
                            if (axis == tableIndex) {
                                int refer = ((Integer) model_sum.getValueAt(i, sumReferColumn)).intValue();
                                if (refValue == refer) {
                                    switch (actionCode) {
                                        case 103:
                                            ifNeedDel[i] = true;
                                            break;
                                        case 101:
                                            model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                            break;
                                        case 102:
                                            model_sum.setValueAt(new Integer(refer + 1), i, sumReferColumn);
                                            break;
                                    }
                                } else {
                                    switch (actionCode) {
                                        case 103:
                                            if (refValue < refer) {
                                                model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                            }
                                            break;
                                        case 101:
                                            if (refer == refValue - 1) {
                                                model_sum.setValueAt(new Integer(refer + 1), i, sumReferColumn);
                                            }
                                            break;
                                        case 102:
                                            if (refer == refValue + 1) {
                                                model_sum.setValueAt(new Integer(refer - 1), i, sumReferColumn);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // A typed special row whose BreakBy is no longer above its Refer is marked
                        // for deletion. Example: the move traced above leaves BreakBy 1 and Refer
                        // 2, so that row is removed.
                        if (((Integer) model_sum.getValueAt(i, sumTypeColumn)).intValue() != 0 && ((Integer) model_sum.getValueAt(i, sumBreakByColumn)).intValue() <= ((Integer) model_sum.getValueAt(i, sumReferColumn)).intValue()) {
                            ifNeedDel[i] = true;
                        }
                    }
                }
            }
            for (int i = rCount; --i >= 0;) {
                if (ifNeedDel[i]) {
                    model_sum.removeRow(i);
                }
            }
        }
    }

    /**
     * Appends the mapping name to selectedInfos, even when it is already there.
     */
    private void addSelection(Object objSelected, int selectedRow) {
        selectedInfos.add(objSelected);
    }

    private void clearSelection() {
        selectedInfos.clear();
    }

    /**
     * Tree selection callback. A null value disables all add buttons. Otherwise the node's data
     * type sets the five flags, and copy and read-only nodes take the mapping name of the measure
     * they refer to. Header add buttons need a resource-entity node that is none of copy, dark,
     * special or read-only. The aggregation add button only needs a resource entity that is not
     * aggregation-blocked. Replace buttons are refreshed afterwards to follow.
     */
    public void valueChanged(Object value) {
        if (value == null) {
            selectedNode = null;
            btnAdd_col.setEnabled(false);
            btnAdd_row.setEnabled(false);
            btnAdd_sum.setEnabled(false);
            updataReplaceBtn();
        } else {
            this.selectedNode = (ETreeNode) value;
            boolean isFromResourceMode = this.selectedNode.bIsResourceEntity;

            isCopyType = selectedNode.iDataType == 40;

            isAggBlocked = selectedNode.iDataType == 39;
            isDarkType = selectedNode.iDataType == 41;
            isSpecialType = selectedNode.iDataType == 81;
            isReadOnlyType = selectedNode.iDataType == 82;
            mappingName = selectedNode.getNodeMappingName();
            if (isCopyType || isReadOnlyType) {
                mappingName = ((MeasureInfo) selectedNode.getModel()).getRefMappingName();
                fixedAggregation = "";
            }
            this.nodeBlName = selectedNode.getNodeBLName();

            btnAdd_col.setEnabled(isFromResourceMode && !isCopyType && !isDarkType && !isSpecialType && !isReadOnlyType);
            btnAdd_row.setEnabled(isFromResourceMode && !isCopyType && !isDarkType && !isSpecialType && !isReadOnlyType);
            btnAdd_sum.setEnabled(isFromResourceMode && !isAggBlocked);
            updataReplaceBtn();
        }
    }

    /**
     * Both header getters delegate to collectInfos; with verified true, rows marked FIELD_ERROR
     * are left out.
     */
    protected Vector getRowInfo(boolean verified) {
        return collectInfos(true, verified);
    }

    protected Vector getColumnInfo(boolean verified) {
        return collectInfos(false, verified);
    }

    /**
     * Turns each aggregation row into a CTSumFldInfo, reusing the object stored in oldInfo for
     * loaded rows so their other settings carry over. Percentage, Permillage and Difference rows
     * become CTSpecialFldInfo with their hidden parameters; other rows stay plain summary infos.
     * Every info also gets its business-logic column name, summary properties and instance name. A
     * null name cell gives null, a null instance cell gives "".
     */
    protected Vector getAggregationInfo(boolean verified) {
        int rowCount = model_sum.getRowCount();
        Vector info = new Vector(rowCount);

        String aggFunc;
        String fieldName;
        String label;
        int type = 0;
        int breakBy = 0;
        int refer = 0;
        int funtion = 0;
        boolean isX = false;
        int referIndex = 0;

        CTSumFldInfo sumFldInfo = null;
        // The component data set is read once and handed to every applyProperties call in the
        // loop.
        JetRptDataSet rptDataSet = dataSetModel.getComponentRptDataSet(false);

        TableColumnModel tcModel = table_sum.getColumnModel();
        int aggCol = tcModel.getColumnIndex(AGGREGATION);
        int fieldCol = tcModel.getColumnIndex(DBFIELD);
        int labelCol = tcModel.getColumnIndex(LABEL);
        int typeCol = tcModel.getColumnIndex("Type");
        int breakByCol = tcModel.getColumnIndex("BreakBy");
        int referCol = tcModel.getColumnIndex("Refer");
        int funtionCol = tcModel.getColumnIndex("Function");
        int xCol = tcModel.getColumnIndex("IsX");
        int referIndexCol = tcModel.getColumnIndex("ReferIndex");
        int bLColumnCol = tcModel.getColumnIndex("blName");
        int nodeInstNameCol = tcModel.getColumnIndex("indexInstName");
        int oldInfoCol = tcModel.getColumnIndex("oldInfo");
        for (int i = 0; i < rowCount; i++) {
            // An error marker always sets hasError; with verified true the row is also skipped.
            if (((Object[]) model_sum.getValueAt(i, fieldCol))[0].equals(FIELD_ERROR)) {
                hasError = true;
                if (verified) {
                    continue;
                }
            }
            aggFunc = ((TableCell) model_sum.getValueAt(i, aggCol)).getValue();
            fieldName = ((String) ((Object[]) model_sum.getValueAt(i, fieldCol))[1]);
            label = model_sum.getValueAt(i, labelCol).toString();
            sumFldInfo = (CTSumFldInfo) model_sum.getValueAt(i, oldInfoCol);
            if (aggFunc.equalsIgnoreCase("Percentage") || aggFunc.equalsIgnoreCase("Permillage") || aggFunc.equalsIgnoreCase("Difference")) {
                // Hidden cells are read through toString and parsed, so the Integer values written
                // by the dialog and by addAggregationRow round-trip. IsX counts as true only for
                // the string "True".
                if (model_sum.getValueAt(i, typeCol) != null) {
                    type = Integer.parseInt(model_sum.getValueAt(i, typeCol).toString());
                }
                if (model_sum.getValueAt(i, breakByCol) != null) {
                    breakBy = Integer.parseInt(model_sum.getValueAt(i, breakByCol).toString());
                }
                if (model_sum.getValueAt(i, referCol) != null) {
                    refer = Integer.parseInt(model_sum.getValueAt(i, referCol).toString());
                }
                if (model_sum.getValueAt(i, funtionCol) != null) {
                    funtion = Integer.parseInt(model_sum.getValueAt(i, funtionCol).toString());
                }
                if (model_sum.getValueAt(i, xCol) != null) {
                    isX = model_sum.getValueAt(i, xCol).equals("True") ? true : false;
                }
                if (model_sum.getValueAt(i, referIndexCol) != null) {
                    referIndex = Integer.parseInt(model_sum.getValueAt(i, referIndexCol).toString());
                }
                if (sumFldInfo != null) {
                    sumFldInfo.set_relativeField(fieldName);
                    sumFldInfo.set_aggFunc(aggFunc);
                    sumFldInfo.set_label(label);
                    ((CTSpecialFldInfo) sumFldInfo).set_type(type);
                    ((CTSpecialFldInfo) sumFldInfo).set_breakBy(breakBy);
                    ((CTSpecialFldInfo) sumFldInfo).set_refer(refer);
                    ((CTSpecialFldInfo) sumFldInfo).set_function(funtion);
                    ((CTSpecialFldInfo) sumFldInfo).set_isX(isX);
                    ((CTSpecialFldInfo) sumFldInfo).set_referIndex(referIndex);
                } else {
                    sumFldInfo = new CTSpecialFldInfo(fieldName, aggFunc, label, type, breakBy, refer, funtion, isX, referIndex);
                }

                if (model_sum.getValueAt(i, bLColumnCol) == null) {
                    sumFldInfo.set_blColumnName(null);
                    applyProperties(sumFldInfo, rptDataSet, null);
                } else {
                    String blColumnName = model_sum.getValueAt(i, bLColumnCol).toString();
                    sumFldInfo.set_blColumnName(blColumnName);
                    applyProperties(sumFldInfo, rptDataSet, blColumnName);
                }

                if (model_sum.getValueAt(i, nodeInstNameCol) != null) {
                    sumFldInfo.set_indexInstName(model_sum.getValueAt(i, nodeInstNameCol).toString());
                } else {
                    sumFldInfo.set_indexInstName("");
                }
                info.addElement(sumFldInfo);
            } else {
                if (sumFldInfo != null) {
                    sumFldInfo.set_relativeField(fieldName);
                    // in BL mode an aggregation function unchanged since loading is left as it is
                    boolean keepAggFunc = false;
                    // The map holds "" for rows loaded read-only. Such a row keeps its stored
                    // function as long as its cell still shows an empty value.
                    if (isBLModel()) {
                        String loadedAggFunc = (String) aggregationByInfo.get(sumFldInfo);
                        keepAggFunc = loadedAggFunc != null && loadedAggFunc.equals(aggFunc);
                    }
                    if (!keepAggFunc) {
                        sumFldInfo.set_aggFunc(aggFunc);
                    }
                    sumFldInfo.set_label(label);
                } else {
                    sumFldInfo = new CTSumFldInfo(fieldName, aggFunc, label);
                }

                if (model_sum.getValueAt(i, bLColumnCol) == null) {
                    sumFldInfo.set_blColumnName(null);
                    applyProperties(sumFldInfo, rptDataSet, null);
                } else {
                    String blColumnName = model_sum.getValueAt(i, bLColumnCol).toString();
                    sumFldInfo.set_blColumnName(blColumnName);
                    applyProperties(sumFldInfo, rptDataSet, blColumnName);
                }

                if (model_sum.getValueAt(i, nodeInstNameCol) != null) {
                    sumFldInfo.set_indexInstName(model_sum.getValueAt(i, nodeInstNameCol).toString());
                } else {
                    sumFldInfo.set_indexInstName("");
                }
                info.addElement(sumFldInfo);
            }
        }
        return info;
    }

    /**
     * Summary properties depend on the data set, the wizard's based model and the bound column
     * name, which is null for rows without a business-logic name.
     */
    private void applyProperties(CTSumFldInfo sumFldInfo, JetRptDataSet rptDataSet, String blColumnName) {
        PropertiesManager.getManager().applySummaryProperties(sumFldInfo, rptDataSet, wizardType.getBasedModel(), blColumnName);
    }

    /**
     * Gathers mapping names from the row, column and aggregation tables in that order, skipping
     * rows marked FIELD_ERROR and null names. Each name is added in upper case.
     */
    public Vector getAllDisplayName() {
        Vector resultDisplayNames = new Vector();
        String displayName;
        DefaultTableModel rowTableModel = (DefaultTableModel) table_row.getModel();
        TableColumnModel rowtcModel = table_row.getColumnModel();
        int count = rowTableModel.getRowCount();
        Vector clomons = null;

        for (int i = 0; i < count; i++) {
            if (((Object[]) rowTableModel.getValueAt(i, rowtcModel.getColumnIndex(DBFIELD)))[0].equals(FIELD_ERROR)) {
                continue;
            }
            displayName = (String) ((Object[]) rowTableModel.getValueAt(i, rowtcModel.getColumnIndex(DBFIELD)))[1];
            if (displayName != null && !resultDisplayNames.contains(displayName)) {
                resultDisplayNames.add(displayName.toUpperCase());
            }
        }

        DefaultTableModel colTableModel = (DefaultTableModel) table_col.getModel();
        TableColumnModel coltcModel = table_col.getColumnModel();
        count = colTableModel.getRowCount();

        for (int i = 0; i < count; i++) {
            if (((Object[]) colTableModel.getValueAt(i, coltcModel.getColumnIndex(DBFIELD)))[0].equals(FIELD_ERROR)) {
                continue;
            }
            displayName = (String) ((Object[]) colTableModel.getValueAt(i, coltcModel.getColumnIndex(DBFIELD)))[1];
            if (displayName != null && !resultDisplayNames.contains(displayName)) {
                resultDisplayNames.add(displayName.toUpperCase());
            }
        }

        count = model_sum.getRowCount();
        int index = table_sum.getColumnModel().getColumnIndex(DBFIELD);
        for (int i = 0; i < count; i++) {
            if (((Object[]) model_sum.getValueAt(i, index))[0].equals(FIELD_ERROR)) {
                continue;
            }
            displayName = (String) ((Object[]) model_sum.getValueAt(i, index))[1];
            if (displayName != null) {
                if (!resultDisplayNames.contains(displayName)) {
                    resultDisplayNames.add(displayName.toUpperCase());
                }
            }
        }

        return resultDisplayNames;
    }

    /**
     * Converts one header table into CTHdFldInfo objects, reusing the object stored in oldInfo
     * when there is one. The X-header flag is the opposite of isRowTable, so column headers become
     * X headers. When the mapping name resolves to a resource field in the universe database, that
     * field's initial properties are copied onto the info.
     */
    private Vector collectInfos(boolean isRowTable, boolean verified) {
        // Indicate the table to work with, defaults to columns
        JTable table = isRowTable ? table_row : table_col;

        // Get the table model and column model
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        TableColumnModel cmodel = table.getColumnModel();

        // Initialize variables
        int rowCount = model.getRowCount();
        Vector info = new Vector(rowCount);

        String fieldName;
        String label;
        Color color;
        int sortOrder;

        CTHdFldInfo cthdFldInfo = null;
        int labelCol = 3;
        int fieldCol = cmodel.getColumnIndex(DBFIELD);
        int instNameCol = cmodel.getColumnIndex("Instname");
        int labelCol1 = cmodel.getColumnIndex(LABEL);
        int colorCol = cmodel.getColumnIndex(COLOR);
        int sortCol = cmodel.getColumnIndex(SORT);
        int oldInfoCol = cmodel.getColumnIndex("oldInfo");
        int bLColumnCol = cmodel.getColumnIndex("blName");

        for (int i = 0; i < rowCount; i++) {
            if (((Object[]) model.getValueAt(i, fieldCol))[0].equals(FIELD_ERROR)) {
                hasError = true;
                if (verified) {
                    continue;
                }
            }
            fieldName = (String) ((Object[]) model.getValueAt(i, fieldCol))[1];
            label = model.getValueAt(i, labelCol1).toString();
            color = ((ColorItem) model.getValueAt(i, colorCol)).getColor();
            sortOrder = (Integer) model.getValueAt(i, sortCol);
            cthdFldInfo = (CTHdFldInfo) model.getValueAt(i, oldInfoCol);
            if (cthdFldInfo != null) {
                cthdFldInfo.set_fldname(fieldName);
                cthdFldInfo.set_isXheader(!isRowTable);
                cthdFldInfo.set_bgColor(color);
                cthdFldInfo.set_sortOrder(sortOrder);
            } else {
                cthdFldInfo = new CTHdFldInfo(fieldName, !isRowTable, color, sortOrder);
            }

            JetUResourceField f = DesignerWrapAPI.getResourceFieldByResourceEntity(dataSetModel.getUDatabase().getResourceByName(fieldName));
            if (f != null) {
                cthdFldInfo.setProperties(GarbageTools.copyInitProperties(f));
            }

            // A null blName stays null on the info, while a null instance name below is stored as
            // an empty string.
            if (model.getValueAt(i, bLColumnCol) == null) {
                cthdFldInfo.set_blColumnName(null);
            } else {
                String blColumnName = model.getValueAt(i, bLColumnCol).toString();
                cthdFldInfo.set_blColumnName(blColumnName);
            }

            if (model.getValueAt(i, instNameCol) == null) {
                cthdFldInfo.set_cthdfildInstname("");
            } else {
                String cellInstName = model.getValueAt(i, instNameCol).toString();
                cthdFldInfo.set_cthdfildInstname(cellInstName);
            }
            cthdFldInfo.set_title(label);

            info.addElement(cthdFldInfo);
        }
        return info;
    }

    /**
     * Replays stored infos: while validating is false, validateInfos appends a row for each info
     * it keeps. Null arguments become empty vectors. validateInfos is called here with a null
     * universe and queriable, which makes its query check false. As a result, only
     * CTSpecialFldInfo aggregations pass and become rows; all other entries are dropped from the
     * vectors.
     */
    public void setInfos(Vector columns, Vector rows, Vector aggregation) {
        validating = false;
        columnInfos = (columns != null ? columns : new Vector(10));
        rowInfos = (rows != null ? rows : new Vector(10));
        aggInfos = (aggregation != null ? aggregation : new Vector(10));

        validateInfos(null, null);

        validating = true;
    }

    /**
     * Each of the three vectors is checked the same way. An info that fails the query check is
     * removed from its vector; once validating is true, the row at the same index is removed from
     * its model as well. A passing info is added as a row only while validating is false. Checker
     * exceptions are traced at level 4 and count as a failure.
     */
    private void validateInfos(JetUUniverse universe, JetUQueriable queriable) {
        // Add all columns
        for (int i = 0; i < columnInfos.size(); i++) {
            CTHdFldInfo sfi = (CTHdFldInfo) (columnInfos.elementAt(i));

            boolean isFieldToQuery = false;
            try {
                isFieldToQuery = universe != null && queriable != null && queriable.isFieldValidToQuery(universe, sfi.get_fldname(), queriable.getDatabase().getResourceName());
            } catch (FormulaHasGrammarError e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            } catch (CannotFindFrmlRefFld e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            } catch (CannotFindEntity e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            }

            // After removeElementAt, the index i is stepped back, so the element that moves
            // into slot i is checked next.
            if (!isFieldToQuery) {
                columnInfos.removeElementAt(i);
                if (validating) {
                    model_col.removeRow(i);
                }
                i--;
            } else if (!validating) {
                addInfoRow(sfi, false);
            }


        }

        // Add all rows
        for (int i = 0; i < rowInfos.size(); i++) {
            CTHdFldInfo sfi = (CTHdFldInfo) (rowInfos.elementAt(i));

            boolean isFieldToQuery = false;
            try {
                isFieldToQuery = universe != null && queriable != null && queriable.isFieldValidToQuery(universe, sfi.get_fldname(), queriable.getDatabase().getResourceName());
            } catch (FormulaHasGrammarError e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            } catch (CannotFindFrmlRefFld e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            } catch (CannotFindEntity e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            }

            if (!isFieldToQuery) {
                rowInfos.removeElementAt(i);
                if (validating) {
                    model_row.removeRow(i);
                }
                i--;
            } else if (!validating) {
                addInfoRow(sfi, true);
            }
        }

        // Add all aggregation
        for (int i = 0; i < aggInfos.size(); i++) {
            CTSumFldInfo sfi = (CTSumFldInfo) (aggInfos.elementAt(i));

            boolean isFieldToQuery = false;

            if (sfi instanceof CTSpecialFldInfo) { //Special Agg always do not need to verify...
                isFieldToQuery = true;
            } else {
                try {
                    isFieldToQuery = universe != null && queriable != null && queriable.isFieldValidToQuery(universe, sfi.get_relativeField(), queriable.getDatabase().getResourceName());
                } catch (FormulaHasGrammarError e) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, e);
                    }
                } catch (CannotFindFrmlRefFld e) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, e);
                    }
                } catch (CannotFindEntity e) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, e);
                    }
                }
            }

            if (!isFieldToQuery) {
                aggInfos.removeElementAt(i);
                if (validating) {
                    model_sum.removeRow(i);
                }
                i--;
            } else if (!validating) {
                addAggregationRow(sfi);
            }
        }
    }

    /**
     * Fills the color-to-name table used when loaded header colors are shown.
     */
    private void initColorNames() {
        colorNames.put(Color.black, "Black");
        colorNames.put(Color.blue, "Blue");
        colorNames.put(Color.cyan, "Cyan");
        colorNames.put(Color.darkGray, "DarkGray");
        colorNames.put(Color.gray, "Gray");
        colorNames.put(Color.green, "Green");
        colorNames.put(Color.lightGray, "LightGray");
        colorNames.put(Color.magenta, "Magenta");
        colorNames.put(Color.orange, "Orange");
        colorNames.put(Color.pink, "Pink");
        colorNames.put(Color.red, "Red");
        colorNames.put(Color.yellow, "Yellow");
        colorNames.put(Color.white, "White");
        colorNames.put(Color.black, "Black");
    }

    /**
     * Null means no background and shows "Transparent". Known AWT colors use their names; any
     * other color gets the string from ColorManager.
     */
    private String getColorName(Color color) {
        if (color == null) {
            return "Transparent";
        } else if (colorNames.get(color) != null) {
            return colorNames.get(color).toString();
        }
        return ColorManager.mapColorToString(color);
    }

    /**
     * Appends one header row from a stored info and keeps the info in oldInfo, so collectInfos
     * later updates that same object. A null background becomes a transparent color item.
     */
    private void addInfoRow(CTHdFldInfo fldInfo, boolean isInRowTable) {
        // Get the model
        DefaultTableModel model = isInRowTable ? model_row : model_col;

        model.addRow(new Vector());
        int tmpIndex = model.getRowCount() - 1;

        TableColumnModel tcModel = (isInRowTable ? table_row : table_col).getColumnModel();

        model.setValueAt(new Object[]{FIELD, fldInfo.get_fldname(), new Boolean(true)}, tmpIndex, tcModel.getColumnIndex(DBFIELD));
        model.setValueAt(fldInfo.get_title(), tmpIndex, tcModel.getColumnIndex(LABEL));
        if (fldInfo.get_bgColor() == null) {
            model.setValueAt(new ColorItem(new Object[]{null, "Transparent"}), tmpIndex, tcModel.getColumnIndex(COLOR));
        } else {
            model.setValueAt(new ColorItem(new Object[]{fldInfo.get_bgColor(), getColorName(fldInfo.get_bgColor())}), tmpIndex, tcModel.getColumnIndex(COLOR));
        }
        model.setValueAt(new Integer(fldInfo.get_sortOrder()), tmpIndex, tcModel.getColumnIndex(SORT));

        model.setValueAt(fldInfo.get_blColumnName(), tmpIndex, tcModel.getColumnIndex("blName"));
        model.setValueAt(fldInfo.get_cthdfildInstname(), tmpIndex, tcModel.getColumnIndex("Instname"));
        model.setValueAt(fldInfo, tmpIndex, tcModel.getColumnIndex("oldInfo"));
    }

    /**
     * Adds an aggregation row for a stored summary info, first working out the SQL type that
     * decides which functions are offered. The field's type is looked up in the universe database.
     * If it is missing, only business-logic mode goes on: first an on-the-fly formula by mapping
     * name, then a node by qualified name. Infos that resolve to none of these add no row; nor
     * does any info while there is no universe database.
     */
    private void addAggregationRow(CTSumFldInfo sumFldInfo) {
        if (getUDatabase() == null) {
            return;
        }
        DbColDesc colDesc = getUDatabase().getSQLType(getUDatabase().getResourceName(), sumFldInfo.get_relativeField());
        int aggType = 0;
        boolean readOnly = false;
        if (colDesc == null) {
            if (!isBLModel()) {
                return;
            }

            // The scope names the based model, the current universe, the database, the business
            // logic's query and name, plus the literal 2. Formulas and nodes are resolved within
            // it.
            Scope scope = new Scope(wizardType.getBasedModel(), DataInfo.getCurUniverse(), getUDatabase().getResourceName(), ((JetUQueriable) dataSetModel.getBusinessLogic().getQuery()).getResourceName(), dataSetModel.getBusinessLogic().getName(), 2);
            JetRptFlyFormula formula = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getOnTheFlyFormulaByMappingName(scope, sumFldInfo.get_relativeField());
            if (formula != null) {
                aggType = formula.getJetUFormula().getColDesc().sqlType;
            } else {
                BLNode measure = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, sumFldInfo.get_blColumnName());
                // A measure has no known SQL type (-10000), and its function cannot be edited.
                if (measure instanceof MeasureInfo) {
                    aggType = -10000;
                    readOnly = true;

                } else if (measure instanceof JetRptFlyFormula) {
                    aggType = ((JetRptFlyFormula) measure).getJetUFormula().getColDesc().sqlType;
                } else {
                    return;
                }
            }
        } else {
            aggType = colDesc.sqlType;

            if (isBLModel()) {
                // Even with a known SQL type, a business-logic measure is made read-only.
                BLNode measure = getBLNodebyBLName(wizardType.getBasedModel(), sumFldInfo.get_blColumnName());
                if (measure instanceof MeasureInfo) {
                    readOnly = true;

                }
            } else {
                // Outside business-logic mode, an empty or null stored function makes the cell
                // read-only.
                if (sumFldInfo.get_aggFunc() == null || sumFldInfo.get_aggFunc().trim().equals("")) {
                    readOnly = true;

                }
            }
        }

        model_sum.addRow(new Vector());
        int tmpIndex = model_sum.getRowCount() - 1;

        TableColumnModel tcModel = table_sum.getColumnModel();
        String fun = "";
        // Read-only cells show an empty function. In business-logic mode that shown value is
        // remembered per info for getAggregationInfo.
        if (!readOnly) {
            fun = sumFldInfo.get_aggFunc();
        }
        if (isBLModel()) {
            aggregationByInfo.put(sumFldInfo, fun);
        }
        TableCell tableCell = new TableCell(fun, aggType);
        tableCell.readOnly = readOnly;

        model_sum.setValueAt(tableCell, tmpIndex, tcModel.getColumnIndex(AGGREGATION));
        model_sum.setValueAt(new Object[]{FIELD, sumFldInfo.get_relativeField(), new Boolean(true)}, tmpIndex, tcModel.getColumnIndex(DBFIELD));
        model_sum.setValueAt(sumFldInfo.get_label(), tmpIndex, tcModel.getColumnIndex(LABEL));
        //For Special Aggregation
        if (sumFldInfo instanceof CTSpecialFldInfo) {
            // Integers and the strings "True"/"False" are stored here in the same forms
            // checkSpecialAgg, FunctionEditor and getAggregationInfo read back.
            model_sum.setValueAt(new Integer(((CTSpecialFldInfo) sumFldInfo).get_type()), tmpIndex, tcModel.getColumnIndex("Type"));
            model_sum.setValueAt(new Integer(((CTSpecialFldInfo) sumFldInfo).get_breakBy()), tmpIndex, tcModel.getColumnIndex("BreakBy"));
            model_sum.setValueAt(new Integer(((CTSpecialFldInfo) sumFldInfo).get_refer()), tmpIndex, tcModel.getColumnIndex("Refer"));
            model_sum.setValueAt(new Integer(((CTSpecialFldInfo) sumFldInfo).get_function()), tmpIndex, tcModel.getColumnIndex("Function"));
            model_sum.setValueAt(((CTSpecialFldInfo) sumFldInfo).get_isX() ? "True" : "False", tmpIndex, tcModel.getColumnIndex("IsX"));
            model_sum.setValueAt(new Integer(((CTSpecialFldInfo) sumFldInfo).get_referIndex()), tmpIndex, tcModel.getColumnIndex("ReferIndex"));

            tableCell.setValues(getFunctionNames(COMFUNCTION));
        } else {
            tableCell.setValues(getFunctionNames(aggType));
        }

        model_sum.setValueAt(sumFldInfo.get_blColumnName(), tmpIndex, tcModel.getColumnIndex("blName"));
        model_sum.setValueAt(sumFldInfo.get_indexInstName(), tmpIndex, tcModel.getColumnIndex("indexInstName"));
        model_sum.setValueAt(sumFldInfo, tmpIndex, tcModel.getColumnIndex("oldInfo"));
    }

    /**
     * Like stopTableEditing, but stops through the editor set on the column being edited, skipping
     * columns without their own editor. collectComponentInfo relies on it so a label still being
     * typed reaches the model.
     */
    public void stopEditing() {
        TableColumn col = null;
        if (table_col.isEditing()) {
            col = table_col.getColumnModel().getColumn(table_col.getEditingColumn());
            if (col != null && col.getCellEditor() != null) {
                col.getCellEditor().stopCellEditing();
            }
        }
        if (table_row.isEditing()) {
            col = table_row.getColumnModel().getColumn(table_row.getEditingColumn());
            if (col != null && col.getCellEditor() != null) {
                col.getCellEditor().stopCellEditing();
            }
        }
        if (table_sum.isEditing()) {
            col = table_sum.getColumnModel().getColumn(table_sum.getEditingColumn());
            if (col != null && col.getCellEditor() != null) {
                col.getCellEditor().stopCellEditing();
            }
        }
    }

    /**
     * Value 3 shows no icon, 0 the ascending icon and other integers the descending one, using the
     * _SEL variants on selected rows. Non-Integer values leave the previous icon in place.
     */
    public class SortTableCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                this.setForeground(table.getSelectionForeground());
                this.setBackground(table.getSelectionBackground());
            } else {
                this.setForeground(table.getForeground());
                this.setBackground(table.getBackground());
            }

            if (value instanceof Integer) {
                int sortValue = ((Integer) value).intValue();
                if (sortValue == 3) {
                    setIcon(null);
                } else if (sortValue == 0) {
                    setIcon(isSelected ? ICON_A_SEL : ICON_A);
                } else {
                    setIcon(isSelected ? ICON_D_SEL : ICON_D);
                }

            }
            return this;
        }
    }

    /**
     * Renders the field cell's array. In business-logic mode, the text is the display name of the
     * node named in the row's blName, or else of the report object named by the mapping name.
     * Without a node the icon is the unbound one; otherwise it follows the matched flag at index
     * 2. With DETAIL, which only the aggregation table sets, formula, measure and other nodes get
     * their own icons. Outside business-logic mode the text is the mapping name and the icon is
     * the array's first element.
     */
    public class FieldTableCellRenderer extends DefaultTableCellRenderer {

        private boolean DETAIL = false;
        private static final long serialVersionUID = -2053661437743740928L;

        public FieldTableCellRenderer(boolean DETAIL) {
            this.DETAIL = DETAIL;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                this.setForeground(table.getSelectionForeground());
                this.setBackground(table.getSelectionBackground());
            } else {
                this.setForeground(table.getForeground());
                this.setBackground(table.getBackground());
            }

            if (value != null) {
                Object[] contents = (Object[]) value;
                Icon icon = ((Icon) contents[0]);
                if (isBLModel()) {
                    String blName = (String) table.getValueAt(row, table.getColumnModel().getColumnIndex("blName"));
                    BLNode bLNode = null;
                    if (blName != null && blName.length() > 0) {
                        bLNode = getBLNodebyBLName(wizardType.getBasedModel(), blName);
                    }
                    if (bLNode != null) {
                        setText(bLNode.getDisplayName());
                    } else {
                        JetRptObject object = (JetRptObject) DataInfo.getCurIReport().nameToObject((String) contents[1]);
                        if (object != null) {
                            setText(object.getDisplayName());
                        }
                    }

                    if (bLNode == null) {
                        icon = UNBINDFIELD;
                    } else {
                        icon = ((Boolean) contents[2]).booleanValue() ? DIMENSION : UNMATCHEDDIMENSION;
                        if (DETAIL) {
                            if (bLNode instanceof JetRptFlyFormula) {
                                icon = ((Boolean) contents[2]).booleanValue() ? FORMULA : UNMATCHEDFORMULA;
                            } else if (bLNode instanceof MeasureInfo) {
                                icon = ((Boolean) contents[2]).booleanValue() ? MEASURE : UNMATCHEDMEASURE;
                            } else {
                                icon = ((Boolean) contents[2]).booleanValue() ? IWizardCommonIcon.DETAIL : UNMATCHEDDETAIL;
                            }
                        }

                    }
                } else {
                    setText(contents[1].toString());
                }
                setIcon(icon);
            }
            return this;
        }
    }

    /**
     * Shows the cell's current function in a bare label, without selection colors.
     */
    class FunctionRender extends DefaultTableCellRenderer {

        private TableCell cell;
        private JLabel label = new JLabel();

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            cell = (TableCell) value;
            label.setText(cell.getValue());
            return label;
        }
    }

    /**
     * Returns the function names valid for an SQL type, in the same order addSumData offers them.
     * COMFUNCTION instead returns the three special functions. Example: for a type that
     * SumaryFuncs accepts only for COUNT, the list is Count and DistinctCount.
     */
    private Vector getFunctionNames(int sqlType) {
        Vector names = new Vector();
        if (sqlType == COMFUNCTION) {
            names.add("Percentage");
            names.add("Permillage");
            names.add("Difference");
            return names;
        }
        if (SumaryFuncs.justify("COUNT".toUpperCase(), sqlType)) {
            names.add("Count");
            names.add("DistinctCount");
        }
        if (SumaryFuncs.justify("SUM".toUpperCase(), sqlType)) {
            names.add("Sum");
        }

        if (SumaryFuncs.justify("AVERAGE".toUpperCase(), sqlType)) {
            names.add("Average");
        }
        if (SumaryFuncs.justify("MAXIMUM".toUpperCase(), sqlType)) {
            names.add("Maximum");
        }
        if (SumaryFuncs.justify("MINIMUM".toUpperCase(), sqlType)) {
            names.add("Minimum");
        }

        if (SumaryFuncs.justify("POPULATIONSTDDEV".toUpperCase(), sqlType)) {
            names.add("PopulationStdDev");
        }
        if (SumaryFuncs.justify("POPULATIONVARIANCE".toUpperCase(), sqlType)) {
            names.add("PopulationVariance");
        }

        if (SumaryFuncs.justify("STDDEV".toUpperCase(), sqlType)) {
            names.add("StdDev");
        }

        if (SumaryFuncs.justify("VARIANCE".toUpperCase(), sqlType)) {
            names.add("Variance");
        }

        return names;
    }

    /**
     * Edits an aggregation cell on a double click. Read-only cells show a non-editable text field;
     * others show a combo box filled from the cell's allowed values. The chosen name is written
     * back into the same TableCell object, which is then returned as the edited value.
     */
    class FunctionEditor extends DefaultCellEditor implements ItemListener {

        private TableCell cell;
        private JComboBox valueCombo = new JComboBox();
        private JTextField readOnlyField;
        private JTable table;
        private int row;

        public FunctionEditor(JComboBox comboBox) {
            super(new JComboBox());
            setClickCountToStart(2);
            readOnlyField = new JTextField();
            readOnlyField.setBorder(BorderFactory.createEmptyBorder());
            readOnlyField.setBackground(Color.white);
            readOnlyField.setEditable(false);

            valueCombo.setBorder(BorderFactory.createEmptyBorder());
            valueCombo.addItemListener(this);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.table = table;
            cell = (TableCell) value;
            if (cell.readOnly) {
                readOnlyField.setText(cell.getValue());
            } else {
                // row is -1 while the combo is refilled, so item events fired by addItem and
                // setSelectedItem leave the table alone. The real row is set afterwards.
                this.row = -1;
                valueCombo.removeAllItems();
                Vector v = cell.getValues();
                for (int i = 0; i < v.size(); i++) {
                    valueCombo.addItem(v.get(i));
                }
                valueCombo.setSelectedItem(cell.getValue());
            }

            this.row = row;
            if (cell.readOnly) {
                return readOnlyField;
            }
            return valueCombo;
        }

        public Object getCellEditorValue() {
            if (!cell.readOnly) {
                cell.setValue((String) valueCombo.getSelectedItem());
            }
            return cell;
        }

        /**
         * For special rows (non-null Type), the selected combo index is stored as the Function
         * code. The order Percentage, Permillage, Difference maps to 0, 1, 2, so picking
         * Difference stores 2.
         */
        public void itemStateChanged(ItemEvent e) {
            Object eventSource = e.getSource();
            if (e.getStateChange() == ItemEvent.SELECTED && eventSource == valueCombo && row >= 0 && row < table.getRowCount()) {
                if (table.getModel().getValueAt(row, table.getColumnModel().getColumnIndex("Type")) != null) {
                    table.getModel().setValueAt(new Integer(valueCombo.getSelectedIndex()), row, table.getColumnModel().getColumnIndex("Function"));
                }
            }
        }
    } //inner class FunctionEditor ends here

    Hashtable attributeMap = new Hashtable();

    /**
     * Any SELECTED item event empties all three tables from the top and disables the add buttons.
     */
    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED == event.getStateChange()) {
            while (this.model_col.getRowCount() > 0) {
                this.model_col.removeRow(0);
            }
            while (this.model_row.getRowCount() > 0) {
                this.model_row.removeRow(0);
            }
            while (this.model_sum.getRowCount() > 0) {
                this.model_sum.removeRow(0);
            }
            btnAdd_col.setEnabled(false);
            btnAdd_row.setEnabled(false);
            btnAdd_sum.setEnabled(false);

            updataReplaceBtn();
        }
    }

    /**
     * Each click refreshes the replace buttons. On the sum table, the special aggregation button
     * is also enabled only while a row is selected.
     */
    MouseAdapter tableMouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            updataReplaceBtn();
            if (e.getSource() == table_sum) {
                if (btnSpecialAgg != null) {
                    btnSpecialAgg.setEnabled(table_sum.getSelectedRow() > -1);
                }
            }
        }
    };

    /**
     * A replace button is enabled only when its add button is enabled and a row is selected. A
     * selected aggregation row with Percentage, Permillage or Difference keeps the aggregation
     * replace button disabled.
     */
    public void updataReplaceBtn() {
        int row = table_row.getSelectedRow();
        btnReplace_row.setEnabled(btnAdd_row.isEnabled() && (row > -1));
        int column = table_col.getSelectedRow();
        btnReplace_col.setEnabled(btnAdd_col.isEnabled() && (column > -1));
        int sum = table_sum.getSelectedRow();
        if (sum > -1 && btnAdd_sum.isEnabled()) {
            String function = ((TableCell) model_sum.getValueAt(sum, table_sum.getColumnModel().getColumnIndex(AGGREGATION))).getValue();
            if (function.equalsIgnoreCase("Percentage") || function.equalsIgnoreCase("Permillage") || function.equalsIgnoreCase("Difference")) {
                btnReplace_sum.setEnabled(false);
            } else {
                btnReplace_sum.setEnabled(true);
            }
        } else {
            btnReplace_sum.setEnabled(false);
        }
    }

    /**
     * The single function offered for copy and read-only nodes; valueChanged sets it to an empty
     * string for them.
     */
    private String fixedAggregation;

    //DnDEntityListener
    public void dropEntity(DropTargetDropEvent e) {
    }

    /**
     * Commits pending edits, then stores the verified column, row and aggregation infos in the
     * attribute map. hasError is written after the three getters because they are what set it.
     * When the data set's resource type is 2, the pre-expression is stored as well; a
     * ConditionException is logged and null is stored instead.
     */
    public void collectComponentInfo(Object reportComponentInfo) {
        assert reportComponentInfo != null && reportComponentInfo instanceof IECrosstabSet : "You must give a not  null CrosstabInfo before colllect crosstab data panel";
        stopEditing();

        Map attributeMap = ((IECrosstabSet) reportComponentInfo).getAttributes();

        CrosstabConstants.setColumnInfo(attributeMap, getColumnInfo(true));
        CrosstabConstants.setRowInfo(attributeMap, getRowInfo(true));
        CrosstabConstants.setAggregationInfo(attributeMap, getAggregationInfo(true));
        CrosstabConstants.setHasError(attributeMap, hasError);

        JetRptDataSet rptDataSet = dataSetModel.getComponentRptDataSet(false);
        CrosstabConstants.setDataSet(attributeMap, rptDataSet);
        if (rptDataSet != null && rptDataSet.getDataResourceType() == 2) {
            IExpressionInfo useExpressionInfo = null;
            try {
                useExpressionInfo = rptDataSet.getPreIExpressionWithName(false);
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
            CrosstabConstants.setPreExpInfo(attributeMap, useExpressionInfo);
        }
    }

    /**
     * Removes rows from the front until the model is empty, discarding their stored info objects
     * with them.
     */
    protected void removeAllFieldsFromColumn() {
        while (this.model_col.getRowCount() > 0) {
            this.model_col.removeRow(0);
        }
    }

    protected void removeAllFieldsFromRow() {
        while (this.model_row.getRowCount() > 0) {
            this.model_row.removeRow(0);
        }
    }

    protected void removeAllFieldsFromAggregation() {
        while (this.model_sum.getRowCount() > 0) {
            this.model_sum.removeRow(0);
        }
    }

    /**
     * getRowCount and getColumnCount count the rows of the row-header and column-header tables,
     * not table columns.
     */
    public int getRowCount() {
        return table_row.getRowCount();
    }

    public int getColumnCount() {
        return table_col.getRowCount();
    }

    /**
     * Builds CTHdFldInfo objects for the rows from index 1 on. An existing stored info is updated;
     * a missing one is created and written into oldInfo, so changeValueOfRowCol finds it later.
     */
    public Vector getRowColVec(boolean isRow) {
        JTable table = isRow ? table_row : table_col;
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int rowCount = tableModel.getRowCount();

        TableColumnModel tcModel = table.getColumnModel();
        Vector resultVector = new Vector();
        String fieldName;
        Color color;
        int sortOrder;
        CTHdFldInfo sfi = null;

        for (int i = 1; i < rowCount; i++) {
            fieldName = (String) ((Object[]) tableModel.getValueAt(i, tcModel.getColumnIndex(DBFIELD)))[1];
            color = ((ColorItem) tableModel.getValueAt(i, tcModel.getColumnIndex(COLOR))).getColor();
            sortOrder = (Integer) tableModel.getValueAt(i, tcModel.getColumnIndex(SORT));
            sfi = (CTHdFldInfo) tableModel.getValueAt(i, tcModel.getColumnIndex("oldInfo"));
            if (sfi != null) {
                sfi.set_fldname(fieldName);
                sfi.set_isXheader(!isRow);
                sfi.set_bgColor(color);
                sfi.set_sortOrder(sortOrder);
            } else {
                sfi = new CTHdFldInfo(fieldName, !isRow, color, sortOrder);
                tableModel.setValueAt(sfi, i, tcModel.getColumnIndex("oldInfo"));
            }
            resultVector.add(sfi);
        }
        table.updateUI();
        return resultVector;
    }

    /**
     * Pairs resultVector element i-1 with table row i, matching getRowColVec. "true" and "false"
     * become Boolean values; any other string is passed on unchanged. Each row from index 1 must
     * already hold an info in oldInfo, as getRowColVec stores one.
     */
    public void changeValueOfRowCol(boolean isRow, Vector resultVector) {
        JTable table = isRow ? table_row : table_col;
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int rowCount = tableModel.getRowCount();

        TableColumnModel tcModel = table.getColumnModel();
        CTHdFldInfo sfi = null;
        String totalFieldSuppressAggCell;
        for (int i = 1; i < rowCount; i++) {
            sfi = (CTHdFldInfo) tableModel.getValueAt(i, tcModel.getColumnIndex("oldInfo"));
            totalFieldSuppressAggCell = (String) resultVector.get(i - 1);
            if (totalFieldSuppressAggCell.equals("true") || totalFieldSuppressAggCell.equals("false")) {
                sfi.setTotalFieldSuppressAggValue(Boolean.valueOf(totalFieldSuppressAggCell));
            } else {
                sfi.setTotalFieldSuppressAggValue(totalFieldSuppressAggCell);
            }
        }
        table.updateUI();
    }

    public EDataSetModel getEDataSetModel() {
        return dataSetModel;
    }

    /**
     * Returns null for a blank title. Otherwise it reuses the title info from the crosstab's
     * transferred info when there is one, renaming it to the title text, or builds a new one.
     * Field type 343 and a "position" property of "static" are then set, replacing any earlier
     * properties.
     */
    public DisplayFieldInfo getTitleInfo() {
        String titleStr = getTitleText();
        if (titleStr != null) {
            DisplayFieldInfo dfi = null;
            if (crossTab != null) {
                dfi = ObjectLogicFactory.getCrosstabLogic().getTranferedCrosstabInfo(crossTab).getTitleObjInfo();
            }
            if (dfi == null) {
                dfi = new DisplayFieldInfo(null, titleStr, titleStr, null);
            } else {
                dfi.setFieldName(titleStr);
                dfi.setDisplayName(titleStr);
            }
            dfi.setFieldType(343);
            Hashtable properties = new Hashtable();
            properties.put("position", "static");
            dfi.setProperties(properties);
            return dfi;
        }
        return null;
    }
}
