/*
 * A dialog that lets the user tick columns in a tree of the current report's data sets and turns
 * the ticked columns into a FilterControlInfo. The constructor takes its widgets from the
 * inherited simpleContainer, builds and filters the tree, fills the apply-to combo box, sets the
 * OK button state and then shows the dialog. Callers read isOK and getInfo once it has closed.
 * Selecting tree nodes flips their bIsChecked flag and refreshes the apply-to list. In filter-on
 * mode, applyExistingFilters pre-ticks the nodes that match an edited control's entries.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderCurrentQueryTree;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.mulcheckcombobox.BasicCheckComboBoxEditor;
import guitools.swing.component.mulcheckcombobox.JCheckBoxComboBox;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.report.JetRptFilterControl;
import jet.report.OnScreenFilter;
import jet.reportLogic.objectInfo.FilterControlInfo;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

public class InsertFilterControlDialog extends AbstractInsertOSFDialog implements ActionListener {
  private JDialog dialog;
  private JScrollPane selectionPane;

  private JButton okButton;
  private JButton cancelButton;
  private JHelpButton helpButton;

  private FilterControlInfo filterInfo;
  private JetRptFilterControl filterControl;
  private int screenResolution;

  /**
   * Switches the title and help topic, and is the only case in which applyExistingFilters
   * pre-ticks nodes.
   */
  private boolean filterOn = false;
  /**
   * Set true just before onOk runs, and reset to false on cancel.
   */
  private boolean confirmed = false;

  private static final String ALL_LABEL = "<All>";

  public InsertFilterControlDialog(Container parent) {
    this(parent, false);
  }

  public InsertFilterControlDialog(Container parent, boolean filterOn) {
    this(parent, filterOn, null);
  }

  /**
   * The order matters: the tree must exist before the combo setup and updateOkButtonState, because
   * both read the tree root.
   */
  public InsertFilterControlDialog(Container parent, boolean filterOn, JetRptFilterControl control) {
    super(parent);

    // set the filter-on flag
    this.filterOn = filterOn;

    // The FC to edit
    filterControl = control;

    dialog = simpleContainer.getDialog();
    selectionPane = (JScrollPane) simpleContainer.getElement("selPane");

    okButton = (JButton) simpleContainer.getElement("okButton");
    // disable by default
    okButton.setEnabled(false);
    okButton.addActionListener(this);

    cancelButton = (JButton) simpleContainer.getElement("cancelButton");
    cancelButton.addActionListener(this);

    helpButton = (JHelpButton) simpleContainer.getElement("helpButton");
    helpButton.addActionListener(this);

    applyToCB = (JCheckBoxComboBox) simpleContainer.getElement("applyToCB");
    applyToCB.addActionListener(this);
    // Set the JCheckBoxComboBox to make it non editable
    JTextField editorTxt = ((JTextField) ((BasicCheckComboBoxEditor) applyToCB.getEditor()).getEditorComponent());
    editorTxt.setEditable(false);

    screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();

    if (filterOn) {
      dialog.setTitle(JDesgResource.getMessage("FILTER_ON"));
      helpButton.setHelp("FilteronDialog");
    }

    initDataSetTree();

    initCBBoxUI(control);

    // Initialize the UI for the applyTo CB
    initApplyToPane(control);

    // This recomputes the OK state, overriding the unconditional enable done earlier in
    // applyExistingFilters.
    updateOkButtonState();

    // now show the dialog
    simpleContainer.showDialog();
  }

  /**
   * OK is enabled only when at least one leaf is checked and hasAddApplyTo also holds.
   */
  private void updateOkButtonState() {
    boolean hasLeaf = hasCheckedLeaf((ETreeNode)dataSetTree.getModel().getRoot());
    boolean isOkButtonEnabled = hasLeaf && hasAddApplyTo();
    okButton.setEnabled(isOkButtonEnabled);
  }

  /**
   * On OK, confirmed is set before onOk builds filterInfo, so isOK and getInfo agree after
   * dispose.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == okButton) {
      confirmed = true;
      onOk(e);
      dispose();

    } else if (obj == cancelButton) {
      // we are leaving now
      confirmed = false;
      dispose();

    } else if (obj == applyToCB) {
      // Combo events that arrive while the list is empty are ignored.
      if (applyToCB.getItemCount() > 0) {
        dealWithApplyCBLogic();
        updateOkButtonState();
      }
    }
  }


  /**
   * Each selection toggles the checked flag of every selected node that is not disabled, so
   * selecting a node again unticks it. nodeStructureChanged makes the tree repaint the new mark.
   * refreshCanSelectedNode runs even when nothing is selected.
   */
  protected void valueChanged() {
    TreePath[] tpSels = dataSetTree.getSelectionPaths();

    /** Mark the select object **/
    if (tpSels != null) {
      TreePath tpSel;
      ETreeNode node;
      for (int i = 0; i < tpSels.length; i++) {
        tpSel = tpSels[i];
        node = (ETreeNode) tpSel.getLastPathComponent();
        if (node.bDisabled) {
          continue;
        }
        node.bIsChecked = !node.bIsChecked;
        ((DefaultTreeModel) dataSetTree.getModel()).nodeStructureChanged(node);
      }

      refreshApplyToCB();

      // This is the same rule as updateOkButtonState, applied after the apply-to list has been
      // rebuilt.
      boolean hasLeaf = hasCheckedLeaf((ETreeNode)dataSetTree.getModel().getRoot());
      boolean isOkButtonEnabled = hasLeaf && hasAddApplyTo();
      okButton.setEnabled(isOkButtonEnabled);
    }

    refreshCanSelectedNode(getTheFirstSelectedNodeSqlType());
  }

  public void dispose() {
    // remove the action listeners
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);

    simpleContainer.getDialog().dispose();
  }

  public FilterControlInfo getInfo() {
    return filterInfo;
  }

  public void setInfo(FilterControlInfo newInfo) {
    filterInfo = newInfo;
  }

  public boolean isOK() {
    return confirmed;
  }

  /**
   * Builds filterInfo from the selected OSF entries, then takes the title and format from the
   * first node. For example, if the first node has SQL type t, Format becomes
   * DataTypeUtils.getDefaultFormat(t). In the LC environment, TitleText is copied from the node
   * text unless an edited control's TitleMapName property is false.
   */
  private void onOk(ActionEvent e) {

    Vector osfEntries = getSelectedOSFEntry();

    // create the new filterInfo from the vector of OSFEntries
    filterInfo = new FilterControlInfo(osfEntries);

    // In the LC environment, the TitleText is taken from the selected node
    ETreeNode node = getFirstETreeNode();
    if (ReportCapability.isLcEnv()) {
      boolean applyTitleText = true;
      if (filterControl != null) {
        applyTitleText = (Boolean) filterControl.getPropertyValue("TitleMapName").getValue();
      }
      String nodeText = node.getNodeText();
      if ((nodeText != null) && applyTitleText)
        filterInfo.setPropertyValue("TitleText", nodeText);
    }

    createApplyToInfo(filterInfo);

    // set the data type and the default format of the selected node
    filterInfo.setArtificialDataType(getArtificialDataType());
    int type = getSqlType(node);
    String format = DataTypeUtils.getDefaultFormat(type);
    filterInfo.setPropertyValue("Format", format);

    setInfo(filterInfo);
  }

  /**
   * Initialize the Tree panel.
   */
  private void initDataSetTree() {
    // add the dataSet resources to the Tree
    BuilderCurrentQueryTree cb = new BuilderCurrentQueryTree(DataInfo.getCurDataSets(), DataInfo.getCurIReport());
    cb.build();
    dataSetTree = (JTree) cb.getEComponent();

    // filter the nodes of the tree
    filterTreeNode((ETreeNode) dataSetTree.getModel().getRoot());

    dataSetTree.setRootVisible(false);
    dataSetTree.addMouseListener(new TreeMouseListener());

    // selection and display settings
    dataSetTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    selectionPane.setViewportView(dataSetTree);

    applyExistingFilters();
  }

  /**
   * Does nothing unless filterOn is set. For each existing entry, it resolves a column name and a
   * data set display name, then ticks the matching leaf. Type 2 entries are resolved through their
   * business view, giving the qualified name and the view's display name. Other entries use the
   * column name and the query name. For example, an entry with query "Orders" and column "Amount"
   * ticks leaf "Amount" under the top-level node whose text is "Orders".
   */
  private void applyExistingFilters() {
    if (filterOn == false) {
      return;
    } else {
      okButton.setEnabled(true);
    }

    // if we're editing a filter control then apply those filters
    if (filterControl == null) {
      return;
    }

    String disName = null;
    List entries = filterControl.getFilterEntries();
    for (int i = 0; i < entries.size(); i++) {
      String columnName;
      disName = null;
      OnScreenFilter.OSFEntry entry = (OnScreenFilter.OSFEntry) entries.get(i);
      if (entry.getDataResourceType() == 2) {
        columnName = entry.getBLColumnName();
        JBusinessLogic businessLogic = BusinessLogicTools.getBVByUQueriable(DesignerWrapAPI.getQueriableByResourceName(entry.getDataSourceName(), entry.getQueryName()));
        if (businessLogic != null) {
          BLNode blNode = businessLogic.get(columnName);
          if (blNode != null) {
            columnName = blNode.getBLQualifyName();
            disName = businessLogic.getDisplayName();
          }
        }
      } else {
        columnName = entry.getColumnName();
        disName = entry.getQueryName();
      }

      // find the data set node with the entry's display name
      Enumeration dataSets = ((ETreeNode)dataSetTree.getModel().getRoot()).children();
      ETreeNode dataSet;
      ETreeNode curNode = null;
      // Every data set is scanned and curNode is overwritten on each name match. If several data
      // sets share a display name, the last one decides, even when it holds no such column.
      while (dataSets.hasMoreElements()) {
        dataSet = (ETreeNode) dataSets.nextElement();
        // disName stays null when a type 2 entry's business view or column cannot be found, and
        // then no data set matches.
        if (disName == null || !disName.equals(dataSet.getNodeText()))
          continue;
        // find the column in this data set
        curNode = findNodeByName(dataSet, columnName);
      }
      // Entries without a matching node are skipped; the remaining entries are still applied.
      if (curNode == null) {
        continue;
      }
      curNode.bIsChecked = true;
    }
    // Select fields
    refreshCanSelectedNode(getTheFirstSelectedNodeSqlType());
  }

  /**
   * Depth-first search below the given node that returns the first leaf whose name equals name,
   * ignoring case. Branch nodes are searched recursively before their later siblings. Resource
   * entities are matched by their entity name. Other leaves are skipped when getResourceField
   * returns null; otherwise they are compared through the inherited blColumnName, with null
   * treated as "".
   */
  private ETreeNode findNodeByName(ETreeNode node, String name) {
    Enumeration cols = node.children();
    JetUResourceEntity uEntity = null;
    String colName = null;
    Object userObj;
    while (cols.hasMoreElements()) {
      node = (ETreeNode) cols.nextElement();
      if (node.isLeaf()) {
        userObj = node.getUserObject();
        colName = null;
        if (userObj instanceof JetUResourceEntity) {
          uEntity = (JetUResourceEntity) userObj;
          colName = uEntity.name.get();
        } else {
          if (getResourceField(userObj) == null)
            continue;
          colName = (blColumnName == null) ? "" : blColumnName;
        }

        if (colName.equalsIgnoreCase(name)) {
          return node;
        }
      } else {
        ETreeNode result = findNodeByName(node, name);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Walks the tree breadth-first from root, root included, and stops at the first checked leaf.
   */
  private boolean hasCheckedLeaf(ETreeNode root) {
    Enumeration nodes = root.breadthFirstEnumeration();
    ETreeNode node;

    while (nodes.hasMoreElements()) {
      node = (ETreeNode) nodes.nextElement();
      if (node.isLeaf() && node.bIsChecked) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the text of the first checked leaf in breadth-first order, or null if none is checked.
   */
  private String getCheckedNodeText() {
    Enumeration nodes = ((ETreeNode)dataSetTree.getModel().getRoot()).breadthFirstEnumeration();
    ETreeNode node;

    while (nodes.hasMoreElements()) {
      node = (ETreeNode) nodes.nextElement();
      if (node.isLeaf() && node.bIsChecked) {
        return node.getNodeText();
      }
    }
    return null;
  }
}
