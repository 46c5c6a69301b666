/*
 * Backs a report wizard page where the user edits the markers of a map object, organised as a
 * chain of nested marker groups shown in a tree. enterProcess fills the formula choosers, builds
 * the tree from the map info and selects the first row. valueChanged then copies the selected
 * marker's properties into the controls. The action, key, focus and document handlers write each
 * edit straight back into selectedMarker, the one piece of state they all share. Behavior lists
 * are copied from the behaviors table into a marker when the selection moves away from it or the
 * page is left.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.formula.editor.CreateFormulaAction;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.ui.dialogs.webactions.BehaviorsTable;
import com.mirevo.designer.ui.dialogs.webactions.GMapDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.common.model.BasicComboBoxItem;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.properties.CustomAdvancedInputField;
import guitools.swing.toolkit.ExpandTree;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import jet.controls.JetObject;
import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectInfo.GMarkerInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;

/**
 * Registers itself as the listener for all of its own controls, so each handler first works out
 * which control fired by comparing the event source or document with the fields.
 */
public class ReportWizardGoogleMapMarkerPanel extends AbstractWizardSectionPagePanel implements IReportWizardPanelable, ActionListener, TreeSelectionListener, KeyListener, DocumentListener, FocusListener{
    private JLabel imageLockLabel;
    private JLabel shadowLockLabel;
    private JLabel behaviorsLabel;
    /**
     * Taken from the wizard type in the constructor and stored.
     */
    protected boolean isFormat = false;
    protected Container parentDlg;
    /**
     * Map being edited; enterProcess builds the tree from its marker chain and passes it to the
     * data owner provider.
     */
    protected GMapInfo info;
    private JTree markerTree;
    private JScrollPane mapScrollPane;
    private CustomAdvancedInputField locationField;
    private CustomAdvancedInputField tipField;
    private JCheckBox defaultIconCheckBox;
    private CustomAdvancedInputField imageField;
    private JButton imageButton;
    private NumbericUpDownField imageWidthField;
    private NumbericUpDownField imageHeightField;
    private CustomAdvancedInputField shadowField;
    private JButton shadowButton;
    private NumbericUpDownField shadowWidthField;
    private NumbericUpDownField shadowHeightField;
    private JCheckBox proportionCheckBox;
    private JPanel behaviorsListPanel;
    private BehaviorsTable behaviorsTable;
    private CreateFormulaAction formulaAction;
    /**
     * Query source used for formula lists and field-name lookups. It is set in enterProcess, so
     * anything that reads it before the page is entered sees null.
     */
    JetUQueriable businessLogic = null;
    private ViewMediator viewMediator;
    /**
     * Shared with the behaviors table. enterProcess refreshes its map info and data set each time
     * the page is entered.
     */
    private GMapDataOwnerProvider dataOwnerProvider;
    private JSeparator ssSeparator;

    /**
     * Only takes references and builds the controls. Marker data is not loaded until enterProcess
     * runs.
     */
    public ReportWizardGoogleMapMarkerPanel(Container parentDlg, GMapInfo info, EDataSetModel dataSetModel, IWizardType iWizardType, ViewMediator viewMediator){
        this.viewMediator = viewMediator;
        this.isFormat = iWizardType.isFormat();
        // A null model leaves the inherited dataSetModel untouched instead of clearing it.
        if (dataSetModel != null) {
            this.dataSetModel = dataSetModel;
        }
        this.parentDlg = parentDlg;
        this.info = info;
        this.iWizardType = iWizardType;
        initComponents();
    }

    /**
     * Looks up each prebuilt control by name and attaches this panel as a listener. The formula
     * action is created first because the three input fields that have formula choosers register
     * it as their item listener.
     */
    private void initComponents() {
        imageLockLabel = (JLabel) UiComponentLocator.getElement("imageLock");
        shadowLockLabel = (JLabel) UiComponentLocator.getElement("shadowLock");
        behaviorsLabel = (JLabel) UiComponentLocator.getElement("behaviorsLabel");
        behaviorsLabel.setVisible(false);
        // The label is hidden and then shown only when ReportCapability.isLcEnv() is true. The
        // separator and the behaviors list panel below follow the same rule.
        behaviorsLabel.setVisible(ReportCapability.isLcEnv());
        ssSeparator = (JSeparator) UiComponentLocator.getElement("ssSeparator");
        ssSeparator.setVisible(false);
        ssSeparator.setVisible(ReportCapability.isLcEnv());

        // The data source is left null here and supplied later through changeObject in
        // enterProcess, once the query is known.
        formulaAction = new CreateFormulaAction(parentDlg, null, iWizardType.getBasedModel(), 6);

        locationField = (CustomAdvancedInputField) UiComponentLocator.getElement("locationField");
        // Typing in the location text goes to keyReleased, which stores the raw text as the
        // marker's Location.
        locationField.getTextField().addKeyListener(this);
        locationField.getFxChooser().addItemListener(formulaAction);
        locationField.getButton().addActionListener(this);
        defaultIconCheckBox = (JCheckBox) UiComponentLocator.getElement("defaultIconCkBox");
        defaultIconCheckBox.addActionListener(this);
        imageField = (CustomAdvancedInputField) UiComponentLocator.getElement("imageField");
        imageField.getFxChooser().addItemListener(formulaAction);
        imageField.getTextField().addKeyListener(this);
        imageField.getTextField().addFocusListener(this);
        imageField.getButton().addActionListener(this);
        imageButton = (JButton) UiComponentLocator.getElement("imageBtn");
        imageButton.addActionListener(this);
        imageWidthField = (NumbericUpDownField) UiComponentLocator.getElement("imgWidthField");
        // Each size field is configured before its value-change listener is attached, so this
        // setup does not trigger changedUpdate.
        imageWidthField.setValue(Integer.MAX_VALUE, 1, 12, 1);
        imageWidthField.addValueChangeListener(this);
        imageHeightField = (NumbericUpDownField) UiComponentLocator.getElement("imgHeightField");
        imageHeightField.setValue(Integer.MAX_VALUE, 1, 20, 1);
        imageHeightField.addValueChangeListener(this);
        shadowField = (CustomAdvancedInputField) UiComponentLocator.getElement("shadowField");
        shadowField.getFxChooser().addItemListener(formulaAction);
        shadowField.getTextField().addKeyListener(this);
        shadowField.getTextField().addFocusListener(this);
        shadowField.getButton().addActionListener(this);
        shadowButton = (JButton) UiComponentLocator.getElement("shadowBtn");
        shadowButton.addActionListener(this);
        shadowWidthField = (NumbericUpDownField) UiComponentLocator.getElement("shadowWidthField");
        shadowWidthField.setValue(Integer.MAX_VALUE, 1, 22, 1);
        shadowWidthField.addValueChangeListener(this);
        shadowHeightField = (NumbericUpDownField) UiComponentLocator.getElement("shadowHeightField");
        shadowHeightField.setValue(Integer.MAX_VALUE, 1, 20, 1);
        shadowHeightField.addValueChangeListener(this);
        proportionCheckBox = (JCheckBox) UiComponentLocator.getElement("consCkBox");
        proportionCheckBox.addActionListener(this);
        mapScrollPane = (JScrollPane) UiComponentLocator.getElement("gMapSPane");
        // The tree is built here but stays empty until enterProcess gives it a model.
        markerTree = new JTree();
        markerTree.setShowsRootHandles(true);
        // Single selection keeps exactly one marker as the edit target in selectedMarker.
        markerTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        mapScrollPane.setViewportView(markerTree);
        tipField = (CustomAdvancedInputField) UiComponentLocator.getElement("tipField");
        tipField.getTextField().addKeyListener(this);
        tipField.getFxChooser().addItemListener(formulaAction);
        tipField.getButton().addActionListener(this);
        // The behaviors table reads its data through this provider, which enterProcess refreshes
        // with the current map and data set.
        dataOwnerProvider = new GMapDataOwnerProvider(info);
        behaviorsTable = new BehaviorsTable(parentDlg, dataOwnerProvider, viewMediator, true);
        behaviorsTable.setIsObjectInfo(true);
        behaviorsListPanel = (JPanel)UiComponentLocator.getElement("behaviorsListPanel");
        behaviorsListPanel.setLayout(new BorderLayout());
        behaviorsListPanel.add(behaviorsTable, BorderLayout.CENTER);
        behaviorsListPanel.setVisible(false);
        // The panel's visibility follows ReportCapability.isLcEnv(), like the label and the
        // separator.
        behaviorsListPanel.setVisible(ReportCapability.isLcEnv());
    }

    /**
     * Returns null when there is no root marker. enterProcess then gets a model with a null root
     * and disables the page.
     */
    private TreeNode createTreeNode(GMarkerInfo info) {
        ETreeNode node = null;
        if(info != null) {
            // Only the root marker's behavior list is loaded here. Later markers are loaded into
            // the table by valueChanged when they are selected.
            behaviorsTable.initEventTableForObjectInfo(GMarkerInfo.getSupportEventTypes(), info.getBehaviorList());
            // The node keeps the marker as its model, and valueChanged reads the marker back from
            // it.
            node = new ETreeNode(info, info.getGroupBy());
            node.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
            // Each marker has at most one sub-marker. A root A with sub-marker B, which has
            // sub-marker C, therefore becomes the single chain A > B > C.
            if(info.getSubGMarkerInfo() != null)
                addChildNodes(info.getSubGMarkerInfo(), node);
        }
        return node;
    }

    /**
     * Recursively appends one child per level under the given node and stops when
     * getSubGMarkerInfo returns null.
     */
    private void addChildNodes(GMarkerInfo info, ETreeNode node) {
        if(info != null) {
            ETreeNode childNode = new ETreeNode(info, info.getGroupBy());
            childNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
            node.add(childNode);
            if(info.getSubGMarkerInfo() != null)
                addChildNodes(info.getSubGMarkerInfo(), childNode);
        }
    }

    /**
     * The page never blocks navigation, because edits are already written into the marker objects
     * as they happen.
     */
    public boolean canLeave() {
        return true;
    }

    public void clearMem() {
    }

    /**
     * Can run every time the page is entered. It detaches listeners first so that filling the
     * controls does not write into a marker, and so that listeners added again at the end are not
     * registered twice.
     */
    public void enterProcess() {
        markerTree.removeTreeSelectionListener(this);
        locationField.getFxChooser().removeActionListener(this);
        tipField.getFxChooser().removeActionListener(this);
        imageField.getFxChooser().removeActionListener(this);
        imageField.getTextField().removeKeyListener(this);
        imageField.getTextField().removeFocusListener(this);
        shadowField.getTextField().removeKeyListener(this);
        shadowField.getTextField().removeFocusListener(this);
        shadowField.getFxChooser().removeActionListener(this);

        // Stays empty when there is no business logic, so all four choosers then offer no
        // formulas.
        Vector formulas = new Vector();
        dataOwnerProvider.setMapInfo(info);
        // The provider keeps its previous data set when the model returns null here.
        JetRptDataSet componentRptDataSet = dataSetModel.getComponentRptDataSet(false);
        if(componentRptDataSet!=null)
            dataOwnerProvider.setDataSet(componentRptDataSet);

        // A business-logic model supplies the query from its business logic. Otherwise the model's
        // own queriable is used.
        if(isBLModel())
            businessLogic = (JetUQueriable) dataSetModel.getBusinessLogic().getQuery();
        else
            businessLogic = dataSetModel.getUQueriable();
        // Points the shared formula action at the current query before the formula list is fetched
        // for the choosers.
        if(businessLogic != null) {
            formulaAction.changeObject((JetObject)businessLogic);
            formulas = DataCachedInfo.getFomulasForGMapEditor(businessLogic, iWizardType.getBasedModel(), 6);
        }
        // The same formula list is given to all four fields. Each chooser is set non-editable, so
        // a value can only be picked, not typed into it.
        tipField.setFormulaBoxValues(formulas);
        tipField.getFxChooser().setEditable(false);
        tipField.getFxChooser().initControls();
        locationField.setFormulaBoxValues(formulas);
        locationField.getFxChooser().setEditable(false);
        locationField.getFxChooser().initControls();
        imageField.setFormulaBoxValues(formulas);
        // Image and shadow turn off formula control, unlike location and tip.
        imageField.setNeedFormulaControl(false);
        imageField.getFxChooser().setEditable(false);
        imageField.getFxChooser().initControls();
        shadowField.setFormulaBoxValues(formulas);
        shadowField.setNeedFormulaControl(false);
        shadowField.getFxChooser().setEditable(false);
        shadowField.getFxChooser().initControls();

        // A new model is built on each entry, so the tree always reflects the map's current marker
        // chain.
        DefaultTreeModel model = new DefaultTreeModel(createTreeNode(info.getGMarkerInfo()));
        markerTree.setModel(model);
        markerTree.setCellRenderer(new ETreeNodeRenderer());
        // With at least one marker, every top-level control of the page is enabled and the whole
        // chain is expanded.
        if(markerTree.getModel().getRoot() != null) {
            Component[] components = UiComponentLocator.getPanel().getComponents();
            for(int i=0; i<components.length; i++) {
                components[i].setEnabled(true);
            }
            behaviorsTable.setVisible(true);
            ExpandTree.expandTree(markerTree, (DefaultMutableTreeNode)markerTree.getModel().getRoot());
            // The listener is added before row 0 is selected, so that selection runs valueChanged
            // and loads the first marker into the controls.
            markerTree.addTreeSelectionListener(this);
            markerTree.setSelectionRow(0);
        }
        else
        {
            // With no markers, every top-level control is disabled and the behaviors table is
            // hidden, and selectedMarker keeps whatever value it had.
            Component[] components = UiComponentLocator.getPanel().getComponents();
            for(int i=0; i<components.length; i++) {
                components[i].setEnabled(false);
            }
            behaviorsTable.setVisible(false);
        }
        // Listeners removed at the start are attached again only now, after every control has been
        // filled.
        shadowField.getTextField().addKeyListener(this);
        shadowField.getTextField().addFocusListener(this);
        imageField.getTextField().addFocusListener(this);
        imageField.getTextField().addKeyListener(this);
        locationField.getFxChooser().addActionListener(this);
        tipField.getFxChooser().addActionListener(this);
        imageField.getFxChooser().addActionListener(this);
        shadowField.getFxChooser().addActionListener(this);
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_GOOGLE_MAP_MARKER_DESCRIPTION");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_MARKER_TITLE");
    }

    /**
     * The table's contents are normally saved into a marker only when the tree selection moves
     * away from it, so the current marker has to be saved here before the page closes. A null list
     * from the table is stored as null.
     */
    public void leaveProcess() {
        if(selectedMarker != null) {
            List list = behaviorsTable.convertObjectInfoAction();
            if(list != null) {
                selectedMarker.setBehaviorList(list);
            } else {
                selectedMarker.setBehaviorList(null);
            }
        }
        // Only the tree and chooser listeners are detached. The key and focus listeners are
        // handled at the start of enterProcess.
        markerTree.removeTreeSelectionListener(this);
        locationField.getFxChooser().removeActionListener(this);
        tipField.getFxChooser().removeActionListener(this);
        imageField.getFxChooser().removeActionListener(this);
        shadowField.getFxChooser().removeActionListener(this);
    }

    /**
     * Sends each control's action to the matching marker property. Values marked as field
     * references are saved with the boolean argument true. Plain text is saved with false and 0.
     */
    public void actionPerformed(ActionEvent e) {
        // A checked default-icon box disables the custom image and shadow controls. The choice is
        // stored as the string "true" or "false".
        if(e.getSource() == defaultIconCheckBox) {
            setMarkerControlsEnabled(!defaultIconCheckBox.isSelected());
            if(selectedMarker != null)
                selectedMarker.setPropertyValue("DefaultIcons", String.valueOf(defaultIconCheckBox.isSelected()), false, 0);
        } else if(e.getSource() == locationField.getFxChooser()) {
            // Has three outcomes. An item of type 2 is stored as a field reference. An item with a
            // blank name keeps the typed text as a literal. A null selection clears the location.
            // Any other item leaves the marker as it was.
            if(selectedMarker != null) {
                IBasicRenderModel selectedItem = (IBasicRenderModel)locationField.getFxChooser().getSelectedItem();
                if(selectedItem != null) {
                    // For a business-logic model the last argument is 2, and otherwise it is 0.
                    if(selectedItem.getType() == 2) {
                        selectedMarker.setPropertyValue("Location", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                    } else {
                        if(selectedItem.getName()==null || selectedItem.getName().trim().equals("")) {
                            locationField.setValue(false, locationField.getTextField().getText());
                            selectedMarker.setPropertyValue("Location", locationField.getTextField().getText(), false, 0);
                        }
                    }
                } else {
                    // A null chooser selection clears both the field and the stored Location.
                    locationField.setValue(false, "");
                    selectedMarker.setPropertyValue("Location", "", false, 0);
                }
            }
        } else if(e.getSource() == tipField.getFxChooser()) {
            if(selectedMarker != null) {
                IBasicRenderModel selectedItem = (IBasicRenderModel)tipField.getFxChooser().getSelectedItem();
                if(selectedItem != null) {
                    if(selectedItem.getType() == 2) {
                        selectedMarker.setPropertyValue("MarkTip", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                    }else {
                        if(selectedItem.getName()==null || selectedItem.getName().trim().equals("")) {
                            tipField.setValue(false, tipField.getTextField().getText());
                            selectedMarker.setPropertyValue("MarkTip", tipField.getTextField().getText(), false, 0);
                        }
                    }
                } else {
                    tipField.setValue(false, "");
                    selectedMarker.setPropertyValue("MarkTip", "", false, 0);
                }
            }
        } else if(e.getSource() == imageField.getFxChooser()) {
            // Only items of type 2 are stored for the image. A different item leaves the marker
            // unchanged, and the typed text arrives through keyReleased or focusLost.
            if(selectedMarker != null) {
                IBasicRenderModel selectedItem = (IBasicRenderModel)imageField.getFxChooser().getSelectedItem();
                // The selected item is used without a null check here, unlike the location and tip
                // branches.
                if(selectedItem.getType() == 2) {
                    selectedMarker.setPropertyValue("Image", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                }
            }
        } else if(e.getSource() == shadowField.getFxChooser()) {
            if(selectedMarker != null) {
                IBasicRenderModel selectedItem = (IBasicRenderModel)shadowField.getFxChooser().getSelectedItem();
                if(selectedItem.getType() == 2) {
                    selectedMarker.setPropertyValue("Shadow", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                }
            }
        } else if(e.getSource() == locationField.getButton()) {
            // The field's current state decides the source. State 0 reads the chooser, and any
            // other state stores the text field's contents.
            if(selectedMarker != null) {
                // An item of type 2 is stored as a field reference. A null item resets the chooser
                // to a keyword model built from the empty string.
                if(locationField.getCurrentState() == 0) {
                    IBasicRenderModel selectedItem = (IBasicRenderModel)locationField.getFxChooser().getSelectedItem();
                    if(selectedItem != null) {
                        if(selectedItem.getType() == 2) {
                            selectedMarker.setPropertyValue("Location", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                        }
                    } else {
                        // The listener is detached while the chooser is reset, so this
                        // programmatic selection does not re-enter the chooser branch above.
                        locationField.getFxChooser().removeActionListener(this);
                        locationField.getFxChooser().setSelectedItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("", null));
                        locationField.getFxChooser().addActionListener(this);
                    }
                } else {
                    // In the text state the typed text is stored as a literal, with the boolean
                    // argument false.
                    selectedMarker.setPropertyValue("Location", locationField.getTextField().getText(), false, 0);
                }
            }
        } else if(e.getSource() == tipField.getButton()) {
            if(selectedMarker != null) {
                if(tipField.getCurrentState() == 0) {
                    IBasicRenderModel selectedItem = (IBasicRenderModel)tipField.getFxChooser().getSelectedItem();
                    if(selectedItem != null) {
                        if(selectedItem.getType() == 2) {
                            selectedMarker.setPropertyValue("MarkTip", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                        }
                    } else {
                        tipField.getFxChooser().removeActionListener(this);
                        tipField.getFxChooser().setSelectedItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("", null));
                        tipField.getFxChooser().addActionListener(this);
                    }
                } else {
                    selectedMarker.setPropertyValue("MarkTip", tipField.getTextField().getText(), false, 0);
                }
            }
        } else if(e.getSource() == imageField.getButton()) {
            if(selectedMarker != null) {
                if(imageField.getCurrentState() == 0) {
                    IBasicRenderModel selectedItem = (IBasicRenderModel)imageField.getFxChooser().getSelectedItem();
                    if(selectedItem != null) {
                        if(selectedItem.getType() == 2) {
                            selectedMarker.setPropertyValue("Image", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                        }
                    } else {
                        imageField.getFxChooser().removeActionListener(this);
                        imageField.getFxChooser().setSelectedItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("", null));
                        imageField.getFxChooser().addActionListener(this);
                    }
                } else {
                    selectedMarker.setPropertyValue("Image", imageField.getTextField().getText(), false, 0);
                }
            }
        } else if(e.getSource() == shadowField.getButton()) {
            if(selectedMarker != null) {
                if(shadowField.getCurrentState() == 0) {
                    IBasicRenderModel selectedItem = (IBasicRenderModel)shadowField.getFxChooser().getSelectedItem();
                    if(selectedItem != null) {
                        if(selectedItem.getType() == 2) {
                            selectedMarker.setPropertyValue("Shadow", selectedItem.getName(), true, isBLModel() ? 2 : 0);
                        }
                    } else {
                        shadowField.getFxChooser().removeActionListener(this);
                        shadowField.getFxChooser().setSelectedItem(UsedResourcesLogicFactory.factory().createModelForKeyWordType("", null));
                        shadowField.getFxChooser().addActionListener(this);
                    }
                } else {
                    selectedMarker.setPropertyValue("Shadow", shadowField.getTextField().getText(), false, 0);
                }
            }
        } else if(e.getSource() == imageButton) {
            // Both file buttons open the same image resource dialog and differ only in the
            // property they set.
            chooseImage();
        } else if(e.getSource() == shadowButton) {
            chooseShadow();
        } else if(e.getSource() == proportionCheckBox) {
            // Loading the sizes runs even when no marker is selected. loadImageSizes then returns
            // at once.
            if(selectedMarker != null)
                selectedMarker.setPropertyValue("ImageProportion", String.valueOf(proportionCheckBox.isSelected()), false, 0);
            // Turning proportion on captures the current sizes and ratios as the baseline that
            // changedUpdate scales from.
            loadImageSizes(selectedMarker);
            shadowLockLabel.setVisible(proportionCheckBox.isSelected());
            imageLockLabel.setVisible(proportionCheckBox.isSelected());
        }
    }

    /**
     * Baseline pixel sizes and width/height ratios are filled by loadImageSizes only while
     * proportion is on. changedUpdate scales a paired field from them, and they are not updated as
     * the user edits.
     */
    private float imageRatio = 0;
    private float imageWidthPx = 0;
    private float imageHeightPx = 0;
    private float shadowRatio = 0;
    private float shadowWidthPx = 0;
    private float shadowHeightPx = 0;

    /**
     * Writes to selectedMarker, so it relies on a marker being selected. Cancelling the dialog
     * changes nothing.
     */
    private void chooseImage() {
        // Both directory arguments are taken from the path of the current catalog file.
        ResourceSelectDialog dialog = new ResourceSelectDialog(parentDlg, JDesgResource.getMessage("FILE_SELECT_IMAGE"), 0, FilePathManager.getFilePath(DataInfo.getCurCatFile()), FilePathManager.getFilePath(DataInfo.getCurCatFile()));
        if(dialog.isOK()) {
            String fileName = dialog.getFileName();
            imageField.setValue(false, fileName);
            // A chosen file is stored as a literal path, with the boolean argument false, rather
            // than as a field reference.
            selectedMarker.setPropertyValue("Image", fileName, false, 0);
        }
    }

    private void chooseShadow() {
        ResourceSelectDialog dialog = new ResourceSelectDialog(parentDlg, JDesgResource.getMessage("FILE_SELECT_IMAGE"), 0, FilePathManager.getFilePath(DataInfo.getCurCatFile()), FilePathManager.getFilePath(DataInfo.getCurCatFile()));
        if(dialog.isOK()) {
            String fileName = dialog.getFileName();
            shadowField.setValue(false, fileName);
            selectedMarker.setPropertyValue("Shadow", fileName, false, 0);
        }
    }

    /**
     * Covers only the image and shadow controls. Location, tip and behaviors stay editable
     * whatever the default-icon setting is.
     */
    private void setMarkerControlsEnabled(boolean enabled) {
        imageField.setEnabled(enabled);
        imageButton.setEnabled(enabled);
        imageWidthField.setEnabled(enabled);
        imageHeightField.setEnabled(enabled);
        shadowField.setEnabled(enabled);
        shadowButton.setEnabled(enabled);
        shadowWidthField.setEnabled(enabled);
        shadowHeightField.setEnabled(enabled);
        proportionCheckBox.setEnabled(enabled);
    }

    /**
     * The marker every handler edits. It is set by valueChanged and stays null until the first
     * tree selection.
     */
    private GMarkerInfo selectedMarker = null;

    /**
     * Does nothing when proportion is off, so earlier baseline values are kept. For each size,
     * index 2 of the full value is used when the Boolean at index 1 is true, and index 0
     * otherwise. The value is parsed as an integer and converted from units to pixels.
     */
    private void loadImageSizes(GMarkerInfo info) {
        if(info == null) return;
        Object[] objArray;
        // Missing or empty entries leave the matching baseline at its previous value.
        if(proportionCheckBox.isSelected()) {
            Boolean.valueOf(false);
            objArray = info.getPropertyFullValue("ImageWidth");
            if(objArray != null && objArray.length > 0) {
                // The element at index 1 is cast to Boolean and index 2 or 0 is parsed as an
                // integer, so other content throws at run time.
                if((Boolean)objArray[1])
                    imageWidthPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()));
                else
                    imageWidthPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()));
            }
            objArray = info.getPropertyFullValue("ImageHeight");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    imageHeightPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()));
                else
                    imageHeightPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()));
            }
            // A zero height gives a ratio of 1 instead of dividing by zero. For example, a width
            // of 40 px and a height of 20 px give a ratio of 2, while a width of 40 px and a
            // height of 0 give 1.
            if(imageHeightPx != 0)
                imageRatio = imageWidthPx / imageHeightPx;
            else
                imageRatio =1;

            // The shadow baseline is computed the same way as the image baseline but is kept
            // separately, so the two pairs scale independently.
            objArray = info.getPropertyFullValue("ShadowWidth");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    shadowWidthPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()));
                else
                    shadowWidthPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()));
            }
            objArray = info.getPropertyFullValue("ShadowHeight");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    shadowHeightPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()));
                else
                    shadowHeightPx = Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()));
            }
            // A zero shadow height falls back to a ratio of 1, as for the image.
            if(shadowHeightPx != 0)
                shadowRatio = shadowWidthPx / shadowHeightPx;
            else
                shadowRatio = 1;
        }
    }

    /**
     * Only added paths are handled, so deselection events are ignored. The chooser listeners are
     * detached while the controls are filled, so loading a marker does not write its values
     * straight back.
     */
    public void valueChanged(TreeSelectionEvent e) {
        if(e.isAddedPath()) {
            locationField.getFxChooser().removeActionListener(this);
            tipField.getFxChooser().removeActionListener(this);
            imageField.getFxChooser().removeActionListener(this);
            shadowField.getFxChooser().removeActionListener(this);

            // One array is reused for each property lookup. An absent or empty result resets the
            // matching control, or for the sizes leaves it as it was.
            Object[] objArray;
            ETreeNode node = null;
            // The previously selected marker is captured before selectedMarker is replaced, so the
            // behaviors table contents can be saved into it further down.
            if(e.getOldLeadSelectionPath() != null)
                node = (ETreeNode)e.getOldLeadSelectionPath().getLastPathComponent();
            GMarkerInfo info = null;
            if(node != null)
                info = (GMarkerInfo)node.getModel();
            // The new lead path is assumed to end in an ETreeNode that wraps a marker.
            selectedMarker = (GMarkerInfo) ((ETreeNode)e.getNewLeadSelectionPath().getLastPathComponent()).getModel();
            objArray = selectedMarker.getPropertyValue("Location");
            // When the Boolean at index 1 is true, index 0 is rebuilt as a field model through
            // createModelForFieldName. Otherwise index 0 is shown as plain text.
            if(objArray != null && objArray.length > 0)
                if((Boolean)objArray[1])
                    locationField.setValue(true,UsedResourcesLogicFactory.factory().createModelForFieldName((String)objArray[0],businessLogic,isBLModel(),iWizardType.getBasedModel(),null));
                else
                    locationField.setValue(false, (String)objArray[0]);
            else
                locationField.setValue(false, "");

            objArray = selectedMarker.getPropertyValue("MarkTip");
            if(objArray != null && objArray.length > 0)
                if((Boolean)objArray[1])
                    tipField.setValue(true,UsedResourcesLogicFactory.factory().createModelForFieldName((String)objArray[0],businessLogic,isBLModel(),iWizardType.getBasedModel(),null));
                else
                    tipField.setValue(false, (String)objArray[0]);
            else
                tipField.setValue(false,"");

            // The stored string is parsed by the Boolean constructor, so only "true" in any letter
            // case checks the box. Anything else, or no value, leaves it unchecked.
            objArray = selectedMarker.getPropertyValue("ImageProportion");
            if(objArray != null && objArray.length > 0) {
                Boolean proportion = new Boolean(objArray[0].toString());
                proportionCheckBox.setSelected(proportion.booleanValue());
            } else
                proportionCheckBox.setSelected(false);
            // The lock labels follow the proportion box, as in actionPerformed.
            shadowLockLabel.setVisible(proportionCheckBox.isSelected());
            imageLockLabel.setVisible(proportionCheckBox.isSelected());
            // Must run after the proportion box is set, because loadImageSizes reads the box to
            // decide whether to capture a baseline.
            loadImageSizes(selectedMarker);

            // With no stored value the default icons are assumed, so the box is checked and the
            // image and shadow controls are disabled.
            objArray = selectedMarker.getPropertyValue("DefaultIcons");
            if(objArray != null && objArray.length > 0) {
                Boolean defaultIcons = new Boolean(objArray[0].toString());
                defaultIconCheckBox.setSelected(defaultIcons.booleanValue());
                setMarkerControlsEnabled(!defaultIcons.booleanValue());
            } else {
                // Checking the box here does not store DefaultIcons on the marker. Only a click
                // through actionPerformed writes it.
                defaultIconCheckBox.setSelected(true);
                setMarkerControlsEnabled(false);
            }

            // Image and shadow always appear as plain text. When the Boolean at index 1 is true
            // the text comes from index 2, and otherwise from index 0.
            objArray = selectedMarker.getPropertyFullValue("Image");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    imageField.setValue(false, (String)objArray[2]);
                else
                    imageField.setValue(false, (String)objArray[0]);
            } else {
                imageField.setValue(false, "");
            }

            objArray = selectedMarker.getPropertyFullValue("Shadow");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    shadowField.setValue(false, (String)objArray[2]);
                else
                    shadowField.setValue(false, (String)objArray[0]);
            } else {
                shadowField.setValue(false, "");
            }

            // Size fields show pixels converted from the stored unit value. A missing size leaves
            // the field showing the previous marker's number.
            objArray = selectedMarker.getPropertyFullValue("ImageWidth");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    imageWidthField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()))));
                else
                    imageWidthField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()))));
            }
            objArray = selectedMarker.getPropertyFullValue("ImageHeight");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    imageHeightField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()))));
                else
                    imageHeightField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()))));
            }

            // Shadow sizes are loaded in the same way as image sizes.
            objArray = selectedMarker.getPropertyFullValue("ShadowWidth");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    shadowWidthField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()))));
                else
                    shadowWidthField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()))));
            }
            objArray = selectedMarker.getPropertyFullValue("ShadowHeight");
            if(objArray != null && objArray.length > 0) {
                if((Boolean)objArray[1])
                    shadowHeightField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[2].toString()))));
                else
                    shadowHeightField.setValue(String.valueOf(Unit.convertUnitToPixel(Integer.parseInt(objArray[0].toString()))));
            }
            // Saves what the table held for the previous marker before the table is loaded with
            // the new marker's behaviors. Doing this in the other order would lose the previous
            // marker's edits.
            if(info != null) {
                List list = behaviorsTable.convertObjectInfoAction();
                if(list != null) {
                    info.setBehaviorList(list);
                } else {
                    info.setBehaviorList(null);
                }
            }
            // Loads the new marker's behaviors into the table.
            behaviorsTable.changeEventToActionItemForObjectInfo(selectedMarker.getBehaviorList());

            // Listeners are attached again only after every control reflects the new marker.
            locationField.getFxChooser().addActionListener(this);
            tipField.getFxChooser().addActionListener(this);
            imageField.getFxChooser().addActionListener(this);
            shadowField.getFxChooser().addActionListener(this);
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Each key release copies the whole field text into the matching property as a literal, with
     * the boolean argument false. It relies on a marker having been selected.
     */
    public void keyReleased(KeyEvent e) {
        if(e.getSource() == tipField.getTextField()) {
            selectedMarker.setPropertyValue("MarkTip", tipField.getTextField().getText(), false, 0);
        } else if(e.getSource() == imageField.getTextField()) {
            selectedMarker.setPropertyValue("Image", imageField.getTextField().getText(), false, 0);
        } else if(e.getSource() == shadowField.getTextField()) {
            selectedMarker.setPropertyValue("Shadow", shadowField.getTextField().getText(), false, 0);
        } else if(e.getSource() == locationField.getTextField()) {
            selectedMarker.setPropertyValue("Location", locationField.getTextField().getText(), false, 0);
        }

    }

    public void keyTyped(KeyEvent e) {
    }

    // Keeps a proportional update of the paired field from triggering another one back.
    private boolean syncEnabled = true;

    /**
     * Converts the changed size field from pixels to units and stores it. When proportion is on,
     * the paired field is set from the baseline in the same pass.
     */
    public void changedUpdate(DocumentEvent e) {
        int value;
        int proValue = 0;
        if(e.getDocument() == imageWidthField.getDocument()) {
            value = Integer.parseInt(imageWidthField.getValue());
            // A zero value is ignored and nothing is stored. The integer parse expects the field
            // to hold a number.
            if(value == 0) return;
            // The marker stores units, while the fields show pixels.
            selectedMarker.setPropertyValue("ImageWidth", String.valueOf(Unit.convertPixelToUnit(value)), false, 0);
            // The flag is cleared before the paired field is set. If that update fires this method
            // again, the nested call finds the flag false, skips the proportional step and sets it
            // back to true.
            if(proportionCheckBox.isSelected() && syncEnabled) {
                syncEnabled = !syncEnabled;
                // Example: with a baseline of 40 × 20 px and a ratio of 2, a new width of 60 gives
                // round((60 − 40) / 2 + 20) = 30. When the ratio was set to 1 because the height
                // was 0, a width of 60 gives round(60 − 40 + 0) = 20.
                proValue = Math.round((value - imageWidthPx) / imageRatio + imageHeightPx);
                imageHeightField.setValue(String.valueOf(proValue));
            } else
                syncEnabled = true;
        } else if(e.getDocument() == imageHeightField.getDocument()) {
            value = Integer.parseInt(imageHeightField.getValue());
            if(value == 0) return;
            selectedMarker.setPropertyValue("ImageHeight", String.valueOf(Unit.convertPixelToUnit(value)), false, 0);
            if(proportionCheckBox.isSelected() && syncEnabled) {
                syncEnabled = !syncEnabled;
                // The height-to-width step multiplies by the ratio. With the 40 × 20 baseline, a
                // new height of 30 gives round((30 − 20) × 2 + 40) = 60.
                proValue = Math.round((value - imageHeightPx) * imageRatio + imageWidthPx);
                imageWidthField.setValue(String.valueOf(proValue));
            } else
                syncEnabled = true;
        } else if(e.getDocument() == shadowWidthField.getDocument()) {
            // The shadow pair uses its own baseline and ratio, so a proportional image edit never
            // changes the shadow sizes.
            value = Integer.parseInt(shadowWidthField.getValue());
            if(value == 0) return;
            selectedMarker.setPropertyValue("ShadowWidth", String.valueOf(Unit.convertPixelToUnit(Integer.parseInt(shadowWidthField.getValue()))), false, 0);
            if(proportionCheckBox.isSelected() && syncEnabled) {
                syncEnabled = !syncEnabled;
                proValue = Math.round((value - shadowWidthPx) / shadowRatio + shadowHeightPx);
                shadowHeightField.setValue(String.valueOf(proValue));
            } else
                syncEnabled = true;
        } else if(e.getDocument() == shadowHeightField.getDocument()) {
            value = Integer.parseInt(shadowHeightField.getValue());
            if(value == 0) return;
            selectedMarker.setPropertyValue("ShadowHeight", String.valueOf(Unit.convertPixelToUnit(Integer.parseInt(shadowHeightField.getValue()))), false, 0);
            if(proportionCheckBox.isSelected() && syncEnabled) {
                syncEnabled = !syncEnabled;
                proValue = Math.round((value - shadowHeightPx) * shadowRatio + shadowWidthPx);
                shadowWidthField.setValue(String.valueOf(proValue));
            } else
                syncEnabled = true;
        }
    }

    public void insertUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
    }

    /**
     * A combo box item whose description is passed for both text arguments, with the fixed value
     * 200.
     */
    public class GroupComboBoxItem extends BasicComboBoxItem {
        public GroupComboBoxItem(String name, String desc) {
            super(name, null, desc,desc, 200);
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Losing focus commits the image or shadow text as a literal, so text set without a key
     * release is still stored.
     */
    public void focusLost(FocusEvent e) {
        if(e.getSource() == imageField.getTextField()) {
            selectedMarker.setPropertyValue("Image", imageField.getTextField().getText(), false, 0);
        } else if(e.getSource() == shadowField.getTextField()) {
            selectedMarker.setPropertyValue("Shadow", shadowField.getTextField().getText(), false, 0);
        }

    }
}
