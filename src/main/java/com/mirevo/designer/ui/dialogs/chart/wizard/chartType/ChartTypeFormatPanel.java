/*
 * Lets the user pick one chart type for every series, or a separate type for each series in a
 * combo chart, inside a chart wizard. Two radio buttons switch between a single-type sub-panel and
 * a combo sub-panel, both hosted in one icon panel, and each sub-panel owns a tree with a primary
 * group and a secondary group. The sub-panels report user actions through typePanelValueChanged.
 * This class then updates the ChartDefinition, the primaryTypes and secondaryTypes tables (type
 * name to icon key) and the tree, and broadcasts the one shared ChartTypeChangedEvent through
 * notifyTypeChanged. setChartDefinition must be called before rebuildTree or any handler that
 * reads the definition.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.chart.wizard.ChartTypeChangedEvent;
import com.mirevo.designer.ui.dialogs.chart.wizard.IChartTypeChangedObserver;
import com.mirevo.designer.ui.dialogs.chart.wizard.IChartTypeSubject;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeChartTypeNodeModel;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.TreeFigureNodelModel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.tree.TreeNodeModel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class is used to select one type chart or combine chart. 
 * One type chart means all of series in the chart have same chart type.
 * Combine chart means series can have many types.
 * 
 * The class has ChartTypeSinglePanel and ChartTypeComboPanel.
 */

public class ChartTypeFormatPanel extends CommonContainer implements ActionListener,
IChartTypeSubject, IChartTypePanelObserver
{
	/**
	 * Owner component for the confirmation and message dialogs shown by this panel.
	 */
	private Container parentContainer;

	// type index in built-in chart types 
	private int chartTypeIndex = 0;

	// tree of the current panel
	private ChartTypeTree chartTypeTree;

	// contains the primary chart types
	private Hashtable primaryTypes = new Hashtable();

	// contains the secondary chart type
	private Hashtable secondaryTypes = new Hashtable();

	// the chart definition will be  updated whenever the user selects a chart type
	private ChartDefinition chartDefinition;

	// contains the observers to be notified
	private Vector observers = new Vector( 3 );

	// represents the event to be signaled.
	private ChartTypeChangedEvent changeEvent = new ChartTypeChangedEvent(); 

	// radio buttons to choose a single or a combo chart
	private JRadioButton singleRadio;
	/**
	 * Action listeners are attached to both radio buttons only by registerListeners, so mode
	 * switching responds only after rebuildTree has run once.
	 */
	private JRadioButton comboRadio;

	// subjects that will issue events that the current panel has changed
	private IChartTypePanelSubject singlePanel;
	/**
	 * Both sub-panels are created once in initComponents and reused, so their lists and trees keep
	 * their state across mode switches.
	 */
	private IChartTypePanelSubject comboPanel;

	// the panel will be shown to the user
	private AbstractChartTypePanel currentPanel;

	/**
	 * Holds whichever sub-panel is current; switchPanel replaces its single CENTER child.
	 */
	private JPanel typeIconPanel;

	/**
	 * Filled in refreshComboType from the combo panel's candidate icon keys and read by
	 * findNewComboType.
	 */
	private Vector typeNames;

	/**
	 * List positions used in web or LC environments, where rebuildTree maps built-in group 6 to 5,
	 * group 9 to 6 and group 11 to 7 instead of using the group index directly.
	 */
	private final static int GAUGE_INDEX = 5;
	private final static int BUBBLE_INDEX = 6;
	private final static int BULLET_INDEX = 7;

	/**
	 * The superclass constructor runs first, and initComponents then reads named elements from the
	 * inherited simpleContainer.
	 */
	public ChartTypeFormatPanel( Container parent )
	{
		super( parent );
		parentContainer = parent;
		initComponents();
	}

	// initialization of panels
	// addes chartTypeSinglePanel to gui as default
	// since it is default selection 
	private void initComponents()
	{
		// Elements are looked up by name, and the casts assume the named components are radio
		// buttons and a panel.
		singleRadio = (JRadioButton)simpleContainer.getElement( "singleRBtn" );
		comboRadio = (JRadioButton)simpleContainer.getElement( "comboRBtn" );

		// The button group makes the two radio buttons mutually exclusive.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add( singleRadio );
		btnGroup.add( comboRadio );

		typeIconPanel = (JPanel)simpleContainer.getElement( "chartTypePanel" );
		// BorderLayout lets switchPanel place the current sub-panel in CENTER so that it fills the
		// area.
		typeIconPanel.setLayout( new BorderLayout() );

		singlePanel = new ChartTypeSinglePanel( typeIconPanel );
		comboPanel = new ChartTypeComboPanel( typeIconPanel );

		// Single mode is the default; switchPanel sets currentPanel and chartTypeTree, which
		// nearly every later method reads.
		singleRadio.setSelected( true );
		switchPanel( singlePanel );

		// Registers this class as observer of both sub-panels; the radio action listeners are not
		// attached here.
		singlePanel.addIChartTypePanelObserver( this );
		comboPanel.addIChartTypePanelObserver( this );
	}

	/**
	 * Pairs with unregisterListeners; rebuildTree detaches this class while it changes radio
	 * state, list selection and tree selection programmatically, then reattaches it at every exit.
	 */
	private void registerListeners()
	{
		singleRadio.addActionListener( this );
		comboRadio.addActionListener( this );

		singlePanel.addIChartTypePanelObserver( this );
		comboPanel.addIChartTypePanelObserver( this );
	}

	private void unregisterListeners()
	{
		singleRadio.removeActionListener( this );
		comboRadio.removeActionListener( this );

		singlePanel.removeIChartTypePanelObserver( this );
		comboPanel.removeIChartTypePanelObserver( this );
	}

	/**
	 * Rebuilds the current panel's tree from chartDefinition. Y1 datasets become children of the
	 * primary group and Y2 datasets children of the secondary group. The dataset sequence is read
	 * as all Y1 names followed by all Y2 names: index i for primary entries, size+i for secondary
	 * ones. Exactly one Y1 dataset selects single mode; any other non-empty set selects combo
	 * mode.
	 */
	public void rebuildTree()
	{
		unregisterListeners();

		Map y1Datasets = chartDefinition.getY1Datasets();
		Map y2Datasets = chartDefinition.getY2Datasets();

		int size = y1Datasets.size();
		int size2 = y2Datasets.size();

		// No datasets: the first list entry is selected and added through addTypeNode, which also
		// adds it to chartDefinition and the primary table and notifies observers, so an empty
		// chart gets a default type.
		if ( size + size2 < 1 )
		{
			// In combo mode the combo list is first built with no reference dataset and a count of
			// one.
			if ( currentPanel.isComboChart )
			{
				( (ChartTypeComboPanel)currentPanel ).buildTypeList( null, 1 );
				currentPanel.setListSelectedIndex( 0 );
				currentPanel.initSelectedDetailPanelButtons( 0 );
				addTypeNode( currentPanel.getSelectedTypeName(), "addPrimaryNode" );
				chartTypeTree.setSelectionPath(
						new TreePath(((DefaultMutableTreeNode)chartTypeTree.primaryNode.getFirstChild()).getPath()));
			}
			else
			{
				currentPanel.setListSelectedIndex( 0 );
				currentPanel.initSelectedDetailPanelButtons( 0 );
				addTypeNode( currentPanel.getSelectedTypeName(), "addPrimaryNode" );
				chartTypeTree.setSelectionPath(
						new TreePath(((DefaultMutableTreeNode)chartTypeTree.primaryNode.getFirstChild()).getPath()));
			}
			// This early return must reattach the listeners itself, because the call at the end is
			// skipped.
			registerListeners();
			return;
		}
		else if ( size + size2 == 1 && size2 == 0 ) 
		{
			// Exactly one Y1 dataset and no Y2 dataset: single mode.
			singleRadio.setSelected( true );
			switchPanel( singlePanel );
		}
		else if ( size + size2 == 1 && size == 0 )
		{
			// Exactly one Y2 dataset: sequence index size is 0 here, which is the Y2 name, and the
			// combo list is built from it.
			comboRadio.setSelected( true );
			String firstName = (String)chartDefinition.getChartDatasetSequence().get( size );
			( (ChartTypeComboPanel)comboPanel ).buildTypeList( firstName, size + size2 );
			switchPanel( comboPanel );
		}
		else
		{
			// Two or more datasets in total: combo mode, with the list built from the first name
			// in the sequence.
			comboRadio.setSelected( true );
			String firstName = (String)chartDefinition.getChartDatasetSequence().get( 0 );
			( (ChartTypeComboPanel)comboPanel ).buildTypeList( firstName, size + size2 );
			switchPanel( comboPanel );
		}
		// Tree nodes and both tables are cleared before repopulating, so they mirror
		// chartDefinition exactly.
		currentPanel.clearTreeNodes();

		primaryTypes.clear();
		secondaryTypes.clear();

		// index1 and index2 keep the values of the last dataset processed, so the last secondary
		// entry, or the last primary if there is none, decides the list and subtype selected at
		// the end.
		int index1 = 0, index2 = 0;
		String smallIcon = "";
		String iconType = "";

		for ( int i = 0 ; i != size ; i++ )
		{
			String primaryName = (String)chartDefinition.getChartDatasetSequence().get( i );
			int[] indexOfBuildIn = ChartTypeInfo.getIndexOfBuildInTypes( ChartPropertyValues.mapTypeFromStrToInt( primaryName ) );
			index1 = indexOfBuildIn[0];
			index2 = indexOfBuildIn[1];

			// Worked example: group 0 with subtype 2 gives fileNum "03", so the names are
			// "small_chart_bar_03" and "chart_bar_03". Subtype 10 gives "11".
			String name = iconPrefix( index1 );
			String fileNum = index2 >= 10 ? "" : "0";
			fileNum += ( index2 + 1 );
			smallIcon = "small_chart_" + name + "_" + fileNum;
			iconType = "chart_" + name + "_" + fileNum;

			// primaryTypes maps the type name to its icon key, so findNewComboType compares
			// against icon keys through values().
			primaryTypes.put( primaryName, iconType );		    		    

			// The "subtype-" prefix on the node type is how removeSelectedType recognises series
			// nodes, and the change methods search this type for the icon key.
			DefaultMutableTreeNode sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( primaryName,
					"subtype-" + iconType,
					JDesgResource.getIcon( smallIcon ) ) ) );
			chartTypeTree.addNode( chartTypeTree.primaryNode, sub );
			( (DefaultTreeModel)chartTypeTree.getModel() ).nodeStructureChanged(chartTypeTree.primaryNode );
			chartTypeTree.expandPath( new TreePath( sub.getPath() ) );
			chartTypeTree.setSelectionPath( new TreePath( sub.getPath() ) );
		}

		for ( int i = 0 ; i != size2 ; i++ )
		{
			String secondaryName = (String)chartDefinition.getChartDatasetSequence().get( size+i );
			int[] indexOfBuildIn = ChartTypeInfo.getIndexOfBuildInTypes( ChartPropertyValues.mapTypeFromStrToInt( secondaryName ) );
			index1 = indexOfBuildIn[0];
			index2 = indexOfBuildIn[1];

			String name = iconPrefix( index1 );
			String fileNum = index2 >= 10 ? "" : "0";
			fileNum += ( index2 + 1 );
			smallIcon = "small_chart_" + name + "_" + fileNum;
			iconType = "chart_" + name + "_" + fileNum;

			secondaryTypes.put( secondaryName, iconType );		    		    

			DefaultMutableTreeNode sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( secondaryName,
					"subtype-" + iconType,
					JDesgResource.getIcon( smallIcon ) ) ) );
			chartTypeTree.addNode( chartTypeTree.secondryNode, sub );
			( (DefaultTreeModel)chartTypeTree.getModel() ).nodeStructureChanged(chartTypeTree.secondryNode );
			chartTypeTree.expandPath( new TreePath( sub.getPath() ) );
			chartTypeTree.setSelectionPath( new TreePath( sub.getPath() ) );
		}

		// Example: in a web report whose last dataset is in group 11, chartTypeIndex becomes 7.
		// Outside these environments the group index is used directly.
		if( ( ReportCapability.isWebReport() || ReportCapability.isLcEnv() ) ) {
			if ( index1 == 11 ) // bullet
			{
				chartTypeIndex = BULLET_INDEX;
			}
			else if ( index1 == 6 ) // gauge
			{
				chartTypeIndex = GAUGE_INDEX;
			}
			else if ( index1 == 9 ) // bubble
			{
				chartTypeIndex = BUBBLE_INDEX;
			}
			else
			{
				chartTypeIndex = index1;
			}
		}
		else
		{
			chartTypeIndex = index1;
		}
		// Syncs the sub-panel's list and subtype buttons with the rebuilt tree before the
		// listeners come back.
		currentPanel.setListSelectedIndex( chartTypeIndex );
		currentPanel.initSelectedDetailPanelButtons( index2 );
		registerListeners();
	}

	/**
	 * gets the event from the panels
	 */
	@Override
	public void typePanelValueChanged( int event )
	{
		// Dispatches sub-panel events. Code 0 changes a series type. Code 2 removes the selected
		// series and then rebuilds the list if one dataset remains. Code 1 adds a new combo type.
		// Codes 1 and 2 act only in combo mode.
		if ( event == 0 )
		{
			// In single mode the primary group's first leaf is the series to change; in combo mode
			// it is the selected node.
			if ( !currentPanel.isComboChart() )
			{
				// chartTypeIndex must be set before the change methods run, because they use it as
				// the row of BUILTINTYPES.
				chartTypeIndex = currentPanel.getChangingMainTypeIndex();
				changeFirstLeafType( currentPanel.getChangingTypeName() );
			}
			else
			{
				chartTypeIndex = currentPanel.getChangingMainTypeIndex();
				changeSelectedType( currentPanel.getChangingTypeName() );
			}
		}
		else if ( event == 2 )
		{
			if ( currentPanel.isComboChart )
			{
				// selectSingleType runs after the removal so that the list reflects a chart
				// reduced to one dataset.
				removeSelectedType();
				selectSingleType();
			}
		}
		else if ( event == 1 )
		{
			if ( currentPanel.isComboChart )
				refreshComboType();
			return;
		}
	}

	/**
	 * update chartDefinition and notify observers
	 * that selected new type
	 */
	private void refreshComboType()
	{
		// One child per group is treated as the placeholder, so a sum of 1 means exactly one real
		// series. Its name is found by skipping "<Add Combo Type>" nodes, and the combo list is
		// rebuilt from it.
		typeNames = new Vector(); 
		if ( ( chartTypeTree.primaryNode.getChildCount() - 1 ) +
				( chartTypeTree.secondryNode.getChildCount() - 1 ) == 1 )
		{
			String dataSetName =  null;	
			Enumeration enum0 = chartTypeTree.primaryNode.children();
			while ( enum0.hasMoreElements() )
			{
				DefaultMutableTreeNode node =
					(DefaultMutableTreeNode)enum0.nextElement();
				if ( !( ( (TreeNodeModel)( node.getUserObject() ) ).getMappingName().
						equals( "<Add Combo Type>" ) ) )
				{
					dataSetName = ( (TreeNodeModel)( node.getUserObject() ) ).getMappingName();
				}	
			}			
			Enumeration enum1 = chartTypeTree.secondryNode.children();
			while ( enum1.hasMoreElements() )
			{
				DefaultMutableTreeNode node =
					(DefaultMutableTreeNode)enum1.nextElement();
				if ( !( ( (TreeNodeModel)( node.getUserObject() ) ).getMappingName().
						equals( "<Add Combo Type>" ) ) )
				{
					dataSetName = ( (TreeNodeModel)( node.getUserObject() ) ).getMappingName();
				}	
			}			
			// No real series was found, so nothing is added.
			if ( dataSetName == null )
			{
				return;
			}
			( (ChartTypeComboPanel)comboPanel ).buildTypeList( dataSetName, 2 );
		}	
		// Candidate icon keys come from the combo panel; the first new one acceptable under
		// findNewComboType's rules is added at the panel's current add location.
		typeNames =  ((ChartTypeComboPanel)comboPanel).getTypesNameVec(); 
		String newType = findNewComboType();
		if ( newType != null )
		{
			addTypeNode( newType, ((ChartTypeComboPanel)comboPanel).getAddLocation() );
		}	
	}
	/**
	 * find out new type that was initially not in
	 * types vector
	 * 
	 */
	private String findNewComboType()
	{	
		// Scans typeNames for an icon key not already among the target group's table values. An
		// empty group accepts the first such key. Otherwise the main type index of one existing
		// entry, in Hashtable iteration order, is compared with the candidate's. Both in group 1
		// returns the candidate. Existing group 1 with more than three entries returns null. Both
		// outside group 1 returns the candidate. Example: existing index 0 and candidates with
		// indexes 1 then 2 returns the second. If nothing returns early, the last new candidate
		// seen is returned, or null if there was none.
		String typeLocation= null;
		Collection oldTypes = null;
		for ( int i = 0; i < typeNames.size(); i++ )
		{
			if ((( ChartTypeComboPanel )comboPanel ).getAddLocation().equals( "addPrimaryNode" ) ) 
			{
				oldTypes = ( primaryTypes.size() > 0 ) ? primaryTypes.values() : null;
				if ( oldTypes == null || !oldTypes.contains( typeNames.get( i ) ) ) 
				{
					typeLocation = (String)typeNames.get( i );	
					if ( oldTypes == null || oldTypes.size() < 1 )
					{
						return typeLocation;
					}	
					else if( oldTypes.size() > 0)
					{
						String oldTypeName = oldTypes.iterator().next().toString();
						int index0 = currentPanel.getAddingMainTypeIndex( oldTypeName );
						int index1 = currentPanel.getAddingMainTypeIndex( typeLocation );
						if( index0 == 1 )
						{
							if ( index1 == 1 )
								return typeLocation;
							if (  oldTypes.size() > 3 )
								return null;
						}
						else if ( index1 != 1 )				
							return typeLocation;
					}	
				}	
			}
			else
			{
				oldTypes = ( secondaryTypes.size() > 0 ) ? secondaryTypes.values() : null;
				if ( oldTypes == null || !oldTypes.contains( typeNames.get( i ) ) ) 
				{
					typeLocation = (String)typeNames.get( i );	
					if ( oldTypes == null || oldTypes.size() < 1 )
					{
						return typeLocation;
					}	
					else if( oldTypes.size() > 0)
					{
						String oldTypeName = oldTypes.iterator().next().toString();
						int index0 = currentPanel.getAddingMainTypeIndex( oldTypeName );
						int index1 = currentPanel.getAddingMainTypeIndex( typeLocation );
						if( index0 == 1 )
						{
							if ( index1 == 1 )
								return typeLocation;
							if (  oldTypes.size() > 3 )
								return null;
						}
						else if ( index1 != 1 )				
							return typeLocation;
					}	
				}					
			}				
		}		
		return typeLocation;
	}
	/**
	 * rebuilds the combo type list from the only dataset
	 * if the chart has exactly one dataset
	 */
	private void selectSingleType()
	{
		// Only acts when exactly one dataset exists. The name comes from the map keys rather than
		// the dataset sequence, and the count passed is 1.
		Map y1Datasets = chartDefinition.getY1Datasets();
		Map y2Datasets = chartDefinition.getY2Datasets();

		int size = y1Datasets.size();
		int size2 = y2Datasets.size();
		Object[] keys1 = y1Datasets.keySet().toArray();
		Object[] keys2 = y2Datasets.keySet().toArray();
		int num = size + size2;
		if ( num == 1 )
		{
			String dataSetName = null;
			if ( size == 1 )
			{
				dataSetName = (String)keys1[0];
			}
			else
			{
				dataSetName = (String)keys2[0];
			}
			( (ChartTypeComboPanel)comboPanel ).buildTypeList( dataSetName, num );
		}	
	}
	/**
	 * checks if the datasets of the chart definition
	 * contain any data series
	 * 
	 * @return false if there is no data series else true
	 */
	private boolean hasDatasets()
	{
		// Counts series by summing the list size of every Y1 and Y2 dataset, with null lists
		// counting zero. Datasets with empty lists therefore do not count, so switching modes
		// skips the warning.
		int size = 0;
		Map y1Datasets = chartDefinition.getY1Datasets();
		Map y2Datasets = chartDefinition.getY2Datasets();
		Object[] keys1 = y1Datasets.keySet().toArray();
		Object[] keys2 = y2Datasets.keySet().toArray();
		for ( int i = 0; i < keys1.length; i++ )
		{	   		   	   		
			List v = (List)y1Datasets.get( (String)(keys1[i]) );
			size += ( v == null ) ? 0 : v.size();
		}
		for ( int i = 0; i < keys2.length; i++ )
		{	   		   	   		
			List v = (List)y2Datasets.get( (String)(keys2[i]) );
			size += ( v == null ) ? 0 : v.size();
		}
		if ( size < 1 )
		{	   		
			return false;
		}	
		else
		{	   		
			return true;
		}	
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		// Clicking the mode that is already active does nothing. Otherwise, if series exist the
		// user must confirm, and answering no restores the previous radio button.
		Object obj = e.getSource();
		if ( obj == singleRadio )
		{
			if ( !currentPanel.isComboChart )
			{
				return;
			}
			else
			{
				if ( hasDatasets() )
				{
					int op = ShowMessageDialog.showConfirmDialog( parentContainer,
							JDesgResource.getMessage( "CHART_CHANGE_SINGLETOCOMBO" ),
							JDesgResource.getMessage( "WARNING" ),
							JOptionPane.WARNING_MESSAGE,
							JOptionPane.YES_NO_OPTION );
					// The warning option is set whatever the user answered.
					ReportOption.getOption().setPrejoinShowWarning( true );
					if ( op != JOptionPane.YES_OPTION )
					{
						comboRadio.setSelected( true );
						return;
					}
					else
					{
						singleRadio.setSelected( true );
					}	
				}	
				// typeEvent 0 makes notifyTypeChanged replace chartDefinition with a new empty one
				// and clear both tables and the tree. rebuildTree then takes its empty path and
				// adds a default type.
				switchPanel( singlePanel );
				// this event resets the chart definition and the type tables
				changeEvent.typeEvent = 0;
				changeEvent.isComboChart = currentPanel.isComboChart;
				// The argument is true when switching to single mode and false when switching to
				// combo mode.
				currentPanel.changeTypeIcons( true );
				notifyTypeChanged( new int[] {1, 2, 3} );
				rebuildTree();
			}
		}	
		else if ( obj == comboRadio )
		{
			if ( currentPanel.isComboChart )
			{
				return;
			}
			else
			{
				if ( hasDatasets() )
				{
					int op = ShowMessageDialog.showConfirmDialog( parentContainer,
							JDesgResource.getMessage( "CHART_CHANGE_SINGLETOCOMBO" ),
							JDesgResource.getMessage( "WARNING" ),
							JOptionPane.WARNING_MESSAGE,
							JOptionPane.YES_NO_OPTION );
					ReportOption.getOption().setPrejoinShowWarning( true );

					if ( op != JOptionPane.YES_OPTION )
					{
						singleRadio.setSelected( true );
						return;
					}
					else
					{
						comboRadio.setSelected( true );
					}	
				}	
				switchPanel( comboPanel );
				changeEvent.typeEvent = 0;
				changeEvent.isComboChart = currentPanel.isComboChart;
				currentPanel.changeTypeIcons( false );
				notifyTypeChanged( new int[] {1, 2, 3} );
				rebuildTree();
			}
		}	
	}

	/**
	 * changes the panel.
	 */
	private void switchPanel( IChartTypePanelSubject newPanel )
	{
		// The cast assumes each sub-panel extends AbstractChartTypePanel. chartTypeTree follows
		// the current panel's tree, so every tree operation targets the visible panel.
		currentPanel = (AbstractChartTypePanel)newPanel;
		typeIconPanel.removeAll();
		typeIconPanel.add( currentPanel.getPanel(), BorderLayout.CENTER );
		typeIconPanel.validate();
		typeIconPanel.repaint();
		chartTypeTree = currentPanel.dynamicTree;
	}

	/**
	 * Removes the series that is selected.
	 */
	private void removeSelectedType()
	{
		// Only series nodes, whose type starts with "subtype", are removed, and the last remaining
		// type cannot be removed.
		if ( chartTypeTree.isSelectionEmpty() )
		{
			return;
		}
		DefaultMutableTreeNode selectedNode =
			chartTypeTree.getSelectionNode();
		String nameSelected = ( (TreeNodeModel)selectedNode.getUserObject() ).getMappingName();
		if ( ( (TreeNodeModel)selectedNode.getUserObject() ).getType().startsWith( "subtype" ) )
		{
			if ( primaryTypes.keySet().size() + secondaryTypes.keySet().size() == 1 )
			{
				ShowMessageDialog.showMessageDialog( parentContainer,
						JDesgResource.getLabel(
						"Chart_Fortmat_delete_type" ) );
				return;
			}	
			// Worked example: with the parent group expanded at row 0 and three children, sib is
			// 2, so after removal row 2 is selected, which is the group's last remaining child.
			int row = chartTypeTree.getRowForPath( chartTypeTree.getSelectionPath().getParentPath() );
			int sib = selectedNode.getSiblingCount()-1;
			String parentTreeItem = ( (TreeNodeModel)( (DefaultMutableTreeNode)selectedNode.getParent() ).
					getUserObject() ).getType();
			try
			{	
				// chartDefinition is changed first; if it rejects the removal, the message is
				// shown and the tree and tables are left untouched.
				if ( parentTreeItem.endsWith( "primary" ) )
				{
					chartDefinition.removeType( nameSelected, false );	
				}	
				else if ( parentTreeItem.endsWith( "secondary" ) )
				{
					chartDefinition.removeType( nameSelected, true );
				}	
			}
			catch ( IllegalArgumentException e )
			{
				ShowMessageDialog.showMessageDialog( parentContainer, e.getMessage() );	
				return;
			}	
			if ( parentTreeItem.endsWith( "primary" ) )
			{	
				// The event is filled and sent before the node is removed, because childNodeModel
				// is built from the still-selected node.
				changeEvent.location = 0;
				changeEvent.typeEvent = 3;
				changeEvent.isComboChart = currentPanel.isComboChart;
				TreeNodeModel treeModel = (TreeNodeModel)chartTypeTree.getSelectionNode().getUserObject();
				TreeChartTypeNodeModel typeNodeModel = new TreeChartTypeNodeModel( treeModel.getMappingName(),
						treeModel.getType(), treeModel.getIcon() );
				changeEvent.childNodeModel = typeNodeModel; 
				notifyTypeChanged( new int[] {1, 2, 3} );
				primaryTypes.remove( nameSelected );
				chartTypeTree.removeCurrentNode( selectedNode );
				chartTypeTree.setSelectionPath( chartTypeTree.getPathForRow( row+sib ) );	
			}	
			else if( parentTreeItem.endsWith( ("secondary") ) )
			{
				changeEvent.location = 1;
				changeEvent.typeEvent = 3;
				changeEvent.isComboChart = currentPanel.isComboChart;
				TreeNodeModel treeModel = (TreeNodeModel)chartTypeTree.getSelectionNode().getUserObject();
				TreeChartTypeNodeModel typeNodeModel = new TreeChartTypeNodeModel( treeModel.getMappingName(),
						treeModel.getType(), treeModel.getIcon() );
				changeEvent.childNodeModel = typeNodeModel; 
				notifyTypeChanged( new int[] {1, 2, 3} );
				secondaryTypes.remove( nameSelected );
				chartTypeTree.removeCurrentNode( selectedNode );
				chartTypeTree.setSelectionPath( chartTypeTree.getPathForRow( row+sib ) );				
			}	
			// If the new selection lands on the placeholder, the first real series is selected
			// instead.
			if ( ( (TreeNodeModel)chartTypeTree.getSelectionNode().
					getUserObject() ).getMappingName().equals( "<Add Combo Type>" ) )
			{
				selectFirstComboNode();
			}	
		}
		return;
	}
	/**
	 * select first added combination node
	 */
	private void selectFirstComboNode()
	{
		// A child count above 1 means the group holds a series besides its first child. The first
		// leaf is skipped, and the next node in preorder, its sibling, is selected.
		if ( chartTypeTree.primaryNode.getChildCount() > 1 )
		{
			chartTypeTree.setSelectionPath(
					new TreePath( chartTypeTree.primaryNode.getFirstLeaf().
							getNextNode().getPath() ) );
		}
		else if ( chartTypeTree.secondryNode.getChildCount() > 1 )
		{
			chartTypeTree.setSelectionPath(
					new TreePath( chartTypeTree.secondryNode.getFirstLeaf().
							getNextNode().getPath() ) );
		}
		return;
	}	
	/**
	 * Adds one series to chart combination.
	 */
	private boolean addTypeNode( String addName, String tag )
	{
		// addName is an icon key. Its main and subtype indexes come from the current panel and map
		// through BUILTINTYPES and CHART_TYPE_INTEGERS to a chart type name. The tag picks the
		// group, and the group node's type suffix picks the table. A type already in a group is
		// rejected. A primary duplicate falls through to the final else branch, which shows the
		// message.
		TreePath path;
		DefaultMutableTreeNode sub;
		int subTypeIndex = currentPanel.getAddingSubTypeIndex( addName );
		int mainTypeIndex = currentPanel.getAddingMainTypeIndex( addName );
		ImageIcon smallIcon = JDesgResource.getIcon( "small_" +  addName );
		String primOrSec;
		if ( tag.equals( "addPrimaryNode" ) )
		{
			primOrSec = ( (TreeNodeModel)chartTypeTree.primaryNode.getUserObject() ).getType();
		}	
		else
		{
			primOrSec = ( (TreeNodeModel)chartTypeTree.secondryNode.getUserObject() ).getType();
		}	
		String newType = (String)( ChartPropertyValues.CHART_TYPE_INTEGERS.get( new Integer( ChartTypeInfo.BUILTINTYPES[mainTypeIndex][subTypeIndex] ) ) );
		if ( ( primOrSec.endsWith( "primary" ) ) && !( primaryTypes.containsKey( newType ) ) )
		{
			try
			{   
				// chartDefinition is updated before the tree and table, so a rejected add returns
				// false without touching them.
				chartDefinition.addType( newType, false );
				sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( newType,
						"subtype-" + addName,
						smallIcon ) ) );
				chartTypeTree.addNode( chartTypeTree.primaryNode, sub );
				primaryTypes.put( newType, addName );
				// announce the related events
				changeEvent.location = 0;
				changeEvent.typeEvent = 2;
				changeEvent.isComboChart = currentPanel.isComboChart;
				TreeChartTypeNodeModel typeNodeModel =
					ChartTypeNodeFactory.factory().
					getChartTypeTreeNodeModel( mainTypeIndex,
							newType,
							smallIcon );
				changeEvent.childNodeModel = typeNodeModel; 
				notifyTypeChanged( new int[] {1, 2, 3} );
				chartTypeTree.expandPath( new TreePath( sub.getPath() ) );
				path = new TreePath( sub.getPath() );
				chartTypeTree.setSelectionPath( path );
				return true;
			}
			catch (IllegalArgumentException e )
			{	

				return false;
			}
		}
		if ( ( primOrSec.endsWith( "secondary" ) ) && !( secondaryTypes.containsKey( newType ) ) )
		{
			try
			{	
				// A rejected secondary add returns false without any message.
				chartDefinition.addType( newType, true );
				sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( newType,
						"subtype-" + addName,
						smallIcon ) ) );
				chartTypeTree.addNode( chartTypeTree.secondryNode, sub );
				secondaryTypes.put( newType, addName );
				//announce the related events
				changeEvent.location = 1;
				changeEvent.typeEvent = 2;
				changeEvent.isComboChart = currentPanel.isComboChart;
				TreeChartTypeNodeModel typeNodeModel =
					ChartTypeNodeFactory.factory().
					getChartTypeTreeNodeModel( mainTypeIndex,
							newType,
							smallIcon );
				changeEvent.childNodeModel = typeNodeModel; 
				notifyTypeChanged( new int[] {1, 2, 3} );
				chartTypeTree.expandPath( new TreePath( sub.getPath() ) );
				path = new TreePath( sub.getPath() );
				chartTypeTree.setSelectionPath( path ); 		
				return true;
			}
			catch ( IllegalArgumentException e )
			{	
				return false;
			}	
		}
		else
		{
			ShowMessageDialog.showMessageDialog( parentContainer,
					JDesgResource.getLabel(
					"Chart_Format_select_type" ) );	
			return false;
		}	
	}
	/**
	 * Changes series type corresponding to "addName"
	 */
	private boolean changeFirstLeafType( String addName )
	{
		// Single mode keeps its only series as the primary group's first leaf.
		DefaultMutableTreeNode selectedNode = chartTypeTree.primaryNode.getFirstLeaf();
		if ( selectedNode == null ) 
		{
			return false;
		}	
		String nameSelected = ( (TreeNodeModel)selectedNode.getUserObject() ).getMappingName();
		String oldType = ( (TreeNodeModel)selectedNode.getUserObject() ).getType();
		// The node type is "subtype-" plus the icon key, so choosing the current type finds the
		// key at index 8 and returns without change.
		if ( (oldType.indexOf(addName)) > 0 ) return false;
		ImageIcon smallIcon = JDesgResource.getIcon( "small_" + addName );
		int subTypeIndex = currentPanel.getChangingSubTypeIndex( addName );
		String newType = (String)( ChartPropertyValues.CHART_TYPE_INTEGERS.get( new Integer( ChartTypeInfo.BUILTINTYPES[chartTypeIndex][subTypeIndex] ) ) );			
		if ( primaryTypes.containsKey( newType ) )
		{
			ShowMessageDialog.showMessageDialog( parentContainer,
					JDesgResource.getLabel(
					"Chart_Format_select_type" ) );	
			return false;
		}	
		// On failure the message is shown and the sub-panel's button is set back to the old type.
		// On success the table entry under the old name is replaced by the new one, and the event
		// carries the old name in nameSelected.
		try
		{	
			chartDefinition.changeType( nameSelected, newType, false );
			primaryTypes.remove( nameSelected);
			primaryTypes.put( newType, addName );
			DefaultMutableTreeNode sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( newType,
					"subtype-" + addName,
					smallIcon ) ) );
			chartTypeTree.replaceNode( selectedNode, sub );
			chartTypeTree.setSelectionPath( new TreePath (sub.getPath()) );

			changeEvent.location = 0;
			changeEvent.typeEvent = 1;
			changeEvent.nameSelected = nameSelected;
			changeEvent.isComboChart = currentPanel.isComboChart;
			TreeChartTypeNodeModel typeNodeModel =
				ChartTypeNodeFactory.factory().
				getChartTypeTreeNodeModel( chartTypeIndex,
						newType,
						smallIcon );
			changeEvent.childNodeModel = typeNodeModel; 
			notifyTypeChanged( new int[] {1, 2, 3} );
			return true;
		}	
		catch ( IllegalArgumentException e )
		{
			ShowMessageDialog.showMessageDialog( parentContainer,e.getMessage() );
			currentPanel.setTypeButtonSelected( nameSelected, oldType);
			return false;
		}	
	}

	/**
	 * Changes series type corresponding to "addName"
	 */
	private boolean changeSelectedType( String addName )
	{
		ImageIcon smallIcon;  
		// Combo mode: group nodes (type prefix "axis-"), the placeholder and an unchanged type are
		// all ignored. The parent's type suffix decides which table and axis flag apply, and a
		// parent with neither suffix returns false.
		DefaultMutableTreeNode selectedNode = chartTypeTree.getSelectionNode();
		if ( selectedNode == null ) 
		{
			return false;
		}	
		String nameSelected = ( (TreeNodeModel)selectedNode.getUserObject() ).getMappingName();
		String oldType = ( (TreeNodeModel)selectedNode.getUserObject() ).getType();
		if ( oldType.startsWith( "axis-" )) return false;
		if ( nameSelected.equals( "<Add Combo Type>" )) return false; 
		if ( (oldType.indexOf(addName)) > 0 ) return false;
		smallIcon= JDesgResource.getIcon( "small_" + addName );
		int subTypeIndex = currentPanel.getChangingSubTypeIndex( addName );
		String newType = (String)( ChartPropertyValues.CHART_TYPE_INTEGERS.get( new Integer( ChartTypeInfo.BUILTINTYPES[chartTypeIndex][subTypeIndex] ) ) );			
		String parentTreeItem = ( (TreeNodeModel)( (DefaultMutableTreeNode)selectedNode.getParent() ).
				getUserObject() ).getType();	
		if ( parentTreeItem.endsWith( "primary" ) )
		{
			if ( primaryTypes.containsKey( newType ) )
			{
				ShowMessageDialog.showMessageDialog( parentContainer,
						JDesgResource.getLabel(
						"Chart_Format_select_type" ) );	
				return false;
			}	
			try
			{	
				chartDefinition.changeType( nameSelected, newType, false );
				primaryTypes.remove( nameSelected);
				primaryTypes.put( newType, addName );
				DefaultMutableTreeNode sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( newType,
						"subtype-" + addName,
						smallIcon ) ) );
				chartTypeTree.replaceNode( selectedNode, sub );
				chartTypeTree.setSelectionPath( new TreePath (sub.getPath()) );

				changeEvent.location = 0;
				changeEvent.typeEvent = 1;
				changeEvent.nameSelected = nameSelected;
				changeEvent.isComboChart = currentPanel.isComboChart;
				TreeChartTypeNodeModel typeNodeModel =
					ChartTypeNodeFactory.factory().
					getChartTypeTreeNodeModel( chartTypeIndex,
							newType,
							smallIcon );
				changeEvent.childNodeModel = typeNodeModel; 
				notifyTypeChanged( new int[] {1, 2, 3} );
				return true;

			}	
			catch ( IllegalArgumentException e )
			{
				ShowMessageDialog.showMessageDialog( parentContainer,e.getMessage() );
				currentPanel.setTypeButtonSelected( nameSelected, oldType);
				return false;
			}	
		}	
		else if ( parentTreeItem.endsWith( "secondary" ))
		{
			if ( secondaryTypes.containsKey( newType ) )
			{
				ShowMessageDialog.showMessageDialog( parentContainer,
						JDesgResource.getLabel(
						"Chart_Format_select_type" ) );	
				return false;
			}	
			try
			{	
				chartDefinition.changeType( nameSelected, newType, true );
				secondaryTypes.remove( nameSelected);
				secondaryTypes.put( newType, addName );
				DefaultMutableTreeNode sub = new DefaultMutableTreeNode( (new TreeFigureNodelModel( newType,
						"subtype-" + addName,
						smallIcon ) ) );
				chartTypeTree.replaceNode( selectedNode, sub );
				chartTypeTree.setSelectionPath( new TreePath (sub.getPath()) );

				changeEvent.location = 1;
				changeEvent.typeEvent = 1;
				changeEvent.nameSelected = nameSelected;
				changeEvent.isComboChart = currentPanel.isComboChart;
				TreeChartTypeNodeModel typeNodeModel =
					ChartTypeNodeFactory.factory().
					getChartTypeTreeNodeModel( chartTypeIndex,
							newType,
							smallIcon );
				changeEvent.childNodeModel = typeNodeModel; 
				notifyTypeChanged( new int[] {1, 2, 3} );
				return true;

			}	
			catch ( IllegalArgumentException e )
			{
				ShowMessageDialog.showMessageDialog( parentContainer,e.getMessage() );
				currentPanel.setTypeButtonSelected( nameSelected, oldType);
				return false;
			}	
		}	
		return false;
	}	

	public JPanel getPanel()
	{
		// Returns the whole UI of this container, not just the sub-panel area.
		return simpleContainer.getPanel();
	}

	public boolean hasTypes()
	{
		// True when at least one type is recorded in either group.
		if ( primaryTypes.isEmpty() && secondaryTypes.isEmpty() )
		{
			return false;
		}
		return true;
	}	

	public boolean isBubbleOrScatter()
	{
		int typeNum = 0;
		// Checks the type names held as table keys. Groups 8 and 9 are the ones iconPrefix names
		// scatter and bubble.
		Iterator primaryNames = ( primaryTypes.size() > 0 ) ? (Iterator)primaryTypes.keys() : null;
		while ( primaryNames != null && primaryNames.hasNext() )
		{
			String name = (String)primaryNames.next();
			typeNum = ChartTypeInfo.getIndexOfBuildInTypes( ChartPropertyValues.mapTypeFromStrToInt( name  ) )[0];
			if ( typeNum == 9 || typeNum == 8 )
			{
				return true;
			}		   		
		}	
		Iterator secondaryNames = ( secondaryTypes.size() > 0 ) ? (Iterator)secondaryTypes.keys() : null;	
		while ( secondaryNames != null && secondaryNames.hasNext() )
		{
			String name = (String)secondaryNames.next();
			typeNum = ChartTypeInfo.getIndexOfBuildInTypes( ChartPropertyValues.mapTypeFromStrToInt( name  ) )[0];
			if ( typeNum == 9 || typeNum == 8 )
			{
				return true;		    		
			}	
		}	
		return false;
	}	

	public void setChartDefinition( ChartDefinition cd )
	{
		// notifyTypeChanged with typeEvent 0 later replaces this reference with a new definition,
		// so observers receive the current one through the event call.
		this.chartDefinition = cd;
	}

	private String iconPrefix( int type )
	{
		// Maps a built-in group index to the icon name part. Indexes outside 0 to 11 return null.
		String prefix = null;

		switch( type )
		{
		case 0 :
		{
			prefix = "bar";
			break;
		}	
		case 1 :
		{
			prefix = "bench";
			break;
		}	
		case 2 :
		{
			prefix = "line";
			break;
		}	
		case 3 :
		{
			prefix = "area";
			break;
		}	
		case 4 :
		{
			prefix = "pie";
			break;
		}
		case 5 :
		{
			prefix = "radar";
			break;
		}	
		case 6 :
		{
			prefix = "gauge";
			break;
		}	
		case 7 :
		{
			prefix = "surface";
			break;
		}	
		case 8 :
		{
			prefix = "scatter";
			break;
		}	
		case 9 :
		{
			prefix = "bubble";
			break;
		}	
		case 10 :
		{
			prefix = "stock";
			break;
		}	
		case 11 :
		{
			prefix = "bullet";
			break;
		}	
		}
		return prefix;
	}

	@Override
	public void notifyTypeChanged( int[] keys )
	{
		// changeEvent is a single shared object, so each caller sets typeEvent and its other
		// fields before calling. typeEvent 0 resets the definition, both tables and the tree
		// before the observers see them.
		if ( changeEvent.typeEvent == 0 )
		{
			chartDefinition = new ChartDefinition();
			primaryTypes = new Hashtable();
			secondaryTypes = new Hashtable();
			currentPanel.clearTreeNodes();
		}
		for ( int i = 0; i < observers.size(); i++ )
		{
			( (IChartTypeChangedObserver)observers.get( i ) ).typeValueChanged( chartDefinition, changeEvent, keys );
		}	
	}

	@Override
	public void addIChartTypeChangedObserver( IChartTypeChangedObserver obj )
	{
		// Registering the same observer twice has no effect, so each observer is notified once per
		// change, in registration order.
		if ( !observers.contains( obj ) ) 
		{
			observers.add( obj );
		}
	}

	@Override
	public void removeIChartTypeChangedObserver( IChartTypeChangedObserver obj )
	{
		observers.remove( obj );
	}
}
