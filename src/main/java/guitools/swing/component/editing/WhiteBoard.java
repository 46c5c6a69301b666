package guitools.swing.component.editing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * A white board showing one image in its center; its preferred size is the image's size.
 */
public class WhiteBoard extends JComponent {

	private static final long serialVersionUID = 1L;

	private Image image;

	public WhiteBoard(Image image) {
		this.image = image;
	}

	public Dimension getPreferredSize() {
		if (image == null) {
			return new Dimension(16, 16);
		}
		return new Dimension(Math.max(image.getWidth(this), 1), Math.max(image.getHeight(this), 1));
	}

	protected void paintComponent(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (image != null) {
			int w = image.getWidth(this);
			int h = image.getHeight(this);
			g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, this);
		}
	}
}
