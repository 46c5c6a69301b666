package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Graphics;
import java.awt.Image;

/**
 * The cell of a map: shows the map's picture scaled to the cell.
 */
public class EMapCell extends ESubstantiveContainerCell implements EDataContainerPeer {
	private static final long serialVersionUID = 4427000985061785210L;

	private Image image;

	public EMapCell(ModelPeer peer) {
		super(peer);
		setLayout(null);
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public Image getImage() {
		return image;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			// The picture is stretched to the full cell and its aspect ratio is not kept. With no
			// image set, only the background is painted.
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
