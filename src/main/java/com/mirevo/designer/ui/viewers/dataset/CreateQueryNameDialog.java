/*
 * Dialog that lets the user either pick an existing query from a combo box or type a name for a
 * new one. setData must run before show, because it stores the database used for name checks and
 * fills the combo. It also suggests a free name of the form defaultQueryName plus a number.
 * Confirming with OK or Enter validates the choice and disposes the dialog. Callers then read
 * isClickOk, isCreateNew and getQueryName.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import jet.universe.JetUDatabase;

public class CreateQueryNameDialog extends CommonContainer implements ActionListener {
    private JRadioButton oldQueryButton = null;
    private JRadioButton newQueryButton = null;
    private JComboBox queryComboBox = null;
    private JTextField queryNameField = null;
    private JToggleButton sortButton = null;

    private JButton okButton = null;
    private JButton cancelButton = null;
    private Container container = null;
    /**
     * clickedOk and createNew are set only by confirmSelection on a valid choice. Cancel leaves
     * both false.
     */
    private boolean clickedOk = false;
    private boolean createNew = false;

    private final String sortIconName = "sort_fe";
    private List queryNames = null;

    private JetUDatabase database;
    /**
     * Prefix for suggested names, so suggestions look like "Query1", "Query2" and so on.
     */
    private String defaultQueryName = "Query";
    private String suggestedName = null;

    public CreateQueryNameDialog(Container container) {
        super(container);
        this.container = container;
        bindControls();
    }

    private void bindControls() {
        // Controls are fetched by element name from simpleContainer and cast to the types this
        // dialog expects.
        oldQueryButton = (JRadioButton) simpleContainer.getElement("oldQueryRBtn");
        newQueryButton = (JRadioButton) simpleContainer.getElement("newQueryRBtn");
        ButtonGroup group = new ButtonGroup();
        group.add(oldQueryButton);
        group.add(newQueryButton);

        queryComboBox = (JComboBox) simpleContainer.getElement("qryCbBox");

        sortButton = (JToggleButton) simpleContainer.getElement("sortBtn");
        queryNameField = (JTextField) simpleContainer.getElement("newQueryNameField");

        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        sortButton.setIcon(JDesgResource.getIcon(sortIconName));
        sortButton.addActionListener(this);
        oldQueryButton.addActionListener(this);
        newQueryButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // A JTextField fires an action on Enter, so pressing Enter in the name field confirms just
        // like OK.
        queryNameField.addActionListener(this);
    }

    public void setData(JetUDatabase database, List queryNames) {
        this.database = database;
        this.queryNames = queryNames;
        // With no existing queries, only new-query mode is usable. The first suggestion is used
        // without checking the database.
        if (queryNames == null || queryNames.size() == 0) {
            setMode(false);
            oldQueryButton.setEnabled(false);
            int suffix = 1;
            suggestedName = defaultQueryName + suffix;
            queryNameField.setText(suggestedName);
            queryNameField.requestFocus();
            queryNameField.selectAll();
        } else {
            setMode(true);
            for (int i = 0; i < queryNames.size(); i++)
                queryComboBox.addItem(queryNames.get(i));
            // The post-increment tries Query1, Query2 and so on until the database finds no
            // queriable with that name. If Query1 and Query2 exist, the result is Query3.
            int suffix = 1;
            do {
                suggestedName = defaultQueryName + suffix++;
            } while (database.getQueriableByResourceName(suggestedName) != null);
            queryNameField.setText(suggestedName);
        }
    }

    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * true means pick-existing mode: it enables the combo and sort button and disables the name
     * field. false does the reverse.
     */
    private void setMode(boolean mode) {
        oldQueryButton.setSelected(mode);
        queryComboBox.setEnabled(mode);
        newQueryButton.setSelected(!mode);
        queryNameField.setEnabled(!mode);
        sortButton.setEnabled(mode);

        // Focusing the name field and selecting its text lets typing replace the suggested name
        // directly.
        if (!mode) {
            queryNameField.requestFocus();
            queryNameField.selectAll();
        }
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == oldQueryButton) {
            setMode(true);

        } else if (source == newQueryButton) {
            setMode(false);

        } else if (source == okButton){
            confirmSelection();

        } else if (source == cancelButton) {
            // Cancel only disposes the dialog, so isClickOk stays false.
            simpleContainer.getDialog().dispose();

        } else if (source == sortButton) {
            populateQueries();

        } else if (source == queryNameField) {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        // In new-query mode, an empty trimmed name or a name the database already resolves shows a
        // message and keeps the dialog open.
        if (newQueryButton.isSelected()) {
            if (getQueryName().length() == 0) {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("Message_of_null"));
                return;
            } else if (database.getQueriableByResourceName(getQueryName()) != null) {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("Message_of_have"));
                return;
            }
            clickedOk = true;
            createNew = true;
            simpleContainer.getDialog().dispose();
        } else {
            // In existing mode, the choice is accepted only if the selected name resolves in the
            // database. Otherwise a message is shown.
            if (database.getQueriableByResourceName(getQueryName()) != null) {
                clickedOk = true;
                createNew = false;
                simpleContainer.getDialog().dispose();
            } else {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("Message_of_null"));
            }
        }
    }

    private void populateQueries() {
        queryComboBox.removeAllItems();
        // When the toggle is on, the combo is filled with the toString forms sorted
        // case-insensitively. When it is off, the original list order is restored.
        if (sortButton.isSelected()) {
            String[] sortedQNames = new String[queryNames.size()];
            for (int i = 0; i < queryNames.size(); i++) {
                sortedQNames[i] = queryNames.get(i).toString();
            }
            sortedQNames = sortedQNames.clone();

            // Compares lowercased strings, so "beta", "Alpha" sorts to "Alpha", "beta".
            Arrays.sort(sortedQNames, new Comparator() {
                public int compare(Object o, Object o1) {
                    String s = (String) o;
                    String s1 = (String) o1;
                    return s.toLowerCase().compareTo(s1.toLowerCase());
                }
            });
            for (int i = 0; i < sortedQNames.length; i++) {
                queryComboBox.addItem(sortedQNames[i]);
            }

        } else {
            for (int i = 0; i < queryNames.size(); i++) {
                queryComboBox.addItem(queryNames.get(i));
            }
        }
    }

    /**
     * Returns the combo's selected item in existing mode, or the trimmed text field in new mode.
     */
    public String getQueryName() {
        if (oldQueryButton.isSelected()) {
            return (String) queryComboBox.getSelectedItem();
        } else
            return queryNameField.getText().trim();
    }

    public boolean isClickOk() {
        return clickedOk;
    }

    public boolean isCreateNew() {
        return createNew;
    }
}
