package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;

import javax.swing.JPanel;

/**
 * a panel in report wizard is a component to perform some work.
 * Different functioned panel just implements the important method
 * related to its function
 */
public interface IReportWizardPanelable {

    /**
     * a panel is the component need show, just return the view itself
     */
    abstract public JPanel getPanel();

    /**
     * detect there is any component can be entered.
     */
    abstract public boolean canEnter();

    /**
     * initial some componets for entering.
     */
    abstract public void enterProcess();

    /**
     * check if we can leave this panel
     */
    abstract public boolean canLeave();

    /**
     * deal with some things about leaving
     */
    abstract public void leaveProcess();


    /**
     * pass data information to the panel.
     */
    abstract public void setDataSetModel(EDataSetModel data);

    /**
     * description information for report wizard to show detail information to user.
     */
    abstract public String getPanelDescription();
    /**
     * title information for report wizard to show detail information to user.
     */
    abstract public String getPanelTitle();

    /**
     * Releases resources held by the panel once the wizard no longer needs it.
     */
    public abstract void clearMem();
}
