/*
 * Builds the single-selection function tree from the "FormulaFunctions" catalog. When a database
 * is given, it also fills the container with ID "UDF" with user-defined function classes named by
 * import statements. Before that, imports whose classes fail to load are removed from the formula
 * head expression and the formulas are reparsed. Containers are then sorted, those whose IDs are
 * in filters are dropped, and FormulaTreeCellRenderer draws each node by display name. setFilters
 * affects only trees built after it is called.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.formula.functions.model.FunContainer;
import com.mirevo.designer.formula.functions.model.FunDescription;
import com.mirevo.designer.formula.functions.model.FunObservable;
import com.mirevo.designer.formula.functions.model.UDFFunElement;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.CatalogResource;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.exception.ParseFormulaFailedException;
import jet.formula.DataTypeDef;
import jet.formula.util.UDFInfoCollector;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;

public class FunctionsResource extends FunOpResource implements CatalogResource {
    
	public static String ID_UDF = "UDF";

    private static final ImageIcon functionIcon = JDesgResource.getIcon("function_fe");

    private static final String formulaFunctionsName = "FormulaFunctions";

    public static final int ASCEND  = 0;
    public static final int DESCEND = 1;

    private final String funContainersName = "FunContainers";

    private Vector filters = new Vector();

    public DefaultTreeModel getElementResource(JetUDatabase metaDB) {
        return getElementResource(metaDB, ASCEND);
    }
    /**
     * Returns null when parsing produced no root node.
     */
    public DefaultTreeModel getElementResource(JetUDatabase metaDB, int sortOrder) {
        super.createElementsModel(formulaFunctionsName, funContainersName, "Functions");

        if (top == null) {
            return null;
        }

        // Locate the container that holds user defined functions
        DefaultMutableTreeNode udfNode = null;

        // Only the direct children of the root are checked. udfNode stays null when no container
        // has the ID "UDF".
        for (int i = 0; i < top.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) top.getChildAt(i);
            FunContainer container = (FunContainer) node.getUserObject();

            if (container.getID().equals("UDF")) {
            	udfNode = node;
            	break;
            }
        }

        // A null database leaves out user-defined functions, including the import clean-up and
        // reparse.
        if(null != metaDB)
        	addUdfNodes(metaDB, udfNode);
        
        // Sorting runs before filtering, so filtered containers are sorted and then dropped.
        FunContainerSortTree cont_cst = new FunContainerSortTree(sortOrder);

        cont_cst.nodeSort(top);
        removeFilteredContainers(top);

        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        FormulaTreeCellRenderer renderer = new FormulaTreeCellRenderer();
        tree.setEditable(false);
        tree.setCellRenderer(renderer);
        renderer.setLeafIcon(functionIcon);
        renderer.setClosedIcon(functionIcon);
        renderer.setOpenIcon(functionIcon);
        model = (DefaultTreeModel) tree.getModel();
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        return model;
    }

    /**
     * Rewrites the head expression without the import statements of classes that fail to load,
     * then reparses all formulas. Each import entry is read as "alias;class". For example,
     * "M;com.x.MyFns" gives the class "com.x.MyFns", and the text after the last dot, "MyFns", is
     * what is matched in statements.
     */
    private void removeUnloadableImports(JetUDatabase metaDB) {
    	JetUFormula head = metaDB.getFormulaHead();
    	// A copy of the import list is used. When it is empty, the method returns before the
    	// expression is touched or reparsed.
    	Vector imports = (Vector)head.getFormulaInfo().getImportInfo().clone();
    	
    	if(0 == imports.size())
    		return;

    	String expression = head.getExpression();
    	// One slot per ';'-terminated statement of the head expression, in order, plus a last
    	// slot for any text after the last ';'.
    	Vector expList = new Vector();
    	
    	// Takes one ';'-terminated statement at a time; only those containing both import and from
    	// are import statements.
    	for(int i=0; expression.indexOf(";") != -1; ) {
    		// Each slot keeps its own ';'. For example, "import A from x; f()" gives the slots
    		// "import A from x;" and " f()".
    		expList.add(expression.substring(0, expression.indexOf(";") + 1));
    		expression = expression.substring(expression.indexOf(";") + 1);
    	}
    	expList.add(expression);
    	String expStrs[] = (String[])expList.toArray(new String[expList.size()]);

    	UDFInfoCollector collector = new UDFInfoCollector();
    	
    	for(int i=0; i<imports.size(); i++) {
    		String imp = imports.elementAt(i).toString();
    		String alias = imp.substring(imp.lastIndexOf(".") + 1);
    		String udfClass = imp.substring(imp.indexOf(";") + 1);
    		
    		try {
				// Only ClassNotFoundException is handled. Other failures from loading propagate to
				// the caller.
				collector.loadUDFClass(udfClass);
			} catch (ClassNotFoundException e) {
				// drop the import statements of classes that cannot be loaded
				for(int n=0; n<expStrs.length; n++) {
					// Every import statement that contains the alias text is blanked, including any
					// whose text merely includes it.
					if((-1 != expStrs[n].indexOf("import")) && (-1 != expStrs[n].indexOf("from"))
							&& (-1 != expStrs[n].indexOf(alias)))
						expStrs[n] = "";
				}
			}
    	}
    	
    	// Joining the slots in order gives back the original text, with blanked statements reduced
    	// to nothing.
    	String formula = "";
    	
    	for(int i=0; i<expStrs.length; i++) {
    		formula += expStrs[i];
    	}
    	
    	// The head expression is rebuilt from all statements in their order, without the dropped
    	// imports, before reparsing.
    	head.setExpression(formula);
    	
    	// A parse failure is logged at level 2 when that level is enabled. The head keeps its new
    	// expression either way.
    	try {
			metaDB.parseFormulas(false);
		} catch (ParseFormulaFailedException e) {
			if(JWLog.isError(2))
				JWLog.error(2, e);
		}
    }
    
    /**
     * Adds one container under node for every import found in the head and in each formula,
     * showing "alias (class)". Under each container it adds one element per method prototype of
     * the loaded class. Duplicate imports are not merged, so a class imported twice gets two
     * containers.
     */
    private void addUdfNodes(JetUDatabase metaDB, DefaultMutableTreeNode node) {
    	removeUnloadableImports(metaDB);
    	
    	Vector imports = (Vector)metaDB.getFormulaHead().getFormulaInfo().getImportInfo().clone();
    	
    	for(int i=0; i<metaDB.getFormulas().size(); i++) {
    		Vector v = ((JetUFormula) metaDB.getFormulas().elementAt(i)).getFormulaInfo().getImportInfo();
    		
    		if(null != v && 0 < v.size())
    			imports.addAll(v);
    	}
    	
    	UDFInfoCollector collector = new UDFInfoCollector();
		
		for(int i=0; i<imports.size(); i++) {
    		String imp = imports.elementAt(i).toString();
    		// For "M;com.x.MyFns", classAlias is "M", alias and container ID are "MyFns", and
    		// udfClass is "com.x.MyFns".
    		String classAlias = imp.substring(0, imp.indexOf(";"));
    		String alias = imp.substring(imp.lastIndexOf(".") + 1);
    		String udfClass = imp.substring(imp.indexOf(";") + 1);
    		FunContainer container = new FunContainer(new FunObservable());

    		container.setID(alias);
    		FunDescription desc = new FunDescription();
    		desc.setDisplayName(classAlias + " (" + udfClass + ")");
    		container.setFunDescription(desc);
    		DefaultMutableTreeNode altNode = new DefaultMutableTreeNode(container);
    		
    		// The container is added before loading, so a class that cannot be loaded still shows
    		// as an empty container.
    		node.add(altNode);
    		
			try {
				Class udfClass2 = collector.loadUDFClass(udfClass);
				Vector methods = collector.getMethodPrototypes(udfClass2);
				
				for(int j=0; j<methods.size(); j++) {
					// A prototype holds the return type code, the method name, then parameter type
					// codes. prototypes shifts these up one slot to put classAlias first, so {r,
					// "sum", p1} becomes {"M", r, "sum", p1}.
					Object[] method = (Object[])methods.elementAt(j);
					Object[] prototypes = new Object[method.length + 1];
					
					prototypes[0] = classAlias;
					prototypes[1] = method[0];
					prototypes[2] = method[1];
					
					String rType = null;
					// A return code that DataTypeDef cannot map by index skips the whole method.
					// Only ArrayIndexOutOfBoundsException is caught here.
					try { rType = DataTypeDef.toTypeString(Integer.parseInt(method[0].toString())); }
					catch(ArrayIndexOutOfBoundsException e) {
						if(JWLog.isError(2))
							JWLog.error(2, e);
						continue;
					}
					String mName = method[1].toString();
					String mAndPs = "(";
					String prot = "(";
					
					// mAndPs collects the parameter type names, while prot collects only the
					// separating commas. For two parameters this gives "(T1, T2)" and "(, )", so
					// the inserted function text is "M.sum(, )".
					for(int k=2; k<method.length; k++) {
						prototypes[k+1] = method[k];
						String t = null;
						try { t = DataTypeDef.toTypeString(Integer.parseInt(method[k].toString())); }
						catch(ArrayIndexOutOfBoundsException e) {
							if(JWLog.isError(2))
								JWLog.error(2, e);
							// An unmappable parameter is left out of both strings but stays in
							// prototypes.
							continue;
						}
						
						if(k == method.length-1)
							mAndPs += t;
						else {
							mAndPs += t + ", ";
							prot += ", ";
						}
					}
					
					mAndPs += ")";
					prot += ")";

					FunDescription desc2 = new FunDescription();
					desc2.setDisplayName(rType + " " + mName + mAndPs);
					desc2.setFunction(classAlias + "." + mName + prot);
					
					UDFFunElement elem = new UDFFunElement();

					// The element ID equals the display name, so two overloads with the same types
					// share an ID.
					elem.setID(rType + " " + mName + mAndPs);
					elem.setFunDescription(desc2);
					elem.setAlias(classAlias);
					elem.setCalssName(udfClass);
					elem.setPrototypes(prototypes);
					altNode.add(new DefaultMutableTreeNode(elem));
				}
			} catch (ClassNotFoundException e) {
				if(JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}
    	}
    }

    // IDs of function containers to leave out of the tree
    public void setFilters(Vector inFilters) {
        // The vector is kept by reference, not copied.
        filters = inFilters;
    }

    // removes the containers whose IDs are in the filter list
    private void removeFilteredContainers(DefaultMutableTreeNode node) {
        // Only direct children of node are checked, and an empty filter list changes nothing.
        if (filters.size() == 0) {
            return;
        }

        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            FunContainer container = (FunContainer) child.getUserObject();
            String id = container.getID();

            if (filters.contains(id)) {
                node.remove(child);
                // Removing the child shifts the next one into index i, so the index steps back to
                // check it.
                i--;
            }
        }
    }
}
