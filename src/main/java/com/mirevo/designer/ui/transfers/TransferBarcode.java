/*
 * Inserts a barcode object, optionally with a field-name label, into the report designer. One
 * insertAfterValidate asks the user through BarcodeExpertDialog for the data source and barcode
 * settings; the drop variant builds a default barcode label instead. Both fill barcodeField and
 * fieldLabel and copy the settings onto the barcode render. insert then reads those fields, so it
 * must follow one of these steps, and places the objects by target kind: flow container, detail
 * panel, section or other panel.
 */
package com.mirevo.designer.ui.transfers;

import barcode.linearBarcode.BarcodeConstraints;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.wizard.BarcodeExpertDialog;

import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.mode.renderer.JetRptBarCodeRender;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.DataSet;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;

public class TransferBarcode extends AbstractTransferRenderField {
	
	/**
	 * The object being inserted; set by either insertAfterValidate and read by insert and
	 * createInsertObject.
	 */
	private JetRptField barcodeField = null;
	/**
	 * Optional label that carries the field name; reset to null before each new barcode so a label
	 * from an earlier insert is not reused.
	 */
	private JetRptTextField fieldLabel = null;
	/**
	 * Data set chosen in the dialog. When it is set, insert checks it for database fields and lets
	 * the target's data container inherit it.
	 */
	private String dataSetName;
	
    /**
     * Order matters: entries are indexed by the dialog's symbology number, with the three Code 128
     * subtypes at indexes 7 to 9.
     */
    private final static String[] symbologies = {"UPC A","UPC E","EAN 13","EAN 8","Code 39","Code 128","Codabar","Code 128A","Code 128B","Code 128C"};
	private final static String[] scaleModes = {"Mils(0.001 inch)","Metric(0.01 millimeter)","Points(1/72 inch)"};
    
	public TransferBarcode() {
		labelWidth = Unit.convertUnitToPixel(9000);
		minFieldWidth = Unit.convertUnitToPixel(6000);
	}
	
	@Override
	public boolean insert(ELayerContainer layerContainer, int x, int y) {
		JetObject jetContainer = (JetObject)layerContainer.getModelPeer().getModel();	
		// A database field is refused when checkDataSetBeforeInsert rejects the chosen data set
		// for this container.
		if(barcodeField instanceof JetRptDBField && !checkDataSetBeforeInsert(dataSetName, layerContainer.getModelPeer()))
			return false;
		
		if(dataSetName!=null){
			inheritDataSet(layerContainer, getDataContainerByRptObject((JetRptObject)layerContainer.getModelPeer().getModel()),DataInfo.getCurDataSets().getDataSet(dataSetName));
		}
		
		Vector fields = new Vector();
		fields.add(barcodeField);
		CreateObjectFactory.layoutBarcode(barcodeField,x,y);
		
		if(fieldLabel!=null){
			initLabelProByField(fieldLabel,barcodeField);
		}
		
		Vector labels = new Vector();
		// A flow container takes the label, if any, followed by the barcode, as one item list at
		// x,y.
		if (layerContainer instanceof IFlowContainer) {
			Vector items = new Vector(1);
			if(fieldLabel!=null)items.add(fieldLabel);
		    items.add(barcodeField);
			insertObjectToFlow(layerContainer, items, x, y);
		} else if (jetContainer instanceof JetRptDetailPanel) {
			JetRptDetailPanel detail = (JetRptDetailPanel)jetContainer;
			JetRptSection header = getGroupHeaderBeforeDetail(detail);
			JetRptFooterPanel footer = getGroupFooter(detail);
			if(fieldLabel!=null)labels.add(fieldLabel);
			
			// With no visible group header before the detail, the label is dropped and only the
			// barcode goes into the detail section.
			if (header == null|| (header.invisible.get() || header.suppressed.get())) {
				labels.removeAllElements();
				HAlignment(null,fields, x,y);
				insertFieldsToSection(detail, (JetRptSection)detail,footer,fields,labels,new Vector(),null);
			} else if (detail.tileDetail.get() && detail.tileHorizontal.get()) {
				HAlignment(labels,fields, x,y);
				insertFieldsToPanel(jetContainer, fields, labels, 0, 0, 0, 0);
			} else {
				HAlignment(null,fields, x,y);
				layoutLabelsInHeader(header, labels, 5,
						x, y);
				insertFieldsToSection(detail, header, footer, fields,
						labels,new Vector(),null);
			}
		} else if (jetContainer instanceof JetRptSection) {
			if(fieldLabel!=null)labels.add(fieldLabel);
			
			HAlignment(labels,fields, x,y);
			insertFieldsToSection((JetRptSection) jetContainer, (JetRptSection) jetContainer,
					(JetRptSection) jetContainer, fields, labels,new Vector(),null);
		} else {
			HAlignment(labels,fields, x,y);
			insertFieldsToPanel(layerContainer, fields, labels,0,0, 0, 0);
		}

		return true;
	}
	
	@Override
	boolean insertAfterValidate(Container designer,Mediator mediator){
		ECompositeContainer container = mediator.getActivateContainer();
		if (container == null)container = mediator.getActiveEReport().getActivePage();
		if(container == null)
			return false;
		DataSet dataSet;
		ELayerContainer editor = getContainerForComponent(mediator.getActiveEditor());
		// In a flow editor the data set comes from the editor's container; otherwise it comes from
		// the active container.
		if(mediator.isInFlowEditor()){
			dataSet = (DataSet)((IDataContainerPeer)editor.getModelPeer()).getDataSetModel();
		}else{
			dataSet = (DataSet)((IDataContainerPeer)container.getModelPeer()).getDataSetModel();
		}
		BarcodeExpertDialog dlg = new BarcodeExpertDialog(designer,dataSet);
		if(!dlg.isOK())
			return false;
		dataSetName = dlg.getRptDataSetName();
		fieldLabel = null;
		Vector selectedItems = dlg.getSelectedNodes();
		if(selectedItems == null)
			return false;
		if(dlg.isInsertTextField()){
			// Text mode turns the first selected item, a string, into a static barcode label, and
			// no field-name label is made.
			barcodeField = CreateObjectFactory.createLabel((String)selectedItems.get(0),2);
		}else{
			ETreeNode nodeObj = (ETreeNode)selectedItems.get(0);
			int type = 26;
			if(nodeObj.getUserObject() instanceof JetUFormula);
			else if(nodeObj.getUserObject() instanceof JetUParameter) type = 31;
			
			// Otherwise the first selected tree node becomes a data field bound to the chosen data
			// set, and parameter nodes get a different field type.
			DisplayFieldInfo fieldInfo = new DisplayFieldInfo(nodeObj.getNodeBLName(),nodeObj.getNodeMappingName(),nodeObj.getNodeMappingName(),null);
			fieldInfo.setRenderType(2);
			fieldInfo.setFieldType(type);
			
			barcodeField = CreateObjectFactory.createField(fieldInfo, DataInfo.getCurDataSets().getDataSet(dataSetName),false);
			
			//support insert field name
			if(ReportOption.getOption().isInsertFieldName()){
				fieldLabel = CreateObjectFactory.createLabel(nodeObj.getNodeMappingName(),0);
				initLabelProByField(fieldLabel, barcodeField);
			}
		}
	    applyBarcodeConstraints(dlg.getBarcode(),(JetRptBarCodeRender)barcodeField.getJetRptMode().getCurrentRender());
	    
	    // Flow editors insert directly at the caret. Other editors hand a 9000 by 6000 unit
	    // rectangle to the mediator, resetting labelWidth and minFieldWidth to those sizes on the
	    // way.
	    if(isInsertToFlow(mediator)){
	    	ELayerContainer layerContainer = getDirectInsertContainer(mediator);
	    	if(layerContainer == null)
	    		return false;
			Point caretXY = getCaretXY(layerContainer);
			CreateObjectFactory.layoutBarcode(barcodeField,caretXY.x,caretXY.y);
			insert(layerContainer, caretXY.x, caretXY.y);
	    }else{
			Rectangle[] rect ={new Rectangle(0,0,labelWidth = Unit.convertUnitToPixel(9000),minFieldWidth = Unit.convertUnitToPixel(6000))};
			mediator.insertObjects(rect,this);
	    }

		return true;
	}
	
	@Override
	void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer insertECont) {
		if(insertECont == null)
			return;
	    fieldLabel = null;
	    // A drop has no dialog, so a static barcode label with a placeholder message and the
	    // default settings is inserted at the drop point.
	    barcodeField = CreateObjectFactory.createLabel("012345678912",2);
		CreateObjectFactory.layoutBarcode(barcodeField,dtde.getLocation().x,dtde.getLocation().y);
		applyBarcodeConstraints(null,(JetRptBarCodeRender)barcodeField.getJetRptMode().getCurrentRender());
		
		insert(insertECont, dtde.getLocation().x, dtde.getLocation().y);
	}

	protected JRObjectTemplate createInsertObject() {
		CreateObjectFactory.layoutBarcode(barcodeField,0,0);
		return barcodeField;
	}
	
	/**
	 * Places the labels, then the fields, from x,y. If there are labels, the label moves up by
	 * minFieldWidth plus a 300-unit gap when y leaves room and there are several fields. Otherwise
	 * it moves left of x when x leaves room, and otherwise it stays at x. Each field then starts
	 * one gap after the last label's right edge; for example, a label of width W at x puts the
	 * barcode at x+W+gap. Each further field steps right by labelWidth plus 5.
	 */
	private void HAlignment(Vector labels,Vector fields, int x, int y){
		int curLabelX = x;
		int curFieldX = x;
		int curLabelY = y;
		int curFieldY = y;
		
		if(labels!=null && labels.size()>0){
			if (y > minFieldWidth + Unit.convertUnitToPixel(300) && fields.size()>1) {
				curLabelY = y-(minFieldWidth + Unit.convertUnitToPixel(300));
			} else if (x > labelWidth + Unit.convertUnitToPixel(300)) {
				curLabelX = x- (Unit.convertUnitToPixel(6000) + Unit.convertUnitToPixel(300));
			}else{
				curFieldX = x+labelWidth+Unit.convertUnitToPixel(300);
			}
			
			for (int i = 0; i < labels.size(); i++) {
				JetRptTextField label = (JetRptTextField)labels.get(i);
				label.x.set(curLabelX);
				label.y.set(curLabelY);
				
				curFieldX= curLabelX+label.width.get()+Unit.convertUnitToPixel(300);
			}
		}
		
		for (int i = 0; i < fields.size(); i++) {
			JetRptField field = (JetRptField) fields.get(i);
			field.x.set(curFieldX);
			field.y.set(curFieldY);
			
			curFieldX = curFieldX+labelWidth+5;
		}
	}

	private void applyBarcodeConstraints(BarcodeConstraints barcode,JetRptBarCodeRender render){
		// Null constraints, as on a drop, select Code 128 with the check enabled, the points
		// scale, height 72 and the human-readable text shown.
		if(barcode==null){
			render.symbology.set(symbologies[5]);
			render.checkenable.set(true);
			render.narrowwidth.set(1);
			render.message.set("012345678912");
			render.ratio.set(1);
			render.scalemode.set(scaleModes[2]);
			render.supplement.set("");
			render.barheight.set(72);
			render.hrdisplay.set(true);
		}else {
			int symbology = barcode.getBarSymbology();
			// Code 128 subtypes map to the entries after "Codabar"
			if(symbology == 5 && barcode.getBar128Type()!=0)
				symbology = 6 + barcode.getBar128Type();
			// Example: Code 128 with subtype 2 gives index 6 + 2 = 8, "Code 128B"; subtype 0 keeps
			// index 5, plain "Code 128".
			render.symbology.set(symbologies[symbology]);
			render.checkenable.set(barcode.getBarCheckEnable());
			render.narrowwidth.set(barcode.getBarNarrowWidth());
			render.message.set(barcode.getBarMessage());
			render.quietzone.set(barcode.getBarQuietZone());
			render.ratio.set(barcode.getBarRatio());
			render.scalemode.set(scaleModes[barcode.getBarScaleMode()]);
			render.supplement.set(barcode.getBarSupplement());
			render.barheight.set(barcode.getBarHeight());
			render.hrdisplay.set(barcode.getBarHRDisplay());
		}
	}
	
	@Override
	public void initLabelProByField(JetRptTextField fieldLabel,JetRptField field){
		// The label copies alignment, width and font from the barcode but gets its own fixed
		// height of 1037 units.
		fieldLabel.HAlignment.set(field.HAlignment.getCurKey());
		fieldLabel.VAlignment.set(field.VAlignment.getCurKey());
		fieldLabel.width.set(field.width.get());
		fieldLabel.height.set(Unit.convertUnitToPixel(1037));
		fieldLabel.fontSize.set(field.fontSize.get());
		fieldLabel.fontName.set(field.fontName.get());
	}
	
}
