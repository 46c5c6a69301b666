/*
 * Builds marks for composite containers. After the container's own mark, it builds a mark for each
 * child builder from getELayerContainerBuilder and registers it with the container's model
 * manager. It then adds a drag handle to the container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.markers.MHandgrip;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.report.JRObjectTemplate;

public abstract class AbstractBuilderECompositeContainer extends
		AbstractBuilderEComponent {

	
	/**
	 * Child builders whose marks are built along with this container's mark; subclasses may return
	 * it from getELayerContainerBuilder.
	 */
	protected Vector layerCBuilderVec = new Vector();

	public AbstractBuilderECompositeContainer(Container parent,
                                              IModelToECompManager modelmanage, JRObjectTemplate model) {
		super(parent, modelmanage, model);
	}

	@SuppressWarnings("rawtypes")
    public MSelect builderMark(Component component, DropTargetListener listener) {
		MSelect mark = null;
		if (isVisible() && isMark()) {
			mark = super.builderMark(component, listener);
			builderLayerMark(listener);
			
			if(component instanceof ECompositeContainer) {
				addHandgrip((ECompositeContainer)component, cpcont);
			}
		}
		return mark;
	}

	@SuppressWarnings("rawtypes")
    protected void builderLayerMark(DropTargetListener listener) {
		Vector vec = getELayerContainerBuilder();
		if (vec != null) {
			// Iterates from the end, so the last child's mark is built and added first.
			for (int i = vec.size() - 1; i >= 0; i--) {
				AbstractBuilderEComponent builder = (AbstractBuilderEComponent) vec
						.get(i);

				MSelect mselect = builder.builderMark(
						builder.getEComponent()[0], listener);
				
				Component []array = getEComponent();
				for(int j=0; j<array.length; j++) {
					// Each built component must be an ECompositeContainer. Its manager maps the
					// child mark to the child's model and the child component to its mark, so
					// lookups work both ways.
					IModelToECompManager manger = ((ECompositeContainer)array[j]).getModelManager();
					if(manger != null && (EPeer)builder.getEComponent()[0] != null) {
						manger.put(mselect,((EPeer)builder.getEComponent()[0]).getModelPeer().getModel());
						manger.put((EPeer)builder.getEComponent()[0], mselect);
					}
				}
			}
		}
	}

	 protected abstract Vector getELayerContainerBuilder();
	 
	 protected void addHandgrip(ECompositeContainer target, ECompositeContainer contentPane) {
		if(contentPane == null) {
			return;
		}
		 MHandgrip handgrip = new MHandgrip(target);
		 // The handle sits above and left of the target, overlapping it by two pixels: a 10 by 10
		 // handle for a target at 50,40 lands at 42,32.
		 handgrip.setLocation(getLocationX(target) - handgrip.getWidth() + 2, 
				 getLocationY(target) - handgrip.getHeight() + 2);
		 contentPane.setLayer(handgrip, JLayeredPane.DRAG_LAYER.intValue());
		 handgrip.setNotifyParent(contentPane);	
		 handgrip.setCanbeMark(canbeMark(target));
		 target.setHandgrip(handgrip);
	 }
	 
	 protected void setComponentLayered(MSelect mselect) {
		 // The mark shares the layer of the parent container.
		 int alayer = JLayeredPane.getLayer((JComponent) parent);
		 cpcont.setLayer(mselect, alayer);
	 }
}
