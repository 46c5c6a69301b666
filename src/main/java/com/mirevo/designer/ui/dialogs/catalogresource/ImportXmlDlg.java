/*
 * Lets the user choose an XML document and optionally an XSD, checks and parses them, shows the
 * element hierarchy as a tree and each element's fields in a table, and in edit mode merges the
 * chosen fields into an existing hierarchical data source. One constructor starts an import from a
 * database; the other edits a JetUHierDataSource and caches its existing fields in fieldCache.
 * Parse runs parseXml, which normalizes, checks and resolves the paths and then calls loadXsdTree
 * or loadXml; both set rootNode and call showTree, whose createTreeNode attaches a JetUHDSField to
 * every leaf element and attribute. OK runs confirm, which in edit mode calls addSelectedFields
 * and then removes the cached fields left over, while isOk, getRoot and getURI report the outcome.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jet.datasource.hds.AnalyXSD;
import jet.universe.JetUDatabase;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.util.URIParameterResolver;
import jet.xml.Validate;
import jet.xml.model.AttValuesNode;
import jet.xml.model.ElementNode;
import jet.xml.model.FetchXMLStruct;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>Title: ImportXMLDlg</p>
 *
 * <p>Description: The class can set the XML path and the XSD path in the
 * current machine. After parsing the XML file, it shows these fields included
 * in the xml file on JTree. The user can edit the properties of these column.   </p>
 *
 */
public class ImportXmlDlg extends CommonContainer implements ActionListener {
  // properties
  private JDialog dialog = null;
  private JTextField xmlField = null;
  private JTextField xsdField = null;
  /**
   * Read-only; holds the root element name taken from the parsed XML, and loadXsdTree passes it to
   * AnalyXSD when the structure comes from an XSD.
   */
  private JTextField rootNameField = null;
  private JButton browseXmlButton = null;
  private JButton browseXsdButton = null;
  private JButton parseButton = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JScrollPane structureScrollPane = null;
  private JScrollPane columnScrollPane = null;
  private XMLTable table = null;
  JTree tree = null;
  XMLTableModel tableModel = null;
  /**
   * Name of the element selected in the tree; the selection listener sets it to an empty string
   * when the selection is cleared.
   */
  String selectedNodeName;
  /**
   * Set only by the editing constructor, from the data source's stored URI and class name;
   * initFromHierarchy reloads the structure from them.
   */
  String uri;
  String className;
  /**
   * Structure from the most recent parse, with a JetUHDSField attached to each leaf and attribute
   * node; confirm refuses to close while it is null.
   */
  private ElementNode rootNode;
  /**
   * Set only by the constructor that takes a JetUHierDataSource; addSelectedFields adds new
   * columns to it or to its tables.
   */
  private JetUHierDataSource hierDataSource = null;
  private boolean editMode = false;
  /**
   * In edit mode, holds the data source's existing fields keyed by full path, with an "_Att"
   * suffix for attributes. createTreeNode copies from it, addSelectedFields removes each entry it
   * reuses, and confirm removes the fields still left, so leftovers are fields the user no longer
   * selected.
   */
  private Hashtable fieldCache = new Hashtable(6); //record all fields
  // have been select before
  private String basePath = null;
  /**
   * XSD URI of the edited data source, or null when the stored value is blank.
   */
  private String xsdUri = null;
  private String rootName = null;
  private JetUDatabase database = null;
  private boolean confirmed = false;
  /**
   * Starting directory of the file chooser; it begins at the catalog's path and follows the last
   * chosen file.
   */
  private String currentPath = null;
  /**
   * The prefixes are compared with lower-cased path text; a path starting with one of them is
   * treated as a URL, anything else as a local file.
   */
  public static final String Prefix_File = "file:";
  public static final String Prefix_Http = "http:";
  public static final String Prefix_Ftp = "ftp:";

  /**
   * Constructor
   * @param parent
   *   the container that calls the Dialog
   * @param database
   *   parameters collect
   * @param isEditMode
   **/
  public ImportXmlDlg(Container parent, JetUDatabase database, boolean isEditMode) {
    super(parent);
    // Import mode starts from the database alone; the catalog file path becomes both the base for
    // relative paths and the chooser's first directory.
    this.database = database;
    this.basePath = database.getUniverse().getFilePath();
    this.currentPath = basePath;

    this.editMode = isEditMode;
    initComponents();
    // OK waits for a parse in this mode; showDialog comes last so all state is ready before the
    // dialog shows.
    okButton.setEnabled(false);
    this.simpleContainer.showDialog();
  }

  /**
   * Constructor
   * @param frame
   * @param hds
   **/
  public ImportXmlDlg(Container frame, JetUHierDataSource hds) {
    super(frame);
    // Edit mode: the existing fields are cached and the stored paths copied before initComponents,
    // because the title depends on editMode and initFromHierarchy, which needs the built
    // components, reads this state to rebuild the tree.
    this.hierDataSource = hds;
    database = hierDataSource.getDatabase();
    this.fieldCache = hierDataSource.getAllFields(this.fieldCache);

    this.editMode = true;
    basePath = hierDataSource.getDatabase().getUniverse().getFilePath();
    uri = hierDataSource.getURIValue();
    // A blank or whitespace-only XSD value counts as absent, which sends initFromHierarchy down
    // the XML-only branch.
    xsdUri = (hierDataSource.getXSDValue() != null && hierDataSource.getXSDValue().trim().length() > 0) ? hierDataSource.getXSDValue() : null;
    rootName = hierDataSource.getRootName();
    className = hierDataSource.getClassName();
    initComponents();
    // OK is enabled at once because the structure is rebuilt from the stored paths without a Parse
    // click.
    okButton.setEnabled(true);
    initFromHierarchy();
    this.simpleContainer.showDialog();
  }

  /**
   * initial the components on the container and add the component to the
   * container.
   *
   */
  private void initComponents() {

    // Components are looked up by name in the container's layout, so each name must match an
    // element there and each cast assumes its type.
    dialog = simpleContainer.getDialog();

    //    import XML
    if (editMode)
    	dialog.setTitle(JDesgResource.getMessage("EDIT") + " " + JDesgResource.getMessage("HIERARCHICAL_DATA_SOURCE"));
    else
    	dialog.setTitle(JDesgResource.getMessage("IMPORT_XML") + " " + JDesgResource.getMessage("HIERARCHICAL_DATA_SOURCE"));

    xmlField = (JTextField) simpleContainer.getElement("xmlField");
    xmlField.requestFocus();
    xsdField = (JTextField) simpleContainer.getElement("xsdField");
    rootNameField = (JTextField) simpleContainer.getElement("rootNameField");
    rootNameField.setEditable(false);
    browseXmlButton = (JButton) simpleContainer.getElement("browseXmlBtn");
    browseXmlButton.addActionListener(this);
    browseXsdButton = (JButton) simpleContainer.getElement("browseXsdBtn");
    browseXsdButton.addActionListener(this);
    parseButton = (JButton) simpleContainer.getElement("parseBtn");
    parseButton.addActionListener(this);
    okButton = (JButton) simpleContainer.getElement("okBtn");
    okButton.addActionListener(this);
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);
    structureScrollPane = (JScrollPane) simpleContainer.getElement("structureSPane");
    structureScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    //tree
    tree = new JTree(new DefaultMutableTreeNode("xml"));
    DefaultTreeCellRenderer treeRen = new DefaultTreeCellRenderer();
    treeRen.setOpenIcon(JDesgResource.getIcon("hdstable"));
    treeRen.setClosedIcon(JDesgResource.getIcon("hdstable"));
    treeRen.setLeafIcon(JDesgResource.getIcon("hdstable"));
    tree.setCellRenderer(treeRen);
    tree.setRootVisible(false);
    structureScrollPane.setViewportView(tree);
    //table
    columnScrollPane = (JScrollPane) simpleContainer.getElement("columnSPane");
    // The table lists the fields of the element selected in the tree; showTree's selection
    // listener fills it.
    tableModel = new XMLTableModel();
    table = new XMLTable();
    table.setModel(tableModel);
    table.setColumnEditor();
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //not autoresize
    columnScrollPane.setViewportView(table);
  }

  /**
   * If the com.mirevo.designer is in the mode of edit, the container will call the method
   * when it is created.
   */
  private void initFromHierarchy() {
    // In edit mode every input and Parse are disabled, so the paths cannot change and the
    // structure is only reloaded from the stored values.
    xmlField.setText(uri);
    xmlField.setEnabled(false);
    browseXmlButton.setEnabled(false);
    xsdField.setText(xsdUri);
    xsdField.setEnabled(false);
    browseXsdButton.setEnabled(false);
    rootNameField.setText(rootName);
    rootNameField.setEnabled(false);
    parseButton.setEnabled(false);
    // The structure is rebuilt only for data sources of this implementation class with a stored
    // URI; otherwise the tree stays empty.
    if (uri != null && className.equalsIgnoreCase("jet.datasource.hds.JetHDSDataSourceImpl")) {
      if (xsdUri == null) {
        String xmlUri = null;
        // A stored "orders.xml" without a separator becomes basePath + "orders.xml"; a value with
        // a separator is used as is.
        if (this.uri.endsWith(".xml")) { //it means that url indicates a xml file.
          xmlUri = (this.uri.indexOf(File.separator) > -1) ? this.uri : this.basePath + this.uri;
        } else {
          // Other URIs have their parameters resolved first; a result with no URL prefix and no
          // separator is then also taken relative to basePath.
          xmlUri = resolveParamsWithCheck(uri);
          if (!xmlUri.toLowerCase().startsWith("file:") && !xmlUri.toLowerCase().startsWith("ftp:") && !xmlUri.toLowerCase().startsWith("http:")) {
            xmlUri = (xmlUri.indexOf(File.separator) > -1) ? xmlUri : this.basePath +
                xmlUri;
          }
        }
        if (xmlUri != null) {
          loadXml(xmlUri);
        }
      } else {
        // With an XSD both paths are normalized and resolved before the structure is read from the
        // schema.
        loadXsdTree(resolveParams(normalizePath(xsdUri)), resolveParams(normalizePath(uri)));
      }
    }
  }

  /**
   * In this method, function parses the URL and resolve the parameter. A
   * message is shown for each parameter that has no value. The function
   * returns the resolved URL.
   * @param aString
   * @return String
   */
  private String resolveParamsWithCheck(String aString) {
    // Each parameter name in the URI is matched case-insensitively against the database
    // parameters; a match with values maps the upper-cased name to its description for resolve,
    // and a match without values shows a message each time it is met. Names with no matching
    // parameter get neither an entry nor a message.
    URIParameterResolver resolver = new URIParameterResolver(aString);
    Vector vtKeys = resolver.getParameterNames();
    Vector vtParam = database.getParameters();
    Hashtable ht = new Hashtable();
    JetUParameter p = null;
    for (int i = 0; i < vtKeys.size(); i++) {
      String key = (String) vtKeys.elementAt(i);
      for (int j = 0; j < vtParam.size(); j++) {
        p = (JetUParameter) vtParam.elementAt(j);
        if (p.getResourceName().equalsIgnoreCase(key)) {
          Vector vt = p.getValues();
          if (vt != null && vt.size() > 0) {
            ht.put(key.toUpperCase(), p.getParamDesc());
          } else {
            ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("CAT_DATASOURCE_IMPORTXML_4")); //no default value
          }
        }
      }
    }
    return resolver.resolve(ht);
  }

  /**
   * Events handler.
   * @param e can be fired by parse Button,ok button, cancel button,
   * and brows URI buttons
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Browsing a new file disables OK since the shown structure no longer matches the paths; Parse
    // enables it even when parsing fails, which confirm covers by checking the root.
    Object source = e.getSource();
    if (source.equals(browseXmlButton)) {
      chooseFile(0);
      okButton.setEnabled(false);
    } else if (source.equals(browseXsdButton)) {
      chooseFile(1);
      okButton.setEnabled(false);
    } else if (source.equals(parseButton)) {
      parseXml();
      okButton.setEnabled(true);
    } else if (source.equals(okButton)) {
      confirm();
    } else if (source.equals(cancelButton)) {
      cancel();
    }
  }

  /**
   * The function destroys the container.
   */
  private void cancel() {
    // Closing here leaves confirmed false, so isOk reports a cancel.
    dialog.dispose();
  }

  /**
   * Call the function when the xml file has been parsed
   */
  private void confirm() {
	    // Nothing parsed yet: stay open and ask the user to parse first.
	    if (getRoot() == null) {
	      ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage("CAT_HDS_NOTPARSE")); //need parse
	      return;
	    }
    confirmed = true;
    if (editMode == true) { //edit
      // Merging moves every reused cached field out of fieldCache, so what is left afterwards are
      // fields not selected in the new structure.
      this.addSelectedFields(rootNode);
      if (!fieldCache.isEmpty()) {
        // remove the fields that are no longer selected
        Iterator it = fieldCache.values().iterator();
        JetUHDSField f = null;
        Vector vt = new Vector();
        while (it.hasNext()) {
          f = (JetUHDSField) it.next();
          if (!vt.contains(f.getParent())) {
            vt.add(f.getParent());
          }
          // Each remaining field is detached via remove.
          f.remove();
        }
        // After the cleanup the cache and the parsed root are dropped, so getRoot returns null
        // from here on; this happens only when leftovers existed.
        fieldCache = null;
        f = null;
        rootNode = null;
      }
    }
    dialog.dispose();
  }

  /**
   * Walks the parsed structure recursively, child elements first and then attributes, and for each
   * selected field either updates the matching cached field or adds a new column to its parent
   * table. A match in fieldCache has the edited properties copied into it and is removed from the
   * cache so confirm keeps it. For a new field the parent comes from the full name: for
   * "root.order.item.price" the text between the first and last dots gives "order.item"; for
   * "root.price" there is no inner part and the data source itself is the parent.
   */
  private void addSelectedFields(ElementNode node) {
    Vector vtChild = node.getChildren();
    vtChild.addAll(node.getAttributs().values());
    String objFullName =null;
    ;
    for (int j = 0; j < vtChild.size(); j++) {
      if (vtChild.elementAt(j) instanceof AttValuesNode) {
        AttValuesNode attNode = (AttValuesNode) vtChild.elementAt(j);
        JetUHDSField f = (JetUHDSField) attNode.getObject();
        if ((f).isSelect()) {
          // Attributes are cached under their full name plus "_Att", and the cached field must
          // itself be an attribute.
          JetUHDSField field = (JetUHDSField) fieldCache.get( (f).getFullName() + "_Att");
          if (field != null && field.isAttribute()) {
            field.setPropValue(f);
            fieldCache.remove( (f).getFullName() + "_Att");
          } else { //non exists
            objFullName = f.getFullName();
            int lastPointIndex = objFullName.lastIndexOf(".");
            if (lastPointIndex > -1) {
              String str1 = objFullName.substring(0, lastPointIndex);
              int firstPointIndex = str1.indexOf(".");
              String findTableName = null;
              JetUHDSTable parentTable = null;
              if (firstPointIndex > -1 &&
                  firstPointIndex < lastPointIndex) { //non root table
                findTableName = str1.substring(firstPointIndex + 1,
                                               lastPointIndex);
                parentTable = this.hierDataSource.findTablebyName(
                    findTableName);
                if (parentTable == null) {
                  // When the name is not found from the edited data source, the lookup is repeated
                  // on the data source attached to the parsed root after pointing it at that root.
                  JetUHierDataSource hds = (JetUHierDataSource) getRoot().getObject(); //rootNode
                  hds.setEltRoot(getRoot());
                  parentTable = hds.findTablebyName(findTableName);
                }
              } else { //same to root table
                parentTable = this.hierDataSource;
              }
              if (parentTable != null) {
                // The resource name is derived by the parent table before the column is added.
                f.setResourceName(parentTable.getMappingName(f.getFldName(), parentTable));
                parentTable.addColumn(f);
              }
            }
          }
          f = null;
        } else {
          f = null;
        }
        attNode = null;
      } else if (vtChild.elementAt(j) instanceof ElementNode) {
        ElementNode nd1 = (ElementNode) vtChild.elementAt(j);
        // Leaf elements are fields; other elements are tables whose own fields are handled by
        // recursion.
        if (nd1.isLeaf()) {
          JetUHDSField f = (JetUHDSField) nd1.getObject();
          if ((f).isSelect()) {
            JetUHDSField field = (JetUHDSField) fieldCache.get(
                (f).getFullName());
            // Element fields use the bare full name as key, and the cached field must not be an
            // attribute.
            if (field != null && !field.isAttribute()) {
              field.setPropValue(f);
              fieldCache.remove( (f).getFullName());
            } else {
              objFullName = f.getFullName();
              int lastPointIndex = objFullName.lastIndexOf(".");
              if (lastPointIndex > -1) {
                String str1 = objFullName.substring(0, lastPointIndex);
                int firstPointIndex = str1.indexOf(".");
                String findTableName = null;
                JetUHDSTable parentTable = null;
                if (firstPointIndex > -1 &&
                    firstPointIndex < lastPointIndex) { //non root table
                  findTableName = str1.substring(firstPointIndex + 1,
                                                 lastPointIndex);
                  parentTable = this.hierDataSource.findTablebyName(
                      findTableName);
                } else {
                  parentTable = this.hierDataSource;
                }
                if (parentTable != null) {
                  f.setResourceName(parentTable.getMappingName(f.getFldName(), parentTable));
                  parentTable.addColumn(f);
                }
              }
            }
            f = null;
          } else {
            f = null;
          }
        } else {
          addSelectedFields(nd1);
        }
      }
    }
  }

  /**
   * @return boolean,
   * "Ok" button has been pressed when returns true
   * "Cancel" button has been pressed when retruns false
   */
  public boolean isOk() {
    // Set only by confirm once a parsed root exists.
    return confirmed;
  }

  /**
   * Get the root node of the xml
   * @return ElementNode
   */
  public ElementNode getRoot() {
    return rootNode;
  }

  /**
   * parse the xml path, it can judge the format of the path.
   * @param path String
   * @return String
   */
  private String normalizePath(String path) {
    // Null passes through unchanged.
    if (path == null) {
      return null;
    }
    String pathLowerCase = path.toLowerCase();
    // Paths with a URL prefix are returned as they are.
    if (pathLowerCase.startsWith(this.Prefix_File) ||
        pathLowerCase.startsWith(this.Prefix_Ftp) ||
        pathLowerCase.startsWith(this.Prefix_Http)) {
      return path;
    }
    // A quoted path has all leading and trailing quotes stripped; when it has no directory part it
    // is placed in the directory of the current catalog file, and it is returned quoted again. For
    // "a.xml" with the catalog in /cat the result is "/cat/a.xml" in quotes.
    if (path.startsWith("\"") && path.endsWith("\"")) {
      while (path.startsWith("\"")) {
        path = path.substring(1);
      }
      while (path.endsWith("\"")) {
        path = path.substring(0, path.length() - 1);
      }
      String parent = (new File(path)).getParent();
      if (parent == null) {
        parent = DataInfo.getCurCatFile().getParent();
        if (!parent.endsWith(File.separator)) {
          parent += File.separator;
        }
        path = parent + path;
      }
      return "\"" + path + "\"";
    }
    // Text containing @ is left unchanged and unquoted.
    if (path.indexOf("@") != -1) {
      return path;
    }
    // Any other path gets the same treatment as a quoted one: relative names are put in the
    // catalog's directory and the result is quoted.
    String parent = (new File(path)).getParent();
    if (parent == null) {
      parent = DataInfo.getCurCatFile().getParent();
      if (!parent.endsWith(File.separator)) {
        parent += File.separator;
      }
      path = parent + path;
    }
    return "\"" + path + "\"";
  }

  /**
   * This function fetches the structure of the xml and shows it.
   * 1.If the xsd path is given, the root name is taken from the xml file and
   * the structure is built from the xsd file.
   * 2.If the xsd path is not given, the structure is built from the xml file.
   * Each path is checked first; on an error a message is shown and the
   * function returns.
   */
  private void parseXml() {
    // With an XSD the XML is read first only to learn its root element name, which the schema
    // analysis needs.
    if (xsdField.getText() != null && xsdField.getText().trim().length() > 0) { //exist xsd spec
      if (xmlField.getText() != null && xmlField.getText().trim().length() > 0) {
        String xmlPath = normalizePath(xmlField.getText().trim());
        if (!checkUri(xmlPath)) {
          return;
        }
        ElementNode node = FetchXMLStruct.fetch(resolveParams(xmlPath));
        if (node != null) {
          rootNameField.setText(node.getName());
        }
      }
      // Both the root name and the XML path are required here; either missing shows the root-name
      // message.
      if (rootNameField.getText() != null &&
          rootNameField.getText().trim().length() > 0 && xmlField.getText() != null && xmlField.getText().trim().length() > 0) {
        String xmlPath = normalizePath(xmlField.getText().trim());
        if (!checkUri(xmlPath)) {
          return;
        }
        xmlPath = resolveParams(xmlPath);
        if (xmlPath != null && xmlPath.trim().length() > 0) {
          String xsdPath = normalizePath(xsdField.getText().trim());
          if (!checkUri(xsdPath)) {
            return;
          }
          xsdPath = resolveParams(xsdPath);
          loadXsdTree(xsdPath, xmlPath);
          // The data source keeps the paths as typed and trimmed, not the normalized or resolved
          // forms used for loading.
          if (rootNode != null) {
            ( (JetUHierDataSource) rootNode.getObject()).setURI(this.xmlField.
                getText().trim());
            ( (JetUHierDataSource) rootNode.getObject()).setXSDURI(this.
                xsdField.
                getText().trim());
          }
        }
      } else {
        ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage(
            "CAT_DATASOURCE_IMPORTXML_1")); //please enter xml root name
      }
    } else {
      // Without an XSD the structure comes from the XML document itself.
      if (xmlField.getText() != null && xmlField.getText().trim().length() > 0) {
        String xmlPath = normalizePath(xmlField.getText().trim());
        if (!checkUri(xmlPath)) {
          return;
        }
        xmlPath = resolveParams(xmlPath);
        if (xmlPath != null && xmlPath.trim().length() > 0) {
          loadXml(xmlPath);
        }
      } else {
        ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage( "CAT_DATASOURCE_IMPORTXML_2")); //xml path is empty
      }
    }
  }

  /**
   * In this method, function parses the URL and resolve the parameter.
   * Parameters that have values are replaced, and the function returns the
   * resolved URL.
   * @param aString
   * @return String
   */
  private String resolveParams(String aString) {
    // Same lookup as resolveParamsWithCheck but silent: parameters without values are simply not
    // put in the map.
    URIParameterResolver resolver = new URIParameterResolver(aString);
    Vector vtKeys = resolver.getParameterNames();
    Vector vtParam = database.getParameters();
    Hashtable ht = new Hashtable();
    JetUParameter p = null;
    for (int i = 0; i < vtKeys.size(); i++) {
      String key = (String) vtKeys.elementAt(i);
      for (int j = 0; j < vtParam.size(); j++) {
        p = (JetUParameter) vtParam.elementAt(j);
        if (p.getResourceName().equalsIgnoreCase(key)) {
          Vector vt = p.getValues();
          if (vt != null && vt.size() > 0) {
            ht.put(key.toUpperCase(), p.getParamDesc());
          }
        }
      }
    }
    return resolver.resolve(ht);
  }

  /**
   * In this method,the long single line will be converted to some lines.
   * @param aString
   * @return String
   */
  private String wrapText(String aString) {
    // Inserts a newline before every 80th character so lines hold 79 characters; a 200-character
    // message becomes lines of 79, 79 and 42. No newline is added at the end, and input of 79
    // characters or fewer is returned as is.
    StringBuffer sb = new StringBuffer();
    int count = 0;
    int wrapWidth = 79;
    for (int pos = 0; pos < aString.length(); pos++) {
      char ch = aString.charAt(pos);
      if (count == wrapWidth) {
        sb.append('\n');
        count = 0;
      }
      sb.append(ch);
      count++;
    }
    return sb.toString();
  }

  /**
   * This method parses the URL and build its complete path,then check it.
   * @param aString String
   * @return boolean
   */
  private boolean checkUri(String aString) {
    // The check has two stages. First, every parameter name in the URI must name a JetUParameter
    // of the database; otherwise one line per bad name is collected, the error text appended, and
    // false returned without reading the file.
    URIParameterResolver resolver = new URIParameterResolver(aString);
    Vector vtKeys = resolver.getParameterNames();
    String strErrorMsg = "";
    for (int i = 0; i < vtKeys.size(); i++) {
      String key = (String) vtKeys.elementAt(i);
      JetUResourceEntity res = database.getResourceByName(key);
      if (res == null || ! (res instanceof JetUParameter)) {
        if (strErrorMsg.length() > 0) {
          strErrorMsg += "\n";
        }
        strErrorMsg += JDesgResource.getMessage("IMPORT_XML_ERROR2") + " " +
            key;
      }
    }
    if (strErrorMsg.length() > 0) {
      strErrorMsg += JDesgResource.getMessage("IMPORT_XML_ERROR");
      ShowMessageDialog.showMessageDialog(dialog, strErrorMsg);
      return false;
    }
    FetchXMLStruct fetch = new FetchXMLStruct();
    try {
      // Second stage: a trial parse with FetchXMLStruct as the handler; the result is discarded
      // and only success matters.
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // external entities are not resolved while checking the file
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();
      String strTmp = this.resolveParams(aString);
      // Lower-casing is only for the prefix test; the parse uses a freshly resolved string with
      // its original case.
      strTmp = strTmp.toLowerCase();
      if (strTmp.startsWith(this.Prefix_File) ||
          strTmp.startsWith(this.Prefix_Ftp) ||
          strTmp.startsWith(this.Prefix_Http)) {
        // URL text goes to the parser as a URI string; anything else is opened as a File.
        parser.parse(this.resolveParams(aString), fetch);
      } else {
        parser.parse(new File(this.resolveParams(aString)), fetch);
      }
    } catch (SAXParseException e) {
      // Every parse or I/O failure turns into a message shown in the dialog and a false result;
      // syntax and I/O errors get their own leading text.
      e.printStackTrace();
      strErrorMsg = JDesgResource.getMessage("IMPORT_XML_ERROR3") +
          wrapText(e.getMessage());
    } catch (SAXException e) {
      strErrorMsg = wrapText(e.getMessage());
    } catch (ParserConfigurationException e) {
      strErrorMsg = wrapText(e.getMessage());
    } catch (IOException e) {
      strErrorMsg = JDesgResource.getMessage("IMPORT_XML_ERROR4") +
          wrapText(e.getMessage());
    }
    if (strErrorMsg.length() > 0) {
      ShowMessageDialog.showMessageDialog(dialog,strErrorMsg);
      return false;
    }
    return true;
  }

  /**
   * Builds the structure from the XSD with AnalyXSD, after optionally validating the XML against
   * it. Validation runs only outside edit mode and only when the XML field ends in .xml followed
   * by a quote, as the browse button writes it.
   */
  private void loadXsdTree(String xsdPath, String xmlUrl) {
    if (this.xmlField.getText().endsWith(".xml\"") && !this.editMode) { //validate
      String xmlFile = null, xsdFile = null;
      if (!xmlUrl.toLowerCase().startsWith(this.Prefix_File) &&
          !xmlUrl.toLowerCase().startsWith(this.Prefix_Http) &&
          !xmlUrl.toLowerCase().startsWith(this.Prefix_Ftp)) {
        // Local paths get the file: prefix for the validator.
        xmlFile = this.Prefix_File + xmlUrl;
      }
      if (!xsdPath.toLowerCase().startsWith(this.Prefix_File) &&
          !xsdPath.toLowerCase().startsWith(this.Prefix_Http) &&
          !xsdPath.toLowerCase().startsWith(this.Prefix_Ftp)) {
        xsdFile = this.Prefix_File + xsdPath;
      }
      Validate ret = new Validate(xmlFile, xsdFile);
      // A failed validation only asks the user whether to go on. The tree is built from the XSD
      // only when the user answers OK; Cancel or closing the prompt stops here.
      if (!ret.xercesSAXCheck()) {
        int u = ShowMessageDialog.showConfirmDialog(dialog,JDesgResource.getMessage("CAT_HDS_VALIDATE"),JDesgResource.getMessage("JREPORT"),JOptionPane.OK_CANCEL_OPTION);
        if(u != JOptionPane.OK_OPTION)
            return;
      }
    }
    // The root name comes from rootNameField, filled earlier by parseXml or initFromHierarchy.
    AnalyXSD xsd = new AnalyXSD(xmlUrl, xsdPath, rootNameField.getText(),
                                this.basePath);
    // rootNode is replaced even by null, so a failed analysis also blocks confirm.
    rootNode = xsd.getRootNode();
    if (rootNode != null) {
      showTree(rootNode);
    } else {
      ShowMessageDialog.showMessageDialog(dialog,JDesgResource.getMessage( "CAR_HDS_ROOT_VALIDATE")); //can't validate
    }
  }

  /**
   * Builds the structure straight from an XML document. The old tree is removed first; an empty
   * argument skips fetching and leaves rootNode as it was.
   */
  void loadXml(String st) {
    clearTree();
    if (st != null && st.length() > 0) {
      rootNode = FetchXMLStruct.fetch(st);
    }
    if (rootNode != null) {
      showTree(rootNode);
      // The root name field shows the document's root element.
      rootNameField.setText(rootNode.getName());
    } else if (JWLog.isTrace(4)) {
        ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("IMPORT_XML_ERROR5") + " " + st, JDesgResource.getMessage("MESSAGE"), JOptionPane.DEFAULT_OPTION);
        JWLog.trace(4, new StringBuilder().append(JDesgResource.getMessage("IMPORT")).append(" XML").append("\n").append(JDesgResource.getMessage("FAIL_BUILD_THE_TREE", st)).toString());
    }
  }

  /**
   * Takes the tree out of the view and empties the field table; showTree puts the tree back with
   * setViewportView.
   */
  private void clearTree() {
    if (tree != null) {
      structureScrollPane.getViewport().remove(tree);
      tableModel.setNumRows(0);
    }
  }

  /**
   * Installs a new model built from the parsed root, then registers a listener that lists the
   * selected element's leaf fields in the table.
   */
  private void showTree(Object root) {
    DefaultMutableTreeNode nroot = createTreeNode(root);
    DefaultTreeModel treeModel = new DefaultTreeModel(nroot);

    tree.setModel(treeModel);
    tree.setRootVisible(true);

    structureScrollPane.setViewportView(tree);
    // Single selection, because the table shows one element's fields at a time.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      @Override
      public void valueChanged(TreeSelectionEvent arg0) {
    	  
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
        tree.getLastSelectedPathComponent();
        Vector vt = null;
              
        if (selectedNode == null) {
			selectedNodeName = "";
			return;
	    }
        
        if (selectedNode.getUserObject() instanceof ElementNode) {
          ElementNode elmntNode = (ElementNode)selectedNode.getUserObject();
          selectedNodeName = elmntNode.getName();
		  // getLeaf supplies the rows; the table model also keeps the node so edits can reach its
		  // fields.
		  vt = elmntNode.getLeaf();
		  tableModel.setCurrNode(elmntNode); 
		}
		
        // Rows are rebuilt from scratch on each selection, in this column order: name, selected,
        // format, SQL type name, precision, scale, nullable label, currency, array.
        tableModel.setNumRows(0);
        Vector c =null;
        JetUHDSField f = null;
        for (int i = 0; i < vt.size(); i++) {
          c = new Vector();
          if (vt.elementAt(i) instanceof ElementNode) {
            ElementNode en = (ElementNode) vt.elementAt(i);
            f = (JetUHDSField) en.getObject();
          } else if (vt.elementAt(i) instanceof AttValuesNode) {
            AttValuesNode ann = (AttValuesNode) vt.elementAt(i);
            f = (JetUHDSField) ann.getObject();
          }
          if (f != null) {
            if (f.isAttribute()) {
              // Attribute names get "_Att" so they stand apart from child elements of the same
              // name.
              c.addElement(f.getFldName() + "_Att");
            } else {
              c.addElement(f.getFldName());
            }
            c.addElement(new Boolean(f.isSelect()));
            Object strFormat = f.getFormat();
            // A field with no format takes the default for its SQL type, and that default is
            // written back to the field.
            if ((strFormat == null || ( (String) strFormat).trim().length() <= 0)
                && XMLTable.TypFmtDef.get(f.getSqlType()) != null) {
              //the format of the column
              strFormat = XMLTable.TypFmtDef.get(f.getSqlType());
              if (strFormat != null) {
                f.setFormat( (String) strFormat);
              }
            }
            c.addElement(strFormat);
            c.addElement(XMLTable.getSQLTypeName(f.getSqlType()));
            c.addElement(new Integer(f.getPrecision()));
            c.addElement(new Integer(f.getScale()));
            c.addElement(XMLTable.NULLABLE[f.getNullable()]);
            c.addElement(new Boolean(f.isCurrency()));
            c.addElement(new Boolean(f.isArray()));
            tableModel.addRow(c);
          }
        }

      }
    });
    // Selecting the first row fires the listener, so the table shows the root's fields at once.
    tree.setSelectionRow(0);
  }

  /**
   * This function can build the node of the JTree,the function's returns is
   * the root node of the JTree.
   * @return DefaultMutableTreeNode
   */
  private DefaultMutableTreeNode createTreeNode(Object root) {
    // Turns the parsed structure into tree nodes: only non-leaf elements become tree nodes, while
    // leaf elements and attributes get a JetUHDSField attached as their object and appear later as
    // table rows.
    DefaultMutableTreeNode child;
    DefaultMutableTreeNode retTree = new DefaultMutableTreeNode(root);
    JetUHDSField f = null;
    ElementNode nd = null;
    Vector vt = null;
    if (root instanceof ElementNode) {
      nd = (ElementNode) root;
      // The children are cloned so that adding the attributes does not change the node's own list.
      vt = (Vector) (nd.getChildren().clone());
      vt.addAll(nd.getAttributs().values());
    }
    JetUHDSField newFld = null;
    for (int i = 0; i < vt.size(); i++) {
      newFld = null;
      f = null;
      if (vt.elementAt(i) instanceof AttValuesNode) {
        AttValuesNode attNode = (AttValuesNode) vt.elementAt(i);
        String name = attNode.getName();
        // An attribute's key is its parent's full path, the delimiter and its name; the cache
        // lookup adds "_Att".
        String key = ElementNode.getFullPath(nd)+ ElementNode.pathDelimer + name;
        // In edit mode a cached field is copied into a new object, so table edits do not touch the
        // cached field until confirm copies them back.
        if (editMode && fieldCache.get(key + "_Att") != null) {
          newFld = (JetUHDSField) fieldCache.get(key + "_Att");
          JetUHDSField fTmp = new JetUHDSField();
          f = this.copyFieldProps(newFld, fTmp);
        } else {
          f = new JetUHDSField(name, "", name,
                               ElementNode.getFullPath(nd)+ ElementNode.pathDelimer + name
                               , "", 12,
                               255,
                               0, 1, false, true, false);
          // New fields found while editing start unselected, so only those the user ticks are
          // added on confirm.
          if (editMode) { //for adding fields
            f.setSelect(false);
          }
        }
        // Outside edit mode a field already attached to the node is kept; in edit mode it is
        // always replaced.
        if (attNode.getObject() == null || this.editMode) {
          attNode.setObject(f);
        }
      } else if (vt.elementAt(i) instanceof ElementNode) {
        ElementNode ne = (ElementNode) vt.elementAt(i);
        if (!ne.isLeaf()) {
          child = createTreeNode(ne);
	  retTree.add(child);
        } else {
          String name = ne.getName();
          // Leaf elements are keyed by their full path without a suffix.
          String key = ElementNode.getFullPath(ne) ;
          if (editMode && fieldCache.get(key) != null) {
            newFld = (JetUHDSField) fieldCache.get(key);
            JetUHDSField fTmp = new JetUHDSField();
            f = this.copyFieldProps(newFld, fTmp);
          }
          if (f == null) {
            f = new JetUHDSField(name, "", name,
                                 ElementNode.getFullPath(ne), "", 12,
                                 255,
                                 0, 1, false, false, false);
            if (editMode) { //to adding fields
              f.setSelect(false);
            }
          }
          if (ne.getObject() == null || this.editMode) {
            ne.setObject(f);
          }
        }
      }
    }
    return retTree;
  }

  /**
   * Copies src's properties into dest and returns dest.
   */
  private JetUHDSField copyFieldProps(JetUHDSField src, JetUHDSField dest) {
    dest.setPropValue(src);
    return dest;
  }

  /**
   * Choose some path from the JFileChooser
   * @param op int
   */
  private void chooseFile(int op) {
    // Choice 0 fills the XML field, 1 the XSD field.
    switch (op) {
      case 0: {
        CustomFileChooser fc = new CustomFileChooser();
        fc.FileChooserWithEvent(dialog,JDesgResource.getMessage("BUTTON_OPEN"),JDesgResource.getMessage("MNC_OPEN").charAt(0),
		        				 JFileChooser.OPEN_DIALOG,new File("*.xml"), ".xml", JDesgResource.getMessage("FILE_OPERATION_XML"),
        						 new File(currentPath), true);
        File file = fc.getFile();        
        if(fc.isOk() && file != null) {
            // The chosen path is wrapped in quotes; normalizePath and the validation check in
            // loadXsdTree recognize that form.
            String strTmp = new StringBuilder().append('"').append(file.getPath()).append('"').toString();
            xmlField.setText(strTmp); 
            this.currentPath = fc.getPathName();
          }
          else{
            // Cancelling the chooser clears the field.
            xmlField.setText(""); 
          }        
        break;
      }
      case 1: {
        CustomFileChooser fc = new CustomFileChooser();
        fc.FileChooserWithEvent(dialog,JDesgResource.getMessage("BUTTON_OPEN"),JDesgResource.getMessage("MNC_OPEN").charAt(0),
		        				 JFileChooser.OPEN_DIALOG,new File(".xsd"), ".xsd", JDesgResource.getMessage("FILE_OPERATION_XSD"),
        						 new File(currentPath), true);
        File file = fc.getFile();        
        if(fc.isOk() && file != null) {
            String strTmp = new StringBuilder().append('"').append(file.getPath()).append('"').toString();
            xsdField.setText(strTmp); 
            this.currentPath = fc.getPathName();
          }
          else{
            xsdField.setText(""); 
          }
        break;
      }
    }
  }

  /**
   * Get the URI that is used to parse the file.
   * @return
   */
  public String getURI() {
    // Prefers the XSD field when it is not blank, otherwise the XML field text.
    String file = (this.xsdField.getText().trim().length() > 0) ?
        this.xsdField.getText().trim() : this.xmlField.getText();
    int index = file.lastIndexOf(File.separator);
    // When the directory part, separator included, equals basePath ignoring case, only the file
    // name is returned: with basePath "/cat/" the path "/cat/a.xsd" gives "a.xsd".
    if (index > -1 &&
        basePath.equalsIgnoreCase(file.substring(0, index + 1))) {
      return file.substring(index + 1);
    } else {
      return file;
    }
  }
}
