/*
 * Shows a two-list dialog for picking which summaries a map carries. The available list comes from
 * the summaries cached for the object's queriable, kept only if they match the group-by of the
 * first group panel on the page. Names already on the map start in the selected list instead. Add
 * and remove move one item at a time between the lists, and selection listeners keep only one list
 * selected. OK replaces the map's summary fields with the selected names, while Cancel swaps back
 * the snapshot taken at load. The constructor must wire components before loading data, because
 * initData fills the lists.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import com.mirevo.designer.convert.DataResourceCachedManager;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptSectionObject;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;

public class SelectSummariesDlg
        extends CommonContainer
        implements ActionListener, ListSelectionListener {

    private JList leftList,
            rightList;
    private JButton addButton,
            removeButton;
    private JButton okButton,
            cancelButton;
    /**
     * These back the two JLists; names put in the selected list by initData are upper-cased.
     */
    private Vector leftItems,
            selectedItems;
    /**
     * saveState fills these copies once at load, and Cancel swaps them in as the live vectors.
     */
    private Vector savedAvailable,
            savedSelected;
    /**
     * This stays empty when the page has no group panel, and computeAvailable then returns an
     * empty list.
     */
    private String groupByName = "";
    private JetRptMap rptMap,
            map;
    Vector cachedSummaries;
    JetUQueriable queriable;

    private boolean ok;

    /**
     * rptMap supplies the queriable and page when jetObject is null; map is the object whose
     * summaries are read and rewritten.
     */
    public SelectSummariesDlg(Container parent, JetRptMap rptMap, JetRptMap map, JetObject jetObject) {
        super(parent);
        this.rptMap = rptMap;
        this.map = map;
        initComponents();
        initData(jetObject);
    }

    private void initComponents() {
        // Components are looked up by their dotted path inside the loaded container; a wrong path
        // gives null and a NullPointerException on the next line.
        leftList = (JList) simpleContainer.getElement("sumPan.JScrollPane1.sumList");
        leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        rightList = (JList) simpleContainer.getElement("sumPan.JScrollPane2.sumList1");
        rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addButton = (JButton) simpleContainer.getElement("sumPan.bAddSum");
        addButton.setMargin(new Insets(0, 0, 0, 0));
        // Both move buttons start disabled and are enabled only by valueChanged once a list has a
        // selection.
        addButton.setEnabled(false);

        removeButton = (JButton) simpleContainer.getElement("sumPan.bDelSum");
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.setEnabled(false);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));

        cancelButton = (JButton) simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));

        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    private void initData(JetObject object) {
        leftItems = new Vector();
        selectedItems = new Vector();
        savedAvailable = new Vector();
        savedSelected = new Vector();
        Object page;

        // With no object, the page is the grandparent of rptMap; otherwise it is the object's
        // parent.
        if (object == null) {
            queriable = DesignerWrapAPI.getUQueriableByRptObject(rptMap);
            page = ((JetObject) rptMap.getParent()).getParent();
        } else {
            queriable = DesignerWrapAPI.getUQueriableByRptObject(object);
            page = object.getParent();
        }

        // A section parent is replaced by the page that owns it, so the child scan below runs over
        // page-level children.
        if (page instanceof JetRptSectionObject) {
            page = ((JetRptSectionObject) page).getPage();
        }

        cachedSummaries = DataResourceCachedManager.getManager().getCacheSumarriesToQuery(queriable);
        // The cast assumes the resolved page is a JetContainable.
        Vector children = ((JetContainable) page).getChildren();
        // Only the first group panel found sets the group-by name.
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof JetRptGroupPanel) {
                JetRptGroupPanel groupPanel = (JetRptGroupPanel) children.get(i);
                groupByName = groupPanel.nameToProperty("GroupBy").toUnitString();
                break;
            }
        }
        // selectedItems is still empty here, so computeAvailable drops nothing; the map's existing
        // summaries are removed from the available list in the loop below.
        leftItems = computeAvailable(groupByName);
        JetRptMapDBField[] fields = map.getSummaries();
        // Each existing summary removes at most one case-insensitive match from available and is
        // always added upper-cased to selected, even with no match; for example, a field named
        // Total removes TOTAL and adds TOTAL.
        for (int i = 0; i < fields.length; i++) {
            String summaryField = fields[i].getFldName().toUpperCase();
            for (int j = 0; j < leftItems.size(); j++) {
                String availableField = leftItems.get(j).toString().toUpperCase();
                if (availableField.equals(summaryField)) {
                    leftItems.remove(j);
                    break;
                }
            }
            selectedItems.add(fields[i].getFldName().toUpperCase());
        }
        fillList(leftList, leftItems);
        fillList(rightList, selectedItems);
        saveState();
    }

    /**
     * Appends string copies rather than clearing first, so the snapshot reflects only the state at
     * this single call from initData.
     */
    public void saveState() {
        for (int i = 0; i < leftItems.size(); i++) {
            Object obj = leftItems.get(i);
            String str = obj.toString();
            savedAvailable.add(str);
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            Object obj = selectedItems.get(i);
            String str = obj.toString();
            savedSelected.add(str);
        }
    }


    public void showDlg() {
        simpleContainer.showDialog();
    }

    /**
     * Add and remove act on the current single selection; OK writes the result to the map; Cancel
     * restores the snapshot. Both OK and Cancel hide the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == addButton) {
            if (leftList.getSelectedValue() == null) {
                return;
            }
            moveToSelected((String) leftList.getSelectedValue());
            // fillList clears the selection without notifying valueChanged, so the button has to
            // be disabled here by hand.
            addButton.setEnabled(false);
        } else if (obj == removeButton) {
            if (rightList.getSelectedValue() == null) {
                return;
            }
            moveToAvailable((String) rightList.getSelectedValue());
            removeButton.setEnabled(false);
        } else if (obj == okButton) {
            // Every current summary field is removed first, and then a new field is created for
            // each selected name in list order, so the final order follows the right-hand list.
            JetRptMapDBField[] fields = map.getSummaries();
            for (int i = 0; i < fields.length; i++) {
                ObjectLogicFactory.getBasicComponentLogic().remove(fields[i]);
            }
            for (int i = 0; i < selectedItems.size(); i++) {
                String field = selectedItems.get(i).toString();
                JetRptMapDBField newField = ObjectLogicFactory.getSimpleComponentLogic().createMapDBField(field);
                ObjectLogicFactory.getBasicComponentLogic().add(map, newField);
            }

            // Callers read this through isOk after the dialog is hidden.
            ok = true;
            simpleContainer.getDialog().setVisible(false);
        } else if (obj == cancelButton) {
            // This swaps in the snapshot vectors so that getSumValues returns the selection as it
            // was at load.
            leftItems = savedAvailable;
            selectedItems = savedSelected;
            ok = false;
            simpleContainer.getDialog().setVisible(false);
        }
    }

    public boolean isOk() {
        return ok;
    }


    /**
     * The listener is detached while setListData replaces the data, so that the selection change
     * it causes does not run valueChanged and toggle the buttons.
     */
    void fillList(JList list, Vector items) {
        list.removeListSelectionListener(this);
        list.setListData(items);
        list.addListSelectionListener(this);
    }


    /**
     * removeElement drops only the first equal entry, and the item is appended to the end of the
     * selected list.
     */
    void moveToSelected(final String item) {
        leftItems.removeElement(item);
        selectedItems.addElement(item);

        fillList(leftList, leftItems);
        fillList(rightList, selectedItems);
    }


    /**
     * The item returns to the end of the available list, not to its old place, and is skipped if a
     * case-insensitive match is already there.
     */
    void moveToAvailable(final String item) {
        selectedItems.removeElement(item);
        boolean isEmpty = true;
        for (int i = 0; i < leftItems.size(); i++) {
            String strAvailable = (String) leftItems.get(i);
            if (strAvailable.equalsIgnoreCase(item)) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) {
            leftItems.addElement(item);
        }

        fillList(leftList, leftItems);
        fillList(rightList, selectedItems);
    }


    /**
     * Selecting in one list enables that list's move button, disables the other one, and clears
     * the other list's selection so only one list stays selected.
     */
    public void valueChanged(ListSelectionEvent e) {
        Object obj = e.getSource();
        if (obj == leftList) {
            removeButton.setEnabled(false);
            addButton.setEnabled(true);
            if (!rightList.isSelectionEmpty()) {
                rightList.clearSelection();
            }
        } else if (obj == rightList) {
            removeButton.setEnabled(true);
            addButton.setEnabled(false);
            if (!leftList.isSelectionEmpty()) {
                leftList.clearSelection();
            }
        }
    }


    /**
     * Returns the live vector itself; after Cancel it is the load-time snapshot.
     */
    public Vector getSumValues() {
        return selectedItems;
    }

    /**
     * For a non-empty group, this collects the resource names of cached summaries whose
     * isGroupBy(group) is true. It then drops any name whose upper-case form is already in
     * selectedItems.
     */
    private Vector computeAvailable(String group) {
        Vector availables = new Vector();

        if (group != null && group.length() > 0) {
            for (int i = 0; i < cachedSummaries.size(); i++) {
                JetUSummary summ = ((JetUSummary) cachedSummaries.get(i));
                if (summ.isGroupBy(group)) {
                    String summName = summ.getResourceName();
                    int j = 0;
                    for (; j < selectedItems.size(); j++) {
                        String temp = (String) selectedItems.get(j);
                        if (temp.equalsIgnoreCase(summName)) {
                            break;
                        }
                    }
                    availables.addElement(summName);
                }
            }
        }

        //remove from available list summ names contained in selected list.
        int size = availables.size();
        // Walking backward means removeElementAt does not shift entries that have not been visited
        // yet.
        while (--size >= 0) {

            String aname = (String) availables.get(size);

            if (selectedItems.contains(aname.toUpperCase())) {
                availables.removeElementAt(size);
            }
        }

        return availables;
    }
}
