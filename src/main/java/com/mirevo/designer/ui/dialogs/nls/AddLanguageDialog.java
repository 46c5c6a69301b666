/*
 * Modal-style editor for the list of report languages, backed by a working copy of the caller's
 * combo box model so nothing changes until OK is pressed. The constructor copies the model, wires
 * the buttons and lists from the container's layout, then shows the dialog. The add and remove
 * actions edit the copy, and each change recomputes button states. OK deletes the bundle files of
 * dropped languages and writes the copy back into the caller's model. Afterwards callers read isOK
 * and getSelectItem.
 */
package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.util.NLSResourceBundleManager;

public class AddLanguageDialog extends CommonContainer implements ActionListener, ListSelectionListener {

    /**
     * Taken from the container before the components are wired, so that Cancel and OK can dispose
     * it.
     */
    private JDialog dialog = null;
    private JButton addButton = null, removeButton = null,
            removeAllButton = null, cancelButton = null, okButton = null;

    private JList availableList = null, selectedList = null;

    /**
     * Set to true only by saveLanguages, so Cancel or closing the window leaves it false.
     */
    private boolean confirmed = false;
    private Object selectedItem = null;
    /**
     * Working copy shown in the selected list; the caller's languageModel is only rewritten from
     * it on OK.
     */
    private DefaultListModel selectedModel = null;
    /**
     * Caller-owned model holding the languages in use; it is read at start and overwritten on OK.
     */
    private DefaultComboBoxModel languageModel = null;

    public AddLanguageDialog(Container parent, DefaultComboBoxModel defaultComboBoxModel) {
        super(parent);

        languageModel = defaultComboBoxModel;
        initSelectedModel();
        dialog = simpleContainer.getDialog();

        initComponents();

        simpleContainer.showDialog();
    }

    /**
     * Copies element by element, so add and remove act on a separate list until saveLanguages
     * copies the result back.
     */
    private void initSelectedModel() {
        selectedModel = new DefaultListModel();
        for (int i = 0; i < languageModel.getSize(); ++i) {
            selectedModel.addElement(languageModel.getElementAt(i));
        }
    }

    private void initComponents() {

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        addButton = (JButton) simpleContainer.getElement("addBtn");
        removeButton = (JButton) simpleContainer.getElement("removeBtn");
        removeAllButton = (JButton) simpleContainer.getElement("removeAllBtn");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        JScrollPane selectPane = (JScrollPane) simpleContainer.getElement("selectPanel.selectSPane");
        JScrollPane availablePane = (JScrollPane) simpleContainer.getElement("availablePanel.availableSPane");

        // language list
        selectedList = new JList(selectedModel);
        // Only the selected list is switched to single selection, so this list keeps the Swing
        // default of multiple-interval selection and addSelected can add several languages at
        // once.
        availableList = new JList(NLSTools.getLanguageList());

        //set default selection mode
        selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        selectPane.setViewportView(selectedList);
        availablePane.setViewportView(availableList);

        //register listeners
        registerListeners();

        // Listeners are registered before these selections, so the resulting selection events run
        // changeBtnState and set the Add button correctly at startup.
        availableList.setSelectedIndex(0);
        if (selectedList.getModel().getSize() != 0)
            selectedList.setSelectedIndex(0);
        else {
            removeButton.setEnabled(false);
            removeAllButton.setEnabled(false);
        }
    }

    private void registerListeners() {
        // list listeners
        availableList.getSelectionModel().addListSelectionListener(this);
        selectedList.getSelectionModel().addListSelectionListener(this);
        // Button Listeners
        cancelButton.addActionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        removeAllButton.addActionListener(this);
        okButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Object o = actionEvent.getSource();

        if (o.equals(okButton)) { //clicked Ok
            saveLanguages();
        } else if (o.equals(cancelButton)) { //clicked Cancel
            // Cancel disposes without touching languageModel, so the caller's languages stay as
            // they were.
            dialog.dispose();
        } else if (o.equals(addButton)) {
            addSelected();
        } else if (o.equals(removeButton)) {
            removeSelected();
        } else if (o.equals(removeAllButton)) {
            clearSelected();
        }
    }

    private void clearSelected() {
        selectedModel.removeAllElements();
        changeBtnState();
    }

    /**
     * After removal the selection moves to the item before the removed one. For example, removing
     * index 2 selects index 1, and removing index 0 selects the new first item if one remains.
     */
    private void removeSelected() {
        int index = selectedList.getSelectedIndex();

        if (index != -1) {
            selectedModel.remove(selectedList.getSelectedIndex());

            if (index != 0)
                selectedList.setSelectedIndex(index - 1);
            else if (selectedModel.getSize() != 0)
                selectedList.setSelectedIndex(0);
        }

        changeBtnState();
    }

    /**
     * Each chosen language is added at most once, and every one is selected and scrolled to in the
     * selected list, including those already present. When exactly one language was chosen and it
     * is not the last, the selection in the available list moves to the next entry; for example
     * index 3 of 10 becomes 4, so repeated clicks add consecutive languages.
     */
    private void addSelected() {
        Object selectedValues[] = availableList.getSelectedValues();
        int length = selectedValues.length;
        int index = availableList.getSelectedIndex();

        for (int i = 0; i < length; i++) {
            if (!selectedModel.contains(selectedValues[i])) {
                selectedModel.addElement(selectedValues[i]);
            }
            selectedList.setSelectedValue(selectedValues[i], true);
        }

        if (length == 1 && index < availableList.getModel().getSize() - 1) {
            availableList.setSelectedValue(availableList.getModel().
                    getElementAt(index + 1), true);
        }

        changeBtnState();
    }

    /**
     * Any language in the original model that is missing from the working copy has its bundle file
     * deleted under the current report path. The caller's model is then cleared and refilled in
     * the working copy's order. The selected language is recorded before the dialog is disposed.
     */
    private void saveLanguages() {

        String path = NLSTools.getCurReportPath();
        Object object;

        for (int i = 0; i <languageModel.getSize(); ++i) {
            boolean flag = false;
            object = languageModel.getElementAt(i);
            for (int j = 0; j<selectedModel.getSize(); ++j) {
                if (selectedModel.getElementAt(j).equals(object)) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                NLSResourceBundleManager.deleteReportNLSBundleFile(path, NLSTools.languageToLocale(object));
            }
        }

        languageModel.removeAllElements();

        for (int i = 0; i < selectedModel.getSize(); ++i)
            languageModel.addElement(selectedModel.getElementAt(i));

        confirmed = true;

        selectedItem = selectedList.getSelectedValue();
        dialog.dispose();
    }

    public Object getSelectItem() {

        return selectedItem;
    }

    public boolean isOK() {

        return confirmed;
    }

    /**
     * Add is disabled when nothing is selected in the available list, or when every selected value
     * is already in the working copy. Remove follows the selection in the selected list. Remove
     * All is enabled whenever something is selected, and is disabled only once the list is empty.
     * With no selection but items still present, it keeps its previous state.
     */
    public void changeBtnState() {

        int index = availableList.getSelectedIndex();

        if (index == -1) {
            addButton.setEnabled(false);
        } else {
            boolean b = true; //contains all selected values

            Object selected[] = availableList.getSelectedValues();
            for (int i = 0; i < selected.length; i++) {
                if (!selectedModel.contains(selected[i])) {
                    b = false;
                }
            }

            if (b) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
        }

        if (selectedList.getSelectedIndex() != -1) {
            removeButton.setEnabled(true);
            removeAllButton.setEnabled(true);
        } else {
            removeButton.setEnabled(false);
            if (selectedModel.getSize() == 0) {
                removeAllButton.setEnabled(false);
            }
        }
    }

    /**
     * Events from the available list recompute all buttons. Events from the selected list only
     * toggle Remove, because they cannot change what Add may do.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource().equals(availableList.getSelectionModel())) {
            changeBtnState();
        } else if (e.getSource().equals(selectedList.getSelectionModel())) {
            if (selectedList.getSelectedIndex() == -1) {
                removeButton.setEnabled(false);
            } else {
                removeButton.setEnabled(true);
            }
        }
    }
}
