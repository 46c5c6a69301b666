/*
 * A cell of a tabular container that hosts an ELayer for its content. The layer is set inside the
 * cell by the padding and is given a GridControl built from the model's backgrounds. The cell
 * records per-side border thickness and padding in public fields and reports the layer's size as
 * its flow area.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.IRestoreEditStatus;
import com.mirevo.designer.jec.ISupportGrid;
import com.mirevo.designer.options.GridControlImpl;

import guitools.swing.component.border.EBorder;

import javax.swing.border.Border;

import jet.controls.JetColor;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptSection;
import jet.report.tabular.JetRptTabularCell;

public class ETabularCell extends ECell implements EComponentConstants, IFlowContainer, ISupportGrid, IRestoreEditStatus {
	private static final long serialVersionUID = -7942313650228460620L;
	public int paddingTop;
	public int paddingLeft;
	public int paddingRight;
	public int paddingBottom;
	public int borderTop;
	public int borderLeft;
	public int borderRight;
	public int borderBottom;

	public ETabularCell(DataPeer peer) {
		super(peer);
		setLayout(null);
		layer = new ELayer(this, true, true);
		layer.getEditor().setItsSuperParent(this);
		layer.getEditor().setGridControl(createGridControl(peer));
		add(layer);
	}

	// Hides the grid when neither the section nor the cell has a background color
	private GridControl createGridControl(DataPeer peer) {
		Object obj = peer.getModel();
		GridControl gridControl = new GridControlImpl();
		// Only a tabular-cell model with a section ancestor is checked; any other model keeps the
		// initial settings of GridControlImpl.
		if (obj instanceof JetRptTabularCell) {
			JetContainable rptSection = DesignerWrapAPI.getAncestorOfClass(JetRptSection.class, (JetObject) obj);
			if (rptSection instanceof JetRptSection) {
				JetColor color1 = ((JetRptSection) rptSection).getBackground();
				JetColor color2 = ((JetRptTabularCell) obj).getBackground();
				if (color1.get() == null && color2.get() == null)
					gridControl.setShowGrid(false);
			}
		}
		return gridControl;
	}

	/**
	 * Acts only on null, which clears the layer; a non-null tabular changes nothing here.
	 */
	public void setParent(ETabular tabular) {
		if (tabular == null) {
			setLayer(null);
		}
	}

	/**
	 * The thickness fields are read from the border cast to EBorder; a null border leaves the
	 * previous values in place.
	 */
	public void setBorder(Border border) {
		super.setBorder(border);
		if (border != null) {
			borderTop = ((EBorder) border).topThickness;
			borderLeft = ((EBorder) border).leftThickness;
			borderRight = ((EBorder) border).rightThickness;
			borderBottom = ((EBorder) border).bottomThickness;
		}
	}

	/**
	 * The layer is placed from the cell's current size, so the cell must be sized first: a 100x40
	 * cell with top 2, left 3, right 4 and bottom 5 puts the layer at (3, 2) with size 93x33.
	 */
	public void setCellPadding(int top, int left, int right, int bottom) {
		paddingTop = top;
		paddingLeft = left;
		paddingRight = right;
		paddingBottom = bottom;
		layer.setBounds(left, top, getWidth() - left - right, getHeight() - top - bottom);
	}

	public int getFlowContainerWidth() {
		return layer.getWidth() - 0;
	}

	public int getFlowContainerHeight() {
		return layer.getHeight() - 0;
	}

	public void startEditing() {
	}

	public void stopEditing() {
	}

	public GridControl getGridControl() {
		return layer.getEditor().getGridControl();
	}
}
