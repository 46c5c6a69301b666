package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderTUDisplayTree;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.universe.JetUParameter;

/**
 * Display step of the banded report wizard: the fields chosen from the data tree become the
 * display fields of the section's detail.
 */
public class ReportWizardBandedObjDisplayPanel extends AbstractWizardSectionPagePanel
        implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener {
    private SectionObjectInfo sectionInfo;
    private JScrollPane dataScrollPane;
    private JList displayList;
    private DefaultListModel displayModel = new DefaultListModel();
    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    private ETreeNode focusNode;

    public ReportWizardBandedObjDisplayPanel(Container container, SectionObjectInfo sInfo, IWizardType type) {
        super(JDesgResource.readComponent("ReportWizardBandedObjDisplayPanel"));
        sectionInfo = sInfo;
        iWizardType = type;
        initControls();
    }

    private void initControls() {
        dataScrollPane = (JScrollPane) uiComponentLocator.getElement("dataSPane");
        displayList = (JList) uiComponentLocator.getElement("displaySPane.displayList");
        displayList.setModel(displayModel);
        displayList.addListSelectionListener(this);
        addButton = (JButton) uiComponentLocator.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);
        removeButton = (JButton) uiComponentLocator.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);
        upButton = (JButton) uiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);
        downButton = (JButton) uiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);
    }

    /**
     * The detail is the first DetailInfo among the section's children, or among those of the
     * first group there, which holds the rest of the chain; the wizard creates it before this
     * panel.
     */
    private static DetailInfo getDetailInfo(Vector children) {
        // Returns at the first DetailInfo or GroupInfo met, so only the first group is searched,
        // and nothing after it at this level.
        for (int i = 0; children != null && i < children.size(); i++) {
            if (children.get(i) instanceof DetailInfo)
                return (DetailInfo) children.get(i);
            if (children.get(i) instanceof GroupInfo)
                return getDetailInfo(((GroupInfo) children.get(i)).getChildren());
        }
        return null;
    }

    private void buildDisplayTree() {
        if (builderTree == null) {
            builderTree = new BuilderTUDisplayTree();
            builderTree.addTreeSelectedChangeListener(this);
        }
        // View 1 when the data set has business logic, else 0.
        builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
        builderTree.build(dataSetModel, iWizardType.getBasedModel());
        dataTree = (JTree) builderTree.getEComponent();
        dataScrollPane.setViewportView(builderTree.getEComponent());
    }

    public JPanel getPanel() {
        return uiComponentLocator.getPanel();
    }

    /**
     * The list is rebuilt from the detail each time the page is entered, so it reflects changes
     * made on other pages.
     */
    public void enterProcess() {
        buildDisplayTree();
        displayModel.clear();
        DetailInfo detail = getDetailInfo(sectionInfo.getChildren());
        if (detail != null) {
            Vector infos = detail.getDisplayInfos();
            for (int i = 0; infos != null && i < infos.size(); i++)
                displayModel.addElement(new FieldItem((DisplayFieldInfo) infos.get(i)));
        }
        updateButtons();
    }

    /**
     * Writes the listed fields back to the detail, in the listed order.
     */
    public void leaveProcess() {
        DetailInfo detail = getDetailInfo(sectionInfo.getChildren());
        // Without a detail, the list's changes are dropped.
        if (detail == null)
            return;
        // A copy, so removing entries from the detail does not disturb this loop.
        Vector old = new Vector(detail.getDisplayInfos());
        for (int i = 0; i < old.size(); i++)
            detail.removeDisplayInfo((DisplayFieldInfo) old.get(i));
        for (int i = 0; i < displayModel.size(); i++)
            detail.addDisplayInfo(((FieldItem) displayModel.get(i)).info);
    }

    public boolean canLeave() {
        return true;
    }

    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_DISPLAY_DESCRIPTION");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_DISPLAY_TITLE");
    }

    public void clearMem() {
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Read before any change. Up and Down act on it only when exactly one row is selected, as
        // updateButtons ensures.
        int index = displayList.getSelectedIndex();
        if (source == addButton) {
            if (focusNode != null)
                addField(focusNode);
        } else if (source == removeButton) {
            int[] rows = displayList.getSelectedIndices();
            // Removes from the highest index down so lower indices stay valid: selections 1 and 3
            // remove 3, then 1.
            for (int i = rows.length - 1; i >= 0; i--)
                displayModel.remove(rows[i]);
        } else if (source == upButton && index > 0) {
            // Moves the entry one place up and keeps it selected, so repeated clicks keep moving
            // it.
            displayModel.add(index - 1, displayModel.remove(index));
            displayList.setSelectedIndex(index - 1);
        } else if (source == downButton && index >= 0 && index < displayModel.size() - 1) {
            displayModel.add(index + 1, displayModel.remove(index));
            displayList.setSelectedIndex(index + 1);
        }
        updateButtons();
    }

    private void addField(ETreeNode node) {
        DisplayFieldInfo inf = new DisplayFieldInfo(node.getNodeBLName(), node.getNodeMappingName(),
                node.getNodeText(), null);
        // Sums run on the node's mapping name.
        inf.setSumOnFieldName(node.getNodeMappingName());
        setDataElementProperties(iWizardType.getBasedModel(), inf);
        // Node types 43 and 81 are formulas and 47 is a parameter, as on the table display panel.
        if (node.getUserObject() instanceof JetUParameter || node.iDataType == 47) {
            inf.setFieldType(45);
        } else {
            inf.setFieldType(10);
            inf.setFormula(node.iDataType == 43 || node.iDataType == 81);
        }
        displayModel.addElement(new FieldItem(inf));
        // Selects the new entry so it can be moved at once.
        displayList.setSelectedIndex(displayModel.size() - 1);
    }

    public void valueChanged(Object obj) {
        focusNode = obj instanceof ETreeNode ? (ETreeNode) obj : null;
        updateButtons();
    }

    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }

    private void updateButtons() {
        int index = displayList.getSelectedIndex();
        // Only nodes that are resource entities and usable can be added.
        addButton.setEnabled(focusNode != null && focusNode.bIsResourceEntity && focusNode.canUse);
        removeButton.setEnabled(index >= 0);
        upButton.setEnabled(index > 0 && displayList.getSelectedIndices().length == 1);
        downButton.setEnabled(index >= 0 && index < displayModel.size() - 1
                && displayList.getSelectedIndices().length == 1);
    }

    /**
     * List entry showing a display field by its display name.
     */
    private static class FieldItem {
        /**
         * Keeps the DisplayFieldInfo so leaveProcess can write it back; the list shows its display
         * name.
         */
        DisplayFieldInfo info;

        FieldItem(DisplayFieldInfo info) {
            this.info = info;
        }

        public String toString() {
            return info.getDisplayName();
        }
    }
}
