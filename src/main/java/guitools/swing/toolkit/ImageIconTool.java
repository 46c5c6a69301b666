package guitools.swing.toolkit;

import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageIconTool {

	public static void waitImage(Image image) {
		// MediaTracker needs some component; an empty anonymous one is enough for waiting on image
		// loading.
		MediaTracker mt = new MediaTracker(new Component() {
		});
		// A null image returns at once without waiting.
		if (image != null) {
			mt.addImage(image, 0);
			try {
				mt.waitForID(0);
				mt.removeImage(image);
			} catch (InterruptedException ie) {
                // On interrupt every image is removed from the tracker, and the interrupt is
                // logged only when error level 2 is enabled.
                mt.removeImage(null);
                if (JWLog.isError(2)) {
                    JWLog.error(2, ie);
                }
			}
		}
	}

	/**
	 * Create the ImageIcon from URL, try with createImage before if fails try
	 * again with new ImageIcon(url)
	 * 
	 * @param url location of the image
	 * @return ImageIcon
	 */
	public static ImageIcon getImageFormUrl(URL url) {
		ImageIcon imageIcon = null;
		// createImage loads in the background, so waitImage blocks until loading ends before the
		// icon is built.
		Image image = Toolkit.getDefaultToolkit().createImage(url);
		if (image != null) {
			waitImage(image);
			imageIcon = new ImageIcon(image);

		} else {
			// Reached only if createImage returned null.
			imageIcon = new ImageIcon(url);
		}
		return imageIcon;
	}

	/**
	 * Create the ImageIcon from Path, try with createImage before if fails try
	 * again with new ImageIcon(path)
	 * 
	 * @param path file path of the image
	 * @return ImageIcon
	 */
	public static ImageIcon getImageFormPath(String path) {
		ImageIcon imageIcon = null;
		// Same order as getImageFormUrl: wait for the image to load, then wrap it.
		Image image = Toolkit.getDefaultToolkit().createImage(path);
		if (image != null) {
			waitImage(image);
			imageIcon = new ImageIcon(image);

		} else {
			imageIcon = new ImageIcon(path);
		}
		return imageIcon;
	}
}
