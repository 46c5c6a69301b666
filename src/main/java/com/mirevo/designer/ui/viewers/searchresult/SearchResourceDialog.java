package com.mirevo.designer.ui.viewers.searchresult;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * This is search dialog for catalog and dataset in data source browser.
 *
 */
public class SearchResourceDialog extends CommonContainer implements ActionListener, ItemListener, CaretListener {

	/** The final value of "All" in search result dialog. */
	public static final String ALL = "All";

	/** The value of last search. */
	private static List searchHistory = new ArrayList();

	/**The default value for catalog of data source browser search is case sensitive or not. */
	private static boolean lastCaseSensitive = false;

	/** It's this dialog. */
	private JDialog dialog = null;

	/** The combo box menu of search content. */
	private JComboBox searchBox = null;

	/** The check box of is case sensitive or not. */
	private JCheckBox caseCheckBox = null;

	/** It's search scope is user select. */
	private JRadioButton selectedRadio = null;

	/** It's search scope is user determine. */
	private JRadioButton searchInRadio = null;

	/** The combo box menu of search scope. */
	private JComboBox searchInBox = null;

	/** Show search result */
	private JButton searchButton = null;

	/** Close this dialog */
	private JButton cancelButton = null;

	/** The initial value is 0 ,it's means search in catalog.
	 * When it's 1,it's means search in dataset.*/
	private int searchScope = 0;

	/** This contains all the methods in search. */
	private ISearchResource searchResource = null;

	/**
	 * The constructor contains parent and search in.
	 * @param parent the parent of this dialog.
	 */
	public SearchResourceDialog(Container parent, int searchScope, ViewMediator mediator) {
		// The order matters: components must exist before populateSearchIn fills searchInBox, and
		// showDialog comes last as it may block while the dialog is modal.
		super(parent);
		this.searchScope = searchScope;
		dialog = simpleContainer.getDialog();
		searchResource = new SearchResource(mediator);
		initComponents();
		populateSearchIn();
		simpleContainer.showDialog();
	}

	/**
	 * Prefix add search in the combo box menu.
	 */
	private void populateSearchIn() {
		Object[] resources = null;
		int size = 0;
		if (searchScope == ISearchResource.SEARCHCATALOG) {
			resources = searchResource.getCatalogResource();
			size = resources.length;
			// ALL is offered only when there is more than one catalog and is put first in the
			// list.
			if (size > 1) {
				searchInBox.addItem(ALL);
			}
		} else {
			resources = searchResource.getDatasetResource();
			size = resources.length;
		}

		for (int i = 0; i < size; i++) {
			searchInBox.addItem(resources[i]);
		}
	}

	/**
	 * All of the components deal by action when they be operated.
	 */
	private void registerListeners() {
		searchButton.addActionListener(this);
		cancelButton.addActionListener(this);
		selectedRadio.addItemListener(this);
		searchInRadio.addItemListener(this);
		caseCheckBox.addActionListener(this);
	}

	/**
	 * Instantiate all the components of this dialog.
	 */
	private void initComponents() {
		searchButton = (JButton) simpleContainer.getElement("searchBtn");
		searchButton.setEnabled(false);
		searchBox = (JComboBox) simpleContainer.getElement("searchCbBox");
		searchBox.setEditable(true);
		JTextField field = (JTextField) searchBox.getEditor().getEditorComponent();
		field.addCaretListener(this);
		// History is static, so it is shared by all dialogs for the whole session; the most recent
		// entry is at the end and is selected first.
		for (int i = 0; i < searchHistory.size(); i++) {
			searchBox.addItem(searchHistory.get(i));
		}
		if (searchBox.getItemCount() > 0) {
			searchBox.setSelectedIndex(searchBox.getItemCount() - 1);
		}
		caseCheckBox = (JCheckBox) simpleContainer.getElement("caseCkBox");
		caseCheckBox.setSelected(lastCaseSensitive);
		selectedRadio = (JRadioButton) simpleContainer.getElement("scopePanel.selectedRBtn");
		searchInRadio = (JRadioButton) simpleContainer.getElement("scopePanel.searchinRBtn");
		searchInBox = (JComboBox) simpleContainer.getElement("scopePanel.searchinCbBox");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		groupRadios();
		registerListeners();
		// Without a selection in the tree, "selected" scope is disabled and the search-in choice
		// is forced.
		if (searchResource.isTreeSelect(searchScope) == false) {
			selectedRadio.setEnabled(false);
			searchInRadio.setSelected(true);
		} else {
			selectedRadio.setSelected(true);
		}
		if (searchScope == ISearchResource.SEARCHCATALOG) {
			dialog.setTitle(JDesgResource.getMessage("Search_in_Catalog"));
		} else {
			dialog.setTitle(JDesgResource.getMessage("Search_in_Resource"));
		}
	}

	/**
	 * Set searched range.
	 */
	private void groupRadios() {
		ButtonGroup searchInGroup = new ButtonGroup();
		searchInGroup.add(selectedRadio);
		searchInGroup.add(searchInRadio);
	}

	/**
	 * If operate some button of this dialog,this method will be used.
	 * user select a search range.
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object eventSource = e.getSource();
		if (eventSource.equals(searchButton)) {
			// Reads the editor text, not the selected item, so a blank field leaves the dialog
			// open.
			if (searchBox.getEditor().getItem().toString().equals("")) {
				return;
			}
			search();
			Object item = searchBox.getSelectedItem();
			// Removing and adding again moves a repeated query to the end, so it stays unique and
			// is selected next time.
			if (searchHistory.contains(item)) {
				searchHistory.remove(item);
			}
			searchHistory.add(item);
			dialog.dispose();
		} else if (eventSource.equals(cancelButton)) {
			dialog.dispose();
		} else if (eventSource.equals(caseCheckBox)) {
			// The static value keeps the checkbox state for the next dialog, even when this one is
			// cancelled.
			lastCaseSensitive = caseCheckBox.isSelected();
		}
	}

	/**
	 * Operate different consequence according to user select searched range.
	 */
	private void search() {
		searchResource.setCaseSensitive(caseCheckBox.isSelected());
		searchResource.setSearchScopeType(searchScope);
		// The "selected" radio searches under the selected tree node; otherwise the search-in
		// combo value is used as the target.
		if (selectedRadio.isSelected()) {
			searchResource.setSearchType(true);
		} else {
			searchResource.setSearchType(false);
			searchResource.setSearchSpecial(searchInBox.getSelectedItem());
		}
		searchResource.search(searchBox.getSelectedItem().toString());
	}

	/**
	 * Deal with what happened after these components be selected.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source.equals(selectedRadio)) {
			searchInBox.setEnabled(false);
		} else if (source.equals(searchInRadio)) {
			searchInBox.setEnabled(true);
		}
	}

	/**
	 * Search string is legal or not.
	 * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
	 */
	@Override
	public void caretUpdate(CaretEvent e) {
		// Runs on every caret move so the search button is enabled only while the field has text.
		searchButton.setEnabled(searchBox.getEditor().getItem() != null
				&& searchBox.getEditor().getItem().toString().length() > 0);
	}
}
