/*
 * Connects the chart wizard's option check boxes and two edit buttons to this panel. The
 * superclass builds the container, and each control is looked up from it by name. A click on
 * either edit button opens a new dialog. That dialog is built from the parent container, wizard
 * type and data set model given to the constructor. The controls must be bound before listeners
 * are added, because registering a listener dereferences each bound field.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OptionControlsPanel extends CommonContainer implements ActionListener {
    /**
     * Kept from the constructor and passed as the parent of each edit dialog.
     */
    private Container parentContainer;
    private EDataSetModel dataSetModel;
    private IWizardType wizardType;
    private JCheckBox switchableCategoriesBox, switchableSeriesBox;
    private JButton switchableCategoriesButton, switchableSeriesButton;
    
    private JCheckBox topNOfCategoriesBox, topNOfSeriesBox;
    private JCheckBox sortCategoriesBox, sortSeriesBox;
    
    /**
     * bindComponents must run first, since addListeners calls methods on the fields it fills and
     * would fail on null.
     */
    public OptionControlsPanel(Container parent, IWizardType wizardType, EDataSetModel dataSetModel) {
    	super(parent);
        this.wizardType = wizardType;
        this.dataSetModel = dataSetModel;
        this.parentContainer = parent;
        bindComponents();
		addListeners();
    }

	private void addListeners() {
    	switchableCategoriesBox.addActionListener(this);
    	switchableSeriesBox.addActionListener(this);
    	switchableCategoriesButton.addActionListener(this);
		switchableSeriesButton.addActionListener(this);
		
    	topNOfCategoriesBox.addActionListener(this);
    	topNOfSeriesBox.addActionListener(this);
    	sortCategoriesBox.addActionListener(this);
		sortSeriesBox.addActionListener(this);
	}
    
    /**
     * Each cast assumes the named element exists and has that Swing type. A missing element leaves
     * a null field that fails at setIcon or in addListeners, and a wrong type throws
     * ClassCastException here. Both edit buttons get the same "edit" icon.
     */
    private void bindComponents() {
    	switchableCategoriesBox = (JCheckBox) simpleContainer.getElement("switchableCategories");
    	switchableCategoriesButton = (JButton) simpleContainer.getElement("switchableCategoriesBtn");
    	
    	switchableSeriesBox = (JCheckBox) simpleContainer.getElement("switchableSeries");
    	switchableSeriesButton = (JButton) simpleContainer.getElement("switchableSeriesBtn");
    	
    	topNOfCategoriesBox = (JCheckBox) simpleContainer.getElement("topNOfCategories");
    	topNOfSeriesBox = (JCheckBox) simpleContainer.getElement("topNOfSeries");
    	sortCategoriesBox = (JCheckBox) simpleContainer.getElement("sortCategories");
    	sortSeriesBox = (JCheckBox) simpleContainer.getElement("sortSeries");
    	
    	switchableCategoriesButton.setIcon(JDesgResource.getIcon("edit"));
    	switchableSeriesButton.setIcon(JDesgResource.getIcon("edit"));
    }
    
    public JPanel getPanel() {
		return simpleContainer.getPanel();
	}
    
    /**
     * A new dialog is built on every call, so nothing carries over between openings. The result is
     * isClickOk as read after show returns.
     */
    private boolean showSwitchableCategoriesDialog() {
    	EditSwitchableCategoriesDialog ediSwitchableCategoriesDialog = new EditSwitchableCategoriesDialog(parentContainer, wizardType, dataSetModel);
    	ediSwitchableCategoriesDialog.show();
    	return ediSwitchableCategoriesDialog.isClickOk();
    }
    
    /**
     * Follows the same pattern as the categories dialog, with EditDisplaySeriesDialog and the same
     * three constructor arguments.
     */
    private boolean showDisplaySeriesDialog() {
    	EditDisplaySeriesDialog editDisplaySeriesDialog = new EditDisplaySeriesDialog(parentContainer, wizardType, dataSetModel);
    	editDisplaySeriesDialog.show();
    	return editDisplaySeriesDialog.isClickOk();
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity. Events from the check boxes match neither branch, so
		// no dialog opens for them.
		Object source = e.getSource();
		if (source == switchableCategoriesButton) {
			showSwitchableCategoriesDialog();
		} else if (source == switchableSeriesButton) {
			showDisplaySeriesDialog();
		}
	}
}
