/*
 * Builds an image component for a group expand-control model. For a visible model, build creates
 * an EImage and copies bounds, background, qualified name and flow-layout settings through
 * convertCommonProperties. It then applies the image and adds the component to the parent
 * directly, without calling the base build. The overridden setImageButton loads the icon named by
 * the model's src, scales it to the model's size, and passes it on to setImageIcon.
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

import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jet.report.JRObjectTemplate;
import jet.report.JetRptGroupControlImg;

/**
 * BuilderEGroupExpandControl
 * 
 */
public class BuilderEGroupExpandControl extends AbstractBuilderFields {
	/**
	 * Constructor
	 * 
	 * @param parent
	 *            ELayerContainer
	 * @param modelToECompManager
	 *            IModelToECompManager
	 * @param textField
	 *            JetRptGroupControlImg
	 */
	public BuilderEGroupExpandControl(ELayerContainer parent, IModelToECompManager modelToECompManager, JetRptGroupControlImg textField) {
		super(parent, modelToECompManager, textField);
	}

	/**
	 * build EIMAGE EnhanceComponent
	 */
	public void build() {
		boolean isvisible = isVisible();

		if (isvisible) {
			component = new EImage((JComponent) parent, this);
			convertCommonProperties(model, (EComponentPainter) component);
			setImage(model, (EComponentPainter) component);
			// The component is added here directly rather than through super.build.
			if (parent != null) {
				((ELayerContainer) parent).addComponent(component);
			}
		}
	}
	/**
	 * convert the properties from rpt to ec
	 */
	private void convertCommonProperties(JRObjectTemplate from,
			EComponentPainter to) {

		// These bounds are copied unscaled, unlike the builders that go through getCompBounds.
		to.setBounds(from.x.get(), from.y.get(), from.width.get(),
				from.height.get());

		ConvertTools.setBackground(component, from.backColor.get());
		to.setQualifyName(from.getQualifyName());
		ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component,
				from.position.intValue());
		ConvertTools.setFloatType((IFlowLayoutStrategy) component,
				from.Float.intValue());
	}
	
	@Override
	protected void setImageButton(JRObjectTemplate template, EComponentPainter painter) {
		// A null template leaves the painter untouched and skips setImageIcon as well.
		if (template == null) {
			return;
		}

		String src = ((JetRptGroupControlImg) template).src.get();
		int width = 0, height = 0;
		ImageIcon icon = null;
		try {
			// a source without an extension names a designer resource icon
			if ((src != null) && (src.indexOf(".") == -1)) {
				icon = JDesgResource.getIcon(src);
			} else {
				// Any other src, including a null one, goes through PointToImageSource.
				icon = PointToImageSource.getImageIcon(src);
			}

			// The icon is scaled and set only when it loaded with positive dimensions; for
			// example, a model of 16 by 16 has its image scaled to 16 by 16 whatever the source
			// size.
			if ((icon != null) && (icon.getIconHeight() > 0)
					&& (icon.getIconWidth() > 0)) {
				width = template.width.get();
				height = template.height.get();
				icon.setImage(icon.getImage().getScaledInstance(width, height,
						Image.SCALE_DEFAULT));
				painter.setIcon(icon);
			}
		} catch (MalformedURLException mue) {
			// Load failures are logged at level 2 and then fall through, so setImageIcon still
			// runs with width and height still 0 if the failure came before scaling.
			if (JWLog.isError(2)) {
				JWLog.error(2, mue);
			}
		} catch (IOException ioe) {
			if (JWLog.isError(2)) {
				JWLog.error(2, ioe);
			}
		}

		// This runs even when no icon loaded; in that case the icon may be null and both sizes are
		// 0.
		setImageIcon(painter, icon, true, width, height, width, height);

	}

}
