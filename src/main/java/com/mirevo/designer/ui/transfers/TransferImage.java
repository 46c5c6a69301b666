/*
 * Lets a user place a picture on the report, either from the toolbox through a file dialog or at a
 * drop point. Each path stores the chosen path in creatImage and the loaded icon in icon.
 * createInsertObject then reads both fields to build a picture sized to the image, so they must be
 * set before it runs. The dialog path also installs an image cacher according to the report
 * options. It then passes the image's pixel size to the base class through labelWidth and
 * minFieldWidth before delegating.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptPicture;
import jet.util.ImageCacherImpl;
import jet.util.ImageLoader;

/**
 * A component transfer to transfer the image to the Report.
 */
public class TransferImage extends AbstractTransferSingleField {

	/**
	 * Image loaded from the last chosen file; createInsertObject dereferences it for the picture
	 * size, so it must be non-null when that method runs.
	 */
	private ImageIcon icon = null;
	/**
	 * Path of the last chosen image, used in the not-found message and as the picture's source.
	 */
	private String creatImage = "";

	public TransferImage() {
		super();
	}

	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		// The dialog opens in the folder of the current catalog file; if it is not confirmed, the
		// method returns false and nothing is inserted.
		ResourceSelectDialog fileChooser = new ResourceSelectDialog(dialogParent, JDesgResource.getMessage("FILE_SELECT_IMAGE"),
		  JFileChooser.OPEN_DIALOG, FilePathManager.getFilePath(DataInfo.getCurCatFile()), FilePathManager.getFilePath(DataInfo.getCurCatFile()));
		if (fileChooser.isOK()) {
			// When caching is enabled, a fresh cacher is installed globally before loading: an
			// option value of 0 caches all images, 1 caps the cache at the configured maximum, and
			// any other value keeps the cacher's defaults.
			if (ReportOption.getOption().isCKCacheImages()) {
				ImageCacherImpl impl = new ImageCacherImpl();
				if (ReportOption.getOption().getUsedImages() == 0) {
					impl.setCacheAll();
				} else if (ReportOption.getOption().getUsedImages() == 1) {
					impl.setCacheSize(ReportOption.getOption().getMax());
				}
				ImageLoader.setImageCacher(impl);
			}
			try {
				// The path is stored before loading so that the not-found message can name the
				// file.
				creatImage = fileChooser.getFileName();
				icon = PointToImageSource.getImageIcon(fileChooser.getFileName(), dialogParent);
			} catch (MalformedURLException e) {
				// A malformed path is only logged, and the insert is abandoned without telling the
				// user.
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				return false;
			} catch (FileNotFoundException e) {
				// A missing file is the only load failure shown to the user in a dialog.
				ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource.getMessage("FILE_NOT_EXIST", creatImage),
				  JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (IOException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				return false;
			}
			// Each non-positive icon dimension falls back to 32, otherwise it is scaled by
			// resolution; the width goes to labelWidth and the height to minFieldWidth for the
			// base insert.
			labelWidth = icon.getIconWidth() <= 0 ? 32 : getPixelByResolution(icon.getIconWidth());
			minFieldWidth = icon.getIconHeight() <= 0 ? 32 : getPixelByResolution(icon.getIconHeight());

			return super.insertAfterValidate(dialogParent, mediator);
		}
		return false;
	}

	@Override
	protected boolean checkValid(ELayerContainer ELCContainer) {
		// Rejects containers that cannot hold an image, naming the object and the container
		// model's instance prefix in the message.
		if (!canInsertInto(ELCContainer)) {
			Container container = getDialogParent(ELCContainer);
			ShowMessageDialog.showMessageDialog(container,
			  JDesgResource.getMessage("Component_Container_Limitation",
			    new Object[]{
			      getInValidInsertObjectName(),
			      ((JetObject) ELCContainer.getModelPeer().getModel()).getInstancePrefix()
			    }
			  )
			);
			return false;
		}

		return true;
	}

	@Override
	void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer ELCContainer) {
		// The dialog is parented to the drop target's component; if the dialog is not confirmed,
		// the drop has no effect.
		Container dialogParent = getDialogParent(((DropTarget) dtde.getSource()).getComponent());
		ResourceSelectDialog fileChooser = new ResourceSelectDialog(dialogParent, JDesgResource.
		  getMessage("FILE_SELECT_IMAGE"), JFileChooser.OPEN_DIALOG, FilePathManager.getFilePath(DataInfo.getCurCatFile()),
		  FilePathManager.getFilePath(DataInfo.getCurCatFile()));
		if (fileChooser.isOK()) {
			creatImage = fileChooser.getFileName();
			loadImage(dtde, creatImage, ELCContainer);
		}
	}

	/**
	 * Inserts an already known image path at the drop point, taking the container from the drop
	 * target.
	 */
	public void insert(DropTargetDropEvent dtde, String creatImage) {
		DropTarget target = (DropTarget) dtde.getSource();
		loadImage(dtde, creatImage, getContainerForTarget(target));
	}

	/**
	 * Shared by both drop paths: records the path, loads the image and inserts it at the drop
	 * location only when the load gives a positive height.
	 */
	private void loadImage(DropTargetDropEvent dtde, String creatImage, ELayerContainer ELCContainer) {
		this.creatImage = creatImage;
		// With no target container nothing is loaded, although the path is still recorded.
		if (ELCContainer == null) return;
		// Cleared first so that a failed load leaves icon null and the check below stops the
		// insert instead of reusing an earlier image.
		icon = null;
		try {
			icon = PointToImageSource.getImageIcon(this.creatImage);
		} catch (FileNotFoundException e) {
			ShowMessageDialog.showMessageDialog(ELCContainer, JDesgResource.getMessage("FILE_NOT_EXIST", this.creatImage),
			  JDesgResource.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			if (JWLog.isError(2)) {
				JWLog.error(2, e);
			}
		}
		// Failed loads and images without height stop here, so on this path createInsertObject is
		// reached only with a loaded icon.
		if (icon == null || icon.getIconHeight() <= 0) {
			return;
		}

		Point location = new Point(dtde.getLocation().x, dtde.getLocation().y);
		insert(ELCContainer, location.x, location.y);
	}

	/**
	 * Creates a report picture sized to the selected image.
	 */
	@Override
	protected JRObjectTemplate createInsertObject() {
		// Size is scaled by resolution; if either icon dimension is non-positive, a 32 by 32 box
		// is used instead.
		Rectangle rec = new Rectangle(0, 0, getPixelByResolution(icon.getIconWidth()),
		  getPixelByResolution(icon.getIconHeight()));
		if (icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
			rec = new Rectangle(0, 0, 32, 32);
		}
		JetRptPicture image = CreateObjectFactory.creatImage(creatImage, rec);
		image.gotoDetail.set(false);
		return image;
	}

	@Override
	protected String getInValidInsertObjectName() {
		return JDesgResource.getMessage("Image");
	}
}
