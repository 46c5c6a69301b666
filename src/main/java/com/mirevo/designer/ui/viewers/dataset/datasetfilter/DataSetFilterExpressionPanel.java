/*
 * Lets the user edit a data set's filter as a tree of conditions inside a generic
 * expression-condition panel, and keeps that tree and the data set in step. initData, or
 * itemChanged for a data set not yet shown, builds the tree from the data set's stored expression,
 * picks a renderer and editor pair that matches the data set type, and hands the tree to the
 * panel. The panel then calls back into the IExpressionTreeAction methods here. After each add,
 * move, delete, group or ungroup, the tree is written back into the data set, rebuilt into an
 * expression and shown as an SQL-like string. Type 1 keeps its tree on the filter info and builds
 * checked expressions, while type 3 is cast to DataSetHDSInfo and builds unchecked ones; other
 * types get no tree.
 */
package com.mirevo.designer.ui.viewers.dataset.datasetfilter;

import com.mirevo.dataservice.expression.OperatorFactoryImpl;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.queryeditor.element.QueryConditionResourceEditor;
import com.mirevo.designer.queryeditor.element.QueryConditionResourceRender;
import com.mirevo.designer.ui.viewers.dataset.DataSetHDSInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.designer.ui.viewers.dataset.IDataSetItemChangedListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;

public class DataSetFilterExpressionPanel implements IExpressionTreeAction, IDataSetItemChangedListener
{

    /**
     * Owns the displayed tree and its buttons; every callback reads the current tree from here
     * rather than from the expressionTree field.
     */
    private ExpressionConditionPanel conditionPanel;
    /**
     * Tree last built by initData or fetched by itemChanged or canStopTreeEditor; it can differ
     * from the panel's tree once the panel has edited it.
     */
    private ExpressionTree expressionTree;
    /**
     * Kept so addCondition can test with instanceof whether the current renderer suits the data
     * set type, and replace it when it does not.
     */
    private DefaultTreeCellRenderer cellRenderer;
    /**
     * Same role as cellRenderer, for the editor; addCondition casts it to the type-specific editor
     * after making sure it is the right kind.
     */
    private DefaultTreeCellEditor cellEditor;
    /**
     * Set only on the type 1 path of initData, so addCondition's type 1 branch needs initData to
     * have run for a type 1 data set first.
     */
    private IExpressionFactory expressionFactory = null;
    private IOperatorFactory operatorFactory = null;
    /**
     * Passed to message dialogs and copied into each editor when the editor is built; it stays
     * null until setParent is called.
     */
    private Container parentContainer = null;
    /**
     * Looked up by data set name in initData and used by the type 3 editor and by every expression
     * rebuild.
     */
    private JetUDatabase database = null;
    private DataSetInfo dataSetInfo = null;

    /**
     * No tree exists until initData is called; the operator factory built here is shared by
     * initData and addCondition's type 1 branch.
     */
    public DataSetFilterExpressionPanel()
    {
        operatorFactory = new OperatorFactoryImpl();
        conditionPanel = new ExpressionConditionPanel();
    }

    /**
     * Init ExpressionConditionPanel
     * 
     * @param dataSetInfo
     *            - data set whose filter is shown
     */
    public void initData( DataSetInfo dataSetInfo ) {
        // Stored before anything else so the renderer, the editor and the later callbacks all see
        // this data set; a null argument skips to the final else and clears the panel's tree.
        this.dataSetInfo = dataSetInfo;
        if( dataSetInfo != null) {
            database = DataInfo.getCurUniverse().getDatabase( dataSetInfo.getDSName() );
            IExpression expression = null;
            if(  dataSetInfo.getType() == 1) {
                expression = dataSetInfo.getIExpressionInfo();
                if( expression != null) {
                    try {
                        // Checks the stored expression against the universe, data source and
                        // query; a failure is logged and shown to the user but does not stop the
                        // tree being built from the same expression.
                        ExpressionToolKit.check( DataInfo.getCurUniverse(), dataSetInfo.getDSName(), dataSetInfo.getQueryName(), null, expression );
                    } catch( ConditionException e ) {
                        if(JWLog.isError(2)) {
                            JWLog.error(2, e);
                        }
                        ShowMessageDialog.showMessageDialog( parentContainer, e.getMessage() );
                    }
                }
                // The builder may return null, in which case no renderer or editor is made here,
                // yet the null tree is still stored and handed to the panel.
                expressionTree = DExpression.buildExpressionTree( expression, operatorFactory );
                if( expressionTree != null ) {
                    // Renderer and editor share this data set; the editor is wired to the panel
                    // for string updates, to the parent for dialogs, and to the queriable found by
                    // data source and query name.
                    cellRenderer = new DataSetFilterResourceRenderer(this.dataSetInfo);
                    cellEditor = new DataSetFilterResourceEditor( expressionTree, cellRenderer,dataSetInfo);
                    ((DataSetFilterResourceEditor)cellEditor).setIExpressionStingValueAction( conditionPanel);
                    ((DataSetFilterResourceEditor)cellEditor).setParent( parentContainer);
                    ((DataSetFilterResourceEditor)cellEditor).setQuery( DesignerWrapAPI.getQueriableByResourceName( dataSetInfo.getDSName(), dataSetInfo.getQueryName() ) );
                }

                // Stored even when null, so a later itemChanged finds no cached tree and comes
                // back through initData.
                this.dataSetInfo.getFilterInfo().setExpressionTree( expressionTree );
                try {
                    // Failure to create the operator is only logged; the tree is still installed
                    // below.
                    IUnCheckedOperator operator = operatorFactory.createUnCheckedOperator( "And" );
                    conditionPanel.setUserObjectOfParentNode( operator );
                } catch( ConditionException e ) {
                    if(JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                }
                // The only place expressionFactory is set; addCondition's type 1 branch builds its
                // blank conditions with it.
                expressionFactory = ExpressionFactoryCreator.getIExpressionFactory( DataInfo.getCurUniverse(), dataSetInfo.getDSName() );
            }
            else if( dataSetInfo.getType() == 3) {
                // Unlike the type 1 path, the renderer is created even when the tree is null, and
                // no validation check is run on the conditions.
                expression = ((DataSetHDSInfo)dataSetInfo).getConditions();
                expressionTree = DExpression.buildUnCheckedExpressionTree( (IUnCheckedExpression) expression);
                cellRenderer = new QueryConditionResourceRender();
                if( expressionTree != null ) {
                    // This editor works in HDS_FILTER mode against the database, the HDS query and
                    // the data set entity.
                    cellEditor = new QueryConditionResourceEditor( expressionTree, cellRenderer, database,QueryConditionResourceEditor.HDS_FILTER);
                    ((QueryConditionResourceEditor)cellEditor).setIExpressionStingValueAction( conditionPanel);
                    ((QueryConditionResourceEditor)cellEditor).setQuery(((DataSetHDSInfo)this.dataSetInfo).hdsQuery );
                    ((QueryConditionResourceEditor)cellEditor).setParent( parentContainer);
                    ((QueryConditionResourceEditor)cellEditor).setHDSDataSet(  (JetRptHDSDataSet)((DataSetHDSInfo)this.dataSetInfo).getDataSetEntity() );
                }
                ((DataSetHDSInfo)this.dataSetInfo).setExpressionTree( expressionTree );
                try {
                    IUnCheckedOperator operator = operatorFactory.createUnCheckedOperator( "And" );
                    conditionPanel.setUserObjectOfParentNode( operator );
                } catch( ConditionException e ) {
                    if(JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                }
            }
            // The cast assumes the tree uses WindowsExpressionTreeUI; renderer, editor and
            // editable flag are set for either type's tree.
            if( expressionTree != null ) {
                ( (WindowsExpressionTreeUI) expressionTree.getUI() ).setLeftChildIndent( 70 );
                expressionTree.setCellRenderer( cellRenderer );
                expressionTree.setCellEditor( cellEditor );
                expressionTree.setEditable( true );
            }
            // The panel receives the tree even when it is null, and this object is registered to
            // receive its condition callbacks.
            conditionPanel.setTree( expressionTree );
            conditionPanel.addExpressionTreeAction( this );
            // set expression string value
            if( expression == null) {
                // With no stored expression the string field is cleared.
                conditionPanel.setExpStringValue( "" );
            } else {
                try {
                    // If building the statement fails, the error is only logged and
                    // setExpStringValue is not called.
                    conditionPanel.setExpStringValue( DExpression.getExpSQLStatement( expression, true ) );
                } catch( ConditionException e ) {
                    if(JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                }
            }
        } else {
            // A null data set leaves the panel with no tree.
            conditionPanel.setTree( null );
        }
    }

    /**
     * Call this before initData or addCondition: editors copy the parent when they are created, so
     * a later call does not reach existing editors.
     */
    public void setParent( Container parent ) {
        parentContainer = parent;
    }

    /**
     * Returns the panel's component so a caller can place it in a layout.
     */
    public JComponent getDataSetFilterExpressionPanel()
    {
        return conditionPanel.getExpressionConditionPanel();
    }

    public void setSize( int width, int height )
    {
        conditionPanel.setSize( width, height );
    }

    @Override
    public void addCondition( DefaultMutableTreeNode node )
    {
        IExpression expression = null;
        // The node argument is replaced by a new blank condition; the type decides which kind of
        // blank and which renderer and editor pair are used.
        if(dataSetInfo.getType() == 1) {
            IBinaryConditionExpression expression2 = null;
            try {
                // Builds a blank condition from an operator opcode and one empty constant used for
                // both sides.
                IBinaryConditionOperator operator = operatorFactory.createBinaryConditionOp( 556793872 );
                IConstant constant = expressionFactory.createConstant( "" ); //$NON-NLS-1$
                expression2 = expressionFactory.createBinaryConditionExp( operator, constant, constant );
            } catch( ConditionException e ) {
                // On failure an error dialog is shown and expression2 stays null; the node below
                // is still created around it.
                ShowMessageDialog.showConfirmDialog( parentContainer, e.toString(), JDesgResource.getMessage( "ERROR" ), JOptionPane.DEFAULT_OPTION );
            }
            node = new DefaultMutableTreeNode( expression2 );
            // Replaced when the panel has no renderer, when the filter has no stored tree yet, or
            // when the current renderer is the type 3 kind left from another data set.
            if( conditionPanel.getExpressionTreeRenderer() == null || dataSetInfo.getFilterInfo().getExpressionTree() == null || !(cellRenderer instanceof DataSetFilterResourceRenderer)) {
                cellRenderer = new DataSetFilterResourceRenderer(dataSetInfo);
                conditionPanel.setExpressionTreeRenderer( cellRenderer );
            }
            // Same three tests for the editor; the new editor is built on the panel's current tree
            // and wired like the one in initData.
            if( conditionPanel.getExpressionTreeEditor() == null|| dataSetInfo.getFilterInfo().getExpressionTree() == null || !(cellEditor instanceof DataSetFilterResourceEditor)) {
                cellEditor = new DataSetFilterResourceEditor( conditionPanel.getTree(), cellRenderer, dataSetInfo);
                ((DataSetFilterResourceEditor)cellEditor).setParent( parentContainer);
                ((DataSetFilterResourceEditor)cellEditor).setQuery( DesignerWrapAPI.getQueriableByResourceName( dataSetInfo.getDSName(), dataSetInfo.getQueryName() ) );
                ((DataSetFilterResourceEditor)cellEditor).setIExpressionStingValueAction( conditionPanel);
                conditionPanel.setExpressionTreeEditor( cellEditor );
            }
            // After insertion the panel's tree is stored in the filter info and given to the
            // editor, so both refer to the tree the panel now shows.
            conditionPanel.addCondition( node );
            this.dataSetInfo.getFilterInfo().setExpressionTree( conditionPanel.getTree() );
            ((DataSetFilterResourceEditor)cellEditor).setTree( conditionPanel.getTree() );
        }
        else if( dataSetInfo.getType() == 3) {
            // Type 3 gets its factory from the database name, so initData must have set database;
            // a separate operator factory is created here.
            IExpressionFactory iExpressionFactory = ExpressionFactoryCreator.getIExpressionFactory(DataInfo.getCurUniverse(), database.name.get() );
            IOperatorFactory operatorFactory = new OperatorFactoryImpl();
            IUnCheckedBinaryExpression expression2 = null;
            try {

                // The blank type 3 condition is two empty variables joined by "=".
                IUnCheckedVariableExpression left = iExpressionFactory.createUnCheckedVariableExpression( "" ); //$NON-NLS-1$
                IUnCheckedOperator operator = operatorFactory.createUnCheckedOperator( "=" );
                IUnCheckedVariableExpression right = iExpressionFactory.createUnCheckedVariableExpression( "" );//$NON-NLS-1$
                expression2 = iExpressionFactory.createUnCheckedBinaryExpression( operator, left, right );
            } catch( ConditionException e ) {
                if(JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
            node = new DefaultMutableTreeNode( expression2 );
            // Unlike type 1, a missing stored tree alone does not force a new renderer; only a
            // missing or wrong-kind one does.
            if( conditionPanel.getExpressionTreeRenderer() == null || !(cellRenderer instanceof QueryConditionResourceRender) ) {
                cellRenderer = new QueryConditionResourceRender();
                conditionPanel.setExpressionTreeRenderer( cellRenderer );
            }

            if( conditionPanel.getExpressionTreeEditor() == null || !(cellEditor instanceof QueryConditionResourceEditor)) {
                // Built on the expressionTree field, which can be null when the data set started
                // empty; the check after insertion then gives the editor the panel's tree.
                cellEditor = new QueryConditionResourceEditor( expressionTree, cellRenderer, database, QueryConditionResourceEditor.HDS_FILTER );
                ((QueryConditionResourceEditor)cellEditor).setIExpressionStingValueAction( conditionPanel);
                ((QueryConditionResourceEditor)cellEditor).setQuery(((DataSetHDSInfo)this.dataSetInfo).hdsQuery );
                ((QueryConditionResourceEditor)cellEditor).setParent( parentContainer);
                ((QueryConditionResourceEditor)cellEditor).setHDSDataSet(  (JetRptHDSDataSet)((DataSetHDSInfo)this.dataSetInfo).getDataSetEntity() );
                conditionPanel.setExpressionTreeEditor( cellEditor );
            }
            conditionPanel.addCondition( node );

            ((DataSetHDSInfo)this.dataSetInfo).setExpressionTree( conditionPanel.getTree() );
            // Only an editor without a tree gets one, so an editor already bound to a tree keeps
            // it.
            if(((QueryConditionResourceEditor)cellEditor).getTree() == null) {
                ((QueryConditionResourceEditor)cellEditor).setTree( conditionPanel.getTree() );
            }
        }
        // set expression string value
        try {
            // Type 1 rebuilds a checked expression, type 3 an unchecked one that is also saved as
            // the HDS conditions; any other type leaves expression null and clears the string.
            if(dataSetInfo.getType() == 1) {
                expression = DExpression.buildIExpression( database, conditionPanel.getTree() );
            }
            else if(dataSetInfo.getType() == 3) {
                expression = DExpression.buildIUnCheckedExpression( database, conditionPanel.getTree() );
                // set HDS conditions
                ((DataSetHDSInfo)dataSetInfo).setConditions( expression );
            }
            if( expression == null ) {
                conditionPanel.setExpStringValue( "" ); //$NON-NLS-1$
            } else {
                conditionPanel.setExpStringValue( DExpression.getExpSQLStatement( expression, true ) );
            }
        } catch( ConditionException e ) {
            if(JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * The panel moves the selected condition up or down; then the tree is stored, rebuilt and
     * shown as a string in the same way as after addCondition.
     */
    @Override
    public void adjustCondition( boolean up )
    {
        conditionPanel.adjustCondition( up );
        try {
            IExpression expression = null;
            if(dataSetInfo.getType() == 1) {
                // The tree is stored before the rebuild, so even if the rebuild throws, the data
                // set already holds the moved tree.
                dataSetInfo.getFilterInfo().setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIExpression( database, conditionPanel.getTree() );
            }
            else if(dataSetInfo.getType() == 3) {
                ((DataSetHDSInfo)dataSetInfo).setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIUnCheckedExpression( database, conditionPanel.getTree() );
                ((DataSetHDSInfo)dataSetInfo).setConditions( expression );
            }
            if( expression == null ) {
                conditionPanel.setExpStringValue( "" ); //$NON-NLS-1$
            } else {
                conditionPanel.setExpStringValue( DExpression.getExpSQLStatement( expression, true ) );
            }
        } catch( ConditionException e ) {
            if(JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * The panel removes the selected condition; the shared sync sequence then runs.
     */
    @Override
    public void deleteCondition()
    {
        conditionPanel.deleteCondition();

        try {
            IExpression expression = null;
            if(dataSetInfo.getType() == 1) {
                // Storing the panel's tree keeps the data set in step even when the deletion left
                // it empty.
                dataSetInfo.getFilterInfo().setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIExpression( database, conditionPanel.getTree() );
            }
            else if(dataSetInfo.getType() == 3) {
                ((DataSetHDSInfo)dataSetInfo).setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIUnCheckedExpression( database, conditionPanel.getTree() );
                ((DataSetHDSInfo)dataSetInfo).setConditions( expression );
            }
            if( expression == null ) {
                conditionPanel.setExpStringValue( "" ); //$NON-NLS-1$
            } else {
                conditionPanel.setExpStringValue( DExpression.getExpSQLStatement( expression, true ) );
            }
        } catch( ConditionException e ) {
            if(JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * Each group gets a fresh "And" operator from a new factory; if creation fails, null is passed
     * to groupCondition.
     */
    @Override
    public void groupCondition()
    {
        IOperatorFactory operatorFactory = new OperatorFactoryImpl();
        IUnCheckedOperator userObjectOfParentNode = null;
        try {
            userObjectOfParentNode = operatorFactory.createUnCheckedOperator( "And" );
        } catch( ConditionException e ) {
            if(JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
        conditionPanel.groupCondition( userObjectOfParentNode );

        try {
            IExpression expression = null;
            if(dataSetInfo.getType() == 1) {
                dataSetInfo.getFilterInfo().setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIExpression( database, conditionPanel.getTree() );
            }
            else if(dataSetInfo.getType() == 3) {
                ((DataSetHDSInfo)dataSetInfo).setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIUnCheckedExpression( database, conditionPanel.getTree() );
                ((DataSetHDSInfo)dataSetInfo).setConditions( expression );
            }
            if( expression == null ) {
                conditionPanel.setExpStringValue( "" ); //$NON-NLS-1$
            } else {
                conditionPanel.setExpStringValue( DExpression.getExpSQLStatement( expression, true ) );
            }
        } catch( ConditionException e ) {
            if(JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * The panel removes one level of grouping; the tree is then stored, rebuilt and shown as a
     * string.
     */
    @Override
    public void ungroupCondition()
    {
        conditionPanel.ungroupCondition();

        try {
            IExpression expression = null;
            if(dataSetInfo.getType() == 1) {
                dataSetInfo.getFilterInfo().setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIExpression( database, conditionPanel.getTree() );
            }
            else if(dataSetInfo.getType() == 3) {
                ((DataSetHDSInfo)dataSetInfo).setExpressionTree( conditionPanel.getTree() );
                expression = DExpression.buildIUnCheckedExpression( database, conditionPanel.getTree() );
                ((DataSetHDSInfo)dataSetInfo).setConditions( expression );
            }
            if( expression == null ) {
                conditionPanel.setExpStringValue( "" ); //$NON-NLS-1$
            } else {
                conditionPanel.setExpStringValue( DExpression.getExpSQLStatement( expression, true ) );
            }
        } catch( ConditionException e ) {
            if(JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * Delegates so the panel can enable or disable its buttons for the current selection.
     */
    @Override
    public void setBtnsStatus()
    {
        conditionPanel.setBtnsStatus();
    }

    /**
     * Judge whether or not to stop current editing cell
     */
    public boolean canStopTreeEditor()
    {
        // Refreshes the expressionTree field from the panel as a side effect of the check.
        expressionTree = conditionPanel.getTree();
        // Returns false while a cell editor is open, so a caller can avoid leaving the tree
        // mid-edit; with no tree it returns true.
        if( ( expressionTree != null ) && ( expressionTree.isEditing() ) ) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mirevo.designer.ui.viewers.dataset.IDataSetItemChangedListener#itemChanged(com.mirevo.designer.ui.viewers.dataset.DataSetInfo)
     */
    @Override
    public void itemChanged( DataSetInfo dataSetInfo ) {
        // remove the current cell editting
        if( conditionPanel.getTree() != null && conditionPanel.getTree().isEditing() ) {
            // Cancelling first discards the value being typed, so it is not written into the
            // outgoing data set's tree before the switch; the selection is cleared afterwards.
            conditionPanel.getTree().getCellEditor().cancelCellEditing();
            conditionPanel.getTree().getCellEditor().stopCellEditing();
            conditionPanel.getTree().clearSelection();
        }
        // reinitialize selected data set in order to display related data
        this.dataSetInfo = dataSetInfo;
        // Each type looks up its own cached tree: filter info for type 1, the HDS info for type 3.
        if(this.dataSetInfo == null) {
            expressionTree = null;
        }
        else if(this.dataSetInfo.getType() == 1) {
            expressionTree = this.dataSetInfo.getFilterInfo().getExpressionTree();
        }
        else if(this.dataSetInfo.getType() == 3) {
            expressionTree = ((DataSetHDSInfo)this.dataSetInfo).getExpressionTree();
        }
        // With no cached tree the data set is set up from scratch; otherwise the cached tree is
        // reused, so edits survive switching between data sets while the renderer and editor
        // fields keep their last values.
        if( expressionTree == null ) {
            initData( dataSetInfo );
        }
        else {
            conditionPanel.setTree( expressionTree );
            expressionTree.clearSelection();
        }
    }

    /**
     * Needs a non-null dataSetInfo; the panel's tree is returned after invalid condition nodes are
     * removed, with the last flag differing between type 1 and type 3.
     */
    public ExpressionTree getTree() {
        ExpressionTree treeTmp = null;
        if(dataSetInfo.getType() == 1) {
            treeTmp = conditionPanel.delInvalidExpNodes( conditionPanel.getTree(), true, 0 );
        }
        else if(dataSetInfo.getType() == 3) {
            // hds expressionTree
            treeTmp = conditionPanel.delInvalidExpNodes( conditionPanel.getTree(), true, 1);
        }
        else treeTmp = conditionPanel.getTree();
        // Other types get the panel's tree unchanged.
        return treeTmp;
    }

    /**
     * Works on the tree stored in the given data set rather than on the one displayed, so a data
     * set that is not currently shown can be checked.
     */
    public ExpressionTree getValidationTree(DataSetInfo info) {
        ExpressionTree treeTmp = null;
        if(info.getType() == 1) {
            treeTmp = info.getFilterInfo().getExpressionTree();
            treeTmp = conditionPanel.delInvalidExpNodes( treeTmp, true, 0 );
        }
        else if(info.getType() == 3) {
            treeTmp = ((DataSetHDSInfo)info).getExpressionTree();
            // hds expressionTree
            treeTmp = conditionPanel.delInvalidExpNodes( treeTmp, true, 1);
        }
        else treeTmp = conditionPanel.getTree();
        // For types other than 1 and 3, the panel's current tree is returned instead of one from
        // the given data set.
        return treeTmp;
    }
}
