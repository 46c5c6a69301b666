package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.IOwnerRemove;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import javax.swing.JComponent;
import javax.swing.text.Document;

/**
 * A band of a composite container (section part, cell, row, column) that holds the report
 * objects; a flow-editing one holds an ELayer with its editor.
 */
public class ELayerContainer extends EContainer implements SelectState, IOwnerRemove, EComponentConstants {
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
		if (layer != null && layer.getParent() == this) {
			remove(layer);
		}
		layer = newLayer;
	}

	/**
	 * Adds a report object. With an editing layer, an object placed absolutely goes on the
	 * layer's painter at its bounds and any other one is appended to the flow of the editor;
	 * without a layer it is added to this container at its bounds.
	 */
	public void addComponent(JComponent component) {
		if (layer == null) {
			add(component);
			return;
		}
		if (component instanceof IFlowLayoutStrategy
				&& ((IFlowLayoutStrategy) component).getFlowLayoutStrategy() == IFlowLayoutStrategy.ABSOLUTE) {
			layer.getPainter().add(component);
			return;
		}
		EEditor editor = layer.getEditor();
		Document doc = editor.getDocument();
		editor.setCaretPosition(doc.getLength());
		editor.insertComponent(component);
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
