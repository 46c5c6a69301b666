/*
 * Chart style page: a list of wizard styles next to a preview panel. Chart-type events and
 * setChartDefinition supply the definition. Outside format mode they build a new
 * JetRptChartPlatform from it; in format mode they update an existing platform, if there is one.
 * setExampleImage gives the platform to the preview, applies the selected style name and repaints.
 * canEnter refuses entry until every Y1 and Y2 data set group has entries.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.IReportWizardPanelable;
import com.mirevo.designer.ui.dialogs.wizard.WizardLayoutStylePanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.util.StyleManageTool;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jet.report.chart.JetRptChartPlatform;

/**
 * 功能描述：图表样式选择面板<br>
 */
public class WizardChartStylePanel extends WizardLayoutStylePanel implements IChartTypeChangedObserver, IReportWizardPanelable {
	/**
	 * Read by isChartDataComplete, so it must be set before canEnter is called.
	 */
	private ChartDefinition chartDefinition;
	private WizardChartStylePreviewPanel stylePreviewPanel;
	private JetRptChartPlatform chartPlatform;

	public WizardChartStylePanel(Container parent, IWizardType wizardType,IStyle style) {
		super(parent, null, wizardType, style);
		initialControls();
	}
    
	protected void initialControls() {
		stylePreviewPanel = (WizardChartStylePreviewPanel) uiComponentLocator.getElement("groupSPane.previewPanel");
		super.initialControls();
		// format阶段不允许编辑LayoutStyle 中的PageInfo按钮
		if(iWizardType.isFormat() && pageInfoBtn != null)pageInfoBtn.setVisible(false);
	}
    
    public void enterProcess() {
	}
    
    /**
	 * 选中“继承父报表的样式”时，禁用listStyle和右边的预览画布
	 */
	public void itemStateChanged(ItemEvent e) {
		// Events from other sources are ignored. The list and preview are enabled exactly when the
		// inherit box is unchecked.
		if (e.getSource() == inheritCkBox) {
			listStyle.setEnabled(!inheritCkBox.isSelected());
			stylePreviewPanel.setEnabled(!inheritCkBox.isSelected());					
		}
	}
	
	/**
	 * The selected name is applied to the preview's platform and stored as the default group name.
	 * "<No Style>" and "<Custom>" make the preview paint only its background. With no selection,
	 * only the platform is handed over and no repaint is requested.
	 */
	protected void setExampleImage() {
		stylePreviewPanel.setJetPlatform(chartPlatform);
		Object value = listStyle.getSelectedValue();
		if (value != null) {
			String styleName = value.toString();
			style.createStyle(stylePreviewPanel.getJetPlatform(),styleName);
			style.setDefaultStyleGroupName(styleName);
			stylePreviewPanel.repaint(styleName.equals("<No Style>") || styleName.equals("<Custom>"));
		}
	}

	public void typeValueChanged(ChartDefinition definition, ChartTypeChangedEvent event, int[] types) {
		// Only entries equal to 3 trigger work. In format mode with no platform yet, only the
		// definition is stored and the preview gets a null platform.
		for (int i = 0; i < types.length; i++) {
			int type = types[i];
			if (type == 3) {
				this.chartDefinition = definition;
				if(!iWizardType.isFormat()){
					chartPlatform = new JetRptChartPlatform(definition);
					chartPlatform.createChildren();
					chartPlatform.afterWholeBuild();
				}else if(chartPlatform!=null){
					chartPlatform.setDefinition(definition);
				}
				setExampleImage();
			}
		}
	}

	/**
	 * 获取图表定义
	 */
	public ChartDefinition getChartDefinition() {
		return chartDefinition;
	}

	/**
	 * Unlike typeValueChanged, this turns off dataInherit on the new platform and refreshes the
	 * preview only when a style is selected.
	 */
	public void setChartDefinition(ChartDefinition definition) {
		this.chartDefinition = definition;
		if(!iWizardType.isFormat()){
			chartPlatform = new JetRptChartPlatform(definition);
			chartPlatform.dataInherit.set(false);
			chartPlatform.createChildren();
			chartPlatform.afterWholeBuild();
		}else if(chartPlatform!=null){
			chartPlatform.setDefinition(definition);
		}
		
		if (listStyle.getSelectedValue() != null) {
			setExampleImage();
		}
	}

	public void setChartPlatform(JetRptChartPlatform platform) {
		// Stores the result of platform.deepDup(), while chartDefinition is taken from the passed
		// platform itself.
		this.chartPlatform = (JetRptChartPlatform) platform.deepDup();
		this.chartDefinition = platform.getChartDefinition();		
	}
	
	/**
	 * The default style group is applied before the selection listener is added, so the initial
	 * selection does not reach valueChanged.
	 */
	protected void initialStyleandPreview() {
		Vector styles = StyleManageTool.getWizardStyle();
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < styles.size(); i++) {model.addElement(styles.get(i));}
		listStyle = new JList();
		listStyle.setCellRenderer(new SortRenderer());
		listStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listStyle.setModel(model);
		setDefaultStylegroup();
		listStyle.addListSelectionListener(this);
		JScrollPane styleSPane = (JScrollPane) uiComponentLocator.getElement("styleSPane");
		styleSPane.setViewportView(listStyle);

		inheritCkBox = (JCheckBox) uiComponentLocator.getElement("inheritCkBox");
		if(inheritCkBox!=null){
			// Hidden when style inheritance is off or the wizard level is 0 or 1. Otherwise the
			// listener is added before setSelected(true), so that event disables the list and
			// preview at once.
			if (!iWizardType.isInheritStyle() || iWizardType.getWizardLevel() == 0 || iWizardType.getWizardLevel() == 1) {
				inheritCkBox.setVisible(false);
			} else {
				inheritCkBox.addItemListener(this);
				inheritCkBox.setSelected(true);
			}
		}
	}
	
	public void initListStyleSelectedItem() {
		if (listStyle.getSelectedIndex() < 0) {
			listStyle.setSelectedIndex(0);
		}
	}
	
	public boolean canEnter() {
		if (!isChartDataComplete()) {
			return false;
		}
		// Runs only on first entry. It selects row 0 and then restores the previous value; index
		// records the restored row, or -1 if nothing was selected before.
		if (!hasEnter) {
			hasChange = false;
			hasEnter = true;
			Object value = listStyle.getSelectedValue();
			listStyle.setSelectedIndex(0);
			listStyle.setSelectedValue(value, true);
			index = listStyle.getSelectedIndex();
		}
		return true;
	}
	
	/**
	 * Returns false as soon as any Y1 or Y2 group maps to null or an empty list. It returns true
	 * when all groups have entries or there are no groups at all.
	 */
	private boolean isChartDataComplete(){
		Map y1Datasets = chartDefinition.getY1Datasets();
		Map y2Datasets = chartDefinition.getY2Datasets();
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
	
	protected class SortRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list,Object value, 
                int index, 
                boolean isSelected, 
                boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Marks the entry equal to defStyle with " (Default)"; the value must not be null.
			if(defStyle.equals(value.toString())){
				setText(defStyle + " (Default)");
			}
			return this;
		}
	}

}
