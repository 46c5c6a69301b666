/*
 * Panel that holds a data set chooser combo above a scrollable tree, both inside a DataSetContent.
 * initContent must run first, because every other method reaches the combo through dsContent.
 * populateDataSetNames refills the combo while its listeners are detached, so filling it raises no
 * events; it then reattaches the listeners. The selection is reported through the overridable
 * fireRptDataSetChanged hook. getToolbarActionEvent maps a selection of the choose-data entry to
 * DataSetConstants.DATASET_CREATE_EVENT.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DataSetContainer extends JPanel implements ItemListener ,ActionListener{
    private static final long serialVersionUID = -3631313887363578292L;
      public static final int TOP		= 0;
      public static final int BOTTOM   = 1;
      /**
       * Label for the choose-data entry; it is used as both the display name and the instance name
       * of that entry, and matching by display name against this label is how a create request is
       * recognised.
       */
      public static final String CREATE_DATASET = JDesgResource.getLabel("DataSet_ChooseData");

    public DataSetContainer() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
    }
    protected void initContent(boolean showDataSetNames, DataSetComboBoxItem[] reportDataSets,
                               DataSetComboBoxItem defaultDataSet, JComponent dataSetTreeComponent) {
        // Discards any earlier content, so calling initContent again rebuilds the panel from
        // scratch.
        removeAll();
        // Must come before setDataSetNames and initDataSetTree, because both of them reach their
        // components through dsContent.
        dsContent = new DataSetContent(showDataSetNames);
        setDataSetNames(reportDataSets, defaultDataSet);
        initDataSetTree(dataSetTreeComponent);
        add(dsContent, BorderLayout.CENTER);
    }



    protected void initToolbarActionButtons() {
        // Only creates the toolbar; it is not added to this panel.
        dsToolbar = new DataSetToolbar();
    }


    public void setChooseBoxEnabled(boolean b) {
        dsContent.getDataSetNames().setEnabled(b);

    }
    public void addDataSetItemListener(ItemListener l) {
        dsContent.getDataSetNames().addItemListener(l);
    }
    public void removeDataSetItemListener(ItemListener l) {
        dsContent.getDataSetNames().removeItemListener(l);
    }
    private void populateDataSetNames(DataSetComboBoxItem[] dataSets, DataSetComboBoxItem defaultDataSet) {
        // Detaches every action and item listener first, so that removeAllItems, addItem and
        // setSelectedIndex do not fire events while the combo is rebuilt.
        dsContent.getDataSetNames().removeActionListener(this);
        ItemListener[] ils = dsContent.getDataSetNames().getItemListeners();
        for (int i = 0; i < ils.length; i++)
            dsContent.getDataSetNames().removeItemListener(ils[i]);
        dsContent.getDataSetNames().removeAllItems();

        if (dataSets != null) {
            int len = dataSets.length;
            // Outside the LC environment, the choose-data entry is placed at index 0, ahead of the
            // real data sets.
            if (!ReportCapability.isLcEnv())
                dsContent.getDataSetNames().addItem(new DataSetComboBoxItem(CREATE_DATASET,CREATE_DATASET));
            for (int i = 0; i < len; i++)
                dsContent.getDataSetNames().addItem(dataSets[i]);
            // A non-null array enables the combo even when it is empty; a null array leaves the
            // combo empty and disabled.
            dsContent.getDataSetNames().setEnabled(true);
        }
        else
            dsContent.getDataSetNames().setEnabled(false);

        // Selects the first entry whose instance name equals the default's; if none matches, the
        // combo keeps the first item it was given.
        if (defaultDataSet != null) {
            int count = dsContent.getDataSetNames().getItemCount();

            for (int i = 0; i < count; i++) {
                if (((DataSetComboBoxItem) dsContent.getDataSetNames().getItemAt(i)).getInstanceName().equals(defaultDataSet.getInstanceName())) {
                    dsContent.getDataSetNames().setSelectedIndex(i);
                    break;
                }
            }
        }

        // Reattaches the same listeners in their original order, plus this container as the action
        // listener.
        for (int i = 0; i < ils.length; i++)
            dsContent.getDataSetNames().addItemListener(ils[i]);
        dsContent.getDataSetNames().addActionListener(this);
    }

    /**
     *
     * @param dataSets DataSetComboBoxItem[]
     * @param defaultDataSet DataSetComboBoxItem
     */
    public void setDataSetNames(DataSetComboBoxItem[] dataSets, DataSetComboBoxItem defaultDataSet) {
        populateDataSetNames(dataSets, defaultDataSet);
        // Reports the requested default, not the item the combo ended up showing; the two can
        // differ when no entry matched.
        fireRptDataSetChanged(defaultDataSet);
    }
    /**
     * Empty hook; subclasses override it to react when the chosen data set changes.
     */
    protected void fireRptDataSetChanged(Object dataSet) {}

    protected void initDataSetTree(JComponent component) {
        // Shows the given component inside the scroll pane, replacing whatever it showed before.
        dsContent.getDataSetTreeContainer().setViewportView(component);
    }
    public void itemStateChanged(ItemEvent e) {
        // Called for both the deselect and the select event of a change, so the hook can run twice
        // for one user change.
        fireRptDataSetChanged(dsContent.getDataSetNames().getSelectedItem());
    }

    public DataSetContent dsContent;
    protected DataSetToolbar dsToolbar;
    protected JRadioButton catalogTreeRBtn;

    protected JRadioButton dsTreeRBtn;

    /**
     * Returns DATASET_CREATE_EVENT (5) only when the source is the combo and the selected entry is
     * the choose-data label, given either as an item or as a plain value; every other case returns
     * -1.
     */
    public int getToolbarActionEvent(Object object) {
        if (object.equals(dsContent.getDataSetNames())) {
            if (dsContent.getDataSetNames().getSelectedItem() instanceof DataSetComboBoxItem) {
                if ( ((DataSetComboBoxItem)dsContent.getDataSetNames().getSelectedItem()).getDisplayName().equals(CREATE_DATASET)) {
                    return DataSetConstants.DATASET_CREATE_EVENT;
                }
            }
            else if (dsContent.getDataSetNames().getSelectedItem().equals(CREATE_DATASET)) {
                return DataSetConstants.DATASET_CREATE_EVENT;
            }
        }
        return -1;
    }
  /**
   * Does nothing; populateDataSetNames registers this container for combo actions, so an override
   * here receives each one.
   */
  public void actionPerformed(ActionEvent e) {

  }
}
