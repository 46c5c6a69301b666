/*
 * Table column container that keeps the label text it was built with and the MLabel that
 * ETable.buildShowObjects installs. It uses that label to flag a column whose data binding doesn't
 * match.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.IDataEntitySource;
import com.mirevo.designer.jec.IUsabilityMark;
import com.mirevo.designer.jec.markers.MLabel;
import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jet.report.table.JetRptTableColumn;

public class ETableColumn extends ELayerDataContainer implements IUsabilityMark {

	private static final long serialVersionUID = 1L;
	private MLabel mLabel;
	private String labelText;

	public ETableColumn(DataPeer peer, String label) {
		super(peer);
		labelText = label;
		movetable = true;
		setOpaque(false);
	}

	public String getLabel() {
		return labelText;
	}

	public void setMLabel(MLabel mLabel) {
		this.mLabel = mLabel;
	}

	public MLabel getMLabel() {
		return mLabel;
	}

	/**
	 * Flags a mismatch when the IDataEntitySource adapter supplies an icon. The label then gets
	 * the icon and a localized INVALID_COLUMN message built from the bound data name and the label
	 * text; otherwise the icon is cleared and the tooltip reverts to the label text. With no
	 * MLabel installed, nothing visible changes.
	 */
	public void paintDataMatch() {
		IDataEntitySource dataSrc = (IDataEntitySource) getAdapter(IDataEntitySource.class);
		Icon icon = null;
		String toolTip;
		if (dataSrc != null) {
			icon = dataSrc.getDataMatchIcon();
		}

		if (icon != null) {
			JetRptTableColumn column = (JetRptTableColumn) getModelPeer().getModel();
			String label = getLabel();
			String dataName = column.getBindDataName();

			toolTip = JDesgResource.getMessage("INVALID_COLUMN", new Object[] { dataName, label });
			if (mLabel != null) {
				mLabel.setIcon((ImageIcon) icon, 0, 0);
				mLabel.setToolTipText(toolTip);
			}
		} else {
			if (mLabel != null) {
				mLabel.setIcon(null, 0, 0);
				mLabel.setToolTipText(getLabel());
			}
		}
	}

	public boolean isNeedPaintErrorIcons() {
		return true;
	}
}
