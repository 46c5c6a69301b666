/*
 * Shows a scaled thumbnail of the file selected in a JFileChooser. The constructor subscribes to
 * the chooser's property changes. propertyChange reacts only to selected-file changes while the
 * component is showing: it reloads previewIcon through loadImage and repaints. previewIcon is the
 * state shared with paint, and null means nothing is drawn.
 */
package guitools.swing.dialog;

import com.mirevo.util.JWLog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.border.BevelBorder;

import jet.util.BitmapReader;

/**
 * Providing preview function for some file selection dialog such as open or save as.
 */
public class FilePreviewer extends JComponent implements PropertyChangeListener {
	private static final long serialVersionUID = 7932757460168059662L;

	// image for preview
	ImageIcon previewIcon = null;

	/**
	 * 
	 * @param fc
	 *            the file chooser whose selection is previewed.
	 */
	public FilePreviewer(JFileChooser fc) {
		// The 150-pixel width leaves room for thumbnails capped at 140 pixels wide by loadImage.
		setPreferredSize(new Dimension(150, 50));
		fc.addPropertyChangeListener(this);
		setBorder(new BevelBorder(BevelBorder.LOWERED));
	}

	/**
	 * load image to be previewed
	 * 
	 * @param f the file to preview, or null to clear the preview
	 */
	public void loadImage(File f) {
		if (f != null && f.isFile()) {
			ImageIcon icon = new ImageIcon(f.getPath());
			// ImageIcon reports -1 when it cannot decode the file, and BitmapReader is tried as a
			// fallback; if it also yields nothing, the icon stays undecoded.
			if (icon.getIconWidth() == -1 || icon.getIconHeight() == -1) {
				try {
					BitmapReader bmp = BitmapReader
							.loadFromBMP(new DataInputStream(
									new FileInputStream(f.getPath())));
					if (bmp != null) {
						icon.setImage(Toolkit.getDefaultToolkit()
								.createImage(bmp.getMemImgSrc()));
					}
				} catch (FileNotFoundException e) {
					if (JWLog.isTrace(4)) {
						JWLog.trace(4, e);
					}
				}

			}
			// A 280-pixel-wide image is scaled to 140 wide; -1 keeps the aspect ratio.
			if (icon.getIconWidth() > 140) {
				previewIcon = new ImageIcon(icon.getImage().getScaledInstance(
						140, -1, Image.SCALE_DEFAULT));
			} else {
				previewIcon = icon;
			}			

			int prefHeight = 230;
			// After the width cap, heights above 230 are scaled down to 230, again keeping the
			// ratio.
			if (previewIcon.getIconHeight() > prefHeight) {
				previewIcon.setImage(previewIcon.getImage().getScaledInstance(
						-1, prefHeight, Image.SCALE_DEFAULT));
			}
		} else {
			previewIcon = null;
		}
	}

	/**
	 * responding the file selection action
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName() == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) {
			// Changes made while hidden are skipped, so the preview updates on the next selection
			// change.
			if (isShowing()) {
				loadImage((File) e.getNewValue());
				repaint();
			}
		}
	}

	/**
	 * repainting
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (previewIcon != null) {
			int x = getWidth() / 2 - previewIcon.getIconWidth() / 2;
			int y = getHeight() / 2 - previewIcon.getIconHeight() / 2;
			// Centred, but clamped to y 0 and x 5 so an oversized icon starts at the top-left
			// inset instead of off-screen.
			if (y < 0) {
				y = 0;
			}
			if (x < 5) {
				x = 5;
			}
			previewIcon.paintIcon(this, g, x, y);
		}
	}
}
