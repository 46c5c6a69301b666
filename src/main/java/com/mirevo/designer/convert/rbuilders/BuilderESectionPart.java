/*
 * Builds one band of a section object: an ESectionPart sized from the JetRptSection model, with a
 * 4-pixel ESplitbar along its trailing edge. In vertical mode it also adds a patch that fills any
 * width the part leaves uncovered. The parent ESectionObj's isHBlank flag picks the axis, and
 * build places everything at the x and y given by the caller. It then grows the parent by the
 * part's size plus the splitbar, so a 30-pixel part in an empty vertical section leaves it 34
 * pixels high. Data-peer queries are answered from the enclosing group panel or passed up to the
 * parent's data peer.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.ecomponents.ESectionPartPatch;
import com.mirevo.designer.jec.ecomponents.ESplitbar;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.JLayeredPane;

import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSection;

public class BuilderESectionPart extends AbstactBuilderELayerContainer implements IDataContainerPeer {

	private ESectionPart sectionPart;
	private ESplitbar splitbar;
	private int x;
	private int y;

	
	public BuilderESectionPart(ESectionObj eParent, IModelToECompManager modelManager, JetRptSection model, int x, int y){
		super(eParent, modelManager, model );
		this.x = x;
		this.y = y;
	}

	public void build(){
		JetRptSection model  = (JetRptSection)this.model;

		ESectionObj parent = (ESectionObj)this.parent;

		// build the section part
		sectionPart = new ESectionPart(this);
		
		// A horizontally tiled detail panel sets bit 8 of the part's block state.
		if(model instanceof JetRptDetailPanel && ((JetRptDetailPanel)model).tileHorizontal.get()){
			sectionPart.getSenceBlockState().setState(true, 8);
		}
		
		// In both orientations, and whatever the parent's current size, the part takes the model's
		// own width and height.
		if(parent.isHBlank())
			sectionPart.setBounds(x, y,
							 		model.width.get(),
							 		this.parent.getHeight() <= 0 ? 
							 				model.height.get() :
											model.height.get());
		else
			sectionPart.setBounds(x, y,
					this.parent.getWidth() <= 0 ?
							model.width.get() :
							model.width.get(),
     				model.height.get());
		
		parent.addSectionpartBackG( sectionPart, model.backColor.get());
		
		
		parent.addSectionPart( sectionPart );
		// Runs before the parent grows. In vertical mode, a part narrower than the parent gets a
		// patch over the rest of its row; for example, a 500-pixel part in a 600-pixel section
		// gets a 100-pixel patch at x 500.
		if (sectionPart.getWidth()<parent.getWidth() && !parent.isHBlank()) {
			ESectionPartPatch patch = new ESectionPartPatch(null);
			patch.setBounds(sectionPart.getWidth(), sectionPart.getY(), parent.getWidth()-sectionPart.getWidth(), sectionPart.getHeight());
	        parent.add(patch);
		}
		
		// build the splitbar used to resize and move this section.

		splitbar = new ESplitbar(this);

		// Horizontal: the splitbar stands at the part's right edge, 4 wide and as tall as the
		// parent, or as the part while the parent has no height. Vertical: it lies under the part,
		// 4 high and as wide as the parent, or as the part while the parent has no width.
		if(parent.isHBlank()){
			splitbar.setOrientation(ESplitbar.HOR);

			splitbar.setBounds(x +  model.width.get(), y,
								4,
								this.parent.getHeight() <= 0 ? 
						 				model.height.get() :
										this.parent.getHeight());
		}
		else
			splitbar.setBounds(x, y + model.height.get(),
								this.parent.getWidth() <= 0 ?
										model.width.get() :
										this.parent.getWidth(),
								4);
	
		parent.add(splitbar);

		// On the palette layer, the splitbar stays above components placed on lower layers of the
		// layered parent.
		parent.setLayer(splitbar, JLayeredPane.PALETTE_LAYER.intValue());


		// grow the parent section object to include this part.

		if(parent.isHBlank())
			parent.setBounds(this.parent.getX(), 
								this.parent.getY(),
								this.parent.getWidth() + model.width.get() + 4,
								this.parent.getHeight() <= 0 ? 
										model.height.get() :
										this.parent.getHeight());
		else
			parent.setBounds(this.parent.getX(), 
								this.parent.getY(),
								this.parent.getWidth() <= 0 ?
										model.width.get() :
										this.parent.getWidth(), 
								this.parent.getHeight() + model.height.get() + 4);
	}

	/**
	 * Only valid after build, since the splitbar is created there.
	 */
	public void setSplitbarMouseListener(MouseListener listener){

		splitbar.addMouseListener(listener);
	}

	public Component[] getEComponent(){
		return new Component[]{sectionPart};
	}

	/**
	 * Mirrors selection onto the section's tab: any nonzero state selects the label and zero
	 * clears it. The label must already be set on the part, which BuilderESectionObj does right
	 * after build.
	 */
	protected MSelect createMSelect(){
		return new MSelect(){
			private static final long serialVersionUID = -722235716945676290L;

			public void setState( int state )
	        {
				super.setState(state);

				sectionPart.getMLabel().setSelect(state != 0);			
	        }
		};
	}


	/**
	 * The data set and the last three data queries below come from the parent ESectionObj's data
	 * peer.
	 */
	public String getDataSet(){
		return ((ESectionObj)parent).getDataPeer().getDataSet();
	}

	/**
	 * Parts inside a group panel report its group-by field as their entity; other parts report
	 * none.
	 */
	public String getDataEntity(){
		if(model.getParent() != null && model.getParent() instanceof JetRptGroupPanel)
			return ((JetRptGroupPanel)model.getParent()).groupBy.get();
		return null;
	}

	/**
	 * Returns the group panel's blColumnName, or null outside a group.
	 */
	public String getDataBLName() {
		if(model.getParent() != null && model.getParent() instanceof JetRptGroupPanel)
			return ((JetRptGroupPanel)model.getParent()).blColumnName.get();
		return null;
	}
	
	public boolean isInheritData()	{
		return ((IDataContainerPeer)((ESectionObj)parent).getDataPeer()).isInheritData();
	}

	public Object getDataSetModel() {
		return ((IDataContainerPeer)((ESectionObj)parent).getDataPeer()).getDataSetModel();
	}

	public JetRptDataContainer getDataContainer() {
		return ((IDataContainerPeer)((ESectionObj)parent).getDataPeer()).getDataContainer();
	}

}
