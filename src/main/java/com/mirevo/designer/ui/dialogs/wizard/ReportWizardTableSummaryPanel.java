/*
 * Builds the wizard page where the user picks summary fields for a report table and places them in
 * table or group headers and footers. A data tree on the left (built by BuilderTUSummaryTree)
 * supplies fields, and a five-column tree table on the right shows every summary with its
 * function, break field, position and Detail/Summary column. Each button action or cell edit
 * changes the TableInfo header, footer and group structure and several shared Hashtables keyed by
 * DisplayFieldInfo, then calls rebuildTree to regenerate the whole tree from TableInfo.
 * enterProcess must run before any button or edit, because it builds both trees. The other wizard
 * pages read the maps through the IWizardSummaryInfo getters.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.convert.cbuilders.BuilderTUSummaryTree;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.impl.Aggregation;
import jet.util.HashVector;

public class ReportWizardTableSummaryPanel extends AbstractWizardSectionPagePanel implements IReportWizardPanelable, ActionListener,TreeSelectedChangeListener, ListSelectionListener, IWizardSummaryInfo{
	
    /**
     * Display and group settings from other wizard pages; they are read only for wizard id 32, to
     * decide whether a summary is editable and whether it goes into a group header.
     */
    IWizardDisplayInfo wizardDisplayInfo = null;
    IWizardGroupInfo wizardGroupInfo = null;

    public void setIWizardGroupInfo(IWizardGroupInfo iWizardGroupInfo) {
        this.wizardGroupInfo = iWizardGroupInfo;
    }

    public void setIWizardDisplayInfo(IWizardDisplayInfo iWizardDisplayInfo) {
        this.wizardDisplayInfo = iWizardDisplayInfo;
    }

    /**
     * Scroll pane that receives the data tree in buildDataTree; dataTree and builderTree are
     * inherited fields.
     */
    private JScrollPane dataScrollPane;
	private JReportTreeTable summaryTable;
	private Container dialogContainer;
	
	private JButton addButton;
	private JButton removeButton;
	private JButton downButton;
	private JButton upButton;
	
	/**
	 * Report table model that every move and insert edits; the summary tree is always regenerated
	 * from it, never edited node by node.
	 */
	private TableInfo tableInfo;
	/**
	 * Maps each summary DisplayFieldInfo to its aggregate function name, such as "Sum" or "Count";
	 * rebuildTree reads it for column 1.
	 */
	private HashVector summaryInfos= new HashVector();
	/**
	 * Maps each summary to the break field text shown in column 2: "" for table-level summaries,
	 * the group field name, or that name plus a space and the group's special function.
	 */
	private Hashtable locationInfos= new Hashtable();
    /**
     * Maps each summary to the break field used for formulas: "" at table level, the group field
     * name, or that name with "false" appended when the group has a special function.
     */
    private Hashtable breakFieldInfos = new Hashtable();

	/**
	 * Constructor for ReportWizardTableSummaryPanel.
	 */	
	public ReportWizardTableSummaryPanel(Container dialogContainer, TransferTableInfo transferInfo, IWizardType iWizardType) {
		// Stores the wizard type and dialog before building UI; both helpers fetch their
		// components from the inherited uiComponentLocator, and setUpSummaryTable attaches this
		// panel as the table's selection listener.
		this.iWizardType= iWizardType;			
		this.dialogContainer = dialogContainer;
        tableInfo= transferInfo.getTableInfo();
		initButtons();
		setUpSummaryTable();
	}	
	
	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IWizardSummaryInfo#getSummaryInfos()
	 */
	@Override
	public HashVector getSummaryInfos() {
		return summaryInfos;
	}

    @Override
    public Hashtable getBreakFieldInfosForFormula() {
        return breakFieldInfos;
    }
    
	@Override
	public Hashtable getSummaryGroupInfos() {		
		return summaryGroupInfos;
	}	
	
	@Override
	public Hashtable getSpecialFunctionInfos() {
		return specialFunctionInfos;
	}
	
    /**
     * Labels that serve both as combo box items in columns 3 and 4 and as the values compared with
     * equals in applyPosition, refreshFieldLocation and UserObject.setValue, so changing one
     * string changes both display and logic.
     */
    private String headerName = "Header";
    private String footerName = "Footer";
    private String detailName = "Detail";
    private String summaryName = "Summary";

    /**
     * Wires the summary tree table: column 0 is the tree, columns 1 to 4 hold function, break
     * field, position and Detail/Summary, each with a CustomCellEditor that decides per row
     * whether editing is allowed.
     */
    private void setUpSummaryTable(){
        summaryTable= (JReportTreeTable)(uiComponentLocator.getElement("summarySPane.summaryTable"));      
        summaryTable.getSelectionModel().addListSelectionListener(this);
        
        // Only three names go to the model adapter, while five types and five header values are
        // set; the headers for columns 3 and 4 come from the column model calls below.
        String colNames[] = {JDesgResource.getLabel("DS_Sum_Marized_Fields"),JDesgResource.getLabel("DS_Summary_Function"),JDesgResource.getLabel("DS_Summary_Break_Field")};        
        ((TreeTableModelAdapter)(summaryTable.getModel())).setColumnNames(colNames);
        Class colTypes[]= new Class[]{TreeTableModel.class, String.class, String.class, String.class, String.class};
        ((TreeTableModelAdapter)(summaryTable.getModel())).setColumnTypes(colTypes);

        summaryTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Sum_Marized_Fields"));
        summaryTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Summary_Function"));
        summaryTable.getColumnModel().getColumn(2).setHeaderValue(JDesgResource.getLabel("DS_Summary_Break_Field"));
        summaryTable.getColumnModel().getColumn(3).setHeaderValue(JDesgResource.getLabel("DS_Summary_Position"));
        summaryTable.getColumnModel().getColumn(4).setHeaderValue(JDesgResource.getLabel("DS_Summary_Column"));
                       
        // ETreeNodeRenderer draws the icons set by setFieldIcon and groupNode.setIcon on the tree
        // column.
        ETreeNodeRenderer treeRenderer= new ETreeNodeRenderer();
        summaryTable.getTree().setCellRenderer(treeRenderer);
        summaryTable.getColumnModel().getColumn(1).setCellRenderer(new CustomerCellRenderer());
        summaryTable.getColumnModel().getColumn(2).setCellRenderer(new CustomerCellRenderer());
        
        // The function combo starts empty; CustomCellEditor fills it per row outside the business
        // logic model from the field's SQL type.
        JComboBox editorPar = new JComboBox();
        editorPar.setBorder(null);
        // A click count of 1 starts editing on a single click instead of the DefaultCellEditor
        // default of two for a combo box editor.
        summaryTable.getColumnModel().getColumn(1).setCellEditor(new CustomCellEditor(editorPar));
        ((CustomCellEditor)(summaryTable.getColumnModel().getColumn(1).getCellEditor())).setClickCountToStart(1);

        JTextField editorField = new JTextField();
        editorField.setBorder(null);
        summaryTable.getColumnModel().getColumn(2).setCellEditor(new CustomCellEditor(editorField));
        ((CustomCellEditor)(summaryTable.getColumnModel().getColumn(2).getCellEditor())).setClickCountToStart(1);
        
        // Position choices; picking one reaches UserObject.setValue(3, ...), which calls
        // applyPosition to move the summary.
        JComboBox editorPosition = new JComboBox();
        editorPosition.setBorder(null);
        editorPosition.addItem(this.headerName);
        editorPosition.addItem(this.footerName);
        summaryTable.getColumnModel().getColumn(3).setCellEditor(new CustomCellEditor(editorPosition));
        ((CustomCellEditor)(summaryTable.getColumnModel().getColumn(3).getCellEditor())).setClickCountToStart(1);

        // Detail/Summary choices map to setShowSummaryColumn 1 and 0 in UserObject.setValue(4,
        // ...).
        JComboBox editorSummaryColumn = new JComboBox();
        editorSummaryColumn.setBorder(null);
        editorSummaryColumn.addItem(this.detailName);
        editorSummaryColumn.addItem(this.summaryName);
        summaryTable.getColumnModel().getColumn(4).setCellEditor(new CustomCellEditor(editorSummaryColumn));
        ((CustomCellEditor)(summaryTable.getColumnModel().getColumn(4).getCellEditor())).setClickCountToStart(1);
      
        // With auto resize off the preferred widths below are kept and the table scrolls
        // horizontally instead of squeezing columns.
        summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        summaryTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        summaryTable.getColumnModel().getColumn(1).setPreferredWidth(120);
        summaryTable.getColumnModel().getColumn(2).setPreferredWidth(120);
        summaryTable.getColumnModel().getColumn(3).setPreferredWidth(80);
        summaryTable.getColumnModel().getColumn(4).setPreferredWidth(80); 
    }   

    /**
     * Editor shared by columns 1 to 4 that refuses editing by returning null; JTable then does not
     * start an edit, so returning null is how a cell is made read-only here.
     */
    class CustomCellEditor extends DefaultCellEditor{
        private static final long serialVersionUID = -3365059850910203977L;

        public CustomCellEditor(JTextField t) {
            super(t);
        }

        public CustomCellEditor(JComboBox c) {
            super(c);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            JReportTreeTable treeTable= (JReportTreeTable)table;
            // The table row is mapped to its tree node so the decision can depend on the node's
            // iDataType and on its parent.
            ETreeNode node= (ETreeNode)(treeTable.getTree().getPathForRow(row).getLastPathComponent());
            // rows of these node types, and the break field column outside the business logic model, are not editable
            if( (node.iDataType==TYPE_DETAIL_NODE) ||
                (node.iDataType==TYPE_GROUP_NODE) ||
                (node.iDataType==TYPE_ROOT_NODE) ||
                (node.iDataType==TYPE_DBFIELD_NODE) ||
                (node.iDataType==TYPE_PARAMETER_NODE) ||
                (node.iDataType==TYPE_FORMULA_NODE) ||
                (node.iDataType==TYPE_BL_DIMENSION_NODE) ||
                (node.iDataType==TYPE_BL_DETAIL_NODE) ||
                ( (column==2) && (!isBLModel() ) ) )
            {
                // The row is selected even when editing is refused, so a click on a read-only cell
                // still moves the selection and the button states.
                summaryTable.getTree().getSelectionModel().setSelectionPath(new TreePath(summaryTable.getTree().getPathForRow(row).getPath()));
                return null;
            }
            
            summaryTable.getTree().getSelectionModel().setSelectionPath(new TreePath(summaryTable.getTree().getPathForRow(row).getPath()));
            
            // From here the cell is editable in principle; the checks below still refuse some
            // columns by wizard id and settings.
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // Only combo editors are adjusted; the column 2 text field editor returns the
            // component unchanged.
            if(comp instanceof JComboBox){
                if(column == 1){
                	if (isBLModel()){
                		if ( iWizardType!= null){
                			// In the business logic model the function column is read-only for
                			// wizard id 28, and for wizard id 32 when details are hidden, group
                			// headers are combined and the row sits directly under a group node.
                			if ( iWizardType.getMapWizardId() == 28 ) {
                				return null;	
                			}else if (iWizardType.getMapWizardId() == 32 &&
                                    wizardDisplayInfo!=null && wizardGroupInfo!=null &&
                                    wizardDisplayInfo.isHideDetail() &&
                                    wizardGroupInfo.isCombineGroupsHeaders() &&
                                    ((ETreeNode)node.getParent()).iDataType==TYPE_GROUP_NODE){
                                return null;	
                            }
                		}
                	}else{
                		// Outside the business logic model the item list is rebuilt on every edit
                		// because the allowed functions depend on each row's field: its name in
                		// column 0 is looked up in the database to get the SQL type, DataTypeUtils
                		// supplies the matching aggregate names, and the current value is
                		// preselected.
                		JComboBox combBox = (JComboBox)comp;                		
                		combBox.removeAllItems();
                		String fieldName= (String)(table.getValueAt(row, 0));
                		int type= dataSetModel.getUDatabase().getResourceByName(dataSetModel.getUDatabase().getQualifyName(), fieldName).getColDesc().getSqlType();
                		String[] items= DataTypeUtils.getAvailableAggFunction(type);
                		for(int i= 0; i< items.length; i++){
                			combBox.addItem(items[i]);
                		}
                		combBox.setSelectedItem(value);                		
                	}
                	
                }else if(column == 2){     
                    if ( isBLModel() ) {
                        if(iWizardType.getMapWizardId() == 28) {
                            return null;  
                        }
                    }else {
                        ((JComboBox)comp).setSelectedItem(value);
                    }                    
                }else if(column == 3){
                    // Position is read-only for wizard id 28, and for wizard id 32 under the same
                    // hide-detail, combined-header, group-child condition as the function column.
                    if (iWizardType!= null){
                        if ( iWizardType.getMapWizardId() == 28 )  {
                            return null;	
                        }else if (iWizardType.getMapWizardId() == 32 &&
                                wizardDisplayInfo!=null && wizardGroupInfo!=null &&
                                wizardDisplayInfo.isHideDetail() &&
                                wizardGroupInfo.isCombineGroupsHeaders() &&
                                ((ETreeNode)node.getParent()).iDataType==TYPE_GROUP_NODE){
                            return null;	
                        }                                                                       
                    }
                }else if(column == 4 && iWizardType.getMapWizardId() == 28){
                    return null;
                }
            }
            return comp;
        }
    }    
    
    /**
     * Renderer for columns 1 and 2 that draws the break field column in gray while unselected.
     */
    class CustomerCellRenderer extends DefaultTableCellRenderer{

        private static final long serialVersionUID = -2348688419334823664L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Each branch sets both colors so no color from an earlier cell stays on the reused
            // renderer component.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if(isSelected){
            	comp.setForeground(table.getSelectionForeground());
            	comp.setBackground(table.getSelectionBackground());
            }else if (column == 2){
            	comp.setForeground(SystemColor.gray);
            	comp.setBackground(table.getBackground());
            } else {
            	comp.setForeground(table.getForeground());
            	comp.setBackground(table.getBackground());
            }
            return comp;
        }
    } 

    /**
     * Row data for one tree table node: slots 0 to 4 are the visible columns (name, function,
     * break field, position, Detail/Summary) and slot 5 holds the DisplayFieldInfo or GroupInfo
     * behind the row; the root leaves slot 5 null, which other methods read as "table level".
     */
    class UserObject implements IUserObject{
        //5 columns plus the last for the related field info
        Object[] values= new Object[6];
        
        /**
         * Returns the slot for a column index, 0 to 5.
         */
        @Override
        public Object getValue(int index) {
        	return values[index];
        }

        /**
         * Edits from the table arrive through this form, so they always run the side effects of
         * the three-argument form; tree building uses the three-argument form with false to fill
         * slots without moving fields or rebuilding.
         */
        @Override
        public void setValue(int index, Object newValue) {
        	setValue(index, newValue, true);
        }

        @Override
        public void setValue(int index, Object newValue, boolean bRebuild) {
        	values[index]= newValue;
        	// A function change is saved for the field of the selected row, which putSummaryInfo
        	// stores and then rebuilds the tree.
        	if(index == 1 && bRebuild){
        		ETreeNode parentNode= (ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());
        		DisplayFieldInfo fieldInfo= (DisplayFieldInfo)(((UserObject)parentNode.getUserObject()).getValue(5));
        		putSummaryInfo(fieldInfo, newValue);
        	}else if(index == 2 && bRebuild){

        	}else if(index == 3 && bRebuild){        	    
        	    // A position change moves the selected summary between header and footer and
        	    // rebuilds the tree.
        	    applyPosition((String)values[3]);
        	}else if(index == 4 && bRebuild){
                // "Detail" stores 1 and anything else stores 0, the same mapping addSummaryNodes
                // and addFieldNodes read back; the tree is not rebuilt here, but selectedInfo is
                // set for the next rebuild.
                ETreeNode parentNode= (ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());               
                DisplayFieldInfo fieldInfo= (DisplayFieldInfo)(((UserObject)parentNode.getUserObject()).getValue(5));
                if (values[4].equals(detailName)){
                    fieldInfo.setShowSummaryColumn(1);
                }else{
                    fieldInfo.setShowSummaryColumn(0);
                }
                selectedInfo= fieldInfo;
            }
        }
    }
    
    /**
     * Moves a summary into its group's header or footer if it is not already there; only the first
     * header and first footer (index 0) of the group are used. Moving to the header appends,
     * moving to the footer inserts at index 0. The field's parent's parent is taken to be a
     * GroupInfo, so this serves group-level summaries only.
     */
    private void refreshFieldLocation(DisplayFieldInfo fieldInfo, String position){
        if(position.equals(headerName)){
            Object parent= fieldInfo.getParent();
            if(parent instanceof FooterInfo){               
                GroupInfo groupInfo= (GroupInfo)(((FooterInfo)parent).getParent());
                moveField(groupInfo.getHeaderInfo(0), parent, fieldInfo, true);
            }
        }else{
            Object parent= fieldInfo.getParent();
            if(parent instanceof HeaderInfo){                
                GroupInfo groupInfo= (GroupInfo)(((HeaderInfo)parent).getParent());
                moveField(groupInfo.getFooterInfo(0), parent, fieldInfo, false);
            }
        }
    }
    
    /**
     * Moves the selected summary between header and footer of the table or of its group; the
     * tree is rebuilt only when a move happened, and choosing the current position
     * returns early.
     */
    private void applyPosition(String position){
        // The field comes from the selected row's slot 5, and selectedInfo is set so rebuildTree
        // reselects that field afterwards.
        ETreeNode fieldNode= (ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());
        DisplayFieldInfo fieldInfo= (DisplayFieldInfo)(((UserObject)fieldNode.getUserObject()).getValue(5)); 
        selectedInfo= fieldInfo;
        ETreeNode parentNode= (ETreeNode)fieldNode.getParent();
        // For a table-level row the target is the table header or footer; for a group row it is
        // the group's first header or footer; a row under any other parent type falls through to
        // the rebuild with nothing moved.
        if(parentNode.iDataType == TYPE_ROOT_NODE){
            if(position.equals(headerName)){
                Object parent= fieldInfo.getParent();
                if(parent instanceof FooterInfo){               
                    ((FooterInfo)parent).removeDisplayInfo(fieldInfo);
                    // Moving into a header appends the field at its end; moving into a footer
                    // inserts it at index 0.
                    moveField(tableInfo.getHeaderInfo(), parent, fieldInfo, true);
                }else{
                    return;                    
                }
            }else{
                Object parent= fieldInfo.getParent();
                if(parent instanceof HeaderInfo){
                    ((HeaderInfo)parent).removeDisplayInfo(fieldInfo);
                    moveField(tableInfo.getFooterInfo(), parent, fieldInfo, false);
                }else{
                    return; 
                }
            }
        }else if(parentNode.iDataType == TYPE_GROUP_NODE){
            if(position.equals(headerName)){
                Object parent= fieldInfo.getParent();
                if(parent instanceof FooterInfo){               
                    GroupInfo groupInfo= (GroupInfo)(((FooterInfo)parent).getParent());
                    moveField(groupInfo.getHeaderInfo(0), parent, fieldInfo, true);
                }else{
                    return;
                }
            }else{
                Object parent= fieldInfo.getParent();
                if(parent instanceof HeaderInfo){                
                    GroupInfo groupInfo= (GroupInfo)(((HeaderInfo)parent).getParent());
                    moveField(groupInfo.getFooterInfo(0), parent, fieldInfo, false);
                }else{
                    return;
                }
            }
        }
        // The rebuild replaces the root, so the tree is expanded again to show every node.
        rebuildTree();
        guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());
    }
    
    /**
     * Maps each summary to the HeaderInfo or FooterInfo it was placed in by insertSummaryField or
     * moveField.
     */
    private Hashtable parentInfos = new Hashtable();
	@Override
	public Hashtable getSummaryLocationInfos(){
		return parentInfos;
	}

	/**
	 * Mirrors summaryInfos for the function chosen per field; it is written and cleared at the
	 * same points.
	 */
	private Hashtable matchInfos= new Hashtable();;
	@Override
	public Hashtable getSummaryInfosMatchLocation() {
		return matchInfos;
	}    
	/**
	 * Records the chosen function in both maps, marks the field for reselection and rebuilds the
	 * tree so the new value shows.
	 */
	private void putSummaryInfo(DisplayFieldInfo fieldInfo, Object info){
		summaryInfos.put(fieldInfo, info);
        matchInfos.put(fieldInfo, info);
        selectedInfo= fieldInfo;
        rebuildTree();        
        guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());
	}
	
    /**
     * Looks up the fixed components by name; all four buttons start disabled and are enabled later
     * by the two valueChanged methods.
     */
    private void initButtons() {
        JScrollPane scrollPane= (JScrollPane)uiComponentLocator.getElement("summarySPane");
        scrollPane.getViewport().setBackground(SystemColor.white);  
    	dataScrollPane= (JScrollPane)uiComponentLocator.getElement("dataSPane");
        
        addButton= (JButton)uiComponentLocator.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);

        removeButton= (JButton)uiComponentLocator.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);
        
        downButton= (JButton)uiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);
        
        upButton= (JButton)uiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);       
    }
    
    /**
     * Fills the left-hand data tree from the data set model; dataSetModel must be set before this
     * runs, which the assert checks when assertions are on.
     */
    private void buildDataTree() {
        assert dataSetModel != null : "You must specify a not null EDataSetModel after instancing " +
                "ReportWizardSummaryPanel. Method name is setDataModel(" + "EDataSetModel model" + ")";


        // The builder is created once and this panel is registered as its selection listener only
        // then, so repeated calls from enterProcess do not add duplicate listeners.
        if( builderTree == null ) {
           builderTree= new BuilderTUSummaryTree();
            builderTree.addTreeSelectedChangeListener(this);
        }
        // 1: business logic view, 0: database view
        builderTree.setView((dataSetModel.getBusinessLogic() != null) ? 1 : 0);
        // Tree contents depend on the data set model and the wizard's based model.
        builderTree.build(dataSetModel, iWizardType.getBasedModel());

        // The built component replaces whatever the scroll pane showed before.
        dataTree= (JTree)( builderTree.getEComponent());
        dataScrollPane.setViewportView(dataTree);
    }  
    
	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#getPanel()
	 */
	@Override
	public JPanel getPanel() {
        return uiComponentLocator.getPanel();
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#enterProcess()
	 */
	@Override
	public void enterProcess() {
		// In the business logic model, view columns 2 and 1 are removed once; checking for five
		// columns keeps a second entry from removing more. Column 2 goes first so index 1 still
		// names the function column, and the freed width goes to column 0.
		if((isBLModel()) &&summaryTable.getColumnModel().getColumnCount()==5){
			summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));
			summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(200);
		}
		summaryTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Sum_Marized_Fields"));		
		// Both trees are rebuilt on every entry so changes made on earlier pages show up here.
		buildDataTree();
		rebuildTree();
		guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());	    
	}

	/**
	 * Replaces the whole tree table model root with a fresh tree built from tableInfo: table
	 * header summaries, then table footer summaries, then groups recursively. All slot values are
	 * set with bRebuild false, so building causes no moves and no recursion into rebuildTree.
	 */
	private void rebuildTree() {
		UserObject initValue= new UserObject();		
		initValue.setValue(0, JDesgResource.getLabel("DS_Table"), false);
		ETreeNode root= new ETreeNode(initValue, JDesgResource.getLabel("DS_Table"));
		// TYPE_ROOT_NODE marks the table root; several handlers test for it to tell table-level
		// rows from group rows.
		root.iDataType= TYPE_ROOT_NODE;
		((DefaultTreeTableModel)(summaryTable.getTree().getModel())).setRoot(root);
		
		// Table-level nodes are added with the position label of the list they came from, so
		// column 3 shows Header or Footer.
		Vector vector= tableInfo.getHeaderInfo().getDisplayInfos();
		addSummaryNodes(vector, root, headerName);
		vector= tableInfo.getFooterInfo().getDisplayInfos();
		addSummaryNodes(vector, root, footerName);

		addGroupNodes(tableInfo.getChildren(), root);
		// addSummaryNodes, addGroupNodes and addFieldNodes set selectedNode when a node's info is
		// the same object as selectedInfo; that node is selected and then cleared so a stale node
		// from an earlier tree is never reused.
		if(selectedNode!= null){
			summaryTable.getTree().getSelectionModel().setSelectionPath(new TreePath(selectedNode.getPath()));
			selectedNode= null;
		}
	}
	
	/**
	 * Adds one node per summary in a table header or footer list; non-summary fields are skipped.
	 * The break field text comes from locationInfos as it stands, which holds "" for table-level
	 * summaries.
	 */
	private void addSummaryNodes(Vector vector, ETreeNode parent, String location){
		if(vector!= null && vector.size()> 0){
			for(int i= 0; i< vector.size(); i++){
                DisplayFieldInfo info = (DisplayFieldInfo) vector.get(i);
                if (info.isSummary()) {
                    UserObject initValue = new UserObject();
                    initValue.setValue(0, getSumDisplayName(iWizardType.getBasedModel(), info), false);
                    initValue.setValue(1, summaryInfos.get(info), false);
                    initValue.setValue(2, locationInfos.get(info), false);
                    initValue.setValue(3, location, false);
                    // setShowSummaryColumn 1 shows Detail and any other value shows Summary in
                    // column 4.
                    if (info.getShowSummaryColumn() == 1) {
                        initValue.setValue(4, detailName, false);
                    } else {
                        initValue.setValue(4, summaryName, false);
                    }
                    initValue.setValue(5, info, false);
                    ETreeNode fieldNode = new ETreeNode(initValue, getSumDisplayName(iWizardType.getBasedModel(), info));
                    if (selectedInfo == info) {
                        selectedNode = fieldNode;
                    }
                    // setNodeType sets iDataType, which the editor and valueChanged later use to
                    // allow editing, removing and moving.
                    setNodeType(info, fieldNode);
                    setFieldIcon(info, fieldNode);
                    ((DefaultTreeTableModel) (summaryTable.getTree().getModel())).addNode(fieldNode, parent);
                }
			}			
		}
	}
	
	/**
	 * Info of the row to reselect after the next rebuild, matched by reference, and the node found
	 * for it during that rebuild.
	 */
	private Object selectedInfo= null;
	private ETreeNode selectedNode= null;
	/**
	 * Walks the children of the table or a group recursively; only GroupInfo children become
	 * nodes, each followed by summaries from its first header and first footer and then by its own
	 * subgroups.
	 */
	private void addGroupNodes(Vector vector, MutableTreeNode parent){
		if(vector!= null){		
			for(int i= 0; i< vector.size(); i++){
				Object o= vector.get(i);
				// A group node keeps its GroupInfo in slot 5; moveFieldUp, moveFieldDown,
				// removeSummaryRow and addSummary read it back as the parent of the fields below.
				if(o instanceof GroupInfo){
					GroupInfo groupInfo= (GroupInfo)o;
					UserObject initValue= new UserObject();
					initValue.setValue(0, getGroupDisplayName(iWizardType.getBasedModel(), groupInfo), false);
					initValue.setValue(5, o, false);
					ETreeNode groupNode= new ETreeNode(initValue, getGroupDisplayName(iWizardType.getBasedModel(), groupInfo));
					if(selectedInfo== o){
					    selectedNode= groupNode;					    
					}
					groupNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
					// TYPE_GROUP_NODE marks group rows; those are not editable and serve as
					// parents for moves.
					groupNode.iDataType= TYPE_GROUP_NODE;
                    ((DefaultTreeTableModel)(summaryTable.getTree().getModel())).addNode(groupNode, parent);
				
					Vector displayInfos= groupInfo.getHeaderInfo(0).getDisplayInfos();
					addFieldNodes(displayInfos, groupInfo, groupNode, headerName);
					displayInfos= groupInfo.getFooterInfo(0).getDisplayInfos();
					addFieldNodes(displayInfos, groupInfo, groupNode, footerName);
					// Recursion gives nested groups nested nodes, so a node's depth matches the
					// group's depth.
					addGroupNodes(groupInfo.getChildren(), groupNode);			
				}
			}			
		}
	}
	
	/**
	 * Adds group-level summary nodes like addSummaryNodes, but also refreshes locationInfos,
	 * breakFieldInfos and specialFunctionInfos from the group on every rebuild, so those maps
	 * follow changes to the group's field or special function.
	 */
	private void addFieldNodes(Vector vector, GroupInfo groupInfo, ETreeNode parent, String location){
		if(vector!= null && vector.size()> 0){
			for(int i= 0; i< vector.size(); i++){
                DisplayFieldInfo info = (DisplayFieldInfo) vector.get(i);
                if (info.isSummary()) {
                    UserObject initValue = new UserObject();
                    initValue.setValue(0, getSumDisplayName(iWizardType.getBasedModel(), info), false);
                    initValue.setValue(1, summaryInfos.get(info), false);
                    // Example: for a group on a field named City with no special function,
                    // location and break field are both "City"; with a special function, location
                    // is "City " plus the function's text, break field is "Cityfalse", and the
                    // function is kept in specialFunctionInfos.
                    if (groupInfo.getSpecialFunction() == null) {
                        locationInfos.put(info, groupInfo.getGroupFieldInfo().getFieldName());
                        breakFieldInfos.put(info, groupInfo.getGroupFieldInfo().getFieldName());
                        specialFunctionInfos.remove(info);
                    } else {
                        locationInfos.put(info, groupInfo.getGroupFieldInfo().getFieldName() + " " + groupInfo.getSpecialFunction().toString());
                        breakFieldInfos.put(info, groupInfo.getGroupFieldInfo().getFieldName() + "false");
                        specialFunctionInfos.put(info, groupInfo.getSpecialFunction());
                    }
                    initValue.setValue(2, locationInfos.get(info), false);
                    initValue.setValue(3, location, false);
                    if (info.getShowSummaryColumn() == 1) {
                        initValue.setValue(4, detailName, false);
                    } else {
                        initValue.setValue(4, summaryName, false);
                    }
                    initValue.setValue(5, info, false);
                    ETreeNode fieldNode = new ETreeNode(initValue, getSumDisplayName(iWizardType.getBasedModel(), info));
                    if (selectedInfo == info) {
                        selectedNode = fieldNode;
                    }
                    setNodeType(info, fieldNode);
                    setFieldIcon(info, fieldNode);
                    ((DefaultTreeTableModel) (summaryTable.getTree().getModel())).addNode(fieldNode, parent);
                }
			}			
		}			
	}
	
	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#leaveProcess()
	 */
	@Override
	public void leaveProcess() {
		// An open cell edit is stopped, which commits its value, before the wizard leaves this
		// page.
		if(summaryTable.isEditing()){
			summaryTable.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#canLeave()
	 */
	@Override
	public boolean canLeave() {
		return true;
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#getPanelDescription()
	 */
	@Override
	public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_SUMMARY_DESCRIPTION");	
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#getPanelTitle()
	 */
	@Override
	public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_SUMMARY_TITLE");
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable#clearMem()
	 */
	@Override
	public void clearMem() {
		
	}

    @Override
    public void actionPerformed(ActionEvent e){
        // Dispatches each of the four buttons to its action; any other source is ignored.
        Object eventSource= e.getSource();        
        if( eventSource == addButton){
        	addSummary();
        }else if(eventSource == removeButton){
        	removeSelectedSummaries();
        }else if(eventSource == downButton){
        	moveFieldDown();
        }else if(eventSource == upButton){
        	moveFieldUp();
        }
    }
    
	/**
	 * True only when the first summary in the list is this field; non-summary entries are skipped,
	 * and an empty or null list, or a list with no summary, gives false.
	 */
	private boolean isFirstSummary(Vector vector, DisplayFieldInfo fieldInfo){
		if(vector!= null && vector.size()> 0){
			for(int i= 0; i< vector.size(); i++){
				DisplayFieldInfo element= (DisplayFieldInfo)vector.get(i);
				if(element.isSummary()){
					return element.equals(fieldInfo);
				}
			}
		}
		return false;
	}
	
	/**
	 * Mirror of isFirstSummary that scans from the end, so it tells whether the field is the last
	 * summary in the list.
	 */
	private boolean isLastSummary(Vector vector, DisplayFieldInfo fieldInfo){
		if(vector!= null && vector.size()> 0){
			for(int i= vector.size()-1; i>= 0; i--){
				DisplayFieldInfo element= (DisplayFieldInfo)vector.get(i);
				if(element.isSummary()){				    
					return element.equals(fieldInfo);
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the list index of the summary just before the field, skipping non-summaries, or 0
	 * when none precedes it. Example: for [A summary, B plain, C summary] and field C, A sets
	 * index 0 and C returns 0, so moveUp removes C and reinserts it at 0, giving [C, A, B].
	 */
	private int previousSummaryIndex(Vector vector, DisplayFieldInfo fieldInfo){
		int index= 0;
		if(vector!= null && vector.size()> 0){
			for(int i= 0; i< vector.size(); i++){
				DisplayFieldInfo element= (DisplayFieldInfo)(vector.get(i));
				if(element.isSummary()){
				    if(element.equals(fieldInfo)){
						return index; 
					}else{
						index= i;
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * Returns the list index of the summary just after the field, or Integer.MAX_VALUE when none
	 * follows. Example: for [A summary, B plain, C summary] and field A, the backward scan sets
	 * index 2 at C and returns 2 at A; after moveDown removes A the list is [B, C] and A is added
	 * at 2, giving [B, C, A].
	 */
	private int nextSummaryIndex(Vector vector, DisplayFieldInfo fieldInfo){
		int index= Integer.MAX_VALUE;
        if(vector!= null && vector.size()> 0){
            for(int i= vector.size()-1; i>=0; i--){
                DisplayFieldInfo element= (DisplayFieldInfo)(vector.get(i));
                if(element.isSummary()){
                    if(element.equals(fieldInfo)){
                        return index; 
                    }else{
                        index= i;
                    }
                }
            }
        }
		return index;
	}    
    
    /**
     * Swaps the field with the previous summary in the same header or footer; any parent that is
     * not a FooterInfo is treated as a HeaderInfo.
     */
    private void moveUp(Object parent, DisplayFieldInfo fieldInfo){
        if(parent instanceof FooterInfo){
            int index= previousSummaryIndex(((FooterInfo)parent).getDisplayInfos(), fieldInfo);
            ((FooterInfo)parent).removeDisplayInfo(fieldInfo);
            ((FooterInfo)parent).addDisplayInfo(index, fieldInfo);
        }else{
            int index= previousSummaryIndex(((HeaderInfo)parent).getDisplayInfos(), fieldInfo);
            ((HeaderInfo)parent).removeDisplayInfo(fieldInfo);
            ((HeaderInfo)parent).addDisplayInfo(index, fieldInfo);
        }
    }
    
	/**
	 * Moves the field after the next summary in the same header or footer, using the index from
	 * nextSummaryIndex taken before the removal.
	 */
	private void moveDown(Object parent, DisplayFieldInfo fieldInfo){
		if(parent instanceof FooterInfo){
			int index= nextSummaryIndex(((FooterInfo)parent).getDisplayInfos(), fieldInfo);
			((FooterInfo)parent).removeDisplayInfo(fieldInfo);
			((FooterInfo)parent).addDisplayInfo(index, fieldInfo);
		}else{
			int index= nextSummaryIndex(((HeaderInfo)parent).getDisplayInfos(), fieldInfo);
			((HeaderInfo)parent).removeDisplayInfo(fieldInfo);
			((HeaderInfo)parent).addDisplayInfo(index, fieldInfo);
		}	
	}
	
	/**
	 * Moves a summary from one header or footer to another and brings every map up to date for the
	 * new place; insert true appends to the target, false puts the field at index 0.
	 */
	private void moveField(Object newParent, Object oldParent, DisplayFieldInfo fieldInfo, boolean insert){
		// Group and parent entries are dropped first so a move to table level leaves no group data
		// behind; they are put back below only when the target belongs to a group.
		summaryGroupInfos.remove(fieldInfo);
		specialFunctionInfos.remove(fieldInfo);
		parentInfos.remove(fieldInfo);
		
		if(oldParent instanceof FooterInfo){
			((FooterInfo)oldParent).removeDisplayInfo(fieldInfo);
		}else{
			((HeaderInfo)oldParent).removeDisplayInfo(fieldInfo);			
		}

		// A target whose parent is the TableInfo gets "" as break field; a group target gets the
		// same field name or field-name-plus-function rules as addFieldNodes.
		if(newParent instanceof FooterInfo){
		    if(insert){
		        ((FooterInfo)newParent).addDisplayInfo(fieldInfo);
		    }else{
                ((FooterInfo)newParent).addDisplayInfo(0,fieldInfo);
            }
		    if(((FooterInfo)newParent).getParent() instanceof TableInfo){
                locationInfos.put(fieldInfo, "");
                breakFieldInfos.put(fieldInfo, "");
		    }else{
		        GroupInfo info = (GroupInfo)(((FooterInfo)newParent).getParent());
		        if (info.getSpecialFunction() == null) {
                    locationInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName());
                    breakFieldInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName());
                } else {
                    locationInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName() + " " + info.getSpecialFunction().toString());
                    breakFieldInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName() + "false");
                }
                summaryGroupInfos.put(fieldInfo, info.getGroupFieldName());
                if (info.getSpecialFunction() != null) {
                    specialFunctionInfos.put(fieldInfo, info.getSpecialFunction());
                }
            }
		}else{
		    if(insert){
		        ((HeaderInfo)newParent).addDisplayInfo(fieldInfo);
		    }else{
                ((HeaderInfo)newParent).addDisplayInfo(0,fieldInfo);
            }
		    if(((HeaderInfo)newParent).getParent() instanceof TableInfo){
                locationInfos.put(fieldInfo, "");
                breakFieldInfos.put(fieldInfo, "");
		    }else{
		        GroupInfo info = (GroupInfo)(((HeaderInfo)newParent).getParent());
		        if (info.getSpecialFunction() == null) {
                    locationInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName());
                    breakFieldInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName());
                } else {
                    locationInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName() + " " + info.getSpecialFunction().toString());
                    breakFieldInfos.put(fieldInfo, info.getGroupFieldInfo().getFieldName() + "false");
                }
                summaryGroupInfos.put(fieldInfo, info.getGroupFieldName());
                if (info.getSpecialFunction() != null) {
                    specialFunctionInfos.put(fieldInfo, info.getSpecialFunction());
                }
            }
		}
		// Both the map and the field's own parent link are updated, because later moves read
		// fieldInfo.getParent() to find where the field is.
		parentInfos.put(fieldInfo, newParent);
		fieldInfo.setParent(newParent);
	}
	
	/**
	 * Handles the Up button for the selected row: a summary moves above the previous summary in
	 * its list, and the first summary of a list crosses into the neighbouring header or footer.
	 */
	private void moveFieldUp(){
		// The list selection listener is detached while the tree is replaced and reattached at the
		// end, so the selection changes made during the rebuild do not reach
		// valueChanged(ListSelectionEvent).
		summaryTable.getSelectionModel().removeListSelectionListener(this);
		if(summaryTable.isEditing()){
			summaryTable.getCellEditor(summaryTable.getEditingRow(), summaryTable.getEditingColumn()).stopCellEditing();
		}
		ETreeNode fieldNode= (ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());
		ETreeNode parentNode= (ETreeNode)fieldNode.getParent();
		DisplayFieldInfo fieldInfo= (DisplayFieldInfo)(((UserObject)fieldNode.getUserObject()).getValue(5));
		// Table-level row: the first summary of the table footer moves to the end of the table
		// header; the first summary of the table header stays where it is.
		if(parentNode.iDataType == TYPE_ROOT_NODE){
            Object parent= fieldInfo.getParent();
            if(parent instanceof FooterInfo){               
                if(isFirstSummary(((FooterInfo)parent).getDisplayInfos(), fieldInfo)){
                    moveField(tableInfo.getHeaderInfo(), parent, fieldInfo, true);
                }else{
                    moveUp(parent, fieldInfo);
                }
            }else{
                if(isFirstSummary(((HeaderInfo)parent).getDisplayInfos(), fieldInfo)){
                    //do nothing                
                }else{
                    moveUp(parent, fieldInfo);
                }
            }
        }else{
            // Group-level row: the first footer summary moves to the end of its group header, and
            // the first header summary moves to the end of the footer of the enclosing group, or
            // of the table footer when the group sits directly under the root.
            Object parent= fieldInfo.getParent();
            if(parent instanceof FooterInfo){               
                if(isFirstSummary(((FooterInfo)parent).getDisplayInfos(), fieldInfo)){
                    GroupInfo groupInfo= (GroupInfo)(((FooterInfo)parent).getParent());
                    moveField(groupInfo.getHeaderInfo(0), parent, fieldInfo, true);
                }else{
                    moveUp(parent, fieldInfo);
                }
            }else{
                if(isFirstSummary(((HeaderInfo)parent).getDisplayInfos(), fieldInfo)){
                    ETreeNode groupNode= (ETreeNode)(parentNode.getParent());
                    if(groupNode.iDataType == TYPE_ROOT_NODE){
                        moveField(tableInfo.getFooterInfo(), parent, fieldInfo, true);
                    }else{ 
                        GroupInfo groupInfo= (GroupInfo)(((UserObject)(groupNode.getUserObject())).getValue(5));                        
                        moveField(groupInfo.getFooterInfo(0), parent, fieldInfo, true);
                    }
                }else{
                    moveUp(parent, fieldInfo);
                }
            }
        }
		// selectedInfo makes rebuildTree select the moved field again in its new position.
		selectedInfo= fieldInfo;
		rebuildTree();
		guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}
	
	/**
	 * Handles the Down button, the mirror of moveFieldUp: the last summary of a list crosses
	 * forward into the next header or footer at index 0, otherwise it moves past the next summary.
	 */
	private void moveFieldDown(){
		summaryTable.getSelectionModel().removeListSelectionListener(this);
		if(summaryTable.isEditing()){
			summaryTable.getCellEditor(summaryTable.getEditingRow(), summaryTable.getEditingColumn()).stopCellEditing();			
		}
		ETreeNode fieldNode= (ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());
		ETreeNode parentNode= (ETreeNode)fieldNode.getParent();
		DisplayFieldInfo fieldInfo= (DisplayFieldInfo)(((UserObject)fieldNode.getUserObject()).getValue(5));
		
		// Table-level row: the last table header summary goes to the top of the table footer, and
		// the last table footer summary goes to the top of the first group's first header.
		if(parentNode.iDataType == TYPE_ROOT_NODE) {
            Object parent= fieldInfo.getParent();
            if(parent instanceof HeaderInfo){               
                if(isLastSummary(((HeaderInfo)parent).getDisplayInfos(), fieldInfo)){
                    moveField(tableInfo.getFooterInfo(), parent, fieldInfo, false);
                }else{
                    moveDown(parent, fieldInfo);
                }
            }else{
                if(isLastSummary(((FooterInfo)parent).getDisplayInfos(), fieldInfo)){
                	moveField( ((GroupInfo)(tableInfo.getGroupInfos().get(0))).getHeaderInfo(0), parent, fieldInfo, false);
                }else{
                    moveDown(parent, fieldInfo);
                }
            }
        }else{
            Object parent= fieldInfo.getParent();
            if(parent instanceof HeaderInfo){               
                // Group-level row: the last header summary goes to the top of its group footer,
                // and the last footer summary goes to the top of the first header of the group's
                // first child.
                if(isLastSummary(((HeaderInfo)parent).getDisplayInfos(), fieldInfo)){
                    GroupInfo groupInfo= (GroupInfo)(((HeaderInfo)parent).getParent());
                    moveField(groupInfo.getFooterInfo(0), parent, fieldInfo, false);
                }else{
                    moveDown(parent, fieldInfo);
                }
            }else{
                if(isLastSummary(((FooterInfo)parent).getDisplayInfos(), fieldInfo)){
                    GroupInfo parentGroupInfo= (GroupInfo)(((UserObject)parentNode.getUserObject()).getValue(5));
                    moveField(((GroupInfo)parentGroupInfo.getChild(0)).getHeaderInfo(0), parent, fieldInfo, false);
                }else{
                    moveDown(parent, fieldInfo);
                }
            }
        }
		selectedInfo= fieldInfo;
		rebuildTree();
		guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());
		summaryTable.getSelectionModel().addListSelectionListener(this);	
	}
	
	/**
	 * Removes every selected summary row; the open edit is cancelled rather than committed because
	 * its row may be removed.
	 */
	private void removeSelectedSummaries(){
		summaryTable.getSelectionModel().removeListSelectionListener(this);		
		if(summaryTable.isEditing()){
			summaryTable.getCellEditor().cancelCellEditing();
		}
		int[] rows= summaryTable.getSelectedRows();
		if(rows!= null && rows.length> 0){
		    // Rows are handled from the highest index down so the removals do not shift the
		    // indices still to be handled.
		    for(int i= rows.length-1; i>=0; i--){
		        removeSummaryRow(rows[i]);
		    }
		}
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}
	
	/**
	 * Removes the summary of the selected row, rebuilds the tree and then selects the row above
	 * the given index. Example: removing row 3 selects row 2; removing row 0 selects row 0 if any
	 * rows remain.
	 */
	private void removeSummaryRow(int index){
        ETreeNode fieldNode= (ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());
        ETreeNode parentNode= (ETreeNode)fieldNode.getParent();
        // The parent node's slot 5 is null for the root and the GroupInfo for a group node, which
        // removeSummaryField uses to find the lists to clear.
        Object parent= ((UserObject)(parentNode.getUserObject())).getValue(5);
        DisplayFieldInfo fieldInfo= (DisplayFieldInfo)(((UserObject)fieldNode.getUserObject()).getValue(5));        
        removeSummaryField(parent, fieldInfo);
        // No reselection by info here, because the removed field no longer exists in the tree.
        selectedInfo= null;
        rebuildTree();
        guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());
        if(index>= 0){
        	index--;
        	// An index of -1 after the decrement means the first row was removed, so row 0 is
        	// chosen when the table still has rows.
        	if(index== -1 && summaryTable.getRowCount()> 0){
        		index= 0;
        	}
        	if(index!= -1){
        		((DefaultListSelectionModel)summaryTable.getSelectionModel()).setSelectionInterval(index, index);
        		TreePath path= summaryTable.getTree().getPathForRow(index);               
        		summaryTable.getTree().clearSelection();
        		if(path != null ){
        			summaryTable.getTree().addSelectionPath(path);
        		}       		
        	}	
        }
	}
	
	/**
	 * Drops the field from every map, then from the lists it may sit in: with a null parent from
	 * both table footer and table header, with a GroupInfo from the group's first footer and
	 * header, with a DetailInfo from that detail.
	 */
	private void removeSummaryField(Object parent, DisplayFieldInfo fieldInfo){
		summaryInfos.remove(fieldInfo);
		summaryGroupInfos.remove(fieldInfo);
		specialFunctionInfos.remove(fieldInfo);
		locationInfos.remove(fieldInfo);
	    breakFieldInfos.remove(fieldInfo);
        parentInfos.remove(fieldInfo);
        matchInfos.remove(fieldInfo);
        if(parent== null){
            tableInfo.getFooterInfo().removeDisplayInfo(fieldInfo);
            tableInfo.getHeaderInfo().removeDisplayInfo(fieldInfo);
        }else{
            if(parent instanceof DetailInfo){
                DetailInfo detailInfo= (DetailInfo)parent;
                detailInfo.removeDisplayInfo(fieldInfo);
            }else if(parent instanceof GroupInfo){
                GroupInfo groupInfo= (GroupInfo)parent;
                groupInfo.getFooterInfo(0).removeDisplayInfo(fieldInfo);
                groupInfo.getHeaderInfo(0).removeDisplayInfo(fieldInfo);
            }
        }
	}
    
	/**
	 * summaryGroupInfos maps a group-level summary to its group's field name, and
	 * specialFunctionInfos maps it to the group's special function when the group has one.
	 */
	private Hashtable summaryGroupInfos = new Hashtable();
    private Hashtable specialFunctionInfos = new Hashtable();	    
	/**
	 * currentNode is the data tree node last selected; selectableNode is the same node only when
	 * it is a resource entity, which addSummary requires.
	 */
	private ETreeNode currentNode;
	private ETreeNode selectableNode;


	/**
	 * Places a new summary and fills the maps for it. A null parent means table level: the field
	 * goes to the table footer at the index, or at its end for Integer.MAX_VALUE. A GroupInfo
	 * parent gets the group rules below and the index is not used. Any other parent changes
	 * nothing.
	 */
	private void insertSummaryField(Object parent, DisplayFieldInfo fieldInfo, int index){
	    if(parent== null){
            locationInfos.put(fieldInfo, "");
            breakFieldInfos.put(fieldInfo, "");
            if(index== Integer.MAX_VALUE){
                tableInfo.getFooterInfo().addDisplayInfo(fieldInfo);
            }else{
                tableInfo.getFooterInfo().addDisplayInfo(index, fieldInfo);
            }
            parentInfos.put(fieldInfo, tableInfo.getFooterInfo());
        }else if(parent instanceof GroupInfo){
            // Break field and special function values follow the same rules as in addFieldNodes
            // and moveField.
            GroupInfo groupInfo= (GroupInfo)parent;
            if (groupInfo.getSpecialFunction() == null) {
                locationInfos.put(fieldInfo, groupInfo.getGroupFieldInfo().getFieldName());
                breakFieldInfos.put(fieldInfo, groupInfo.getGroupFieldInfo().getFieldName());
            } else {
                locationInfos.put(fieldInfo, groupInfo.getGroupFieldInfo().getFieldName() + " " + groupInfo.getSpecialFunction().toString());
                breakFieldInfos.put(fieldInfo, groupInfo.getGroupFieldInfo().getFieldName() + "false");
            }
            summaryGroupInfos.put(fieldInfo, ((GroupInfo)parent).getGroupFieldName());
            if (groupInfo.getSpecialFunction() != null) {
                specialFunctionInfos.put(fieldInfo, groupInfo.getSpecialFunction());
            }

            // Group placement by wizard id: id 31 puts the summary in the header of a leaf group;
            // id 32 does so only when group headers are combined and details are hidden; every
            // other case, including ids 20, 28 and 29 and a null wizard type, uses the group's
            // first footer.
            if(iWizardType!= null){
                if ( iWizardType.getMapWizardId() == 20  ) {
                    groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                    parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));                    
                } else if (iWizardType.getMapWizardId() == 28 ) {
                    groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                    parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                } else if (iWizardType.getMapWizardId() == 29 ) {
                    groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                    parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                } else if (iWizardType.getMapWizardId() == 31) {                        
                    if(isLeafGroup(groupInfo)){// only a leaf group takes the summary in its header
                        groupInfo.getHeaderInfo(0).addDisplayInfo(fieldInfo);
                        parentInfos.put(fieldInfo, groupInfo.getHeaderInfo(0));
                    }else{
                        groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                        parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                    }
                } else if (iWizardType.getMapWizardId() == 32 ) {
                    // Wizard id 32 reads wizardGroupInfo and wizardDisplayInfo without a null
                    // check, so both setters must have been called before a summary is added to a
                    // group in that wizard.
                    if (wizardGroupInfo.isCombineGroupsHeaders()) {
                        if (wizardDisplayInfo.isHideDetail()) {
                            if (isLeafGroup(groupInfo)) {// only a leaf group takes the summary in its header
                                groupInfo.getHeaderInfo(0).addDisplayInfo(fieldInfo);
                                parentInfos.put(fieldInfo, groupInfo.getHeaderInfo(0));
                            }else {
                                groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                                parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                            }
                        } else {
                            groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                            parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                        }
                    } else {
                        groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                        parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                    }
                } else {
                    groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                    parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
                }
            }else{
                groupInfo.getFooterInfo(0).addDisplayInfo(fieldInfo);
                parentInfos.put(fieldInfo, groupInfo.getFooterInfo(0));
            }

        }
	}

    /**
     * A group counts as a leaf when none of its children is a GroupInfo; a null or empty child
     * list also counts as a leaf.
     */
    private boolean isLeafGroup(GroupInfo groupInfo){
        Vector groups= groupInfo.getChildren();
        if(groups!= null && groups.size()> 0){
            for(int i= 0; i< groups.size(); i++){
                if(groups.get(i) instanceof GroupInfo){
                    return false;
                }
            }            
        }
        return true;
    }
    
	/**
	 * Adds the selected data tree field as a new summary: it builds a DisplayFieldInfo, picks a
	 * default function, places the field by the summary tree selection and rebuilds the tree.
	 * Nothing happens unless valueChanged(Object) has set selectableNode.
	 */
	private void addSummary(){
		summaryTable.getSelectionModel().removeListSelectionListener(this);
		if(selectableNode!= null){
			String name= currentNode.getNodeText();
			DisplayFieldInfo fieldInfo;

			// The business logic model passes the node's mapping name as the second constructor
			// argument; the database view passes null there; both record the mapping name as the
			// field summed on.
			if(isBLModel()){
				fieldInfo= new DisplayFieldInfo(currentNode.getNodeBLName(), currentNode.getNodeMappingName(), name, null);
			}else{
				fieldInfo= new DisplayFieldInfo(currentNode.getNodeBLName(), null, name, null);
			}
            fieldInfo.setSumOnFieldName(currentNode.getNodeMappingName());
			selectedInfo= fieldInfo;			
            // Summary flag set with no function yet; the business logic branch below sets it again
            // with the node's aggregate function.
            fieldInfo.setSummaryInfo(true, null, null);
            // For wizard ids 29, 31 and 32 a new summary starts with column 4 showing Summary;
            // other wizards keep the field's default value.
            if ( iWizardType!= null && 
                    iWizardType.getMapWizardId() != 20   &&
                    iWizardType.getMapWizardId() != 28) {
                if (iWizardType.getMapWizardId() == 29 ) {
                    fieldInfo.setShowSummaryColumn(0);
                } else if (iWizardType.getMapWizardId() == 31 ) {
                    fieldInfo.setShowSummaryColumn(0);                    
                } else if (iWizardType.getMapWizardId() == 32 ) {
                    fieldInfo.setShowSummaryColumn(0);
                }
            }
			// A node without a business logic name is a database column: the default is "Sum" when
			// its SQL type allows it, otherwise "Count". The array is sorted first because
			// Arrays.binarySearch needs sorted input.
			if(currentNode.getNodeBLName()== null){
                int type= dataSetModel.getUDatabase().getResourceByName(dataSetModel.getUDatabase().getQualifyName(), currentNode.getNodeMappingName()).getColDesc().getSqlType();
                String items[]= DataTypeUtils.getAvailableAggFunction(type);
                java.util.Arrays.sort(items);
				if(java.util.Arrays.binarySearch(items, "Sum")>= 0){
					summaryInfos.put(fieldInfo, "Sum");
					matchInfos.put(fieldInfo, "Sum");
				}else{
					summaryInfos.put(fieldInfo, "Count");
					matchInfos.put(fieldInfo, "Count");
				}
			}else{
				// A business logic node takes its function from an Aggregation or a
				// JetRptFlyMeasure; any other node type leaves the field with no entry in
				// summaryInfos.
				BLNode node= getBLNodebyBLName(iWizardType.getBasedModel(), currentNode.getNodeBLName());
				if ( node instanceof Aggregation) {
					summaryInfos.put(fieldInfo, ((Aggregation) node).getAggFunction());
                    matchInfos.put(fieldInfo, ((Aggregation) node).getAggFunction());
                    fieldInfo.setSummaryInfo(true, ((Aggregation) node).getAggFunction(), null);
				} else if   (node instanceof JetRptFlyMeasure ) {
					summaryInfos.put(fieldInfo, ((JetRptFlyMeasure) node).getAggFunction());
                    matchInfos.put(fieldInfo, ((JetRptFlyMeasure) node).getAggFunction());
                    fieldInfo.setSummaryInfo(true, ((JetRptFlyMeasure) node).getAggFunction(), null);
				}
                setDataElementProperties(iWizardType.getBasedModel(), fieldInfo);		
			}
			
			// The selected summary tree row decides the parent: no selection or the root means
			// table level, appended to the table footer.
			ETreeNode parentNode= null;
			if(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow())!=null){
			    parentNode= (ETreeNode)summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent();			    
			}			
			if(parentNode== null || parentNode.iDataType==TYPE_ROOT_NODE){
				parentNode= (ETreeNode)(((DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot()));
                insertSummaryField(((UserObject)(parentNode.getUserObject())).getValue(5), fieldInfo, Integer.MAX_VALUE);
		    }else{
		        // When supportDataType accepts the selected row, the new summary goes to that
		        // row's parent: the root, whose slot 5 is null, or a group. Example: with the
		        // selected field at table footer index 2 the new one is inserted at 3, and a field
		        // not in the table footer gives -1 + 1 = 0.
		        if(supportDataType(parentNode)){
		            ETreeNode grandPaNode= (ETreeNode)parentNode.getParent();
			        Vector footerInfos= tableInfo.getFooterInfo().getDisplayInfos();
			        int index= footerInfos!= null ? footerInfos.indexOf(((UserObject)parentNode.getUserObject()).getValue(5)) : -1;
                    // index + 1 is the table footer position just after the selected field, or 0
                    // when that field is not in the table footer; only the table branch of
                    // insertSummaryField uses the index; group inserts always append.
                    insertSummaryField(((UserObject)(grandPaNode.getUserObject())).getValue(5), fieldInfo,  index+ 1);                    
		        }else{
                    // Other rows, such as a group row, become the parent themselves, so the
                    // summary is placed in that group by the insertSummaryField rules.
                    insertSummaryField(((UserObject)(parentNode.getUserObject())).getValue(5), fieldInfo, Integer.MAX_VALUE);                    
		        }		        
		    }	
		    rebuildTree();
	        guitools.swing.toolkit.ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode)(summaryTable.getTree().getModel()).getRoot());
		}
		// Reattached on every path, including when nothing was added.
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}
	
	/**
	 * @see com.mirevo.designer.jec.TreeSelectedChangeListener#valueChanged(java.lang.Object)
	 */
	@Override
	public void valueChanged(Object newTreeNode) {
		// Listener for the data tree: only a resource entity can be added, and only when its
		// canUse flag is set; a null selection clears both node fields and disables Add.
		if(newTreeNode == null){
			currentNode= null;
			selectableNode= null;
			addButton.setEnabled(false);
		}else {
			currentNode= (ETreeNode)newTreeNode;
			if(currentNode.bIsResourceEntity){
				selectableNode= currentNode;
				if(currentNode.canUse){
					addButton.setEnabled(true);
				}else{
					addButton.setEnabled(false);
				}
			}else{
				selectableNode= null;
				addButton.setEnabled(false);
				// A node of data type 60 makes a DataSetEvent create a resource for it: a dynamic
				// resource from the business logic in that model, otherwise a catalog resource
				// when a database is present. Add stays disabled for that node.
				if( currentNode.iDataType == 60 ){
					final DataSetEvent dse = new DataSetEvent();
					dse.setDialogContainer(dialogContainer);
					if(isBLModel()){
						dse.createDynamicResource(dataSetModel.getBusinessLogic(),iWizardType.getBasedModel(),  currentNode.getNodeMappingName());
					}else {
						if (dataSetModel.getUDatabase() != null) {
							dse.createCatalogResource(dataSetModel.getUDatabase(), currentNode.getNodeMappingName());
						}
					}
				}
			}					
		}		
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Updates Remove, Up and Down from the selected summary tree row; with no selection all
		// three are disabled.
		if(summaryTable.getSelectedRow()>= 0){
			ETreeNode node=(ETreeNode)(summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent());
			// Only TYPE_SUMMARY_NODE or TYPE_BL_MEASUREL_NODE rows can be removed.
			if(node.iDataType== TYPE_SUMMARY_NODE || node.iDataType== TYPE_BL_MEASUREL_NODE){
				removeButton.setEnabled(true);
			}else{
				removeButton.setEnabled(false);
			}
			// Up and Down need a row that supportDataType accepts; Up is then disabled only for
			// the first child of the root, and Down for the last child of any parent.
			if(supportDataType(node)){
				downButton.setEnabled(true);
				upButton.setEnabled(true);
				ETreeNode parent= (ETreeNode)node.getParent();
				if(parent.iDataType== TYPE_ROOT_NODE){
					if(node.getParent().getIndex((DefaultMutableTreeNode)node)== 0){
						upButton.setEnabled(false);
					}					
				}
				// The last child is found through the child count, so a parent with one child
				// disables Down for it.
				int index= parent.getChildCount();
				if(parent.getChildAt(index-1)== node){
					downButton.setEnabled(false);						
				}
			}else{
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}			
		}else{
			removeButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}		
	}
	
	@Override
	public boolean canEnter() {
		return true;
	}

	/**
	 * @see com.mirevo.designer.ui.dialogs.wizard.IWizardSummaryInfo#autoAdjustSummaryInfos(boolean)
	 */
	@Override
	public void autoAdjustSummaryInfos(boolean bAutoApply) {
		// True moves summaries to the side that fits each group: footer to header for leaf groups,
		// header to footer for the others; false moves every group header summary to its footer.
		if(bAutoApply){
			Vector groupInfos= tableInfo.getChildren();
			refreshSummaryFields(groupInfos);	
		}else{
			applyToAll(footerName);
		}
	}
	
	/**
	 * Recurses through all groups below the given list and applies the leaf rule to each.
	 */
	private void refreshSummaryFields(Vector groupInfos){
	    if(groupInfos!= null){
	        for(int i= 0; i< groupInfos.size(); i++){
                Object obj= groupInfos.get(i);
                if(obj instanceof GroupInfo){
                    GroupInfo groupInfo= (GroupInfo)obj;
                    if(this.isLeafGroup(groupInfo)){
                        Vector vector= groupInfo.getFooterInfo(0).getDisplayInfos();
                        if(vector!=null&&vector.size()>0){
                            // The list is walked from the end because refreshFieldLocation removes
                            // moved fields from this header or footer, and a backward walk keeps
                            // the indices still to visit in place.
                            for(int j= vector.size()-1; j>= 0; j--){
                                DisplayFieldInfo fieldInfo= (DisplayFieldInfo)vector.get(j);
                                if(fieldInfo.isSummary()){
                                    refreshFieldLocation(fieldInfo, headerName);
                                }
                            }
                        }
                    }else{
                        Vector vector= groupInfo.getHeaderInfo(0).getDisplayInfos();
                        if(vector!=null&&vector.size()>0){
                            for(int j= vector.size()-1; j>= 0; j--){
                                DisplayFieldInfo fieldInfo= (DisplayFieldInfo)vector.get(j);
                                if(fieldInfo.isSummary()){
                                    refreshFieldLocation(fieldInfo, footerName);
                                }
                            }
                        }                     
                    }
                    // Subgroups are handled after their parent group's own summaries.
                    refreshSummaryFields(groupInfo.getChildren());
                }
            }
	    }
	}
	
	/**
	 * Starts at the table's children, so table-level header summaries are not moved.
	 */
	private void applyToAll(String position){
	    Vector groupInfos= tableInfo.getChildren();
	    refreshGroups(position, groupInfos);
	}
	
	/**
	 * Moves every summary in each group's first header to the given position, recursively; footer
	 * summaries stay where they are, and the backward walk keeps indices valid as fields are
	 * removed.
	 */
	private void refreshGroups(String position, Vector groupInfos){
        if(groupInfos!= null){
            for(int i= 0; i< groupInfos.size(); i++){
                Object obj= groupInfos.get(i);
                if(obj instanceof GroupInfo){
                    GroupInfo groupInfo= (GroupInfo)obj;
                    Vector vector= groupInfo.getHeaderInfo(0).getDisplayInfos();
                    if(vector!=null&&vector.size()>0){
                        for(int j= vector.size()-1; j>= 0; j--){
                            DisplayFieldInfo fieldInfo= (DisplayFieldInfo)vector.get(j);
                            if(fieldInfo.isSummary()){
                                refreshFieldLocation(fieldInfo, position);
                            }
                        }
                    }
                    refreshGroups(position, groupInfo.getChildren());
                }
            }
        }
	}
}
