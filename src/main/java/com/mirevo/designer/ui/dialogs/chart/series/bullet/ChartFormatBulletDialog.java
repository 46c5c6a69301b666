/*
 * Dialog for formatting a bullet series, with an options tab of three percentage width spinners
 * plus its own fill, border and data label tabs. setProperties loads the widths, and three pattern
 * lists from the graph properties and chart platform, into the spinners and the bullet fill panel.
 * Spinner changes write widths back at once, while prepareApply pulls the vary-color flag and the
 * edited pattern lists out of the fill panel. The pattern lists always travel in slot order:
 * qualitative ranges, comparative measure, general patterns. selectedPatterns resolves a selection
 * against those same three lists.
 */
package com.mirevo.designer.ui.dialogs.chart.series.bullet;

import chart.graphics.ChartBackground;
import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBulletFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartPlatform;

public class ChartFormatBulletDialog extends AbstractChartGraphDialog  implements ChangeListener{
	private Spinner barWidthSpinner;
	private Spinner fmWidthSpinner;
	private Spinner cmWidthSpinner;
	
	private ChartBulletOptionsFormatPanel optionsPanel;	
	/*interior*/
	private Vector patternList;
	/**
	 * These two lists, like patternList above, hold ChartFillPattern entries. setProperties fills
	 * them from the graph properties, and prepareApply replaces them with the fill panel's lists.
	 */
	private Vector comparativeMeasurePatterns;
	private Vector qualitativeRangesPatterns;
	
	
	public ChartFormatBulletDialog(Container owner){
		super(owner);
		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Bullet"));
		dialog.setHelp("Format_Bullet_dialog"); //$NON-NLS-1$
	}

	/**
	 * Each entry pairs a label key with the position code passed on for it; AutoFit carries -1,
	 * and the others keep their codes as given.
	 */
	protected List constructDataLabelPositionList() {
        List list = new ArrayList();
        list.add(new DataLabelPositionObject("AutoFit", -1));			//$NON-NLS-1$
        list.add(new DataLabelPositionObject("OutSide_Top", 16));		//$NON-NLS-1$
        list.add(new DataLabelPositionObject("InSide_Top", 17));		//$NON-NLS-1$
        list.add(new DataLabelPositionObject("InSide_Center", 18));	//$NON-NLS-1$
        list.add(new DataLabelPositionObject("InSide_Bottom", 19));	//$NON-NLS-1$
        return list;
    }

	protected void initialActions() {
		this.barWidthSpinner.addChangeListener(this);
		this.fmWidthSpinner.addChangeListener(this);
		this.cmWidthSpinner.addChangeListener(this); 
	}

	/**
	 * Spinners are fetched by key from the options tab, so initialPanels must have created
	 * optionsPanel first. The third setValue argument is the current width, the slot where
	 * setProperties later puts the stored value, so each starts at zero.
	 */
	protected void initialComponents() {
		 this.barWidthSpinner = (Spinner)this.optionsPanel.simpleContainer.getElement("pagePanel.barWidth");  //$NON-NLS-1$
		 this.barWidthSpinner.setValue(100, 0, 0 ,10, "%");  //$NON-NLS-1$
		 
		 this.fmWidthSpinner = (Spinner)this.optionsPanel.simpleContainer.getElement("pagePanel.FMWidth");  //$NON-NLS-1$
		 this.fmWidthSpinner.setValue(100, 0, 0 ,10, "%");  //$NON-NLS-1$
		 
		 this.cmWidthSpinner = (Spinner)this.optionsPanel.simpleContainer.getElement("pagePanel.CMWidth");  //$NON-NLS-1$
		 this.cmWidthSpinner.setValue(100, 0, 0 ,10, "%");  //$NON-NLS-1$
	}

	/**
	 * Builds every tab itself instead of calling the base version: options, bullet fill, border
	 * with its border box disabled, and data labels. The later casts to ChartFormatBulletFillPanel
	 * depend on the fill panel created here.
	 */
	public void initialPanels() {
		this.optionsPanel = new ChartBulletOptionsFormatPanel(dialog.getContainer());
		this.addPanel(this.optionsPanel.getPanel());
		
		formatFillPanel = new ChartFormatBulletFillPanel(dialog.getContainer());
		this.addPanel(this.formatFillPanel.getPanel());
		
		formatBorderPanel = new ChartFormatBorderPanel(dialog.getContainer());
		formatBorderPanel.cbBorder.setEnabled(false);
		this.addPanel(this.formatBorderPanel.getPanel());
		
		dataLabelPanel = new ChartFormatSeriesDataLabelPanel(dialog.getContainer());		
		this.addPanel(this.dataLabelPanel.getPanel());
		
		// bkground is the object setProperties later hands to the fill panel.
		bkground = new ChartBackground();
		this.dataLabelPanel.disabledStaticDataLabelPanel();
	}
	
	/**
	 * Writes each width as soon as its spinner changes, parsing the spinner's text into an
	 * Integer.
	 */
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();

		if (source == this.barWidthSpinner) {
			graphProperties.setQualitativeRangesWidth(Integer.valueOf(this.barWidthSpinner.getValue()));
		} 
		else if (source == this.fmWidthSpinner){
			graphProperties.setSpecialFeatureMeasureWidth(Integer.valueOf(this.fmWidthSpinner.getValue()));
		}
		else if (source == this.cmWidthSpinner){
			graphProperties.setComparativeMeasureWidth(Integer.valueOf(this.cmWidthSpinner.getValue()));
		}
	}
	
	/**
	 * Returns the general pattern list last set by setProperties or prepareApply; it is null
	 * before either has run.
	 */
	public Vector getPatternList(){
		return patternList;
	}
	
	/**
	 * Returns false at once if the base check fails. Otherwise it takes the three lists from the
	 * fill panel in slot order 0, 1, 2 and stores the qualitative-range and comparative-measure
	 * lists back as arrays. The general list stays in patternList.
	 */
	protected boolean prepareApply() {
		if(!super.prepareApply()) return false;
		
		graphProperties.setVaryColorbyValues(((ChartFormatBulletFillPanel)formatFillPanel).isVaryColorByValues());
		
		Vector[] _patterns = ((ChartFormatBulletFillPanel)this.formatFillPanel).getBulletPatternLists();
		qualitativeRangesPatterns = _patterns[0];
		comparativeMeasurePatterns = _patterns[1];
		patternList = _patterns[2];
    	
		graphProperties.setComparativeMeasureColorList(toPatternArray(comparativeMeasurePatterns));
		graphProperties.setQualitativeRangesColorList(toPatternArray(qualitativeRangesPatterns));
		return true;
	}
	
	/**
	 * @param cdPaperProperties ChartCoordinatePaperProperties
	 */
    public void setProperties(ChartCoordinatePaperProperties cdPaperProperties) {
    	super.setProperties(cdPaperProperties);
    	// Pattern names from the platform are mapped to fill patterns; a null name list yields an
    	// empty vector.
    	this.patternList = mapFillPatterns(jetPlatform.patternList.get());
    	this.comparativeMeasurePatterns = toPatternVector(graphProperties.getComparativeMeasureColorList());
    	this.qualitativeRangesPatterns = toPatternVector(graphProperties.getQualitativeRangesColorList());
    	
    	// Same slot order that prepareApply reads back: 0 qualitative ranges, 1 comparative
    	// measure, 2 general patterns.
    	Vector[] _patterns = new Vector[3];
    	_patterns[0] = this.qualitativeRangesPatterns;
    	_patterns[1] = this.comparativeMeasurePatterns;
    	_patterns[2] = patternList;
    	((ChartFormatBulletFillPanel)this.formatFillPanel).setBulletPatternList(_patterns);
    	formatFillPanel.setProperties(bkground);
    	
    	((ChartFormatBulletFillPanel)formatFillPanel).setVaryColorByValues(graphProperties.isVaryColorbyValues());
    	
    	// Restores each stored width as the spinner's current value, with the other arguments as
    	// in initialComponents.
    	this.barWidthSpinner.setValue(100, 0, graphProperties.getQualitativeRangesWidth(),10,  "%");   //$NON-NLS-1$
    	this.fmWidthSpinner.setValue(100, 0, graphProperties.getSpecialFeatureMeasureWidth(),10,  "%");   //$NON-NLS-1$
    	this.cmWidthSpinner.setValue(100, 0, graphProperties.getComparativeMeasureWidth(),10,  "%");   //$NON-NLS-1$
    }
    
    /**
     * Passes the index array to the fill panel together with the patterns it resolves to, in the
     * same slot order.
     */
    public void setSelectedIndex(int[] selected){
        ((ChartFormatBulletFillPanel)this.formatFillPanel).setSelectedIndex(selected);
        ((ChartFormatBulletFillPanel)this.formatFillPanel).setSelectedSeriesPatterns(this.selectedPatterns(selected));
    }
    
    /**
     * Expects at least three indexes, and -1 in a slot leaves that pattern null. Slot 2 reads
     * patternList with no null check, so setProperties or prepareApply must have run first.
     */
    private ChartFillPattern[] selectedPatterns(int[] selectedSeriesIndex){
        ChartFillPattern[] patterns = new ChartFillPattern[]{null, null, null};
        ChartFillPattern[] colors = JetChartPropertyValues.mapPatterns(JetChartPropertyValues.getDefaultPatternString());
        
        if (selectedSeriesIndex[2] != -1) {
        	if (selectedSeriesIndex[2] < patternList.size()) {
        		patterns[2] = (ChartFillPattern)this.patternList.get(selectedSeriesIndex[2]);
        	} 
        	else {
        		// Past the end of patternList the default patterns are cycled: with index 10 and
        		// eight defaults, 10 % 8 picks entry 2.
        		patterns[2] = colors[selectedSeriesIndex[2] % colors.length];
        	}
        }
        if (selectedSeriesIndex[1] != -1&&this.comparativeMeasurePatterns != null) {
        	if (selectedSeriesIndex[1] < this.comparativeMeasurePatterns.size()) {
        		patterns[1] = (ChartFillPattern)this.comparativeMeasurePatterns.get(selectedSeriesIndex[1]);
        	} 
        	else {
        		// An index past the end falls back to the first entry, or to null when the list is
        		// empty; slot 0 below follows the same rule.
        		if ( this.comparativeMeasurePatterns.size() ==0) {
        			patterns[1] = null;
        		}
        		else {
        		patterns[1] = (ChartFillPattern)this.comparativeMeasurePatterns.get(0);
        		}
        	}
        }
        
        if (selectedSeriesIndex[0] != -1&&this.qualitativeRangesPatterns != null) {
        	if (selectedSeriesIndex[0] < this.qualitativeRangesPatterns.size()) {
        		patterns[0] = (ChartFillPattern)this.qualitativeRangesPatterns.get(selectedSeriesIndex[0]);
        	} 
        	else {
        		if ( this.qualitativeRangesPatterns.size() ==0) {
        			patterns[0] = null;
        		}
        		else {
        		patterns[0] = (ChartFillPattern)this.qualitativeRangesPatterns.get(0);
        		}
        	}
        }
        
        return patterns;
    }
    
    /**
     * Copies an array into a new vector, treating null as empty.
     */
    private Vector toPatternVector(ChartFillPattern[] patterns) {
    	Vector vector = new Vector();
    	int length = patterns == null ? 0 : patterns.length;
    	for (int i = 0; i < length; i++) {
    		vector.add(patterns[i]);
    	}
    	
    	return vector;
    }
    
    /**
     * Inverse of toPatternVector: null gives an empty array, and every element must be a
     * ChartFillPattern or the cast fails.
     */
    private ChartFillPattern[] toPatternArray(Vector vector) {
    	int length = vector == null ? 0 : vector.size();
    	ChartFillPattern[] patterns = new ChartFillPattern[length];
    	for (int i = 0; i < length; i++) {
    		patterns[i] = (ChartFillPattern)vector.get(i);
    	}
    	
    	return patterns;
    }
    
    /**
     * Each element must be a String name, which mapFillPattern turns into a fill pattern.
     */
    private Vector mapFillPatterns(Vector names) {
    	Vector patternList = new Vector();
    	int length = names == null ? 0 : names.size();
    	for (int i = 0; i < length; i++) {
    		patternList.add(JetChartPropertyValues.mapFillPattern((String)names.get(i)));
    	}
    	
    	return patternList;
    }
    
    /**
     * The fill panel also gets the platform, so formatFillPanel must already exist, meaning
     * initialPanels has run.
     */
    public void setChartPlatform(JetRptChartPlatform chartPlatform) {
        super.setChartPlatform(chartPlatform);
        formatFillPanel.setChartPlatform(chartPlatform);
    }
}
