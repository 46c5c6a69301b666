/*
 * Lets the user bind a chart platform to one of the data containers the report logic lists for it,
 * through a combo box of display names. setJetPlatform must run first to supply the platform and
 * the candidate list. getPanel then rebuilds the box and preselects the entry whose instance name
 * matches the platform's current binding. itemStateChanged writes the chosen entry's instance name
 * back. An empty first item stands for no binding.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jet.ireport.IReport;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class OptionExportPanel
        extends CommonContainer
        implements ItemListener
{
    private JetRptChartPlatform chartPlatform = null;
    /**
     * Candidate containers, read as JetRptObject elements; replaced by each setJetPlatform call.
     */
    private Vector boundObjects = new Vector();

    JComboBox dataContainerBox;

    public OptionExportPanel(Container parent)
    {
        super(parent);
        bindComponents();
    }

    /**
     * bind GUI components with jet objects
     */
    private void bindComponents()
    {
        dataContainerBox = (JComboBox) simpleContainer.getElement("showlegendCkBox.box1");
    }

    /**
     * Rebuilds the combo box on every call. The listener is removed first so that clearing,
     * refilling and reselecting do not reach itemStateChanged and overwrite the platform's binding
     * during the rebuild.
     */
    public JPanel getPanel()
    {
        String itemDisplayName;
        String selectedDisplayName = "";
        JetRptObject jetObject;

        dataContainerBox.setEnabled(true);
        dataContainerBox.removeItemListener(this);
        dataContainerBox.removeAllItems();
        dataContainerBox.addItem("");

        if (chartPlatform != null)
        {
            String currentDataName = chartPlatform.boundDataContainer.get();

            for (int i = 0; i < boundObjects.size(); i++)
            {
                jetObject = (JetRptObject) boundObjects.elementAt(i);
                itemDisplayName = jetObject.getDisplayName();
                dataContainerBox.addItem(itemDisplayName);

                // Instance names are matched ignoring case, so a binding of "ds1" selects the
                // entry whose instance name is "DS1". A later match replaces an earlier one.
                if (jetObject.getInstName().equalsIgnoreCase(currentDataName))
                {
                    selectedDisplayName = jetObject.getDisplayName();
                }
            }
            // No candidate matched, so the binding is cleared and the empty item is selected.
            if (selectedDisplayName.equalsIgnoreCase(""))
            {
                chartPlatform.boundDataContainer.set("");
            }

            dataContainerBox.setSelectedItem(selectedDisplayName);
            dataContainerBox.addItemListener(this);
        }
        else
            dataContainerBox.setEnabled(false);
        return this.simpleContainer.getPanel();
    }

    /**
     * the chart platform instance
     */
    public void setJetPlatform(JetRptChartPlatform platform, IReport report)
    {
        this.chartPlatform = platform;
        this.boundObjects.removeAllElements();
        // The list returned by the report logic replaces the vector that was just emptied.
        boundObjects = ObjectLogicFactory.getReportLogic().getBindChartDataContainerList(report, platform);
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        int i;
        // Maps the chosen display name back to an instance name using the first case-insensitive
        // match in the list.
        String selectedDisplayName = (String)dataContainerBox.getSelectedItem();
        JetRptObject jetObject;

        if (selectedDisplayName != "")
        {
            for (i = 0; i < boundObjects.size(); i++)
            {
                jetObject = (JetRptObject) boundObjects.elementAt(i);
                if (selectedDisplayName.equalsIgnoreCase(jetObject.getDisplayName()))
                {
                    this.chartPlatform.boundDataContainer.set(jetObject.getInstName());
                    return;
                }
            }
        }
        else
        {
            // The empty item clears the platform's binding.
            this.chartPlatform.boundDataContainer.set("");
        }
    }
}
