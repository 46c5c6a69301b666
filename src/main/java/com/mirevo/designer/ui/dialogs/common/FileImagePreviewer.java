/*
 * Shows a thumbnail of an image in a bevelled component that listens for property changes on
 * either a file chooser or a resource dialog. In file chooser mode, a change of the selected file
 * loads that file through loadImage, which falls back to a BMP reader. In dialog mode, any
 * property change on the dialog loads the image named by the resource chooser under basePath. Both
 * paths shrink the image to at most 140 pixels wide and under a height cap, and paint draws it
 * centered.
 */
package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.ui.dialogs.share.IResourceChooser;
import com.mirevo.util.JWLog;

import guitools.util.FilePathManager;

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
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.border.BevelBorder;

import jet.util.BitmapReader;

/**
 *
 * Previews the image file selected in a file chooser or in a
 * resource dialog.
 *
 */
public class FileImagePreviewer extends JComponent
		implements PropertyChangeListener
{

    ImageIcon       image = null;
	/**
	 * Chooses the propertyChange branch; setIsDialogChooser can switch it after construction,
	 * which is why the file chooser constructor also sets basePath.
	 */
	private boolean	dialogChooser = false;
	private String  basePath = null;
	private IResourceChooser resourceChooser;

    public FileImagePreviewer(JFileChooser fc)
    {
		this(fc, null);
    }

    public FileImagePreviewer(JFileChooser fc, IResourceChooser resourceChooser)
    {
        setPreferredSize(new Dimension(150, 50));
        fc.addPropertyChangeListener(this);
		// May be null through the one-argument constructor; dialog mode needs a non-null chooser,
		// since propertyChange calls getFileName on it.
		this.resourceChooser = resourceChooser;

		// initialize basePath in case of DialogChooser.
		File f = DataInfo.getCurCatFile();
		basePath = FilePathManager.getFilePath(f);
        setBorder(new BevelBorder(BevelBorder.LOWERED));
    }

	public FileImagePreviewer(JDialog fc, IResourceChooser resourceChooser, String basePath)
	{
		setPreferredSize(new Dimension(150, 150));
		fc.addPropertyChangeListener(this);
		dialogChooser = true;
		this.resourceChooser = resourceChooser;
		this.basePath = basePath;
	}

    public void loadImage(File f)
    {
        if (f != null && f.isFile())
		{
	    	ImageIcon icon = new ImageIcon(f.getPath());
	    	// ImageIcon reports a width or height of -1 when it could not load the file.
	    	if (icon.getIconWidth() == -1 || icon.getIconHeight() == -1) {
				// fall back to the BMP reader for images ImageIcon cannot load
				try {
					BitmapReader br = BitmapReader.loadFromBMP(new DataInputStream(new FileInputStream(f.getPath())));
					if (br != null)
						icon.setImage(Toolkit.getDefaultToolkit().createImage(br.getMemImgSrc()));
				}
				catch (FileNotFoundException fnfe) {
		    		if (JWLog.isTrace(4))
					    JWLog.trace(4, fnfe);
				}
			}

	    	// Height -1 keeps the aspect ratio, so a 280x200 image becomes 140x100.
	    	if (icon.getIconWidth() > 140) {
	    		image = new ImageIcon(icon.getImage().
			   		   getScaledInstance(140, -1, Image.SCALE_DEFAULT));
	    	}
	    	else {
	    		image = icon;
			}

			int maxHeight = 130;
			if (dialogChooser)
				maxHeight = getPreferredSize().height - 10;
			// The cap is 130 + 120 = 250 pixels in chooser mode and 150 - 10 + 120 = 260 with the
			// dialog constructor's preferred height of 150.
			maxHeight += 120;
	    	if (image.getIconHeight() > maxHeight) {
				image.setImage(image.getImage().getScaledInstance(-1, maxHeight, Image.SCALE_DEFAULT));
	    	}
        }
        else {
			// A null file or a directory clears the preview, so paint draws nothing.
			image = null;
		}
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
		if (dialogChooser) {
			// Updates are skipped while the component is not on screen.
			if (isShowing()) {
				try {
					setPreviewIcon(PointToImageSource.
								   getImageIcon(basePath, resourceChooser.getFileName()));
					repaint();
				} catch (MalformedURLException e1) {
				    if (JWLog.isTrace(4))
					    JWLog.trace(4, e1);
				} catch (IOException e1) {
				    if (JWLog.isTrace(4))
					    JWLog.trace(4, e1);
				}
			}
		}
		else {
			String prop = e.getPropertyName();
			// Only selection changes reload the image; other chooser properties are ignored.
			if (prop  ==  JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) {
				if (isShowing()) {
					loadImage((File) e.getNewValue());
					repaint();
				}
			}
		}
    }

	public void setIsDialogChooser(boolean isDialogChooser)
	{
		dialogChooser = isDialogChooser;
	}

	private void setPreviewIcon(ImageIcon icon)
	{
		// A null icon leaves the previous image in place.
		if (icon == null)
			return;

		if (icon.getIconWidth() > 140) {
	    	image = new ImageIcon(icon.getImage().
			   		    getScaledInstance(140, -1, Image.SCALE_DEFAULT));
	    }
	    else {
	    	image = icon;
		 }

		int maxHeight = 130;
		if (dialogChooser)
			maxHeight = getPreferredSize().height - 10;
		maxHeight += 120;
	    if (image.getIconHeight() > maxHeight) {
			image.setImage(image.getImage().getScaledInstance(-1, maxHeight, Image.SCALE_DEFAULT));
	    }
	}

    @Override
    public void paint(Graphics g)
    {
		super.paint(g);

        if (image != null)
		{
	    	// The image is centered in the current size; a width of 150 and a 140-wide image give
	    	// x = 5.
	    	int x = getWidth()/2 - image.getIconWidth()/2;
	    	int y = getHeight()/2 - image.getIconHeight()/2;

			// keep the image's top and left edges visible
			if (y < 0)
				y = 0;

			if (x < 5)
			   x = 5;

	    	image.paintIcon(this, g, x, y);
        }
    }
}
