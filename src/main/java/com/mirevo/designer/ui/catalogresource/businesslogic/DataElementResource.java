/*
 * Builds the Swing tree model that lists data sources and formulas usable with one queriable. For
 * a JetUDemandQuery it lists the table and view items read from the database connection, and for
 * any other queriable it lists the queriable's own fields. Both branches then add a "Formulas"
 * node whose groups are fetched by numeric type code, with one extra group chosen by elementAt.
 * The inherited top, tree and model fields are assigned here, and the tree is expanded only after
 * renderDataSelectBrowser runs on it.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.element.ElementResource;
import com.mirevo.designer.ui.catalogresource.element.QueryFieldsResource;

import guitools.api.CatalogResource;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.formula.util.RefObjectCollector;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public class DataElementResource extends ElementResource implements CatalogResource {
    
    private JetUQueriable queriable;
    private JetUDatabase database;
    /**
     * Only the values 7 and 5 change the result: 7 adds formulas of type code 105 and 5 adds type
     * code 103; any other value adds neither.
     */
    private int elementAt = 0;
    
    /**
     * Only stores the arguments; nothing is built until getElementResource is called.
     */
    public DataElementResource( JetUDatabase database , JetUQueriable queriable, int elementAt  ) {
        this.database = database;
        this.queriable = queriable;
        this.elementAt = elementAt;
    }
    
    /**
     * Builds the tree of tables or query fields and the formulas usable with the queriable.
     */
    public DefaultTreeModel getElementResource() {
        Vector formulas = null;
        TreePath expandPath = null;
        TreePath expandPath2 = null;
        // top is replaced on every call, so each call builds a fresh tree and does not add to an
        // earlier one.
        top = new DefaultMutableTreeNode( "top" );

    	if( queriable instanceof JetUDemandQuery ) {
	        // views table
	        top = DataResource.initTableViewItems( top, database.getConnection() );
	        
	        // formulas
	        if( database != null ) {
	            DefaultMutableTreeNode forNode = new DefaultMutableTreeNode( "Formulas" );
	
	            // Children of forNode follow the order of these calls: type 100 first, then 104,
	            // then the group chosen by elementAt.
	            formulas = DesignerWrapAPI.getFormulasValidToBCByType( DataInfo.getCurUniverse(), database, 100 );
	            for( int i = 0; i < formulas.size(); i++ ) {
	                JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	                forNode.add(new DefaultMutableTreeNode( formula ));
	            }
	    
	            formulas = DesignerWrapAPI.getFormulasValidToBCByType( DataInfo.getCurUniverse(), database, 104 );
	            for( int i = 0; i < formulas.size(); i++ ) {
	                JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	                forNode.add( new DefaultMutableTreeNode( formula ) );
	            }
	            
	            if( elementAt == 7 ) {
	                formulas = DesignerWrapAPI.getFormulasValidToBCByType( DataInfo.getCurUniverse(), database, 105 );
	    		    for( int i = 0; i < formulas.size(); i++ ) {
	    			    JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	    			    forNode.add( new DefaultMutableTreeNode( formula ));
	    		    }
	            }
	            
	            if( elementAt == 5 ) {
	    		    formulas = DesignerWrapAPI.getFormulasValidToBCByType( DataInfo.getCurUniverse(), database, 103 );
	    		    for( int i = 0; i < formulas.size(); i++ ) {
	    			    JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	    			    // A formula of type 103 is added only when hasStaticSum reports false for
	    			    // its report formula.
	    			    if( !RefObjectCollector.hasStaticSum( formula.getRptFormula(), database ) ){
		    				forNode.add( new DefaultMutableTreeNode( formula ));
	    			    }
	    		    }
	            }
	            
	            top.add( forNode );
	        }
	        
	        // data select table
	        expandPath = new TreePath( ((DefaultMutableTreeNode)top.getChildAt(0)).getPath() );
	        expandPath2 = new TreePath( ((DefaultMutableTreeNode)top.getChildAt(1)).getPath() );
        } else {
        	// fields
        	QueryFieldsResource qfr = new QueryFieldsResource( queriable );
        	// The return value is discarded; the call is made before getNode so that the node is
        	// taken afterwards.
        	qfr.getElementResource();
        	DefaultMutableTreeNode tableNode = qfr.getNode();
	        top.add( tableNode );
	        expandPath = new TreePath( tableNode.getPath() );
	        
	        // formulas
	        if( database != null ) {
	            DefaultMutableTreeNode forNode = new DefaultMutableTreeNode( "Formulas" );

	            // The groups and their order are the same as in the demand-query branch, but
	            // formulas come from the queriable itself; database is still used for the null
	            // check and for hasStaticSum.
	            formulas = DesignerWrapAPI.getFormulasValidToQueryByType( queriable, 100 );
	            for( int i = 0; i < formulas.size(); i++ ) {
	                JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	                forNode.add(new DefaultMutableTreeNode( formula ));
	            }
	
	            formulas = DesignerWrapAPI.getFormulasValidToQueryByType( queriable, 104 );
	            for( int i = 0; i < formulas.size(); i++ ) {
	                JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	                forNode.add( new DefaultMutableTreeNode( formula ) );
	            }
	            
	            if( elementAt == 7 ) {
    			    formulas = DesignerWrapAPI.getFormulasValidToQueryByType( queriable, 105 );
    			    for( int i = 0; i < formulas.size(); i++ ) {
    				    JetUFormula formula = (JetUFormula)formulas.elementAt(i);
    				    forNode.add( new DefaultMutableTreeNode( formula ));
    			    }
	            }
	            
	            if( elementAt == 5 ) {
	    		    formulas = DesignerWrapAPI.getFormulasValidToQueryByType( queriable, 103 );
	    		    for( int i = 0; i < formulas.size(); i++ ) {
	    			    JetUFormula formula = (JetUFormula)formulas.elementAt(i);
	    			    if( !RefObjectCollector.hasStaticSum( formula.getRptFormula(), database ) ){
		    				forNode.add( new DefaultMutableTreeNode( formula ));
	    			    }
	    		    }
	            }
	            
	            top.add( forNode );
	        }
        }

        tree = new JTree( top );
        // The "top" root is hidden, so its children are shown as the top level, each with its own
        // expand handle.
        tree.setRootVisible( false );
        tree.setShowsRootHandles( true );
        tree.getSelectionModel().setSelectionMode( javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION );

        // Runs after tree is assigned and before any expansion.
        renderDataSelectBrowser();
        tree.expandPath( expandPath );
        // expandPath2 is set only in the demand-query branch, so other queriables expand just the
        // fields node.
        if( null != expandPath2 ) tree.expandPath( expandPath2 );
        // The model is read back from the tree, so later changes made through it update this tree.
        model = (DefaultTreeModel)tree.getModel();
        
        return model;
    }
}
