/*
 * A Swing dialog that loads a user-chosen class implementing JRHierarchicalDataSource, asks it for
 * hierarchical metadata using the parameter text, and shows that structure as a tree plus a table
 * of field properties. Browse or Parse runs loadDataSource and then loadMetadata, which builds an
 * ElementNode tree through addLeafAndBranchNodes; showTree wraps it in Swing nodes through
 * buildTreeNode and attaches a JetUHDSField to every leaf and attribute. On OK, edit mode merges
 * the selections into the existing JetUHierDataSource through applySelections and deletes the
 * fields left in fieldsByPath. Callers read the outcome through isOk, getRoot, getClsName and
 * getParam.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.ClassNameReader;
import com.mirevo.designer.ui.catalogresource.element.hds.HDSElementNode;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.datasource.JRHierarchicalDataSource;
import jet.datasource.JRHierarchicalDatasetMetaData;
import jet.datasource.JRUserDataSourceException;
import jet.universe.JetUDatabase;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.xml.model.AttValuesNode;
import jet.xml.model.ElementNode;

public class ImportHDSGenDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JTextField classNameField = null;
    private JButton browseButton = null;
    private JTextArea parameterArea = null;
    private JButton parseButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JScrollPane structureScrollPane = null;
    private JScrollPane columnScrollPane = null;
    private ClassTable columnTable = null;
    /**
     * Created once in initComponents; each showTree swaps in a new model built from the latest
     * metadata.
     */
    JTree tree = null;
    /**
     * Holds one row per leaf field or attribute of the element selected in the tree.
     */
    ClassTableModel tableModel = null;
    /**
     * Name of the last selected element; set to "" when the selection is cleared.
     */
    String selectedName;
    String uri;
    String className;
    /**
     * Root of the metadata tree from the last successful load. clearTree sets it to null, and OK
     * refuses to proceed while it is null.
     */
    private ElementNode rootNode;
    /**
     * The data source being edited; stays null when the dialog is opened for import.
     */
    private JetUHierDataSource hierDataSource = null;
    private boolean editing = false;
    /**
     * In edit mode this holds the source's existing fields keyed by full path, with attributes
     * looked up under path plus "_Att". applySelections removes each entry it matches, so the
     * entries still present at OK are the fields to delete.
     */
    private Hashtable fieldsByPath = new Hashtable(6);
    /**
     * Instance of the class the user named; loadMetadata uses it only after loadDataSource has
     * confirmed it is a JRHierarchicalDataSource.
     */
    private Object dataSource = null;
    private String universeFilePath = null;
    private String xsdUri = null;
    private String rootName = null;
    /**
     * Set only by OK, and only once a tree has been loaded.
     */
    private boolean confirmed = false;
    private String parameter = null;
    /**
     * Folder the class file chooser opens in; starts at the universe file's path and follows each
     * accepted choice.
     */
    private String chosenPath = null;


    /**
     * create import hierarchical data source dialog
     * @param container Container
     * @param jetUDatabase JetUDatabase
     * @param editing boolean
     */
    public ImportHDSGenDialog(
            Container container, JetUDatabase jetUDatabase, boolean editing) {
        // Import mode: no preset class or parameter, so the user has to browse or type a class and
        // parse it.
        super(container);
        this.editing = editing;
        universeFilePath = jetUDatabase.getUniverse().getFilePath();
        chosenPath = universeFilePath; 
        initComponents();
        // The dialog is shown last, so every widget is already found and wired when it appears.
        simpleContainer.showDialog();
    }

    /**
     * edit hierarchical data source dialog
     * @param container Container
     * @param jetUHierDataSource JetUHierDataSource
     * @param editing boolean to indicate if the dialog title shows editing
     */
    public ImportHDSGenDialog(
            Container container, JetUHierDataSource jetUHierDataSource, boolean editing) {
        super(container);
        this.editing = editing;
        hierDataSource = jetUHierDataSource;
        // Collects the source's current fields by path; buildTreeNode reuses their properties and
        // applySelections matches new selections against them.
        fieldsByPath = jetUHierDataSource.getAllFields(fieldsByPath);
        // Forced to true whatever the argument says, so buildTreeNode and OK take the merge path;
        // the argument only decides the title change below.
        this.editing = true;

        // initialize properties
        universeFilePath = jetUHierDataSource.getDatabase().getUniverse().getFilePath();
        chosenPath = universeFilePath;
        uri = jetUHierDataSource.getURI();
        // A blank XSD URI is stored as null and any other value is trimmed, e.g. "  " gives null
        // and " a.xsd " gives "a.xsd".
        xsdUri = jetUHierDataSource.getXSDURI() != null && 
                jetUHierDataSource.getXSDURI().trim().length() > 0 ? jetUHierDataSource.getXSDURI().trim() : null;
        rootName = jetUHierDataSource.getRootName();
        className = jetUHierDataSource.getClassName();
        parameter = jetUHierDataSource.getParameter();

        // Must run before updateFromPreset, which writes into the widgets created here.
        initComponents();

        // fill in all the fields
        updateFromPreset();

        if (editing) {
            simpleContainer.getDialog().setTitle(JDesgResource.getMessage("EDIT_HIERARCHICAL_DATA_SOURCE"));
        }

        simpleContainer.showDialog();
    }

    /**
     * init components
     */
    private void initComponents() {
        // Widgets are looked up by name in the container's layout, so these names must match the
        // layout definition.
        dialog = simpleContainer.getDialog();
        classNameField = (JTextField)simpleContainer.getElement("classNameField");
        browseButton = (JButton)simpleContainer.getElement("browseBtn");
        browseButton.addActionListener(this);
        JScrollPane jScrollPane = (JScrollPane)simpleContainer.getElement("paramSPane");
        parameterArea = new JTextArea();
        jScrollPane.setViewportView(parameterArea);
        parseButton = (JButton)simpleContainer.getElement("parseBtn");
        parseButton.addActionListener(this);
        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        structureScrollPane = (JScrollPane)simpleContainer.getElement("structureSPane");
        structureScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        // Placeholder root, hidden until showTree installs a model built from real metadata.
        tree = new JTree(new DefaultMutableTreeNode("xml"));
        DefaultTreeCellRenderer dtcr = new DefaultTreeCellRenderer();
        dtcr.setOpenIcon(JDesgResource.getIcon("hdstable"));
        dtcr.setClosedIcon(JDesgResource.getIcon("hdstable"));
        dtcr.setLeafIcon(JDesgResource.getIcon("hdstable"));
        tree.setCellRenderer(dtcr);
        tree.setRootVisible(false);
        structureScrollPane.setViewportView(tree);

        columnScrollPane = (JScrollPane)simpleContainer.getElement("columnSPane");
        tableModel = new ClassTableModel();
        columnTable = new ClassTable();
        columnTable.setModel(tableModel);
        // Installs the table's own column editors so the field properties can be edited in the
        // cells.
        columnTable.setColumnEditor();
        columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        columnScrollPane.setViewportView(columnTable);
    }

    /**
     * In edit mode the class cannot change: browse, parse and the class field are disabled, and
     * only the parameter text stays editable.
     */
    private void updateFromPreset() {
        browseButton.setEnabled(false);
        parseButton.setEnabled(false);

        classNameField.setText(className);
        classNameField.setEnabled(false);

        parameterArea.setText(parameter);
        parameterArea.setEnabled(true);

        // Metadata is loaded right away, so the existing structure is shown when the dialog opens.
        if (loadDataSource(className)) {
            loadMetadata();
        }
    }

    private void browseClass() {
        CustomFileChooser cfc = new CustomFileChooser();
        cfc.FileChooserWithEvent(dialog,
                JDesgResource.getMessage("OPEN_CLASS_FILE"), JDesgResource.getMessage("MNC_OPEN").charAt(0),
                JFileChooser.FILES_ONLY, new File("*.class"), // default
                ".class", // extension
                JDesgResource.getMessage("CLASS_FILES"), new File(chosenPath),
                true);
        File file = cfc.getFile();
        // If the chooser is cancelled or returns no file, the class field is cleared and nothing
        // is loaded.
        if (cfc.isOk() && file != null) {
            String className = null;
            chosenPath = cfc.getPathName();
            try {
                // The class name is read from the class file's contents, so the file's folder does
                // not have to match the package. On IOException className stays null and nothing
                // is loaded.
                className = ClassNameReader.getClassName(new File(file.getPath()));
            } catch (IOException e) {
                ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            }
            if (className != null) {
                if (loadDataSource(className)) {
                    // The field shows the name only after the class has loaded as a hierarchical
                    // data source.
                    classNameField.setText(className);
                    loadMetadata();
                }
            }
        } else {
            classNameField.setText("");
        }
    }

    private void loadMetadata() {
        // Clears the old tree first, so a failed load leaves no stale structure that OK could
        // accept.
        clearTree();
        if (dataSource != null) {
            try {
                // The trimmed parameter text picks the dataset the data source describes.
                JRHierarchicalDatasetMetaData metaData = ((JRHierarchicalDataSource)dataSource).
                        getHierarchicalDataset(parameterArea.getText().trim()).getMetaData();
                String meta = metaData.getRoot();
                rootNode = new ElementNode(meta);
                // The root carries hierDataSource (null on import). addLeafAndBranchNodes reads a
                // parent's object to find existing tables, so table lookups happen only when
                // editing.
                rootNode.setObject(hierDataSource);
                addLeafAndBranchNodes(metaData, rootNode);
                // If loading throws, rootNode stays null from clearTree and OK later reports that
                // nothing was parsed.
                if (rootNode != null) {
                    showTree(rootNode);
                }
            } catch (JRUserDataSourceException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            }
        }
    }

    /**
     * shows tree for the given root node
     * @param root Object root node for which tree is built and displayed
     */
    private void showTree(Object root) {
        DefaultMutableTreeNode jNode = buildTreeNode(root);
        DefaultTreeModel treeModel = new DefaultTreeModel(jNode);
        tree.setModel(treeModel);
        // The root becomes visible once it stands for real metadata instead of the "xml"
        // placeholder.
        tree.setRootVisible(true);
        structureScrollPane.setViewportView(tree);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // On each selection the table is rebuilt from the selected element's leaves. Every field
        // becomes one row: name, selected flag, format, SQL type name, precision, scale, nullable
        // label, currency flag and array flag.
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                Vector leaves = null;
                if (node == null) {
                    // Nothing is selected.
                    selectedName = "";
                    return;
                }
                if (node.getUserObject() instanceof ElementNode) {
                    ElementNode elementNode = (ElementNode)node.getUserObject();
                    selectedName = elementNode.getName();
                    leaves = elementNode.getLeaf();
                    tableModel.setCurrNode(elementNode);
                }
                tableModel.setNumRows(0);
                JetUHDSField fld = null;
                for (int i = 0; i < leaves.size(); i++) {
                    Vector tblRow = new Vector();
                    if (leaves.elementAt(i) instanceof ElementNode) {
                        fld = (JetUHDSField)((ElementNode)leaves.
                                              elementAt(i)).
                              getObject();
                    } else if (leaves.elementAt(i) instanceof AttValuesNode) {
                        fld = (JetUHDSField)((AttValuesNode)leaves.elementAt(i)).getObject();
                    }
                    if (fld != null) {
                        if (fld.isAttribute()) {
                            // Attribute rows are shown with the suffix, e.g. an attribute id
                            // appears as id_Att, which separates it from a child element of the
                            // same name.
                            tblRow.addElement(fld.getFldName() + "_Att");    // "_Att" marks attributes
                        } else {
                            tblRow.addElement(fld.getFldName());
                        }
                        tblRow.addElement(new Boolean(fld.isSelect()));
                        tblRow.addElement(fld.getFormat());
                        tblRow.addElement(ClassTable.
                                          getSQLTypeName(fld.getSqlType()));
                        tblRow.addElement(new Integer(fld.getPrecision()));
                        tblRow.addElement(new Integer(fld.getScale()));
                        tblRow.addElement(ClassTable.NULLABLE[fld.getNullable()]);
                        tblRow.addElement(new Boolean(fld.isCurrency()));
                        tblRow.addElement(new Boolean(fld.isArray()));
                        tableModel.addRow(tblRow);
                    }
                }
            }
        });
        // Selecting the first row fires the listener, so the root's fields fill the table without
        // a click.
        tree.setSelectionRow(0);
    }

    /**
     * builds tree node and returns it
     * @param root Object
     * @return DefaultMutableTreeNode
     */
    private DefaultMutableTreeNode buildTreeNode(Object root) {
        // Recursive: only non-leaf elements become Swing nodes. Leaf elements and attributes get a
        // JetUHDSField attached and are shown only in the column table.
        DefaultMutableTreeNode jNode = new DefaultMutableTreeNode(root);
        ElementNode eleNode = null;
        Vector node = null;
        if (root instanceof ElementNode) {
            eleNode = (ElementNode)root;
            // The children are cloned before the attributes are appended, so the element's own
            // child list does not change.
            node = (Vector)eleNode.getChildren().clone();
            node.addAll(eleNode.getAttributs().values());
        }
        JetUHDSField fld = null;
        for (int i = 0; i < node.size(); i++) {
            String name = null;
            String fullName = null;
            if (node.elementAt(i) instanceof AttValuesNode) {
                AttValuesNode valuesNode = (AttValuesNode)node.elementAt(i);
                name = valuesNode.getName();
                // An attribute's path is its element's full path, then the delimiter, then the
                // attribute name.
                fullName = ElementNode.getFullPath(eleNode)+ElementNode.pathDelimer + name;
                // add "_Att" so it will not map to any field element
                if (editing && fieldsByPath.get(fullName + "_Att") != null) {
                    // When editing, the stored attribute field's properties are copied into a new
                    // field, so the dialog edits that copy and not the stored one.
                    fld = copyProperties((JetUHDSField)fieldsByPath.get(fullName + "_Att"), new JetUHDSField());
                } else {
                    // Default for a field with no stored match: VARCHAR of length 255. When
                    // editing it starts unselected, so new structure is added only if the user
                    // ticks it.
                    fld = new JetUHDSField(name, "", name, fullName, "", Types.VARCHAR, 255, 0, 1, false, true, false);
                    if (editing)
                        fld.setSelect(false);
                }
                // On import, a field that addLeafAndBranchNodes already attached with the
                // metadata's types is kept; when editing it is always replaced.
                if (valuesNode.getObject() == null || editing) {
                    valuesNode.setObject(fld);
                }
            } else if (node.elementAt(i) instanceof ElementNode) {
                ElementNode cNode = (ElementNode)node.elementAt(i);
                if (!cNode.isLeaf()) {
                    jNode.add(buildTreeNode(cNode));
                } else {
                    name = cNode.getName();
                    fullName = ElementNode.getFullPath(cNode);
                    // Same reuse rule as for attributes, but element fields are looked up by their
                    // plain full path with no suffix.
                    if (editing && fieldsByPath.get(fullName) != null) {
                        fld = copyProperties((JetUHDSField)fieldsByPath.get(fullName), new JetUHDSField());
                    } else {
                        fld = new JetUHDSField(name, "", name, fullName, "", Types.VARCHAR, 255, 0, 1, false, false, false);
                        if (editing)
                            fld.setSelect(false);
                    }
                    if (cNode.getObject() == null || editing) {
                        cNode.setObject(fld); 
                    }
                }
            }
        }
        return jNode;
    }

    // copies the properties of srcObject into destObject
    private JetUHDSField copyProperties(JetUHDSField srcObject, JetUHDSField destObject) {
        destObject.setPropValue(srcObject);
        return destObject;
    }

    /**
     * adds leaf and branch nodes to make tree structure
     * @param metaData JRHierarchicalDatasetMetaData
     * @param parent ElementNode
     */
    private void addLeafAndBranchNodes(JRHierarchicalDatasetMetaData metaData, ElementNode parent) {
        // Leaves are added before branches, and the method recurses into each branch, so the whole
        // metadata hierarchy is mirrored depth first by full path.
        String[] leaves = metaData.getLeafNames(parent.getFullPath());
        for (int i = 0; i < leaves.length; i++) {
            HDSElementNode node = new HDSElementNode(leaves[i]);
            parent.appendChild(node);
            String path = parent.getFullPath();
            String name = node.getName();
            int type = metaData.getLeafType(path, name);
            int precision = metaData.getPrecision(path, name);
            int scale = metaData.getScale(path, name);
            int nullable = metaData.isNullable(path, name);
            boolean currency = metaData.isCurrency(path, name);
            boolean array = metaData.isArray(path, name);
            // Each leaf field takes its type, precision, scale, nullability, currency and array
            // flags straight from the metadata.
            JetUHDSField field = new JetUHDSField(name, "", name, node.getFullPath(), "", type, precision, scale, nullable, currency, array);
            node.setObject(field);
        }

        String[] branches = metaData.getBranchNames(parent.getFullPath());
        for (int i = 0; i < branches.length; i++) {
            ElementNode node = new ElementNode(branches[i]);
            parent.appendChild(node);
            // Only when the parent carries a table (edit mode) is the branch matched to an
            // existing table. The path is used without its first segment, e.g. "root.order.item"
            // becomes "order.item".
            if (parent.getObject() != null) { 
                String fullname = node.getFullPath();
                int pos = fullname.indexOf(".");
                if (pos > -1) 
                    fullname = fullname.substring(pos+1);
                JetUHDSTable parentTable = ((JetUHDSTable)parent.getObject()).findTablebyName(fullname);
                if (parentTable != null)
                    node.setObject(parentTable);
            }
            // Recursion ends at branches whose metadata reports no further branch names.
            addLeafAndBranchNodes(metaData, node);
        }
    }

    /**
     * clears tree from the scroll panel, empties the column table and forgets the metadata root,
     * so OK does not hand on a tree that is no longer shown
     */
    private void clearTree() {
        if (tree != null) {
            // The tree is only detached from the viewport; showTree puts it back with a new model.
            structureScrollPane.getViewport().remove(tree);
            tableModel.setNumRows(0);
        }
        rootNode = null;
    }

    /**
     * loads data source from the given class name
     * @param className String of data source
     * @return boolean indicating success if operation
     */
    private boolean loadDataSource(String className) {
        try {
            // Loads the class by reflection and calls its no-argument constructor.
            dataSource = Class.forName(className).newInstance();
            // A class that loads but does not implement the hierarchical interface is rejected,
            // and the class field is cleared.
            if (!(dataSource instanceof JRHierarchicalDataSource)) {
                clearTree();
                classNameField.setText("");
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_HDS_CHECKCLASS"));
                return false;
            }
            return true;
        } catch (ClassNotFoundException e) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CLASS_NOT_FOUND"));
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        } catch (Throwable e) {
            ShowMessageDialog.showMessageDialog(dialog, e.toString());
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }
        // Reached only through the catches; the tree is cleared so no metadata from an earlier
        // class stays on screen.
        clearTree();
        return false;
    }

    /**
     * parse class and load metadata
     */
    private void parseClassName() {
        // An empty or blank class field does nothing.
        String className = classNameField.getText().trim();
        if ((className != null && className.length() > 0)) {
            if (loadDataSource(className)) {
                loadMetadata();
            }
        }
    }

    /**
     * apply field selections to root node
     * @param rootNode
     */
    private void applySelections(ElementNode rootNode) {
        // Walks the node's child elements and then its attributes. A selected field that matches a
        // stored field of the same kind updates that field and leaves fieldsByPath; any other
        // selected field is added as a new column.
        Vector node = rootNode.getChildren();
        node.addAll(rootNode.getAttributs().values());
        for (int i = 0; i < node.size(); i++) {
            JetUHDSTable table = null;
            JetUHDSField fld = null;
            JetUHDSField oldFld = null;
            int pos = -1;

            if (node.elementAt(i) instanceof AttValuesNode) {
                AttValuesNode valueNode = (AttValuesNode)node.elementAt(i);
                fld = (JetUHDSField)valueNode.getObject();
                if (fld.isSelect()) {
                    oldFld = (JetUHDSField)fieldsByPath.get(fld.getFullName() + "_Att");
                    if (oldFld != null && oldFld.isAttribute()) {
                        oldFld.setPropValue(fld);
                        fieldsByPath.remove(fld.getFullName() + "_Att");
                    } else {
                        // Finds the owning table from the field's path. For "root.order.id" the
                        // parent path is "root.order", the first segment is dropped and "order" is
                        // looked up; for "root.id" there is no further dot, so the field goes on
                        // the data source itself.
                        pos = fld.getFullName().lastIndexOf(".");
                        if (pos > -1) {
                            String parentPath = fld.getFullName().substring(0, pos);
                            int updatePos = parentPath.indexOf(".");
                            table = null;
                            if (updatePos > -1 && updatePos < pos) {
                                parentPath = parentPath.substring(updatePos+1, pos);
                                table = hierDataSource.findTablebyName(parentPath);
                            } else
                                table = hierDataSource;
                            if (table != null) {
                                // The resource name is asked from the target table, so the column
                                // gets a mapping name from that table.
                                fld.setResourceName(table.getMappingName(fld.getFldName(), table));
                                table.addColumn(fld);
                            }
                        }
                    }
                } else {
                    // Unselected fields are skipped; a stored field at the same path stays in
                    // fieldsByPath and is deleted at OK.
                    fld = null;
                }
            } else if (node.elementAt(i) instanceof ElementNode) {
                ElementNode curNode = (ElementNode)node.elementAt(i);
                if (curNode.isLeaf()) {
                    fld = (JetUHDSField)curNode.getObject();
                    if (fld.isSelect()) {
                        oldFld = (JetUHDSField)fieldsByPath.get(fld.getFullName());
                        if (oldFld != null && !oldFld.isAttribute()) {
                            oldFld.setPropValue(fld);
                            fieldsByPath.remove(fld.getFullName());
                        } else {
                            pos = fld.getFullName().lastIndexOf(".");
                            if (pos > -1) {
                                String parentPath = fld.getFullName().substring(0, pos);
                                int updatePos = parentPath.indexOf(".");
                                table = null;
                                if (updatePos > -1 && updatePos < pos) {
                                    parentPath = parentPath.substring(updatePos+1, pos);
                                    table = hierDataSource.findTablebyName(parentPath);
                                } else
                                    table = hierDataSource;
                                if (table != null) {
                                    fld.setResourceName(table.getMappingName(fld.getFldName(), table));
                                    table.addColumn(fld);
                                }
                            }
                        }
                    } else {
                        fld = null;
                    }
                } else { //ElementType
                    // Branch element: the owning table is the object of the node passed in, which
                    // is hierDataSource at the top and the branch's table deeper down.
                    table = (JetUHDSTable)rootNode.getObject();
                    if (table != null) {
                        // create if no table object is in existence for curNode and curNode is not leaf
                        String parentPath = curNode.getFullPath();
                        int updatePos = parentPath.indexOf(".");
                        if (updatePos > -1) {
                            parentPath = parentPath.substring(updatePos+1);
                        }
                        // A table is created only for a branch with children and no existing table
                        // at its path without the first segment.
                        if (hierDataSource.findTablebyName(parentPath) == null && curNode.getChildren().size() > 0) { //should add only nodes that have child elements               
                            JetUHDSTable newTable = new JetUHDSTable(curNode.getName(), "", curNode.getFullPath()); 
                            table.add(newTable);
                            curNode.setObject(newTable);
                        }
                    }
                    // Recurses so the branch's own fields and sub-branches are handled against its
                    // table.
                    applySelections(curNode);
                }
            }
        }
    }

    /**
     * special case when there is an existing metadata. selections are made then applied otherwise if 
     * a new metadata is generated then add all selections
     */
    private void confirmSelection() {
        // OK is refused until a class has been parsed into a tree.
        if (getRoot() == null) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_HDS_NOTPARSE"));
            return;
        }
        confirmed = true;

        // On import the dialog just closes and the caller builds from getRoot. In edit mode the
        // selections are merged into the existing source first.
        if (editing) {
            applySelections(rootNode);
            // Whatever is left in fieldsByPath was not selected again, so each such field is
            // removed, and its parent is remembered once.
            if (!fieldsByPath.isEmpty()) {
                Iterator iter = fieldsByPath.values().iterator();
                Vector parents = new Vector();
                while (iter.hasNext()) {
                    JetUHDSField fld = (JetUHDSField)iter.next();
                    if (!parents.contains(fld.getParent())) {
                        parents.add(fld.getParent());
                    }
                    fld.remove();
                }
                // now remove all empty tables that are left over
                Enumeration parentEnum = parents.elements();
                while (parentEnum.hasMoreElements()) {
                    JetUHDSTable tmp = (JetUHDSTable)parentEnum.nextElement();
                    // A parent table that lost all its children is removed from its own parent.
                    if (tmp.getChildren().isEmpty()) {
                        tmp.getParent().remove(tmp);
                    }
                }
                fieldsByPath = null;
                iter = null;
                rootNode = null;
            }
            // The untrimmed parameter text is stored on the edited source.
            hierDataSource.setParameter(parameterArea.getText());
        }
        dialog.dispose();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Routes each button to its handler by comparing the event source.
        Object src = event.getSource();
        if (src.equals(browseButton)) {
            browseClass();
        } else if (src.equals(parseButton)) {
            parseClassName();
        } else if (src.equals(okButton)) {
            confirmSelection();
        } else if (src.equals(cancelButton)) {
            // Cancel closes without setting confirmed, so isOk stays false.
            dialog.dispose();
        }
    }

    /**
     * True only after OK was pressed with a loaded tree.
     */
    public boolean isOk() {
        return confirmed;
    }

    /**
     * Null until metadata loads, and null again after an edit-mode OK that deleted leftover
     * fields.
     */
    public ElementNode getRoot() {
        return rootNode;
    }

    /**
     * Returns the class field's current text, which may be empty after a rejected or cancelled
     * choice.
     */
    public String getClsName() {
        return classNameField.getText();
    }

    /**
     * Returns the text as typed; only loadMetadata trims it.
     */
    public String getParam() {
        return parameterArea.getText();
    }
}
