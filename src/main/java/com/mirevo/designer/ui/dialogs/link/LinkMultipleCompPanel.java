/*
 * Lets a user group target components of a sub-report into link containers and edit each group's
 * link conditions. Each entry in the component list holds one group, and the condition table shows
 * the main-column, operator and sub-column rows of the selected entry. initConditionData loads the
 * stored containers and selects the first entry. After that, the add, edit and delete buttons and
 * list selection keep the list model, the subLinkContainers vector and the default-component combo
 * aligned index by index. Before another entry is shown, the table's conditions are written back
 * into the container at selectedContainerIndex. Callers then read the result through
 * getSubLinkContainers, getSelSubLinkContainerIndex and getDefaultComponent, after
 * checkLinkCondition has ended any open cell edit.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetObject;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubLinkContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;

/**
 * Handles clicks on its own three buttons and selection changes of the component list; the widgets
 * it wires up are looked up by element name from the inherited simpleContainer.
 */
public class LinkMultipleCompPanel extends CommonContainer implements ActionListener, ListSelectionListener {
    private LinkReportConditionTable conditionTable;
    private LinkConditionNewPanel conditionNewPanel;

    private JButton addCompButton = null;
    private JButton editCompButton = null;
    private JButton deleteCompButton = null;

    private JList compList = null;
    private DefaultListModel compListModel = null;

    private JComboBox defaultCompCombo = null;

    private JetRptReport subReport = null;
    private Container parent;

    private JetObject linkObject;

    /**
     * Index into both compListModel and subLinkContainers of the entry whose conditions the table
     * shows; -1 when no entry is shown, which makes valueChanged return before writing anything
     * back.
     */
    private int selectedContainerIndex = -1;

    /**
     * Computed once in the constructor; decides whether condition rows use blMainColumn instead of
     * mainColumn.
     */
    private boolean webOrLcEnv = false;

    /**
     * Kept parallel to compListModel: element i is the JetRptSubLinkContainer for list entry i, so
     * every insert or removal is done on both at the same index.
     */
    private Vector subLinkContainers = new Vector();
    private boolean formatEnabled = true;
    private JetRptDataSet dataSet = null;

    /**
     * True when the linked object is a JetRptCTDBField or JetRptCTHdTextField; buildConditionRows
     * then reads mainColumn even in a web or LC environment.
     */
    private boolean fromDbField = false;

    /**
     * With a null linkObject, dataSet stays null, so every later conditionNewPanel.update call in
     * this class receives false through its dataSet != null check.
     */
    public LinkMultipleCompPanel(Container parent, JetObject linkObject, boolean formatEnabled) {
        super(parent);
        this.parent = parent;
        this.linkObject = linkObject;
        if (linkObject != null) {
            this.dataSet = DesignerWrapAPI.getRptDataSetByRptObject(linkObject);
            if (linkObject instanceof JetRptCTDBField || linkObject instanceof JetRptCTHdTextField) {
                this.fromDbField = true;
            }
        }
        this.webOrLcEnv = ReportCapability.isWebReport() || ReportCapability.isLcEnv();
        this.formatEnabled = formatEnabled;
        // Runs last because the condition table is built from parent and linkObject, which are set
        // above.
        initComponents();
    }

    /**
     * Puts the condition table, wrapped in a LinkConditionNewPanel, in the centre of
     * conditionPanel. Edit, delete and the default combo start disabled until an entry exists, and
     * single selection lets one list index drive the table.
     */
    private void initComponents() {
        JPanel conditionPanel = (JPanel) simpleContainer.getElement("conditionPanel");
        conditionPanel.setLayout(new BorderLayout());
        conditionTable = new LinkReportConditionTable(parent, linkObject);
        conditionNewPanel = new LinkConditionNewPanel(getPanel(), conditionTable);
        conditionPanel.add(conditionNewPanel.getPanel(), BorderLayout.CENTER);

        addCompButton = (JButton) simpleContainer.getElement("addCompBtn");
        addCompButton.addActionListener(this);

        editCompButton = (JButton) simpleContainer.getElement("editCompBtn");
        editCompButton.addActionListener(this);
        editCompButton.setEnabled(false);

        deleteCompButton = (JButton) simpleContainer.getElement("deleteCompBtn");
        deleteCompButton.addActionListener(this);
        deleteCompButton.setEnabled(false);

        JScrollPane compListSPane = (JScrollPane) simpleContainer.getElement("compSPane");
        compListModel = new DefaultListModel();
        compList = new JList(compListModel);
        compList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        compList.addListSelectionListener(this);
        compListSPane.setViewportView(compList);

        defaultCompCombo = (JComboBox) simpleContainer.getElement("defaultCompCbBox");
        defaultCompCombo.setEnabled(false);
    }

    /**
     * Resets the panel for a sub-report and its stored containers. The list listener is detached
     * while the model is rebuilt, so valueChanged cannot write table contents into containers that
     * are being replaced.
     */
    public void initConditionData(JetRptReport subReport, Vector subLinkContainers) {
        this.subReport = subReport;
        conditionTable.setSubRptReport(subReport);

        addCompButton.setEnabled(subReport != null);
        compList.removeListSelectionListener(this);
        selectedContainerIndex = -1;
        compListModel.removeAllElements();
        conditionTable.initTableData(null, null);
        this.subLinkContainers = new Vector();
        defaultCompCombo.removeAllItems();
        // The combo is usable only with a sub-report and at least one stored container.
        defaultCompCombo.setEnabled(subReport != null && subLinkContainers != null && subLinkContainers.size() > 0);
        if (subLinkContainers != null && subLinkContainers.size() > 0) {
            // Only a non-empty vector replaces the panel's own. Otherwise the new empty vector
            // made above is kept, so getSubLinkContainers never returns null.
            this.subLinkContainers = subLinkContainers;
            Vector compsDisplayNameVector;
            Vector instNames;
            // Each container's target instance names are resolved to display names through
            // subReport.nameToObject, cast to JetRptDataContainer; the pair becomes one list
            // entry, and any instance name not yet in the combo is added to it.
            for (int i = 0; i < this.subLinkContainers.size(); i++) {
                instNames = ((JetRptSubLinkContainer) (this.subLinkContainers.get(i))).targetCompInst.get();
                compsDisplayNameVector = new Vector();
                for (int j = 0; j < instNames.size(); j++) {
                    compsDisplayNameVector.addElement(((JetRptDataContainer) subReport.nameToObject(instNames.get(j).toString())).displayName.get());
                }
                TargetCompsNameInfo tempInfo = new TargetCompsNameInfo(instNames, compsDisplayNameVector);
                compListModel.addElement(tempInfo);
                updateDefaultCombo(tempInfo);
            }
            // The first entry is selected before the listener is reattached, so this selection
            // triggers no write-back; its rows are then loaded straight from container 0.
            compList.setSelectionInterval(0, 0);
            selectedContainerIndex = 0;
            deleteCompButton.setEnabled(compList.getSelectedIndex() != -1);
            editCompButton.setEnabled(compList.getSelectedIndex() != -1);
            compList.addListSelectionListener(this);
            Vector tempCompInst = ((JetRptSubLinkContainer) subLinkContainers.get(0)).targetCompInst.get();
            JetRptDataSet subDataSet = LinkConditionTools.getSelCompsDataSet(tempCompInst, subReport);
            // isBV of the sub data set chooses whether the rows show blSubColumn or subColumn.
            Vector tempConditionRows = buildConditionRows(((JetRptSubLinkContainer) subLinkContainers.get(0)).getSubLinks(), webOrLcEnv, isBV(subDataSet));
            conditionTable.initTableData(subDataSet, tempConditionRows);
            // conditionNewPanel receives true only when both the main and sub data sets exist and
            // formatEnabled was set in the constructor.
            conditionNewPanel.update(dataSet != null && subDataSet != null && formatEnabled);
        } else {
            deleteCompButton.setEnabled(false);
            editCompButton.setEnabled(false);
            conditionTable.initTableData(null, null);
            conditionNewPanel.update(false);
        }
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * Dispatches on the event source; events from other sources are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addCompButton) {
            onAddComponent();
        } else if (e.getSource() == deleteCompButton) {
            onDeleteComponent();
        } else if (e.getSource() == editCompButton) {
            onEditComponent();
        }
    }

    /**
     * Opens the component chooser. On OK, a fresh container is first built from the table for the
     * previously selected entry, then the chosen components are appended and selected with an
     * empty table. Example: with two entries and entry 0 selected, container 0 is rebuilt from the
     * table, the new one lands at index 2, and selectedContainerIndex becomes 2.
     */
    private void onAddComponent() {
        compList.removeListSelectionListener(this);
        ChooseComponentsDialog chooseCompsDlg = new ChooseComponentsDialog(parent, subReport, null, null, false);
        TargetCompsNameInfo selInfo = chooseCompsDlg.getSelectedComponents();
        if (chooseCompsDlg.isOk() && selInfo != null) {
            if (selectedContainerIndex != -1) {
                Vector oldInstNames = ((TargetCompsNameInfo) compListModel.getElementAt(selectedContainerIndex)).getInstNames();
                JetRptDataSet tempSubDataSet = LinkConditionTools.getSelCompsDataSet(oldInstNames, this.subReport);
                // The old container is replaced, not updated, so it carries only the table's
                // current rows plus the security, source and query names of its components' data
                // set.
                JetRptSubLinkContainer oldContainer = ObjectLogicFactory.getSubReportLogic().createSubLinkContainer(getSubLinkInfo(webOrLcEnv, isBV(tempSubDataSet)), oldInstNames);
                oldContainer.security.set(getSecuName(oldInstNames));
                oldContainer.sourceName.set(getDataSourceName(oldInstNames));
                oldContainer.queryName.set(getQueryName(oldInstNames));
                subLinkContainers.set(selectedContainerIndex, oldContainer);
            }
            compListModel.addElement(selInfo);
            // Selecting while the listener is detached keeps valueChanged from saving the table
            // into the new index before that index has a container.
            compList.setSelectionInterval(compListModel.size() - 1, compListModel.size() - 1);
            deleteCompButton.setEnabled(true);
            editCompButton.setEnabled(true);
            selectedContainerIndex = compListModel.size() - 1;
            Vector instNames = selInfo.getInstNames();
            JetRptDataSet tempSubDataSet = LinkConditionTools.getSelCompsDataSet(instNames, this.subReport);
            JetRptSubLinkContainer container = ObjectLogicFactory.getSubReportLogic().createSubLinkContainer(getSubLinkInfo(webOrLcEnv, isBV(tempSubDataSet)), instNames);
            container.security.set(getSecuName(instNames));
            container.sourceName.set(getDataSourceName(instNames));
            container.queryName.set(getQueryName(instNames));
            // Inserted at the new list index so the vector stays parallel to the list model.
            subLinkContainers.add(compListModel.size() - 1, container);
            selectedContainerIndex = compListModel.size() - 1;
            updateDefaultCombo(selInfo);
            // A new entry starts with no condition rows.
            conditionTable.initTableData(tempSubDataSet, null);
            conditionNewPanel.update(dataSet != null && tempSubDataSet != null && formatEnabled);

            if (!defaultCompCombo.isEnabled())
                defaultCompCombo.setEnabled(true);
        }
        compList.addListSelectionListener(this);
    }

    /**
     * Removes the selected entry from both the model and the vector and drops combo items no
     * remaining entry uses. It then shows the entry that slid into the same index, or entry 0 when
     * the last entry was removed, or nothing when the list became empty. Example: deleting index 1
     * of three shows the former index 2, now 1; deleting index 2 of three shows index 0. The shown
     * entry's rows come from its stored container, so the deleted entry's table edits are dropped.
     */
    private void onDeleteComponent() {
        compList.removeListSelectionListener(this);
        int selIndex = compList.getSelectedIndex();
        int listSize = compListModel.getSize();
        // selIndex comes from the current selection; the delete button is enabled and disabled
        // together with the selection.
        TargetCompsNameInfo selNameInfo = (TargetCompsNameInfo) compListModel.getElementAt(selIndex);
        subLinkContainers.removeElementAt(selIndex);
        compListModel.removeElementAt(selIndex);
        removeUnusedDefaults(selNameInfo);
        if (selIndex < listSize - 1) {
            compList.setSelectionInterval(selIndex, selIndex);
            selectedContainerIndex = selIndex;
            Vector tempInstNames = ((TargetCompsNameInfo) compListModel.getElementAt(selIndex)).getInstNames();
            JetRptSubLinkContainer tempContainer = (JetRptSubLinkContainer) subLinkContainers.get(selIndex);
            JetRptDataSet tempSubDataSet = LinkConditionTools.getSelCompsDataSet(tempInstNames, subReport);
            Vector tempConditionRows = buildConditionRows(tempContainer.getSubLinks(), webOrLcEnv, isBV(tempSubDataSet));
            conditionTable.initTableData(tempSubDataSet, tempConditionRows);
            conditionNewPanel.update(dataSet != null && tempSubDataSet != null && formatEnabled);
        } else if (selIndex == listSize - 1 && listSize > 1) {
            compList.setSelectionInterval(0, 0);
            selectedContainerIndex = 0;
            Vector tempInstNames = ((TargetCompsNameInfo) compListModel.getElementAt(0)).getInstNames();
            JetRptSubLinkContainer tempContainer = (JetRptSubLinkContainer) subLinkContainers.get(0);
            JetRptDataSet tempSubDataSet = LinkConditionTools.getSelCompsDataSet(tempInstNames, subReport);
            Vector tempConditionRows = buildConditionRows(tempContainer.getSubLinks(), webOrLcEnv, isBV(tempSubDataSet));
            conditionTable.initTableData(tempSubDataSet, tempConditionRows);
            conditionNewPanel.update(dataSet != null && tempSubDataSet != null && formatEnabled);
        } else if (listSize == 1) {
            selectedContainerIndex = -1;
            deleteCompButton.setEnabled(false);
            editCompButton.setEnabled(false);
            conditionTable.initTableData(null, null);
            conditionNewPanel.update(false);
            defaultCompCombo.setEnabled(false);
        }
        compList.addListSelectionListener(this);
    }

    /**
     * Reopens the chooser with the selected entry's components and puts the returned selection
     * into the list model, adding new instance names to the combo. The container is not rebuilt
     * here; valueChanged later formats it with the instance names now held by the model.
     */
    private void onEditComponent() {
        TargetCompsNameInfo selNameInfo = (TargetCompsNameInfo) compList.getSelectedValue();
        JetRptDataSet oldSubDataSet;
        JetRptDataSet newSubDataSet;
        if (compList.getSelectedValue() != null) {
            oldSubDataSet = LinkConditionTools.getSelCompsDataSet(selNameInfo.getInstNames(), subReport);
            ChooseComponentsDialog chooseCompsDlg = new ChooseComponentsDialog(parent, subReport, oldSubDataSet, selNameInfo, true, false);
            TargetCompsNameInfo newNameInfo = chooseCompsDlg.getSelectedComponents();
            compListModel.setElementAt(newNameInfo, compList.getSelectedIndex());
            updateDefaultCombo(newNameInfo);
            newSubDataSet = LinkConditionTools.getSelCompsDataSet(newNameInfo.getInstNames(), subReport);
            // Reference comparison: when the same data set object is resolved, the table keeps its
            // current rows; otherwise it is cleared to empty rows for the new data set.
            if (oldSubDataSet != newSubDataSet) {
                conditionTable.initTableData(newSubDataSet, null);
                conditionNewPanel.update(dataSet != null && newSubDataSet != null && formatEnabled);
            }
        }
    }

    /**
     * Turns stored sub-links into three-element string rows: main column, operator, sub column.
     * The main column comes from mainColumn for DB-field links or outside web/LC, otherwise from
     * blMainColumn. The sub column comes from blSubColumn when hasBlName is true, otherwise from
     * subColumn.
     */
    private Vector buildConditionRows(List subLinks, boolean webOrLcEnv, boolean hasBlName) {
        Vector tempRows = new Vector();
        String[] tempRow;
        JetRptSubLink tempTableSubLink;
        for (int i = 0; i < subLinks.size(); i++) {
            tempTableSubLink = (JetRptSubLink) subLinks.get(i);
            tempRow = new String[3];
            if (this.fromDbField) {
                tempRow[0] = tempTableSubLink.mainColumn.get();
            } else {
                tempRow[0] = webOrLcEnv ? tempTableSubLink.blMainColumn.get() : tempTableSubLink.mainColumn.get();
            }
            tempRow[1] = tempTableSubLink.operator.get();
            tempRow[2] = hasBlName ? tempTableSubLink.blSubColumn.get() : tempTableSubLink.subColumn.get();
            tempRows.addElement(tempRow);
        }
        return tempRows;
    }

    /**
     * Returns the security name of the data set resolved for the components, or an empty string
     * for a null or empty list.
     */
    private String getSecuName(Vector selectedComs) {
        if (selectedComs != null && selectedComs.size() > 0) {
            return LinkConditionTools.getSelCompsDataSet(selectedComs, subReport).secuName.get();
        } else {
            return "";
        }

    }

    /**
     * Same pattern as getSecuName, for the data source name.
     */
    private String getDataSourceName(Vector selectedComs) {
        if (selectedComs != null && selectedComs.size() > 0) {
            return LinkConditionTools.getSelCompsDataSet(selectedComs, subReport).getDataSourceName();
        } else {
            return "";
        }

    }

    /**
     * Same pattern as getSecuName, for the query name.
     */
    private String getQueryName(Vector selectedComs) {
        if (selectedComs != null && selectedComs.size() > 0) {
            return LinkConditionTools.getSelCompsDataSet(selectedComs, subReport).getQueryName();
        } else {
            return "";
        }

    }

    /**
     * True for a non-empty bl name; the data set is dereferenced directly, so it must not be null.
     */
    public boolean isBV(JetRptDataSet subDataSet) {
        return subDataSet.getBlName() != null && subDataSet.getBlName().length() > 0;
    }

    /**
     * Adds each instance name of compsInfo not already in the combo, paired with the display name
     * at the same position. It then removes every combo item whose instance name no entry in the
     * list model uses. Example: the combo holds A and B, an edited entry now has A and C, and no
     * other entry uses B; C is added, then B is removed.
     */
    private void updateDefaultCombo(TargetCompsNameInfo compsInfo) {
        Vector existInstNames = new Vector();
        for (int i = 0; i < defaultCompCombo.getItemCount(); i++) {
            existInstNames.addElement(((ReportNameInfo) defaultCompCombo.getItemAt(i)).getInstName());
        }
        Vector compsInstNames = compsInfo.getInstNames();
        for (int i = 0; i < compsInstNames.size(); i++) {
            String tempInst = compsInstNames.elementAt(i).toString();
            if (!existInstNames.contains(tempInst)) {
                defaultCompCombo.addItem(new ReportNameInfo(tempInst, compsInfo.getDisplayNames().elementAt(i).toString()));
            }
        }
        Vector totalInstNames = new Vector();
        for (int i = 0; i < compListModel.getSize(); i++) {
            totalInstNames.addAll(((TargetCompsNameInfo) compListModel.get(i)).getInstNames());
        }
        for (int i = 0; i < defaultCompCombo.getItemCount(); i++) {
            if (!totalInstNames.contains(((ReportNameInfo) defaultCompCombo.getItemAt(i)).getInstName())) {
                defaultCompCombo.removeItemAt(i);
                // Steps back so the item that shifted into slot i is also checked.
                i--;
            }
        }
    }

    /**
     * Runs after the entry has left the model, so totalInstNames covers only the remaining
     * entries. Each name of the removed entry missing from it is removed from the combo, matched
     * without regard to case.
     */
    private void removeUnusedDefaults(TargetCompsNameInfo compsInfo) {
        Vector totalInstNames = new Vector();
        for (int i = 0; i < compListModel.getSize(); i++)
            totalInstNames.addAll(((TargetCompsNameInfo) compListModel.get(i)).getInstNames());
        for (int i = 0; i < compsInfo.getInstNames().size(); i++) {
            String tempInst = compsInfo.getInstNames().elementAt(i).toString();
            if (!totalInstNames.contains(tempInst)) {
                for (int j = 0; j < defaultCompCombo.getItemCount(); j++) {
                    if (((ReportNameInfo) defaultCompCombo.getItemAt(j)).getInstName().equalsIgnoreCase(tempInst)) {
                        defaultCompCombo.removeItemAt(j);
                    }
                }
            }
        }
    }

    /**
     * Selects the combo item whose instance name matches without regard to case. When none
     * matches, index -1 clears the selection and disables the combo, and getDefaultComponent then
     * returns null.
     */
    public void setSelectDefaultCompIdx(String instName) {
        int foundIndex = -1;
        for (int i = 0; i < defaultCompCombo.getItemCount(); i++) {
            if (((ReportNameInfo) defaultCompCombo.getItemAt(i)).getInstName().equalsIgnoreCase(instName)) {
                foundIndex = i;
                break;
            }
        }
        defaultCompCombo.setSelectedIndex(foundIndex);
        defaultCompCombo.setEnabled(foundIndex != -1);
    }

    /**
     * First saves the table into the container at selectedContainerIndex, via
     * formatSubLinkContainer with the current conditions and that entry's instance names from the
     * model. If a row is still selected, it then becomes current and its stored sub-links are
     * loaded. Because the save targets the old index, the programmatic selection changes in this
     * class run with this listener detached.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource() == compList) {
            if (selectedContainerIndex == -1) return;        //已全部删空
            TargetCompsNameInfo oldNameInfo = (TargetCompsNameInfo) compListModel.getElementAt(selectedContainerIndex);
            JetRptSubLinkContainer oldContainer = (JetRptSubLinkContainer) subLinkContainers.get(selectedContainerIndex);
            JetRptDataSet oldSubDataSet = LinkConditionTools.getSelCompsDataSet(oldNameInfo.getInstNames(), subReport);
            JetRptSubLinkContainer newContainer = ObjectLogicFactory.getSubReportLogic().formatSubLinkContainer(oldContainer, getSubLinkInfo(webOrLcEnv, isBV(oldSubDataSet)), oldNameInfo.getInstNames());
            subLinkContainers.set(selectedContainerIndex, newContainer);
            int selIndex = compList.getSelectedIndex();
            editCompButton.setEnabled(selIndex >= 0);
            deleteCompButton.setEnabled(selIndex >= 0);
            // With the selection cleared, selectedContainerIndex keeps the old index, so the next
            // selection saves into that container again.
            if (compList.getSelectedIndex() == -1) {
                return;
            }
            selectedContainerIndex = selIndex;
            Vector regInstNames = ((TargetCompsNameInfo) compListModel.getElementAt(compList.getSelectedIndex())).getInstNames();
            List curSubLinks = ((JetRptSubLinkContainer) subLinkContainers.get(selectedContainerIndex)).getSubLinks();
            JetRptDataSet subDataSet = LinkConditionTools.getSelCompsDataSet(regInstNames, subReport);
            Vector conditionRows = buildConditionRows(curSubLinks, webOrLcEnv, isBV(subDataSet));
            conditionTable.initTableData(subDataSet, conditionRows);
            conditionNewPanel.update(dataSet != null && subDataSet != null && formatEnabled);
        }
    }

    /**
     * Builds one JetRptSubLink per table row from the table's three parallel vectors. In web/LC
     * mode the real value goes to blMainColumn, and crosstab rows also put their condition-format
     * field into mainColumn. Otherwise mainColumn gets the condition-format field for crosstab
     * rows and the real value for the rest.
     */
    public List getSubLinkInfo(boolean webOrLcEnv, boolean hasBlName) {
        Vector subLinkVector = new Vector();
        Vector mainFldVector = this.conditionTable.getSubLinkMainFlds();
        Vector subOpVector = this.conditionTable.getSubLinkOps();
        Vector subFldVector = this.conditionTable.getSubLinkSubFlds();
        ConditionTableCellMainInfo tempMainFldInfo;
        for (int i = 0; i < mainFldVector.size(); i++) {
            tempMainFldInfo = (ConditionTableCellMainInfo) mainFldVector.elementAt(i);
            JetRptSubLink subLink = new JetRptSubLink();
            if (webOrLcEnv) {
                if (tempMainFldInfo.isCrosstab()) {
                    subLink.mainColumn.set(tempMainFldInfo.getFldOfConditionFormat());
                    subLink.blMainColumn.set(tempMainFldInfo.getRealValue());
                } else {
                    subLink.blMainColumn.set(tempMainFldInfo.getRealValue());
                }
            } else {
                if (tempMainFldInfo.isCrosstab()) {
                    subLink.mainColumn.set(tempMainFldInfo.getFldOfConditionFormat());
                } else {
                    subLink.mainColumn.set(tempMainFldInfo.getRealValue());
                }
            }
            // Operator and sub-field vectors are indexed with the main-field index, so each needs
            // at least as many elements as there are main fields.
            subLink.operator.set(subOpVector.get(i).toString());
            // The sub column goes to blSubColumn when hasBlName is true, otherwise to subColumn,
            // matching what buildConditionRows reads back.
            if (hasBlName) {
                subLink.blSubColumn.set(subFldVector.get(i).toString());
            } else {
                subLink.subColumn.set(subFldVector.get(i).toString());
            }
            subLinkVector.add(subLink);
        }
        return subLinkVector;
    }

    /**
     * Returns the field itself, parallel to the list; a container holds the table's edits only
     * after valueChanged or onAddComponent has written them into it.
     */
    public Vector getSubLinkContainers() {
        return subLinkContainers;
    }

    public int getSelSubLinkContainerIndex() {
        return selectedContainerIndex;
    }

    /**
     * Null when the combo has no selection; otherwise the instance name, not the display name.
     */
    public String getDefaultComponent() {
        Object tempSelectedItem = defaultCompCombo.getSelectedItem();
        if (tempSelectedItem == null) return null;
        return ((ReportNameInfo) defaultCompCombo.getSelectedItem()).getInstName();
    }

    /**
     * Commits an in-progress cell edit before the table's vectors are read; returns false when the
     * editor refuses to stop editing.
     */
    public boolean checkLinkCondition() {
        if (conditionTable.getTable().isEditing()) {
            return conditionTable.getTable().getCellEditor().stopCellEditing();
        } else {
            return true;
        }

    }
}
