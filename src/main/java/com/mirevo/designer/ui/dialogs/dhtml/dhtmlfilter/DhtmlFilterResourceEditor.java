/*
 * Provides the Swing cell editor for a filter condition tree, where each node holds either a group
 * operator or a condition expression. getTreeCellEditorComponent loads the node's expression into
 * a label or into operator and value combo boxes, then starts refreshRightValues to fetch
 * candidate right-hand values for the chosen left field off the event thread. cancelCellEditing is
 * where edits are committed: it parses the widgets back through toExpression, toValueExpression
 * and toVariableExpression into a new expression stored in the node. It then rebuilds the SQL text
 * of the whole tree for the expression-string callback.
 */
package com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.DhtmlConditionNode;
import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.filter.FilterListener;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IConditionTupleOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IParameter;
import jet.dataengine.api.expression.variable.IReference;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;
import jet.universe.JetUDatabase;

import toolkit.db.DbTools;

public class DhtmlFilterResourceEditor extends FilterTreeCellEditor
{

	/**
	 * Editor widget returned for nodes whose user object is an IUnCheckedOperator; only its label
	 * text is edited.
	 */
	private GroupOperatorNode groupOperatorNode = null;

	/**
	 * Shared editor widget for every condition node: an operator combo, a left-field combo and two
	 * right-value combos whose contents are reloaded on each edit.
	 */
	private DhtmlConditionNode conditionNode = null;

	/**
	 * Display strings offered in the operator combo; DExpression.getOpValue maps an operator type
	 * to one of these and DExpression.createOperator maps the chosen string back.
	 */
	private static final String[] OPERATORS = {
		"=",
		">=",
		">",
		"<",
		"<=",
		"!=",
		"in",
		"not in",
		"like",
		"not like",
		"between",
		"not between",
		"is null",
		"is not null" };

	/**
	 * User object of the node being edited, captured when editing starts so cancelCellEditing
	 * knows which kind of expression to rebuild.
	 */
	private Object selectedUserObject = null;

	private JetUDatabase database = null;

	private IExpressionFactory expressionFactory = null;

	private IOperatorFactory operatorFactory = null;

	/**
	 * Node being edited; cancelCellEditing replaces its user object, and getCellEditorValue reads
	 * it back.
	 */
	private DefaultMutableTreeNode selectedNode = null;

	/**
	 * Owner for error dialogs; it stays null until setParent is called.
	 */
	private Container parentContainer = null;

	private boolean valid = true;

	/**
	 * Receives the SQL text of the whole tree after each commit; it must be set before editing
	 * ends, because cancelCellEditing calls it without a null check.
	 */
	private IExpressionStingValueAction expStringValueAction = null;

	private FilterListener filterListener;

	/**
	 * Single listener instance so it can be detached and reattached around programmatic changes to
	 * the left-field combo.
	 */
	private LeftValueItemListener leftValueItemListener = new LeftValueItemListener();

	/**
	 * Variable used as the left side when the user picks the "Current Field" entry; when it is
	 * null that entry is handled like any other name.
	 */
	private IVariableExpression currentFieldVariable = null;

	public DhtmlFilterResourceEditor( JTree tree, DefaultTreeCellRenderer renderer, Vector leftFields,
			JetUDatabase database, IExpressionFactory expressionFactory, FilterListener filterListener )
	{
		// Passes a null current-field variable, so "Current Field" gets no special handling in
		// this editor.
		this( tree, renderer, leftFields, database, expressionFactory, filterListener, null );
	}

	public DhtmlFilterResourceEditor( JTree tree, DefaultTreeCellRenderer renderer, Vector leftFields,
			JetUDatabase database, IExpressionFactory expressionFactory,
			FilterListener filterListener_Right, IVariableExpression currentFieldVariable )
	{
		super( tree, renderer );
		groupOperatorNode = new GroupOperatorNode();
		conditionNode = new DhtmlConditionNode();
		conditionNode.addOpItem( OPERATORS );
		conditionNode.addExp1Item( leftFields );
		// Right-value combos are editable so the user can type constants, @names or lists that are
		// not among the suggested values.
		conditionNode.getExp2Component().setEditable( true );
		conditionNode.getExp3Component().setEditable( true );
		this.database = database;
		this.filterListener = filterListener_Right;
		this.expressionFactory = expressionFactory;

		try
		{
			// If this throws, operatorFactory stays null and currentFieldVariable is never
			// assigned, because the assignment sits after it in the same try.
			operatorFactory = ExpressionFactoryCreator.getIOperatorFactory( );
			this.currentFieldVariable = currentFieldVariable;
		}
		catch ( ConditionException conditionException )
		{
			if ( JWLog.isError( 2 ) )
				JWLog.error( 2, conditionException );
			ShowMessageDialog.showMessageDialog( parentContainer,
					conditionException.getMessage( ) );
		}
		// Attached last so filling the left-field combo during construction does not trigger
		// refreshRightValues.
		conditionNode.getExp1Component( ).addItemListener( leftValueItemListener );
	}

	public void setLeftFields( Vector leftFields )
	{
		// The listener is detached while the combo is refilled, so removing and adding items does
		// not fire a refresh for every intermediate selection.
		conditionNode.getExp1Component( ).removeItemListener( leftValueItemListener );
		conditionNode.getExp1Component().removeAllItems();
		for ( int i = 0; i < leftFields.size( ); i++ )
			conditionNode.getExp1Component().addItem( leftFields.get( i ) );
		conditionNode.getExp1Component( ).addItemListener( leftValueItemListener );
	}

	/**
	 * Shows an existing right-hand expression as editable text, both in the editor's text field
	 * and as its item. Formulas, parameters, references and special constants get an "@" prefix
	 * with the name quoted when needed, which is the syntax toValueExpression parses back. Plain
	 * constants show their raw value and are also selected in the list. A ConditionException is
	 * only printed, so the combo keeps its previous text.
	 */
	private void setComboFromExpression( int operator, IExpression exp1, JComboBox cbx )
	{
		try
		{
			// operator types whose right side is a variable list
			if ( operator == 556793857
					|| operator == 556793858 )
			{
				( (JTextField) cbx.getEditor( ).getEditorComponent( ) ).setText( DExpression.convertVariableListToString( (IVariableList) exp1 ) );
				cbx.getEditor( )
						.setItem( DExpression.convertVariableListToString( (IVariableList) exp1 ) );
			}
			else if ( exp1 instanceof IFormula || exp1 instanceof IParameter )
			{
				( (JTextField) cbx.getEditor( ).getEditorComponent( ) ).setText( "@" + DbTools.quotedWhenNeed( exp1.getName( ) ) );
				cbx.getEditor( ).setItem( "@" + DbTools.quotedWhenNeed( exp1.getName( ) ) );
			}
			else if ( exp1 instanceof IConstant )
			{
				// Special constants such as UserName, created by toVariableExpression, are shown
				// as @names rather than as values so they round-trip as the same special constant.
				if ( ( (IConstant) exp1 ).isSpecialField( ) )
				{
					( (JTextField) cbx.getEditor( ).getEditorComponent( ) ).setText( "@" + DbTools.quotedWhenNeed( exp1.getName( ) ) );
					cbx.getEditor( )
							.setItem( "@" + DbTools.quotedWhenNeed( exp1.getName( ) ) );
				}
				else
				{
					( (JTextField) cbx.getEditor( ).getEditorComponent( ) ).setText( ( (IConstant) exp1 ).getValue( ) );
					cbx.setSelectedItem( ( (IConstant) exp1 ).getValue( ) );
					cbx.getEditor( ).setItem( ( (IConstant) exp1 ).getValue( ) );
				}
			}
			else if ( exp1 instanceof IReference )
			{
				( (JTextField) cbx.getEditor( ).getEditorComponent( ) ).setText( "@"
						+ DbTools.quotedWhenNeed( ( (IReference) exp1 ).getName( ) ) );
				cbx.getEditor( )
						.setItem( "@"
								+ DbTools.quotedWhenNeed( ( (IReference) exp1 ).getName( ) ) );
			}
		}
		catch ( ConditionException e )
		{
			e.printStackTrace( );
		}
	}

	@Override
	public Component getTreeCellEditorComponent( JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row )
	{
		// Every node handed to this editor is cast to DefaultMutableTreeNode, so the tree must be
		// built from such nodes.
		selectedNode = (DefaultMutableTreeNode) value;
		selectedUserObject = ( (DefaultMutableTreeNode) value ).getUserObject( );
		if ( selectedUserObject instanceof IUnCheckedOperator )
		{
			groupOperatorNode.getOpLabel( )
					.setText( ( (IUnCheckedOperator) selectedUserObject ).getOperationString( ) );
			return groupOperatorNode;
		}
		else
		{
			// Binary conditions fill the operator, the left field and the first right-value combo;
			// the third combo keeps whatever it held before.
			if ( selectedNode.getUserObject( ) instanceof IBinaryConditionExpression )
			{
				int operator = ( (IBinaryConditionExpression) selectedUserObject ).getOperator( )
						.operatorType( );
				conditionNode.getOpComponent( )
						.setSelectedItem( DExpression.getOpValue( operator ) );
				IExpression exp1 = ( (IBinaryConditionExpression) selectedUserObject ).getExpression1( );
				try
				{
					// Detached so the programmatic selection does not start a refresh; one refresh
					// runs anyway just before the editor is returned.
					conditionNode.getExp1Component( ).removeItemListener( leftValueItemListener );
					conditionNode.getExp1Component( )
							.setSelectedItem( exp1.getName( ) );
					conditionNode.getExp1Component( ).addItemListener( leftValueItemListener );
				}
				catch ( ConditionException e )
				{
					e.printStackTrace( );
				}
				IExpression exp2 = ( (IBinaryConditionExpression) selectedUserObject ).getExpression2( );
				setComboFromExpression( operator,
						exp2,
						conditionNode.getExp2Component( ) );

			}
			else if ( selectedUserObject instanceof ISingleConditionExpression )
			{
				ISingleConditionExpression exp = (ISingleConditionExpression) selectedUserObject;
				int operator = exp.getOperator( ).operatorType( );
				conditionNode.getOpComponent( )
						.setSelectedItem( DExpression.getOpValue( operator ) );
				try
				{
					conditionNode.getExp1Component( ).removeItemListener( leftValueItemListener );
					conditionNode.getExp1Component( )
							.setSelectedItem( exp.getExpression( )
									.getName( ) );
					conditionNode.getExp1Component( ).addItemListener( leftValueItemListener );
				}
				catch ( ConditionException e )
				{
					e.printStackTrace( );
				}
			}
			else if ( selectedUserObject instanceof ITripleConditionExpression )
			{
				ITripleConditionExpression exp = (ITripleConditionExpression) selectedUserObject;
				int operator = exp.getOperator( ).operatorType( );
				conditionNode.getOpComponent( )
						.setSelectedItem( DExpression.getOpValue( operator ) );
				IVariableExpression exp1 = (IVariableExpression)exp.getExpression1( );
				IVariableExpression exp2 = (IVariableExpression)exp.getExpression2( );
				IVariableExpression exp3 = (IVariableExpression)exp.getExpression3( );

				try
				{
					conditionNode.getExp1Component( ).removeItemListener( leftValueItemListener );
					conditionNode.getExp1Component( )
							.setSelectedItem( exp1.getName( ) );
					setComboFromExpression( operator,
							exp2,
							conditionNode.getExp2Component( ) );
					setComboFromExpression( operator,
							exp3,
							conditionNode.getExp3Component( ) );
					conditionNode.getExp1Component( ).addItemListener( leftValueItemListener );
				}
				catch ( ConditionException e )
				{
					e.printStackTrace( );
				}
			}
			// Runs for every condition node, so the suggested right values always match the left
			// field shown.
			refreshRightValues( );
			return conditionNode;
		}
	}

	/**
	 * Chooses the left field, falling back to the first combo entry when nothing is selected; for
	 * example an empty selection over fields [A, B] queries A. With no items at all nothing
	 * happens. The listener lookup runs on a new thread so a slow query does not block the UI, and
	 * the results are applied back on the event thread. The editor texts are captured first so the
	 * user's typed values survive the reload.
	 */
	private void refreshRightValues( )
	{
		String LeftValue = null;
		final Object oldItem2 = conditionNode.getExp2Component( ).getEditor( ).getItem( );
		final Object oldItem3 = conditionNode.getExp3Component( ).getEditor( ).getItem( );
		if ( conditionNode.getExp1Component( ).getSelectedItem( ) != null )
			LeftValue = conditionNode.getExp1Component( )
					.getSelectedItem( )
					.toString( );
		else if ( conditionNode.getExp1Component( ).getItemCount( ) > 0 )
			LeftValue = conditionNode.getExp1Component( )
					.getItemAt( 0 )
					.toString( );

		if ( LeftValue != null )
		{
			final String leftValueFinal = LeftValue;
			new Thread( new Runnable( ) {

				@Override
				public void run( )
				{
					final Vector rightValues = filterListener.getRightControl( leftValueFinal );

					SwingUtilities.invokeLater( new Runnable( ) {

						@Override
						public void run( )
						{
							// Clears and refills the right-value lists, then re-selects the
							// captured values; the popup states are read before updateUI so an
							// open popup is reopened afterwards.
							conditionNode.clearAllRigntValues( );
							if ( rightValues != null )
							{
								for ( int i = 0; i < rightValues.size( ); i++ )
									conditionNode.putRigntValue( rightValues.elementAt( i ) );
							}
							final boolean isExp2PopVisible = conditionNode.getExp2Component( )
									.getUI( )
									.isPopupVisible( conditionNode.getExp2Component( ) );
							final boolean isExp3PopVisible = conditionNode.getExp3Component( )
									.getUI( )
									.isPopupVisible( conditionNode.getExp3Component( ) );
							if ( conditionNode.getExp2Component( ).isVisible( ) )
								conditionNode.getExp2Component( ).updateUI( );
							if ( conditionNode.getExp3Component( ).isVisible( ) )
								conditionNode.getExp3Component( ).updateUI( );

							if ( conditionNode.getExp2Component( ).isVisible( )
									&& isExp2PopVisible )
								conditionNode.getExp2Component( ).showPopup( );
							if ( conditionNode.getExp3Component( ).isVisible( )
									&& isExp3PopVisible )
								conditionNode.getExp3Component( ).showPopup( );

							if ( conditionNode.getExp2Component( ).isVisible( ) )
							{
								conditionNode.getExp2Component( )
										.setSelectedItem( oldItem2 );
								conditionNode.getExp2Component( )
										.getEditor( )
										.setItem( oldItem2 );
							}
							if ( conditionNode.getExp3Component( ).isVisible( ) )
							{
								conditionNode.getExp3Component( )
										.setSelectedItem( oldItem3 );
								conditionNode.getExp3Component( )
										.getEditor( )
										.setItem( oldItem3 );
							}
						}
					} );
				}
			} ).start( );
		}
	}

	@Override
	public Object getCellEditorValue( )
	{
		// cancelCellEditing has already stored the rebuilt expression in the node, so the node's
		// current user object is the edited value.
		return selectedNode.getUserObject( );
	}

	@Override
	public void cancelCellEditing( )
	{
		// Without a node there is nothing to write back, so the tree is not rebuilt either.
		if ( selectedNode == null )
		{
			return;
		}

		try
		{
			// For a group operator only the operation string is copied back from the label.
			if ( selectedUserObject instanceof IUnCheckedOperator )
			{
				( (IUnCheckedOperator) selectedUserObject ).setOperationString( groupOperatorNode.getOpLabel( )
						.getText( ) );
			}
			else if ( selectedUserObject instanceof IConditionExpression )
			{
				String op = conditionNode.getOpComponent( )
						.getSelectedItem( )
						.toString( );
				// The displayed operator string is turned back into an operator object; its
				// concrete type decides which cast below succeeds.
				IConditionTupleOperator operator = DExpression.createOperator( op, operatorFactory );
				String item1 = "";
				IVariableExpression filterExp1 = null;
				IVariableExpression exp1 = null;
				IVariableExpression exp2 = null;
				if ( conditionNode.getExp1Component( ).getSelectedItem( ) != null )
					item1 = conditionNode.getExp1Component( )
							.getSelectedItem( )
							.toString( );
				// When the left side is the current field, the right-hand values are parsed here;
				// exp1 and exp2 are then reused below, because the later branches only parse when
				// they are still null.
				if ( currentFieldVariable != null
						&& item1.equals( "Current Field" ) )
				{
					if ( op.equalsIgnoreCase( DExpression.BETWEEN )
							|| op.equalsIgnoreCase( DExpression.NOT_BETWEEN ) )
					{
						exp1 = toExpression( conditionNode.getExp2Component( )
								.getEditor( )
								.getItem( )
								.toString( ), op );
						exp2 = toExpression( conditionNode.getExp3Component( )
								.getEditor( )
								.getItem( )
								.toString( ), op );
						expressionFactory.createTripleConditionExp( (ITripleConditionOperator) operator,
								currentFieldVariable,
								exp1,
								exp2 );
					}
					else if ( !op.equalsIgnoreCase( DExpression.ISNULL )
							&& !op.equalsIgnoreCase( DExpression.NOT_ISNULL ) )
					{
						exp1 = toExpression( conditionNode.getExp2Component( )
								.getEditor( )
								.getItem( )
								.toString( ), op );
						expressionFactory.createBinaryConditionExp( (IBinaryConditionOperator) operator,
								currentFieldVariable,
								exp1 );
					}
				}

				// Unless "Current Field" is chosen, the left field name is turned into a formula,
				// parameter, reference or constant, looked up in that order.
				IVariableExpression filterExp2 = ( currentFieldVariable != null && item1.equals( "Current Field" ) )
						? currentFieldVariable
						: toVariableExpression( item1 );

				// Between and not between build a triple condition: left field, lower value from
				// the second combo, upper value from the third.
				if ( op.equalsIgnoreCase( DExpression.BETWEEN )
						|| op.equalsIgnoreCase( DExpression.NOT_BETWEEN ) )
				{
					if ( exp1 == null )
					{
						exp1 = toExpression( conditionNode.getExp2Component( )
								.getEditor( )
								.getItem( )
								.toString( ), op );
					}
					if ( exp2 == null )
					{
						exp2 = toExpression( conditionNode.getExp3Component( )
								.getEditor( )
								.getItem( )
								.toString( ), op );
					}
					ITripleConditionExpression exp = expressionFactory.createTripleConditionExp( (ITripleConditionOperator) operator,
							filterExp2,
							exp1,
							exp2 );
					selectedNode.setUserObject( exp );
				}
				else if ( op.equalsIgnoreCase( DExpression.ISNULL )
						|| op.equalsIgnoreCase( DExpression.NOT_ISNULL ) )
				{
					ISingleConditionExpression exp = expressionFactory.createSingleConditionExp( (ISingleConditionOperator) operator,
							filterExp2 );
					selectedNode.setUserObject( exp );
				}
				else
				{
					// In and not in parse the second combo as a variable list through
					// toExpression; other operators parse it as a single value.
					if ( op.equalsIgnoreCase( DExpression.IN )
							|| op.equalsIgnoreCase( DExpression.NOT_IN ) )
					{
						if ( exp1 == null )
						{
							exp1 = toExpression( conditionNode.getExp2Component( )
									.getEditor( )
									.getItem( )
									.toString( ), op );
						}
						IBinaryConditionExpression exp = expressionFactory.createBinaryConditionExp( (IBinaryConditionOperator) operator,
								filterExp2,
								exp1 );
						selectedNode.setUserObject( exp );
					}
					else
					{
						if ( exp1 == null )
						{
							exp1 = toExpression( conditionNode.getExp2Component( )
									.getEditor( )
									.getItem( )
									.toString( ), op );
						}
						IBinaryConditionExpression exp = expressionFactory.createBinaryConditionExp( (IBinaryConditionOperator) operator,
								filterExp2,
								exp1 );
						selectedNode.setUserObject( exp );
					}
				}
			}
		}
		catch ( ConditionException conditionException )
		{
			if ( JWLog.isError( 2 ) )
				JWLog.error( 2, conditionException );
			ShowMessageDialog.showMessageDialog( parentContainer,
					conditionException.getMessage( ) );
		}

		if ( tree != null )
		{
			try
			{
				// The whole tree is converted again, not just the edited node, so the SQL text
				// shown through the callback reflects every condition; a null result is reported
				// as an empty string.
				IExpression expressionInTreeNode = DExpression.buildIExpression( database,
						(ExpressionTree) tree );
				if ( expressionInTreeNode == null )
					expStringValueAction.setExpStringValue( "" );
				else
					expStringValueAction.setExpStringValue( DExpression.getExpSQLStatement( expressionInTreeNode,
							true ) );
			}
			catch ( ConditionException conditionException )
			{
				if ( JWLog.isError( 2 ) )
					JWLog.error( 2, conditionException );
				ShowMessageDialog.showMessageDialog( parentContainer,
						conditionException.getMessage( ) );
			}
			// Ends editing on the tree's own cell editor after the node and text have been
			// updated.
			tree.getCellEditor( ).stopCellEditing( );
		}
		super.cancelCellEditing( );
	}

	/**
	 * In and not in, matched ignoring case, parse the text as a variable list named "exp2" through
	 * DExpression; every other operator gets a single value expression.
	 */
	private IVariableExpression toExpression( String itemText, String op ) throws ConditionException
	{
		IVariableExpression exp = null;
		if ( op.equalsIgnoreCase( DExpression.IN ) )
		{
			exp = DExpression.createVariableList( expressionFactory,
					database,
					"exp2",
					itemText );
		}
		else if ( op.equalsIgnoreCase( DExpression.NOT_IN ) )
		{
			exp = DExpression.createVariableList( expressionFactory,
					database,
					"exp2",
					itemText );
		}
		else
		{
			exp = toValueExpression( itemText );
		}
		return exp;
	}

	/**
	 * Text starting with "@" names a variable: the prefix is removed and a surrounding pair of
	 * double quotes is stripped, so @"Order Date" becomes Order Date before lookup. A lone @"
	 * keeps its quote, because the stripped name must be longer than one character. Any other text
	 * becomes a plain constant with that text as its value.
	 */
	private IVariableExpression toValueExpression( String itemText ) throws ConditionException
	{
		IVariableExpression exp = null;
		if ( itemText.startsWith( "@" ) )
		{
			String fieldName = itemText.substring( 1 );
			if ( fieldName != null
					&& fieldName.length( ) > 1
					&& fieldName.startsWith( "\"" ) && fieldName.endsWith( "\"" ) )
				fieldName = fieldName.substring( 1, fieldName.length( ) - 1 );
			exp = toVariableExpression( fieldName );
		}
		else
		{
			exp = expressionFactory.createConstant( itemText );
		}
		return exp;
	}

	/**
	 * Resolves a name by checking, in order, formulas, parameters and database resources, so a
	 * name defined as both a formula and a parameter becomes a formula. UserName and PageNumber,
	 * matched ignoring case, become special constants, and anything else becomes an ordinary
	 * constant holding the name itself.
	 */
	private IVariableExpression toVariableExpression( String param ) throws ConditionException
	{
		IVariableExpression exp = null;
		
		if ( database.getFormulaByResourceName( param ) != null )
		{
			exp = expressionFactory.createFormula( param );
		}
		else if ( database.getParameterByResourceName( param ) != null )
		{
			exp = expressionFactory.createParameter( param, false );
		}
		else if ( database.getResourceByName( param ) != null )
		{
			exp = expressionFactory.createReference( param );
		}
		else if ( param.equalsIgnoreCase( "UserName" )
				|| param.equalsIgnoreCase( "PageNumber" ) )
		{
			// The second argument marks the constant as special, which setComboFromExpression uses
			// to show it with an "@" prefix.
			exp = expressionFactory.createConstant( param, true );
		}
		else
		{
			exp = expressionFactory.createConstant( param );
		}
		return exp;
	}

	public boolean isValid( )
	{
		return valid;
	}

	@Override
	public void setParent( Container parent )
	{
		// Owner for the error dialogs shown on commit failures.
		parentContainer = parent;
	}

	@Override
	public void setIExpressionStingValueAction(
			IExpressionStingValueAction expStringValueAction )
	{
		// Must be called before any edit is committed; cancelCellEditing uses it unconditionally
		// when a tree is set.
		this.expStringValueAction = expStringValueAction;
	}

	/**
	 * @param tree The tree to set.
	 */
	@Override
	public void setTree( JTree tree )
	{
		super.setTree( tree );
	}

	public JTree getTree( )
	{
		// Exposes the tree field inherited from FilterTreeCellEditor, which cancelCellEditing
		// casts to ExpressionTree when rebuilding the SQL text.
		return super.tree;
	}

	/**
	 * Refreshes the suggested right values whenever the user changes the left field.
	 */
	class LeftValueItemListener implements ItemListener
	{

		@Override
		public void itemStateChanged( ItemEvent e )
		{
			// Only DESELECTED events are handled, so one selection change, which also fires a
			// SELECTED event, triggers a single refresh rather than two.
			if ( e.getStateChange( ) == ItemEvent.DESELECTED
					&& e.getSource( ) == conditionNode.getExp1Component( ) )
			{
				refreshRightValues( );
			}
		}
	}

	public IVariableExpression getCurrentFieldVariable( )
	{
		// Returns the variable that the "Current Field" entry maps to, or null when none was
		// given.
		return currentFieldVariable;
	}
}
