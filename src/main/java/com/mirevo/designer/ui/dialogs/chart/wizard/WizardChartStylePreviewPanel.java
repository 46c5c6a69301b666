/*
 * Paints a style preview by rebuilding a plain ChartPlatform from the held JetRptChartPlatform,
 * using fake data and scaling it into this panel's bounds. paint rebuilds the preview on every
 * call unless noStyleSelected is set. Runtime exceptions are swallowed, so a failed build leaves a
 * white background. Nothing is drawn when the platform is null or any data set group is empty.
 * When every data set's primary type is 10, the legend is hidden and the paper collapses to an
 * empty rectangle.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartCoordinatePaper;
import chart.ChartDefinition;
import chart.ChartLabel;
import chart.ChartLegend;
import chart.ChartPlatform;
import chart.chart2d.Chart2DPaper;
import chart.chart3d.Chart3DPaper;
import chart.data.ChartDataSetInfo;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartPlatformProperties;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;

public class WizardChartStylePreviewPanel extends JPanel {
	private static final long serialVersionUID = 3032209263076404612L;
	
	private JetRptChartPlatform jetPlatform;
    /**
     * Set only by repaint(boolean); a plain repaint() keeps the last value.
     */
    private boolean noStyleSelected = false;	
	
	public void paint(Graphics g) {
		super.paint(g);
		
		setBackground(Color.white);
		
		if (!noStyleSelected) {
			// Any RuntimeException from building or painting is ignored, leaving the preview
			// blank.
			try{
				ChartPlatform cp = createPreviewPlatform();
				if (cp != null){
					cp.paint((Graphics2D) g);
				}
			}catch(RuntimeException ex){			
			}		
		}
		
		
	}
	public void repaint(){
		super.repaint();
	}
	
	public void repaint(boolean isNoStyleSelected) {
		this.noStyleSelected = isNoStyleSelected;
		super.repaint();
	}
	
	/*
	 * will set the selected style into the chart
	 */
	private ChartPlatform createPreviewPlatform() {
		//if hasDataInAllSets is false,will paint nothing
		if (jetPlatform != null && hasDataInAllSets(jetPlatform.getDefinition())) {			
			JetRptChartPaper jetPaper = jetPlatform.getPaper();
			JetRptChartLegend jetLegend = jetPlatform.getLegend();
			ChartDefinition cd = jetPlatform.getChartDefinition();
			ChartDataSetModel md = jetPlatform.createFakeData();
		
			ChartPlatformProperties properties = jetPlatform.getChartPlatformProperties();
			ChartDataSetInfo[] dataSetInfos = cd.getChartDataSetInfos();
			if(allPrimTypeTen(dataSetInfos)){
				properties.setShowLegend(false);
			}
			ChartPlatform cp = new ChartPlatform(cd, md, properties);
			
			// Paper bounds scale by the panel size over the platform's stored bound. With a
			// 400x300 platform and a 200x150 panel both ratios are 0.5, so a paper at
			// (40,20,300,200) becomes (20,10,150,100), and the 3D paper's y is raised 20 more, to
			// -10.
			Rectangle oldBound = jetPlatform.getBound();
			cp.setBounds(getBounds());
			// moveX is the absolute width difference, so the legend is shifted left whether the
			// panel is narrower or wider. In the 400-to-200 example, changeWidth is 200*0.5=100
			// and a legend at x=350 moves to 250.
			int moveX = Math.abs(getBounds().width - oldBound.width);
			float baseleftWidthRatio = ((float)getBounds().width)/oldBound.width;
			float baseleftHeightRatio = ((float)getBounds().height)/oldBound.height;
			ChartCoordinatePaper paper;
	    	if(cd.is3DEffect()){
	    		ChartCoordinatePaperProperties cProperties = jetPaper.getChartCoordinatePaperProperties();
	    		paper = new Chart3DPaper(cp,cProperties);
	    		cProperties.setScaleY(0.88f);
	    		paper.getProperties().getAxisXProperties().setLabelAxisGap(5.0f);
	    		paper.setBounds(new Rectangle((int)(jetPaper.getBound().x * baseleftWidthRatio), (int)(jetPaper.getBound().y * baseleftHeightRatio) -20,  (int) (jetPaper.getBound().width  * baseleftWidthRatio) , (int)(jetPaper.getBound().height * baseleftHeightRatio)  ));
	    	}else{
	    		paper = new Chart2DPaper(cp,jetPaper.getChartCoordinatePaperProperties());
	    		paper.setBounds(new Rectangle((int)(jetPaper.getBound().x * baseleftWidthRatio), (int)(jetPaper.getBound().y * baseleftHeightRatio) ,  (int) (jetPaper.getBound().width  * baseleftWidthRatio) , (int)(jetPaper.getBound().height * baseleftHeightRatio)  ));
	    	}
	    	// Matches the hidden legend above: charts whose data sets all have primary type 10 get
	    	// no paper area.
	    	if(allPrimTypeTen(dataSetInfos)){
	    		paper.setBounds( new Rectangle( 0,0,0,0));
	    	}
			
	    	int changeWidth = (int)(moveX*baseleftWidthRatio);
	    	ChartLegend legend = new ChartLegend(cp, jetLegend.getChartLegendProperties());
			legend.setBounds(new Rectangle(jetLegend.getBound().x - changeWidth, jetLegend.getBound().y, jetLegend.getBound().width, jetLegend.getBound().height));
			
			//copy labels
			java.util.List labels = jetPlatform.getLabels();
			// Labels are recreated with IDs from the source labels' hashCode, with their title
			// types and unscaled original bounds.
			for (int i = 0; i < labels.size(); i++) {
				JetRptChartLabel l = (JetRptChartLabel) labels.get(i);			
				ChartLabel label = new ChartLabel(l.getChartLabelProperties());
				label.setID(l.hashCode());
				label.setTitleType(l.titleType.intValue());
				label.setBounds(l.getBound());
				cp.add(label);
			}
			cp.add(legend);
			cp.add(paper);
			
			// Labels, legend and paper must all be added before init and locate lay them out.
			cp.init();
			cp.locate();
			return cp;
		}
		return null;
	}
	
	public void setJetPlatform(JetRptChartPlatform jetPlatform) {
		this.jetPlatform = jetPlatform;		
	}
	
	public JetRptChartPlatform getJetPlatform(){		
		return jetPlatform;		
	}

	/**
	 * Also returns true for an empty array.
	 */
	private boolean allPrimTypeTen(ChartDataSetInfo[] dataSetInfos){
		for (ChartDataSetInfo chartDataSetInfo : dataSetInfos) {
			if(ChartTypeInfo.getPrimType(chartDataSetInfo.getChartType()) != 10){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns false when any Y1 or Y2 group maps to null or an empty list, and true otherwise,
	 * including when there are no groups.
	 */
	private boolean hasDataInAllSets(ChartDefinition chartDef){
		Map y1Datasets = chartDef.getY1Datasets();
		Map y2Datasets = chartDef.getY2Datasets();
		Object[] originY1Names = y1Datasets.keySet().toArray();
		Object[] originy2Names = y2Datasets.keySet().toArray();
		for (int i = 0; i < originY1Names.length; i++) {
			List originalDataSets = (List) y1Datasets.get((String) originY1Names[i]);
			if(originalDataSets == null || originalDataSets.size()==0){
				return false;
			}
		}
		for(int i = 0; i < originy2Names.length; i++){
			List originalDataSets = (List) y2Datasets.get((String) originy2Names[i]);
			if(originalDataSets == null || originalDataSets.size() == 0){
				return false;
			}
		}
		return true;
	}
}
