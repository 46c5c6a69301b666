/*
 * A dialog where the user picks dataset fields, formulas or parameters from a tree and chooses how
 * the inserted fields are laid out: the default layout, horizontal or vertical, the last two each
 * with a spacing value. The constructor loads controls from the container layout, fills the tree
 * panel from the dataset collection, optionally switches to a default dataset, expands the branch
 * that matches the requested type and hooks window events. Tree selection changes decide whether
 * Insert is enabled. Insert turns the selected nodes into DisplayFieldInfo entries and closes the
 * dialog, while Cancel closes it without a result. Afterwards callers read isOK,
 * getSelectedFieldsInfo, getLayoutOrientType and getLayoutSpaceUnitValue.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.dataset.DataSetComboBoxItem;
import com.mirevo.designer.ui.viewers.dataset.DataSetInsertFieldPanel;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.universe.JetUFormula;

public class InsertDBFieldDialog extends CommonContainer implements ActionListener, TreeSelectedChangeListener, WindowListener {
    /**
     * Insert types for the constructor: selectInitialNode expands the second tree branch for
     * FORMULA, the third for PARAMETER and the first for anything else.
     */
    public static final int DBFIELD = 0;
    public static final int FORMULA = 1;
    public static final int PARAMETER = 2;

    public static final int FLAG_NEW = 1;
    public static final int FLAG_MODIFY = 2;

    /**
     * The values getLayoutOrientType returns.
     */
    public static final int LAYOUT_ORIENT_DEFAULT = 0;
    public static final int LAYOUT_ORIENT_HOR = 1;
    public static final int LAYOUT_ORIENT_VER = 2;

    private JDialog dialog;
    private int initialType;

    private JRadioButton verticalLayoutButton;
    private JRadioButton horizontalLayoutButton;
    private JRadioButton defaultLayoutButton;

    protected JButton insertBtn, cancelBtn;
    private NumbericUpDownField verticalSpinner = null, horizontalSpinner = null;

    /**
     * Protected so the subclass can toggle the panel and the special-field flag.
     */
    protected DataSetInsertFieldPanel dataSetPanel;
    /**
     * Filled by collectSelectedFields on Insert; stays null when Insert closes with nothing
     * selected.
     */
    protected DisplayFieldInfo[] selFieldsInfo = null;
    private boolean okClicked = false;
    /**
     * Read once when the dialog is created; the pixel conversions treat 1 as centimeters and any
     * other value as inches.
     */
    private int measureUnit = ReportOption.getOption().getUnit();
    private JTree dataSetTree;
    /**
     * A 5-pixel spacing converted to the measure unit and rounded to two decimals; it also serves
     * as the fallback in getLayoutSpaceUnitValue.
     */
    private double defaultSpaceValue;
    /**
     * When true, Insert yields a single All entry instead of the tree selection.
     */
    protected boolean isSpecialField = false;

    public InsertDBFieldDialog(Container host, int type, JetRptDataSets dataset) {
        this(host, type, dataset, null);
    }

    public InsertDBFieldDialog(Container host, int type, JetRptDataSets dataset, JetRptDataSet defaultDs) {
        super(host);
        initialType = type;

        // The controls must be looked up before registerListeners attaches listeners to them.
        initLayoutControls();

        registerListeners();

        // The panel is looked up by element name and given the host and a model wrapping the
        // dataset collection.
        dataSetPanel = (DataSetInsertFieldPanel) simpleContainer.getElement("pagePanel");
        dataSetPanel.setDialogContainer(host);
        dataSetPanel.setDataSetModel(new EDataSetModel(dataset));
        if (defaultDs != null) {
            DataSetComboBoxItem dsItem = new DataSetComboBoxItem(defaultDs.getDisplayName(), defaultDs.getInstName());
            // The panel switches to the given dataset before the tree is read, so the initial
            // expansion applies to that dataset.
            dataSetPanel.fireRptDataSetChanged(dsItem);
        }

        dialog = simpleContainer.getDialog();
        dataSetTree = dataSetPanel.getDataSetTree();
        dataSetPanel.addTreeSelectedChangeListener(this);

        // Runs after dataSetTree is fetched, because it reads that tree.
        selectInitialNode(initialType);

        dialog.addWindowListener(this);
    }

    /**
     * <p>enable / disable dataset chooseBox</p>
     *
     * @param enabled as enable
     */
    public void setDsChooseBoxEnable(boolean enabled) {
        dataSetPanel.setChooseBoxEnabled(enabled);
    }

    /**
     * <p>enable or disable the chooseLayout components</p>
     *
     * @param can true will enable; false will disable
     */
    public void setCanChooseLayout(boolean can) {
        if (can) {
            verticalLayoutButton.setEnabled(true);
            horizontalLayoutButton.setEnabled(true);
            defaultLayoutButton.setEnabled(true);
        } else {
            verticalLayoutButton.setEnabled(false);
            horizontalLayoutButton.setEnabled(false);
            defaultLayoutButton.setEnabled(false);
        }
    }


    /**
     * <p>selectInitialNode</p>
     *
     * @param insFlag [types]
     */
    private void selectInitialNode(int insFlag) {
        DefaultMutableTreeNode node;
        DefaultMutableTreeNode root;

        // An empty tree leaves the dialog unexpanded.
        if (((DefaultMutableTreeNode) dataSetTree.getModel().getRoot()).getChildCount() <= 0)
            return;

        root = (DefaultMutableTreeNode) dataSetTree.getModel().getRoot();

        // Collapsing first leaves only the chosen branch expanded.
        ExpandTree.collapseTree(dataSetTree, root);

        if (getRptDataSet() != null) {
            node = (DefaultMutableTreeNode) root.getChildAt(0);

            if (root == null || root.getChildCount() < 1)
                return;

            // The requested type picks a branch only when getBlName is null or empty; otherwise
            // the first child is expanded for every type.
            if (getRptDataSet().getBlName() == null || getRptDataSet().getBlName().length() == 0) {
                switch (insFlag) {
                    case FORMULA:
                        node = (DefaultMutableTreeNode) root.getChildAt(1);
                        break;
                    case PARAMETER:
                        node = (DefaultMutableTreeNode) root.getChildAt(2);
                        break;
                }
            }

            expandAll(dataSetTree, node);
        }
    }

    /**
     * Recurses into the children first, then expands the path to this node, so every descendant of
     * the starting node ends up expanded.
     */
    private void expandAll(JTree jTree, DefaultMutableTreeNode node) {
        if (node.getChildCount() > 0) {
            for (int i = 0; i < node.getChildCount(); i++) {
                expandAll(jTree, (DefaultMutableTreeNode) node.getChildAt(i));
            }
        }

        TreePath treepath = new TreePath(node.getPath());
        if (treepath != null) {
            jTree.expandPath(treepath);
        }
    }


    /**
     * <p>registerListeners</p>
     */
    private void registerListeners() {
        defaultLayoutButton.addActionListener(this);
        verticalLayoutButton.addActionListener(this);
        horizontalLayoutButton.addActionListener(this);

        insertBtn.addActionListener(this);
        cancelBtn.addActionListener(this);
    }

    /**
     * Public so the subclass can extend it; Insert and Cancel both call it before disposing the
     * dialog.
     */
    public void removeListener() {
        defaultLayoutButton.removeActionListener(this);
        verticalLayoutButton.removeActionListener(this);
        horizontalLayoutButton.removeActionListener(this);

        insertBtn.removeActionListener(this);
        cancelBtn.removeActionListener(this);
    }

    /**
     * <p>initLayoutControls</p>
     */
    private void initLayoutControls() {
        defaultLayoutButton = (JRadioButton) simpleContainer.getElement("insertlayoutJPanel.defaultRBtn");
        verticalLayoutButton = (JRadioButton) simpleContainer.getElement("insertlayoutJPanel.verticalRBtn");
        horizontalLayoutButton = (JRadioButton) simpleContainer.getElement("insertlayoutJPanel.horizontalRBtn");

        ButtonGroup group = new ButtonGroup();
        group.add(defaultLayoutButton);
        group.add(verticalLayoutButton);
        group.add(horizontalLayoutButton);
        defaultLayoutButton.setSelected(true);

        insertBtn = (JButton) simpleContainer.getElement("insertBtn");
        insertBtn.setEnabled(false);
        cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");

        // unit 1 is centimeter, otherwise inch
        defaultSpaceValue = Unit.convertPixelToInch(5);
        if (measureUnit == 1) {
            defaultSpaceValue = Unit.convertPixelToCentimeter(5);
        }
        // Rounds to two decimals by adding 0.005, scaling by 100, truncating and dividing by 100.
        // For example, 0.0521 becomes 5.71, then 5, then 0.05.
        defaultSpaceValue = (int) (100 * (defaultSpaceValue + 0.005));
        defaultSpaceValue = defaultSpaceValue / 100;
        double maxSpaceValue = Unit.convertPixelToInch(2);
        if (measureUnit == 1) {
            maxSpaceValue = Unit.convertPixelToCentimeter(2);
        }
        maxSpaceValue = (int) (100 * (defaultSpaceValue + 0.005));
        maxSpaceValue = maxSpaceValue / 100;

        //initialize vertical and horizontal values
        verticalSpinner = (NumbericUpDownField) simpleContainer.getElement("insertlayoutJPanel.verticalTField");
        verticalSpinner.setValue(10d, 0d, defaultSpaceValue, maxSpaceValue, measureUnit == 0 ? "Inch" : "cm");

        horizontalSpinner = (NumbericUpDownField) simpleContainer.getElement("insertlayoutJPanel.horizontalTField");
        horizontalSpinner.setValue(30d, 0d, defaultSpaceValue, maxSpaceValue, measureUnit == 0 ? "Inch" : "cm");

        // Both spinners start disabled because the default layout is selected, and each
        // orientation button enables only its own spinner.
        verticalSpinner.setEnabled(false);
        horizontalSpinner.setEnabled(false);
    }

    public void show() {
        dialog.setVisible(true);
    }

    public boolean isOK() {
        return okClicked;
    }

    /**
     * <p>actionPerformed</p>
     *
     * @param ae as ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if (obj.equals(defaultLayoutButton)) {
            verticalSpinner.setEnabled(false);
            horizontalSpinner.setEnabled(false);
        } else if (obj.equals(horizontalLayoutButton)) {
            verticalSpinner.setEnabled(false);
            horizontalSpinner.setEnabled(true);
        } else if (obj.equals(verticalLayoutButton)) {
            verticalSpinner.setEnabled(true);
            horizontalSpinner.setEnabled(false);
        } else if (obj.equals(insertBtn)) {

            // Fields are collected only when the tree has a selection or All mode is on; the
            // dialog closes either way, so okClicked stays false when nothing was collected.
            if (dataSetTree.getSelectionCount() != 0 || isSpecialField) {
                collectSelectedFields();
                okClicked = true;
                // Reset so a later Insert uses the tree selection unless All is chosen again.
                isSpecialField = false;
            }
            removeListener();
            dialog.dispose();
        } else if (obj.equals(cancelBtn)) {
            removeListener();
            dialog.dispose();
            okClicked = false;
        }
    }

    public DisplayFieldInfo[] getSelectedFieldsInfo() {
        return selFieldsInfo;
    }

    /**
     * In All mode this builds one entry named All with no other data; otherwise it makes one slot
     * per selected node.
     */
    private void collectSelectedFields() {
        if (isSpecialField) {
            selFieldsInfo = new DisplayFieldInfo[1];
            selFieldsInfo[0] = new DisplayFieldInfo(null, "All", null, null);
            selFieldsInfo[0].setFieldType(37);
        } else {
            List nodes = dataSetPanel.getSelectedNode();
            selFieldsInfo = new DisplayFieldInfo[nodes.size()];
            for (int i = 0; i < nodes.size(); i++) {
                ETreeNode node = (ETreeNode) nodes.get(i);
                // Slots for nodes that are not resource entities stay null, so the array can
                // contain null entries.
                if (node.bIsResourceEntity) {
                    selFieldsInfo[i] = new DisplayFieldInfo(node.getNodeBLName(), node.getNodeMappingName(), node.getNodeText(), null);
                    // Node data type 47 maps to field type 31, and 43 and every other data type
                    // map to 26.
                    switch (node.iDataType) {
                        case 43:
                            selFieldsInfo[i].setFieldType(26);
                            break;
                        case 47:
                            selFieldsInfo[i].setFieldType(31);
                            break;
                        default:
                            selFieldsInfo[i].setFieldType(26);

                    }
                }
            }
        }
    }

    /**
     * The buttons are checked in order, and the default layout is returned if none is selected.
     */
    public int getLayoutOrientType() {
        if (defaultLayoutButton.isSelected())
            return LAYOUT_ORIENT_DEFAULT;
        if (horizontalLayoutButton.isSelected())
            return LAYOUT_ORIENT_HOR;
        if (verticalLayoutButton.isSelected())
            return LAYOUT_ORIENT_VER;
        return LAYOUT_ORIENT_DEFAULT;
    }

    /**
     * Returns the spacing in pixels. It uses the default spacing unless the vertical or horizontal
     * layout is chosen, in which case it parses that spinner's text and converts it from
     * centimeters when the unit is 1, else from inches. Text that cannot be parsed yields 0.
     */
    public int getLayoutSpaceUnitValue() {
        String value = String.valueOf(defaultSpaceValue);
        if (verticalLayoutButton.isSelected()) {
            value = verticalSpinner.getValue();
        } else if (horizontalLayoutButton.isSelected()) {
            value = horizontalSpinner.getValue();
        }
        try {
            double valueDouble = Double.parseDouble(value);
            int spaceVal; //pixel

            if (measureUnit == 1) {
                spaceVal = Unit.convertCentimeterToPixel(valueDouble);
            } else {
                spaceVal = Unit.convertInchToPixel(valueDouble);
            }

            return spaceVal;
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public String getRptDataSetName() {
        // Requires the panel to have a current dataset; when it has none, calling getName on null
        // throws.
        return dataSetPanel.getRptDataSet().getName();
    }

    public JetRptDataSet getRptDataSet() {
        return dataSetPanel.getRptDataSet();
    }

    /**
     * 当树中调整选择时该方法被调用
     *
     * @param node 新选择的树节点
     */
    public void valueChanged(Object node) {
        // A null node, or any node that is not a resource entity, disables Insert; a formula
        // enables it only when it parsed successfully, and other entities always enable it.
        ETreeNode dataTreeNode = (ETreeNode) node;
        if (dataTreeNode != null && dataTreeNode.bIsResourceEntity) {
            if (dataTreeNode.getModel() instanceof JetUFormula) {
                insertBtn.setEnabled((((JetUFormula) dataTreeNode.getModel()).isParsedOK())); //only a parsed formula can be inserted
            } else {
                insertBtn.setEnabled(true);
            }
        } else {
            insertBtn.setEnabled(false);
        }
    }

    public void windowActivated(WindowEvent e) {
    }

    /**
     * Closing and closed both detach the panel's observer, which covers a close from the window
     * frame as well as a dispose.
     */
    public void windowClosed(WindowEvent e) {
        dataSetPanel.detachDataSetEntityObserver();
    }

    public void windowClosing(WindowEvent e) {
        dataSetPanel.detachDataSetEntityObserver();
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

}
