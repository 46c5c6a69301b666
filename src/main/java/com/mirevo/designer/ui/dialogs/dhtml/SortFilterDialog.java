/*
 * Builds a sort and filter dialog from a layout whose buttons, tab pane and tab panels are looked
 * up by name, and places a sort panel and a filter panel into its two tabs. In web-report or LC
 * environments the filter tab holds a WebReportFilterPanel and the dhtml filter panel is never
 * created, so every filter getter and setter checks the same capability first. Otherwise the sort
 * panel is seeded either with the sorted data-set columns that appear in the name list, or with
 * the name list itself. OK and the define button both run applyFilter, which must succeed before
 * the dialog closes; callers then read isOK, getSortContainer and getFilterIExpression.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.report.JetRptColAttr;
import jet.report.JetRptSortContainer;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.businesslogic.JBusinessLogic;

public class SortFilterDialog extends CommonContainer implements ActionListener {
    private JButton okButton;
    private JButton cancelButton;
    private JButton defineButton;
    private JTabbedPane tabbedPane;
    private DhtmlSortPanel sortPanel;
    private DhtmlFilterExpressionPanel filterExpressionPanel;
    /**
     * Becomes true only after a successful applyFilter from OK or from a Yes on the define prompt;
     * Cancel and No leave it false.
     */
    private boolean confirmed = false;
    private JetUDatabase database = null;
    private JetRptDataSet dataSet = null ;
    private List excludedNames;
    /**
     * Filled by collectSortedAttrs before initPanels runs, because initPanels hands this list to
     * the sort panel.
     */
    private List selectedElements = new ArrayList();
    /**
     * Null when the filter panel is built, so the panel starts with no expression; after a
     * successful non-web applyFilter it holds the resulting expression.
     */
    private IExpression expression = null;
    public WebReportFilterPanel webReportFilterPanel;
    private JBusinessLogic businessLogic = null;
    private IExpressionInfo expressionInfo = null;

    public SortFilterDialog(Container parent, List excludedNames, JetUDatabase database, JetRptDataSet dataSet) {
        super(parent);
        this.excludedNames = excludedNames;
        this.database = database;
        this.dataSet = dataSet;
        // Must run before initPanels, otherwise the sort panel would receive an empty selection.
        if(dataSet!=null){
            collectSortedAttrs();
        }
        initPanels();

        // Only this constructor wires the define button; the other two hide it.
        defineButton = (JButton) d.getElement("btnDefine");
        defineButton.addActionListener(this);
        defineButton.setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Without a data set, the non-web sort panel is seeded with the whole name list instead of the
     * sorted subset.
     */
    public SortFilterDialog(Container parent, List excludedNames, JetUDatabase database) {
        super(parent);
        this.excludedNames = excludedNames;
        this.database = database;
        this.dataSet = null;
        initPanels();
        defineButton = (JButton) d.getElement("btnDefine");
        defineButton.setVisible(false);

    }
    
    /**
     * Supplies the business logic and expression info that the web-report filter panel uses; the
     * name list and data set stay null.
     */
    public SortFilterDialog(Container parent, JBusinessLogic businessLogic, JetUDatabase database, IExpressionInfo info) {
    	super(parent);
    	this.businessLogic = businessLogic;
        this.database = database;
        this.expressionInfo = info;
        initPanels();
        defineButton = (JButton) d.getElement("btnDefine");
        defineButton.setVisible(false);
    }

    public void show() {
        d.showDialog();
    }

    public void setHelp(String helpMessage) {
        ((JHelpButton) d.getElement("btnHelp")).setHelp(helpMessage);
    }

    private void initPanels() {
        tabbedPane = (JTabbedPane) d.getElement("grouptabPane");
        okButton = (JButton) d.getElement("btnOK");
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("btnCancel");
        cancelButton.addActionListener(this);

        // With no database the OK button cannot confirm; Cancel still closes the dialog.
        if(this.database == null) {
            okButton.setEnabled(false);
        }

        // In this branch the sort panel starts from an empty Vector and filterExpressionPanel
        // stays null.
        if(ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
        	d.getDialog().setTitle("Edit Filter");
        	sortPanel = new DhtmlSortPanel(d.getDialog(), new Vector());
        	webReportFilterPanel = new WebReportFilterPanel(getDialog().getParent());
        	webReportFilterPanel.setData(d.getDialog(), businessLogic, database);
        	// Clears the name and display name on the caller's own info object before passing it
        	// on.
        	if(expressionInfo != null){
               expressionInfo.setName("");
               expressionInfo.setDisplayName("");
            	webReportFilterPanel.setIExpressionInfo(expressionInfo);
        	}
        } else {
		    // A data set means the sort panel preselects only the already-sorted matching columns.
		    if (dataSet != null) {
		        sortPanel = new DhtmlSortPanel(d.getDialog(), selectedElements);
		        filterExpressionPanel = new DhtmlFilterExpressionPanel(getDialog().getParent(), excludedNames, this.database,expression);
		    } else {
		        sortPanel = new DhtmlSortPanel(d.getDialog(), excludedNames);
		        filterExpressionPanel = new DhtmlFilterExpressionPanel(getDialog().getParent(),excludedNames, this.database,expression);
		    }
        }
        JPanel sortPanelComp = (JPanel) d.getElement("grouptabPane.sortPanel");
        sortPanelComp.setLayout(new BorderLayout());
        sortPanelComp.add(sortPanel.getPanel(), BorderLayout.CENTER);

        JPanel filterPanelComp = (JPanel) d.getElement("grouptabPane.filterPanel");
        filterPanelComp.setLayout(new BorderLayout());
        filterPanelComp.setOpaque(true);
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
        	webReportFilterPanel.setSize(filterPanelComp.getWidth(), filterPanelComp.getHeight());
        	filterPanelComp.add(webReportFilterPanel, BorderLayout.CENTER);
        } else {
	        filterExpressionPanel.setParent(d.getDialog());
	        filterExpressionPanel.setSize(filterPanelComp.getWidth(), filterPanelComp.getHeight());
	        filterPanelComp.add(filterExpressionPanel.getDhtmlFilterExpressionPanel(), BorderLayout.CENTER);
        }
    }
    
    // Collects the names of sorted columns of the data set that appear in the name list.
    private void collectSortedAttrs(){
	    Vector attrVec = dataSet.getResourceAttrs();
	    boolean needAdd=false;
	    if ( attrVec==null )
	        return;
	    // Example: columns A (sorted), B (unsorted) and C (sorted) with names [A, B] give [A]. B
	    // matches but is unsorted, and C is sorted but unmatched.
	    for (int i = 0; i < attrVec.size(); i++) {
	        JetRptColAttr attr = (JetRptColAttr) attrVec.get(i);
	        for (Iterator it = excludedNames.iterator(); it.hasNext();) {
                String ename = (String) it.next();
                if (ename.equals(attr.resourceName.get())) {
                    needAdd=true;
	                break;
	            }
	        }
	        if (attr.sort.get() && needAdd) {
	            selectedElements.add(attr.resourceName.get());
	        }
	        // Reset for each column so that a match on one column does not carry over to the next.
	        needAdd=false;
	    }
	}

    public JDialog getDialog() {
        return d.getDialog();
    }

    /**
     * An index at or above the tab count is ignored; a negative index is passed on to the tab pane
     * unchecked.
     */
    public void removePanel(int index) {
        if(index >= tabbedPane.getTabCount()){
            return;
        }
        tabbedPane.remove(index);
    }

    public void setSortContainer(JetRptSortContainer container) {
        sortPanel.setSortContainer(container);
    }

    public JetRptSortContainer getSortContainer() {
        return sortPanel.getSortContainer();
    }

    /**
     * Has no effect in web or LC environments, where no dhtml filter panel exists.
     */
    public void setFilterIExpression(IExpression filter) {
    	if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
    		filterExpressionPanel.setIExpression(filter);
    	}
    }

    /**
     * Returns null in web or LC environments, and also when delInvalidExpNodes or getIExpression
     * throws a ConditionException; in that case, unlike applyFilter, no message is shown.
     */
    public IExpression getFilterIExpression() {
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            return null;
        }
        try {
            filterExpressionPanel.delInvalidExpNodes(true);
            return filterExpressionPanel.getIExpression();
        } catch (ConditionException e) {
            return null;
        }
    }

    public void setDataSet(JetRptDataSet dataSet) {
    	if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
    		filterExpressionPanel.setDataSet(dataSet);
    	}
        
    }

    /**
     * In web or LC environments the result is whatever canLeave reports. Otherwise the built
     * expression is stored and true is returned, or the ConditionException message is shown and
     * false keeps the dialog open.
     */
    private boolean applyFilter() {
    	if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
    		return webReportFilterPanel.canLeave();
    	} else {
	        try {
	            filterExpressionPanel.delInvalidExpNodes(true);
	            expression = filterExpressionPanel.getIExpression();
	            return true;
	        } catch (ConditionException e) {
	            ShowMessageDialog.showMessageDialog(d.getDialog(), e.getMessage());
	            return false;
	        }
    	}
    }


    /**
     * Set by the define button on a successful Yes or on No, so callers know the display name
     * should be edited.
     */
    private boolean displayNameEdited = false;
    public boolean needEditDisplayName(){
        return displayNameEdited;
    }
    /**
     * Chooses the action by comparing the event source with each of the three buttons.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(okButton)) {
            if (applyFilter()) {
                d.getDialog().dispose();
                confirmed = true;
            }
        } else if (event.getSource().equals(cancelButton)) {
            d.getDialog().dispose();
        } else if(event.getSource().equals(defineButton)){
            int defaultOption = JOptionPane.CANCEL_OPTION;
            int confirmOption = ShowMessageDialog.showConfirmDialog(d.getDialog(), JDesgResource.getMessage("DEFINE_SORT_FILTER"),JDesgResource.getMessage("WARNING"),JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_CANCEL_OPTION);
            // Yes behaves like OK and also sets the display-name flag, but only if applyFilter
            // succeeds.
            if(confirmOption == JOptionPane.YES_OPTION){
                if(applyFilter()){
                    d.getDialog().dispose();
                    confirmed = true;
                    displayNameEdited = true;
                }
            }
            // No closes the dialog without confirming yet still sets the flag; Cancel on the
            // prompt leaves the dialog open.
            if(confirmOption == JOptionPane.NO_OPTION){
                d.getDialog().dispose();
                displayNameEdited = true;
            }

        }
    }

    /**
     * True only if the dialog was closed through a successful apply.
     */
    public boolean isOK() {
        return confirmed;
    }

}
