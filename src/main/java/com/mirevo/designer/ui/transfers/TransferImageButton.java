/*
 * Adds a label that displays an image chosen in a file dialog, either from the toolbox or after a
 * drop. Each path stores the chosen path in createLabel and the loaded icon in icon.
 * createInsertObject reads both fields to size the label and point its renderer at the file, so
 * they must be set before it runs. Any load failure is logged and the insert is dropped without a
 * message to the user.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import jet.report.JRObjectTemplate;
import jet.report.JetRptField;
import jet.report.mode.common.RptRenderer;

/**
 * A component transfer to transfer the ImageButton to the Report.
 */
public class TransferImageButton extends AbstractTransferSingleField {

	/**
	 * Loaded image whose dimensions set the label size in createInsertObject.
	 */
	private ImageIcon icon = null;
	/**
	 * Chosen image path, later written into the renderer's Src property.
	 */
	private String createLabel = "";

	public TransferImageButton() {
		super();
	}

	/**
	 * Shows a select image dialog to choose image.
	 *
	 * @return <code>boolean</code> a value.
	 */
	@Override
	boolean insertAfterValidate(Container dialogParent, Mediator mediator) {
		ResourceSelectDialog fileChooser = new ResourceSelectDialog(dialogParent, JDesgResource.getMessage("FILE_SELECT_IMAGE"),
		  JFileChooser.OPEN_DIALOG, FilePathManager.getFilePath(DataInfo.getCurCatFile()), FilePathManager.getFilePath(DataInfo.getCurCatFile()));
		if (fileChooser.isOK()) {
			try {
				createLabel = fileChooser.getFileName();
				icon = PointToImageSource.getImageIcon(fileChooser.getFileName());
			} catch (MalformedURLException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				return false;
			} catch (IOException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				return false;
			}
			// Raw icon width and height go to the base class without resolution scaling or a
			// fallback for non-positive sizes, unlike the label size set in createInsertObject.
			labelWidth = icon.getIconWidth();
			minFieldWidth = icon.getIconHeight();

			return super.insertAfterValidate(dialogParent, mediator);
		}
		return false;
	}

	@Override
	void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer ELCContainer) {
		// The container is taken from the drop target rather than from the argument; with no
		// container the method returns before any dialog appears.
		DropTarget target = (DropTarget) dtde.getSource();
		ELayerContainer elcContainer = getContainerForTarget(target);
		if (elcContainer == null) {
			return;
		}
		Container dialogParent = getDialogParent(((DropTarget) dtde.getSource()).getComponent());
		ResourceSelectDialog fileChooser = new ResourceSelectDialog(dialogParent, JDesgResource.getMessage("FILE_SELECT_IMAGE"),
		  JFileChooser.OPEN_DIALOG, FilePathManager.getFilePath(DataInfo.getCurCatFile()),
		  FilePathManager.getFilePath(DataInfo.getCurCatFile()));
		if (fileChooser.isOK()) {
			try {
				createLabel = fileChooser.getFileName();
				icon = PointToImageSource.getImageIcon(fileChooser.getFileName());
			} catch (MalformedURLException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				return;
			} catch (IOException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				return;
			}
			// Inserts at the drop point; as on the toolbox path, a failed load returns silently
			// before this.
			Point location = new Point(dtde.getLocation().x, dtde.getLocation().y);
			insert(elcContainer, location.x, location.y);
		}
    }

	/**
	 * Creates a label that shows the selected image.
	 */
	@Override
	protected JRObjectTemplate createInsertObject() {
		// Creates a label and sets its size.
		JetRptField field = CreateObjectFactory.createLabel("", 10);
		// Each side is the resolution-scaled image size plus 4, so the label is slightly larger
		// than the picture on both axes.
		field.width.set(getPixelByResolution(icon.getIconWidth()) + 4);
		field.height.set(getPixelByResolution(icon.getIconHeight()) + 4);
		RptRenderer renderer = field.getJetRptMode().getCurrentRender();
		// Src holds the chosen path and FromURL is set to the string true, telling the renderer
		// where its image comes from.
		renderer.getRenderPropertyByName("Src").set(createLabel);
		renderer.getRenderPropertyByName("FromURL").set("true");

		return field;
	}
}
