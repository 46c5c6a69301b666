/*
 * Runs a Swing dialog that creates a catalog summary or edits one: an aggregate function, a
 * "summary on" field picked from a resource tree, and a break-by that is either a static field
 * name or a dynamic numeric level with a direction. Each constructor pulls its widgets from
 * simpleContainer, fills the combos, builds the resource tree, then usually shows the dialog.
 * Clicks and selections go to actionPerformed and itemStateChanged. apply() validates the inputs
 * and then calls newSummary or updateSummary, which write the inputs into a JetUSummary, add any
 * special-function child and notify the catalog. The fields uSummary, specFunc, bModified and
 * isApply carry state across these handlers and decide when OK and Apply are enabled.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.cbuilders.BuilderTURptHDSTree;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.UUniverseBlindEdit;
import com.mirevo.designer.ui.catalogresource.element.EntityCanSummaryResource;
import com.mirevo.designer.ui.catalogresource.element.QueryAndFormulaResource;
import com.mirevo.designer.ui.catalogresource.element.hds.HDSValidationRule;
import com.mirevo.designer.ui.dialogs.catalogresource.summary.SummaryContainerAdapter;
import com.mirevo.designer.ui.dialogs.share.SummaryNameDialog;
import com.mirevo.designer.ui.dialogs.wizard.CustomDateTimeGroupDialog;
import com.mirevo.designer.ui.dialogs.wizard.CustomNumericGroupDialog;
import com.mirevo.designer.ui.dialogs.wizard.CustomStringGroupDialog;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.component.ValueChangeListener;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.properties.CustomValueComboBox;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.dataengine.api.DSException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.Functions;
import jet.report.JetRptDataSource;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.summary.JetUSpecFuncDateTime;
import jet.universe.summary.JetUSpecFuncInfo;
import jet.universe.summary.JetUSpecFuncNum;
import jet.universe.summary.JetUSpecFuncString;
import jet.universe.summary.JetUSpecFuncValChan;

/**
 * Acts as the listener for its own widgets, so all events come back to the handlers below. The
 * SummaryContainerAdapter base provides simpleContainer, crtString, functionMap, isValid and
 * error.
 */
public class NewSummaryDialog extends SummaryContainerAdapter implements ActionListener, ItemListener,
        TextListener, ValueChangeListener, KeyListener {
protected JDialog dialog = null;
private JScrollPane resourceScrollPane = null;
private JTree sourceTree = null;
private JButton addButton = null;
private JButton addBreakByButton = null;
private JButton cancelButton = null;
protected JButton ok = null;
protected JButton apply = null;
protected JComboBox functionComBox = null;
protected JTextField sumOnField = null;
protected JTextField breakByField = null;
private DefaultMutableTreeNode selectedNode = null;
protected JComboBox summariesCbBox = null;
protected JComboBox upDownCbBox = null;
/**
 * Set to true only after updateSummary has written an edit into uSummary.
 */
protected boolean sumEdited = false;
/**
 * Marks unsaved changes; enableButtons needs it before it turns Apply on, and a summary that was
 * just saved or loaded sets it back to false.
 */
protected boolean bModified = false;
/**
 * Set by syncWithSelected so that the next sumOnField text event does not count as a user edit;
 * textValueChanged clears it again.
 */
private boolean ignoreTextEvent = false;
/**
 * Same role as ignoreTextEvent, but for the breakByField value event handled in valueChanged.
 */
private boolean ignoreValueChange = false;
/**
 * The summary being edited; null means Apply creates a new summary, and after a successful create
 * it points at the new one.
 */
protected JetUSummary uSummary = null;
protected JetUDatabase udb = null;
private String queryName = null;
/**
 * Summaries listed in summariesCbBox after the crtString entry; null lists only one entry.
 */
private Vector existingSummaries = null;
private boolean editable = true;
private JetRptDataSource dataSource;
/**
 * Set only by initEntityTree; the add handlers compare a node's parent with it to decide how to
 * read the node's label.
 */
private DefaultMutableTreeNode rootNode = null;
protected CustomValueComboBox specialFuncCbBox = null;
private NumbericUpDownField breakByUpDown = null;
private JRadioButton staticRadio = null;
private JRadioButton dynamicRadio = null;
/**
 * True when there is nothing left to apply, so OK just closes the dialog; false makes OK run
 * apply() first.
 */
protected boolean isApply = false;
private JetRptDataSet dataSet;

/**
 * Report data-set variant: the query name comes from the data set and the summary list from udb.
 * The data set's type later picks the HDS tree or the query tree in buildSourceTree.
 */
public NewSummaryDialog(
        Container parent,
        JetUSummary uSummary,
        JetUDatabase udb,
        JetRptDataSet dataSet,
        boolean editable) {
    super(parent);
    this.uSummary = uSummary;
    this.udb = udb;
    this.dataSet = dataSet;
    // Must run before buildSourceTree, which looks up the queriable resource by this name.
    queryName = dataSet.getQueryName();
    existingSummaries = udb.getSummaries();
    this.editable = editable;
    // Order matters: initComponents binds the widgets that init and buildSourceTree use, and
    // showDialog comes last because it blocks or displays only after everything is filled.
    initComponents();
    init();
    buildSourceTree();
    simpleContainer.showDialog();
}

/**
 * Same setup as the data-set variant, but the caller supplies the query name and the summary list;
 * dataSet stays null, so the query tree is always used.
 */
public NewSummaryDialog(
        Container parent,
        JetUSummary uSummary,
        JetUDatabase udb,
        String queryName,
        Vector existingSummaries,
        boolean editable) {
    super(parent);
    this.uSummary = uSummary;
    this.udb = udb;
    this.queryName = queryName;
    this.existingSummaries = existingSummaries;
    this.editable = editable;
    initComponents();
    init();
    buildSourceTree();
    simpleContainer.showDialog();
}


/**
 * Builds an entity tree over all of udb instead of a query tree. editable keeps its default of
 * true, and the dialog is shown only when showDialog is true.
 */
public NewSummaryDialog(Container parent,
                        JetUSummary uSummary,
                        JetUDatabase udb,
                        String queryName,
                        Vector vecParams,
                        Vector vecGroups,
                        Vector existingSummaries,
                        boolean showDialog
) {
    super(parent);
    this.uSummary = uSummary;
    this.udb = udb;
    this.queryName = queryName;
    this.existingSummaries = existingSummaries;
    initComponents();
    init();
    initEntityTree();
    if (showDialog) {
        simpleContainer.showDialog();
    }
}

public NewSummaryDialog(Container parent,
                        JetUSummary uSummary,
                        JetUDatabase udb,
                        String queryName,
                        Vector vecParams,
                        Vector vecGroups,
                        Vector existingSummaries) {
    // Always shows the dialog.
    this(parent, uSummary, udb, queryName, vecParams, vecGroups, existingSummaries, true);
}

public NewSummaryDialog(Container parent,
                        JetUDatabase udb,
                        String queryName,
                        Vector vecParams,
                        Vector vecGroups,
                        Vector existingSummaries) {
    // Opens in create mode because uSummary is null.
    this(parent, null, udb, queryName, vecParams, vecGroups, existingSummaries);
}

/**
 * Looks up every named widget, wires listeners and sets the starting enabled and visible states.
 * In read-only mode the break-by and special-function controls are locked, but the function combo
 * and the sum-on field stay enabled.
 */
private void initComponents() {
    dialog = simpleContainer.getDialog();
    // Title and help topic (set further down) both switch on whether an existing summary was
    // passed in.
    dialog.setTitle(uSummary == null ? JDesgResource.getMessage("NEW_SUMMARY") :
            JDesgResource.getMessage("EDIT_SUMMARY"));
    resourceScrollPane = (JScrollPane) simpleContainer.getElement("resourceSPane");
    resourceScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    sourceTree = (JTree) simpleContainer.getElement("sourcetreeTree");

    addButton = (JButton) simpleContainer.getElement("sumAddBtn");
    addBreakByButton = (JButton) simpleContainer.getElement("add1Btn");
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    ok = (JButton) simpleContainer.getElement("okBtn");
    apply = (JButton) simpleContainer.getElement("applyBtn");
    functionComBox = (JComboBox) simpleContainer.getElement("functionCbBox");
    functionComBox.addItemListener(this);

    sumOnField = (JTextField) simpleContainer.getElement("sumonField");
    breakByField = (JTextField) simpleContainer.getElement("breakbyField");
    breakByField.setVisible(true);

    breakByUpDown = (NumbericUpDownField) simpleContainer.getElement("breakbyUpDownField");
    breakByUpDown.setVisible(false);
    // Sets up the dynamic group-level spinner; the focus handler below keeps the level between 0
    // and 127.
    breakByUpDown.setValue(127, 0, 0, 1);
    // When focus leaves, the trimmed level is parsed. A negative value is reset to "0", one above
    // 127 is reset to "127", and text that cannot be parsed only raises the warning. For example,
    // "200" becomes 127 and the user sees CHECK_GROUPLEVER.
    breakByUpDown.addFocusListener(new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
            String value = breakByUpDown.getValue().trim();
            String err = "";
            if (value == null || value.length() <= 0) {
                err = JDesgResource.getMessage("CHECK_GROUPLEVER");
            }
            try {
                Integer.parseInt(value);
                if (Integer.parseInt(value) < 0) {
                    err = JDesgResource.getMessage("CHECK_GROUPLEVER");
                    breakByUpDown.setText("0");
                } else if (Integer.parseInt(value) > 127) {
                    err = JDesgResource.getMessage("CHECK_GROUPLEVER");
                    breakByUpDown.setText("127");
                }
            } catch (Exception ex) {
                err = JDesgResource.getMessage("CHECK_GROUPLEVER");
            }
            if (err != "") {
                ShowMessageDialog.showMessageDialog(dialog, err, JDesgResource.getMessage("WARNING"));
            }
        }
    });

    // The spinner arrows go to actionPerformed, which re-enables OK and Apply whenever the sum-on
    // field has text.
    breakByUpDown.getUpButton().addActionListener(this);
    breakByUpDown.getDownButton().addActionListener(this);
    breakByUpDown.setVisible(false);

    upDownCbBox = (JComboBox) simpleContainer.getElement("upDownCbBox");
    upDownCbBox.setVisible(false);

    summariesCbBox = (JComboBox) simpleContainer.getElement("summariesCbBox");
    specialFuncCbBox = (CustomValueComboBox) simpleContainer.getElement("specialfuncCbBox");
    specialFuncCbBox.addActionListener(this);

    staticRadio = (JRadioButton) simpleContainer.getElement("staticsummaryRBtn");
    staticRadio.setSelected(true);
    staticRadio.addActionListener(this);
    dynamicRadio = (JRadioButton) simpleContainer.getElement("dynamicsummaryRBtn");
    dynamicRadio.setSelected(false);
    dynamicRadio.addActionListener(this);
    // Makes the static and dynamic radios exclusive; the handlers still set both states by hand.
    ButtonGroup rdoBtns = new ButtonGroup();
    rdoBtns.add(staticRadio);
    rdoBtns.add(dynamicRadio);

    // The add buttons stay disabled until validateHDSSelectable sees a usable tree node. OK and
    // Apply stay disabled until enableButtons or a handler finds a field to summarize.
    addButton.addActionListener(this);
    addButton.setEnabled(false);
    addBreakByButton.addActionListener(this);
    addBreakByButton.setEnabled(false);
    cancelButton.addActionListener(this);
    cancelButton.setEnabled(true);
    ok.addActionListener(this);
    ok.setEnabled(false);
    apply.addActionListener(this);
    apply.setEnabled(false);

    sumOnField.addKeyListener(this);
    breakByField.addKeyListener(this);
    upDownCbBox.addItemListener(this);

    JHelpButton helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
    helpButton.setHelp(uSummary == null ? "NewSummaryDialog" : "EditSummaryDialog");

    // Read-only mode.
    if (!editable) {
        summariesCbBox.setEnabled(false);
        breakByField.setEnabled(false);
        breakByField.setEditable(false);
        staticRadio.setEnabled(false);
        dynamicRadio.setEnabled(false);
        breakByUpDown.setEnabled(false);
        upDownCbBox.setEnabled(false);
        specialFuncCbBox.setEnabled(false);
    }
}

/**
 * fillSummaries first loads any existing summary into the controls. initFunctionModel then
 * installs the function list and reselects the function, because the function combo has no model
 * yet while fillSummaries runs. Forcing bModified to true means Apply is on only when a function
 * and a sum-on field are already present.
 */
private void init() {
    fillSummaries();
    initFunctionModel();
    bModified = true;
    enableButtons();
}

/**
 * The item listener is registered before the items are added, so the selection changes made while
 * filling also run through syncWithSelected.
 */
private void fillSummaries() {
    summariesCbBox.addItemListener(this);
    if (existingSummaries != null) {
        // crtString is always the first entry when a list is given, and selecting it means "create
        // new".
        summariesCbBox.addItem(crtString);
        int sSize = existingSummaries.size();
        JetUSummary summary = null;
        for (int i = 0; i < sSize; i++) {
            summary = (JetUSummary) existingSummaries.elementAt(i);
            summariesCbBox.addItem(summary.getResourceName());
        }
    } else if (uSummary != null) {
        summariesCbBox.addItem(uSummary.getResourceName());
    } else {
        summariesCbBox.addItem(crtString);
    }
    // Edit mode: copies function, field, break-by and special function into the controls and
    // enables OK and Apply right away.
    if (uSummary != null) {
        summariesCbBox.setSelectedItem(uSummary.getResourceName());
        functionComBox.setSelectedItem(uSummary.getFunction());
        sumOnField.setText(uSummary.getFieldName());
        setBreakBy(uSummary.getGroupByFld());
        showSpecialFunction();
        ok.setEnabled(true);
        apply.setEnabled(true);
        isApply = false;
    } else {
        summariesCbBox.setSelectedIndex(0);
    }
    // isDateEntity also reloads the special-function items for the break-by resource. The combo is
    // enabled only when that resource has a special-function list, and only if the dialog is
    // editable.
    if (!isDateEntity(breakByField.getText())) {
        specialFuncCbBox.setEnabled(false);
    } else {
        specialFuncCbBox.setEnabled(editable);
    }
}

/**
 * True only when Integer.parseInt accepts the whole string: "-2" gives true, while "Region", "" or
 * null give false because parseInt throws.
 */
private boolean isNumber(String line) {
    int i = 0;
    boolean back;
    try {
        i = Integer.parseInt(line);
        back = true;
    } catch (Exception e) {
        back = false;
    }
    return back;
}

/**
 * A numeric group field means a dynamic summary. The sign holds the direction: "2" shows 2 with
 * upDownCbBox index 1, and "-3" or "0" shows 3 or 0 with index 0. newSummary and updateSummary
 * turn the level back into a signed value. Any other text is a static field name and goes into
 * breakByField.
 */
private void setBreakBy(String fieldName) {
    if (isNumber(fieldName)) {
        int pos = Integer.parseInt(fieldName);
        dynamicRadio.setSelected(true);
        staticRadio.setSelected(false);
        breakByUpDown.setVisible(true);
        if (pos > 0) {
            breakByUpDown.setText(fieldName);
            upDownCbBox.setSelectedIndex(1);
        } else {
            breakByUpDown.setText(String.valueOf(pos * -1));
            upDownCbBox.setSelectedIndex(0);
        }
        upDownCbBox.setVisible(true);
        breakByField.setVisible(false);
        breakByField.setText("");
    } else {
        dynamicRadio.setSelected(false);
        staticRadio.setSelected(true);
        breakByUpDown.setVisible(false);
        breakByUpDown.setValue("0");
        upDownCbBox.setVisible(false);
        breakByField.setVisible(true);
        breakByField.setText(fieldName);
        addBreakByButton.setEnabled(false);
    }
}


private void initFunctionModel() {
    // functionMap is copied into a new Vector so that the combo model does not share the base
    // class's collection.
    functionComBox.setModel(new DefaultComboBoxModel(new Vector(functionMap)));
    if (uSummary != null) {
        // The group-by name is resolved to its resource so that the special-function combo lists
        // the options for that column type.
        JetUResourceEntity entity = udb.getResourceByName(uSummary.getGroupByFld());
        loadSpecialFunctions(entity);
        functionComBox.setSelectedItem(uSummary.getFunction());
        showSpecialFunction();
    }
}

/**
 * Shows uSummary's special function and keeps its first special-function child, so the Customize
 * editors open with its settings.
 */
private void showSpecialFunction() {
    try {
        specialFuncCbBox.setText(uSummary.getSpecFuncDesc());
    } catch (DSException e) {
        e.printStackTrace();
    }
    // Cleared before the scan, so a summary without a special-function child leaves specFunc null
    // and the Customize editors open with defaults.
    specFunc = null;
    Vector vec = uSummary.getChildren();
    for (int i = 0; i < vec.size(); i++) {
        Object obj = vec.get(i);
        if (obj instanceof JetUSpecFuncInfo) {
            specFunc = (JetUSpecFuncInfo) obj;
            break;
        }
    }
}

/**
 * Clears the combo first, then fills it from the first category the column's SQL type supports:
 * the check with 4 loads the number list, 2 the date-time list and 1 the string list. Returns
 * false, leaving the combo empty, when the entity is null or no list applies.
 */
private boolean loadSpecialFunctions(JetUResourceEntity entity) {
    specialFuncCbBox.removeAllItems();
    if (entity == null) {
        return false;
    }
    int sqlType = entity.getColDesc().getSqlType();
    String[] funList = null;
    if (Functions.isSupportSpecFunc(sqlType, 4)) {
        funList = GarbageTools.getNumberFunctions();
    } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
        funList = GarbageTools.getDataTimeFunctions();
    } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
        funList = GarbageTools.getStringFunctions();
    }
    if (funList != null && funList.length > 0) {
        for (int i = 0; i < funList.length; i++) {
            specialFuncCbBox.addItem(funList[i]);
        }
        return true;
    }
    return false;
}

private void buildSourceTree() {
    // An HDS data set gets a tree built from the hierarchical data source; any other case gets the
    // query-and-formula tree of the named queriable.
    if (dataSet != null && dataSet instanceof JetRptHDSDataSet) {
        JetUHierDataSource uds = (JetUHierDataSource) udb.getQueriableByResourceName(queryName);
        BuilderTURptHDSTree bta = new BuilderTURptHDSTree(uds, (JetRptHDSDataSet) dataSet);
        bta.build();
        // Replaces the tree found in initComponents, so the listener below must be attached to
        // this new instance.
        sourceTree = (JTree) bta.getEComponent();
    } else {
        QueryAndFormulaResource qr = new QueryAndFormulaResource(udb.getQueriableByResourceName(queryName));
        qr.getElementResource();
        sourceTree = qr.getTree();
    }
    // The tree is fully expanded and then placed in the scroll pane, because the pane still shows
    // the old tree until setViewportView runs.
    ExpandTree.expandTree(sourceTree, (DefaultMutableTreeNode) sourceTree.getModel().getRoot());
    resourceScrollPane.setViewportView(sourceTree);
    sourceTree.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent event) {
            validateHDSSelectable();
            // In read-only mode this undoes any enabling of add-break-by that
            // validateHDSSelectable just did.
            if (!editable) {
                addBreakByButton.setEnabled(editable);
            }
        }
    });

}

/**
 * Lists every entity in udb that can be summarized and keeps the root, so the add handlers can
 * treat the root's direct children as plain String labels.
 */
private void initEntityTree() {
    EntityCanSummaryResource eResource = new EntityCanSummaryResource(udb);
    eResource.getElementResource();
    sourceTree = eResource.getTree();
    ExpandTree.expandTree(sourceTree, (DefaultMutableTreeNode) sourceTree.getModel().getRoot());
    resourceScrollPane.setViewportView(sourceTree);
    rootNode = (DefaultMutableTreeNode) sourceTree.getModel().getRoot();
    sourceTree.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent event) {
            validateHDSSelectable();
        }
    });
}

/**
 * If nothing is pending, OK just closes; otherwise the dialog closes only when apply() succeeds,
 * so a validation failure or a refused name keeps it open.
 */
protected void clickOKBtn() {
    if (isApply) {
        dialog.dispose();
    } else if (apply()) {
        dialog.dispose();
    }
}

/**
 * Special function waiting to be attached to the summary; it is filled from an existing summary,
 * from the combo or from a Customize editor, and copied into the summary by newSummary or
 * updateSummary.
 */
private JetUSpecFuncInfo specFunc = null;

/**
 * Single dispatcher for every button, radio and special-function combo; each branch handles one
 * source by identity.
 */
public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source.equals(apply)) {
        if (apply()) {
            isApply = true;
            ok.setEnabled(true);
        }
    } else if (source.equals(ok)) {
        clickOKBtn();
    } else if (source.equals(cancelButton)) {
        dialog.dispose();
    } else if (source.equals(addButton)) {
        // Children of the root carry String user objects; deeper nodes are wrapped items whose
        // display name comes from DesignerWrapAPI. selectedNode is not null here, because the add
        // button is enabled only while a node is selected.
        if (selectedNode.getParent() == rootNode) {
            sumOnField.setText((String) selectedNode.getUserObject());
        } else {
            sumOnField.setText(DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
        }
        // Once a sum-on field exists, a break-by field may be added.
        addBreakByButton.setEnabled(true);
        ok.setEnabled(true);
        apply.setEnabled(true);
        isApply = false;
    } else if (source.equals(addBreakByButton)) {
        if (selectedNode.getParent() == rootNode) {
            breakByField.setText((String) selectedNode.getUserObject());
        } else {
            breakByField.setText(DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
        }
        // A new break-by field can change which special functions apply, so the combo is
        // re-evaluated.
        specialFuncCbBox.setEnabled(isDateEntity(breakByField.getText()));
        ok.setEnabled(!isEmpty(sumOnField.getText()));
        apply.setEnabled(!isEmpty(sumOnField.getText()));
        // With no sum-on field there is nothing to apply, so OK only closes.
        isApply = (isEmpty(sumOnField.getText()));
    } else if (source.equals(staticRadio)) {
        staticRadio.setSelected(true);
        dynamicRadio.setSelected(false);
        breakByField.setVisible(true);
        breakByUpDown.setVisible(false);
        upDownCbBox.setVisible(false);
        // Re-enabled only when the selected node is a resource entity and the dialog is editable.
        addBreakByButton.setEnabled(selectedNode != null && selectedNode.getUserObject() instanceof JetUResourceEntity && editable);
        specialFuncCbBox.setEnabled(isDateEntity(breakByField.getText()));
        ok.setEnabled(!isEmpty(sumOnField.getText()));
        apply.setEnabled(!isEmpty(sumOnField.getText()));
    } else if (source.equals(dynamicRadio)) {
        staticRadio.setSelected(false);
        dynamicRadio.setSelected(true);
        breakByField.setVisible(false);
        breakByUpDown.setVisible(true);
        upDownCbBox.setVisible(true);
        addBreakByButton.setEnabled(false);
        specialFuncCbBox.setEnabled(false);
        ok.setEnabled(!isEmpty(sumOnField.getText()));
        apply.setEnabled(!isEmpty(sumOnField.getText()));
        isApply = (isEmpty(sumOnField.getText()));
        // Resets a non-numeric level to "0" so that the later parseInt in newSummary or
        // updateSummary gets a number.
        if (!isNumber(breakByUpDown.getValue())) {
            breakByUpDown.setValue("0");
        }
    } else if (source.equals(specialFuncCbBox)) {
        String selItem = (String) specialFuncCbBox.getSelectedItem();
        if (selItem != null) {
            if (selItem.equals("None")) {
                specFunc = null;
            } else if (selItem.equals("Customize...")) {
                JetUResourceEntity entity = udb.getResourceByName(breakByField.getText());
                if (entity != null) {
                    int sqlType = entity.getColDesc().getSqlType();
                    if (Functions.isSupportSpecFunc(sqlType, 4)) {
                        // Numeric editor. It is pre-filled with defaults when nothing is pending,
                        // from a JetUSpecFuncNum when one is, and otherwise from the pending value
                        // treated as a JetUSpecFuncValChan.
                        CustomNumericGroupDialog cng = new CustomNumericGroupDialog(simpleContainer.getContainer());
                        if (specFunc == null) {
                            cng.setFunctionIntervals(false, "1");
                            cng.setIncrase(true);
                            cng.setOtherGroup(false);
                            cng.setOtherGroupName("Others");
                            cng.setSQLType(sqlType);
                        } else if (specFunc instanceof JetUSpecFuncNum) {
                            cng.setFunctionIntervals(false, ((JetUSpecFuncNum) specFunc).getInterNum());
                            cng.setIncrase(true);
                            cng.setOtherGroup(specFunc.getCusOtherName());
                            cng.setOtherGroupName(((JetUSpecFuncNum) specFunc).getOtherName());
                            cng.setSQLType(sqlType);
                        } else {
                            cng.setFunctionIntervals(true, ((JetUSpecFuncValChan) specFunc).getInterNum());
                            cng.setIncrase(((JetUSpecFuncValChan) specFunc).getIncrease());
                            cng.setOtherGroup(specFunc.getCusOtherName());
                            cng.setOtherGroupName(((JetUSpecFuncValChan) specFunc).getOtherName());
                            cng.setSQLType(sqlType);
                        }
                        cng.show();
                        if (cng.isOK()) {
                            // What the editor returns decides the type: when isValueChange is
                            // false a fixed-interval JetUSpecFuncNum starting at 0 is built,
                            // otherwise a JetUSpecFuncValChan that keeps the increase flag. A
                            // blank other-group name becomes "Others". Cancelling leaves specFunc
                            // unchanged.
                            if (!cng.isValueChange()) {
                                specFunc = new JetUSpecFuncNum();
                                ((JetUSpecFuncNum) specFunc).setStartPoint(0);
                                ((JetUSpecFuncNum) specFunc).setInterNum(cng.getInterval());
                                if (cng.getOtherGroupName().trim().equals("")) {
                                    ((JetUSpecFuncNum) specFunc).setOtherName("Others");
                                } else {
                                    ((JetUSpecFuncNum) specFunc).setOtherName(cng.getOtherGroupName());
                                }
                                specFunc.setCusOtherName(cng.isOtherGroup());
                            } else {
                                specFunc = new JetUSpecFuncValChan();
                                ((JetUSpecFuncValChan) specFunc).setIncrease(cng.isIncrase());
                                ((JetUSpecFuncValChan) specFunc).setInterNum(cng.getInterval());
                                if (cng.getOtherGroupName().trim().equals("")) {
                                    ((JetUSpecFuncValChan) specFunc).setOtherName("Others");
                                } else {
                                    ((JetUSpecFuncValChan) specFunc).setOtherName(cng.getOtherGroupName());
                                }
                                specFunc.setCusOtherName(cng.isOtherGroup());
                            }
                        }
                    } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                        // Date-time editor. It starts from fixed defaults when nothing is pending,
                        // or else from the pending JetUSpecFuncDateTime.
                        CustomDateTimeGroupDialog dcd = new CustomDateTimeGroupDialog(simpleContainer.getContainer());
                        if (specFunc == null) {
                            dcd.setInterval(1);
                            dcd.setUnit(12);
                            dcd.setFirstDay(2);
                            dcd.setOtherGroup(false);
                            dcd.setOtherGroupName("Others");
                            dcd.setSQLType(sqlType);
                        } else {
                            dcd.setInterval(((JetUSpecFuncDateTime) specFunc).getInterNum());
                            dcd.setUnit(((JetUSpecFuncDateTime) specFunc).getUnit());
                            // The bench point is stored as the decimal text of a long, so it is
                            // parsed back before it goes to the editor; getStartDate is turned
                            // back into text when the result is built.
                            dcd.setStartDate(Long.parseLong(((JetUSpecFuncDateTime) specFunc).getBenchPoint()));
                            dcd.setFirstDay(((JetUSpecFuncDateTime) specFunc).getfirstDayOfWeek());
                            dcd.setOtherGroup(specFunc.getCusOtherName());
                            dcd.setOtherGroupName(((JetUSpecFuncDateTime) specFunc).getOtherName());
                            dcd.setSQLType(sqlType);
                        }
                        dcd.show();
                        // The result is always a new JetUSpecFuncDateTime with a zone offset of 0;
                        // a blank other-group name becomes "Others".
                        if (dcd.isOK()) {
                            specFunc = new JetUSpecFuncDateTime();
                            ((JetUSpecFuncDateTime) specFunc).setBenchPoint(String.valueOf(dcd.getStartDate()));
                            ((JetUSpecFuncDateTime) specFunc).setInterNum(dcd.getInterval());
                            ((JetUSpecFuncDateTime) specFunc).setUnit(dcd.getUnit());
                            if (dcd.getOtherGroupName().trim().equals("")) {
                                ((JetUSpecFuncDateTime) specFunc).setOtherName("Others");
                            } else {
                                ((JetUSpecFuncDateTime) specFunc).setOtherName(dcd.getOtherGroupName());
                            }
                            ((JetUSpecFuncDateTime) specFunc).setfirstDayOfWeek(dcd.getFirstDay());
                            ((JetUSpecFuncDateTime) specFunc).setZoneOffset(0);
                            specFunc.setCusOtherName(dcd.isOtherGroup());
                        }
                    } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                        // String editor. A stored direction of 1 shows as "First" and any other
                        // value as "Last".
                        CustomStringGroupDialog csd = new CustomStringGroupDialog(simpleContainer.getContainer());
                        if (specFunc == null) {
                            csd.setFunctionType("First");
                            csd.setLetters("1");
                            csd.setCaseSensitive(false);
                            csd.setOtherGroup(false);
                            csd.setOtherGroupName("Others");
                            csd.setFormat(2);
                            csd.setSQLType(sqlType);
                        } else {
                            if (((JetUSpecFuncString) specFunc).getDirection() == 1) {
                                csd.setFunctionType("First");
                            } else {
                                csd.setFunctionType("Last");
                            }
                            csd.setLetters(((JetUSpecFuncString) specFunc).getInterNum());
                            csd.setCaseSensitive(((JetUSpecFuncString) specFunc).getCaseSensitive());
                            csd.setOtherGroup(specFunc.getCusOtherName());
                            csd.setOtherGroupName(((JetUSpecFuncString) specFunc).getOtherName());
                            csd.setFormat(((JetUSpecFuncString) specFunc).getConvertGroupName());
                            csd.setSQLType(sqlType);
                        }
                        csd.show();
                        if (csd.isOK()) {
                            // Turns the editor's choice back into the stored direction: "Last"
                            // gives 2 and anything else gives 1, the reverse of the mapping used
                            // to pre-fill the editor.
                            String sType = csd.getStartType();
                            int iType = 1;
                            if (sType.equals("Last")) {
                                iType = 2;
                            }
                            specFunc = new JetUSpecFuncString();
                            specFunc.setInterNum(csd.getLetters());
                            if (csd.getOtherGroupName().trim().equals("")) {
                                specFunc.setOtherName("Others");
                            } else {
                                specFunc.setOtherName(csd.getOtherGroupName());
                            }
                            ((JetUSpecFuncString) specFunc).setDirection(iType);
                            ((JetUSpecFuncString) specFunc).setCaseSensitive(csd.isCaseSensitive());
                            ((JetUSpecFuncString) specFunc).setConvertGroupName(csd.getFormat());
                            specFunc.setCusOtherName(csd.isOtherGroup());
                        }
                    }
                } else {
                    // Break-by text that does not resolve to a resource leaves no special
                    // function.
                    specFunc = null;
                }
            } else {
                specFunc = GarbageTools.getSpecialFunctionInfo(selItem);
            }
            if (specFunc != null) {
                try {
                    specialFuncCbBox.setText(specFunc.getSimpleDesc());
                } catch (DSException e) {
                    e.printStackTrace();
                }
            } else {
                specialFuncCbBox.setText("None");
            }
        }
    } else if (source == breakByUpDown.getUpButton() ||
            source == breakByUpDown.getDownButton()) {
        ok.setEnabled(!isEmpty(sumOnField.getText()));
        apply.setEnabled(!isEmpty(sumOnField.getText()));
    }
}

/**
 * Validates through validCheck and then either creates or updates. Choosing crtString in the
 * summary combo forces create even while editing. An update runs only if the
 * UUniverseBlindEdit.askModifyData prompt allows it. A validation message in error is shown once
 * and then cleared.
 */
protected boolean apply() {
    boolean back = false;
    if (validCheck()) {
        if (summariesCbBox.getSelectedItem().equals(crtString)) {
            uSummary = null;
        }
        if (uSummary == null) {
            back = newSummary();
        } else {
            if (UUniverseBlindEdit.askModifyData(dialog, uSummary)) {
                back = updateSummary();
            }
        }
        enableButtons();
    } else {
        if (error != null) {
            ShowMessageDialog.showMessageDialog(dialog, error, JDesgResource.getMessage("WARNING"));
            error = null;
        }
    }
    return back;
}

/**
 * Apply needs pending changes, a selected function and a non-empty sum-on field, and OK follows
 * Apply. isApply is the reverse, so OK with nothing pending just closes.
 */
@Override
protected void enableButtons() {
    apply.setEnabled(bModified &&
            functionComBox.getSelectedIndex() != -1 &&
            !sumOnField.getText().equals(""));
    ok.setEnabled(apply.isEnabled());
    isApply = !apply.isEnabled();
}

/**
 * Refuses a sum-on field or a group field that matches the summary's own name, ignoring case;
 * otherwise it writes every input into uSummary and returns true.
 */
private boolean updateSummary() {
    String groupFld = "";
    if (uSummary.getResourceName().equalsIgnoreCase(sumOnField.getText().trim())) {
        ShowMessageDialog.showMessageDialog(dialog,
                JDesgResource.getMessage("CAT_SUMMARYONFIELD_ERROR", sumOnField.getText().trim()));
        return false;
    }
    if (staticRadio.isSelected()) {
        groupFld = breakByField.getText().trim();
        if (uSummary.getResourceName().equalsIgnoreCase(groupFld)) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_GROUPFIELD_ERROR", groupFld));
            return false;
        }
    } else {
        // Dynamic group field: "Down" keeps the level as it is, anything else negates it. For
        // example, level 3 with the other direction gives "-3", while level 0 gives "0" in both
        // directions.
        int pos = Integer.parseInt(breakByUpDown.getValue().trim());
        if (upDownCbBox.getSelectedItem().equals("Down")) {
            groupFld = breakByUpDown.getValue().trim();
        } else {
            if (pos == 0) {
                groupFld = String.valueOf(pos);
            } else {
                groupFld = String.valueOf(pos * -1);
            }
        }
        if (uSummary.getResourceName().equalsIgnoreCase(groupFld)) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_CHECK_DYNAMICSUMMARYNAME"));
            return false;
        }
    }
    uSummary.setFunction((String) functionComBox.getSelectedItem());
    uSummary.setFieldName(sumOnField.getText());
    JetUSpecFuncInfo sp = specFunc;
    uSummary.setGroupByFld(groupFld);

    // The special-function child is replaced only when the group field resolves to a resource that
    // supports special functions; the first existing JetUSpecFuncInfo child is removed before the
    // pending one is added. If nothing is pending, the description is cleared.
    if (isDateEntity(groupFld)) {
        specFunc = sp;
        Vector vec = uSummary.getChildren();
        for (int i = 0; i < vec.size(); i++) {
            Object obj = vec.get(i);
            if (obj instanceof JetUSpecFuncInfo) {
                uSummary.remove((JetObject) obj);
                break;
            }
        }
        if (specFunc != null) {
            uSummary.add(specFunc);
            try {
                uSummary.setSpecFunc(specFunc.getSimpleDesc());
                specialFuncCbBox.setText(uSummary.getSpecFuncDesc());
            } catch (DSException e) {
                e.printStackTrace();
            }
        } else {
            uSummary.setSpecFunc("");
            specialFuncCbBox.setText("None");
        }
    }
    // Count and DistinctCount keep their own precision; every other function copies precision and
    // scale from the summarized column's description.
    if (!functionComBox.getSelectedItem().equals("Count")
            && !functionComBox.getSelectedItem().equals("DistinctCount")) {
        DbColDesc desc = udb.getSQLType(sumOnField.getText());
        uSummary.setPrecision(desc.getPrecision());
        uSummary.setScale(desc.getScale());
    }
    // udb is told of the change before the summary is reparsed. A parse failure is only traced, so
    // the update still counts as successful.
    udb.objectChanged(uSummary, 1002);
    try {
        udb.parseSummary(uSummary);
        uSummary.afterInit();
    } catch (ParseFormulaFailedException ex) {
        if (JWLog.isTrace(4)) JWLog.trace(4, ex);
    }
    sumEdited = true;
    bModified = false;

    // Resets the edit flags and tells the catalog about the edit.
    CatalogOperation.getHandler().notifyToCatalog(uSummary, "Edit");
    return true;
}

/**
 * Builds the group field the same way as updateSummary, but a static field name is not trimmed
 * here. The name then comes from SummaryNameDialog. Returns false when the name dialog is
 * cancelled, the name already exists or DataBuilderImpl refuses the summary.
 */
@Override
protected boolean newSummary() {
    boolean back = false;
    String summaryName = "";
    String groupFld = "";
    if (staticRadio.isSelected()) {
        groupFld = breakByField.getText();
    } else {
        int pos = Integer.parseInt(breakByUpDown.getValue().trim());
        if (upDownCbBox.getSelectedItem().equals("Down")) {
            groupFld = breakByUpDown.getValue().trim();
        } else {
            if (pos == 0) {
                groupFld = String.valueOf(pos);
            } else {
                groupFld = String.valueOf(pos * -1);
            }
        }
    }
    // The dialog gets the mode and the group field, presumably so that it can propose a name; a
    // null name means the user cancelled.
    SummaryNameDialog sdlg = new SummaryNameDialog(dialog, dynamicRadio.isSelected(), groupFld);
    if (sdlg.getNewName() != null) {
        summaryName = sdlg.getNewName();
        if (udb.getResourceByName(summaryName) == null) {
            JetUSummary summary = new JetUSummary(
                    summaryName,
                    "",
                    functionComBox.getSelectedItem().toString(), sumOnField.getText(), groupFld);
            JetUSpecFuncInfo sp = specFunc;
            // The special function is attached according to the break-by text field, not groupFld.
            if (isDateEntity(breakByField.getText())) {
                specFunc = sp;
                Vector vec = summary.getChildren();
                for (int i = 0; i < vec.size(); i++) {
                    Object obj = vec.get(i);
                    if (obj instanceof JetUSpecFuncInfo) {
                        summary.remove((JetObject) obj);
                        break;
                    }
                }
                if (specFunc != null) {
                    summary.add(specFunc);
                    try {
                        summary.setSpecFunc(specFunc.getSimpleDesc());
                        specialFuncCbBox.setText(summary.getSpecFuncDesc());
                    } catch (DSException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!functionComBox.getSelectedItem().equals("Count")
                    && !functionComBox.getSelectedItem().equals("DistinctCount")) {
                DbColDesc desc = udb.getSQLType(sumOnField.getText());
                summary.setPrecision(desc.getPrecision());
                summary.setScale(desc.getScale());
            }
            DataBuilderImpl builder = new DataBuilderImpl();
            // On success the name is added to the summary combo and selected, which runs
            // syncWithSelected. uSummary is set to the new summary, so a later Apply edits it
            // instead of creating another one.
            if (builder.addSummary(udb, summary)) {
                summariesCbBox.addItem(sdlg.getNewName());
                summariesCbBox.setSelectedItem(sdlg.getNewName());
                bModified = false;
                udb.objectChanged(summary, 1003);
                uSummary = summary;
                CatalogOperation.getHandler().notifyToCatalog(uSummary, "Add");
                back = true;
            }
        } else {
            // Duplicate name: the user is told and nothing is created.
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_66",
                    sdlg.getNewName()));
        }
    }
    return back;
}

/**
 * Passes every current input to the base class's isValid; a failure leaves its message in error
 * for apply() to show.
 */
protected boolean validCheck() {
    return isValid(udb,
            staticRadio.isSelected(),
            (String) functionComBox.getSelectedItem(),
            sumOnField.getText(),
            breakByField.getText(),
            queryName,
            breakByUpDown.getValue().trim());
}

/**
 * Choosing another summary reloads the controls. A function change counts as an edit, and a
 * direction change only refreshes OK and Apply.
 */
public void itemStateChanged(ItemEvent event) {
    Object source = event.getSource();
    if (source == summariesCbBox) {
        syncWithSelected();
    } else if (source == functionComBox) {
        bModified = true;
        enableButtons();
    } else if (source == upDownCbBox) {
        ok.setEnabled(!isEmpty(sumOnField.getText()));
        apply.setEnabled(!isEmpty(sumOnField.getText()));
    }
}

/**
 * Loads the chosen existing summary into the controls and clears bModified, because the controls
 * now match what is saved. The ignore flags make the next sum-on and break-by change events skip
 * marking the dialog as modified. Choosing crtString switches to create mode with bModified set.
 */
private void syncWithSelected() {
    String selItem = (String) summariesCbBox.getSelectedItem();
    if (!selItem.equals(crtString)) {
        uSummary = (JetUSummary) udb.getResourceByName(selItem);
        ignoreTextEvent = true;
        ignoreValueChange = true;
        functionComBox.setSelectedItem(uSummary.getFunction());
        sumOnField.setText(uSummary.getFieldName());
        setBreakBy(uSummary.getGroupByFld());
        showSpecialFunction();
        bModified = false;
        enableButtons();
    } else {
        bModified = true;
        enableButtons();
    }
}

/**
 * Checks length only, so whitespace counts as content and a null value would throw.
 */
private boolean isEmpty(String value) {
    return (value.length() == 0);
}

public void keyPressed(KeyEvent event) {
}

/**
 * Refreshes OK and Apply after every key in the sum-on field; typing in the break-by field does
 * not change them here.
 */
public void keyReleased(KeyEvent event) {
    if (event.getSource() == sumOnField) {
        ok.setEnabled(!isEmpty(sumOnField.getText()));
        apply.setEnabled(!isEmpty(sumOnField.getText()));
        isApply = (isEmpty(sumOnField.getText()));
    }
}

public void keyTyped(KeyEvent event) {
}

/**
 * The first sum-on text event after a sync only clears ignoreTextEvent, so loading a summary does
 * not look like an edit.
 */
public void textValueChanged(TextEvent event) {
    if (event.getSource() == sumOnField) {
        if (!ignoreTextEvent) {
            bModified = true;
            enableButtons();
        } else {
            ignoreTextEvent = false;
        }
    }
}

/**
 * Works like textValueChanged for the break-by field, and also re-enables the special-function
 * combo only when the new value resolves to a resource with special functions.
 */
public void valueChanged(Component component, String value) {
    if (component == breakByField) {
        if (!ignoreValueChange) {
            bModified = true;
            enableButtons();
        } else {
            ignoreValueChange = false;
        }
        boolean isDate = isDateEntity(value);
        specialFuncCbBox.setEnabled(isDate);
    }
}

/**
 * Returns true for any resource whose SQL type has a special-function list (number, date-time or
 * string), not only dates. It also reloads the special-function combo items each time it is
 * called, and returns false for null or empty names.
 */
public boolean isDateEntity(String resName) {
    boolean back = false;
    if (resName != null && !resName.equals("")) {
        back = loadSpecialFunctions(udb.getResourceByName(resName));
    }
    return back;
}

/**
 * Leaf resource entities enable add. Add-break-by is enabled only when the sum-on field already
 * names a resource in the same HDS branch, according to HDSValidationRule. Non-leaf nodes, String
 * leaves and an empty selection disable both buttons, and dynamic mode always disables
 * add-break-by.
 */
public void validateHDSSelectable() {
    selectedNode = (DefaultMutableTreeNode) sourceTree.getLastSelectedPathComponent();
    if (selectedNode == null) {
        addButton.setEnabled(false);
        addBreakByButton.setEnabled(false);
        return;
    } else {
        addButton.setEnabled(true);
    }
    // When a data source without HDS is set, the branch checks are skipped: add stays on and
    // add-break-by keeps its earlier state.
    if (dataSource != null && dataSource.getHDSDS() == null) {
        return;
    }
    if (selectedNode.isLeaf()) {
        if (selectedNode.getUserObject() instanceof JetUResourceEntity) {
            JetUResourceEntity resource = (JetUResourceEntity) selectedNode.getUserObject();
            // Without a sum-on field there is no branch to compare with, so only add is allowed.
            if (!isEmpty(sumOnField.getText())) {
                JetUResourceEntity putedResource = udb.getResourceByName(sumOnField.getText());
                Vector vecList = new Vector();
                if (putedResource != null) {
                    vecList.add(putedResource);
                    if (HDSValidationRule.getInstance().isInSameHDSBranchForUni(resource, vecList)) {
                        addButton.setEnabled(true);
                        addBreakByButton.setEnabled(true);
                    } else {
                        addButton.setEnabled(true);
                        addBreakByButton.setEnabled(false);
                    }
                } else {
                    addButton.setEnabled(true);
                    addBreakByButton.setEnabled(false);
                }
            } else {
                addButton.setEnabled(true);
                addBreakByButton.setEnabled(false);
            }
        } else if (selectedNode.getUserObject() instanceof String) {
            addButton.setEnabled(false);
            addBreakByButton.setEnabled(false);
        }
    } else {
        addButton.setEnabled(false);
        addBreakByButton.setEnabled(false);
    }
    if (dynamicRadio.isSelected()) {
        addBreakByButton.setEnabled(false);
    }
}
}
