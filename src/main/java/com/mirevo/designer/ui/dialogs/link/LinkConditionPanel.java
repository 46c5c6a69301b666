/*
 * Builds a Swing panel for editing the conditions that join a parent report's fields to a target
 * data set, in one of four modes chosen by linkType: linked report, data container, subreport or
 * master-detail. The left tree lists the parent data set's fields, and valueChanged records the
 * picked node in selectedName, selectedKey and selectedBlName. The Add button turns that selection
 * into a table row whose last editable cell offers type-compatible target fields. initTableValue
 * must run before any Add, because it supplies the target data set that every candidate lookup
 * reads. masterCols and blMasterCols run parallel to the table rows, and the public getters
 * combine them with the table columns.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.cbuilders.BuilderTUCrosstabLinkTree;
import com.mirevo.designer.convert.cbuilders.BuilderTUMasterDetailFilterTree;
import com.mirevo.designer.convert.cbuilders.BuilderTUSubLinkTree;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.component.common.TableCell;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.DefaultTableCellValueRenderer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptField;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.util.DbValueComparer;

/**
 * Listens to the tree for node selection and to its own Add and Remove buttons; the fields below
 * hold the current tree selection, the single active table and the two column lists kept in step
 * with its rows.
 */
public class LinkConditionPanel extends CommonContainer implements TreeSelectedChangeListener, ActionListener {
    /**
     * Column titles are read from the resource bundle once, when the class loads, and double as
     * the identifiers passed to getColumn when editors and renderers are looked up.
     */
    private static String colFieldsPrimary = JDesgResource.getMessage("COLUMN_FIELDS_PRIMARY"); //$NON-NLS-1$
    private static String colColumnInDetail = JDesgResource.getMessage("COLUMN_COLUMN_IN_DETAIL"); //$NON-NLS-1$
    private static String colOp = JDesgResource.getMessage("COLUMN_OP"); //$NON-NLS-1$
    private static String colFieldsSubreport = JDesgResource.getMessage("COLUMN_FIELDS_SUBREPORT"); //$NON-NLS-1$
    private static String colColumnInMaster = JDesgResource.getMessage("COLUMN_COLUMN_IN_MASTER"); //$NON-NLS-1$
    private static String colMore = JDesgResource.getMessage("COLUMN_MORE"); //$NON-NLS-1$
    private static String colFieldsParent = JDesgResource.getMessage("COLUMN_FIELDS_PARENT"); //$NON-NLS-1$
    private static String colFieldsChild = JDesgResource.getMessage("COLUMN_FIELDS_CHILD"); //$NON-NLS-1$
    private static String colFieldsLinkReport = JDesgResource.getMessage("COLUMN_FIELDS_LINKREPORT"); //$NON-NLS-1$
    /**
     * Add is enabled only when a recognised tree node is selected and a target data set is
     * present; Remove is switched on by any press on the table and rechecked after each removal or
     * reload.
     */
    protected JButton fieldAddBtn;
    protected JButton fieldRemoveBtn;
    private JScrollPane fieldScrollPane;
    private JScrollPane treeScrollPane;
    /**
     * Only one table is built: subLinkTable for the linked-report, data-container and subreport
     * modes, masterDetailTable for master-detail; the other table and its model stay null.
     */
    private JTableEditable subLinkTable;
    private JTableEditable masterDetailTable;
    private DefaultTableModel subLinkModel;
    private DefaultTableModel masterDetailModel;
    /**
     * The tree node last reported to valueChanged, or null when the tree reports no selection.
     */
    private DefaultMutableTreeNode selectedNode;
    /**
     * database comes from the tree's data set model and describes the parent side; rptDatabase is
     * recomputed from the target dataSet at the start of each candidate lookup.
     */
    private JetUDatabase database;
    private JetUDatabase rptDatabase;

    /**
     * One of the LinkTools mode constants; it decides which table, editors and getters apply for
     * the panel's whole life.
     */
    private int linkType;
    private Container parent;
    /**
     * The report object being linked; its data set feeds the tree, and for a crosstab aggregate
     * field candidatesFor casts it to JetRptCTAggField.
     */
    private JetObject linkObject;
    /**
     * Report context for business-view types and on-the-fly formulas in bvCandidatesByType; it is
     * only set through setSubRptReport.
     */
    private JetRptReport subReport;
    /**
     * Target data set handed in by initTableValue; rptDataSet below is the parent data set derived
     * from linkObject in initLinkTree.
     */
    private JetRptDataSet dataSet;
    private JetRptDataSet rptDataSet;
    /**
     * Option list given to every TableCell in the More column of the master-detail table.
     */
    private Vector andOrOptions;
    /**
     * selectedName is shown in column 0 of a new row; selectedKey and selectedBlName are the names
     * stored in masterCols and blMasterCols, and their meaning changes with node type and crosstab
     * mode as set in valueChanged.
     */
    private String selectedName = ""; //$NON-NLS-1$
    private String selectedKey = ""; //$NON-NLS-1$
    private String selectedBlName = ""; //$NON-NLS-1$

    /**
     * <code>Vector</code> which contains names of columns from parent report that are selected for link.
     */
    private Vector  masterCols  = new Vector();
    /**
     * Holds, for each row, the business-logic name matching the entry at the same index in
     * masterCols; both lists are appended, cleared and removed by index together so they stay the
     * length of the visible table.
     */
    private Vector  blMasterCols  = new Vector();

    /**
     * Tree of parent fields; its concrete builder depends on the mode and on whether linkObject is
     * a crosstab field.
     */
    private BuilderETree linkTree;
    private EDataSetModel dataSetModel = null;
    /**
     * When false the tree is disabled and initTableValue keeps Add off, so no new rows can be
     * created.
     */
    private boolean crosstabLogic = false;
    private boolean isCrosstab = false; // this is mark whether it's in a crosstab
    private List crosstabList = null; // to record crosstab field
    private boolean useDataSet = false; // web report or LC environment

    /**
     * Runs only the CommonContainer setup and leaves the buttons, tree and tables null.
     */
    public LinkConditionPanel(Container parent) {
        super(parent);
    }

    public LinkConditionPanel(Container parent, JetObject object, int type, boolean crosstabLogic) {
        super(parent);
        this.linkType = type;
        this.parent = parent;

        this.linkObject = object;
        this.crosstabLogic = crosstabLogic;

        // Decided once here and read by the resolve, candidate and add methods to pick between
        // business-logic names and plain column names.
        useDataSet = ReportCapability.isWebReport() || ReportCapability.isLcEnv();

        // initButtons runs first because initLinkTree and initTables place their components into
        // the scroll panes that initButtons fetches.
        initButtons();
        initLinkTree(object);
        initTables();
    }

    /**
     * The method <code>initButtons()</code> initializes the buttons and scroll panes.
     *
     */
    private void initButtons() {
        // Buttons and scroll panes come from the layout CommonContainer loads, looked up by
        // element name; both buttons start disabled until there is something to add or remove.
        fieldAddBtn = (JButton)simpleContainer.getElement("addBtn"); //$NON-NLS-1$
        fieldAddBtn.addActionListener(this);
        fieldAddBtn.setEnabled(false);

        fieldRemoveBtn = (JButton)simpleContainer.getElement("removeBtn"); //$NON-NLS-1$
        fieldRemoveBtn.addActionListener(this);
        fieldRemoveBtn.setEnabled(false);

        // scroll panels for trees and tables
        treeScrollPane = (JScrollPane)simpleContainer.getElement("fieldinmr"); //$NON-NLS-1$
        fieldScrollPane = (JScrollPane)simpleContainer.getElement("Field"); //$NON-NLS-1$

    } // END: initButtons()


    private void initLinkTree(JetObject object) {
        // The tree is only built when linkObject has a data set; otherwise linkTree stays null and
        // the tree scroll pane is left empty.
        rptDataSet = DesignerWrapAPI.getRptDataSetByRptObject(object);
        if (rptDataSet != null) {
            // Master-detail mode is tested first, so the crosstab field check only applies to the
            // other modes.
            if (linkType == LinkTools.USEFORMDREPORT) {
                // master-detail link
                linkTree = new BuilderTUMasterDetailFilterTree();
            } else if (object instanceof JetRptCTDBField || object instanceof JetRptCTHdTextField) {
                // two fields of crosstab
                // crosstab add field or edit field, add field or edit field , add condition, edit condition
                isCrosstab = true;
                // Resources this crosstab field may link to; the loop upper-cases them in place so
                // valueChanged's comparisons and the upper-case indexOf calls can find them.
                // Entries are read by neighbour: valueChanged takes the entry after a match, the
                // resolve methods take the entry before one.
                crosstabList = ObjectLogicFactory.getCrosstabLogic().getAvailableRscListForLink((JetRptField)object,
                        (ReportCapability.isWebReport() || ReportCapability.isLcEnv()));
                for (int i = 0; i < crosstabList.size(); i++) {
                    String name = crosstabList.get(i).toString();
                    crosstabList.set(i, name.toUpperCase());
                }
                if (linkTree == null) {
                    linkTree = new BuilderTUCrosstabLinkTree(object);
                }
            } else if (linkTree == null) {
                // sub-report link or edit sub-report link or edit container link
                linkTree = new BuilderTUSubLinkTree();
            }

            // Registering here is what routes each node selection to valueChanged.
            linkTree.addTreeSelectedChangeListener(this);

            dataSetModel = new EDataSetModel(rptDataSet);
            // The view mode is set before build so the tree is filled in it: 1 when the data set
            // model has business logic, 0 when it has none.
            linkTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
            linkTree.build(dataSetModel, DataInfo.getCurIReport());

            treeScrollPane.setViewportView(linkTree.getEComponent());
            // The tree accepts picks only when crosstabLogic is true; with it disabled no node can
            // be chosen and Add never turns on.
            linkTree.getEComponent().setEnabled(crosstabLogic);
            // Parent-side database used for column types, parameter lookups and universe names in
            // the resolve and candidate methods.
            database = dataSetModel.getUDatabase();
        }

    } // END: initLinkTree()


    private void initTables() {
        // The three non-master-detail modes share one three-column layout that differs only in
        // header titles.
        if (linkType == LinkTools.USEFORLINKREPORT ||
                linkType == LinkTools.USEFORDATACONTAINER ||
                linkType == LinkTools.UESFORSUBREPORT) {
            subLinkModel = new DefaultTableModel();

            if (linkType == LinkTools.USEFORLINKREPORT) {
                //create table using default LinkReport mode
                subLinkModel.addColumn(colFieldsPrimary);
                subLinkModel.addColumn(colOp);
                subLinkModel.addColumn(colFieldsLinkReport);
            } else if (linkType == LinkTools.USEFORDATACONTAINER) {
                //create table using default DataContainer mode
                subLinkModel.addColumn(colFieldsParent);
                subLinkModel.addColumn(colOp);
                subLinkModel.addColumn(colFieldsChild);
            } else if (linkType == LinkTools.UESFORSUBREPORT) {
                //create table using default Subreport mode
                subLinkModel.addColumn(colFieldsPrimary);
                subLinkModel.addColumn(colOp);
                subLinkModel.addColumn(colFieldsSubreport);
            }

            subLinkTable = new JTableEditable(subLinkModel, new int[] {0});
            // Reordering is turned off so view column indexes stay equal to model indexes, which
            // later code relies on when it reads columns 1 and 2 by number.
            subLinkTable.getTableHeader().setReorderingAllowed(false);
            // Automatic resizing is off so the preferred widths set at the end of this block are
            // kept and the scroll pane scrolls sideways instead.
            subLinkTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            fieldScrollPane.setViewportView(subLinkTable);

            // Any press enables Remove, even one on empty space; removeSelectedRow checks for a
            // real selection and resets the button.
            subLinkTable.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    fieldRemoveBtn.setEnabled(true);
                }
            } // END: IMPLEMENTOR
            );

            // The operator editor offers every entry of DbValueComparer.strOper in these modes.
            JComboBox opComboBox = new JComboBox();
            opComboBox.setBorder(BorderFactory.createEmptyBorder());
            for (int i = 0; i < DbValueComparer.strOper.length; i++) {
                opComboBox.addItem(DbValueComparer.strOper[i]);
            }

            subLinkTable.getColumn(colOp).setCellEditor(new DefaultCellEditor(opComboBox));

            if (linkType == LinkTools.USEFORLINKREPORT) {
                // The target column holds SubLinkCell values built by the resolve and add methods,
                // so it needs the matching SubLinkComboBoxEditor and SubLinkComboBoxRenderer.
                subLinkTable.getColumn(colFieldsLinkReport).setCellEditor(new SubLinkComboBoxEditor(new JComboBox()));
                subLinkTable.getColumn(colFieldsLinkReport).setCellRenderer(new SubLinkComboBoxRenderer());
            } else if (linkType == LinkTools.USEFORDATACONTAINER) {
                subLinkTable.getColumn(colFieldsChild).setCellEditor(new SubLinkComboBoxEditor(new JComboBox()));
                subLinkTable.getColumn(colFieldsChild).setCellRenderer(new SubLinkComboBoxRenderer());
            } else if (linkType == LinkTools.UESFORSUBREPORT) {
                subLinkTable.getColumn(colFieldsSubreport).setCellEditor(new SubLinkComboBoxEditor(new JComboBox()));
                subLinkTable.getColumn(colFieldsSubreport).setCellRenderer(new SubLinkComboBoxRenderer());
            }

            // Preferred pixel widths for the source field, operator and target field columns.
            subLinkTable.getColumnModel().getColumn(0).setPreferredWidth(120);
            subLinkTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            subLinkTable.getColumnModel().getColumn(2).setPreferredWidth(120);
        } else if (linkType == LinkTools.USEFORMDREPORT) {
            masterDetailModel = new DefaultTableModel();
            masterDetailModel.addColumn(colColumnInMaster);
            masterDetailModel.addColumn(colOp);
            masterDetailModel.addColumn(colColumnInDetail);
            masterDetailModel.addColumn(colMore);

            masterDetailTable = new JTableEditable(masterDetailModel, new int[] {0});
            // Reordering is turned off here as well because removeSelectedRow and
            // addMasterDetailRow write to view column 3 expecting it to be the More column.
            masterDetailTable.getTableHeader().setReorderingAllowed(false);
            masterDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            fieldScrollPane.setViewportView(masterDetailTable);

            masterDetailTable.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    fieldRemoveBtn.setEnabled(true);
                }
            } // END: IMPLEMENTOR
            );

            JComboBox opComboBox = new JComboBox();
            opComboBox.setBorder(BorderFactory.createEmptyBorder());
            for (int i = 0; i < DbValueComparer.strOper.length; i++) {
                // Master-detail mode leaves out the IN operator, compared without regard to case,
                // so every other operator stays available.
                if (!DbValueComparer.strOper[i].equalsIgnoreCase("IN")) //$NON-NLS-1$
                    opComboBox.addItem(DbValueComparer.strOper[i]);
            }

            masterDetailTable.getColumn(colOp).setCellEditor(new DefaultCellEditor(opComboBox));

            // andOrOptions is the option list stored inside each TableCell, while the andOr combo
            // below is the editor; both hold the same two values.
            andOrOptions = new Vector();
            andOrOptions.addElement("AND"); //$NON-NLS-1$
            andOrOptions.addElement("OR");  //$NON-NLS-1$
            JComboBox andOr = new JComboBox();
            andOr.setBorder(BorderFactory.createEmptyBorder());
            andOr.addItem("AND"); //$NON-NLS-1$
            andOr.addItem("OR");  //$NON-NLS-1$
            // The More column holds TableCell values: AND or OR on every row except the last,
            // which carries END.
            masterDetailTable.getColumn(colMore).setCellEditor(new MDConditionTableCellEditor(andOr));
            masterDetailTable.getColumn(colMore).setCellRenderer(new DefaultTableCellValueRenderer());

            masterDetailTable.getColumn(colColumnInDetail).setCellEditor(new SubLinkComboBoxEditor(new JComboBox()));
            masterDetailTable.getColumn(colColumnInDetail).setCellRenderer(new SubLinkComboBoxRenderer());

            masterDetailTable.getColumnModel().getColumn(0).setPreferredWidth(120);
            masterDetailTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            masterDetailTable.getColumnModel().getColumn(2).setPreferredWidth(120);
            masterDetailTable.getColumnModel().getColumn(3).setPreferredWidth(60);
        }
    }


    /**
     * Method resolveLinkField
     * - Let the column to reflect edited filed name in Link DIALOG
     *
     * @param field
     */
    private String resolveLinkField(Object[] field) {
        // Record layout read here: index 0 the parent field name, 3 its business-logic name. Both
        // are appended to masterCols and blMasterCols before any lookup, so this must run exactly
        // once per row, in row order, after those lists are cleared.
        String fieldName = "";
        masterCols.addElement(field[0]);
        blMasterCols.addElement(field[3]);

        // In data-set mode the name comes from field[3] and is tried, in order, as a
        // business-logic element, an on-the-fly formula node and a parameter; if all miss, the raw
        // name is returned.
        if (useDataSet) {
            fieldName = field[3].toString();
            if (isCrosstab) {
                // An aggregate crosstab field has no source name and is shown with the fixed label
                // Current Field.
                if (LinkTools.isCrosstabAggFld(field[0].toString())){
                    return "Current Field";
                } else {
                    // For another crosstab field the entry just before its match in crosstabList
                    // is used; with no match, fieldName keeps its starting value.
                    int index = crosstabList.indexOf(field[0].toString());

                    if (index != -1) {
                        fieldName = crosstabList.get(index - 1).toString();
                    }
                }
            }

            // Business logic or view of the parent data set's query, used to map the stored name
            // to a display name.
            JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(rptDataSet), rptDataSet);
            DataElementInfo element = (DataElementInfo)bl.get(fieldName);
            if (element != null) {
                return element.getDisplayName();
            } else {
                // The scope combines the current report, the parent universe and database, the
                // query and the business-logic name so formula nodes in that business logic can be
                // found; the final argument 2 is passed as is.
                Scope scope = new Scope(DataInfo.getCurIReport(),
                        database.getUniverse(), database.getResourceName(),
                        ((JetUQueriable)bl.getQuery()).getResourceName(), bl.getName(), 2);

                BLNode blNode = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
                        .getBLNodeByBLQualifyName(scope, fieldName);
                if (blNode != null) {
                    return blNode.getDisplayName();
                } else {
                    JetUParameter parameter = database.getParameterByResourceName(fieldName);
                    if (parameter != null) {
                        return parameter.getResourceName();
                    }
                }
            }
        } else {
            // Without data sets no lookups happen: a non-crosstab row shows field[0] directly, and
            // a crosstab row with no list match shows an empty name.
            if (isCrosstab) {
                if (LinkTools.isCrosstabAggFld(field[0].toString())){
                    return "Current Field";
                } else {
                    int index = crosstabList.indexOf(field[0].toString());
                    if (index != -1) {
                        fieldName = crosstabList.get(index - 1).toString();
                    }
                }
            } else {
                fieldName = field[0].toString();
            }
            return fieldName;
        }
        // Reached only in data-set mode when every lookup misses, returning the name unchanged.
        return fieldName;
    }


    /**
     * 
     * @param field
     * @return SubLinkCell
     */
    private SubLinkCell resolveSubLinkCell(Object[] field) {
        // Builds the target cell of a restored row and picks which candidate is preselected.
        SubLinkCell result;
        // A non-empty business-logic name on the target data set switches to business-view
        // candidates matched by qualified name in field[4]; otherwise plain data-set candidates
        // are matched by mapping name in field[2].
        boolean isBVselected = ((dataSet.getBlName() != null) && (dataSet.getBlName().length() > 0));
        if (isBVselected) {
            Vector candidates;
            Object mappingName = null;
            // field[3], the parent business-logic name, is upper-cased before it is used to find
            // the source type.
            String bvName = field[3].toString().toUpperCase();
            String fieldName = bvName;

            if (isCrosstab) {
                // The key is upper-cased here so it can match the upper-cased crosstabList; the
                // entry before the match replaces fieldName.
                int index = crosstabList.indexOf(field[0].toString().toUpperCase());

                if (index != -1) {
                    fieldName = crosstabList.get(index - 1).toString();
                }
                // replace parameter with fieldname
                candidates = candidatesFor(isBVselected, field[0].toString().toUpperCase(), fieldName);
            } else {
                candidates = bvCandidatesByName(bvName);
            }
            // field[4] is the stored qualified name of the target field for this row.
            String mappingNameEntry = field[4].toString().toUpperCase();

            // need names in a vector
            Vector passedInNames = new Vector();
            for (int i = 0; i < candidates.size(); i++) {
                passedInNames.addElement(((SubLinkCellInfo)candidates.elementAt(i)).getQualifyName().toUpperCase());
            }

            // Both sides are upper-cased, so the match ignores case, and an unmatched entry falls
            // back to the first candidate. Example: candidates ORDERS.ID and ORDERS.CUST with
            // field[4] orders.cust give index 1, while ORDERS.X gives index 0.
            int selectedIndex = ((passedInNames.indexOf(mappingNameEntry) == -1) ? 0 : passedInNames.indexOf(mappingNameEntry));
            result = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(selectedIndex), candidates);
        } else {
            Vector candidates;
            Object mappingName = null;
            String bvName;
            // In data-set mode field[0], the plain parent column name, supplies the source type.
            String fieldName = field[0].toString();

            bvName = fieldName;
            if (isCrosstab) {
                int index = crosstabList.indexOf(field[0].toString());

                if (index != -1) {
                    fieldName = crosstabList.get(index - 1).toString();
                }
                // replace parameter with fieldname
                candidates = candidatesFor(isBVselected, field[0].toString(), fieldName);
            } else {
                // get fields from dataset
                candidates = dataSetCandidatesByName(bvName);
            }
            // field[2] is the stored target mapping name, matched without regard to case against
            // each candidate's mapping name.
            String mappingNameEntry = field[2].toString().toUpperCase();

            // need names in a vector
            Vector passedInNames = new Vector();
            for (int i = 0; i < candidates.size(); i++) {
                passedInNames.addElement(((SubLinkCellInfo)candidates.elementAt(i)).getMappingName().toUpperCase());
            }

            int selectedIndex = ((passedInNames.indexOf(mappingNameEntry) == -1) ? 0 : passedInNames.indexOf(mappingNameEntry));
            result = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(selectedIndex), candidates);
        }

        return result;
    }


    /**
     * Method called only for crosstabs to
     * convert the known field parameters to what they need to be to correctly call
     * bvCandidates* or dataSetCandidates* depending upon whether or not the current
     * component is using a BL/BV or just a DataSet.
     *
     * @param isBVselected
     * @param field0
     * @param fieldName
     * @return
     */
    private Vector candidatesFor(boolean isBVselected, String field0, String fieldName) {
        // An aggregate crosstab field gets its SQL type from the crosstab logic for linkObject,
        // which in this case must be a JetRptCTAggField for the cast to hold; candidates are then
        // filtered by that type.
        if (LinkTools.isCrosstabAggFld(field0)) {
            int fldSqlType = ObjectLogicFactory.getCrosstabLogic() .
            getAggFieldSqlType(
                    DataInfo.getCurUniverse(), // universe
                    (JetRptCTAggField)linkObject, // fieldObj
                    DataInfo.getCurIReport(), // report
                    fieldName); // mappingName
            if (isBVselected) {
                return bvCandidatesByType(fldSqlType);
            }
            return dataSetCandidatesByType(fldSqlType);
        }
        // In web or LC environments the type comes from the parent business logic or view for
        // fieldName, and the target side is filtered by that type.
        if (useDataSet) {
            int type = BusinessLogicTools.getBVBLElementSQLType(fieldName, BusinessLogicTools.getBLBVByDataSet(rptDataSet), DataInfo.getCurIReport());
            if (isBVselected) {
                return bvCandidatesByType(type);
            }
            return dataSetCandidatesByType(type);
        }
        // Otherwise the type is looked up by name on the chosen side.
        if (isBVselected) {
            return bvCandidatesByName(fieldName);
        }
        return dataSetCandidatesByName(fieldName);
    }

    /**
     * Method resolveMasterField - to get the field in the MASTER DIALOG
     * @param field
     * @return String
     */
    private String resolveMasterField(Object[] field) {
        // Master-detail record layout: 0 master field, 1 operator, 2 detail mapping name, 3 AND,
        // OR or END, 4 master business-logic name, 5 detail qualified name. Index 0 and index 4
        // are appended to the parallel lists before any lookup.
        String fieldName = "";
        masterCols.addElement(field[0]);
        blMasterCols.addElement(field[4]);

        // In data-set mode the display name is tried as a business-logic element and then as a
        // formula node; if both miss, an empty string is returned.
        if (useDataSet) {
            JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(rptDataSet), rptDataSet);
            DataElementInfo element = (DataElementInfo)bl.get(field[4].toString());
            
            if (element != null) {
                return element.getDisplayName();
            } else {
                Scope scope = new Scope(DataInfo.getCurIReport(),
                        database.getUniverse(), database.getResourceName(),
                        ((JetUQueriable)bl.getQuery()).getResourceName(), bl.getName(), 2);

                BLNode blNode = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
                        .getBLNodeByBLQualifyName(scope, field[4].toString());
                if (blNode != null) {
                    return blNode.getDisplayName();
                }
            }
        } else {
            fieldName = field[0].toString();
        }
        return fieldName;
    }

    /**
     * Method resolveDetailCell - get the Cell in the DETAIL DIALOG
     * @param detailField
     * @return SubLinkCell
     */
    private SubLinkCell resolveDetailCell(Object[] detailField) {
        // Works like the non-crosstab paths of resolveSubLinkCell, but with the master-detail
        // record indexes.
        SubLinkCell detailCell;
        boolean isBVselected = ((dataSet.getBlName() != null) && (dataSet.getBlName().length() > 0));
        if (isBVselected) {
            Vector candidates;
            // The source type comes from the master business-logic name in index 4, and candidates
            // are matched against the detail qualified name in index 5.
            String bvName = detailField[4].toString().toUpperCase();

            candidates = bvCandidatesByName(bvName);
            String mappingNameEntry = detailField[5].toString().toUpperCase();

            // need names in a vector
            Vector passedInNames = new Vector();
            for (int i = 0; i < candidates.size(); i++) {
                passedInNames.addElement(((SubLinkCellInfo)candidates.elementAt(i)).getQualifyName().toUpperCase());
            }

            int selectedIndex = (passedInNames.indexOf(mappingNameEntry) == -1 ? 0 : passedInNames.indexOf(mappingNameEntry));
            detailCell = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(selectedIndex), candidates);
        } else {
            Vector candidates;
            // Without business logic the master column in index 0 supplies the type, and the
            // detail mapping name in index 2 selects the candidate.
            String bvName = detailField[0].toString();

            candidates = dataSetCandidatesByName(bvName);
            String mappingNameEntry = detailField[2].toString().toUpperCase();

            // need names in a vector
            Vector passedInNames = new Vector();
            for (int i = 0; i < candidates.size(); i++) {
                passedInNames.addElement(((SubLinkCellInfo)candidates.elementAt(i)).getMappingName().toUpperCase());
            }

            int selectedIndex = (passedInNames.indexOf(mappingNameEntry) == -1 ? 0 : passedInNames.indexOf(mappingNameEntry));
            detailCell = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(selectedIndex), candidates);
        }

        return detailCell;
    }


    /**
     * The method <code>initTableValue()</code> loads the table rows from the linked values.
     *
     * @param rptDataSet JetRptDataSet
     * @param v Vector
     */
    public void initTableValue(JetRptDataSet rptDataSet, Vector v) {
        // Every later candidate lookup reads this target, so this must be called before Add;
        // valueChanged also keeps Add off while it is null.
        this.dataSet = rptDataSet;
        // Only turns Add off; Add is turned on later by valueChanged when a usable node is picked.
        if (rptDataSet == null || !crosstabLogic) {
            fieldAddBtn.setEnabled(false);
        }

        if (linkType == LinkTools.USEFORLINKREPORT ||
                linkType == LinkTools.USEFORDATACONTAINER ||
                linkType == LinkTools.UESFORSUBREPORT) {
            // An open editor is stopped first so its pending value is committed before the rows
            // are cleared, instead of being applied to a removed row.
            if (subLinkTable.getCellEditor() != null) {
                subLinkTable.getCellEditor().stopCellEditing();
            }

            // remove and rows before
            while (subLinkModel.getRowCount() > 0) {
                subLinkModel.removeRow(subLinkModel.getRowCount() - 1);
            }

            if ((v != null) && (v.size() > 0)) {
                // clear kept values
                masterCols.removeAllElements();
                blMasterCols.removeAllElements();
                for (int k = 0; k < v.size(); k++) {
                    Object[] row = new Object[3];
                    Object[] gridRecord = (Object[])v.get(k);

                    // resolveLinkField runs before the target cell is built, and it appends to the
                    // parallel lists in row order.
                    row[0] = resolveLinkField(gridRecord);
                    // The operator string is copied unchanged from the record.
                    row[1] = gridRecord[1];

                    row[2] = resolveSubLinkCell(gridRecord);

                    subLinkModel.addRow(row);
                }
            } else {
                // clear kept values
                masterCols.removeAllElements();
                blMasterCols.removeAllElements();
            }

            // Remove is enabled only when at least one row was loaded.
            fieldRemoveBtn.setEnabled(subLinkModel.getRowCount() > 0);
        } else if (linkType == LinkTools.USEFORMDREPORT) {
            // make sure cell edit has been stopped
            if (masterDetailTable.getCellEditor() != null) {
                masterDetailTable.getCellEditor().stopCellEditing();
            }

            // remove and rows before
            while (masterDetailModel.getRowCount() > 0) {
                masterDetailModel.removeRow(masterDetailModel.getRowCount() - 1);
            }

            if ((v != null) && (v.size() > 0)) {
                // clear kept values
                masterCols.removeAllElements();
                blMasterCols.removeAllElements();
                for (int k = 0; k < v.size(); k++) {
                    Object[] masterDetailRow = new Object[4];
                    Object[] gridRecord = (Object[])v.get(k);

                    masterDetailRow[0] = resolveMasterField(gridRecord);
                    masterDetailRow[1] = gridRecord[1];

                    masterDetailRow[2] = resolveDetailCell(gridRecord);

                    // The stored AND, OR or END string becomes a TableCell with the shared options
                    // so the More editor can change it.
                    masterDetailRow[3] = new TableCell(gridRecord[3].toString(), andOrOptions);

                    masterDetailModel.addRow(masterDetailRow);
                }
            } else {
                // clear kept values
                masterCols.removeAllElements();
                blMasterCols.removeAllElements();
            }

            fieldRemoveBtn.setEnabled(masterDetailModel.getRowCount() > 0);
        }
    }


    /**
     * Method getPanel
     * @return JPanel
     */
    public JPanel getPanel() {
        return super.simpleContainer.getPanel();
    }


    /**
     * //relation of last field node change
     * @param node Object
     */
    public void valueChanged(Object node) {
        // Stays false unless the node's user object is one of the four recognised types, so any
        // other node leaves Add disabled.
        boolean calledSDK = false;
        if (node == null) {
            selectedNode = null;
            fieldAddBtn.setEnabled(false);
        } else {
            selectedNode  = (DefaultMutableTreeNode)node;
            Object nodeElement = selectedNode.getUserObject();
            // For a resource entity the resource name is shown and its upper-case form becomes the
            // key.
            if (nodeElement instanceof JetUResourceEntity) {
                calledSDK = true;
                selectedName = ((JetUResourceEntity)nodeElement).getResourceName();
                selectedKey = ((JetUResourceEntity)nodeElement).getResourceName().toUpperCase();
                // If the key matches entry i and entry i+1 is not an aggregate field, entry i+1
                // becomes selectedBlName and the search stops; if nothing matches, selectedBlName
                // keeps its earlier value.
                if (isCrosstab && (crosstabList != null)) {
                    for (int i = 0; i < crosstabList.size(); i++) {
                        if (crosstabList.get(i).toString().equalsIgnoreCase(selectedKey)) {
                            // if it's not crosstab agg field, only one mapping display name
                            if (!LinkTools.isCrosstabAggFld(crosstabList.get(i + 1).toString())) {
                                selectedBlName = crosstabList.get(i + 1).toString();
                                break;
                            }

                            // After an aggregate neighbour this branch moves one further before
                            // the loop increment. Example: a match at 2 with an aggregate at 3
                            // resumes at 4 here, and at 5 in the formula and data element
                            // branches.
                            i = i + 1;
                        }
                    }
                } else {
                    selectedBlName = ((JetUResourceEntity)nodeElement).getResourceName().toUpperCase();
                }

            } else if (nodeElement instanceof JetRptFlyFormula) {
                calledSDK = true;
                // For an on-the-fly formula the display name is shown, the key is its crosstab
                // neighbour or its qualified display name, and the business-logic name is always
                // its BL qualify name.
                selectedName = ((JetRptFlyFormula)nodeElement).getDisplayName();
                if (isCrosstab && (crosstabList != null)) {
                    for (int i = 0; i < crosstabList.size(); i++) {
                        if (crosstabList.get(i).toString().equalsIgnoreCase(((JetRptFlyFormula)nodeElement).getQualifyDisplayName().toUpperCase())) {
                            // if it's not crosstab agg field, only one mapping display name
                            if (!LinkTools.isCrosstabAggFld(crosstabList.get(i + 1).toString())) {
                                selectedKey = crosstabList.get(i + 1).toString();
                                break;
                            }

                            i = i + 2;
                        }
                    }
                } else {
                    selectedKey = ((JetRptFlyFormula)nodeElement).getQualifyDisplayName();
                }

                selectedBlName = ((JetRptFlyFormula)nodeElement).getBLQualifyName();
            } else if (nodeElement instanceof DataElementInfo) {
                calledSDK = true;
                // For a data element the key is its reference mapping name outside crosstabs, or
                // its non-aggregate crosstab neighbour inside one.
                selectedName = ((DataElementInfo)nodeElement).getDisplayName();
                if (isCrosstab && (crosstabList != null)) {
                    for (int i = 0; i < crosstabList.size(); i++) {
                        if (crosstabList.get(i).toString().equalsIgnoreCase(((DataElementInfo)nodeElement).getBLQualifyName().toUpperCase())) {
                            // if it's not crosstab agg field, only one mapping display name
                            if (!LinkTools.isCrosstabAggFld(crosstabList.get(i + 1).toString())) {
                                selectedKey = crosstabList.get(i + 1).toString();
                                break;
                            }
                            i = i + 2;
                        }
                    }
                } else {
                    selectedKey = ((DataElementInfo)nodeElement).getRefMappingName();
                }

                selectedBlName = ((DataElementInfo)nodeElement).getBLQualifyName();
            } else if (nodeElement instanceof CrosstabAggFldInfo) {
                // choose current field
                calledSDK = true;
                // For the Current Field choice, the mapping name and condition value go to
                // opposite fields depending on useDataSet; addSubLinkRow swaps them back when it
                // calls candidatesFor, so each parameter gets the same value in both modes.
                selectedName = ((CrosstabAggFldInfo)nodeElement).getShowValue();
                if (useDataSet) {
                    // Use upper case to non-blattr field list from CrosstabAggFldInfo
                    selectedBlName = ((CrosstabAggFldInfo)nodeElement).getMappingName().toUpperCase();
                    // get mapping name from conditionValue variable
                    selectedKey = ((CrosstabAggFldInfo)nodeElement).getConditionValue();
                } else {
                    // Use upper case to non-blattr field list from CrosstabAggFldInfo
                    selectedKey = ((CrosstabAggFldInfo)nodeElement).getMappingName().toUpperCase();
                    // get bl attr name from conditionValue variable
                    selectedBlName = ((CrosstabAggFldInfo)nodeElement).getConditionValue();
                }
            }

            // Add needs both a recognised node and a target data set from initTableValue.
            fieldAddBtn.setEnabled(calledSDK && (dataSet != null));
        }
    }


    /**
     * Method actionPerformed - called when Add & Remove Buttons are pressed.
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        // One listener serves both buttons, dispatching on the event source.
        if (event.getSource().equals(fieldAddBtn)) {
            onAddClicked();
        } else if (event.getSource().equals(fieldRemoveBtn)) {
            removeSelectedRow();
        }
    }


    private void removeSelectedRow() {
        if (linkType == LinkTools.USEFORLINKREPORT ||
                linkType == LinkTools.USEFORDATACONTAINER ||
                linkType == LinkTools.UESFORSUBREPORT) {
            // Editors on the editable columns are stopped first so any pending value is written
            // into its own row before indexes shift.
            subLinkTable.getColumn(colOp).getCellEditor().stopCellEditing();
            if (linkType == LinkTools.USEFORLINKREPORT) {
                subLinkTable.getColumn(colFieldsLinkReport).getCellEditor().stopCellEditing();
            } else if (linkType == LinkTools.USEFORDATACONTAINER) {
                subLinkTable.getColumn(colFieldsChild).getCellEditor().stopCellEditing();
            } else if (linkType == LinkTools.UESFORSUBREPORT) {
                subLinkTable.getColumn(colFieldsSubreport).getCellEditor().stopCellEditing();
            }

            // The same index is removed from the model and from both parallel lists, keeping them
            // aligned; with no selection nothing changes.
            int rowRemoveIndex = subLinkTable.getSelectedRow();
            if (rowRemoveIndex != -1) {
                subLinkModel.removeRow(rowRemoveIndex);
                masterCols.removeElementAt(rowRemoveIndex);
                blMasterCols.removeElementAt(rowRemoveIndex);
            }

            // Remove stays enabled only while some row is still selected.
            fieldRemoveBtn.setEnabled(subLinkTable.getSelectedRow() != -1);
        } else if (linkType == LinkTools.USEFORMDREPORT) {
            masterDetailTable.getColumn(colOp).getCellEditor().stopCellEditing();
            masterDetailTable.getColumn(colColumnInDetail).getCellEditor().stopCellEditing();
            masterDetailTable.getColumn(colMore).getCellEditor().stopCellEditing();

            int rowRemoveIndex = masterDetailTable.getSelectedRow();
            // The row count is taken before removal so the code can tell whether the removed row
            // was the last one.
            int rowCount = masterDetailModel.getRowCount();
            if (rowRemoveIndex != -1) {
                masterDetailModel.removeRow(rowRemoveIndex);
                masterCols.removeElementAt(rowRemoveIndex);
                blMasterCols.removeElementAt(rowRemoveIndex);

                // if the last one is deleted, set the last remaining one END
                if (rowRemoveIndex == (rowCount - 1) && (masterDetailModel.getRowCount() > 0)) {
                    masterDetailTable.setValueAt(new TableCell("END", andOrOptions), (masterDetailModel.getRowCount() - 1), 3); //$NON-NLS-1$
                }
            }

            fieldRemoveBtn.setEnabled(masterDetailTable.getSelectedRow() != -1);
        }
    }

    /**
     * The method <code>onAddClicked()</code> processes a click on addBtn.
     *
     */
    private void onAddClicked() {
        if (linkType == LinkTools.USEFORLINKREPORT ||
                linkType == LinkTools.USEFORDATACONTAINER ||
                linkType == LinkTools.UESFORSUBREPORT) {
            // add initialized row in the table
            addSubLinkRow();
        } else if (linkType == LinkTools.USEFORMDREPORT) {
            // add initialized row in the table
            addMasterDetailRow();
        }
    }

    /**
     * The method <code>addSubLinkRow()</code> add a subLink Row in the table.
     *
     */
    private void addSubLinkRow() {
        Object[] fieldRow = new Object[3];

        // Pending edits are committed before the model grows, so they are not lost to the new row.
        if (subLinkTable.getRowCount() > 0) {
            if (linkType == LinkTools.USEFORLINKREPORT) {
                subLinkTable.getColumn(colFieldsLinkReport).getCellEditor().stopCellEditing();
                subLinkTable.getColumn(colOp).getCellEditor().stopCellEditing();
            } else if (linkType == LinkTools.USEFORDATACONTAINER) {
                subLinkTable.getColumn(colFieldsChild).getCellEditor().stopCellEditing();
                subLinkTable.getColumn(colOp).getCellEditor().stopCellEditing();
            } else if (linkType == LinkTools.UESFORSUBREPORT) {
                subLinkTable.getColumn(colFieldsSubreport).getCellEditor().stopCellEditing();
                subLinkTable.getColumn(colOp).getCellEditor().stopCellEditing();
            }
        }

        // A new row shows the selected name and defaults to the = operator.
        fieldRow[0] = selectedName;
        fieldRow[1] = "="; //$NON-NLS-1$

        Vector candidates = new Vector();
        boolean isBVselected = ((dataSet.getBlName() != null) && (dataSet.getBlName().length() > 0));
        // In crosstab mode the key and business-logic name are passed in swapped order depending
        // on useDataSet, undoing the swap made in valueChanged.
        if (isCrosstab) {
            if (useDataSet) {
                candidates = candidatesFor(isBVselected, selectedKey, selectedBlName);
            } else {
                candidates = candidatesFor(isBVselected, selectedBlName, selectedKey);
            }
        } else {
            // Outside crosstabs, business-view targets are filtered by the selected business-logic
            // name and data-set targets by the selected key.
            if (isBVselected) {
                candidates = bvCandidatesByName(selectedBlName);
            } else {
                candidates = dataSetCandidatesByName(selectedKey);
            }
        }

        // The upper-cased display names share the order of candidates, so an index found in one is
        // valid in the other.
        Vector passedInNames = displayNamesOf(candidates);
        // With no compatible target an error message is shown and nothing is added, so the table
        // and the parallel lists stay the same length.
        if (candidates.size() == 0) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR4"));
            return;
        }

        // first time there is an entry, default to that select option, else default to first
        if ((candidates.size() != 0) && passedInNames.contains(selectedName.toUpperCase())) {
            int selectedIndex = passedInNames.indexOf(selectedName.toUpperCase());
            fieldRow[2] = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(selectedIndex), candidates);
        } else if ((candidates.size() != 0) && !passedInNames.contains(selectedName.toUpperCase())) {
            fieldRow[2] = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(0), candidates);
        }

        subLinkModel.addRow(fieldRow);
        // Each row gets one entry in both lists; in crosstab mode without data sets selectedBlName
        // is stored as the master column and the business-logic name is left empty.
        if (useDataSet) {
            masterCols.addElement(selectedKey);
            blMasterCols.addElement(selectedBlName);
        } else {
            if (isCrosstab) {
                masterCols.addElement(selectedBlName);
                blMasterCols.addElement(""); //$NON-NLS-1$
            } else {
                masterCols.addElement(selectedKey);
                blMasterCols.addElement(selectedBlName);
            }
        }
    }

    /**
     * The method <code>addMasterDetailRow()</code> add a masterDetail Row in the table.
     *
     */
    private void addMasterDetailRow() {
        Object[] mdRow = new Object[4];

        // Pending edits on all three editable columns are committed before the model grows.
        if (masterDetailTable.getRowCount() > 0) {
            masterDetailTable.getColumn(colColumnInDetail).getCellEditor().stopCellEditing();
            masterDetailTable.getColumn(colOp).getCellEditor().stopCellEditing();
            masterDetailTable.getColumn(colMore).getCellEditor().stopCellEditing();
        }
        // add value to this table
        mdRow[0] = selectedName;
        mdRow[1] = "="; //$NON-NLS-1$

        Vector candidates = new Vector();
        boolean isBVselected = ((dataSet.getBlName() != null) && (dataSet.getBlName().length() > 0));
        // Business-view targets are filtered by the selected business-logic name, and data-set
        // targets by the selected key.
        if (isBVselected) {
            candidates = bvCandidatesByName(selectedBlName);
        } else {
            candidates = dataSetCandidatesByName(selectedKey);
        }

        Vector passedInNames = displayNamesOf(candidates);
        // With no compatible target a message is shown and no row or list entry is added.
        if (candidates.size() == 0) {
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR4"));
            return;
        }

        // first time there is an entry, default to that select option, else default to first
        if ((candidates.size() != 0) && passedInNames.contains(selectedName.toUpperCase())) {
            int selectedIndex = passedInNames.indexOf(selectedName.toUpperCase());
            mdRow[2] = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(selectedIndex), candidates);
        } else if ((candidates.size() != 0) && !candidates.contains(selectedName)) {
            mdRow[2] = new SubLinkCell((SubLinkCellInfo)candidates.elementAt(0), candidates);
        }

        // Each new row starts as END, and the one before it is then set to AND. Example: one row
        // END, after an add, becomes AND, END.
        mdRow[3] = new TableCell("END", andOrOptions); //$NON-NLS-1$
        masterDetailModel.addRow(mdRow);

        // for all default is AND, if not the last one modify it
        masterCols.addElement(selectedKey);
        blMasterCols.addElement(selectedBlName);
        // Only the earlier last row changes, so any OR chosen on previous rows is kept.
        if (masterDetailModel.getRowCount() > 1) {
            masterDetailTable.setValueAt(new TableCell("AND", andOrOptions), (masterDetailModel.getRowCount() - 2), 3); //$NON-NLS-1$
        }
    }

    /**
     * Upper-cases each display name so callers can match a selected name without regard to case.
     */
    private Vector displayNamesOf(Vector candidates) {
        Vector names = new Vector();
        for (int i = 0; i < candidates.size(); i++) {
            names.addElement(((SubLinkCellInfo)candidates.elementAt(i)).getDisplayName().toUpperCase());
        }
        return names;
    }
    /**
     * 
     * @param fieldName
     * @return candidates Vector
     */
    private Vector bvCandidatesByName(String fieldName) {
        // The SQL type of fieldName is read from the business view of the parent query named by
        // rptDataSet.
        int sqlType = BusinessLogicTools.getBVBLElementSQLType(fieldName, database.getQueriableByResourceName(rptDataSet.getQueryName()).getBV(), DataInfo.getCurIReport());

        // A result of 0 from the business view leads to the plain database column type; if that is
        // also missing, 0 is passed on unchanged.
        if (sqlType == 0) {
            DbColDesc columnDesc = database.getSQLType(fieldName);
            if (columnDesc != null) {
                sqlType = columnDesc.getSqlType();
            }
        }

        return bvCandidatesByType(sqlType);
    }

    /**
     * Method bvCandidatesByType
     *
     * @param type
     * @return candidates Vector
     */
    private Vector bvCandidatesByType(int type) {
        // Lists business-view elements and on-the-fly formulas of the target whose SQL type
        // DbValueComparer can compare with type; without a target data set the list is empty.
        Vector candidates = new Vector();
        if (dataSet != null) {
            rptDatabase = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);

            JetUQueriable query = rptDatabase.getQueriableByResourceName(dataSet.getQueryName());
            JBusinessView dsBV = query.getBV();
            Vector objects = BusinessLogicTools.getBVAllElements(dsBV, null);

            for (int i = 0; i < objects.size(); i++) {
                DataElementInfo jsqlObject = (DataElementInfo)objects.elementAt(i);
                // Each element's type is resolved in the context of subReport, so setSubRptReport
                // must be called before this runs.
                int selectedSqlType = BusinessLogicTools.getBVBLElementSQLType(jsqlObject.getBLQualifyName(), dsBV, subReport);
                if (DbValueComparer.canCompare(type, selectedSqlType)) {
                    // Each candidate keeps display, reference mapping and qualified names; the
                    // getters return the mapping or qualified name and the add methods match on
                    // the display name.
                    candidates.addElement(new SubLinkCellInfo(jsqlObject.getDisplayName(), jsqlObject.getRefMappingName(), jsqlObject.getBLQualifyName()));
                }
            }

            // The scope names the target universe, database, query and view so the formula measure
            // logic returns the formulas defined in that view.
            Scope scope = new Scope(subReport, rptDatabase.getUniverse(), rptDatabase.getResourceName(), query.getResourceName(), dsBV.getName(), 2);
            Vector formulas = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(scope);

            for (int i = 0; i < formulas.size(); i++) {
                JetRptFlyFormula formula = (JetRptFlyFormula)formulas.elementAt(i);
                int selectedSqlType = formula.getJetUFormula().getSqlType();
                if (DbValueComparer.canCompare(type, selectedSqlType)) {
                    candidates.addElement(new SubLinkCellInfo(formula.getDisplayName(), formula.getRefMappingName(), formula.getBLQualifyName()));
                }
            }
        }

        return candidates;
    }


    /**
     * The method <code>dataSetCandidatesByName()</code> gets dataset fields and formulas
     * which are support the field with fieldName specified and return it as a Vector.
     *
     * @param fieldName String
     * @return Vector
     */
    private Vector dataSetCandidatesByName(String fieldName) {
        // The source type comes from the parent database; an unknown column returns an empty list,
        // which makes the add methods show their error message.
        Vector candidates = new Vector();

        DbColDesc columnDesc = database.getSQLType(fieldName);

        if (columnDesc != null) {
            return dataSetCandidatesByType(columnDesc.sqlType);
        } else {
            return candidates;
        }
    }


    /**
     * Method dataSetCandidatesByType
     *
     * @param sqlType
     * @return Vector
     */
    private Vector dataSetCandidatesByType(int sqlType) {
        Vector candidates = new Vector();

        if (dataSet != null) {
            // Types of the target columns are read from the target's own database.
            rptDatabase = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);

            // Every database field of the target whose type is comparable is kept, with the same
            // name used for display and mapping and an empty qualified name; the 0 argument is
            // passed as is.
            Vector sortedFieldNames = ObjectLogicFactory.getDataSetLogic().getDbFieldNames(dataSet, 0);
            for (int i = 0; i < sortedFieldNames.size(); i++) {
                String tmpFieldName = sortedFieldNames.elementAt(i).toString();
                DbColDesc columnDesc = rptDatabase.getSQLType(tmpFieldName);
                if (columnDesc != null) {
                    if (DbValueComparer.canCompare(sqlType, columnDesc.sqlType)) {
                        candidates.addElement(new SubLinkCellInfo(tmpFieldName, tmpFieldName, ""));
                    }
                }
            }

            // Formulas valid for the target are filtered the same way, with their names
            // upper-cased for both display and mapping; the 104 argument is passed as is.
            Vector formulas = DesignerWrapAPI.getFormulasValidToDataSetByType(dataSet, 104);
            for (int i = 0; i < formulas.size(); i++) {
                String formulaName = ((JetUFormula)formulas.elementAt(i)).getResourceName();
                DbColDesc columnDesc = rptDatabase.getSQLType(formulaName);
                if (columnDesc != null) {
                    if (DbValueComparer.canCompare(sqlType, columnDesc.sqlType)) {
                        candidates.addElement(new SubLinkCellInfo(formulaName.toUpperCase(), formulaName.toUpperCase(), ""));
                    }
                }
            }
        }

        return candidates;
    }


    /**
     * The method <code>getDetailCols()</code> retrieves the masterDetail value.
     *
     * @return Vector
     */
    public Vector getDetailCols() {
        // Returns the target mapping name chosen on each row; it reads masterDetailTable, so it
        // applies to master-detail mode only.
        Vector v = new Vector();
        for (int i = 0; i < masterDetailTable.getRowCount(); i++) {
            v.addElement(((SubLinkCell)masterDetailModel.getValueAt(i, 2)).getValue().getMappingName());
        }

        return v;
    }


    /**
     * The method <code>getOperators()</code> retrieves the masterDetail Operators.
     *
     * @return Vector
     */
    public Vector getOperators() {
        // Comparison operators are mirrored so the condition still holds with its two sides
        // swapped. Example: master > detail is returned as <, because detail < master means the
        // same; = and any other operator pass through.
        Vector v = new Vector();
        for (int i = 0; i < masterDetailTable.getRowCount(); i++) {
            String tmp = (String)masterDetailModel.getValueAt(i, 1);
            if (tmp.equals(">")) //$NON-NLS-1$
                v.addElement("<"); //$NON-NLS-1$
            else if (tmp.equals("<")) //$NON-NLS-1$
                v.addElement(">"); //$NON-NLS-1$
            else if (tmp.equals(">=")) //$NON-NLS-1$
                v.addElement("<="); //$NON-NLS-1$
            else if (tmp.equals("<=")) //$NON-NLS-1$
                v.addElement(">="); //$NON-NLS-1$
            else
                v.addElement(tmp);
        }
        return v;
    }


    /**
     * The method <code>getMasterCols()</code> retrieves the corresponding columns from the parent report.
     *
     * @return Vector
     */
    public Vector getMasterCols() {
        // Returns the internal list itself rather than a copy, so later row additions and removals
        // show through it.
        return masterCols;
    }

    /**
     * Returns AND, OR or END for each master-detail row, with END on the last row.
     */
    public Vector getLogics() {
        Vector v = new Vector();
        for (int i = 0; i < masterDetailTable.getRowCount(); i++) {
            v.addElement(((TableCell)masterDetailModel.getValueAt(i, 3)).getValue());
        }

        return v;
    }

    /**
     * Returns the internal list of business-logic master names, one for each row.
     */
    public Vector getBLMasterCol() {
        return blMasterCols;
    }
    /**
     * Method getBLDetailCols() - to get qualified display names of the detail cell
     *
     * @return Vector - return Vector of qualified display names of the first column of the detail
     */
    public Vector getBLDetailCol() {
        // Read from the detail cell of each row; data-set candidates carry an empty qualified
        // name, so business-view targets are the ones with real values.
        Vector v = new Vector();
        for (int i = 0; i < masterDetailTable.getRowCount(); i++) {
            v.addElement(((SubLinkCell)masterDetailModel.getValueAt(i, 2)).getValue().getQualifyName());
        }

        return v;

    }


    /**
     * The method <code>getSubLinkMainFlds()</code> retrieves the corresponding columns from the sublink main report.
     *
     * @return Vector
     */
    public Vector getSubLinkMainFlds() {
        // Returns the same list as getMasterCols, for the three non-master-detail modes.
        return masterCols;
    }


    /**
     * The method <code>getSubLinkOps()</code> retrieves the sublink operatior.
     *
     * @return Vector
     */
    public Vector getSubLinkOps() {
        // Returns the operator strings from column 1 unchanged; unlike getOperators, nothing is
        // mirrored.
        Vector v = new Vector();
        for (int i = 0; i < subLinkTable.getRowCount(); i++) {
            v.addElement(subLinkModel.getValueAt(i, 1));
        }

        return v;
    }


    /**
     * The method <code>getSubLinkSubFlds()</code> retrieves the corresponding field from the sub report.
     *
     * @return Vector
     */
    public Vector getSubLinkSubFlds() {
        // Returns the mapping name of the target field chosen on each row.
        Vector v = new Vector();
        for (int i = 0; i < subLinkTable.getRowCount(); i++) {
            v.addElement(((SubLinkCell)subLinkModel.getValueAt(i, 2)).getValue().getMappingName());
        }

        return v;
    }


    /**
     * The method <code>getSubLinkBLMainflds()</code> retrieves the corresponding qualified display name of the first collumn.
     * 
     * @return Vector
     */
    public Vector getSubLinkBLMainflds() {
        // Returns the same list as getBLMasterCol.
        return blMasterCols;
    }

    /**
     * The method <code>getSubLinkBLSubFlds()</code> retrieves the qualified names of the sub report fields.
     *
     * @return Vector
     */
    public Vector getSubLinkBLSubFlds() {
        // Returns the qualified names of the chosen targets, which are empty for plain data-set
        // candidates.
        Vector v = new Vector();
        for (int i = 0; i < subLinkTable.getRowCount(); i++) {
            v.addElement(((SubLinkCell)subLinkModel.getValueAt(i, 2)).getValue().getQualifyName());
        }

        return v;
    }

    /**
     * Method setSubRptReport
     *
     * @param subReport JetRptReport
     */
    public void setSubRptReport(JetRptReport subReport) {
        // bvCandidatesByType uses this report as the context for element types and formula scopes.
        this.subReport = subReport;
    }

}

// END CLASS: LinkConditionPanel
