package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.IOwnerRemove;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * A band of a composite container (section part, cell, row, column) that holds the report
 * objects; a flow-editing one holds an ELayer with its editor.
 */
public class ELayerContainer extends EContainer implements SelectState, IOwnerRemove, EComponentConstants {
	/**
	 * A null layout places every child at its own bounds; nothing here resizes the report objects.
	 */
	private static final long serialVersionUID = 5270133447960418405L;

	protected ELayer layer;

	protected SenceBlockState sbState = new SenceBlockState();

	protected boolean movetable = false;

	protected boolean showMark = false;

	private boolean blockFlag = true;

	public ELayerContainer() {
		this(null);
	}

	public ELayerContainer(ModelPeer peer) {
		super(peer);
		setLayout(null);
	}

	public ELayer getLayer() {
		return layer;
	}

	/**
	 * Replaces the editing layer; the old layer is taken off this container.
	 */
	public void setLayer(ELayer newLayer) {
		// The old layer is taken off only while this container is still its parent. The new layer
		// is not added as a child here.
		if (layer != null && layer.getParent() == this) {
			remove(layer);
		}
		layer = newLayer;
	}

	/**
	 * Adds a report object. With an editing layer, an object placed absolutely goes on the
	 * layer's painter at its bounds, over the objects added before it, and any other one is
	 * appended to the flow of the editor at the size its builder gave it;
	 * without a layer it is added to this container at its bounds. The object then gets its
	 * selection mark.
	 */
	public void addComponent(JComponent component) {
		if (layer == null) {
			add(component);
		} else if (component instanceof IFlowLayoutStrategy
				&& ((IFlowLayoutStrategy) component).getFlowLayoutStrategy() == IFlowLayoutStrategy.ABSOLUTE) {
			layer.getPainter().add(component, 0);
		} else {
			EEditor editor = layer.getEditor();
			Document doc = editor.getDocument();
			// The caret goes to the end so insertComponent appends the object to the flow instead
			// of inserting it where the caret was left.
			editor.setCaretPosition(doc.getLength());
			// Preferred and maximum size are pinned to the current size so the editor's flow keeps
			// the size the builder gave.
			component.setPreferredSize(component.getSize());
			component.setMaximumSize(component.getSize());
			editor.insertComponent(component);
		}
		addMark(component);
	}

	/**
	 * The builder of the object makes its mark on the composite container above, whose model
	 * manager then maps the mark to the object and the component to the mark.
	 */
	private void addMark(JComponent component) {
		// Only an EPeer whose model peer is a BuilderEComponent gets a mark; others are left
		// without one.
		if (!(component instanceof EPeer) || !(((EPeer) component).getModelPeer() instanceof BuilderEComponent)) {
			return;
		}
		BuilderEComponent builder = (BuilderEComponent) ((EPeer) component).getModelPeer();
		MSelect mark = builder.builderMark(component, null);
		// This is null while this container is not yet inside a composite container. Without its
		// manager, or without a mark, nothing is registered.
		ECompositeContainer composite = (ECompositeContainer) SwingUtilities.getAncestorOfClass(ECompositeContainer.class, this);
		IModelToECompManager manager = composite == null ? null : composite.getModelManager();
		if (mark != null && manager != null) {
			manager.put(mark, builder.getModel());
			manager.put((EPeer) component, mark);
		}
	}

	public boolean canbeRemoveOwner() {
		return true;
	}

	public boolean isBlock() {
		return blockFlag;
	}

	public void setBlockFlag(boolean flag) {
		blockFlag = flag;
	}

	public SenceBlockState getSenceBlockState() {
		return sbState;
	}

	public void setSenceBlockState(SenceBlockState state) {
		sbState = state;
	}

	public boolean getMoveAble() {
		return movetable;
	}

	public void setMoveAble(boolean b) {
		movetable = b;
	}

	public boolean isShowMark() {
		return showMark;
	}

	public void setShowMark(boolean b) {
		showMark = b;
	}
}
