package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.CatImpUtil;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ExpandTree;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.controls.JetObject;
import jet.universe.JetUAcl;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.RenameTool;
import jet.universe.UniverseUtil;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;

public class MergeCatalogResource {

	public static final int TYPE_TAB = 0;
	public static final int TYPE_TABFLD = 1;
	public static final int TYPE_PROC = 2;
	public static final int TYPE_PROCFLD = 3;
	public static final int TYPE_SQL = 4;
	public static final int TYPE_SQLFLD = 5;
	public static final int TYPE_USDS = 6;
	public static final int TYPE_USDSFLD = 7;
	public static final int TYPE_PARAM = 8;
	public static final int TYPE_FORMULA = 9;
	public static final int TYPE_SUM = 10;
	public static final int TYPE_QUERY = 11;
	public static final int TYPE_WHERE = 12;
	public static final int TYPE_HDS = 13;
	public static final int TYPE_SECURITY = 14;

	Hashtable names = new Hashtable(1);

	// data model of universe
	JetUUniverse universe, targetUniverse;

	// source database
	JetUDatabase database = null;

	// data model of classification tree
	Object[] treeData;

	// classification tree
	private JTree tree = null;

	private DefaultTreeModel treeModel = null;

	// maps between upper-cased old name and new or resource name
	private Hashtable renamedFields = null;
	private Hashtable renamedQueries = null;
	private Hashtable renamedSecuEntries = null;
	private Hashtable renamedWherePortions = null;
	private Hashtable replacedFields = null;
	private Hashtable replacedQueries = null;
	private Hashtable replacedSecuEntries = null;
	private Hashtable replacedWherePortions = null;
	private Hashtable skipedFields = null;
	private Hashtable skipedQueries = null;
	private Hashtable skipedSecuEntries = null;
	private Hashtable skipedWherePortions = null;

	// entity model of universe
	private Vector tableViews = null;

	private Vector tableFields = null;

	private Vector procedures = null;

	private Vector procFields = null;

	private Vector fileQueries = null;

	private Vector fileQueryFields = null;

	private Vector userDataSources = null;

	private Vector udsFields = null;

	private Vector hierDataSources = null;

	private Vector hdsFields = null;

	private Vector parameters = null;

	private Vector summaries = null;

	private Vector formulas = null;

	private Vector queries = null;

	private Vector wherePortions = null;

	private Vector acls = null;

	// root node for tree
	private DefaultMutableTreeNode rootNode = null;

	// current database name
	private String databaseName;

	public Hashtable getReplacedQries() {
		return replacedQueries;
	}

	public Hashtable getSkipedFlds() {
		return skipedFields;
	}

	public Hashtable getSkipedQries() {
		return skipedQueries;
	}

	public Hashtable getRenamedFlds() {
		return renamedFields;
	}

	public Hashtable getRenamedQries() {
		return renamedQueries;
	}

	public Hashtable getReplacedFlds() {
		return replacedFields;
	}

	public Hashtable getReplacedSecuEntries() {
		return replacedSecuEntries;
	}

	public Hashtable getRenamedSecuEntries() {
		return renamedSecuEntries;
	}

	public Hashtable getSkipedSecuEntries() {
		return skipedSecuEntries;
	}

	public Hashtable getReplacedWherePortion() {
		return replacedWherePortions;
	}

	public Hashtable getRenamedWherePortion() {
		return renamedWherePortions;
	}

	public Hashtable getSkipedWherePortion() {
		return skipedWherePortions;
	}

	public MergeCatalogResource(JetUUniverse universe,
			JetUUniverse targetUniverse, Object[] treeData, String databaseName) {
		this.universe = universe;
		this.targetUniverse = targetUniverse;
		this.treeData = treeData;
		this.databaseName = databaseName;

		database = universe.getDatabase(databaseName);

		tableViews = ((Vector[]) treeData[0])[0];
		tableFields = ((Vector[]) treeData[0])[1];
		procedures = ((Vector[]) treeData[1])[0];
		procFields = ((Vector[]) treeData[1])[1];
		fileQueries = ((Vector[]) treeData[2])[0];
		fileQueryFields = ((Vector[]) treeData[2])[1];
		userDataSources = ((Vector[]) treeData[3])[0];
		udsFields = ((Vector[]) treeData[3])[1];
		hierDataSources = ((Vector[]) treeData[9])[0];
		hdsFields = ((Vector[]) treeData[9])[1];
		parameters = (Vector) treeData[4];
		formulas = (Vector) treeData[5];
		summaries = (Vector) treeData[6];
		queries = (Vector) treeData[7];
		wherePortions = (Vector) treeData[8];
		acls = (Vector) treeData[10];

		// build tree nodes according to tree data model
		buildTree();
	}

	/**
	 * Build tree nodes according to tree data model
	 */
	private void buildTree() {
		// create root node first
		rootNode = new DefaultMutableTreeNode("data");

		DefaultMutableTreeNode nodeTable = new DefaultMutableTreeNode("Tables");
		nodeTable = addTableNodes(nodeTable);
		DefaultMutableTreeNode nodeView = new DefaultMutableTreeNode("Views");
		nodeView = addViewNodes(nodeView);
		DefaultMutableTreeNode nodeProc = new DefaultMutableTreeNode(
				"Stored Procedures");
		nodeProc = addProcedureNodes(nodeProc);
		DefaultMutableTreeNode nodeFileQuery = new DefaultMutableTreeNode(
				"Imported SQLs");
		nodeFileQuery = addFileQueryNodes(nodeFileQuery);
		DefaultMutableTreeNode nodeUserDS = new DefaultMutableTreeNode(
				"User Defined");
		nodeUserDS = addUserDataSourceNodes(nodeUserDS);
		// hds data model
		DefaultMutableTreeNode nodeHierDS = new DefaultMutableTreeNode(
				"Hierarchical");
		nodeHierDS = addHierDataSourceNodes(nodeHierDS);

		DefaultMutableTreeNode nodeParameter = new DefaultMutableTreeNode(
				"Parameters");
		nodeParameter = addParameterNodes(nodeParameter);
		DefaultMutableTreeNode nodeFormula = new DefaultMutableTreeNode(
				"Formulas");
		nodeFormula = addFormulaNodes(nodeFormula);
		DefaultMutableTreeNode nodeSummary = new DefaultMutableTreeNode(
				"Summaries");
		nodeSummary = addSummaryNodes(nodeSummary);
		DefaultMutableTreeNode nodeQuryModifier = new DefaultMutableTreeNode(
				"Queries");
		nodeQuryModifier = addQueryNodes(nodeQuryModifier);
		DefaultMutableTreeNode nodeWherePortion = new DefaultMutableTreeNode(
				"Query Modifiers");
		nodeWherePortion = addWherePortionNodes(nodeWherePortion);

		DefaultMutableTreeNode nodeSecurity = new DefaultMutableTreeNode(
				"Data Source Security");
		nodeSecurity = addAclNodes(nodeSecurity);

		// add table node
		if (!nodeTable.isLeaf()) {
			rootNode.add(nodeTable);
		}

		// add view node
		if (!nodeView.isLeaf()) {
			rootNode.add(nodeView);
		}

		// add procedures
		if (!nodeProc.isLeaf()) {
			rootNode.add(nodeProc);
		}

		// add imported sqls
		if (!nodeFileQuery.isLeaf()) {
			rootNode.add(nodeFileQuery);
		}

		// add user defined data
		if (!nodeUserDS.isLeaf()) {
			rootNode.add(nodeUserDS);
		}

		// add hierDataSource
		if (!nodeHierDS.isLeaf())
			rootNode.add(nodeHierDS);

		// add parameter
		if (!nodeParameter.isLeaf()) {
			rootNode.add(nodeParameter);
		}

		// add formula
		if (!nodeFormula.isLeaf()) {
			rootNode.add(nodeFormula);
		}

		// add summary
		if (!nodeSummary.isLeaf()) {
			rootNode.add(nodeSummary);
		}

		// add queries
		if (!nodeQuryModifier.isLeaf()) {
			rootNode.add(nodeQuryModifier);
		}

		// add where portions
		if (!nodeWherePortion.isLeaf()) {
			rootNode.add(nodeWherePortion);
		}

		// add security node
		if (!nodeSecurity.isLeaf()) {
			rootNode.add(nodeSecurity);
		}

		tree = new JTree(rootNode);

		treeModel = (DefaultTreeModel) tree.getModel();

		// set tree's basic attributes
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);

		// for further manipulate on icons apears of tree
		DataNodeRenderer cellRenderer = new DataNodeRenderer(this);
		tree.setCellRenderer(cellRenderer);

		ExpandTree.expandTree(tree, rootNode);
	}

	/**
	 * Getter for tree
	 */
	public JTree getTree() {
		return tree;
	}

	/**
	 * Obtain category according to the object type
	 */
	public String getType(Object obj) {
		if (obj instanceof JetUTableView) {
			return JDesgResource.getMessage("MERGECAT_TABLETYPE", "tabletype");
		}

		else if (obj instanceof JetUField) {
			return JDesgResource.getMessage("MERGECAT_TABFLDTYPE");
		}

		else if (obj instanceof JetUProcedure) {
			return JDesgResource.getMessage("MERGECAT_PROCTYPE");
		}

		else if (obj instanceof JetUProcField) {
			return JDesgResource.getMessage("MERGECAT_PROCFLDTYPE");
		}

		else if (obj instanceof JetUFileQuery) {
			return JDesgResource.getMessage("MERGECAT_FILEQRYTYPE");
		}

		else if (obj instanceof JetUFileQueryField) {
			return JDesgResource.getMessage("MERGECAT_FILEQRYFLDTYPE");
		}

		else if (obj instanceof JetUUserDataSource) {
			return JDesgResource.getMessage("MERGECAT_UDSTYPE");
		}

		else if (obj instanceof JetUUDSField) {
			return JDesgResource.getMessage("MERGECAT_UDSFLDTYPE");
		} else if (obj instanceof JetUHierDataSource) {
			return JDesgResource.getMessage("MERGECAT_HDSTYPE");
		}

		else if (obj instanceof JetUHDSField) {
			return JDesgResource.getMessage("MERGECAT_HDSFLDTYPE");
		} else if (obj instanceof JetUHDSTable) {
			return JDesgResource.getMessage("MERGECAT_HDSTABTYPE");
		} else if (obj instanceof JetUQuery) {
			return JDesgResource.getMessage("MERGECAT_QRYTYPE");
		}

		else if (obj instanceof JetUParameter) {
			return JDesgResource.getMessage("MERGECAT_PARAMTYPE");
		}

		else if (obj instanceof JetUSummary) {
			return JDesgResource.getMessage("MERGECAT_SUMTYPE");
		}

		else if (obj instanceof JetUFormula) {
			return JDesgResource.getMessage("MERGECAT_FORMULATYPE");
		}

		else if (obj instanceof JetUWherePortion) {
			return JDesgResource.getMessage("MERGECAT_WHEREPORTIONTYPE");
		}

		else if (obj instanceof JetUAcl) {
			return JDesgResource.getMessage("MERGECAT_SECURITYTYPE");
		}

		else {
			return null;
		}
	}

	/**
	 * replace the object
	 */
	public void replace(Object obj) {
		String keyName = null;
		if (obj instanceof JetUTableView) {
			tableViews.removeElement(obj);
		}

		else if (obj instanceof JetUField) {
			keyName = ((JetUField) obj).getResourceName();
			tableFields.removeElement(obj);
			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUProcedure) {
			keyName = ((JetUProcedure) obj).getResourceName();
			procedures.removeElement(obj);
			if (replacedQueries == null) {
				replacedQueries = new Hashtable(1);
			}
			replacedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUProcField) {
			keyName = ((JetUProcField) obj).getResourceName();
			procFields.removeElement(obj);
			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUFileQuery) {
			keyName = ((JetUFileQuery) obj).getResourceName();
			fileQueries.removeElement(obj);
			if (replacedQueries == null) {
				replacedQueries = new Hashtable(1);
			}
			replacedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUFileQueryField) {
			keyName = ((JetUFileQueryField) obj).getResourceName();
			fileQueryFields.removeElement(obj);
			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUUserDataSource) {
			keyName = ((JetUUserDataSource) obj).getResourceName();
			userDataSources.removeElement(obj);

			if (replacedQueries == null) {
				replacedQueries = new Hashtable(1);
			}
			replacedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUUDSField) {
			keyName = ((JetUUDSField) obj).getResourceName();
			udsFields.removeElement(obj);
			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		} else if (obj instanceof JetUHierDataSource) {
			keyName = ((JetUHierDataSource) obj).getResourceName();
			hierDataSources.removeElement(obj);

			if (replacedQueries == null) {
				replacedQueries = new Hashtable(1);
			}
			replacedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUHDSField) {
			keyName = ((JetUHDSField) obj).getResourceName();
			hdsFields.removeElement(obj);

			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUParameter) {
			keyName = ((JetUParameter) obj).getResourceName();
			parameters.removeElement(obj);

			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUSummary) {
			keyName = ((JetUSummary) obj).getResourceName();
			summaries.removeElement(obj);

			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUFormula) {
			keyName = ((JetUFormula) obj).getResourceName();
			formulas.removeElement(obj);

			if (replacedFields == null) {
				replacedFields = new Hashtable(1);
			}
			replacedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUWherePortion) {
			keyName = ((JetUWherePortion) obj).getResourceName();
			wherePortions.removeElement(obj);

			if (replacedWherePortions == null) {
				replacedWherePortions = new Hashtable(1);
			}
			replacedWherePortions.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUQuery) {
			keyName = ((JetUQuery) obj).getResourceName();
			queries.removeElement(obj);

			if (replacedQueries == null) {
				replacedQueries = new Hashtable(1);
			}
			replacedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUAcl) {
			acls.removeElement(obj);
			keyName = ((JetUAcl) obj).getResourceName();
			if (replacedSecuEntries == null) {
				replacedSecuEntries = new Hashtable(1);
			}
			replacedSecuEntries.put(keyName.toUpperCase(), keyName);
		}

		// recursively for children
		if (obj instanceof JetUResourceContainer && !(obj instanceof JetUQuery)) {
			Vector children = ((JetUResourceContainer) obj).getChildren();
			for (int i = 0; i < children.size(); i++) {
				JetObject child = (JetObject) children.elementAt(i);
				if (canReplace(child)) {
					replace(child);
				} else {
					JetObject tempObj = getTarget(child);
					if (tempObj != null) {
						Vector v = findList(child);
						if (v != null) {
							v.add(child);
							treeModel
									.nodeChanged(findNode(child));
						}

					}
				}
			}
		}
	}

	/**
	 * skip the object
	 */
	public void skip(Object obj) {
		String keyName = null;
		if (obj instanceof JetUTableView) {
			tableViews.removeElement(obj);
		}

		else if (obj instanceof JetUField) {
			keyName = ((JetUField) obj).getResourceName();
			tableFields.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUProcedure) {
			keyName = ((JetUProcedure) obj).getResourceName();
			procedures.removeElement(obj);
			if (skipedQueries == null) {
				skipedQueries = new Hashtable(1);
			}
			skipedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUProcField) {
			keyName = ((JetUProcField) obj).getResourceName();
			procFields.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUFileQuery) {
			keyName = ((JetUFileQuery) obj).getResourceName();
			fileQueries.removeElement(obj);

			if (skipedQueries == null) {
				skipedQueries = new Hashtable(1);
			}
			skipedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUFileQueryField) {
			keyName = ((JetUFileQueryField) obj).getResourceName();
			fileQueryFields.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUUserDataSource) {
			keyName = ((JetUUserDataSource) obj).getResourceName();
			userDataSources.removeElement(obj);

			if (skipedQueries == null) {
				skipedQueries = new Hashtable(1);
			}
			skipedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUUDSField) {
			keyName = ((JetUUDSField) obj).getResourceName();
			udsFields.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		} else if (obj instanceof JetUHierDataSource) {
			keyName = ((JetUHierDataSource) obj).getResourceName();
			hierDataSources.removeElement(obj);

			if (skipedQueries == null) {
				skipedQueries = new Hashtable(1);
			}
			skipedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUHDSField) {
			keyName = ((JetUHDSField) obj).getResourceName();
			hdsFields.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUParameter) {
			keyName = ((JetUParameter) obj).getResourceName();
			parameters.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUSummary) {
			keyName = ((JetUSummary) obj).getResourceName();
			summaries.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUFormula) {
			keyName = ((JetUFormula) obj).getResourceName();
			formulas.removeElement(obj);

			if (skipedFields == null) {
				skipedFields = new Hashtable(1);
			}
			skipedFields.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUWherePortion) {
			wherePortions.removeElement(obj);
			keyName = ((JetUWherePortion) obj).getResourceName();

			if (skipedWherePortions == null) {
				skipedWherePortions = new Hashtable(1);
			}
			skipedWherePortions.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUQuery) {
			keyName = ((JetUQuery) obj).getResourceName();
			queries.removeElement(obj);

			if (skipedQueries == null) {
				skipedQueries = new Hashtable(1);
			}
			skipedQueries.put(keyName.toUpperCase(), keyName);
		}

		else if (obj instanceof JetUAcl) {
			acls.removeElement(obj);
			keyName = ((JetUAcl) obj).getResourceName();

			if (skipedSecuEntries == null) {
				skipedSecuEntries = new Hashtable(1);
			}
			skipedSecuEntries.put(keyName.toUpperCase(), keyName);
		}

		// recursively for children
		if (obj instanceof JetUResourceContainer && !(obj instanceof JetUQuery)) {
			Vector children = ((JetUResourceContainer) obj).getChildren();
			for (int i = 0; i < children.size(); i++) {
				skip(children.elementAt(i));
			}
		}
	}

	/**
	 * Check whther paramter can be resolved or not
	 */
	private byte parameterStatus(JetUParameter param) {
		byte status = 1; // status: -1:not resolve 0:can be resolved with
							// reverse class 1:resolved

		Object fld = targetUniverse.getMaterialByName(databaseName,
				param.getResourceName());
		if (fld == null) {
			// try to find in materials
			JetUResourceEntity obj = (JetUResourceEntity) targetUniverse
					.getAnyResourceByName(param.getResourceName());
			if (obj != null && obj instanceof JetUParameter) {
				status = 0;
			} else {
				status = -1;
			}
		}
		return status;
	}

	/**
	 * Check whther a DB object with same name exists
	 */
	public JetObject getTarget(String keyName, Class name) {
		JetObject obj = null;
		JetUDatabase db = targetUniverse.getDatabase(databaseName);
		if (db != null) {
			// find by name
			JetUDBTreeNode objTemp = (JetUDBTreeNode) db.getNodeByName(keyName,
					name);
			if (objTemp != null) {
				obj = objTemp;
			}
		}

		if (obj == null && name.getName().equals("jet.universe.JetUParameter")) {
			// try to find in materials
			obj = (JetObject) targetUniverse.getAnyResourceByName(keyName);
		}
		return obj;
	}

	/**
	 * Check whther a DB object with same keyName exists
	 */
	public JetObject getTarget(Object obj) {
		JetObject target = null;
		JetUDatabase db = targetUniverse.getDatabase(databaseName);
		if (db != null) {
			if (obj instanceof JetUResourceEntity) {
				// find out in the same level
				JetUDBTreeNode objTemp = (JetUDBTreeNode) db
						.getResourceByName(((JetUResourceEntity) obj)
								.getResourceName());
				if (objTemp != null) {
					target = objTemp;
				}
			} else if (obj instanceof JetUResourceContainer) {
				// find out in the same level
				JetUDBTreeNode objTemp = (JetUDBTreeNode) db
						.getContainerNodeByName(((JetUDBTreeNode) obj)
								.getResourceName(), obj.getClass());
				if (objTemp != null) {
					target = objTemp;
				}
			} else {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, "Unexpected object:" + obj.getClass().getName()
							+ "-" + obj);
				}
			}
		}
		if (target == null && obj instanceof JetUParameter) {
			// try to find in materials
			target = (JetObject) targetUniverse
					.getAnyResourceByName(((JetUParameter) obj)
							.getResourceName());
		}
		return target;
	}

	/**
	 * Check whther given object can be replaced with same named objects
	 */
	public boolean canReplace(Object obj) {
		boolean canReplace = !(obj instanceof JetUDBTreeNode);
		if (!canReplace) {
			if (obj instanceof JetUParameter) {
				canReplace = parameterStatus((JetUParameter) obj) == 1;
			} else if (obj instanceof JetUResourceContainer) {
				// check whether folders have not same names with object in
				// target universe
				JetObject target = getTarget(obj);
				canReplace = target != null
						&& target.getClass().getName()
								.equals(obj.getClass().getName());
			} else {
				// check whether materials have not same names with object in
				// target universe
				JetObject objTemp = getTarget(obj);
				if (objTemp == null
						|| !objTemp.getClass().getName()
								.equals(obj.getClass().getName())) {
					return false;
				}
				// check folder
				JetUDBTreeNode parent = (JetUDBTreeNode) ((JetUDBTreeNode) obj)
						.getParent();
				JetUDBTreeNode parentTmp = (JetUDBTreeNode) ((JetUDBTreeNode) objTemp)
						.getParent();
				canReplace = parent.getResourceName().equals(
						parentTmp.getResourceName())
						&& parent.getClass().getName().equals(
								parentTmp.getClass().getName());
			}
		}
		return canReplace;
	}

	/**
	 * Check whther given object can be skipped
	 */
	public boolean canSkip(Object obj) {
		boolean canSkip = true;

		if (obj instanceof JetUParameter) {
			canSkip = parameterStatus((JetUParameter) obj) == 1; // can not skip
																	// when can
																	// not be
																	// resolved
		} else if ((obj instanceof JetUResourceContainer)) {
			return false;
		} else {
			// check whether materials are in target universe
			JetObject objTemp = getTarget(obj);
			if (objTemp == null) {
				canSkip = false;
			}
			// check whether materials have not same names with object in target
			// universe
			else {
				if (!objTemp.getClass().getName().equals(
						obj.getClass().getName())) {
					canSkip = false;
				}
				// check folder
				else {
					JetUDBTreeNode parent = (JetUDBTreeNode) ((JetUDBTreeNode) obj)
							.getParent();
					JetUDBTreeNode parentTmp = (JetUDBTreeNode) ((JetUDBTreeNode) objTemp)
							.getParent();
					canSkip = parent.getResourceName().equals(
							parentTmp.getResourceName())
							&& parent.getClass().getName().equals(
									parentTmp.getClass().getName());
				}
			}
		}

		return canSkip;
	}

	/**
	 * Check whther given object can be rename
	 */
	public boolean canRename(Object obj) {
		boolean canEdit = false;
		Vector list = findList(obj);
		if (list != null) {
			if (list.contains(obj)) {
				canEdit = true;
			}
		}
		return canEdit;
	}

	/**
	 * Get default object name
	 */
	public String getDefaultObjName(Object data) {
		if (data instanceof JetUDBTreeNode) {
			int n = 0;
			String str = ((JetUDBTreeNode) data).getResourceName();
			char[] ch = str.toCharArray();
			int len = ch.length;
			char last = ch[len - 1];
			if (Character.isDigit(last)) {
				n = Character.getNumericValue(last);
				str = str.substring(0, len - 1);
			}
			String temp;
			do {
				n++;
				temp = str + n;
			} while (!isTextValid(data, temp));

			return temp;
		}
		return null;
	}

	/**
	 * Check whther given text as new name is valid or not
	 */
	public boolean isTextValid(Object obj, String newKeyName) {
		boolean valid = false;

		if (obj instanceof JetUResourceEntity) {
			valid = (database.getResourceByName(newKeyName) == null || database
					.getResourceByName(newKeyName).hashCode() == obj.hashCode());
			if (valid) {
				JetUResourceEntity entity = (JetUResourceEntity) targetUniverse
						.getResourceByName(newKeyName);
				if (entity != null) {
					valid = ((JetUResourceEntity) obj).isEqual(entity)
							&& ((JetUResourceContainer) (((JetUResourceEntity) obj)
									.getParent())).getResourceName().equals(
									((JetUResourceContainer) entity.getParent())
											.getResourceName());
				}
			}
		} else if (obj instanceof JetUQueriable) {
			JBusinessLogic bl = BusinessLogicTools
					.getBLByUQueriable((JetUQueriable) obj);
			if (bl == null) {
				valid = (database.getQueriableByResourceName(newKeyName) == null);
			} else {
				boolean sn = true;
				// The name is only tried on the business logic, which keeps its own.
				String blName = bl.getName();
				try {
					bl.setName(newKeyName);
					bl.setName(blName);
				} catch (BLDupleNameException ex) {
					sn = false;
				} catch (BLIlegalNameException ex) {
					sn = false;
				}
				valid = (database.getQueriableByResourceName(newKeyName) == null && sn);
			}
			if (valid) {
				JetUDatabase db = (JetUDatabase) targetUniverse
						.getDatabase(databaseName);
				JetUQueriable queriable = db == null ? null : (JetUQueriable) db
						.getQueriableByResourceName(newKeyName);
				if (queriable != null) {
					JBusinessLogic bl1 = BusinessLogicTools
							.getBLByUQueriable(queriable);
					if (bl1 == null) {
						valid = ((JetUResourceContainer) obj)
								.isEqual((JetUResourceContainer) queriable);
					} else {
						boolean sn = true;
						String bl1Name = bl1.getName();
						try {
							bl1.setName(newKeyName);
							bl1.setName(bl1Name);
						} catch (BLDupleNameException ex) {
							sn = false;
						} catch (BLIlegalNameException ex) {
							sn = false;
						}
						valid = ((JetUResourceContainer) obj)
								.isEqual((JetUResourceContainer) queriable)
								&& sn;
					}
				}
			}
		} else if (obj instanceof JetUResourceContainer) {
			valid = database.getContainerNodeByName(newKeyName, obj.getClass()) == null;
			if (valid) {
				JetUDatabase db = (JetUDatabase) targetUniverse
						.getDatabase(databaseName);
				JetUResourceContainer container = db == null ? null
						: (JetUResourceContainer) db.getContainerNodeByName(
								newKeyName, obj.getClass());
				if (container != null) {
					valid = ((JetUResourceContainer) obj).isEqual(container);
				}
			}
		} else {
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, "Unexpected object:" + obj.getClass().getName()
						+ "-" + obj);
			}
		}

		return valid;
	}

	/**
	 * Update the name of given object
	 */
	public void setObjectText(Object obj, String newKeyName) {
		if (obj instanceof JetUTableView) {
			renameTableView((JetUTableView) obj, newKeyName);
		}

		else if (obj instanceof JetUField) {
			renameField((JetUField) obj, newKeyName);
		}

		else if (obj instanceof JetUProcedure) {
			renameProcedure((JetUProcedure) obj, newKeyName);
		}

		else if (obj instanceof JetUProcField) {
			renameProcField((JetUProcField) obj, newKeyName);
		}

		else if (obj instanceof JetUFileQuery) {
			renameFileQuery((JetUFileQuery) obj, newKeyName);
		}

		else if (obj instanceof JetUFileQueryField) {
			renameFileQueryField((JetUFileQueryField) obj, newKeyName);
		}

		else if (obj instanceof JetUUserDataSource) {
			renameUserDataSource((JetUUserDataSource) obj, newKeyName);
		}

		else if (obj instanceof JetUUDSField) {
			renameUdsField((JetUUDSField) obj, newKeyName);
		} else if (obj instanceof JetUHierDataSource) {
			renameHierDataSource((JetUHierDataSource) obj, newKeyName);
		} else if (obj instanceof JetUHDSField) {
			renameHdsField((JetUHDSField) obj, newKeyName);
		}

		else if (obj instanceof JetUParameter) {
			renameParameter((JetUParameter) obj, newKeyName);
		}

		else if (obj instanceof JetUSummary) {
			renameSummary((JetUSummary) obj, newKeyName);
		}

		else if (obj instanceof JetUFormula) {
			renameFormula((JetUFormula) obj, newKeyName);
		}

		else if (obj instanceof JetUWherePortion) {
			renameWherePortion((JetUWherePortion) obj, newKeyName);
		}

		else if (obj instanceof JetUQuery) {
			renameQuery((JetUQuery) obj, newKeyName);
		}

		else if (obj instanceof JetUAcl) {
			renameAcl((JetUAcl) obj, newKeyName);
		}
	}

	/**
	 * Rename the name of a jetuview
	 */
	private void renameTableView(JetUTableView tempTab, String newKeyName) {
		String oldKeyName = tempTab.getResourceName();
		tempTab.setResourceName(newKeyName);
		tableViews.removeElement(tempTab);

		// update table name in queries
		replaceTableName(oldKeyName, newKeyName);

		// sync the field
		syncTableFields(tempTab);
	}

	/**
	 * sync the field of given jetuview
	 */
	private void syncTableFields(JetUTableView tempTab) {
		Vector temp = tempTab.getFields();
		int size = (temp == null) ? 0 : temp.size();
		for (int i = 0; i < size; i++) {
			Object obj = temp.get(i);
			syncNode(obj, tableFields);
		}
	}

	/**
	 * sync the given node according to the original univsere
	 */
	private void syncNode(Object obj, Vector list) {
		// update valid status of Fld
		boolean valid = isValidObject(obj);

		if (valid != isTextValid((JetUDBTreeNode) obj, DesignerWrapAPI
				.getItemName(obj))) {
			// table has changed or now valid
			if (!valid) {
				list.removeElement(obj);
			} else if (!list.contains(obj)) {
				list.addElement(obj);
			}

			treeModel.nodeChanged(findNode(obj));
		}
	}

	/**
	 * Find the node containing the object
	 */
	private DefaultMutableTreeNode findNode(Object obj) {
		Enumeration enume = rootNode.breadthFirstEnumeration();
		DefaultMutableTreeNode result = null;
		while (enume.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enume
					.nextElement();
			if (node.getUserObject().equals(obj)) {
				result = node;
				break;
			}
		}
		return result;
	}

	/**
	 * replace the mapping table name of queries
	 */
	private void replaceTableName(String oldKeyName, String newKeyName) {
		Vector qries = database.getQueries();
		int size = qries == null ? 0 : qries.size();
		JetUQuery temp;
		for (int m = 0; m < size; m++) {
			temp = (JetUQuery) qries.elementAt(m);
			temp.replaceTabName(oldKeyName, newKeyName);
			updateIfMatch(temp, 7);
		}

		updateValidation(MergeCatalogResource.TYPE_QUERY);

	}

	/**
	 * Update name of field
	 */
	private void renameField(JetUField tempFld, String newKeyName) {
		String oldKeyName = tempFld.getResourceName();
		tempFld.setResourceName(newKeyName);
		tableFields.removeElement(tempFld);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);
		// replace parameter column
		replaceParameterColumn(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of procedure
	 */
	private void renameProcedure(JetUProcedure tempProc, String newKeyName) {
		String oldKeyName = tempProc.getResourceName();
		tempProc.setResourceName(newKeyName);
		procedures.removeElement(tempProc);
		if (renamedQueries == null) {
			renamedQueries = new Hashtable(1);
		}
		renamedQueries.put(oldKeyName.toUpperCase(), newKeyName);

		// sync data
		syncProcedureFields(tempProc);
	}

	/**
	 * sync data of procedure
	 */
	private void syncProcedureFields(JetUProcedure tempProc) {
		Vector temp = tempProc.getFields();
		int size = (temp == null) ? 0 : temp.size();
		for (int m = 0; m < size; m++) {
			Object tmp = temp.get(m);
			syncNode(tmp, procFields);
		}
	}

	/**
	 * replace params's column
	 */
	private void replaceParameterColumn(String oldKeyName, String newKeyName) {
		Vector params = database.getParameters();
		JetUParameter temp;
		int p_size = params.size();
		for (int m = 0; m < p_size; m++) {
			temp = (JetUParameter) params.elementAt(m);
			String temp_column = temp.column.get();
			if (temp_column != null && temp_column.equals(oldKeyName)) {
				temp.column.set(newKeyName);
				updateIfMatch(temp, 4);
			}
		}
	}

	/**
	 * Update name of prc field
	 */
	private void renameProcField(JetUProcField tempProcField, String newKeyName) {
		String oldKeyName = tempProcField.getResourceName();
		tempProcField.setResourceName(newKeyName);
		procFields.removeElement(tempProcField);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of file query
	 */
	private void renameFileQuery(JetUFileQuery tempProc, String newKeyName) {
		String oldKeyName = tempProc.getResourceName();
		tempProc.setResourceName(newKeyName);
		fileQueries.removeElement(tempProc);
		if (renamedQueries == null) {
			renamedQueries = new Hashtable(1);
		}
		renamedQueries.put(oldKeyName.toUpperCase(), newKeyName);

		// sync data
		syncFileQueryFields(tempProc);
	}

	/**
	 * sync the field of filequery
	 */
	private void syncFileQueryFields(JetUFileQuery tempProc) {
		Vector temp = tempProc.getFields();
		int size = (temp == null) ? 0 : temp.size();
		for (int m = 0; m < size; m++) {
			Object tmp = temp.get(m);
			syncNode(tmp, fileQueryFields);
		}
	}

	/**
	 * Update name of file query field
	 */
	private void renameFileQueryField(JetUFileQueryField tempFileField,
			String newKeyName) {
		String oldKeyName = tempFileField.getResourceName();
		tempFileField.setResourceName(newKeyName);
		fileQueryFields.removeElement(tempFileField);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of user data source
	 */
	private void renameUserDataSource(JetUUserDataSource tempUDS,
			String newKeyName) {
		String oldKeyName = tempUDS.getResourceName();
		tempUDS.setResourceName(newKeyName);
		userDataSources.removeElement(tempUDS);

		if (renamedQueries == null) {
			renamedQueries = new Hashtable(1);
		}
		renamedQueries.put(oldKeyName.toUpperCase(), newKeyName);

		// update nodes
		updateSubFldNodes(tempUDS);
	}

	/**
	 * Update nodes of user data source
	 */
	public void updateSubFldNodes(JetUUserDataSource uds) {
		Vector temp = uds.getFields();
		int size = (temp == null) ? 0 : temp.size();
		for (int m = 0; m < size; m++) {
			Object fld = temp.get(m);
			syncNode(fld, udsFields);
		}
	}

	/**
	 * Update name of uds field
	 */
	private void renameUdsField(JetUUDSField tempUDSField, String newKeyName) {
		String oldKeyName = tempUDSField.getResourceName();
		tempUDSField.setResourceName(newKeyName);
		udsFields.removeElement(tempUDSField);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of hds
	 */
	private void renameHierDataSource(JetUHierDataSource tempHDS,
			String newKeyName) {
		String oldKeyName = tempHDS.getResourceName();
		tempHDS.setResourceName(newKeyName);
		hierDataSources.removeElement(tempHDS);

		if (renamedQueries == null) {
			renamedQueries = new Hashtable(1);
		}
		renamedQueries.put(oldKeyName.toUpperCase(), newKeyName);

		// update nodes
		updateSubFldNodes(tempHDS);
	}

	/**
	 * Update nodes of hds
	 */
	public void updateSubFldNodes(JetUHierDataSource hds) {
		Vector temp = hds.getFields();
		int size = (temp == null) ? 0 : temp.size();
		for (int m = 0; m < size; m++) {
			Object obj = temp.get(m);
			syncNode(obj, hdsFields);
		}
	}

	/**
	 * Update name of hds field
	 */
	private void renameHdsField(JetUHDSField tempHDSField, String newKeyName) {
		String oldKeyName = tempHDSField.getResourceName();
		tempHDSField.setResourceName(newKeyName);
		hdsFields.removeElement(tempHDSField);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of parameter
	 */
	private void renameParameter(JetUParameter tempParam, String newKeyName) {
		String oldKeyName = tempParam.getResourceName();
		DesignerWrapAPI.setItemName(tempParam, newKeyName);
		parameters.removeElement(tempParam);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);
		replaceUdsParameterName(oldKeyName, newKeyName);
		replaceFileQueryName(oldKeyName, newKeyName);
		replaceProcParameterName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of summary
	 */
	private void renameSummary(JetUSummary tempSum, String newKeyName) {
		String oldKeyName = tempSum.getResourceName();
		tempSum.setResourceName(newKeyName);
		summaries.removeElement(tempSum);
		replaceFormulaName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Update name of formula
	 */
	private void renameFormula(JetUFormula tempFormula, String newKeyName) {
		String oldKeyName = tempFormula.getResourceName();
		tempFormula.setResourceName(newKeyName);
		formulas.removeElement(tempFormula);
		// update one-level formulas
		replaceFormulaName(oldKeyName, newKeyName);
		// summary / query / where portion
		replaceSummaryName(oldKeyName, newKeyName);
		replaceQueryFldName(oldKeyName, newKeyName);
		replaceWherePortionName(oldKeyName, newKeyName);

		if (renamedFields == null) {
			renamedFields = new Hashtable(1);
		}
		renamedFields.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * Replace the formula name according to the replace info
	 */
	private void replaceFormulaName(String oldKeyName, String newKeyName) {
		Vector formulas = database.getFormulas();
		int size = (formulas == null) ? 0 : formulas.size();

		if (size > 0) {
			JetUFormula[] arrFormula = new JetUFormula[size];
			formulas.copyInto(arrFormula);
			UniverseUtil.replaceMappedName(arrFormula, oldKeyName, newKeyName);
			for (int m = 0; m < size; m++) {
				updateIfMatch((JetUFormula) formulas.get(m), 5);
			}
			updateValidation(MergeCatalogResource.TYPE_FORMULA);
		}

	}

	/**
	 * Replace the summary name according to the replace info
	 */
	private void replaceSummaryName(String oldKeyName, String newKeyName) {
		Vector summaries = database.getSummaries();
		int size = (summaries == null) ? 0 : summaries.size();

		if (size > 0) {
			JetUFormula[] arrFormula = new JetUFormula[size];
			summaries.copyInto(arrFormula);
			UniverseUtil.replaceMappedName(arrFormula, oldKeyName, newKeyName);
			for (int m = 0; m < size; m++) {
				updateIfMatch((JetUSummary) summaries.get(m), 6);
			}
			updateValidation(MergeCatalogResource.TYPE_SUM);
		}
	}

	/**
	 * replace uds parameter's fldName
	 */
	private void replaceUdsParameterName(String oldKeyName, String newKeyName) {
		Vector dataSources = database.getDataSources();
		int size = (dataSources == null) ? 0 : dataSources.size();

		if (size > 0) {
			JetUUserDataSource[] dss = new JetUUserDataSource[size];
			dataSources.copyInto(dss);

			for (int m = 0; m < size; m++) {
				dss[m].replaceParameterName(oldKeyName, newKeyName);
				updateIfMatch(dss[m], 3);
			}

			updateValidation(MergeCatalogResource.TYPE_USDS);
		}
	}

	/**
	 * replace parameter name in procedures
	 */
	private void replaceProcParameterName(String oldKeyName, String newKeyName) {
		if (database.getConnection() == null) {
			return;
		}

		Vector procs = database.getConnection().getProcedures();
		int size = (procs == null) ? 0 : procs.size();

		if (size > 0) {
			JetUProcedure[] arrProc = new JetUProcedure[size];
			procs.copyInto(arrProc);
			for (int m = 0; m < size; m++) {
				new RenameTool(database).updateProcedureParameter(arrProc[m],
						oldKeyName, newKeyName);
				updateIfMatch(arrProc[m], 1);
			}

			updateValidation(MergeCatalogResource.TYPE_PROC);
		}
	}

	/**
	 * replace parameter fldName in fileQuery
	 */
	private void replaceFileQueryName(String oldKeyName, String newKeyName) {
		if (database.getConnection() == null) {
			return;
		}

		Vector files = database.getConnection().getFileQueries();
		int size = (files == null) ? 0 : files.size();
		if (size > 0) {
			JetUFileQuery[] arrFile = new JetUFileQuery[size];
			files.copyInto(arrFile);

			for (int m = 0; m < size; m++) {
				new RenameTool(database).updateFileQuery(arrFile[m],
						oldKeyName, newKeyName);
				updateIfMatch(arrFile[m], 2);
			}

			updateValidation(MergeCatalogResource.TYPE_SQL);
		}
	}

	/**
	 * replace fields name in query
	 */
	private void replaceQueryFldName(String oldKeyName, String newKeyName) {
		Vector qries = database.getQueries();
		int size = (qries == null) ? 0 : qries.size();
		if (size > 0) {
			RenameTool tool = new RenameTool(database);
			for (int m = 0; m < size; m++) {
				JetUQuery qry = (JetUQuery) qries.elementAt(m);
				qry.replaceFldName(oldKeyName, newKeyName);
				tool.updateQueryParameter(qry, oldKeyName, newKeyName);
				tool.updateQueryFormula(qry, oldKeyName, newKeyName);
				updateIfMatch(qry, 7);
			}
			updateValidation(MergeCatalogResource.TYPE_QUERY);
		}
	}

	/**
	 * Replace the wherePortion name according to the replace info
	 */
	private void replaceWherePortionName(String oldKeyName, String newKeyName) {
		Vector tmpWhereList = database.getWherePortions();
		int size = (tmpWhereList == null) ? 0 : tmpWhereList.size();

		if (size > 0) {
			JetUWherePortion[] arrFormula = new JetUWherePortion[size];
			tmpWhereList.copyInto(arrFormula);
			UniverseUtil.replaceMappingName(arrFormula, oldKeyName, newKeyName);
			for (int m = 0; m < size; m++) {
				updateIfMatch(arrFormula[m], 8);
			}
			updateValidation(MergeCatalogResource.TYPE_WHERE);
		}
	}

	/**
	 * Update name of wherePortion
	 */
	private void renameWherePortion(JetUWherePortion tempWhere,
			String newKeyName) {
		tempWhere.setResourceName(newKeyName);
		wherePortions.removeElement(tempWhere);
	}

	/**
	 * Update name of acl
	 */
	private void renameAcl(JetUAcl tempAcl, String newKeyName) {
		tempAcl.setResourceName(newKeyName);
		acls.removeElement(tempAcl);
	}

	/**
	 * Update name of query
	 */
	private void renameQuery(JetUQuery tempQuery, String newKeyName) {
		String oldKeyName = tempQuery.getResourceName();
		tempQuery.setResourceName(newKeyName);
		if (tempQuery.getBL() != null) {
			try {
				tempQuery.getBL().setName(newKeyName);
			} catch (BLDupleNameException ex) {
				ex.printStackTrace();
			} catch (BLIlegalNameException ex1) {
				ex1.printStackTrace();
			}
		}
		queries.removeElement(tempQuery);
		replaceWhereQueryName(oldKeyName, newKeyName);

		if (renamedQueries == null) {
			renamedQueries = new Hashtable(1);
		}
		renamedQueries.put(oldKeyName.toUpperCase(), newKeyName);
	}

	/**
	 * replace the queryName of allwhere portions
	 */
	private void replaceWhereQueryName(String oldKeyName, String newKeyName) {
		Vector wherePortions = database.getWherePortions();
		int size = (wherePortions == null) ? 0 : wherePortions.size();

		JetUWherePortion temp;
		// replace query name
		for (int m = 0; m < size; m++) {
			temp = (JetUWherePortion) wherePortions.elementAt(m);
			if (temp.getQueryName().equalsIgnoreCase(oldKeyName)) {
				temp.setQueryName(newKeyName);
				updateIfMatch(temp, 8);
			}
		}
	}

	/**
	 * checkwhether the obj is a Valid Object
	 */
	public boolean isValidObject(Object obj) {
		boolean valid = false;

		Vector list = findList(obj);
		if (list == null || !list.contains(obj)) {
			valid = true;
		}

		return valid;
	}

	/**
	 * Find the containing list of the object
	 */
	private Vector findList(Object obj) {
		Vector list = null;

		// get the list object belongs to
		if (obj instanceof JetUTableView) {
			list = tableViews;
		}

		else if (obj instanceof JetUField) {
			list = tableFields;
		}

		else if (obj instanceof JetUProcedure) {
			list = procedures;
		}

		else if (obj instanceof JetUProcField) {
			list = procFields;
		}

		else if (obj instanceof JetUFileQuery) {
			list = fileQueries;
		}

		else if (obj instanceof JetUFileQueryField) {
			list = fileQueryFields;
		}

		else if (obj instanceof JetUUserDataSource) {
			list = userDataSources;
		}

		else if (obj instanceof JetUUDSField) {
			list = udsFields;
		} else if (obj instanceof JetUHierDataSource) {
			list = hierDataSources;
		}

		else if (obj instanceof JetUHDSField) {
			list = hdsFields;
		}

		else if (obj instanceof JetUParameter) {
			list = parameters;
		}

		else if (obj instanceof JetUSummary) {
			list = summaries;
		}

		else if (obj instanceof JetUFormula) {
			list = formulas;
		}

		else if (obj instanceof JetUWherePortion) {
			list = wherePortions;
		}

		else if (obj instanceof JetUQuery) {
			list = queries;
		}

		else if (obj instanceof JetUAcl) {
			list = acls;
		}

		return list;
	}

	/**
	 * Add table nodes to the given node
	 */
	private DefaultMutableTreeNode addTableNodes(DefaultMutableTreeNode parent) {
		JetUConnection dataSrc = database.getConnection();
		if (dataSrc == null) {
			return parent;
		}

		// 1 selects tables
		Vector tabList = dataSrc.getTableViews(1);
		int size = (tabList == null) ? 0 : tabList.size();

		// add each table as child
		for (int m = 0; m < size; m++) {
			JetUTableView jtab = (JetUTableView) tabList.elementAt(m);

			// add fields as child of each table
			parent.add(addTableFieldNodes(new DefaultMutableTreeNode(jtab),
					jtab));
		}

		return parent;
	}

	/**
	 * Add field nodes to the table node
	 */
	private DefaultMutableTreeNode addTableFieldNodes(
			DefaultMutableTreeNode parent, JetUTableView jtab) {
		Vector fldList = jtab.getFields();
		int size = (fldList == null) ? 0 : fldList.size();

		// add each field as child
		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(fldList.elementAt(m)));
		}

		return parent;
	}

	/**
	 * Add view nodes to the given node
	 */
	private DefaultMutableTreeNode addViewNodes(DefaultMutableTreeNode parent) {
		JetUConnection datasrc = database.getConnection();
		if (datasrc == null) {
			return parent;
		}

		// 2 selects views
		Vector viewList = datasrc.getTableViews(2);
		int size = (viewList == null) ? 0 : viewList.size();

		for (int m = 0; m < size; m++) {
			JetUTableView jview = (JetUTableView) viewList.elementAt(m);
			// add fields as child of each view
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(jview);
			addTableFieldNodes(node, jview);
			parent.add(node);
		}

		return parent;
	}

	/**
	 * Add procedure nodes to the given node
	 */
	private DefaultMutableTreeNode addProcedureNodes(
			DefaultMutableTreeNode parent) {
		JetUConnection datasrc = database.getConnection();
		if (datasrc == null) {
			return parent;
		}

		Vector procList = datasrc.getProcedures();
		int size = (procList == null) ? 0 : procList.size();

		for (int m = 0; m < size; m++) {
			JetUProcedure jproc = (JetUProcedure) procList.elementAt(m);

			// add fields as child of each procedure
			parent.add(addProcedureFieldNodes(
					new DefaultMutableTreeNode(jproc), jproc));
		}

		return parent;
	}

	/**
	 * Add fields as child of each procedure
	 */
	private DefaultMutableTreeNode addProcedureFieldNodes(
			DefaultMutableTreeNode parent, JetUProcedure jproc) {
		Vector fldList = jproc.getFields();
		int size = (fldList == null) ? 0 : fldList.size();

		for (int i = 0; i < size; i++) {
			parent.add(new DefaultMutableTreeNode(fldList.get(i)));
		}
		return parent;
	}

	/**
	 * Add sql nodes to the given node
	 */
	private DefaultMutableTreeNode addFileQueryNodes(
			DefaultMutableTreeNode parent) {
		JetUConnection datasrc = database.getConnection();
		if (datasrc == null) {
			return parent;
		}

		Vector fileList = datasrc.getFileQueries();
		int size = (fileList == null) ? 0 : fileList.size();

		for (int m = 0; m < size; m++) {
			JetUFileQuery jfile = (JetUFileQuery) fileList.elementAt(m);
			// add fields as child of each fileQuery
			parent.add(addFileQueryFieldNodes(
					new DefaultMutableTreeNode(jfile), jfile));
		}

		return parent;
	}

	/**
	 * Add field nodes to fileQuery
	 */
	private DefaultMutableTreeNode addFileQueryFieldNodes(
			DefaultMutableTreeNode parent, JetUFileQuery jfile) {
		Vector fldList = jfile.getFields();
		int size = (fldList == null) ? 0 : fldList.size();

		for (int i = 0; i < size; i++) {
			parent.add(new DefaultMutableTreeNode(fldList.get(i)));
		}
		return parent;
	}

	/**
	 * Add user data source nodes to the given node
	 */
	private DefaultMutableTreeNode addUserDataSourceNodes(
			DefaultMutableTreeNode parent) {
		Vector udsList = database.getDataSources();
		int size = (udsList == null) ? 0 : udsList.size();

		for (int m = 0; m < size; m++) {
			JetUUserDataSource juds = (JetUUserDataSource) udsList
					.elementAt(m);
			// add fields fields as child of each user data
			parent.add(addUdsFieldNodes(new DefaultMutableTreeNode(juds), juds));
		}

		return parent;
	}

	/**
	 * Add fields as child of each user data
	 */
	private DefaultMutableTreeNode addUdsFieldNodes(
			DefaultMutableTreeNode parent, JetUUserDataSource juds) {
		Vector fldList = juds.getFields();
		int size = (fldList == null) ? 0 : fldList.size();

		for (int i = 0; i < size; i++) {
			parent.add(new DefaultMutableTreeNode(fldList.get(i)));
		}
		return parent;
	}

	/**
	 * Add child nodes to the hds node
	 */
	private DefaultMutableTreeNode addHierDataSourceNodes(
			DefaultMutableTreeNode parent) {
		Vector folders = database.getHierDataSources();
		int size = (folders == null) ? 0 : folders.size();

		for (int m = 0; m < size; m++) {
			JetUHierDataSource jhier = (JetUHierDataSource) folders.elementAt(m);

			// add table node and it children as child
			parent.add(addHierChildNodes(new DefaultMutableTreeNode(jhier),
					jhier));
		}

		return parent;
	}

	/**
	 * Add where formula, column and hds table nodes to the hds node
	 */
	private DefaultMutableTreeNode addHierChildNodes(
			DefaultMutableTreeNode parent, JetUHierDataSource jhier) {
		Vector tempDetail = jhier.getWhereFormulas();
		if (tempDetail != null) {
			for (int i = 0; i < tempDetail.size(); i++) {
				// create child
				DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(
						tempDetail.get(i));
				parent.add(node1);
			}
		}
		tempDetail = jhier.getColumns();
		if (tempDetail != null) {
			for (int i = 0; i < tempDetail.size(); i++) {
				// create child
				DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(
						tempDetail.get(i));
				parent.add(node1);
			}
		}
		tempDetail = jhier.getTables();
		if (tempDetail != null) {
			for (int i = 0; i < tempDetail.size(); i++) {
				// create child
				JetUHDSTable hdsTable = (JetUHDSTable) tempDetail.get(i);
				DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(
						hdsTable);
				parent.add(node1);
				addHdsTableNodes(node1, hdsTable);
			}
		}
		return parent;
	}

	/**
	 * Add table nodes
	 */
	private DefaultMutableTreeNode addHdsTableNodes(
			DefaultMutableTreeNode parent, JetUHDSTable jhtab) {
		Vector fldList = jhtab.getFields();
		int size = (fldList == null) ? 0 : fldList.size();
		Vector tabList = null;
		int tablesize = 0;
		for (int m = 0; m < size; m++) {
			// add fields as child of the table
			parent.add(new DefaultMutableTreeNode(fldList.get(m)));
		}
		tabList = jhtab.getTables();
		tablesize = (tabList == null) ? 0 : tabList.size();
		for (int m = 0; m < tablesize; m++) {
			Object obj = tabList.get(m);
			DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(tabList
					.get(m));
			parent.add(node1);
			addHdsTableNodes(node1, (JetUHDSTable) obj);
		}
		return parent;
	}

	/**
	 * Add parameter nodes to the given node
	 */
	private DefaultMutableTreeNode addParameterNodes(
			DefaultMutableTreeNode parent) {
		Vector paramList = database.getParameters();
		int size = (paramList == null) ? 0 : paramList.size();

		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(paramList.elementAt(m)));
		}

		return parent;
	}

	/**
	 * Add formula nodes to the given node
	 */
	private DefaultMutableTreeNode addFormulaNodes(DefaultMutableTreeNode parent) {
		Vector formulaList = database.getFormulas();
		int size = (formulaList == null) ? 0 : formulaList.size();

		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(formulaList.elementAt(m)));
		}

		return parent;
	}

	/**
	 * add summaries nodes to the gived node
	 */
	private DefaultMutableTreeNode addSummaryNodes(DefaultMutableTreeNode parent) {
		Vector summaryList = database.getSummaries();
		int size = (summaryList == null) ? 0 : summaryList.size();

		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(summaryList.elementAt(m)));
		}

		return parent;
	}

	/**
	 * add the query nodes
	 */
	private DefaultMutableTreeNode addQueryNodes(DefaultMutableTreeNode parent) {
		Vector qryList = database.getQueries();
		int size = (qryList == null) ? 0 : qryList.size();

		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(qryList.elementAt(m)));
		}

		return parent;
	}

	/**
	 * add the where portion nodes
	 */
	private DefaultMutableTreeNode addWherePortionNodes(
			DefaultMutableTreeNode parent) {
		Vector wherePortionList = database.getWherePortions();
		int size = (wherePortionList == null) ? 0 : wherePortionList.size();

		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(wherePortionList.elementAt(m)));
		}

		return parent;
	}

	/**
	 * add the acl nodes
	 */
	private DefaultMutableTreeNode addAclNodes(DefaultMutableTreeNode parent) {
		Vector aclList = database.getAcls();
		int size = (aclList == null) ? 0 : aclList.size();
		for (int m = 0; m < size; m++) {
			parent.add(new DefaultMutableTreeNode(aclList.elementAt(m)));
		}
		return parent;
	}

	/**
	 * update validation for nodes of the given type
	 */
	public void updateValidation(int type) {
		DefaultMutableTreeNode father = null;
		switch (type) {
		// update Formula
		case TYPE_FORMULA:
			father = findNode("Formulas");
			break;
		case TYPE_USDS:
			father = findNode("UserDataSource");
			break;
		case TYPE_SUM:
			father = findNode("Summaries");
			break;
		case TYPE_QUERY:
			father = findNode("Queries");
			break;
		case TYPE_WHERE:
			father = findNode("WherePortions");
			break;
		}

		if (father != null) {
			int size = father.getChildCount();
			for (int m = 0; m < size; m++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) father
						.getChildAt(m);
				// not fire tree Structure Changed event
				treeModel.nodeChanged(node);
			}
		}
	}

	/**
	 * get the next InValid node from a given node
	 */
	public DefaultMutableTreeNode getNextInValidNode(
			DefaultMutableTreeNode currentNode) {
		// skip the valid nodes
		DefaultMutableTreeNode node = currentNode.getNextNode();
		Object obj = null;
		while (node != null && isValidObject(obj = node.getUserObject())) {
			node = node.getNextNode();
		}

		return (node == null) ? null : node;
	}

	/**
	 * get the Previous InValid node from a given node
	 */
	public DefaultMutableTreeNode getPreviousInValidNode(
			DefaultMutableTreeNode currentNode) {
		// skip the valid nodes
		DefaultMutableTreeNode node = currentNode.getPreviousNode();
		Object obj = null;
		while (node != null && isValidObject(obj = node.getUserObject())) {
			node = node.getPreviousNode();
		}

		return (node == null) ? null : node;
	}

	/**
	 * Mark a valid object as invalid if it no longer matches its target
	 */
	private boolean updateIfMatch(JetObject jobj, int type) {
		boolean needUpdate = false;
		if (isValidObject(jobj)) {
			JetObject valid = getTarget(jobj);
			if (valid != null && !matches(jobj, valid, type)) {
				needUpdate = true;
				Vector list = findList(jobj);
				list.add(jobj);
			}
		}
		return needUpdate;
	}

	/**
	 * Compare an object with its target; kinds 0-3 and 9 are compared as
	 * containers, kinds 4-8 and 10 as materials
	 */
	private boolean matches(JetObject first, JetObject second, int type) {
		boolean match = false;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 9:
			JetUResourceContainer containerDiagram = (JetUResourceContainer) first;
			JetUResourceContainer containerUniverse = (JetUResourceContainer) second;
			if (CatImpUtil.isStrickCheck()) {
				match = containerDiagram.isEqual(containerUniverse);
			} else {
				match = containerDiagram.isSimilar(containerUniverse);
			}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
			JetUDBTreeNode materialDiagram = (JetUDBTreeNode) first;
			JetUDBTreeNode materialUniverse = (JetUDBTreeNode) second;
			if (CatImpUtil.isStrickCheck()) {
				match = materialDiagram.isEqual(materialUniverse);
			} else if (materialDiagram instanceof JetUResourceEntity) {
				match = materialDiagram
						.isSimilar((JetUResourceEntity) materialUniverse);
			} else {
				match = materialDiagram.isSimilar(materialUniverse);
			}
			break;
		default:
			if (JWLog.isTrace(4)) {
				JWLog.trace(4, "Unexpected object " + getClass().getName() + "-"
						+ "Type:" + type + ":" + first.getClass().getName() + "," + first);
			}
		}
		return match;
	}
}
