/*
 * Builds a placeholder EImage for an embedded OLE object. It is sized from the model, shows an
 * icon chosen by the object's class id and is scaled down when too large. Border, shadow,
 * alignment, flow and float settings come from the model before it is added to the parent layer
 * container.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.EImage;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jet.report.JRObjectTemplate;
import jet.report.ole.JetRptOLEObject;

public class BuilderOLEObject extends AbstractBuilderOtherECompnent {

  /**
   * The same model as the inherited model field, kept with its concrete type.
   */
  private JetRptOLEObject oleObject;

  public BuilderOLEObject(Container parent, IModelToECompManager modelManeger, JRObjectTemplate add) {
    super(parent, modelManeger, add);
    this.oleObject = (JetRptOLEObject) add;
  }

  public void build() {
    component = new EImage((JComponent) parent, this);

    Rectangle rect =
        getCompBounds(oleObject.x.get(), oleObject.y.get(), oleObject.width.get(),
                      oleObject.height.get());

    component.setBounds(rect.x, rect.y, rect.width, rect.height);

    Image image = null;
    ImageIcon icon;

    // The class id is compared exactly and case-sensitively against four fixed ids, each mapped to
    // a named icon; any other id falls back to the generic "ole" icon.
    String guid = oleObject.classid.get();

    if (guid.equals("D27CDB6E-AE6D-11CF-96B8-444553540000")) { //$NON-NLS-1$
      icon = JDesgResource.getIcon("flash_big");
    } else if (guid.equals("22D6F312-B0F6-11D0-94AB-0080C74C7E95")) { //$NON-NLS-1$
      icon = JDesgResource.getIcon("wmp_big");
    } else if (guid.equals("CFCDAA03-8BE4-11CF-B84B-0020AFBBCCFA")) { //$NON-NLS-1$
      icon = JDesgResource.getIcon("realplayer_big");
    } else if (guid.equals("CAFEEFAC-0014-0001-0000-ABCDEFFEDCBA")) { //$NON-NLS-1$
      icon = JDesgResource.getIcon("applet_big");
    } else {
      icon = JDesgResource.getIcon("ole");
    }

    EImage image2 = (EImage) component;

    // If either icon side exceeds the box, the icon becomes a square two thirds of the smaller box
    // side, using integer division. For example, a 90x60 box gives size 60 and a 40x40 icon, and a
    // box side of 2 gives 0.
    if ((icon.getIconWidth() > oleObject.width.get())
        || (icon.getIconHeight() > oleObject.height.get())) {
      int size = Math.min(oleObject.width.get(), oleObject.height.get());

      icon.setImage(icon.getImage().getScaledInstance(size / 3 * 2, size / 3 * 2, Image.SCALE_DEFAULT));
    }

    image2.setIcon(icon);
    ConvertTools.setBackground(component, oleObject.backColor.get());

    // Opaque black in ARGB, used when the model has no border color.
    int borderColor = 0xff000000; // default black

    if (oleObject.borderColor.get() != null) {
      borderColor = oleObject.borderColor.get().getRGB();
    }

    image2.setBorderColor(borderColor);
    image2.setBorderWidth(oleObject.borderWidth.get());
    // Argument order is top, left, bottom, right.
    image2.setBorders(oleObject.top.intValue(), oleObject.left.intValue(),
                      oleObject.bottom.intValue(), oleObject.right.intValue());

    image2.setHasShadow(oleObject.drawShadow.get());
    image2.setShadowColor(oleObject.shadowColor.get().getRGB());

    int align = oleObject.alignment.intValue();

    image2.setAlign(align);
    image2.setOpaque(true);

    // Horizontal and vertical alignment are mapped only when the model declares an Alignment
    // property; mapAlign uses true for the horizontal value and false for the vertical one.
    if (model.nameToProperty("Alignment") != null) {
      int alignX = ConvertTools.mapAlign(align, true);
      int alignY = ConvertTools.mapAlign(align, false);

      ((EImage) component).setHorizontalAlignment(alignX);
      ((EImage) component).setVerticalAlignment(alignY);
    }

    image2.setQualifyName(oleObject.getQualifyName());
    ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, oleObject.position.intValue());
    ConvertTools.setFloatType((IFlowLayoutStrategy) component, oleObject.Float.intValue());

    // Adding to the parent is skipped when there is no parent.
    if (parent != null) {
      ((ELayerContainer) parent).addComponent(component);
    }
  }
}
