package guitools.swing.component.common;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel painted with an image. As a banner ("true") the image is stretched over the whole
 * width of the panel; otherwise it is drawn at its own size in the top left corner.
 */
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private ImageIcon image;

	private boolean banner;

	public ImagePanel() {
	}

	/**
	 * Sets the image; height and width are the size of the container the panel is laid out in.
	 */
	public void setImage(ImageIcon image, int height, int width, String banner) {
		this.image = image;
		// Any other string, null included, means the image is not a banner.
		this.banner = "true".equalsIgnoreCase(banner);
		if (image != null) {
			// A banner is as wide as the container. The height is capped at the container's
			// height: a 200-pixel image in a container 120 high asks for 120.
			setPreferredSize(new Dimension(this.banner ? width : image.getIconWidth(), Math.min(height, image
					.getIconHeight())));
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null) {
			return;
		}
		if (banner) {
			// Only the width is stretched; the image keeps its own height.
			g.drawImage(image.getImage(), 0, 0, getWidth(), image.getIconHeight(), this);
		}
		else {
			g.drawImage(image.getImage(), 0, 0, this);
		}
	}
}
