/*
 * Moves the chart platform's data options between check boxes and offset spinners in both
 * directions. setProperties loads the reverse flags, the swap flag and four offsets from a
 * JetRptChartPlatform. collectPlatformInfo writes the same fields back into a platform, and
 * getChartOptionDataPanelProperties returns them as a Hashtable keyed by name. An offset of -1
 * means unset: its check box is cleared and its spinner made read-only. A value of zero or more
 * checks the box and shows the value in the spinner. actionPerformed keeps each spinner's
 * editability in step with its check box.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.component.common.Spinner;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.report.chart.JetRptChartPlatform;

public class OptionDataPanel extends CommonContainer implements ActionListener
{
    /**
     * The reverse boxes have no listener; their state is read only when values are loaded or
     * collected.
     */
    private JCheckBox reverseCategoryBox, reverseSeriesBox;

    private Spinner categoryStartOffsetSpinner, categoryEndOffsetSpinner, seriesStartOffsetSpinner, seriesEndOffsetSpinner;

    /**
     * Each offset box controls whether the matching spinner is editable. swapGroupsBox is a plain
     * flag but is still registered with the shared listener.
     */
    private JCheckBox categoryStartOffsetBox, categoryEndOffsetBox, seriesStartOffsetBox, seriesEndOffsetBox, swapGroupsBox;

    /**
     * Set by setProperties to the platform last loaded into the panel.
     */
    JetRptChartPlatform platform;

    /**
     * Binding must come before addListeners, which calls methods on the bound boxes.
     */
    public OptionDataPanel(Container parent)
    {
        super(parent);
        bindComponents();
        addListeners();
    }

    private void addListeners()
    {
        categoryStartOffsetBox.addActionListener(this);
        categoryEndOffsetBox.addActionListener(this);
        seriesStartOffsetBox.addActionListener(this);
        seriesEndOffsetBox.addActionListener(this);
        swapGroupsBox.addActionListener(this);
    }

    private void bindComponents()
    {
        //category part
        reverseCategoryBox = (JCheckBox) simpleContainer.getElement("reverseCategoryCBX");
        //series part
        reverseSeriesBox = (JCheckBox) simpleContainer.getElement("reverseSeriesCBX");
        
        categoryStartOffsetBox = (JCheckBox) simpleContainer.getElement("categoryStartOffsetCBX");
        categoryEndOffsetBox = (JCheckBox) simpleContainer.getElement("categoryEndOffsetCBX");
        seriesStartOffsetBox = (JCheckBox) simpleContainer.getElement("seriesStartOffsetCBX");
        seriesEndOffsetBox = (JCheckBox) simpleContainer.getElement("seriesEndOffsetCBX");
        
        categoryStartOffsetSpinner = (Spinner) simpleContainer.getElement("spiCategoryStartOffset");
        categoryEndOffsetSpinner = (Spinner) simpleContainer.getElement("spiCategoryEndOffset");
        seriesStartOffsetSpinner = (Spinner) simpleContainer.getElement("spiSeriesStartOffset");
        seriesEndOffsetSpinner = (Spinner) simpleContainer.getElement("spiSeriesEndOffset");
        
        swapGroupsBox = (JCheckBox) simpleContainer.getElement("swapGroupsCBX");
        // All four offset spinners get the same configuration before their editability is first
        // matched to their boxes.
        categoryStartOffsetSpinner.setValue(Integer.MAX_VALUE, -1, 0, 1);
        categoryEndOffsetSpinner.setValue(Integer.MAX_VALUE, -1, 0, 1);
        seriesStartOffsetSpinner.setValue(Integer.MAX_VALUE, -1, 0, 1);
        seriesEndOffsetSpinner.setValue(Integer.MAX_VALUE, -1, 0, 1);

        // Matches editability to the boxes' initial state from the layout, because no action event
        // fires until the user clicks.
        categoryStartOffsetSpinner.setEditable(categoryStartOffsetBox.isSelected());
        categoryEndOffsetSpinner.setEditable(categoryEndOffsetBox.isSelected());
        seriesStartOffsetSpinner.setEditable(seriesStartOffsetBox.isSelected());
        seriesEndOffsetSpinner.setEditable(seriesEndOffsetBox.isSelected());
    }

    /**
     * The platform and each of its option fields must be non-null. Example: categoryStartOffset 3
     * checks its box and sets the spinner text to "3". An offset of -1 clears the box and leaves
     * the spinner's old text, which becomes read-only below.
     */
    public void setProperties(JetRptChartPlatform platform)
    {
        this.platform = platform;
        reverseCategoryBox.setSelected(platform.reverseCategory.get());
        reverseSeriesBox.setSelected(platform.reverseSeries.get());
        swapGroupsBox.setSelected(platform.swapGroup.booleanValue());

        //X startoffset
        if (platform.categoryStartOffset.get() >= 0)
        {
            // Zero counts as a set offset; only negative values leave the box cleared.
            categoryStartOffsetBox.setSelected(true);
            categoryStartOffsetSpinner.setText(platform.categoryStartOffset.get()+"");
        }
        else
            categoryStartOffsetBox.setSelected(false);

        //X endOffset
        if (platform.categoryEndOffset.get() >= 0)
        {
            categoryEndOffsetBox.setSelected(true);
            categoryEndOffsetSpinner.setText(platform.categoryEndOffset.get()+"");
        }
        else
            categoryEndOffsetBox.setSelected(false);
        
        //series startoffset
        if (platform.seriesStartOffset.get() >= 0)
        {
            seriesStartOffsetBox.setSelected(true);
            seriesStartOffsetSpinner.setText(platform.seriesStartOffset.get()+"");
        }
        else
            seriesStartOffsetBox.setSelected(false);
        // The series end offset follows the same rule as the three offsets above.
        if (platform.seriesEndOffset.get() >= 0)
        {
            seriesEndOffsetBox.setSelected(true);
            seriesEndOffsetSpinner.setText(platform.seriesEndOffset.get()+"");
        }
        else
            seriesEndOffsetBox.setSelected(false);
        

        // Matched again here because setSelected called from code does not fire action events, so
        // actionPerformed would not run.
        categoryStartOffsetSpinner.setEditable(categoryStartOffsetBox.isSelected());
        categoryEndOffsetSpinner.setEditable(categoryEndOffsetBox.isSelected());
        seriesStartOffsetSpinner.setEditable(seriesStartOffsetBox.isSelected());
        seriesEndOffsetSpinner.setEditable(seriesEndOffsetBox.isSelected());
    }
    
    /**
     * The three flags are stored as Boolean objects. Each offset is stored either as the spinner's
     * getValue result or, when its box is unchecked, as the String "-1". A new Hashtable is built
     * on every call.
     */
    public Hashtable getChartOptionDataPanelProperties() {
    	Hashtable ht = new Hashtable();
        ht.put("ReverseCategory", new Boolean(reverseCategoryBox.isSelected()));

        ht.put("ReverseSeries", new Boolean(reverseSeriesBox.isSelected()));
        ht.put("SwapGroup", new Boolean(swapGroupsBox.isSelected()));
        
        //X axis start offset
        if (categoryStartOffsetBox.isSelected())
        {
            ht.put("CategoryStartOffset", categoryStartOffsetSpinner.getValue());
        }
        else
            ht.put("CategoryStartOffset", "-1");
        

        //X axis end offset
        if (categoryEndOffsetBox.isSelected())
        {
        	ht.put("CategoryEndOffset", categoryEndOffsetSpinner.getValue());
        }
        else
        	ht.put("CategoryEndOffset", "-1");
        
        if (seriesStartOffsetBox.isSelected())
        {
        	ht.put("SeriesStartOffset", seriesStartOffsetSpinner.getValue());
        }
        else
        	ht.put("SeriesStartOffset", "-1");
        
        if (seriesEndOffsetBox.isSelected())
        {
        	ht.put("SeriesEndOffset", seriesEndOffsetSpinner.getValue());
        }
        else
        	ht.put("SeriesEndOffset", "-1");
         
        
        return ht;
    }

    /**
     * Writes straight into the given platform, which need not be the one passed to setProperties.
     * An unchecked offset becomes -1 whatever its spinner shows: a cleared box with 5 in the
     * spinner stores -1.
     */
    public void collectPlatformInfo(JetRptChartPlatform platform)
    {
        platform.reverseCategory.set(reverseCategoryBox.isSelected());
        platform.reverseSeries.set(reverseSeriesBox.isSelected());
        platform.swapGroup.set(swapGroupsBox.isSelected());
        
        if (categoryStartOffsetBox.isSelected())
        {
        	platform.categoryStartOffset.set(categoryStartOffsetSpinner.getValue());
        }
        else
            platform.categoryStartOffset.set(-1);

        if (categoryEndOffsetBox.isSelected())
        {
        	platform.categoryEndOffset.set(categoryEndOffsetSpinner.getValue());
        }
        else
            platform.categoryEndOffset.set(-1);
        
        if (seriesStartOffsetBox.isSelected())
        {
        	platform.seriesStartOffset.set(seriesStartOffsetSpinner.getValue());
        }
        else
        	platform.seriesStartOffset.set(-1);
        
        if (seriesEndOffsetBox.isSelected())
        {
        	platform.seriesEndOffset.set(seriesEndOffsetSpinner.getValue());
        }
        else
            platform.seriesEndOffset.set(-1);
        
    }

    public JPanel getPanel()
    {
        return simpleContainer.getPanel();
    }

    /**
     * Recomputes all four spinners whatever the event source, so one handler covers every box. A
     * click on swapGroupsBox therefore changes no spinner.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        categoryStartOffsetSpinner.setEditable(categoryStartOffsetBox.isSelected());
        categoryEndOffsetSpinner.setEditable(categoryEndOffsetBox.isSelected());
        seriesStartOffsetSpinner.setEditable(seriesStartOffsetBox.isSelected());
        seriesEndOffsetSpinner.setEditable(seriesEndOffsetBox.isSelected());
    }
    
    /**
     * Passing false disables the series controls and the swap box. The category controls and
     * reverseCategoryBox are not touched. Spinners and their boxes are enabled separately, so
     * passing true restores both.
     */
    public void setEnabledForBulletChart(boolean flag) {
    	reverseSeriesBox.setEnabled(flag);
    	seriesStartOffsetSpinner.setEnabled(flag);
    	seriesEndOffsetSpinner.setEnabled(flag);
    	seriesStartOffsetBox.setEnabled(flag);
    	seriesEndOffsetBox.setEnabled(flag);
    	swapGroupsBox.setEnabled(flag);
    }
}
