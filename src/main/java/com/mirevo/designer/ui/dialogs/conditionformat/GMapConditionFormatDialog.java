/*
 * Lets the user attach an ordered list of conditional-format entries to each group marker of a map
 * report object, where each entry pairs a condition expression with marker and shadow image URLs
 * and pixel sizes. The constructor resolves the data set, database, queriable and business logic
 * behind the first group marker, builds the selectable column list and the expression factories,
 * and only then builds the UI. Selecting a marker in the tree loads its entries through initData
 * into the list. Entries are kept per marker in formattingCache, so edits survive switching
 * markers, and getNewInfos exposes that cache. Selecting an entry makes it currentInfo: the editor
 * fields show its values, and size, URL and checkbox listeners write changes straight back into
 * it. editCondition opens a separate expression dialog whose tree callbacks (addCondition,
 * groupCondition and the like) return here and refresh the statement preview.
 */
package com.mirevo.designer.ui.dialogs.conditionformat;

import com.mirevo.dataservice.expression.ExpressionFactoryImpl;
import com.mirevo.designer.convert.cbuilders.BuilderETreeNode;
import com.mirevo.designer.convert.cbuilders.BuilderNUBusinessModel;
import com.mirevo.designer.convert.cbuilders.BuilderNUQueryFactory;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterResourceRenderer;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.IMapObject;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterResource;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;
import guitools.swing.component.filter.FilterListener;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleLogicExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.report.gmap.JetRptGMap;
import jet.report.gmap.JetRptGMarker;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.reportLogic.objectInfo.ConditionalFormatInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.DataCollection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;

/**
 * This class implements the GMap marker format dialog.
 * 
 */
public class GMapConditionFormatDialog extends CommonContainer implements
		ListSelectionListener, ActionListener,IExpressionTreeAction,IExpressionStingValueAction,FilterListener ,IMapObject,IRefreshSQL,TreeSelectionListener,DocumentListener,KeyListener,FocusListener {

	/**
	 * Lock icon beside the image size fields, shown only while proportions are constrained.
	 */
	private JLabel imageLockLabel;
	private JLabel shadowLockLabel;
	/**
	 * When checked, editing one image or shadow dimension recomputes the other from the ratios
	 * captured in updateImageRatios.
	 */
	private JCheckBox constrainProportionBox;
	
	/**
	 * Returned unchanged by getColumns.
	 */
	public static final String[] COLUMNS=new String[]{"Column:","Operator:","Value:","More:"};
	
	/**
	 * Source of the values offered by getRightControl; configured once in the constructor.
	 */
	private DataCollection dataCollection = null;


	private JScrollPane conditionScrollPane;

	private JButton upButton;

	private JButton downButton;

	private JButton addButton;

	private JButton removeButton;

	private JButton editButton;

	private JButton okButton;

	private JButton cancelButton;

	private JButton imageButton;
	private JButton shadowButton;
	
	private JTextField imageUrlField;
	private JTextField shadowImageUrlField;

	private NumbericUpDownField imageWidthField;

	private NumbericUpDownField imageHeightField;

	private NumbericUpDownField shadowWidthField;

	private NumbericUpDownField shadowHeightField;

	

	// conditions
	private JList conditionList;

	/**
	 * Enabled or disabled from the list selection in valueChanged and after removals.
	 */
	private JPanel editorPane;

	/**
	 * Mirrors currentFormatting index for index; every add, remove and reorder is applied to both
	 * at the same position so the two stay aligned.
	 */
	private DefaultListModel conditionListModel;

	/**
	 * Created lazily by the first editCondition call and then reused, with its tree swapped for
	 * each edit.
	 */
	private ExpressionConditionPanel conditionPanel;

	
	/** The current data set being processed. **/
	private JetRptDataSet dataSet;

	
	/** The current database being processed. **/
	private JetUDatabase database;

	
	/** The current business logic being processed. **/
	private JBusinessLogic businessLogic;

	
	/** The expression factory. **/
	private IExpressionFactory expressionFactory = null;

	
	/** The operator factory. **/
	private IOperatorFactory operatorFactory = null;

	

	/** The current queriable object being processed. **/
	private JetUQueriable queriable;

	
	/** The current latest column list. **/
	private Vector leftControls = null;

	
	/** The name of the current object being processed. **/
	private String currentFieldName = null;

	
	/** The qualified name of the data element. **/
	private String currentFieldQualifiedName = null;

	
	/** The depth of tree leaf node. **/
	private int expandLevel = -1;

	
	

	/** Default image URL for marker. **/
	private static final String DEFAULT_IMAGE_URL = "http://labs.google.com/ridefinder/images/mm_20_blue.png";
	/** Default shadow URL for marker. **/
	private static final String DEFAULT_SHADOW_URL = "http://labs.google.com/ridefinder/images/mm_20_shadow.png";

	/**
	 * Built on the first createFilterEditor call and shared by every editor created afterwards.
	 */
	private DhtmlFilterResourceRenderer renderer;
	

	/**
	 * Constructs the GMap marker format dialog.
	 * 
	 */
	public GMapConditionFormatDialog(Container parent,JetRptGMap map) {
		// simpleContainer, used by initUI to look up components by name, comes from this
		// superclass.
		super(parent);
		// Stored first because initUI reads the group markers from it.
		this.map=map;

		// init data collection.
		dataCollection = new DataCollection();
		dataCollection.setConFormat(true);
		// 50 is passed as the record count the collection should display when getRightControl
		// fetches column values.
		dataCollection.setRecordsToDisplay(50);
		
		// Only the first group marker seeds the data context; with no group markers
		// currentFormatable stays null, no data set is found and the editor ends up disabled.
		if(map.getGroupMarkers()!=null&&map.getGroupMarkers().size()>0){
			currentFormatable=(ConditionalFormatable)map.getGroupMarkers().get(0);
			
		}
		
		if(currentFormatable instanceof JetRptGMarker){
			this.dataSet = DesignerWrapAPI.getRptDataSetByRptObject((JetRptGMarker)currentFormatable);
		}
		if (dataSet != null) {
			this.database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
			if (database == null) {
			} else {
				// Type 0 only looks up the queriable by query name; types 1 and 2 also derive
				// business logic from it; any other type leaves both null.
				int dsType = dataSet.getDataResourceType();
				if (dsType == 0) {
					this.queriable = database.getQueriableByResourceName(dataSet.getQueryName());

				} else if ((dsType == 1)
						|| (dsType == 2)) {
					this.queriable = database.getQueriableByResourceName(dataSet.getQueryName());
					this.businessLogic = BusinessLogicTools.getBLBVByDataSet(queriable, dataSet);
				}
			}
		}  
		// Must run before buildColumnList, because the current field name decides whether the
		// UserName and PageNumber entries are added.
		if(currentFormatable instanceof JetRptGMarker){
			
			updateCurrentField((JetRptGMarker)currentFormatable);
		}
		// buildColumnList always leaves leftControls non-null, even with no database, so the sort
		// below can iterate it.
		buildColumnList();
		// modify the sequence of the field.
		sortColumnsWithCurrentFirst();
		
		try {

			// Type 2 gets a factory bound to the universe, report, database, query and business
			// view names; other data sets with a database get one from the creator; without a data
			// set expressionFactory stays null.
			if (dataSet != null) {
				if (dataSet.getDataResourceType() == 2) {
					this.expressionFactory = new ExpressionFactoryImpl(database.getUniverse(), DataInfo
							.getCurIReport(), database.getResourceName(),
							queriable.getResourceName(), queriable.getBV().getName(), 2);
				} else if (database != null) {
					this.expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(database.getUniverse(), database.name
							.get(), businessLogic);
				} else {
					this.expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(null, null);
				}
			}
			// Created even when no data set exists; a ConditionException leaves either factory
			// null and is only logged.
			this.operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();
		} catch (ConditionException exp) {
			if(JWLog.isError(2)){
				JWLog.error(2,exp);
			}
		}
		
		
		

		// initUI selects the first tree row, which loads the first marker's entries; the check
		// afterwards disables the editor again when there is no data set.
		initUI();
		if (dataSet == null) {
			setFormatEditorEnabled(false);
		}
	}

	

	/**
	 * Takes the grouping column of the marker as the current field name and picks the tree depth
	 * used for its column entry. Without business logic the level is 2, the same level
	 * createColumnEntry gives plain resource entities. With business logic the qualified column
	 * name is looked up and the node type picks 4, 5 or 6, matching the levels createColumnEntry
	 * assigns to DetailInfo, Dimension and other DataElement. currentFieldQualifiedName is only
	 * refreshed when business logic exists.
	 */
	private void updateCurrentField(JetRptGMarker formatable) {
		currentFieldName = formatable.groupBy.get();
	
		expandLevel = 2;
		if (businessLogic != null) {
			
				currentFieldQualifiedName = formatable.blColumnName.get();
				BLNode node = businessLogic.get(currentFieldQualifiedName);
				if (node instanceof DetailInfo) {
					expandLevel = 4;
				} else if (node instanceof Dimension) {
					expandLevel = 5;
				} else {
					expandLevel = 6;
				}
				
		}
	}
	
	/**
	 * Enables or disables the property fields.
	 * 
	 * @param enabled
	 *            Flag to indicate whether the component is to be enabled
	 *            (<code>true</code>) or disabled (<code>false</code>).
	 */
	public void setFormatEditorEnabled(boolean enabled) {
		// Toggles only the image and shadow editors; the list buttons are driven separately by
		// valueChanged.
		this.imageUrlField.setEnabled(enabled);
		this.shadowImageUrlField.setEnabled(enabled);
		this.imageButton.setEnabled(enabled);
		this.shadowButton.setEnabled(enabled);
		this.imageWidthField.setEnabled(enabled);
		this.imageHeightField.setEnabled(enabled);
		this.shadowWidthField.setEnabled(enabled);
		this.shadowHeightField.setEnabled(enabled);
		this.constrainProportionBox.setEnabled(enabled);
		
	}
	

	/**
	 * Cache holding the ConditionalFormatInfo list of each formatable object.
	 */
	private Hashtable formattingCache=new Hashtable();
	
	

	/**
	 * Returns the live cache, keyed by formatable object, holding a Vector of
	 * ConditionalFormatInfo for each marker visited. Entries are mutated in place as the user
	 * edits, so its content reflects the edits whether the dialog was confirmed or cancelled; isOK
	 * tells the two apart.
	 */
	public Hashtable getNewInfos(){
		return formattingCache;
		
	}
	
	/**
	 * ConditionalFormatInfo list of the current formatable object.
	 */
	private Vector currentFormatting=null;


	/**
	 * @param formatable the object whose conditions are listed
	 */
	public void initData(ConditionalFormatable formatable) {
		
		
		// On a marker's first visit its stored entries are loaded, and only ConditionalFormatInfo
		// objects with a non-null expression are kept. The filtered Vector is cached and becomes
		// currentFormatting. Later visits reuse the cached Vector, so additions, removals and
		// reordering made earlier are shown again. The list model and the cached Vector hold the
		// same objects, so editing an entry changes both.
		try {
			// initialize data.
		conditionListModel.clear();
		if(formattingCache.get(formatable)==null){
			Vector vector = ObjectLogicFactory.getConditionalFormattingLogic().getConditionalFormatting(
					formatable);

		Vector newVector=new Vector() ;
		
			for (int i = 0; vector != null&&i < vector.size(); i++) {
				
				Object obj = vector.get(i);
				if (obj instanceof ConditionalFormatInfo) {
					ConditionalFormatInfo info = (ConditionalFormatInfo) obj;
					if (info.getIExpression() != null) {
						conditionListModel.addElement(obj);
						newVector.add(obj);
					} 
				} 
			}
			
			formattingCache.put(formatable,newVector);
			currentFormatting=newVector;
		}else{
			currentFormatting=(Vector)formattingCache.get(formatable);
			for (int i = 0; currentFormatting != null&&i < currentFormatting.size(); i++) {
				
				Object obj = currentFormatting.get(i);
					conditionListModel.addElement(obj);
			}
		}
		
		} catch (ConditionException e) {
			if(JWLog.isError(2)){
				JWLog.error(2,e);
			}
		}
		// Selecting row 0 fires valueChanged, which fills the editor from the first entry; an
		// empty list shows the defaults with the editor disabled.
		if (conditionListModel.getSize() > 0) {
			conditionList.getSelectionModel().setSelectionInterval(0, 0);
			setFormatEditorEnabled(true);
		} else {
			resetCurrentCondition();
			setFormatEditorEnabled(false);
		}
	}
	
	/**
	 * Builds the marker tree as a chain: the root is the given marker, and each marker that has
	 * children contributes only its sub-group marker as a single child. Returns null for a null
	 * marker, which leaves the tree model without a root.
	 */
	private TreeNode createMarkerTree(JetRptGMarker marker){
		ETreeNode newNode=null;
		if(marker!=null){
			
			newNode = new ETreeNode(
			marker, marker.groupBy.get());

			newNode.setIcon(JDesgResource.getIcon("group13"),
					null, null, null, null);
			if(marker.getChildren()!=null&&marker.getChildren().size()>0){
				addMarkerChildren(marker.getSubGroupMarker(),newNode);
			}
		}
		return newNode;
	}
	
	
	/**
	 * Recursive step of createMarkerTree, one level per nested sub-group marker, so tree depth
	 * equals nesting depth.
	 */
	private void addMarkerChildren(JetRptGMarker marker,ETreeNode parentNode){
		if(marker!=null){
			
			ETreeNode newNode = new ETreeNode(
			marker, marker.groupBy.get());

			newNode.setIcon(JDesgResource.getIcon("group13"),
					null, null, null, null);
			
			parentNode.add(newNode);
			if(marker.getChildren()!=null&&marker.getChildren().size()>0){
				addMarkerChildren(marker.getSubGroupMarker(),newNode);
				
			}
		}
	}

	/**
	 * Initializes the UI.
	 */
	public void initUI() {
		// Components are looked up by name in the layout held by simpleContainer. The list model
		// is created first because the tree selection at the end of this method calls initData,
		// which fills it.
		conditionListModel = new DefaultListModel();
		
		imageLockLabel=(JLabel)simpleContainer.getElement("editorPane.imageLock");
		
		shadowLockLabel=(JLabel)simpleContainer.getElement("editorPane.shadowLock");

		 //go through the marker groups
		JScrollPane treeScrollPane = (JScrollPane) simpleContainer.
    getElement("gMapSPane");
		markerTree=new JTree();
	markerTree.setShowsRootHandles(true);
	markerTree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION);
	treeScrollPane.setViewportView(markerTree);
	constrainProportionBox=(JCheckBox)simpleContainer.getElement("editorPane.consCkBox");
	constrainProportionBox.addActionListener(this);
	// A model with a null root is used when the map has no group markers; the root check at the
	// end of this method depends on it.
	DefaultTreeModel tree_model=new DefaultTreeModel(null);
	if(map.getGroupMarkers()!=null&&map.getGroupMarkers().size()>0){
		tree_model=new DefaultTreeModel(createMarkerTree((JetRptGMarker)map.getGroupMarkers().get(0)));
	}
	markerTree.setModel(tree_model);
	markerTree.setCellRenderer(new ETreeNodeRenderer());
	markerTree.addTreeSelectionListener(this);
		imageWidthField = (NumbericUpDownField) simpleContainer
				.getElement("editorPane.imgWidthField");
		// The third argument of each size field (12, 20, 22, 20) equals the default pixel sizes
		// given to new entries and used by resetCurrentCondition.
		imageWidthField.setValue(Integer.MAX_VALUE, 1, 12, 1);
		// Value changes reach this dialog's changedUpdate, which tells the four size fields apart
		// by their document.
		imageWidthField.addValueChangeListener(this);
		imageHeightField = (NumbericUpDownField) simpleContainer
				.getElement("editorPane.imgHeightField");
		imageHeightField.setValue(Integer.MAX_VALUE, 1, 20, 1);
		imageHeightField.addValueChangeListener(this);
		
		shadowWidthField = (NumbericUpDownField) simpleContainer
				.getElement("editorPane.shadowWidthField");
		shadowWidthField.setValue(Integer.MAX_VALUE, 1, 22, 1);
		shadowWidthField.addValueChangeListener(this);
		shadowHeightField = (NumbericUpDownField) simpleContainer
				.getElement("editorPane.shadowHeightField");
		shadowHeightField.setValue(Integer.MAX_VALUE, 1, 20, 1);
		shadowHeightField.addValueChangeListener(this);

		imageButton = (JButton) simpleContainer
				.getElement("editorPane.imageBtn");
		imageButton.addActionListener(this);
		
		shadowButton = (JButton) simpleContainer
		.getElement("editorPane.shadowBtn");
		shadowButton.addActionListener(this);

		conditionScrollPane = (JScrollPane) simpleContainer
				.getElement("conSPane");
		
		upButton = (JButton) simpleContainer.getElement("highBtn");
		upButton.setEnabled(false);
		downButton = (JButton) simpleContainer.getElement("lowBtn");
		downButton.setEnabled(false);
		addButton = (JButton) simpleContainer.getElement("addBtn");
		// Adding needs a data set; up, down, remove and edit stay disabled until valueChanged sees
		// a selection.
		addButton.setEnabled(dataSet != null);
		removeButton = (JButton) simpleContainer.getElement("removeBtn");
		removeButton.setEnabled(false);
		editButton = (JButton) simpleContainer.getElement("editBtn");
		editButton.setEnabled(false);


		imageUrlField = (JTextField) simpleContainer.getElement("editorPane.imageField");
		// The URL fields write back on key release and on focus loss rather than through document
		// events.
		imageUrlField.addKeyListener(this);
		imageUrlField.addFocusListener(this);
	
		shadowImageUrlField = (JTextField) simpleContainer.getElement("editorPane.shadowField");
		shadowImageUrlField.addKeyListener(this);
		shadowImageUrlField.addFocusListener(this);
		

		okButton = (JButton) simpleContainer.getElement("okBtn");

		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

		conditionList = new JList(conditionListModel);
		conditionList.setCellRenderer(new ConditionListCellRenderer());
		conditionScrollPane.setViewportView(conditionList);

		editorPane = (JPanel) simpleContainer.getElement("editorPane");

		upButton.addActionListener(this);
		downButton.addActionListener(this);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		editButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		this.conditionList.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		this.conditionList.getSelectionModel().addListSelectionListener(this);

		// A double click on the list with nothing selected appends a default entry, selects it and
		// edits it; with a selection it edits the selected entry. The new entry goes into both the
		// model and currentFormatting to keep them aligned.
		if (dataSet != null)
			conditionList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					if (me.getClickCount() == 2) {
						if (conditionList.getSelectedValue() == null) {
							ConditionalFormatInfo formatInfo=new ConditionalFormatInfo(null, Unit.convertPixelToUnit(12),
									Unit.convertPixelToUnit(20), Unit.convertPixelToUnit(22), Unit.convertPixelToUnit(20), DEFAULT_IMAGE_URL,
									DEFAULT_SHADOW_URL, true);
							
							conditionListModel.addElement(formatInfo);
							currentFormatting.add(formatInfo);
							conditionList.getSelectionModel()
									.setSelectionInterval(
											conditionListModel.getSize() - 1,
											conditionListModel.getSize() - 1);
						}
						editCondition();
					}
				}
			});
		
		// Expanding and selecting row 0 fires the tree selection listener, so the root marker's
		// entries are loaded before the dialog is shown.
		if (this.markerTree.getModel().getRoot() != null) {
			ExpandTree.expandTree(this.markerTree, (DefaultMutableTreeNode) this.markerTree.getModel().getRoot());
			markerTree.setSelectionRow(0);
		}

	}

	/**
	 * Updates the buttons and the property fields according to the list
	 * selection.
	 * 
	 * @param le
	 *            The selection event
	 */
	public void valueChanged(ListSelectionEvent le) {

		// Up needs an index above 0 and down an index before the last. For example, with three
		// entries and index 2 selected, up is enabled and down is not. The cast relies on the
		// model holding only ConditionalFormatInfo, which initData and the add paths ensure.
		// Setting currentInfo directs all later field edits into this entry.
		int selectedIndex = conditionList.getSelectedIndex();
		editorPane.setEnabled(selectedIndex >= 0);
		this.upButton.setEnabled(selectedIndex > 0);
		this.editButton.setEnabled(selectedIndex >= 0);
		this.removeButton.setEnabled(selectedIndex >= 0);
		this.downButton.setEnabled(selectedIndex >= 0 && selectedIndex < conditionListModel.getSize() - 1);
		setFormatEditorEnabled(selectedIndex >= 0);
		if (selectedIndex < 0) {
			currentInfo = null;
		} else {
			ConditionalFormatInfo info=(ConditionalFormatInfo) conditionListModel
							.get(selectedIndex);
			currentInfo = info;
			setCurrentCondition(info);
		}
	}

	private ConditionalFormatInfo currentInfo=null;
	
	/**
	 * @param info the condition whose settings are shown
	 */
	public void setCurrentCondition(ConditionalFormatInfo info) {
		
		// The checkbox is set and the ratios are captured from the stored sizes before the size
		// fields are written, so proportional resizing starts from the stored sizes. Sizes are
		// stored in units and shown in pixels.
		constrainProportionBox.setSelected(info.isImageConstrainProportion());
		updateImageRatios(info);
		this.imageUrlField.setText(info.getImageUrl());
		this.shadowImageUrlField.setText(info.getShadowImageUrl());
		
		imageWidthField.setText(String.valueOf(Unit.convertUnitToPixel(info.getImageWidth())));
		imageHeightField.setText(String.valueOf(Unit.convertUnitToPixel(info.getImageHeight())));
		shadowWidthField.setText(String.valueOf(Unit.convertUnitToPixel(info.getShadowWidth())));
		shadowHeightField.setText(String.valueOf(Unit.convertUnitToPixel(info.getShadowHeight())));
		
		shadowLockLabel.setVisible(constrainProportionBox.isSelected());
		imageLockLabel.setVisible(constrainProportionBox.isSelected());
	}

	/**
	 * Uses the same defaults as new entries: a 12 by 20 image and a 22 by 20 shadow with
	 * proportions constrained. Ratios are recaptured only when currentInfo is non-null.
	 */
	public void resetCurrentCondition() {
		this.imageUrlField.setText(DEFAULT_IMAGE_URL);
		this.shadowImageUrlField.setText(DEFAULT_SHADOW_URL);
		this.imageWidthField.setText("12");
		this.imageHeightField.setText("20");
		this.shadowWidthField.setText("22");
		this.shadowHeightField.setText("20");
		this.constrainProportionBox.setSelected(true);
		updateImageRatios(currentInfo);
		shadowLockLabel.setVisible(constrainProportionBox.isSelected());
		imageLockLabel.setVisible(constrainProportionBox.isSelected());
	}

	/**
	 * Shows the dialog.
	 */
	public void show() {
		simpleContainer.getDialog().setVisible(true);
	}

	/**
	 * Shows each entry as its condition statement, with column names replaced by display names, or
	 * "Null" when the entry has no expression yet.
	 */
	class ConditionListCellRenderer extends DefaultListCellRenderer{
		
		public Component getListCellRendererComponent(
		JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			super.getListCellRendererComponent(list, value,index,isSelected,cellHasFocus);
			if(value instanceof ConditionalFormatInfo){
				if(((ConditionalFormatInfo)value).getIExpression()!=null){
					this.setText(getExpSQLStatement(((ConditionalFormatInfo)value).getIExpression(), false));
				}else{
					this.setText("Null");
				}
			}
			return this;
		}
	
	}
	
	/**
	 * @param exp the expression to describe
	 * @param adjustHTML whether the statement is adjusted for HTML
	 * @return the statement with column names mapped to display names, or null on error
	 */
	public String getExpSQLStatement(IExpression exp, boolean adjustHTML) {
		// The expression is cloned first because bindExpressionColumns replaces the left operands
		// in place; binding the original would overwrite the column variables of the stored
		// condition. Returns null when cloning or formatting fails.
		try{
		IExpression expression=ExpressionToolKit.cloneExpression(exp);
		bindExpressionColumns(expression);
		return DExpression.getExpSQLStatement(expression, adjustHTML);
		}catch(ConditionException e){
			e.printStackTrace();
			return null;
		}
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		// Up is enabled only for an index above 0, so index - 1 is valid. For example, [A, B, C]
		// with B selected becomes [B, A, C] with index 0 selected. Both lists are updated so they
		// stay aligned.
		if (src == upButton) {
			int index = conditionList.getSelectedIndex();
			Object obj = conditionListModel.get(index);
			conditionListModel.remove(index);
			currentFormatting.remove(index);
			conditionListModel.insertElementAt(obj, index - 1);
			currentFormatting.insertElementAt(obj, index - 1);
			conditionList.getSelectionModel().setSelectionInterval(index - 1,
					index - 1);
		} else if (src == downButton) {
			// Down is enabled only before the last index, so index + 1 stays in range after the
			// removal.
			int index = conditionList.getSelectedIndex();
			Object obj = conditionListModel.get(index);
			conditionListModel.remove(index);
			currentFormatting.remove(index);
			conditionListModel.insertElementAt(obj, index + 1);
			currentFormatting.insertElementAt(obj, index + 1);
			conditionList.getSelectionModel().setSelectionInterval(index + 1,
					index + 1);
		} else if (src == addButton) {
			
			// A new entry starts with no expression. If the user leaves the editor without
			// building one, editCondition removes it again.
			ConditionalFormatInfo info=new ConditionalFormatInfo(null, Unit.convertPixelToUnit(12),
					Unit.convertPixelToUnit(20), Unit.convertPixelToUnit(22), Unit.convertPixelToUnit(20), DEFAULT_IMAGE_URL,
					DEFAULT_SHADOW_URL, true);
			conditionListModel.addElement(info);
			currentFormatting.add(info);
			conditionList.getSelectionModel().setSelectionInterval(
					conditionListModel.getSize() - 1,
					conditionListModel.getSize() - 1);
			// for edit while adding:
			editCondition();
		} else if (src == removeButton) {
			// The same index is reselected after removal, or the previous one when the last entry
			// was removed. For example, removing index 2 of three entries leaves size 2, so the
			// selection moves to 1. An empty list leaves nothing selected.
			int sel =conditionList.getSelectedIndex();
			if (sel == -1)
				return;

			conditionListModel.remove(sel);
			currentFormatting.remove(sel);
			
			if (conditionListModel.size() == 0) {
				sel = -1;
			} else if (sel == conditionListModel.size()) {
				sel--;
			}
			if (sel >= 0) {
				conditionList.getSelectionModel().setSelectionInterval(sel, sel);
			}
			this.removeButton.setEnabled(sel >= 0);
			editorPane.setEnabled(sel >= 0);
		} else if (src == editButton) {
			editCondition();
		} else if (src == okButton) {
			// OK and Cancel do the same teardown; only OK sets confirmed, which isOK reports.
			confirmed = true;
			// clear listeners
			this.upButton.removeActionListener(this);
			this.downButton.removeActionListener(this);
			this.addButton.removeActionListener(this);
			this.removeButton.removeActionListener(this);
			this.editButton.removeActionListener(this);
			this.okButton.removeActionListener(this);
			this.cancelButton.removeActionListener(this);
			simpleContainer.getDialog().dispose();
		} else if (src == cancelButton) {
			// clear listeners
			this.upButton.removeActionListener(this);
			this.downButton.removeActionListener(this);
			this.addButton.removeActionListener(this);
			this.removeButton.removeActionListener(this);
			this.editButton.removeActionListener(this);
			this.okButton.removeActionListener(this);
			this.cancelButton.removeActionListener(this);
			simpleContainer.getDialog().dispose();
		}else if (src == imageButton) {
			chooseImage();
			
		}else if (src == shadowButton) {
			chooseShadowImage();
			
		}else if(src == constrainProportionBox){
			
			// Stores the flag on the entry and recaptures the ratios, so later size edits keep the
			// proportions the entry has at this moment.
			if(currentInfo!=null){
				currentInfo.setImageConstrainProportion(constrainProportionBox.isSelected());
			}
			updateImageRatios(currentInfo);
			this.shadowLockLabel.setVisible(constrainProportionBox.isSelected());
			imageLockLabel.setVisible(constrainProportionBox.isSelected());
		}
	}

	/**
	 * Captures the baseline pixel sizes and the width-to-height ratio for the image and the
	 * shadow; a zero height gives ratio 1. For example, a 12 by 20 image gives ratio 0.6. It does
	 * nothing when info is null or proportions are unconstrained, so the previous baselines
	 * remain.
	 */
	private void updateImageRatios(ConditionalFormatInfo info){
		if(info!=null&&constrainProportionBox.isSelected()){
			this.imageWidthPx=(float)Unit.convertUnitToPixel(info.getImageWidth());
			this.imageHeightPx=(float)Unit.convertUnitToPixel(info.getImageHeight());
			if(imageHeightPx!=0){
			this.imageRatio=imageWidthPx/imageHeightPx;
			}else{
				imageRatio=1;
			}
			this.shadowWidthPx=(float)Unit.convertUnitToPixel(info.getShadowWidth());
			this.shadowHeightPx=(float)Unit.convertUnitToPixel(info.getShadowHeight());
			if(shadowHeightPx!=0){
			this.shadowRatio=shadowWidthPx/shadowHeightPx;
			}else{
				shadowRatio=1;	
			}
			
		}
	}
	/**
	 * Baselines for proportional resizing, written only by updateImageRatios and read by
	 * changedUpdate.
	 */
	private float imageRatio=0;
	private float imageWidthPx=0;
	private float imageHeightPx=0;
	private float shadowRatio=0;
	private float shadowWidthPx=0;
	private float shadowHeightPx=0;
	
	/**
	 * Opens the resource selector rooted at the path of the current catalog file; a confirmed
	 * choice goes into the field and into the current entry.
	 */
	private void chooseImage() {
		
		ResourceSelectDialog resourceSelectDialog = new ResourceSelectDialog(
                simpleContainer.getContainer(),
                JDesgResource.getMessage("FILE_SELECT_IMAGE"),
                0,
                FilePathManager.getFilePath(DataInfo.getCurCatFile()),
                FilePathManager.getFilePath(DataInfo.getCurCatFile()));

            if (resourceSelectDialog.isOK()) {
                String path = resourceSelectDialog.getFileName();
                imageUrlField.setText(path);
                if(currentInfo!=null){
                	currentInfo.setImageUrl(path);
                }
                
            }
        
	}

	/**
	 * Same flow as chooseImage, writing the shadow URL instead.
	 */
	private void chooseShadowImage() {
		
		ResourceSelectDialog resourceSelectDialog = new ResourceSelectDialog(
                simpleContainer.getContainer(),
                JDesgResource.getMessage("FILE_SELECT_IMAGE"),
                0,
                FilePathManager.getFilePath(DataInfo.getCurCatFile()),
                FilePathManager.getFilePath(DataInfo.getCurCatFile()));

            if (resourceSelectDialog.isOK()) {
                String path = resourceSelectDialog.getFileName();
                shadowImageUrlField.setText(path);
                if(currentInfo!=null){
                	currentInfo.setShadowImageUrl(path);
                }
                
            }
        
	}
	
	/**
	 * Set only by the OK button.
	 */
	private boolean confirmed = false;

	/**
	 * Checks if the dialog is confirmed by user.
	 * 
	 * @return <code>true</code> if the dialog is confirmed by user,
	 *         <code>false</code> if the dialog is closed or canceled by user.
	 */
	public boolean isOK() {
		return confirmed;
	}

	
	
		/**
		 * Runs only once, while leftControls is null, so tree selections later reuse the list
		 * built at construction; with no database the list stays empty. Columns come from a
		 * business-model builder or a query builder. Children are visited from last to first, so
		 * entries are added in reverse tree order. Entities and data elements become entries
		 * directly; other nodes are scanned one level deeper, and any deeper node is scanned for
		 * on-the-fly formulas and measures.
		 */
		private void buildColumnList() {
			if (leftControls == null) {
				leftControls = new Vector();
				if (database == null) {
					return;
				}
				DataResource dataResource = new DataResource(database);
				Vector dimensionVec = null;
				Vector measureVec = null;
				Vector paramVec = null;
				Vector detailVec = null;
				DefaultMutableTreeNode database_node = new DefaultMutableTreeNode("Field");
				BuilderETreeNode builder = null;
				if (businessLogic != null) {
					builder = new BuilderNUBusinessModel(businessLogic, DataInfo.getCurIReport());
				} else {
					builder = BuilderNUQueryFactory.builderFactory(queriable);
					builder.setFitler(1);
				}

				builder.setFitler(1);
				builder.build();

				DefaultMutableTreeNode database_node2 = builder.getETreeNode();
				int iDABCount = database_node2.getChildCount();
				while (--iDABCount >= 0) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) database_node2.getChildAt(iDABCount);
					Object object = node.getUserObject();
					if (object instanceof JetUResourceEntity) {
						VObject obj = createColumnEntry(object);
						if (obj != null)
							leftControls.add(obj);
					} else if (object instanceof DataElement) {
						VObject obj = createColumnEntry(object);
						if (obj != null)
							leftControls.add(obj);
					} else {
						int iQryCount = node.getChildCount();
						while (--iQryCount >= 0) {
							DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) node.getChildAt(iQryCount);
							Object obj2 = node2.getUserObject();
							if (obj2 instanceof JetUResourceEntity) {
								VObject obj = createColumnEntry(obj2);
								if (obj != null)
									leftControls.add(obj);
							} else if (obj2 instanceof DataElement) {
								VObject obj = createColumnEntry(obj2);
								if (obj != null)
									leftControls.add(obj);
							} else {
								DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(iQryCount);
								for (int i = 0; i < n.getChildCount(); i++) {
									Object noNameFormula = ((DefaultMutableTreeNode) n.getChildAt(i)).getUserObject();
									if (noNameFormula instanceof JetRptFlyFormula) {
										VObject obj = createColumnEntry(noNameFormula);
										if (obj != null)
											leftControls.add(obj);
									}else if (noNameFormula instanceof JetRptFlyMeasure) {
										VObject obj = createColumnEntry(noNameFormula);
										if (obj != null)
											leftControls.add(obj);
									}
								}
							}						
						}
					}
				}
				
			// Without business logic, query formulas are added as well, followed by UserName and
			// PageNumber unless the current field name already equals one of them, compared
			// case-insensitively.
			if (businessLogic == null) {
				DefaultMutableTreeNode formula_node = new DefaultMutableTreeNode("Formulas");
				dataResource.initQryFormulaItems(formula_node, queriable, 0);
				int iFormCount = formula_node.getChildCount();
				while (--iFormCount >= 0) {
					Object fobj = ((DefaultMutableTreeNode) formula_node.getChildAt(iFormCount)).getUserObject();
					if (fobj instanceof JetUResourceEntity) {
						VObject obj = createColumnEntry(fobj);
						if (obj != null)
							leftControls.add(obj);
					} else if (fobj instanceof DataElement) {
						VObject obj = createColumnEntry(fobj);
						if (obj != null)
							leftControls.add(obj);
					}
				}
				DefaultMutableTreeNode summary_node = new DefaultMutableTreeNode("Summaries");
				dataResource.initQrySummaryItems(summary_node, queriable, 1);
				int iSumCount = summary_node.getChildCount();
				while (--iSumCount >= 0) {
					((DefaultMutableTreeNode) summary_node.getChildAt(iSumCount)).getUserObject();
				}
				if(currentFieldName==null ||!currentFieldName.equalsIgnoreCase("UserName")){
					VObject obj = createColumnEntry("UserName");
					if (obj != null)
					leftControls.add(obj);
				}
				if(currentFieldName==null ||!currentFieldName.equalsIgnoreCase("PageNumber")){
					VObject obj1 = createColumnEntry("PageNumber");
					if (obj1 != null)
					leftControls.add(obj1);

				}
			}
			
		}
		}
		
		/**
		 * Configures the tree for in-place editing and builds an editor over the shared column
		 * list, database and expression factory. This dialog supplies the string value callbacks.
		 */
		private ConditionFilterEditor createFilterEditor(ExpressionTree tree){
			tree.setRowHeight(31);
			tree.setEditable(true);

			((WindowsExpressionTreeUI) tree.getUI()).setLeftChildIndent(70);

			if (renderer == null) {
				renderer = new DhtmlFilterResourceRenderer(leftControls,this, null);
			
			}
			tree.setCellRenderer(renderer);

			ConditionFilterEditor editor = new ConditionFilterEditor(tree, renderer, leftControls,
					database, expressionFactory,this);
		
			editor.setIExpressionStingValueAction(this);
			return editor;
		}
		
		/**
		 * Needs a selected entry: the add and double-click paths select one first, and the edit
		 * button is enabled only with a selection. The entry's expression, which may be null, is
		 * turned into a tree shown in a new expression dialog. On the first call the panel is
		 * created with an And operator as the parent node's object; later calls only swap its
		 * tree. The preview is refreshed before the dialog is shown.
		 */
		public void editCondition() {
			try{
				ConditionalFormatInfo selInfo = (ConditionalFormatInfo) conditionList.getSelectedValue();
				IExpression exp=selInfo.getIExpression();
			ExpressionTree tree = new DataSetFilterResource(exp).buildResourceTree();
			ConditionFormatExpressionDialog efd = new ConditionFormatExpressionDialog(simpleContainer.getDialog());
			
			if (tree != null) {
				
				ConditionFilterEditor editor = createFilterEditor(tree);
			
				editor.setParent(efd.simpleContainer.getContainer());

			tree.setCellEditor(editor);
			ExpandTree.expandTree(tree, (DefaultMutableTreeNode)tree.getModel().getRoot() );
		}
            
		
		if (conditionPanel == null) {
			conditionPanel = new ExpressionConditionPanel(tree);
			conditionPanel.setStatementTitle(JDesgResource.getLabel("ConditionExpression"));
			conditionPanel.addExpressionTreeAction(this);
			IUnCheckedOperator andLogic = operatorFactory.createUnCheckedOperator("And");
			conditionPanel.setUserObjectOfParentNode(andLogic);
		} else {
			conditionPanel.setTree(tree);	
		}
          
			refreshSQLString();
			efd.setConditionPanel(conditionPanel.simpleContainer.getPanel());
			efd.show();

		// On OK, the nodes the panel reports as invalid are pruned, and the rest becomes the
		// entry's new expression.
		if (efd.isOK()) {
			ExpressionTree tree2 = conditionPanel.getTree();
			ExpressionTree newTree=conditionPanel.delInvalidExpNodes(tree2,false,0);
			selInfo.setIExpression(DExpression.buildIExpression(database, newTree));
		}
		// a condition without expression is dropped
		if(selInfo.getIExpression()==null){
			this.conditionListModel.removeElement(selInfo);
			if(currentFormatting!=null){
				currentFormatting.remove(selInfo);
			}
		}
		
		this.conditionList.repaint();
		}catch (ConditionException e) {
			if(JWLog.isError(2)){
				JWLog.error(2,e);
			}
		}
		}
		
		
		/**
		 * Invoked from the condition panel, so conditionPanel exists by now. It creates a binary
		 * condition with empty-string constants on both sides, using the operator code as given.
		 * When the panel has no tree yet (the first edit started from a null expression), a tree
		 * is built from this condition and its editor is parented to the nearest enclosing
		 * JDialog. Otherwise the condition is appended as a new node.
		 */
		public void addCondition(DefaultMutableTreeNode node) {
			IBinaryConditionExpression exp=null;
			try {
				IBinaryConditionOperator equalConOp = operatorFactory
						.createBinaryConditionOp(556793872);
				IConstant emptyExpr = expressionFactory.createConstant("");
				 exp = expressionFactory
						.createBinaryConditionExp(equalConOp, emptyExpr, emptyExpr);
			} catch (ConditionException exp2) {
				if(JWLog.isError(2)){
					JWLog.error(2,exp2);
				}
			}

			if (conditionPanel.getTree() == null) {
				ExpressionTree tree = new DataSetFilterResource(exp).buildResourceTree();
				if (tree != null) {
				ConditionFilterEditor editor = createFilterEditor(tree);

				
				tree.setCellEditor(editor);
				// the editor's parent is the enclosing dialog
				Container con = this.conditionPanel.simpleContainer.getPanel().getParent();
				while (!(con instanceof JDialog) && (con != null)) {
					con = con.getParent();
				}
				editor.setParent((JDialog)con);
				ExpandTree.expandTree(tree, (DefaultMutableTreeNode)tree.getModel().getRoot() );
				this.conditionPanel.setTree(tree);
				}
			} else {
				DefaultMutableTreeNode tNode = new DefaultMutableTreeNode(exp);
				conditionPanel.addCondition(tNode);
			}

			((WindowsExpressionTreeUI) conditionPanel.getTree().getUI()).setLeftChildIndent(70);
			refreshSQLString();

		}
		
		public void deleteCondition() {

			if (conditionPanel == null)
				return;
			conditionPanel.deleteCondition();
			refreshSQLString();
		}
		
		/**
		 * Rebuilds the expression from the panel's current tree and shows its statement, adjusted
		 * for HTML and with display names. An empty tree yields an empty string.
		 */
		public void refreshSQLString() {
			try {
				IExpression iexp = DExpression.buildIExpression(database, conditionPanel.getTree());
				if (iexp == null) {
					conditionPanel.setExpStringValue("");
				} else {
					conditionPanel.setExpStringValue(this.getExpSQLStatement(iexp, true));
				}
			} catch (ConditionException exp2) {
				if(JWLog.isError(2)){
					JWLog.error(2,exp2);
				}
			}
		}
		
		/**
		 * Wraps the panel's selected conditions under a new And operator, then refreshes the
		 * preview.
		 */
		public void groupCondition() {

			if (conditionPanel == null)
				return;

			try {
				IUnCheckedOperator logicConOp = operatorFactory.createUnCheckedOperator("And");
				conditionPanel.groupCondition(logicConOp);
			} catch (ConditionException exp) {
				if(JWLog.isError(2)){
					JWLog.error(2,exp);
				}
			}
			refreshSQLString();
		}

		public void ungroupCondition() {
			if (conditionPanel == null)
				return;
			conditionPanel.ungroupCondition();
			refreshSQLString();
		}
		
		public void adjustCondition(boolean isUp) {
			if (conditionPanel == null)
				return;
			conditionPanel.adjustCondition(isUp);
			refreshSQLString();
		}
		
		public void setBtnsStatus() {
			conditionPanel.setBtnsStatus();
		}
		
		/**
		 * A null string means the preview must be recomputed from the tree.
		 */
		public void setExpStringValue(String expStr) {
			if (expStr != null) {
				conditionPanel.setExpStringValue(expStr);
			}else{
				refreshSQLString();
			}

		}
		
		
		
		/**
		 * Returns the shared column list itself, the same Vector handed to the renderer and the
		 * editors.
		 */
		public Vector getLeftControl(){
			return leftControls;
		}
		
		
		public String[] getOperators(){
			return FilterListener.OPS;
		}
		public String[] getLogics(){
			return FilterListener.LOGIC;
		}
		
		// all data is string.
		public Vector getRightControl(String column) {

			if("Current Field".equalsIgnoreCase(column)){
				if(currentFormatable instanceof JetRptGMarker){
					column=currentFieldName;
				}
			}
			
			Vector conditionVec = new Vector();
			Vector[] result = null;
			Object canProcess = null;
			Object[] objectReturn = null;
			
			if (database == null)
				return conditionVec;
		
		
			try {
					result = dataCollection.getResultSet(database.getUniverse(), database.getResourceName(), column,
						new Vector(), true);
			
				} catch (Exception e) {
		
					return conditionVec;
				}
		
			
				if (result == null) {
					return conditionVec;
				}
			
				objectReturn = result[0].toArray();
			int i = 0;
			
		while (objectReturn != null && i < objectReturn.length) {
				canProcess = objectReturn[i];
		
				conditionVec.add(canProcess.toString());
		
				i++;
			}
			
			return conditionVec;
		}
		
		
		public String [] getColumns(){
			return COLUMNS;
		}
		
	    /**
		 * Sort columns with the current object first.
		 */
		private void sortColumnsWithCurrentFirst() {
			VObject currentField=null;
			for(int i=0;i<leftControls.size();i++){
				VObject field=(VObject)leftControls.get(i);
				if (field.getResourceName().equalsIgnoreCase(currentFieldName)&&field.getDisplayName().equalsIgnoreCase("Current Field")) {
					currentField = field;
					leftControls.remove(field);
					break;
				}
			}
			
			
			Object[] elems = leftControls.toArray(); // get all elements from the vector.
			leftControls.clear(); // clear all elements in the vector.
			// add current object name/dimension to the head of vector.
			if (currentField != null) {
				leftControls.add(currentField);
			}

			for (int i = 0; i < elems.length; i++) {
				leftControls.add((VObject) elems[i]);
			}
		}
		
		/**
		 * Create Column VObject used in a ComboBox.
		 */
		private VObject createColumnEntry(Object columnDimension) {
			VObject item = null;
			if (columnDimension instanceof String && columnDimension.equals("Current Field")) {
				if (businessLogic == null) {
					item = new VObject("Current Field", currentFieldName,
					currentFieldName, expandLevel);
				} else {
					item = new VObject("Current Field", currentFieldQualifiedName, currentFieldName,
							expandLevel);
				}

			} else if (columnDimension instanceof String && columnDimension.equals("UserName")) {
				item = new VObject("UserName", "UserName", "UserName", expandLevel);
			}else if (columnDimension instanceof String && columnDimension.equals("PageNumber")) {
				item = new VObject("PageNumber", "PageNumber", "PageNumber", expandLevel);
			}else if (columnDimension instanceof JetUResourceEntity) {
				String resName = ((JetUResourceEntity) columnDimension).getResourceNameInUpperCase();
				if (columnDimension instanceof JetUFormula) {
					item = new VObject(resName, resName, resName,
							3);
				} else if (columnDimension instanceof JetUParameter) {
					item = new VObject(resName, resName, resName,
							7);
				} else {
					item = new VObject(resName, resName, resName,
							2);
				}
			} else if (columnDimension instanceof DataElement) {
				String name = ((DataElement) columnDimension).getBLQualifyName();
				String displayName = ((DataElement) columnDimension).getDisplayName();
				String mapDisplayName=((DataElement) columnDimension).getRefMappingName();
				if (columnDimension instanceof DetailInfo) {
					item = new VObject(displayName, name, mapDisplayName, 4);
				} else if (columnDimension instanceof Dimension) {
					item = new VObject(displayName, name, mapDisplayName, 5);
				} else {
					item = new VObject(displayName, name, mapDisplayName, 6);
				}
			} else if (columnDimension instanceof JetRptFlyFormula) {
				String name = ((JetRptFlyFormula) columnDimension).getBLQualifyName();
				String displayName = ((JetRptFlyFormula) columnDimension).getDisplayName();
				item = new VObject(displayName, name, name, 12);
			}
			else if (columnDimension instanceof JetRptFlyMeasure) {
				String name = ((JetRptFlyMeasure) columnDimension).getBLQualifyName();
				String displayName = ((JetRptFlyMeasure) columnDimension).getDisplayName();
				item = new VObject(displayName, name, name, 13);
			}
			return item;
		}
		
		
		
		
		/**
		 * Case-insensitive linear search on input name that returns the matching display name, or
		 * the given name unchanged when none matches. For example, with no entry for "X" the
		 * result is "X".
		 */
		public Object getMapObject(String displayName){
		for(int i=0;i<this.leftControls.size();i++){
			VObject vo=(VObject)leftControls.get(i);
			if(vo.getInputName().equalsIgnoreCase(displayName)){
				return vo.getDisplayName();
			}
		}
		return displayName;
		}

		/**
		 * Walks multi-boolean and single-logic expressions recursively. In each binary condition
		 * it replaces the left operand, which must be a variable, with a constant holding the
		 * column's display name. It mutates the expression passed in, which is why
		 * getExpSQLStatement passes a clone.
		 */
		private void bindExpressionColumns(IExpression expression){
			if (expression == null || leftControls == null) {
				return;
			}
			try {
			String columnName = "";
				if (expression instanceof IMultiBooleanExpression) {
				IExpression[] exps = ((IMultiBooleanExpression) expression).getExpressions();
				for(int i=0;i<exps.length;i++){
					bindExpressionColumns(exps[i]);
				}
			} else if (expression instanceof ISingleLogicExpression) {
				bindExpressionColumns(((ISingleLogicExpression) expression).getExpression());
			} else if (expression instanceof IBinaryConditionExpression) {

				columnName = ((IVariableExpression) ((IBinaryConditionExpression) expression).getExpression1()).getName();
				((IBinaryConditionExpression) expression).setExpression1(expressionFactory.createConstant(this.getMapObject(columnName).toString()));
			
			}
		} catch (ConditionException exp) {
			if(JWLog.isError(2)){
				JWLog.error(2,exp);
			}
		}
		}

		/**
		 * The last node of the new selection path carries the marker. Switching markers updates
		 * the current field and reloads the list; the column list itself is kept from
		 * construction.
		 */
		public void valueChanged(TreeSelectionEvent arg0) {
			TreePath path = arg0.getNewLeadSelectionPath();
			 ETreeNode node = (ETreeNode) path.getLastPathComponent();
			  
			JetRptGMarker formatable = (JetRptGMarker) node.getModel();
			currentFormatable=formatable;
			updateCurrentField(formatable);
			
			
			initData(formatable);


			
		}
		
/** Prevents the paired size field update from being echoed back. */
private boolean syncAllowed=true;

		/**
		 * Handles all four size fields, told apart by document. A parsed value of 0 is ignored.
		 * Otherwise the new size is stored on the current entry in units. When proportions are
		 * constrained, the paired field is set from the baseline: height = round((w - w0) / ratio
		 * + h0), which reduces to w / ratio because h0 = w0 / ratio. For example, with a 12 by 20
		 * image, width 18 gives height 30, and height 30 gives width 18. syncAllowed is turned off
		 * before the paired field is set. That field's own event re-enters this method, stores its
		 * value and turns syncAllowed back on instead of updating the first field again.
		 */
		public void changedUpdate(DocumentEvent e) {
			int newHeight=0;
			
			// when proportions are constrained the paired size follows the edited one
			if(e.getDocument()==this.imageWidthField.getDocument())
			{
				int newWidth=Integer.parseInt(this.imageWidthField.getValue());
				if(newWidth==0)return;
			
				if(currentInfo!=null){
		    		currentInfo.setImageWidth(Unit.convertPixelToUnit(Integer.parseInt(this.imageWidthField.getValue())));
		    	}
				if(constrainProportionBox.isSelected()&&syncAllowed){
				syncAllowed=!syncAllowed;
				
				newHeight=Math.round(((float)newWidth-imageWidthPx)/imageRatio+imageHeightPx);
			
				this.imageHeightField.setValue(String.valueOf(newHeight));
				
				
				}else{
					syncAllowed=true;
					
				}
			}else  if(e.getDocument()==this.imageHeightField.getDocument())
			{
				newHeight=Integer.parseInt(this.imageHeightField.getValue());
				
				if(newHeight==0)return;
			
				if(currentInfo!=null){
		    		currentInfo.setImageHeight(Unit.convertPixelToUnit(Integer.parseInt(this.imageHeightField.getValue())));
		    	}
				if(constrainProportionBox.isSelected()&&syncAllowed){
				syncAllowed=!syncAllowed;
				int newWidth=Math.round(((float)newHeight-imageHeightPx)*imageRatio+imageWidthPx);
			
				this.imageWidthField.setValue(String.valueOf(newWidth));
				
				
				}else{
					syncAllowed=true;
				}
			}else  if(e.getDocument()==this.shadowWidthField.getDocument())
			{
				int newWidth=Integer.parseInt(this.shadowWidthField.getValue());
				if(newWidth==0)return;
			
				if(currentInfo!=null){
		    		currentInfo.setShadowWidth(Unit.convertPixelToUnit(Integer.parseInt(this.shadowWidthField.getValue())));
		    	}
				if(constrainProportionBox.isSelected()&&syncAllowed){
				syncAllowed=!syncAllowed;
				
				newHeight=Math.round(((float)newWidth-shadowWidthPx)/shadowRatio+shadowHeightPx);
			
				this.shadowHeightField.setValue(String.valueOf(newHeight));
				
				
				}else{
					syncAllowed=true;
					
				}
			}else  if(e.getDocument()==this.shadowHeightField.getDocument())
			{
				newHeight=Integer.parseInt(this.shadowHeightField.getValue());
				
				if(newHeight==0)return;
			
				if(currentInfo!=null){
		    		currentInfo.setShadowHeight(Unit.convertPixelToUnit(Integer.parseInt(this.shadowHeightField.getValue())));
		    	}
				if(constrainProportionBox.isSelected()&&syncAllowed){
				syncAllowed=!syncAllowed;
				int newWidth=Math.round(((float)newHeight-shadowHeightPx)*shadowRatio+shadowWidthPx);
			
				this.shadowWidthField.setValue(String.valueOf(newWidth));
				
				
				}else{
					syncAllowed=true;
				}
			}
		}

		public void insertUpdate(DocumentEvent arg0) {
			
		}

		public void removeUpdate(DocumentEvent arg0) {
			
		}

		public void keyPressed(KeyEvent arg0) {
			
		}

		/**
		 * Typing in either URL field updates the current entry as each key is released; focusLost
		 * does the same on leaving the field.
		 */
		public void keyReleased(KeyEvent arg0) {
			if(arg0.getSource()==this.imageUrlField){
				if(currentInfo!=null)currentInfo.setImageUrl(this.imageUrlField.getText());
			}else if(arg0.getSource()==this.shadowImageUrlField){
				if(currentInfo!=null)this.currentInfo.setShadowImageUrl(this.shadowImageUrlField.getText());
			}
		}

		public void keyTyped(KeyEvent arg0) {
			
		}

		public void focusGained(FocusEvent arg0) {
			
		}

		public void focusLost(FocusEvent arg0) {
			if(arg0.getSource()==this.imageUrlField){
				if(currentInfo!=null)currentInfo.setImageUrl(this.imageUrlField.getText());
			}else if(arg0.getSource()==this.shadowImageUrlField){
				if(currentInfo!=null)this.currentInfo.setShadowImageUrl(this.shadowImageUrlField.getText());
			}
			
		}

		private JetRptGMap map;

		/**
		 * The marker whose entries are listed; it starts as the first group marker and follows the
		 * tree selection.
		 */
		private ConditionalFormatable currentFormatable=null;

		private JTree markerTree;

	
}
