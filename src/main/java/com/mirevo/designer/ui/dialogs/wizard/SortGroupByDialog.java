/*
 * Places a ReportWizardSortGroupByPanel in a dialog with OK and Cancel. The constructor stores the
 * group info, data set model and wizard type, then builds the panel from them. The caller shows
 * the dialog, then reads isClickOk() and the panel's new detail sort infos. Both buttons dispose
 * the dialog, and only OK sets clickOk.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import jet.reportLogic.objectInfo.AbstractGroupInfo;

public class SortGroupByDialog extends CommonContainer implements ActionListener, WindowListener {
    private JPanel panel;
    private JButton okButton;
    private JButton cancelButton;
    private ReportWizardSortGroupByPanel sortPanel;
    /**
     * Set only by the OK button; Cancel or closing the window leaves it false.
     */
    private boolean clickOk = false;
    private EDataSetModel dataSetModel;
    private Container parent;
    protected IReportWizardPanelable lastListener;
    private AbstractGroupInfo sortInfo = null;
    private IWizardType wizardType;
    
    public SortGroupByDialog(Container parentContainer, AbstractGroupInfo sortInfo, EDataSetModel dataSetModel, IWizardType wizardType){
        super(parentContainer);
        // The fields are assigned before initialize(), which passes them to the panel.
        parent = parentContainer;
        this.sortInfo = sortInfo;
        this.wizardType = wizardType;
        this.dataSetModel = dataSetModel;
        initialize();
    }
    
    
    private void initialize(){
        // The container element named tabbedPane is used as a plain BorderLayout panel whose
        // center holds the sort panel.
        panel = (JPanel)simpleContainer.getElement("tabbedPane");
        panel.setLayout(new BorderLayout());
        panel.setBackground(Color.red);
        
        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        
        cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        
        sortPanel = new ReportWizardSortGroupByPanel(parent, sortInfo, dataSetModel, wizardType);
        panel.add(sortPanel.getPanel(), BorderLayout.CENTER);
        
        // The dialog registers this object for window events, but every WindowListener method here
        // is empty.
        simpleContainer.getDialog().addWindowListener(this);
    }
    
    
    public void show(){
        // Shows the dialog directly through JDialog rather than through
        // simpleContainer.showDialog().
        simpleContainer.getDialog().show();
    }
    

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if ( obj == cancelButton ) {
            simpleContainer.getDialog().dispose();
        }else if( obj == okButton ){
            clickOk = true;
            simpleContainer.getDialog().dispose();
        }
    }
    
    public boolean isClickOk() {
        return clickOk;
    }


    /**
     * Delegates to the panel whether or not OK was pressed.
     */
    public Vector getNewDetailSortInfos()
    {
        return sortPanel.getNewDetailSortInfos();
    }
    
    public void setTitle(String title){
        simpleContainer.getDialog().setTitle(title);
    }
   
    /**
     * None of the window callbacks does anything, so closing the window does not set clickOk.
     */
    @Override
    public void windowClosed(WindowEvent e) {
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
    }
    
    @Override
    public void windowDeactivated(WindowEvent e) {
    }
    
    @Override
    public void windowDeiconified(WindowEvent e) {
    }
    
    @Override
    public void windowIconified(WindowEvent e) {
    }
    
    @Override
    public void windowOpened(WindowEvent e) {
    }
    
    @Override
    public void windowActivated(WindowEvent e) {
    }
}
