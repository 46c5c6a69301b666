/*
 * Builds Swing DefaultMutableTreeNode trees from a catalog database so the catalog dialogs can
 * show its contents: connections, tables and views, queries, formulas, summaries, parameters, user
 * and hierarchical data sources, WSDL and XML schema metadata, business logic and business view
 * categories, and styles. The instance entry points buildCatalog and buildCatalogDoctor choose a
 * builder from a class-name string. Each builder reads the JetUDatabase passed to the constructor,
 * wraps model objects in tree nodes, appends them to the node it is given and returns that node.
 * Builders nest by delegation: connection builders call table, query, procedure, imported SQL and
 * cube helpers, which in turn call field-level helpers, so one call yields a whole subtree. Static
 * helpers work from a model object alone, and business categories are walked as linked chains
 * through previous and next node links, optionally shaped by an IBuildBLNode and filtered by an
 * IFilterBVTree.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.convert.cbuilders.IBuildBLNode;
import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.ui.catalogresource.element.FormulaFunctionInfo;
import com.mirevo.util.JWLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.dataengine.api.DSException;
import jet.dataengine.api.datasource.xml.AttributeNode;
import jet.dataengine.api.datasource.xml.ElementNode;
import jet.dataengine.api.datasource.xml.MetadataContainer;
import jet.export.style.StyleLoader;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBFakeNode;
import jet.universe.JetUDBFolder;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUDocNode;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFolderTree;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUStyle;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWSOperationConnection;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUWherePortion;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DTInformation;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.GroupInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.webservice.JetUInterfaceFaultReference;
import jet.universe.webservice.JetUInterfaceMessageReference;
import jet.universe.webservice.JetUInterfaceOperation;
import jet.universe.webservice.JetUService;
import jet.universe.webservice.wsdl_1.JetUOperation;
import jet.universe.webservice.wsdl_1.JetUPortType;
import jet.universe.webservice.wsdl_1.JetUPortTypeFaultMessageReference;
import jet.universe.webservice.wsdl_1.JetUPortTypeMessageReference;
import jet.universe.webservice.wsdl_1.JetUService11;

import toolkit.db.PsqlTable;

/**
 * Implement the IDataFilter and provide the methods, which builder the tree nodes, to change universe resource nodes list
 * to the report model data sets' list.According to the different methods that provide in the interface IDataFilter,
 * this class builder the tree nodes include the business view category, business logic, stored produce, system field
 * data, cube, universe resources such as table/view, sql expression, data set and summary expression.
 */
public class DataResource implements IDataFilter {
    public static final int NoStrSumWithSumFormula = 7;
    public static final int NODYNAMICANDNOSTRSUMWITHSUMFORMULA = 8;
    /**
     * Named true values for the boolean parameters of the builders below;
     * initFormulaItems(topNode) passes !INGOREGROUPFORMULA, so the default keeps group-by
     * formulas, and the hierarchical data source builders default to WHEREFORMULA, so where
     * formulas are listed.
     */
    public static final boolean QUERYSTYLE = true;
    public static final boolean INGOREGROUPFORMULA = true;
    public static final boolean WHEREFORMULA = true;

    /**
     * Path string that marks a user data source field as top level; initDataSourceFieldItems puts
     * fields with exactly this path straight under the data source node instead of under a path
     * folder.
     */
    public static final String root = "/";

    /**
     * Source of every instance builder; most of them test it for null first and then return the
     * node they were given unchanged.
     */
    private JetUDatabase database = null;

    /**
     * Per-kind switches checked by buildCatalog, buildCatalogDoctor and buildTableField together
     * with the object type; all start as true, and a kind whose switch is false falls through
     * every branch, leaving the tree as it was.
     */
    private boolean jdbcConnectionItems = true;
    private boolean formulaItems = true;
    private boolean queryItems = true;
    private boolean summaryItems = true;
    private boolean parameterItems = true;
    private boolean wherePortionItems = true;
    private boolean udsItems = true;
    private boolean hdsItems = true;
    private boolean aclItems = true;

    public DataResource(JetUUniverse universe, boolean queryStyle) {

    }

    /**
     * The only shown way to supply a database; the instance builders read connections, queries,
     * formulas and other lists from it on every call rather than caching them.
     */
    public DataResource(JetUDatabase database) {
        this.database = database;
    }

    /*The Catalog Options Dialog*/
    public DefaultMutableTreeNode buildCatalog(DefaultMutableTreeNode topNode, String objectType) {
        // Without a database there is nothing to list, so the caller's node comes back untouched.
        if (database == null)
            return topNode;
        // The object type is compared against fully qualified class names; the first matching
        // branch wins, and an unknown name leaves topNode unchanged. The JDBC branch calls
        // initNewConnectionItems with showAll true, so schemas and WSDL items are included.
        if (objectType.equals("jet.universe.JetUJDBCConnection") && jdbcConnectionItems) {
            topNode = initNewConnectionItems(topNode, true);
        } else if (objectType.equals("jet.universe.JetUFormula") && formulaItems) {
            topNode = initFormulaItems(topNode);
        } else if (objectType.equals("jet.universe.JetUQuery") && queryItems) {
            topNode = initQueryItems(topNode);
        } else if (objectType.equals("jet.universe.businesslogic.impl.BusinessView")) {
            topNode = builderBusinessView(topNode);
        } else if (objectType.equals("jet.universe.businesslogic.impl.BusinessLogic")) {
            topNode = builderBusinessLogic(topNode);
        } else if (objectType.equals("jet.universe.JetUSummary") && summaryItems) {
            topNode = initSummaryItems(topNode);
        } else if (objectType.equals("jet.universe.JetUParameter") && parameterItems) {
            topNode = initParameterItems(topNode);
        } else if (objectType.equals("jet.universe.JetUWherePortion") && wherePortionItems) {
            topNode = initWherePortionItems(topNode);
        } else if (objectType.equals("jet.universe.JetUUserDataSource") && udsItems) {
            topNode = initUDSItems(topNode);
        } else if (objectType.equals("jet.universe.JetUHierDataSource") && hdsItems) {
            topNode = initHDSItems(topNode);
        } else if (objectType.equals("jet.universe.JetUAcl") && aclItems) {
            topNode = initAclItems(topNode);
        }

        return topNode;
    }

    /*The Catalog Doctor Dialog*/
    public DefaultMutableTreeNode buildCatalogDoctor(DefaultMutableTreeNode topNode, String objectType) {
        if (database == null)
            return topNode;
        // Same dispatch as buildCatalog, but a connection goes through initConnectionItemsForCD,
        // which shows tables, views, queries and cubes without schemas, procedures or imported
        // SQLs. A JetUTableView type lists the first connection's tables and views directly, and
        // there is no business view branch.
        if (objectType.equals("jet.universe.JetUJDBCConnection") && jdbcConnectionItems) {
            topNode = initConnectionItemsForCD(topNode);
        } else if (objectType.equals("jet.universe.JetUTableView")) {
            topNode = initTablesAndViews(topNode);
        } else if (objectType.equals("jet.universe.JetUFormula") && formulaItems) {
            topNode = initFormulaItems(topNode);
        } else if (objectType.equals("jet.universe.JetUQuery") && queryItems) {
            topNode = initQueryItems(topNode);
        } else if (objectType.equals("jet.universe.businesslogic.impl.BusinessLogic")) {
            topNode = builderBusinessLogic(topNode);
        } else if (objectType.equals("jet.universe.JetUSummary") && summaryItems) {
            topNode = initSummaryItems(topNode);
        } else if (objectType.equals("jet.universe.JetUParameter") && parameterItems) {
            topNode = initParameterItems(topNode);
        } else if (objectType.equals("jet.universe.JetUWherePortion") && wherePortionItems) {
            topNode = initWherePortionItems(topNode);
        } else if (objectType.equals("jet.universe.JetUUserDataSource") && udsItems) {
            topNode = initUDSItems(topNode);
        } else if (objectType.equals("jet.universe.JetUHierDataSource") && hdsItems) {
            topNode = initHDSItems(topNode);
        } else if (objectType.equals("jet.universe.JetUAcl") && aclItems) {
            topNode = initAclItems(topNode);
        }

        return topNode;
    }

    /*GUI for business view*/
    public DefaultMutableTreeNode builderBusinessView(DefaultMutableTreeNode topNode) {
        return topNode;
    }

    /**
     * Builder the business logics list in universe.
     *
     * @param topNode the tree node that this method add the business logics into it.
     * @return the updated topNode that include the business logics.
     */
    public DefaultMutableTreeNode builderBusinessLogic(DefaultMutableTreeNode topNode) {
        // Business logic nodes are produced only on a web report; elsewhere the caller receives
        // its node with no children added.
        if (!ReportCapability.isOnWebReport())
            return topNode;

        DefaultMutableTreeNode node = null;
        // Reads database directly, so it relies on the null check already made by buildCatalog,
        // buildCatalogDoctor or the connection builders that call it.
        Vector v = database.getQueries();
        JetUQuery query = null;
        for (int i = 0; i < v.size(); i++) {
            query = (JetUQuery) v.get(i);
            // Only demand queries carry the business logic listed here; initQueryItems skips these
            // same queries, so each query shows up in only one of the two places.
            if (query instanceof JetUDemandQuery) {
                JBusinessLogic businessLogic = query.getBL();
                if (businessLogic != null) {
                    node = new DefaultMutableTreeNode(businessLogic);
                    // The business logic itself is the root node, and its categories, dimensions,
                    // measures and so on are hung beneath it without a node builder or filter.
                    node = createCategory(businessLogic, node, null);
                    topNode.add(node);
                }
            }
        }

        return topNode;
    }

    /**
     * Create the descendant nodes which includes the content of a business view or business logic.
     *
     * @param category the category that will create the nodes with its content.
     * @param parent the parent node that will insert the created nodes.
     * @param filter filters the element types and detail nodes, or null for no filtering.
     * @return the parent node that has inserted the created nodes including the content of a category.
     */
    public static DefaultMutableTreeNode createCategory(CategoryInfo category, DefaultMutableTreeNode parent, IFilterBVTree filter) {
        // Delegates with a null node builder, so each business element is wrapped in a plain
        // DefaultMutableTreeNode.
        return createCategory(category, parent, null, filter);
    }

    /**
     * Create the descendant nodes which includes the content of a business view or business logic.
     *
     * @param category the category that will create the nodes with its content.
     * @param parent the parent node that will insert the created nodes.
     * @param node builds the tree nodes for the business elements, or null for plain nodes.
     * @param filter filters the element types and detail nodes, or null for no filtering.
     * @return the parent node that has inserted the created nodes including the content of a category.
     */
    public static DefaultMutableTreeNode createCategory(CategoryInfo category, DefaultMutableTreeNode parent, IBuildBLNode node, IFilterBVTree filter) {
        CategoryInfo categories[] = null;
        DimensionInfo dimensions[] = null;
        MeasureInfo measures[] = null;
        DetailInformation detailInformations[] = null;
        GroupInfo groups[] = null;
        AggregationInfo measureInternalDimensions[] = null;
        DTInformation dtInformations[] = null;

        categories = category.getCategories();

        // element type 1: group by, 0: OLAP, 3: business view
        if (category.getElementType() == 1) {
            // Group-by categories expose groups, aggregations and date-time details, while OLAP
            // categories expose dimensions, measures and detail infos; the arrays for the other
            // style stay null.
            groups = category.getGroups();
            measureInternalDimensions = category.getAggregations();
            dtInformations = category.getDetails();
        }
        else if (category.getElementType() == 0) {
            dimensions = category.getDimensions();
            measures = category.getMeasures();
            detailInformations = category.getDetailInfos();
        }
        else if (category.getElementType() == 3) {
            // A business view category takes its member style from the business logic it belongs
            // to, so a view over a group-by logic reads groups and aggregations just like that
            // logic would.
            if (category.getBusinessLogic().getElementType() == 1) {
                groups = category.getGroups();
                measureInternalDimensions = category.getAggregations();
                dtInformations = category.getDetails();
            }
            else {
                dimensions = category.getDimensions();
                measures = category.getMeasures();
                detailInformations = category.getDetailInfos();
            }
        }

        // The first non-empty array, tried in the order categories, dimensions, measures, detail
        // infos, groups, aggregations, date-time details, supplies the starting element, which
        // findFirstNode rewinds through previous links to the head of its chain. After that only
        // getNextNode links are followed, so the arrays serve only to find that head; whatever is
        // reachable from it forms the children.
        BLNode nextnode = null;
        if (nextnode == null && categories != null && categories.length > 0) {
            nextnode = findFirstNode(categories[0]);
        }
        if (nextnode == null && dimensions != null && dimensions.length > 0) {
            nextnode = findFirstNode(dimensions[0]);
        }
        if (nextnode == null && measures != null && measures.length > 0) {
            nextnode = findFirstNode(measures[0]);
        }
        if (nextnode == null && detailInformations != null && detailInformations.length > 0) {
            nextnode = findFirstNode(detailInformations[0]);
        }
        if (nextnode == null && groups != null && groups.length > 0) {
            nextnode = findFirstNode(groups[0]);
        }
        if (nextnode == null && measureInternalDimensions != null && measureInternalDimensions.length > 0) {
            nextnode = findFirstNode(measureInternalDimensions[0]);
        }
        if (nextnode == null && dtInformations != null && dtInformations.length > 0) {
            nextnode = findFirstNode(dtInformations[0]);
        }

        DefaultMutableTreeNode child = null;
        if (nextnode != null) {
            // Each element in the chain becomes one child node, built by the IBuildBLNode when one
            // is given so callers can decide the node class or user object.
            do {
                if (node != null) {
                    child = node.buildNode(nextnode);
                }
                else {
                    child = new DefaultMutableTreeNode(nextnode);
                }

                // A filtered-out element is still built and, below, still filled with its own
                // children; it is just not attached to parent, so nothing from its subtree appears
                // either.
                if (isTypeSupported(nextnode.getElementType(), filter) && isDetailVisible(nextnode, filter)) {
                    parent.add(child);
                }

                // Categories recurse into this method and use the same builder and filter; groups,
                // dimensions, aggregations and measures get their end elements from
                // createDataElementNode, and any other element, such as a detail, stays a leaf.
                if (nextnode instanceof CategoryInfo) {
                    createCategory((CategoryInfo) nextnode, child, node, filter);
                }
                else if (nextnode instanceof GroupInfo) {
                    createDataElementNode((GroupInfo) nextnode, child, node, filter);
                }
                else if (nextnode instanceof DimensionInfo) {
                    createDataElementNode((DimensionInfo) nextnode, child, node, filter);
                }
                else if (nextnode instanceof AggregationInfo) {
                    createDataElementNode((AggregationInfo) nextnode, child, node, filter);
                }
                else if (nextnode instanceof MeasureInfo) {
                    createDataElementNode((MeasureInfo) nextnode, child, node, filter);
                }

                // Advancing through next links ends the loop when the last element's getNextNode
                // returns null.
                nextnode = nextnode.getNextNode();

            } while (nextnode != null);
        }

        return parent;
    }

    private static boolean isTypeSupported(int type, IFilterBVTree filter) {
        // No filter, or a filter that gives no type list, accepts every type.
        if (filter == null)
            return true;

        int[] supportDataElementTypes = filter.getSupportDataElementTypes();
        if (supportDataElementTypes == null)
            return true;

        // Linear match against the allowed list; for example, with a list of {4, 5}, an element of
        // type 7 gets false and is kept out of the tree.
        for (int i = 0; i < supportDataElementTypes.length; i++) {
            if (type == supportDataElementTypes[i])
                return true;
        }

        return false;
    }

    private static boolean isDetailVisible(BLNode node, IFilterBVTree filter) {
        // Only detail elements are checked, and only when the filter asks for hiding details whose
        // formula cannot be summarized.
        if (filter == null) {
            return true;
        }

        // element type 7: detail
        if (filter.needFilterDetailInfoWithCanSumFormula() && node.getElementType() == 7) {
            // The detail's ref mapping name is used as a formula resource name in the database
            // that owns the element.
            String formulaName = ((DataElementInfo) node).getRefMappingName();
            JetUDatabase database = BusinessLogicTools.getDatabaseByDataElementInfo((DataElementInfo) node);
            JetUFormula formula = database.getFormulaByResourceName(formulaName);
            // A detail that maps to no formula stays visible; one that maps to a formula is hidden
            // only when that formula reports canSummary false.
            if (formula != null && !formula.canSummary()) {
                return false;
            }
        }

        return true;
    }

    private static BLNode findFirstNode(BLNode node) {
        // Recursively follows previous links to the head of the chain, one stack frame per step
        // back; a null node gives null.
        if (node != null && node.getPreviousNode() != null) {
            return findFirstNode(node.getPreviousNode());
        }
        else {
            return node;
        }
    }

    public static void createDataElementNode(DataElementInfo node, DefaultMutableTreeNode parent) {
        // Unfiltered form with plain tree nodes.
        createDataElementNode(node, parent, null, null);
    }

    /**
     * Create the nodes and insert it into the parent node that include the nodes which contain end data elements contained
     * by the node.
     *
     * @param node the node that include end data elements.
     * @param parent the node that will include the sub-nodes for the end data elements.
     * @param businessNode used to create the end data elements.
     * @param filter filters the element types, or null for no filtering.
     */
    public static void createDataElementNode(DataElementInfo node, DefaultMutableTreeNode parent, IBuildBLNode businessNode, IFilterBVTree filter) {
        DetailInformation informations[] = null;
        DTInformation datetimeNode[] = null;

        DefaultMutableTreeNode child = null;

        // Which end elements apply depends on the element type and on the concrete class, because
        // group and aggregation infos share type codes with dimension and measure infos.
        int type = -1;
        boolean isGroup = false;
        type = node.getElementType();

        // element type 4: dimension, 5: measure
        if (type == 4)
        {
            // A group carries date-time informations instead of plain informations, so isGroup
            // switches to the second walk below.
            if (node instanceof GroupInfo) {
                isGroup = true;
                GroupInfo groupInfo = (GroupInfo) node;
                datetimeNode = groupInfo.getDTInformations();
            }
            else {
                DimensionInfo dimension = (DimensionInfo) node;
                informations = dimension.getInformations();
            }
        }
        else if (type == 5) {
            // Aggregations are measures of a group-by logic and, like groups, list date-time
            // informations.
            if (node instanceof AggregationInfo) {
                isGroup = true;
                AggregationInfo aggNode = (AggregationInfo) node;
                datetimeNode = aggNode.getDTInformations();
            }
            else {
                MeasureInfo measure = (MeasureInfo) node;
                informations = measure.getInformations();
            }
        }

        // For any type other than dimension or measure, both arrays stay null and isGroup stays
        // false, so the method returns at the empty check without adding anything.
        if (!isGroup) {
            if (informations == null || informations.length == 0) {
                return;
            }

            BLNode firstinfo = null;
            // Starts from the head of the chain rather than the first array slot, so every linked
            // information is visited once in chain order.
            firstinfo = findFirstNode(informations[0]);

            BLNode nextinfo = null;
            nextinfo = firstinfo;
            if (nextinfo != null) {
                do {
                    if (businessNode != null) {
                        child = businessNode.buildNode(nextinfo);
                    }
                    else {
                        child = new DefaultMutableTreeNode(nextinfo);
                    }

                    // Unlike createCategory, only the type filter applies here; the detail
                    // visibility check is not used for end elements.
                    if (isTypeSupported(nextinfo.getElementType(), filter)) {
                        parent.add(child);
                    }
                    nextinfo = nextinfo.getNextNode();
                } while (nextinfo != null);
            }
        }
        else if (isGroup) {
            // A group or aggregation without date-time informations gets no children.
            if (datetimeNode == null || datetimeNode.length == 0) {
                return;
            }

            BLNode nextnode = null;
            // Same head-then-next walk as for plain informations, applied to the date-time chain.
            nextnode = findFirstNode(datetimeNode[0]);

            if (nextnode != null) {
                BLNode currentnode = nextnode;
                do {
                    if (businessNode != null) {
                        child = businessNode.buildNode(currentnode);
                    }
                    else {
                        child = new DefaultMutableTreeNode(currentnode);
                    }

                    if (isTypeSupported(currentnode.getElementType(), filter)) {
                        parent.add(child);
                    }
                    currentnode = currentnode.getNextNode();
                } while (currentnode != null);
            }
        }
    }

    /**
     * Create the nodes and insert it into the parent node that include sub category and dimension nodes which contained by the categoryInfo.
     *
     * @param categoryInfo the category that includes the sub categories and dimensions.
     * @param parent the node that will include the sub-nodes for the categories and dimensions.
     * @return the parent node that contains the nodes created by this method.
     */
    public DefaultMutableTreeNode buildeDimensionForHierarchy(CategoryInfo categoryInfo, DefaultMutableTreeNode parent) {
        // Uses the arrays directly rather than chain links: at each level subcategory nodes, each
        // filled recursively, are added before the dimension nodes, and a null array is skipped.
        DefaultMutableTreeNode node = null;

        CategoryInfo[] categories = categoryInfo.getCategories();
        DimensionInfo[] dimensions = categoryInfo.getDimensions();

        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                node = new DefaultMutableTreeNode(categories[i]);
                parent.add(node);
                buildeDimensionForHierarchy(categories[i], node);
            }
        }
        if (dimensions != null) {
            for (int i = 0; i < dimensions.length; i++) {
                node = new DefaultMutableTreeNode(dimensions[i]);
                parent.add(node);
            }
        }
        return parent;
    }

    /**
     * Initial the connection items, including the tables, views, business logics, cube
     * and universe data resources such as children query and query modifiers.
     *
     * @param topNode the node will contain the connection items.
     * @return the Catalog Doctor Dialog topNode that has inserted the connection items.
     */
    public DefaultMutableTreeNode initConnectionItemsForCD(DefaultMutableTreeNode topNode) {
        // The guard is repeated here because the method is public and can be called without going
        // through buildCatalogDoctor.
        if (database == null) {
            return topNode;
        }

        JetUConnection connection = null;
        Vector connections = database.getConnections();
        DefaultMutableTreeNode result = null;

        // At most the first connection is used; for example, three connections give conSize 1, and
        // an empty list returns topNode unchanged.
        int conSize = connections.size();
        conSize = conSize > 1 ? 1 : conSize;
        if (conSize == 0) {
            return topNode;
        }

        for (int i = 0; i < conSize; i++) {
            connection = (JetUConnection) connections.elementAt(i);
            result = new DefaultMutableTreeNode(connection);
            // The connection node receives, in order, the tables and views folders, a Queries
            // folder whose first child is Query Modifiers followed by one node per query, and a
            // Business Cubes folder listing business logic.
            result = initTablesAndViews(result);
            DefaultMutableTreeNode temDate = new DefaultMutableTreeNode("Queries");
            DefaultMutableTreeNode temWhere = new DefaultMutableTreeNode("Query Modifiers");
            temWhere = initWherePortionItems(temWhere);
            temDate.add(temWhere);
            temDate = initQueryItems(temDate);
            result.add(temDate);
            result.add(builderBusinessLogic(new DefaultMutableTreeNode("Business Cubes")));
        }
        // result holds the node built for the first connection and is attached once, after the
        // loop.
        topNode.add(result);
        return topNode;
    }

    /**
     * Initial the tables and views in the new connections.
     *
     * @param topNode the Catalog Doctor Dialog topNode that is used to insert the table and views nodes.
     * @return the Catalog Doctor Dialog topNode that has inserted the connection items including all tables and views.
     */
    public DefaultMutableTreeNode initTablesAndViews(DefaultMutableTreeNode topNode) {
        // Lists the first connection's tables and views straight under topNode, without a
        // connection node above them.
        if (database == null) {
            return topNode;
        }

        JetUConnection connection = null;
        Vector connections = database.getConnections();

        int conSize = connections.size();
        conSize = conSize > 1 ? 1 : conSize;
        if (conSize == 0) {
            return topNode;
        }

        for (int i = 0; i < conSize; i++) {
            connection = (JetUConnection) connections.elementAt(i);
            // initTableViewItems adds a Views folder only for JDBC connections, so other
            // connection kinds show Tables alone.
            topNode = initTableViewItems(topNode, connection);
        }

        return topNode;
    }

    /**
     * Get the number of connections.
     *
     * @return the number of connections.
     */
    public int getConnectionsSize() {
        // Counts every connection, although the tree builders in this class show only the first
        // one.
        return database.getConnections().size();
    }

    /**
     * Initial the connection items, including the schemas, WSDL items, tables, views, stored procedures and imported SQLs.
     *
     * @param topNode the node that will contain the connection items.
     * @param showAll whether the schema or WSDL items are added as well.
     * @return the initialized Dialog topNode that has inserted the connection items.
     */
    public DefaultMutableTreeNode initConnectionItems(DefaultMutableTreeNode topNode, boolean showAll) {
        // Builds one connection subtree whose shape depends on the connection kind; queries and
        // cubes are not included here, unlike initNewConnectionItems.
        if (database == null) {
            return topNode;
        }

        JetUConnection connection = null;
        Vector connections = database.getConnections();
        DefaultMutableTreeNode result = null;

        int conSize = connections.size();
        conSize = conSize > 1 ? 1 : conSize;
        if (conSize == 0) {
            return topNode;
        }

        for (int i = 0; i < conSize; i++) {
            connection = (JetUConnection) connections.elementAt(i);
            // XML connections get a Schemas folder when showAll is set, then a Tables folder; no
            // Views folder is added because the connection is not JDBC.
            if (connection instanceof JetUXMLConnection) {
                JetUXMLConnection xmlConnection = (JetUXMLConnection) connection;
                result = new DefaultMutableTreeNode(xmlConnection);
                if (showAll) {
                    result = initSchemaItem(result, xmlConnection);
                }
                result = initTableViewItems(result, xmlConnection);
            }
            else if (connection instanceof JetUWebServiceConnection) {
                // Web service connections get the WSDL tree when showAll is set, then a Tables
                // folder grouped by service and operation.
                JetUWebServiceConnection wsConnection = (JetUWebServiceConnection) connection;
                result = new DefaultMutableTreeNode(wsConnection);
                if (showAll) {
                    result = addWsdlItems(result, wsConnection);
                }
                result = initWebServiceTableNode(result, wsConnection);
            }
            else {
                // Any connection that is neither XML nor web service is cast to
                // JetUJDBCConnection, and it gets tables, views, stored procedures and imported
                // SQLs.
                JetUJDBCConnection jdbcConnection = (JetUJDBCConnection) connection;
                result = initTableViewItems(new DefaultMutableTreeNode(jdbcConnection), jdbcConnection);
                result = addStoredProcedureNodes(result, jdbcConnection);
                result = addImportedSqlNodes(result, jdbcConnection);
            }
        }

        // As in the other connection builders, only the first connection's node is appended.
        topNode.add(result);
        return topNode;
    }

    /**
     * Initial the new connection items, including the schemas, WSDL items, tables, views, queries, query modifiers,
     * stored procedures, imported SQLs and business cubes.
     *
     * @param topNode the node that will contain the new connection items.
     * @param showAll whether the schema items of an xml connection are added as well.
     * @return the new connection items child tree nodes of the topNode.
     */
    public DefaultMutableTreeNode initNewConnectionItems(DefaultMutableTreeNode topNode, boolean showAll) {
        // Unlike initConnectionItems, every kind of connection also gets a Queries folder and a
        // Business Cubes folder.
        if (database == null) {
            return topNode;
        }

        JetUConnection connection = null;
        Vector connections = database.getConnections();
        DefaultMutableTreeNode result = null;

        int conSize = connections.size();
        conSize = conSize > 1 ? 1 : conSize;
        if (conSize == 0) {
            return topNode;
        }

        for (int i = 0; i < conSize; i++) {
            connection = (JetUConnection) connections.elementAt(i);
            if (connection instanceof JetUXMLConnection) {
                JetUXMLConnection xmlConnection = (JetUXMLConnection) connection;
                result = new DefaultMutableTreeNode(xmlConnection);
                if (showAll) {
                    result = initSchemaItem(result, xmlConnection);
                }
                result = initTableViewItems(result, xmlConnection);
                // Query Modifiers is added before the queries, so it is always the first child of
                // Queries.
                DefaultMutableTreeNode queries = new DefaultMutableTreeNode("Queries");
                DefaultMutableTreeNode queryWhere = new DefaultMutableTreeNode("Query Modifiers");
                queryWhere = initWherePortionItems(queryWhere);
                queries.add(queryWhere);
                queries = initQueryItems(queries);
                result.add(queries);
            }
            else if (connection instanceof JetUWebServiceConnection) {
                result = new DefaultMutableTreeNode(connection);
                // For a web service connection the WSDL folder is added whatever showAll says;
                // showAll only governs XML schemas in this method.
                result = addWsdlItems(result, (JetUWebServiceConnection) connection);
                result = initWebServiceTableNode(result, (JetUWebServiceConnection) connection);
                DefaultMutableTreeNode queries = new DefaultMutableTreeNode("Queries");
                DefaultMutableTreeNode queryWhere = new DefaultMutableTreeNode("Query Modifiers");
                queryWhere = initWherePortionItems(queryWhere);
                queries.add(queryWhere);
                queries = initQueryItems(queries);
                result.add(queries);
            }
            else {
                JetUJDBCConnection jdbcConnection = (JetUJDBCConnection) connection;
                result = initTableViewItems(new DefaultMutableTreeNode(jdbcConnection), jdbcConnection);
                DefaultMutableTreeNode queries = new DefaultMutableTreeNode("Queries");
                DefaultMutableTreeNode queryWhere = new DefaultMutableTreeNode("Query Modifiers");
                queryWhere = initWherePortionItems(queryWhere);
                queries.add(queryWhere);
                queries = initQueryItems(queries);
                result.add(queries);
                // Procedures and imported SQLs come after Queries, so the JDBC order is Tables,
                // Views, Queries, Stored Procedures, Imported SQLs, Business Cubes.
                result = addStoredProcedureNodes(result, jdbcConnection);
                result = addImportedSqlNodes(result, jdbcConnection);
            }

            // Added for each connection kind; builderBusinessLogic leaves the folder empty unless
            // running on a web report.
            result.add(builderBusinessLogic(new DefaultMutableTreeNode("Business Cubes")));
        }

        topNode.add(result);
        return topNode;
    }

    private static DefaultMutableTreeNode addWsdl20Items(DefaultMutableTreeNode topNode, JetUWebServiceConnection wsConnection) {
        // Builds a WSDL 2.0 description tree: WSDL folder, then services, then operations, then
        // message and fault references, then their element metadata.
        DefaultMutableTreeNode wsdlFolder = new DefaultMutableTreeNode("WSDL");
        JetUService service = null;
        DefaultMutableTreeNode serviceNode = null;
        JetUInterfaceOperation operation = null;
        DefaultMutableTreeNode operationNode = null;
        JetUInterfaceMessageReference messageReference = null;
        DefaultMutableTreeNode messageReferenceNode = null;
        JetUInterfaceFaultReference faultReference = null;
        DefaultMutableTreeNode faultReferenceNode = null;

        // A 2.0 connection exposes its services through getDescription, while the 1.1 builder uses
        // getDefinition.
        Vector wsdlServices = wsConnection.getDescription().getServices();

        for (int i = 0; i < wsdlServices.size(); i++) {
            service = (JetUService) wsdlServices.elementAt(i);
            serviceNode = new DefaultMutableTreeNode(service);

            Vector wsdlOperations = service.getRelatedOperations();
            for (int j = 0; j < wsdlOperations.size(); j++) {
                operation = (JetUInterfaceOperation) wsdlOperations.elementAt(j);
                operationNode = new DefaultMutableTreeNode(operation);

                Vector wsdlMessageReference = operation.getAllInterfaceMessageRefs();
                for (int k = 0; k < wsdlMessageReference.size(); k++) {
                    messageReference = (JetUInterfaceMessageReference) wsdlMessageReference.elementAt(k);
                    messageReferenceNode = new DefaultMutableTreeNode(messageReference);
                    try {
                        // A reference node is attached to its operation only after its metadata
                        // nodes are built, so one whose metadata lookup throws is left out of the
                        // tree.
                        messageReferenceNode = addMetadataNodes(messageReferenceNode, messageReference.getRefMetaData());
                        operationNode.add(messageReferenceNode);
                    }
                    catch (DSException e) {
                        // The failure is passed to JWLog.trace only when JWLog.isTrace(2) reports
                        // true; otherwise it is dropped and the walk continues with the next
                        // reference.
                        if (JWLog.isTrace(2)) {
                            JWLog.trace(2, e);
                        }
                    }
                }
                // Fault references are listed after all message references of the same operation
                // and are handled the same way.
                Vector wsdlFaultReference = operation.getAllInterfaceFaultRefs();
                for (int k = 0; k < wsdlFaultReference.size(); k++) {
                    faultReference = (JetUInterfaceFaultReference) wsdlFaultReference.elementAt(k);
                    faultReferenceNode = new DefaultMutableTreeNode(faultReference);
                    try {
                        faultReferenceNode = addMetadataNodes(faultReferenceNode, faultReference.getRefMetaData());
                        operationNode.add(faultReferenceNode);
                    }
                    catch (DSException e) {
                        if (JWLog.isTrace(2)) {
                            JWLog.trace(2, e);
                        }
                    }
                }

                serviceNode.add(operationNode);
            }

            wsdlFolder.add(serviceNode);
        }

        topNode.add(wsdlFolder);
        return topNode;
    }

    private static DefaultMutableTreeNode addWsdl11Items(DefaultMutableTreeNode topNode, JetUWebServiceConnection wsConnection) {
        // WSDL 1.1 adds a port type level between service and operation; otherwise it matches the
        // 2.0 builder, including skipping references whose metadata throws.
        DefaultMutableTreeNode wsdlFolder = new DefaultMutableTreeNode("WSDL");
        JetUService11 service = null;
        DefaultMutableTreeNode serviceNode = null;
        JetUPortType portType = null;
        DefaultMutableTreeNode portTypeNode = null;
        JetUOperation operation = null;
        DefaultMutableTreeNode operationNode = null;
        JetUPortTypeMessageReference messageReference = null;
        DefaultMutableTreeNode messageReferenceNode = null;
        JetUPortTypeFaultMessageReference faultReference = null;
        DefaultMutableTreeNode faultReferenceNode = null;

        Vector wsdlServices = wsConnection.getDefinition().getServices();

        for (int i = 0; i < wsdlServices.size(); i++) {
            service = (JetUService11) wsdlServices.elementAt(i);
            serviceNode = new DefaultMutableTreeNode(service);

            // Port types come from the service's related port types, and operations come from each
            // port type.
            Vector wsdlPortTypes = service.getRelatedPortTypes();
            for (int j = 0; j < wsdlPortTypes.size(); j++) {
                portType = (JetUPortType) wsdlPortTypes.elementAt(j);
                portTypeNode = new DefaultMutableTreeNode(portType);

                Vector wsdlOperations = portType.getRelatedOperations();
                for (int k = 0; k < wsdlOperations.size(); k++) {
                    operation = (JetUOperation) wsdlOperations.elementAt(k);
                    operationNode = new DefaultMutableTreeNode(operation);

                    Vector wsdlMessageReference = operation.getRelatedMessageRefs();
                    for (int m = 0; m < wsdlMessageReference.size(); m++) {
                        messageReference = (JetUPortTypeMessageReference) wsdlMessageReference.elementAt(m);
                        messageReferenceNode = new DefaultMutableTreeNode(messageReference);
                        try {
                            messageReferenceNode = addMetadataNodes(messageReferenceNode, messageReference.getRefMetaData());
                            operationNode.add(messageReferenceNode);
                        }
                        catch (DSException e) {
                            if (JWLog.isTrace(2)) {
                                JWLog.trace(2, e);
                            }
                        }
                    }
                    Vector wsdlFaultReference = operation.getFaultRefs();
                    for (int m = 0; m < wsdlFaultReference.size(); m++) {
                        faultReference = (JetUPortTypeFaultMessageReference) wsdlFaultReference.elementAt(m);
                        faultReferenceNode = new DefaultMutableTreeNode(faultReference);
                        try {
                            faultReferenceNode = addMetadataNodes(faultReferenceNode, faultReference.getRefMetaData());
                            operationNode.add(faultReferenceNode);
                        }
                        catch (DSException e) {
                            if (JWLog.isTrace(2)) {
                                JWLog.trace(2, e);
                            }
                        }
                    }

                    portTypeNode.add(operationNode);
                }
                serviceNode.add(portTypeNode);
            }
            wsdlFolder.add(serviceNode);
        }
        topNode.add(wsdlFolder);
        return topNode;
    }

    private static DefaultMutableTreeNode addWsdlItems(DefaultMutableTreeNode topNode, JetUWebServiceConnection wsConnection) {
        // The version is compared to "11" ignoring case; any other value, including a different
        // 1.x spelling, takes the WSDL 2.0 path.
        String versionOfWSDL = wsConnection.getWsdlVersion();
        if (versionOfWSDL.equalsIgnoreCase("11")) {
            return addWsdl11Items(topNode, wsConnection);
        }
        else {
            return addWsdl20Items(topNode, wsConnection);
        }
    }

    /**
     * Create the nodes which will contain the web service table nodes which will include the web service table fields.
     *
     * @param topNode the node that will contain the nodes.
     * @param wsConnection the connection with web service table .
     * @return the node that has inserted the nodes which will contain the web servicce nodes.
     */
    public static DefaultMutableTreeNode initWebServiceTableNode(DefaultMutableTreeNode topNode, JetUWebServiceConnection wsConnection) {
        // The Tables folder is always attached, even when no operation yields table views and it
        // stays empty.
        DefaultMutableTreeNode queryItem = new DefaultMutableTreeNode("Tables");

        DefaultMutableTreeNode result = null;
        String versionOfWSDL = wsConnection.getWsdlVersion();
        if (versionOfWSDL.equalsIgnoreCase("11")) {
            result = initWsdl11TableNodes(queryItem, wsConnection);
        }
        else {
            result = initWsdl20TableNodes(queryItem, wsConnection);
        }

        topNode.add(result);
        return topNode;
    }

    private static DefaultMutableTreeNode initWsdl11TableNodes(DefaultMutableTreeNode topNode, JetUWebServiceConnection wsConnection) {
        JetUService11 service = null;
        JetUPortType portType = null;
        JetUOperation operation = null;
        DefaultMutableTreeNode serviceNode = null;

        // One service node collects operation nodes from all of that service's port types.
        Vector wsdlServices = wsConnection.getDefinition().getServices();

        for (int i = 0; i < wsdlServices.size(); i++) {
            service = (JetUService11) wsdlServices.elementAt(i);
            serviceNode = new DefaultMutableTreeNode(service);

            Vector wsdlPortTypes = service.getRelatedPortTypes();
            for (int j = 0; j < wsdlPortTypes.size(); j++) {
                portType = (JetUPortType) wsdlPortTypes.elementAt(j);
                Vector wsdlOperations = portType.getRelatedOperations();
                for (int k = 0; k < wsdlOperations.size(); k++) {
                    operation = (JetUOperation) wsdlOperations.elementAt(k);
                    // An operation with an empty display name gets its QName local part as display
                    // name; this changes the model object itself, not just the tree label.
                    if (operation.getDisplayName().equals("")) {
                        operation.setDisplayName((String) operation.getQName().getLocalPart());
                    }
                    // The helper adds the operation node only when it has table views, so
                    // operations without data produce no node.
                    serviceNode = initWebServiceTableServiceNodeFor11(serviceNode, service, operation, wsConnection);
                }
            }
            // Services with no operation that has table views are left out of the tree.
            if (serviceNode.getChildCount() > 0) {
                topNode.add(serviceNode);
            }
        }

        return topNode;
    }

    private static DefaultMutableTreeNode initWsdl20TableNodes(DefaultMutableTreeNode topNode, JetUWebServiceConnection wsConnection) {
        JetUService service = null;

        Vector wsdlServices = wsConnection.getDescription().getServices();

        for (int i = 0; i < wsdlServices.size(); i++) {
            service = (JetUService) wsdlServices.elementAt(i);

            DefaultMutableTreeNode serviceNode = new DefaultMutableTreeNode(service);
            // For 2.0 there is no port type level, so the helper walks the service's operations
            // directly.
            serviceNode = initWebServiceTableServiceNodeFor20(serviceNode, service, wsConnection);
            if (serviceNode.getChildCount() > 0) {
                topNode.add(serviceNode);
            }
        }

        return topNode;
    }

    /**
     * Create the web service table nodes which will include the sub web service nodes which will contain the table view nodes.
     *
     * @param topNode the node that will contain the web service table view nodes.
     * @param service the JetUService related with the topNode and include the sub web service operation.
     * @param wsConnection the connection with web service table .
     * @return the node that has inserted the nodes which will contain table view nodes.
     */
    public static DefaultMutableTreeNode initWebServiceTableServiceNodeFor20(DefaultMutableTreeNode topNode, JetUService service, JetUWebServiceConnection wsConnection) {
        // Each operation node is kept only if initWebServiceTableOperationNodeFor20 gave it at
        // least one table view child.
        Vector wsdlOperations = service.getRelatedOperations();
        JetUInterfaceOperation operation = null;

        for (int i = 0; i < wsdlOperations.size(); i++) {
            operation = (JetUInterfaceOperation) wsdlOperations.elementAt(i);
            DefaultMutableTreeNode result = new DefaultMutableTreeNode(operation);
            result = initWebServiceTableOperationNodeFor20(result, service, operation, wsConnection);
            if (result.getChildCount() > 0) {
                topNode.add(result);
            }
        }
        return topNode;
    }

    /**
     * Create the web service table nodes which will include the sub web service nodes which will contain the table view nodes.
     *
     * @param topNode the node that will contain the web service table nodes.
     * @param service the JetUService11 related with the topNode and include the sub web service port type.
     * @param operation the JetUOperation related with the topNode and include the sub web service port type.
     * @param wsConnection the connection with web service table .
     * @return the node that has inserted the nodes which will contain table view nodes.
     */
    public static DefaultMutableTreeNode initWebServiceTableServiceNodeFor11(DefaultMutableTreeNode topNode, JetUService11 service, JetUOperation operation, JetUWebServiceConnection wsConnection) {
        // The port type comes from the operation, so the caller does not need to track which port
        // type the operation was found under.
        JetUPortType portType = operation.getPortType();
        DefaultMutableTreeNode result = new DefaultMutableTreeNode(operation);
        result = initWebServiceTableOperationNodeFor11(result, service, portType, operation, wsConnection);
        if (result.getChildCount() > 0) {
            topNode.add(result);
        }
        return topNode;
    }

    /**
     * Create the table view nodes and insert it into the parent node.
     *
     * @param topNode the node that will contain the table view nodes.
     * @param service the JetUService related with the topNode and include the sub operation resource.
     * @param operation the JetUInterfaceOperation related with topNode and through which find the sub table view nodes.
     * @param wsConnection the web connection which is used to get the table view nodes.
     * @return the topNode that has inserted the table view nodes.
     */
    public static DefaultMutableTreeNode initWebServiceTableOperationNodeFor20(DefaultMutableTreeNode topNode, JetUService service, JetUInterfaceOperation operation, JetUWebServiceConnection wsConnection) {
        // The per-operation connection is looked up by service and operation QNames; when none
        // exists, topNode is returned without children.
        JetUWSOperationConnection wsOpConn = wsConnection.getWSOpConn(service.getQName(), operation.getQName());
        if (wsOpConn == null) {
            return topNode;
        }
        // Only kind 1 table views are listed, the same kind initTableViewItems puts under Tables.
        Vector tableViews = wsOpConn.getTableViews(1);
        if (tableViews.size() == 0) {
            return topNode;
        }

        JetUTableView tableView = null;
        DefaultMutableTreeNode node = null;
        for (int i = 0; i < tableViews.size(); i++) {
            tableView = (JetUTableView) tableViews.elementAt(i);
            node = new DefaultMutableTreeNode(tableView);
            topNode.add(node);
            initFieldItems(node, tableView);
        }

        return topNode;
    }

    /**
     * Create the table view nodes and insert it into the parent node.
     *
     * @param topNode the node that will contain the table view nodes.
     * @param service the JetUService11 related with the topNode and include the sub operation resource.
     * @param portType the JetUPortType related with the topNode and include the sub operation resource.
     * @param operation the JetUOperation related with topNode and through which find the sub table view nodes.
     * @param wsConnection the web connection which is used to get the table view nodes.
     * @return the topNode that has inserted the table view nodes.
     */
    public static DefaultMutableTreeNode initWebServiceTableOperationNodeFor11(DefaultMutableTreeNode topNode, JetUService11 service, JetUPortType portType, JetUOperation operation, JetUWebServiceConnection wsConnection) {
        // The 1.1 lookup also takes the port type QName, because an operation is identified within
        // its port type.
        JetUWSOperationConnection wsOpConn = wsConnection.getWSOpConn(service.getQName(), portType.getQName(), operation.getQName());
        if (wsOpConn == null) {
            return topNode;
        }
        Vector tableViews = wsOpConn.getTableViews(1);
        if (tableViews.size() == 0) {
            return topNode;
        }

        JetUTableView tableView = null;
        DefaultMutableTreeNode node = null;
        for (int i = 0; i < tableViews.size(); i++) {
            tableView = (JetUTableView) tableViews.elementAt(i);
            node = new DefaultMutableTreeNode(tableView);
            topNode.add(node);
            initFieldItems(node, tableView);
        }

        return topNode;
    }

    private static DefaultMutableTreeNode addMetadataNodes(DefaultMutableTreeNode topNode, MetadataContainer metadata) {
        // A null metadata container yields no children, which leaves the reference node as a leaf.
        if (metadata != null) {
            // Uses the currently used node list, while initSchemaNode lists the full node list of
            // a connection's XML metadata.
            ElementNode[] nodeList = metadata.getCurUsedNodeList();
            for (int i = 0; i < nodeList.length; i++) {
                topNode.add(buildElementNode(nodeList[i]));
            }
        }

        return topNode;
    }

    /**
     * Initial the schema items for the xml connection.
     *
     * @param topNode the xml connection node.
     * @param connection the xml connection.
     * @return the xml connection node inserted the schema items.
     */
    public static DefaultMutableTreeNode initSchemaItem(DefaultMutableTreeNode topNode, JetUXMLConnection connection) {
        DefaultMutableTreeNode schemaItem = new DefaultMutableTreeNode("Schemas");
        schemaItem = initSchemaNode(schemaItem, connection);
        topNode.add(schemaItem);
        return topNode;
    }

    /**
     * Initial the schema items for the xml connection.
     *
     * @param topNode the schema item node.
     * @param connection the xml connection.
     * @return the xml schema item node inserted the sub schema items.
     */
    public static DefaultMutableTreeNode initSchemaNode(DefaultMutableTreeNode topNode, JetUXMLConnection connection) {
        // Every top-level element of the connection's XML metadata becomes a subtree, built
        // recursively by buildElementNode.
        MetadataContainer metadata = connection.getXMLMetadata();
        ElementNode[] nodeList = metadata.getNodeList();
        for (int i = 0; i < nodeList.length; i++) {
            topNode.add(buildElementNode(nodeList[i]));
        }

        try {
            // Runs after the nodes are built; a DSException here is only traced, and the already
            // built schema nodes are still returned.
            metadata.setPropertiesEditFlag("IsMultiple", 0);
        }
        catch (DSException e) {
            if (JWLog.isTrace(2)) {
                JWLog.trace(2, e);
            }
        }
        return topNode;
    }

    private static DefaultMutableTreeNode buildElementNode(ElementNode element) {
        // Attributes are added first, so under each element its attribute nodes come before its
        // child element nodes.
        DefaultMutableTreeNode result = new DefaultMutableTreeNode(element);
        AttributeNode attributeList[] = element.getAttributes();
        for (int j = 0; j < attributeList.length; j++) {
            result.add(new DefaultMutableTreeNode(attributeList[j]));
        }
        // An element marked as a reference is not expanded; it shows its attributes but none of
        // its sub-elements.
        if (!element.isReference()) {
            ElementNode childelement[] = element.getSubElements();
            for (int j = 0; j < childelement.length; j++) {
                DefaultMutableTreeNode tmp = buildElementNode(childelement[j]);
                result.add(tmp);
            }
        }
        return result;
    }

    /**
     * Initial the connection items flag to refresh.
     */
    public void initConnectionItemsFlag() {
        // Touches only the first connection, and only when it is a JDBC connection; other kinds
        // are left alone.
        JetUConnection connection = null;
        Vector connections = database.getConnections();
        int conSize = connections.size();
        conSize = conSize > 1 ? 1 : conSize;
        for (int i = 0; i < conSize; i++) {
            connection = (JetUConnection) connections.elementAt(i);
            if (connection instanceof JetUJDBCConnection) {
                JetUJDBCConnection jdbc = (JetUJDBCConnection) connection;
                if (jdbc != null) {
                    jdbc.conFlag = 2;
                }
            }
        }
    }

    /**
     * Initial the connection nodes for the universe.
     *
     * @param topNode the connection node.
     * @param connection the universe connection.
     * @return the connection node inserted the sub connection nodes.
     */
    public static DefaultMutableTreeNode initConnectionItems(DefaultMutableTreeNode topNode, JetUConnection connection) {
        DefaultMutableTreeNode result = null;

        // Unlike the instance builders, this adds straight into topNode, which the caller supplies
        // as the connection node, and needs no database.
        if (connection instanceof JetUXMLConnection) {
            result = initSchemaItem(topNode, (JetUXMLConnection) connection);
            result = initTableViewItems(result, connection);
            DefaultMutableTreeNode result1 = new DefaultMutableTreeNode("Queries");
            // The Queries and Query Modifiers folders are added empty here; nothing fills them
            // from the database.
            DefaultMutableTreeNode temDate = new DefaultMutableTreeNode("Query Modifiers");
            result1.add(temDate);
            result.add(result1);
        }
        else if (connection instanceof JetUWebServiceConnection) {
            JetUWebServiceConnection wsConnection = (JetUWebServiceConnection) connection;
            result = addWsdlItems(topNode, wsConnection);
            result = initWebServiceTableNode(result, wsConnection);
            DefaultMutableTreeNode result1 = new DefaultMutableTreeNode("Queries");
            DefaultMutableTreeNode temDate = new DefaultMutableTreeNode("Query Modifiers");
            result1.add(temDate);
            result.add(result1);
        }
        else {
            // The JDBC and default path also adds stored procedures and imported SQLs after the
            // empty Queries folder.
            result = initTableViewItems(topNode, connection);
            DefaultMutableTreeNode result1 = new DefaultMutableTreeNode("Queries");
            DefaultMutableTreeNode temDate = new DefaultMutableTreeNode("Query Modifiers");
            result1.add(temDate);
            result.add(result1);
            result = addStoredProcedureNodes(result, connection);
            result = addImportedSqlNodes(result, connection);
        }

        // Business Cubes is an empty placeholder for every connection kind in this static builder.
        result.add(new DefaultMutableTreeNode("Business Cubes"));
        return result;
    }

    /**
     * Create the tables and views nodes and insert to the topNode for the connection.
     *
     * @param topNode the node that will include the tables and views nodes.
     * @param connection the universe connection.
     * @return the node that has inserted the tables and views nodes, such as just covert the topNode.
     */
    public static DefaultMutableTreeNode initTableViewItems(DefaultMutableTreeNode topNode, JetUConnection connection) {
        // Both folders are built, but Views is attached only for JDBC connections.
        DefaultMutableTreeNode tables = new DefaultMutableTreeNode("Tables");
        DefaultMutableTreeNode views = new DefaultMutableTreeNode("Views");
        // Kind 1 table views fill the Tables folder and kind 2 fill the Views folder.
        Vector vector = connection.getTableViews(1);
        JetUTableView vi = null;
        DefaultMutableTreeNode child = null;
        DefaultMutableTreeNode t1 = null;
        int len = vector.size();

        JetUFolderTree folderTree = connection.getFolderTree();
        Vector includedTablesInFolder = new Vector();
        Vector ftablenodes = new Vector();

        // Folder subtrees are built first so includedTablesInFolder records every table placed
        // inside a folder; the flat list below skips those tables, and each table appears once.
        if (folderTree != null) {
            Vector folderRoots = folderTree.getTableFolders();
            for (int i = 0; i < folderRoots.size(); i++) {
                t1 = new DefaultMutableTreeNode(folderRoots.get(i));
                ftablenodes.add(t1);
                initTablesItemInFolder(t1, (JetUDBFolder) folderRoots.get(i), includedTablesInFolder, connection, 1);
            }
        }

        Vector includedViewsInFolder = new Vector();
        Vector fviewnodes = new Vector();
        // Same pass for view folders, recording views that already sit inside a folder.
        if (folderTree != null) {
            Vector folderRoots = folderTree.getViewFolders();
            for (int i = 0; i < folderRoots.size(); i++) {
                t1 = new DefaultMutableTreeNode(folderRoots.get(i));
                fviewnodes.add(t1);
                initTablesItemInFolder(t1, (JetUDBFolder) folderRoots.get(i), includedViewsInFolder, connection, 2);
            }
        }

        // Tables not placed in any folder are listed first with their fields, and the folder nodes
        // are appended after them.
        for (int i = 0; i < len; i++) {
            vi = (JetUTableView) vector.elementAt(i);
            if (!includedTablesInFolder.contains(vi)) {
                child = new DefaultMutableTreeNode(vi);
                tables.add(child);
                initFieldItems(child, vi);
            }
        }
        for (int i = 0; i < ftablenodes.size(); i++) {
            tables.add((DefaultMutableTreeNode) ftablenodes.get(i));
        }
        // vector and len are reused for kind 2; this order puts loose views before view folders,
        // as for tables.
        vector = connection.getTableViews(2);
        len = vector.size();
        for (int i = 0; i < len; i++) {
            vi = (JetUTableView) vector.elementAt(i);
            if (!includedViewsInFolder.contains(vi)) {
                child = new DefaultMutableTreeNode(vi);
                views.add(child);
                initFieldItems(child, vi);
            }
        }
        for (int i = 0; i < fviewnodes.size(); i++) {
            views.add((DefaultMutableTreeNode) fviewnodes.get(i));
        }

        topNode.add(tables);
        if (connection instanceof JetUJDBCConnection) {
            topNode.add(views);
        }
        return topNode;
    }

    //tables in folders
    public static DefaultMutableTreeNode initTablesItemInFolder(DefaultMutableTreeNode parentNode, JetUDocNode docNode, Vector includedTablesInFolder, JetUConnection connection, int tableSupOrView) {
        // Only folders have children to walk; any other doc node returns parentNode unchanged.
        if (docNode instanceof JetUDBFolder) {
            Vector children = ((JetUDBFolder) docNode).getChildren();
            DefaultMutableTreeNode childNode = null;
            JetUDocNode childDocNode = null;
            for (int index = 0; index < children.size(); ++index) {
                childDocNode = (JetUDocNode) children.get(index);
                // A fake node names a table or view by resource name; a match is recorded as
                // folder-owned and becomes a node with its fields.
                if (childDocNode instanceof JetUDBFakeNode) {
                    JetUTableView tableView = connection.getTableViewsByResourceName(((JetUDBFakeNode) childDocNode).getName(), tableSupOrView);
                    if (tableView != null) {
                        // Recording the table here is what keeps initTableViewItems from listing
                        // it again outside the folders.
                        includedTablesInFolder.addElement(tableView);
                        childNode = initFieldItems(new DefaultMutableTreeNode(tableView), tableView);
                    }
                }
                if (childDocNode instanceof JetUDBFolder) {
                    childNode = new DefaultMutableTreeNode(childDocNode);
                }
                // Folder children recurse to any depth; a table node goes through the same call,
                // which returns it as is because it is not a folder.
                if (childNode != null) {
                    childNode = initTablesItemInFolder(childNode, childDocNode, includedTablesInFolder, connection, tableSupOrView);
                    parentNode.add(childNode);
                }
            }
        }
        return parentNode;
    }

    /**
     * Create the table view fields nodes and insert it into the parent node.
     *
     * @param node the parent node.
     * @param tableView the JetUTableView which contain the JetUField which will be created with nodes.
     * @return the parent node that has inserted the nodes with table view field.
     */
    public static DefaultMutableTreeNode initFieldItems(DefaultMutableTreeNode node, JetUTableView tableView) {
        // A null table view leaves node without children, which happens when a table lookup by
        // name finds nothing.
        if (tableView != null) {
            Vector fields = tableView.getFields();
            DefaultMutableTreeNode child = null;
            int len = fields.size();
            for (int i = 0; i < len; i++) {
                child = new DefaultMutableTreeNode((JetUField) fields.elementAt(i));
                node.add(child);
            }
        }
        return node;
    }

    //table's fields that can be supported with data filed type
    public DefaultMutableTreeNode initSupportFieldItems(DefaultMutableTreeNode node, JetUTableView tableView) {
        Vector fields = tableView.getFields();
        DefaultMutableTreeNode child = null;
        int len = fields.size();
        for (int i = 0; i < len; i++) {
            // Only fields reporting IsTypeSupported true are added; unlike initFieldItems there is
            // no null check on tableView.
            if (((JetUField) fields.elementAt(i)).IsTypeSupported()) {
                child = new DefaultMutableTreeNode((JetUField) fields.elementAt(i));
                node.add(child);
            }
        }
        return node;
    }

    private static DefaultMutableTreeNode addStoredProcedureNodes(DefaultMutableTreeNode topNode, JetUConnection connection) {
        // The folder is always attached, even for a connection without procedures.
        DefaultMutableTreeNode procedures = new DefaultMutableTreeNode("Stored Procedures");
        JetUProcedure procedure;
        DefaultMutableTreeNode procItem;
        Vector vector = connection.getProcedures();
        int len = vector.size();
        for (int i = 0; i < len; i++) {
            procedure = (JetUProcedure) vector.elementAt(i);
            procItem = new DefaultMutableTreeNode(procedure);
            procedures.add(procItem);
            // Each procedure gets its result fields plus the Business View and Report Cube
            // folders, because includeBlogic is true.
            procItem = initProcFieldItems(procItem, procedure, true);
        }
        topNode.add(procedures);
        return topNode;
    }

    public static DefaultMutableTreeNode initProcFieldItems(DefaultMutableTreeNode node, JetUProcedure procedure) {
        // Default form without cube nodes, used where only a procedure's fields are wanted.
        return initProcFieldItems(node, procedure, false);
    }

    //add businesslogic,dataelement
    public static DefaultMutableTreeNode initProcFieldItems(DefaultMutableTreeNode node, JetUProcedure procedure, boolean includeBlogic) {
        Vector fields = procedure.getFields();
        DefaultMutableTreeNode child = null;
        int len = fields.size();
        for (int i = 0; i < len; i++) {
            child = new DefaultMutableTreeNode((JetUProcField) fields.elementAt(i));
            node.add(child);
        }
        // addCubeNodes adds its two folders after the fields, so cube folders are always the last
        // children.
        if (includeBlogic) {
            addCubeNodes(node, procedure);
        }
        return node;
    }

    private static DefaultMutableTreeNode addImportedSqlNodes(DefaultMutableTreeNode topNode, JetUConnection connection) {
        // Imported SQL file queries are listed like procedures: one node each, with fields and
        // cube folders.
        DefaultMutableTreeNode fileQries = new DefaultMutableTreeNode("Imported SQLs");
        JetUFileQuery fileQuery;
        DefaultMutableTreeNode procItem;
        Vector vector = connection.getFileQueries();
        int len = vector.size();
        for (int i = 0; i < len; i++) {
            fileQuery = (JetUFileQuery) vector.elementAt(i);
            procItem = new DefaultMutableTreeNode(fileQuery);
            fileQries.add(procItem);
            procItem = initFileQueryFieldItems(procItem, fileQuery, true);
        }
        topNode.add(fileQries);
        return topNode;
    }

    public static DefaultMutableTreeNode initFileQueryFieldItems(DefaultMutableTreeNode node, JetUFileQuery query) {
        return initFileQueryFieldItems(node, query, false);
    }

    public static DefaultMutableTreeNode initFileQueryFieldItems(DefaultMutableTreeNode node, JetUFileQuery query, boolean includeBlogic) {
        Vector fields = query.getFields();
        DefaultMutableTreeNode child = null;
        int len = fields.size();
        for (int i = 0; i < len; i++) {
            JetObject t = (JetObject) fields.elementAt(i);
            // Only JetUFileQueryField entries become nodes; anything else in the field list is
            // skipped.
            if (t instanceof JetUFileQueryField) {
                child = new DefaultMutableTreeNode((JetUFileQueryField) t);
                node.add(child);
            }
        }
        if (includeBlogic) {
            addCubeNodes(node, query);
        }
        return node;
    }

    public DefaultMutableTreeNode initAllQueryFieldItems(DefaultMutableTreeNode node, JetUQueriable source) {
        // Usage 0 means no field is left out by SQL type when the source is a query.
        return initAllQueryFieldItems(node, source, 0);
    }

    public DefaultMutableTreeNode initAllQueryFieldItemsForFormula(DefaultMutableTreeNode topNode, JetUQueriable source) {
        // Formula editors use this variant: for queries it lists only table-backed fields through
        // initQueryTableFieldItems, and hierarchical data sources are not handled, so they get no
        // children.
        if (source instanceof JetUFileQuery) {
            topNode = initFileQueryFieldItems(topNode, (JetUFileQuery) source);
        }
        else if (source instanceof JetUUserDataSource) {
            topNode = initDataSourceFieldItems(topNode, (JetUUserDataSource) source);
        }
        else if (source instanceof JetUProcedure) {
            topNode = initProcFieldItems(topNode, (JetUProcedure) source);
        }
        else if (source instanceof JetUQuery) {
            topNode = initQueryTableFieldItems(topNode, (JetUQuery) source);
        }

        return topNode;
    }

    private DefaultMutableTreeNode initQueryTableFieldItems(DefaultMutableTreeNode topNode, JetUQuery query) {
        // Groups a query's plain table fields under one node per table display name; formula and
        // computed fields are not listed.
        Vector fields = query.getFields();
        int len = fields.size();
        Hashtable newfd = new Hashtable();
        JetUFldQueryField fvi = null;
        DefaultMutableTreeNode t1 = null;
        DefaultMutableTreeNode child = null;
        JetUTableView table;
        for (int i = 0; i < len; i++) {
            if (fields.elementAt(i) instanceof JetUFldQueryField) {
                fvi = (JetUFldQueryField) fields.elementAt(i);
                if (!fvi.isMediaField()) {
                    // Media fields and fields whose table alias differs from the table name are
                    // skipped, so a table joined under an alias contributes no fields here.
                    if (fvi.getTableAlias().equals(fvi.getTableName())) {
                        table = fvi.getTable();
                        String tableName = fvi.getTableShowName();
                        // The first field of a table creates the table node and registers it by
                        // display name; later fields of that table are appended to the same node.
                        t1 = (DefaultMutableTreeNode) newfd.get(tableName);
                        if (t1 == null) {
                            JetUQueryTableView tmp = new JetUQueryTableView(table, tableName);
                            child = new DefaultMutableTreeNode(tmp);
                            topNode.add(child);
                            child.add(new DefaultMutableTreeNode(fvi));
                            newfd.put(tableName, child);
                        }
                        else {
                            t1.add(new DefaultMutableTreeNode(fvi));
                        }
                    }
                }
            }
        }
        return topNode;
    }

    /**
     * Create the field nodes of the queriable source and insert them into the parent node according to the usage scenario.
     *
     * @param node the parent node.
     * @param source the JetUQueriable which contains the fields.
     * @param usage the usage scenario, passed on for queries.
     * @return the parent node that has inserted the field nodes.
     */
    public DefaultMutableTreeNode initAllQueryFieldItems(DefaultMutableTreeNode node, JetUQueriable source, int usage) {
        // Dispatches on the source's class; a source of any other class leaves node unchanged.
        if (source instanceof JetUFileQuery) {
            node = initFileQueryFieldItems(node, (JetUFileQuery) source);
        }
        else if (source instanceof JetUUserDataSource) {
            node = initDataSourceFieldItems(node, (JetUUserDataSource) source);
        }
        else if (source instanceof JetUProcedure) {
            node = initProcFieldItems(node, (JetUProcedure) source);
        }
        else if (source instanceof JetUQuery) {
            node = initQueryFieldItems(node, (JetUQuery) source, usage);
        }
        else if (source instanceof JetUHierDataSource) {
            node = initHierDataSourceFieldItems(node, (JetUHierDataSource) source);
        }

        return node;
    }

    public DefaultMutableTreeNode initFormulaItems(DefaultMutableTreeNode topNode) {
        // Passes false, so group-by formulas are included by default.
        return initFormulaItems(topNode, !INGOREGROUPFORMULA);
    }

    /**
     * Create the formula nodes and insert it to the parent node according to ingoreGroupFormula.
     *
     * @param topNode the parent node.
     * @param ingoreGroupFormula that filter the group formula, which meams don't get the group formula if
     * it is true.
     * @return the parent node which has inserted the formulas with ignoreGroupFormulas content.
     */
    public DefaultMutableTreeNode initFormulaItems(DefaultMutableTreeNode topNode, boolean ingoreGroupFormula) {
        if (database == null) {
            return topNode;
        }

        Vector formulas = database.getFormulas();
        DefaultMutableTreeNode child = null;
        int len = formulas.size();
        for (int i = 0; i < len; i++) {
            JetUFormula vi = (JetUFormula) formulas.elementAt(i);
            // When ingoreGroupFormula is true only formulas whose isGroupBy is false are kept;
            // when false every formula is listed.
            if (!ingoreGroupFormula || !vi.isGroupBy()) {
                child = new DefaultMutableTreeNode(vi);
                topNode.add(child);
            }
        }

        return topNode;
    }

    public DefaultMutableTreeNode initFormulasCanSummary(DefaultMutableTreeNode topNode) {
        if (database == null) {
            return topNode;
        }

        Vector formulas = database.getFormulas();
        DefaultMutableTreeNode child = null;
        int len = formulas.size();
        for (int i = 0; i < len; i++) {
            JetUFormula vi = (JetUFormula) formulas.elementAt(i);
            // Keeps formulas whose canSummary is true, in the database's formula order.
            if (vi.canSummary()) {
                child = new DefaultMutableTreeNode(vi);
                topNode.add(child);
            }
        }
        return topNode;
    }

    public DefaultMutableTreeNode initFormulaCanSummaryItems(DefaultMutableTreeNode topNode) {
        if (database == null) {
            return topNode;
        }

        Vector formulas = database.getFormulas();
        DefaultMutableTreeNode child = null;
        int len = formulas.size();
        for (int i = 0; i < len; i++) {
            JetUFormula vi = (JetUFormula) formulas.elementAt(i);
            // A formula is kept only when it parsed, is neither group-by nor constant, and
            // ReportTools.getFormulaType, run against this database's universe and name, does not
            // return 101.
            if (vi.isParsedOK() && !vi.isGroupBy() && !vi.isConstant() && ReportTools.getFormulaType(database.getUniverse(), database.name.get(), vi) != 101) {
                child = new DefaultMutableTreeNode(vi);
                topNode.add(child);
            }
        }

        return topNode;
    }

    public DefaultMutableTreeNode initFormulaItems(DefaultMutableTreeNode topNode, JetUFormula otherfml) {
        if (database == null) {
            return topNode;
        }

        Vector formulas = database.getFormulas();
        DefaultMutableTreeNode child = null;
        int len = formulas.size();
        for (int i = 0; i < len; i++) {
            JetUFormula vi = (JetUFormula) formulas.elementAt(i);
            // Leaves out the formula equal to otherfml, for example the one being edited; a null
            // otherfml excludes nothing, because equals returns false for null.
            if (!vi.equals(otherfml)) {
                child = new DefaultMutableTreeNode(vi);
                topNode.add(child);
            }
        }

        return topNode;
    }

    public DefaultMutableTreeNode initQryFormulaItems(DefaultMutableTreeNode topNode, JetUQueriable source) {
        // Usage 0 lists every formula valid to the source.
        return initQryFormulaItems(topNode, source, 0);
    }

    public DefaultMutableTreeNode initQryFormulaItem(DefaultMutableTreeNode topNode, JetUQueriable source, JetUFormula otherfml) {
        return initQryFormulaItems(topNode, source, otherfml);
    }

    public DefaultMutableTreeNode initQryFormulaItems(DefaultMutableTreeNode topNode, JetUQueriable source, int usage) {
        if (database == null) {
            return topNode;
        }

        // The database supplies the formulas usable with the source's resource name; a null result
        // is treated as an empty list.
        Vector formulas = database.getAllFomulasValidToQuery(source.getResourceName());
        DefaultMutableTreeNode child = null;
        JetUFormula vi = null;
        int len = 0;
        if (formulas != null) {
            len = formulas.size();
        }

        for (int i = 0; i < len; i++) {
            vi = (JetUFormula) formulas.elementAt(i);

            boolean isNeedUsage = false;
            // Usage 1 keeps parsed formulas that are not groupable and have no group-by fields;
            // for example, a parsed formula with a non-groupable column descriptor and an empty
            // group-by vector is listed.
            if (usage == 1) {
                if (!vi.isParsedOK()) {
                    continue;
                }

                DbColDesc colDesc = vi.getColDesc();
                // A groupable column descriptor rules a formula out for usage 1; a null descriptor
                // falls through to the group-by check.
                if (colDesc != null && colDesc.isGroupable()) {
                    continue;
                }
                else {
                    java.util.Vector col = vi.getGroupByVector();
                    // A null or empty group-by vector is what admits the formula.
                    if (col == null || col.size() == 0) {
                        isNeedUsage = true;
                    }
                    else {
                        continue;
                    }
                }
            }
            else if (usage == 2) {
                // Usage 2 keeps only formulas that can be summarized.
                if (vi.canSummary())
                    isNeedUsage = true;
                else
                    continue;
            }
            else {
                isNeedUsage = true;
            }

            // Any usage other than 1 or 2 lists every formula.
            if (isNeedUsage) {
                child = new DefaultMutableTreeNode(vi);
                topNode.add(child);
            }
        }
        return topNode;

    }

    public DefaultMutableTreeNode initQryFormulaItems(DefaultMutableTreeNode topNode, JetUQueriable source, JetUFormula otherfml) {
        if (database == null) {
            return topNode;
        }

        Vector formulas = database.getAllFomulasValidToQuery(source.getResourceName());
        DefaultMutableTreeNode child = null;
        int len = 0;
        if (formulas != null) {
            len = formulas.size();
        }

        for (int i = 0; i < len; i++) {
            JetUFormula vi = (JetUFormula) formulas.elementAt(i);
            // Same exclusion as the database-wide overload, but limited to formulas valid to the
            // source.
            if (otherfml == null || !vi.equals(otherfml)) {
                child = new DefaultMutableTreeNode(vi);
                topNode.add(child);
            }
        }
        return topNode;
    }

    public DefaultMutableTreeNode initQueryItems(DefaultMutableTreeNode topNode) {
        // Defaults queryStyle to true, so formulas and computed columns are grouped into folders.
        return initQueryItems(topNode, true);
    }

    public DefaultMutableTreeNode initQueryItems(DefaultMutableTreeNode topNode, boolean queryStyle) {
        if (database == null) {
            return topNode;
        }

        JetUQuery query = null;
        DefaultMutableTreeNode child = null;
        Vector queries = database.getQueries();
        int len = queries.size();
        for (int i = 0; i < len; i++) {
            query = (JetUQuery) queries.elementAt(i);
            // Demand queries are skipped; builderBusinessLogic lists their business logic instead.
            if (query instanceof JetUDemandQuery) {
                continue;
            }
            child = new DefaultMutableTreeNode(query);
            topNode.add(child);
            // true for hasCubeNodes gives every listed query its Business View and Report Cube
            // folders.
            child = initQueryFieldItems(child, query, queryStyle, true);
        }
        return topNode;
    }

    public static DefaultMutableTreeNode initQueryFieldItems(DefaultMutableTreeNode node, JetUQuery query) {
        // Usage 0, query-style folders and no cube nodes.
        return initQueryFieldItems(node, query, 0);
    }

    public static DefaultMutableTreeNode initQueryFieldItems(DefaultMutableTreeNode node, JetUQuery query, int usage) {
        // Keeps query-style folders and leaves cube nodes out.
        return initQueryFieldItems(node, query, usage, true, false);
    }

    public DefaultMutableTreeNode initQueryFieldItems(DefaultMutableTreeNode node, JetUQuery query, boolean queryStyle, boolean hasCubeNodes) {
        // Usage 0 with the caller's folder style and cube choice.
        return initQueryFieldItems(node, query, 0, queryStyle, hasCubeNodes);
    }

    public static DefaultMutableTreeNode initQueryFieldItems(DefaultMutableTreeNode node, JetUQuery query, boolean hasCubeNodes) {
        // Usage 0 and query-style folders, with the caller choosing cube nodes.
        return initQueryFieldItems(node, query, 0, true, hasCubeNodes);
    }

    public DefaultMutableTreeNode initQueryAllFieldItems(DefaultMutableTreeNode node, RptPsqlQuery query) {
        // Each table of the query becomes a node holding the PsqlTable itself, filled with the
        // fields of the connection's matching table or view.
        Vector psqlTables = query.getPsqlTablesVector();
        JetUConnection crystal = database.getConnection();
        DefaultMutableTreeNode tableNode = null;
        for (int i = 0; i < psqlTables.size(); i++) {
            PsqlTable table = (PsqlTable) psqlTables.elementAt(i);
            // The mapping name is tried as a kind 1 table first and as a kind 2 view when that
            // fails; if both fail the table node gets no fields.
            JetUTableView tableView = crystal.getTableViewsByResourceName(table.getMappingName(), 1);
            if (tableView == null) {
                tableView = crystal.getTableViewsByResourceName(table.getMappingName(), 2);
            }
            tableNode = new DefaultMutableTreeNode(table);
            node.add(tableNode);
            initFieldItems(tableNode, tableView);
        }
        return node;
    }

    /**
     * Create the query table view field nodes and insert it into the parent node according to the usage scenario.
     *
     * @param node the parent node.
     * @param query the JetUQuery which contains the fields.
     * @param usage when usage is 1, fields of binary or unknown SQL type and formula fields are left out.
     * @param queryStyle whether formulas and computed columns are grouped into their own folder nodes.
     * @param hasCubeNodes if true the business view and report cube nodes are added at the end.
     * @return the new query tree node has inserted the tables and views nodes.
     */
    public static DefaultMutableTreeNode initQueryFieldItems(DefaultMutableTreeNode node, JetUQuery query, int usage, boolean queryStyle, boolean hasCubeNodes) {
        Vector fields = query.getFields();
        Hashtable newfd = new Hashtable();
        DefaultMutableTreeNode t1 = null;
        JetUFldQueryField fvi = null;
        JetUTableView table;
        DefaultMutableTreeNode child = null;
        int len = fields.size();
        boolean hascom = false;
        boolean hasfml = false;
        // Both folders are created up front but attached only if something went into them, so
        // empty Comp Columns or Formulas folders never appear.
        DefaultMutableTreeNode cpnode = new DefaultMutableTreeNode("Comp Columns");

        DefaultMutableTreeNode fmlnode = null;
        if (queryStyle) {
            fmlnode = new DefaultMutableTreeNode("Formulas");
        }

        for (int i = 0; i < len; i++) {
            JetUQueryField qvi = (JetUQueryField) fields.elementAt(i);

            boolean remove = false;
            // Usage 1 drops a field when the database has no SQL type for it or when the type is
            // LONGVARBINARY, VARBINARY or BINARY.
            if (usage == 1) {
                DbColDesc cd = query.getDatabase().getSQLType(query.getResourceName(), qvi.getResourceName());
                if (cd == null) {
                    remove = true;
                }
                else {
                    int ctype = cd.getSqlType();
                    if (ctype == java.sql.Types.LONGVARBINARY || ctype == java.sql.Types.VARBINARY || ctype == java.sql.Types.BINARY) {
                        remove = true;
                    }
                }
                if (remove) {
                    continue;
                }
            }

            // Plain table fields are grouped per table display name, with a table node made on
            // first sight; table nodes therefore come in the order of each table's first field.
            if (qvi instanceof JetUFldQueryField) {
                fvi = (JetUFldQueryField) qvi;
                table = fvi.getTable();
                String tableName = fvi.getTableShowName();
                t1 = (DefaultMutableTreeNode) newfd.get(tableName);
                if (t1 == null) {
                    JetUQueryTableView tmp = new JetUQueryTableView(table, tableName);
                    child = new DefaultMutableTreeNode(tmp);
                    node.add(child);
                    child.add(new DefaultMutableTreeNode(fvi));
                    newfd.put(tableName, child);
                }
                else {
                    t1.add(new DefaultMutableTreeNode(fvi));
                }
            }
            else if (qvi instanceof JetUFmlQueryField && usage != 1) {
                // Formula fields are never listed for usage 1; otherwise they go to the Formulas
                // folder in query style or straight under node.
                if (queryStyle) {
                    fmlnode.add(new DefaultMutableTreeNode((JetUFmlQueryField) qvi));
                    hasfml = true;
                }
                else {
                    node.add(new DefaultMutableTreeNode((JetUFmlQueryField) qvi));
                }
            }
            else if (qvi instanceof JetUCompColQueryField) {
                // Computed columns are listed for every usage, either in the Comp Columns folder
                // or directly under node.
                if (queryStyle) {
                    cpnode.add(new DefaultMutableTreeNode((JetUCompColQueryField) qvi));
                    hascom = true;
                }
                else {
                    node.add(new DefaultMutableTreeNode((JetUCompColQueryField) qvi));
                }
            }
        }
        // Folders come after all table nodes, Formulas before Comp Columns, and cube folders last.
        if (hasfml) {
            node.add(fmlnode);
        }
        if (hascom) {
            node.add(cpnode);
        }
        if (hasCubeNodes) {
            addCubeNodes(node, query);
        }
        return node;
    }

    public DefaultMutableTreeNode initSummaryItems(DefaultMutableTreeNode topNode) {
        if (database == null) {
            return topNode;
        }

        // Lists every summary in the database, with no filtering by query or usage.
        Vector summaries = database.getSummaries();
        DefaultMutableTreeNode sumNode;
        int len = summaries.size();
        for (int i = 0; i < len; i++) {
            sumNode = new DefaultMutableTreeNode((JetUSummary) summaries.elementAt(i));
            topNode.add(sumNode);
        }
        return topNode;
    }

    public Vector getQuerySummaries(JetUQueriable source) {
        int usage = 0;
        Vector retSums = new Vector();
        if (database != null) {
            // Collects into a new Vector the summaries that the database reports as valid to the
            // source; without a database the Vector is empty.
            Vector sums = database.getAllSumsValidToQuery(source.getResourceName());
            int len = sums.size();
            JetUSummary sumfml;
            for (int i = 0; i < len; i++) {
                sumfml = (JetUSummary) sums.elementAt(i);
                boolean isNeedUsage = false;
                if (usage == 2) {
                    if (sumfml.canSummary()) {
                        isNeedUsage = true;
                    }
                }
                else {
                    isNeedUsage = true;
                }
                if (isNeedUsage) {
                    retSums.add(sumfml);
                }
            }
        }
        return retSums;
    }

    public DefaultMutableTreeNode initQrySummaryItems(DefaultMutableTreeNode topNode, JetUQueriable source) {
        return initQrySummaryItems(topNode, source, 0);
    }

    public DefaultMutableTreeNode initQrySummaryItems(DefaultMutableTreeNode topNode, JetUQueriable source, int usage) {
        if (database == null) {
            return topNode;
        }

        DefaultMutableTreeNode child = null;
        JetUSummary sumfml;
        Vector sums = database.getAllSumsValidToQuery(source.getResourceName());

        int len = sums.size();
        for (int i = 0; i < len; i++) {
            sumfml = (JetUSummary) sums.elementAt(i);
            boolean isNeedUsage = false;
            // Usage 3 keeps summaries that are not dynamic, usage 2 those that can be summarized,
            // and any other usage keeps them all.
            if (usage == 3) {
                if (!sumfml.getFormulaInfo().aggdesc.isDynamicSummary()) {
                    isNeedUsage = true;
                }
            }
            else if (usage == 2) {
                if (sumfml.canSummary()) {
                    isNeedUsage = true;
                }
            }
            else {
                isNeedUsage = true;
            }
            if (isNeedUsage) {
                child = new DefaultMutableTreeNode(sumfml);
                topNode.add(child);
            }
        }
        return topNode;
    }

    public DefaultMutableTreeNode initUDSItems(DefaultMutableTreeNode topNode) {
        if (database == null) {
            return topNode;
        }

        Vector datasources = database.getDataSources();
        DefaultMutableTreeNode child = null;

        JetUUserDataSource uds;
        int len = datasources.size();
        for (int i = 0; i < len; i++) {
            uds = (JetUUserDataSource) datasources.elementAt(i);
            child = new DefaultMutableTreeNode(uds);
            topNode.add(child);
            // true adds the Business View and Report Cube folders under each data source after its
            // fields.
            child = initDataSourceFieldItems(child, uds, true);
        }

        return topNode;
    }

    public static DefaultMutableTreeNode initDataSourceFieldItems(DefaultMutableTreeNode node, JetUUserDataSource dataSource) {
        return initDataSourceFieldItems(node, dataSource, false);
    }

    public static DefaultMutableTreeNode initDataSourceFieldItems(DefaultMutableTreeNode node, JetUUserDataSource dataSource, boolean includeBlogic) {
        // Top-level fields go straight under node; others are grouped under one folder per
        // distinct path string, labeled with that string.
        Vector fields = dataSource.getFields();
        Hashtable paths = new Hashtable();
        DefaultMutableTreeNode child = null;
        DefaultMutableTreeNode pathNode = null;

        int len = fields.size();
        for (int i = 0; i < len; i++) {
            JetUUDSField field = (JetUUDSField) fields.elementAt(i);
            String pathString = field.getPathString();
            // For example, fields a at "/", b at "/x" and c at "/x" give a, then a "/x" folder
            // holding b and c.
            if (pathString.equals(root)) {
                pathNode = new DefaultMutableTreeNode(field);
                node.add(pathNode);
            }
            else {
                // The Hashtable maps each path to its folder, so a path seen again reuses the
                // folder made on first sight.
                child = (DefaultMutableTreeNode) paths.get(pathString);
                if (child == null) {
                    child = new DefaultMutableTreeNode(pathString);
                    node.add(child);
                    child.add(new DefaultMutableTreeNode(field));
                    paths.put(pathString, child);
                }
                else {
                    child.add(new DefaultMutableTreeNode(field));
                }
            }
        }

        // Cube folders follow all field and path nodes.
        if (includeBlogic) {
            addCubeNodes(node, dataSource);
        }

        return node;
    }

    //default
    public DefaultMutableTreeNode initHDSItems(DefaultMutableTreeNode node) {
        // Default lists the where formulas of each hierarchical data source.
        return initHDSItems(node, WHEREFORMULA);
    }

    public DefaultMutableTreeNode initHDSItems(DefaultMutableTreeNode node, boolean includewhere) {
        if (database == null) {
            return node;
        }

        // A null list is treated as empty, unlike the user data source builder, which calls size
        // directly.
        Vector datasources = database.getHierDataSources();
        DefaultMutableTreeNode child = null;
        JetUHierDataSource uds;
        int len = datasources == null ? 0 : datasources.size();
        for (int i = 0; i < len; i++) {
            uds = (JetUHierDataSource) datasources.elementAt(i);
            child = new DefaultMutableTreeNode(uds);
            node.add(child);
            child = initHierDataSourceFieldItems(child, uds, includewhere);
        }
        return node;
    }

    //default
    public static DefaultMutableTreeNode initHierDataSourceFieldItems(DefaultMutableTreeNode node, JetUHierDataSource dataSource) {
        return initHierDataSourceFieldItems(node, dataSource, WHEREFORMULA);
    }

    public static DefaultMutableTreeNode initHierDataSourceFieldItems(DefaultMutableTreeNode node, JetUHierDataSource dataSource, boolean iswhere) {
        int i = 0;
        // Children are ordered where formulas first (when requested), then columns, then table
        // subtrees.
        if (iswhere) {
            Vector whereformulas = dataSource.getWhereFormulas();
            int len = whereformulas == null ? 0 : whereformulas.size();
            for (i = 0; i < len; i++) {
                node.add(new DefaultMutableTreeNode(whereformulas.get(i)));
            }
        }

        // Columns are added as plain leaves; a null list gives none.
        Vector fields = dataSource.getColumns();
        int len = fields == null ? 0 : fields.size();
        for (i = 0; i < len; i++) {
            node.add(new DefaultMutableTreeNode(fields.get(i)));
        }

        // Each table becomes a node filled recursively with its own fields and nested tables.
        Vector tables = dataSource.getTables();
        len = tables == null ? 0 : tables.size();
        DefaultMutableTreeNode pathNode = null;
        for (i = 0; i < len; i++) {
            JetUHDSTable tablei = (JetUHDSTable) tables.get(i);
            pathNode = new DefaultMutableTreeNode(tablei);
            node.add(pathNode);
            initHDSFieldItems(pathNode, tablei);
        }
        return node;
    }

    public static DefaultMutableTreeNode initHDSFieldItems(DefaultMutableTreeNode node, JetUHDSTable table) {
        // Fields are added before nested tables at every level.
        Vector fields = table.getFields();
        int len = fields == null ? 0 : fields.size();
        int i = 0;
        for (i = 0; i < len; i++) {
            node.add(new DefaultMutableTreeNode(fields.get(i)));
        }

        // Recursion follows getTables to any depth; null lists end the descent.
        Vector tables = table.getTables();
        len = tables == null ? 0 : tables.size();
        DefaultMutableTreeNode pathNode = null;
        Object tmp;
        for (i = 0; i < len; i++) {
            tmp = tables.get(i);
            pathNode = new DefaultMutableTreeNode(tables.get(i));
            node.add(pathNode);
            initHDSFieldItems(pathNode, (JetUHDSTable) tmp);
        }
        return node;
    }

    public DefaultMutableTreeNode initParameterItems(DefaultMutableTreeNode topNode) {
        return initParameterItems(topNode, 0);
    }

    public DefaultMutableTreeNode initParameterItems(DefaultMutableTreeNode topNode, int usage) {
        if (database == null) {
            return topNode;
        }

        Vector parameters = database.getParameters();
        DefaultMutableTreeNode child = null;
        JetUParameter para;
        int len = parameters.size();

        for (int i = 0; i < len; i++) {
            para = (JetUParameter) parameters.elementAt(i);
            DbColDesc dbcd = para.getColDesc();
            // With usage 1, a parameter needs a CHAR or VARCHAR column descriptor; with any other
            // usage, type is not checked.
            if (usage != 1 || (dbcd != null && (dbcd.sqlType == java.sql.Types.CHAR || dbcd.sqlType == java.sql.Types.VARCHAR) && (!para.isCascading.get() || para.isSetAsParameter.get()))) {
                // Cascading parameters are shown only when set as a parameter; for example, under
                // usage 0 a cascading one without that flag is skipped.
                if (!para.isCascading.get() || para.isSetAsParameter.get()) {
                    child = new DefaultMutableTreeNode(para);
                    topNode.add(child);
                }
            }
        }
        return topNode;
    }

    public DefaultMutableTreeNode initSpecialFieldsItems(DefaultMutableTreeNode topNode) {
        // Adds one string node per key of the special fields table, in the Hashtable's enumeration
        // order, which is not sorted.
        for (Enumeration k = FormulaFunctionInfo.hashSpecialFields.keys(); k.hasMoreElements(); )
            topNode.add(new DefaultMutableTreeNode((String) k.nextElement()));
        return topNode;
    }


    /**
     * Create the query where portion nodes and insert it to the parent node.
     *
     * @param topNode the parent node.
     * @return the parent node which has inserted the query where portion nodes.
     */
    protected DefaultMutableTreeNode initWherePortionItems(DefaultMutableTreeNode topNode) {
        if (database == null) {
            return topNode;
        }

        // Every where portion in the database becomes one leaf node, in database order.
        Vector whereRestrains = database.getWherePortions();
        DefaultMutableTreeNode child = null;
        int len = whereRestrains.size();
        for (int i = 0; i < len; i++) {
            JetUWherePortion vi = (JetUWherePortion) whereRestrains.elementAt(i);
            child = new DefaultMutableTreeNode(vi);
            topNode.add(child);
        }

        return topNode;
    }

    private DefaultMutableTreeNode initAclItems(DefaultMutableTreeNode topNode) {
        if (database == null) {
            return topNode;
        }

        // Each access control entry becomes a leaf node holding the list element as is.
        Vector aclList = database.getAcls();
        for (int i = 0; i < aclList.size(); i++) {
            topNode.add(new DefaultMutableTreeNode(aclList.get(i)));
        }
        return topNode;
    }

    public static DefaultMutableTreeNode initStyleItems(DefaultMutableTreeNode topNode, JetUUniverse universe) {
        // Works from the universe, not the database, so it can be used when no database is set.
        if (universe == null) {
            return topNode;
        }

        JetUStyleGroup styleRoot = null;
        // The style tree is loaded once from the catalog name of the universe file and cached in
        // universe.root for later calls.
        if (universe.root == null) {
            try {
                String catalogName = JetUUniverse.getCatNameFromFileName(universe.getFullFileName());
                StyleLoader loader = new StyleLoader(catalogName);
                styleRoot = loader.getRoot();
                universe.root = styleRoot;
            }
            catch (Exception e) {
                // When loading fails nothing is cached and no style nodes are added, so the next
                // call tries to load again.
                styleRoot = null;
            }
        }
        else
            styleRoot = universe.root;

        // The root group itself gets no node; its children are added directly under topNode.
        if (styleRoot != null)
            topNode = addStyleNodes(topNode, (JetUStyle) styleRoot);

        return topNode;
    }

    private static DefaultMutableTreeNode addStyleNodes(DefaultMutableTreeNode topNode, JetUStyle style) {
        // Only style groups have children; a plain style ends the recursion as a leaf.
        if (style instanceof JetUStyleGroup) {
            Vector children = ((JetUStyleGroup) style).getChildren();
            int len = children.size();
            DefaultMutableTreeNode t;
            for (int i = 0; i < len; i++) {
                style = (JetUStyle) children.elementAt(i);
                t = new DefaultMutableTreeNode(style);
                addStyleNodes(t, style);
                topNode.add(t);
            }
        }

        return topNode;
    }

    public static DefaultMutableTreeNode initTableViewOnlyFolders(DefaultMutableTreeNode parentNode, JetUDBFolder docNode, int tableSupOrView) {
        // Builds a folder-only outline: tables and views are left out, and only folder nodes are
        // kept at each level.
        if (docNode == null)
            return parentNode;

        Vector children = null;
        // At the folder tree root, tableSupOrView 1 selects table folders and any other value
        // selects view folders; below the root the folder's own children are used.
        if (docNode instanceof JetUFolderTree) {
            if (tableSupOrView == 1)
                children = ((JetUFolderTree) docNode).getTableFolders();
            else
                children = ((JetUFolderTree) docNode).getViewFolders();
        }
        else
            children = docNode.getChildren();

        int count = children == null ? 0 : children.size();
        DefaultMutableTreeNode childNode = null;
        for (int i = 0; i < count; ++i) {
            // Non-folder children are skipped, and each folder child is filled recursively before
            // being attached.
            if (children.get(i) instanceof JetUDBFolder) {
                childNode = new DefaultMutableTreeNode(children.get(i));
                parentNode.add(initTableViewOnlyFolders(childNode, (JetUDBFolder) children.get(i), tableSupOrView));
            }
        }

        return parentNode;
    }

    public DefaultMutableTreeNode buildTableField(DefaultMutableTreeNode topNode, String objectType) {
        if (database == null) {
            return topNode;
        }
        // Handles only the JDBC connection type; any other object type returns topNode unchanged.
        if (objectType.equals("jet.universe.JetUJDBCConnection") && jdbcConnectionItems) {
            JetUConnection connection = null;
            Vector connections = database.getConnections();
            DefaultMutableTreeNode result = null;

            int conSize = connections.size();
            // As in the other builders, at most the first connection is examined.
            conSize = conSize > 1 ? 1 : conSize;
            if (conSize == 0) {
                return topNode;
            }

            for (int i = 0; i < conSize; i++) {
                connection = (JetUConnection) connections.elementAt(i);
                // Only JDBC connections are listed; XML, web service and other connections are
                // skipped.
                if (connection instanceof JetUJDBCConnection) {
                    JetUJDBCConnection jdbcConnection = (JetUJDBCConnection) connection;
                    result = new DefaultMutableTreeNode(jdbcConnection);


                    DefaultMutableTreeNode tables = new DefaultMutableTreeNode("Tables");
                    // Lists tables only, kind 1, with the same folder handling as
                    // initTableViewItems, so tables in folders are not repeated in the flat list.
                    Vector v1 = jdbcConnection.getTableViews(1);
                    JetUTableView vi = null;
                    DefaultMutableTreeNode child = null;
                    DefaultMutableTreeNode t1 = null;
                    int len = v1.size();

                    JetUFolderTree folderTree = jdbcConnection.getFolderTree();
                    Vector includedTablesInFolder = new Vector();
                    Vector ftablenodes = new Vector();

                    // Folder subtrees are built first to record folder-owned tables.
                    if (folderTree != null) {
                        Vector folderRoots = folderTree.getTableFolders();
                        for (int i1 = 0; i1 < folderRoots.size(); i1++) {
                            t1 = new DefaultMutableTreeNode(folderRoots.get(i1));
                            ftablenodes.add(t1);
                            initTablesItemInFolder(t1, (JetUDBFolder) folderRoots.get(i1), includedTablesInFolder, jdbcConnection, 1);
                        }
                    }

                    Vector includedViewsInFolder = new Vector();
                    Vector fviewnodes = new Vector();
                    if (folderTree != null) {
                        Vector folderRoots = folderTree.getViewFolders();
                        for (int i1 = 0; i1 < folderRoots.size(); i1++) {
                            t1 = new DefaultMutableTreeNode(folderRoots.get(i1));
                            fviewnodes.add(t1);
                            initTablesItemInFolder(t1, (JetUDBFolder) folderRoots.get(i1), includedViewsInFolder, jdbcConnection, 2);
                        }
                    }


                    // Loose tables come first with their fields, then the table folder nodes.
                    for (int i1 = 0; i1 < len; i1++) {
                        vi = (JetUTableView) v1.elementAt(i1);
                        if (!includedTablesInFolder.contains(vi)) {
                            child = new DefaultMutableTreeNode(vi);
                            tables.add(child);
                            initFieldItems(child, vi);
                        }
                    }
                    for (int i1 = 0; i1 < ftablenodes.size(); i1++) {
                        tables.add((DefaultMutableTreeNode) ftablenodes.get(i1));
                    }

                    result.add(tables);

                }
            }

            // result stays null when the first connection is not JDBC, and then nothing is added.
            if (result != null) {
                topNode.add(result);
            }

        }
        return topNode;
    }

    private static DefaultMutableTreeNode addBusinessLogicCategory(DefaultMutableTreeNode topNode, JetUQueriable query) {
        // Wraps the queriable's business logic, if it has one, in a node filled by createCategory
        // without a filter.
        JBusinessLogic businessLogic = query.getBL();
        if (businessLogic != null) {
            DefaultMutableTreeNode businessLogicNode = new DefaultMutableTreeNode(businessLogic);
            businessLogicNode = createCategory(businessLogic, businessLogicNode, null);
            topNode.add(businessLogicNode);
        }

        return topNode;
    }

    private static DefaultMutableTreeNode addBusinessViewCategory(DefaultMutableTreeNode topNode, JetUQueriable query) {
        // Same as the business logic helper but for the queriable's business view; a source
        // without one adds nothing.
        JBusinessView businessView = query.getBV();
        if (businessView != null) {
            DefaultMutableTreeNode businessViewNode = new DefaultMutableTreeNode(businessView);
            businessViewNode = createCategory(businessView, businessViewNode, null);
            topNode.add(businessViewNode);
        }

        return topNode;
    }

    private static void addCubeNodes(DefaultMutableTreeNode parent, JetUQueriable query) {
        // Business View is always attached, but it is filled only on a web report or when isOnLc
        // is true; otherwise it stays an empty folder.
        DefaultMutableTreeNode bv = new DefaultMutableTreeNode("Business View");
        if (ReportCapability.isOnWebReport() || ReportCapability.isOnLc()) {
            bv = addBusinessViewCategory(bv, query);
        }
        parent.add(bv);
        DefaultMutableTreeNode bjl = new DefaultMutableTreeNode("Report Cube");
        // Report Cube is likewise always attached and is filled only on a web report.
        if (ReportCapability.isOnWebReport()) {
            bjl = addBusinessLogicCategory(bjl, query);
        }
        parent.add(bjl);
    }
}
