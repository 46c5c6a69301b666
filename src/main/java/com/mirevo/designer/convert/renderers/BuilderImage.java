/*
 * Builds the designer preview of a report picture as an EImage. It places the component in the
 * model's scaled bounds and loads the picture either from data embedded in the model or from the
 * named source. When neither yields an icon, it falls back to the webimage_big resource. The icon
 * is then scaled for the screen resolution, and the model's scaling, rotation, alignment, flow and
 * float settings are copied onto the component. The base build runs before the component is
 * registered with its parent layer container.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EImage;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jet.report.JetRptPicture;

public class BuilderImage extends AbstractBuilderFields {
    public BuilderImage(Container container, IModelToECompManager manager, JetRptPicture picture) {
        super(container, manager, picture);
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            JetRptPicture picture = (JetRptPicture)this.model;
            this.component = new EImage((JComponent)this.parent, this);
            EComponentPainter painter = (EComponentPainter)this.component;
            int x = picture.x.get();
            int y = picture.y.get();
            int width = picture.width.get();
            int height = picture.height.get();
            Rectangle compBounds = this.getCompBounds(x, y, width, height);
            this.component.setBounds(compBounds.x, compBounds.y, compBounds.width, compBounds.height);
            // The preferred size keeps the unscaled model size, while the bounds use the rectangle
            // returned by getCompBounds.
            this.component.setPreferredSize(new Dimension(width, height));
            ImageIcon icon = null;

            try {
                // The Embed property decides the source, and its value is cast to Boolean.
                // Embedded pictures without image data, and named pictures with a null or empty
                // name, leave icon null.
                if ((Boolean)picture.nameToProperty("Embed").getValue()) {
                    if (picture.getImage() != null) {
                        icon = new ImageIcon(picture.getImage());
                    }
                } else {
                    String pictureName = picture.pictureName.get();
                    if (pictureName != null && pictureName.length() > 0) {
                        icon = PointToImageSource.getImageIcon(pictureName);
                    }
                }
            } catch (MalformedURLException e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            } catch (IOException e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            }

            // The fallback resource is used whenever no picture could be loaded, whether the
            // source was empty or loading failed.
            if (icon == null) {
                icon = JDesgResource.getIcon("webimage_big");
            }

            int resolution = Unit.getResolution();
            // Scaling is skipped for an icon with no size or when the resolution is reported as
            // -1. A 32 by 32 icon at 120 dpi becomes 32 * 120 / 96 = 40 per side; integer division
            // truncates, so a side of 20 gives 25. Hint 1 is Image.SCALE_DEFAULT.
            if (icon != null && icon.getIconHeight() > 0 && icon.getIconWidth() > 0 && resolution != -1) {
                // scale the icon from 96 dpi to the current screen resolution
                int baseResolution = 96;
                int scaledWidth = icon.getIconWidth() * resolution / baseResolution;
                int scaledHeight = icon.getIconHeight() * resolution / baseResolution;
                icon.setImage(icon.getImage().getScaledInstance(scaledWidth, scaledHeight, 1));
            }

            painter.setIcon(icon);
            // Leaves a 2-pixel margin on every side between the component edge and the drawn
            // image.
            painter.setPadding(new Insets(2, 2, 2, 2));
            ((EImage)this.component).setPictureFlag(true);
            ((EImage)this.component).setScalingMode(picture.scalingMode.intValue());
            ((EImage)this.component).setMaxScalingRatio(picture.maxScalingRatio.floatValue());
            ((EImage)this.component).setRotation(picture.rotation.intValue());
            painter.setAlign(ConvertTools.convertHVToAlign(picture.HAlignment.intValue(), picture.VAlignment.intValue()));
            ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy)this.component, picture.position.intValue());
            ConvertTools.setFloatType((IFlowLayoutStrategy)this.component, picture.Float.intValue());
            this.setImage((JetRptPicture)this.model, (EComponentPainter)this.component);
            super.build();
            // The component is attached only after the base build. The parent must be an
            // ELayerContainer for this cast, and a null parent leaves the component unattached.
            ELayerContainer parentContainer = (ELayerContainer)this.parent;
            if (parentContainer != null) {
                parentContainer.addComponent(this.component);
            }
        }

    }
}
