/*
 * Builds one EditPropertyActionBuilder for a text or font property of a field, control, navigation
 * item or filter control. For fields that allow it, the edit also gets Width and Height so the
 * field fits its new content. The new value is first applied to a duplicate of the target, which
 * autoFit measures through RptObjectTools.getPreferredSize. The target itself is left to the
 * action, apart from MaxWidth, which is written to it directly. canAutoFit decides whether sizing
 * applies at all.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.reportinfo.RptObjectTools;

import guitools.util.StringTokenTools;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptControl;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptSystemField;
import jet.report.navigation.JetRptNavigationItem;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class TextFormatBuilder extends AbstractReferenceActionBuilder {

    /**
     * Property names accepted in propertyName, matched ignoring case.
     */
    static public final String AUTOFIT = "AutoFit";

    static public final String MAXWIDTH = "MaxWidth";

    static public final String FONTFACE = "FontFace";

    static public final String FONTSIZE = "FontSize";

    static public final String BOLD = "Bold";

    static public final String ITALIC = "Italic";

    static public final String UNDERLINE = "Underline";

    static public final String TEXT = "Text";

    static public final String FORMAT = "Format";

    public TextFormatBuilder(JetObject target, String propertyName,
                             String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    @Override
    public Vector builder() {
        Hashtable properties = new Hashtable(6);
        Hashtable isFactories = new Hashtable(1);
        Hashtable objectProperties = null;
        JRObjectTemplate object = null;
        JRObjectTemplate dupObject = null;

        // The duplicate receives the pending value so its preferred size can be measured without
        // changing the target. Targets of other kinds leave both object and dupObject null.
        if (target instanceof JetRptField) {
            object = (JetRptField) target;
            dupObject = (JetRptField) object.dup();
        } else if (target instanceof JetRptControl) {
            object = (JetRptControl) target;
            dupObject = (JetRptControl) object.dup();
        } else if (target instanceof JetRptNavigationItem) {
            object = (JetRptNavigationItem) target;
            dupObject = (JetRptNavigationItem) object.dup();
        } else if (target instanceof JetRptFilterControl) {
            object = (JetRptFilterControl) target;
            dupObject = (JetRptFilterControl) object.dup();
        }
        if (propertyName.equalsIgnoreCase(TEXT)) {
            // Text is converted before use. Because propertyValue itself is replaced, the
            // converted text is also what goes into the property map below.
            this.propertyValue = StringTokenTools.getConvertText(this.propertyValue);
            ((JetString) dupObject.getPropertyByName("Text")).set(this.propertyValue);
        } else if (propertyName.equalsIgnoreCase(FORMAT)) {
            ((JetString) dupObject.getPropertyByName("Format")).set(this.propertyValue);
        } else if (propertyName.equalsIgnoreCase(FONTFACE)) {
            // A font face change also passes Italic and Bold, each mapped to 2, as the extra
            // object-property map of the edit action.
            objectProperties = new Hashtable(4);
            int type = 2;
            objectProperties.put(ITALIC, new Integer(type));
            objectProperties.put(BOLD, new Integer(type));
        } else if (propertyName.equalsIgnoreCase(FONTSIZE)) {
            if (dupObject == null)
                return null;
            ((JetUnitNumber) dupObject.getPropertyByName("FontSize")).setUnitValue(propertyValue);
        } else if (propertyName.equalsIgnoreCase(MAXWIDTH)) {
            ((JetUnitNumber) dupObject.getPropertyByName("FontSize")).setUnitValue(propertyValue);

            // MaxWidth is set on the target now, before autoFit reads it back from originalField.
            JetUnitNumber number = (JetUnitNumber) object.nameToProperty("MaxWidth");
            number.setUnitValue(propertyValue);
        } else if (propertyName.equalsIgnoreCase(BOLD) || propertyName.equalsIgnoreCase(ITALIC) ||
                propertyName.equalsIgnoreCase(UNDERLINE)) {
            dupObject.getPropertyByName(propertyName).setObject(new Boolean(propertyValue.equalsIgnoreCase("true")));
        }
        // The edited property is added whichever branch ran, using the value as it stands after
        // any conversion above.
        properties.put(propertyName, this.propertyValue);
        isFactories.put(propertyName, new Boolean(false));
        // Size properties are added only for fields, and only when canAutoFit allows.
        if (object instanceof JetRptField && canAutoFit((JetRptField) object))
            autoFit(properties, isFactories, (JetRptField) object, (JetRptField) dupObject);

        EditPropertyActionBuilder action = null;
        if (objectProperties != null)
            action = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                    target, properties, isFactories, objectProperties);
        else action = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                target, properties, isFactories);
        Vector result = new Vector(1);
        result.add(action);
        return result;
    }

    /**
     * Fitting is refused for five system-field type codes, for six render types, and for any field
     * inside a crosstab. Each test can only turn the flag off.
     */
    private boolean canAutoFit(JetRptField field) {
        boolean canAutoFit = true;
        if (field instanceof JetRptSystemField) {
            JetRptSystemField systemField = (JetRptSystemField) field;
            int fieldType = systemField.fieldType.intValue();
            if (fieldType == 12 || fieldType == 2 ||
                    fieldType == 3 || fieldType == 8 ||
                    fieldType == 13) {
                canAutoFit = false;
            }
        }
        int renderType = field.getJetRptMode().getCurrentRender().getRenderType();
        switch (renderType) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 10:
                canAutoFit = false;
                break;
        }
        if (field.getParent() instanceof JetRptCTCrossTab) {
            canAutoFit = false;
        }
        return canAutoFit;
    }

    private void autoFit(Hashtable properties, Hashtable isFactories, JetRptField originalField, JetRptField dupField) {
        // When MaxWidth is edited, the width can only shrink. A field 200 wide with a MaxWidth of
        // 150 gets a Width equal to the MaxWidth, one 120 wide is left alone, and a MaxWidth of 0
        // or less changes nothing.
        if (propertyName.equalsIgnoreCase(MAXWIDTH)) {
            JetUnitNumber size = new JetUnitNumber();
            JetUnitNumber maxSize = (JetUnitNumber) originalField.getPropertyByName("MaxWidth");
            if (maxSize.get() > 0) {
                size.set(maxSize.get());
                if (originalField.width.get() > size.get()) {
                    properties.put("Width", String.valueOf(size.getUnit()));
                    isFactories.put("Width", new Boolean(false));
                }
            }
        } else if ((propertyName.equalsIgnoreCase(AUTOFIT) && propertyValue.equalsIgnoreCase("true")) ||
                ((((JetBoolean) originalField.nameToProperty(AUTOFIT)).get()) && !propertyName.equalsIgnoreCase(AUTOFIT))) {
            Dimension fontSize = RptObjectTools.getPreferredSize(dupField);
            JetUnitNumber size = new JetUnitNumber();
            size.set(fontSize.width);
            JetUnitNumber size2 = new JetUnitNumber();
            size2.set(fontSize.height);
            JetUnitNumber maxSize = (JetUnitNumber) originalField.getPropertyByName("MaxWidth");
            // A positive MaxWidth caps the measured width, so a preferred width of 200 with
            // MaxWidth 150 gives 150. The height is never capped.
            if (maxSize.get() > 0) {
                fontSize.width = Math.min(maxSize.get(), fontSize.width);
                size.set(fontSize.width);
            }
            // Width and Height are added only when they differ from the field's current size, so
            // an unchanged dimension stays out of the edit.
            if (originalField.width.get() != size.get()) {
                properties.put("Width", String.valueOf(size.getUnit()));
                isFactories.put("Width", new Boolean(false));
            }
            if (originalField.height.get() != fontSize.height) {
                properties.put("Height", String.valueOf(size2.getUnit()));
                isFactories.put("Height", new Boolean(false));
            }
        }

    }
}
