/*
 * Shows a dialog that embeds a ReportWizardDataPanel, backed by a fresh EDataSetModel, so the user
 * can pick a report data set. On OK the panel's answers are checked and copied into fields:
 * whether to inherit the data set, and a JetRptDataSet. When the panel is in existing mode, that
 * data set is swapped for a matching one from the current data sets where possible. Callers run
 * show(), then read isClickOk, getRptDataSet and isInheritDataset. The panel's data set entity
 * observer is attached while listeners are wired and detached when the window closes.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jet.reportset.JetRptDataSet;

public class ChooseDataSetDialog extends CommonContainer implements ActionListener, WindowListener
{
  private Container container;
  private ReportWizardDataPanel dataPanelWrapper = null;
  private EDataSetModel dataSetModel = null;
  private JButton okButton;
  private JButton cancelButton;
  private boolean clickedOk = false;
  private boolean inheritDataset = false;
  private JetRptDataSet rptDataSet = null;
  private IWizardType wizardType;
  private JetRptDataSet initialDataSet = null;
  private JHelpButton helpButton = null;
  private Object dataSetSource;
  /**
   * Stays -1 when the two-argument constructor is used; it is passed on unchanged to the panel.
   */
  private byte dataSetMode = (byte) -1;

  public ChooseDataSetDialog(Container parent, IWizardType wizardType)
  {
    this(parent,(byte) -1, wizardType, null, null);
  }
  /**
   * Fields must be stored before initComponents, because it reads them to build the panel.
   * Listeners are added after that, once the buttons exist.
   */
  public ChooseDataSetDialog(Container parent, byte dataSetMode, IWizardType wizardType, JetRptDataSet initialDataSet, Object dataSetSource)
  {
    super(parent);
    assert wizardType != null: "IWizardType can not be null";
    this.container = parent;
    this.wizardType = wizardType;
    this.initialDataSet = initialDataSet;
    this.dataSetSource = dataSetSource;
    this.dataSetMode = dataSetMode;
    initComponents();
    addListeners();
  }

  private void initComponents()
  {
    // Widgets are fetched by name from the container layout, so these names must match its element
    // ids.
    JPanel dataPanel = (JPanel) simpleContainer.getElement("dataPanel");
    dataPanel.setLayout(new BorderLayout());
    // The dialog's parent container is passed to the panel, not the dialog itself.
    dataPanelWrapper = new ReportWizardDataPanel(container, dataSetMode, wizardType, initialDataSet, dataSetSource, null);
    dataPanelWrapper.setForWizard(false);
    dataSetModel = new EDataSetModel();
    dataPanelWrapper.setDataSetModel(dataSetModel);
    dataPanel.add(dataPanelWrapper.getPanel(), "Center");

    okButton = (JButton) simpleContainer.getElement("okBtn");
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
  }

  public void setHelpButtonID(String id) {
    helpButton.setHelp(id);
  }

  private void addListeners()
  {
    simpleContainer.getDialog().addWindowListener(this);
    dataPanelWrapper.attachDataSetEntityObserver();

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
  }

  public void show()
  {
    simpleContainer.showDialog();
  }

  public boolean isClickOk()
  {
    return clickedOk;
  }

  /******** EVENTS HANDLER *********/
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == okButton)
    {
      // If the panel refuses, nothing changes: the dialog stays open and clickedOk remains false.
      if(dataPanelWrapper.canLeaveNoData())
      {
        clickedOk = true;
        this.inheritDataset = dataPanelWrapper.isInheritDataset();

        if( dataPanelWrapper.isExisting() )
          {
            rptDataSet = dataSetModel.getComponentRptDataSet(false);

            // Each current data set is compared in id order, and the first one whose catalog,
            // query and instance names all equal the model's is used. With no match or no ids, the
            // model's own data set is kept.
            String[] existingIds = DataInfo.getCurDataSets().getDataSetIds();

            // reuse the current data set with the same catalog, query and instance
            if( existingIds != null )
              {
                for(int i = 0; i < existingIds.length; i++)
                  {
                    JetRptDataSet tmpDS = DataInfo.getCurDataSets().getDataSet(existingIds[i]);

                    if( (tmpDS.getCatalogName().equals(rptDataSet.getCatalogName())) &&
                        (tmpDS.getQueryName().equals(rptDataSet.getQueryName())) &&
                        (tmpDS.getInstName().equals(rptDataSet.getInstName())) )
                      {
                        rptDataSet = tmpDS;
                        break;
                      }
                  }
              }
          }
        else
          {
            rptDataSet = dataSetModel.getComponentRptDataSet(true);
          }

        // Disposal happens only on an accepted OK, so the result fields are final once the window
        // closes.
        simpleContainer.getDialog().dispose();
      }
    }
    else if (e.getSource() == cancelButton)
    {
      simpleContainer.getDialog().dispose();
    }
    else if (e.getSource() == helpButton)
    {
    }
  }

  /**
   * Null until OK is accepted, and so after Cancel or a window close.
   */
  public JetRptDataSet getRptDataSet() {
    return rptDataSet;
  }

  //window event handlers
  public void windowActivated(WindowEvent e) {
  }

  /**
   * Detaching happens here and in windowClosing, so a single close may detach twice.
   */
  public void windowClosed(WindowEvent e) {
    dataPanelWrapper.detachDataSetEntityObserver();
  }

  public void windowClosing(WindowEvent e) {
    dataPanelWrapper.detachDataSetEntityObserver();
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  public boolean isInheritDataset()
  {
    return inheritDataset;
  }
}
