/*
 * Handles AutoSize and PictureName edits on a report picture and returns one property-edit
 * builder. Turning AutoSize on also adds width and height edits taken from the loaded image. A new
 * picture name is written only when isPictureAvailable accepts it. Other property names return
 * null.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.PointToImageSource;

import java.awt.Image;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
import jet.report.JetRptPicture;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class PictureBuilder extends AbstractReferenceActionBuilder {

    public PictureBuilder(JetObject target, String propertyName,
                          String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    @Override
    public Vector builder() {
        Hashtable values = new Hashtable(6);
        Hashtable flags = new Hashtable(1);

        boolean isDeal = false;
        if (propertyName.equalsIgnoreCase("AutoSize") ||
                propertyName.equalsIgnoreCase("PictureName")) {
            isDeal = true;
        }
        if (!isDeal) {
            return null;
        }
        JetRptPicture picture = (JetRptPicture)target;
        if (propertyName.equalsIgnoreCase("AutoSize")) {
            // Only an actual state change is recorded. Setting the current value adds nothing,
            // though a builder with empty tables is still returned.
            if (propertyValue.equalsIgnoreCase("true") &&
                    !picture.autosize.get()) {
                // The size entries go into the same tables as the AutoSize entry and are added
                // before it.
                fillSizeChanges(values,flags,picture);

                values.put("AutoSize", new Boolean(true).toString());
                flags.put("AutoSize", new Boolean(false));
            } else if (propertyValue.equalsIgnoreCase("false") &&
                    picture.autosize.get()) {
                values.put("AutoSize", new Boolean(false).toString());
                flags.put("AutoSize", new Boolean(false));
            }
        } else if (propertyName.equalsIgnoreCase("PictureName")) {
            // An unavailable local file leaves the tables empty.
            if (isPictureAvailable(propertyValue)) {
                values.put("PictureName", propertyValue);
                flags.put("PictureName", new Boolean(false));
            }
        }
        EditPropertyActionBuilder actionBuilder =
                new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                        target, values, flags);

        Vector actions = new Vector(1);
        actions.add(actionBuilder);

        return actions;
    }

    private void fillSizeChanges(Hashtable values, Hashtable flags,
                                 JetRptPicture picture) {
        int width = 0;
        int height = 0;
        Image image = picture.getImage();
        // An AWT Image reports -1 for a dimension not yet known; in that case, or with no image,
        // no size edits are added.
        if (image == null ||
                image.getHeight(null) == -1 ||
                image.getWidth(null) == -1) {
            return;
        }

        width = image.getWidth(null);
        // The image width is compared with the picture's stored width, and a difference is passed
        // through JetUnitNumber and written as its getUnit() value.
        if (width != picture.width.get()) {
            JetUnitNumber unitNumber = new JetUnitNumber();
            unitNumber.set(width);
            values.put("Width", String.valueOf(unitNumber.getUnit()));
            flags.put("Width", new Boolean(false));
        }

        height = image.getHeight(null);
        if (height != picture.height.get()) {
            JetUnitNumber unitNumber = new JetUnitNumber();
            unitNumber.set(height);
            values.put("Height", String.valueOf(unitNumber.getUnit()));
            flags.put("Height", new Boolean(false));
        }
    }

    /**
     * Sources that PointToImageSource does not treat as a file format count as remote and are
     * reported available without a check. File sources are resolved against the folder of the
     * current catalog file and must exist.
     */
    private boolean isPictureAvailable(String src) {
        File image = null;
        boolean isRemote = false;
        boolean hasPicture = true;
        if(!PointToImageSource.isFileFormat(src)) {
            isRemote = true;
        }
        if (!isRemote) {
            String fullPath = DataInfo.getCurCatFile().getParent()
                    + File.separator;
            src = PointToImageSource.getFilePath(fullPath, src);
            image = new File(src);
            hasPicture = image.exists();
        }
        return hasPicture;
    }
}
