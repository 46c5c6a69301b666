/*
 * Base for wizard section pages that show report fields as tree nodes. For each node it sets a
 * type code and an icon, and it resolves the resource field behind a data element. setNodeType
 * writes the code into the node's iDataType from the kind of field. In a business view model it
 * consults the business logic through a per-panel cache. supportDataType and setFieldIcon then
 * read that code, so setNodeType must run before either of them. presetFunctionCombo is a static
 * helper that matches a function combo box to a table cell.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;

import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;

public abstract class AbstractWizardSectionPagePanel extends AbstractWizardOwnerPagePanel {

    /**
     * Node type codes stored in ETreeNode.iDataType; setNodeType writes them, and supportDataType
     * and setFieldIcon compare against them.
     */
    public static final int TYPE_DETAIL_NODE = 62;
    public static final int TYPE_GROUP_NODE = 63;
    public static final int TYPE_DBFIELD_NODE = 64;
    public static final int TYPE_SUMMARY_NODE = 65;
    public static final int TYPE_ROOT_NODE = 66;
    public static final int TYPE_HEADER_NODE = 67;
    public static final int TYPE_FOOTER_NODE = 68;
    public static final int TYPE_FORMULA_NODE = 69;
    public static final int TYPE_PARAMETER_NODE = 70;
    public static final int TYPE_BL_DIMENSION_NODE = 71;
    public static final int TYPE_BL_DETAIL_NODE = 72;
    public static final int TYPE_BL_MEASUREL_NODE = 73;

    /**
     * Supplies the report passed to business logic lookups, so it must be set before setNodeType
     * runs in a business logic model.
     */
    protected IWizardType iWizardType;

    // Resolved node type per field, so business logic lookups run once per field
    private Map elementTypeCache = new HashMap();

    public AbstractWizardSectionPagePanel() {

    }

    protected AbstractWizardSectionPagePanel(Container container) {
        super(container);
    }

    protected AbstractWizardSectionPagePanel(Container container, URL url) {
        super(container, url);
    }

    public AbstractWizardSectionPagePanel(URL url) {
        super(null,url);
    }


    /**
     * Fields that are neither summaries nor of field type 45 or 10 keep whatever type the node
     * already had.
     */
    protected void setNodeType(DisplayFieldInfo dataFieldInfo, ETreeNode eTreeNode) {
        if (dataFieldInfo.isSummary()) {
            eTreeNode.iDataType = TYPE_SUMMARY_NODE;
            // A summary keeps the summary type unless the business logic gives a recognised
            // element type; for example, a summary bound to a measure becomes
            // TYPE_BL_MEASUREL_NODE.
            if (isBLModel()) {
                int elementType = resolveElementType(dataFieldInfo);

                if (elementType != -1) {
                    eTreeNode.iDataType = elementType;
                }
            }
        } else if (dataFieldInfo.getFieldType() == 45) {  // parameter field
            eTreeNode.iDataType = TYPE_PARAMETER_NODE;
        } else if (dataFieldInfo.getFieldType() == 10) {  // column field
            if (dataFieldInfo.isFormula()) {
                eTreeNode.iDataType = TYPE_FORMULA_NODE;
            } else {
                if (isBLModel()) {
                    // Here a result of -1 is stored as it is. supportDataType then rejects the
                    // node, and setFieldIcon gives it the unmatched field icon.
                    eTreeNode.iDataType = resolveElementType(dataFieldInfo);
                } else {
                    eTreeNode.iDataType = TYPE_DBFIELD_NODE;
                }
            }
        }
    }

    /**
     * Maps the field's business logic element type to a node type, or -1 if none applies.
     */
    private int resolveElementType(DisplayFieldInfo dataFieldInfo) {
        int elementType = -1;
        // The key is the DisplayFieldInfo object itself, so cache hits depend on that class's
        // equals and hashCode.
        Integer cachedType = (Integer) elementTypeCache.get(dataFieldInfo);
        if (cachedType != null) {
            elementType = cachedType.intValue();
        } else {
            // The wizard's based model serves as the report for the lookup.
            BLNode blNode = getBLNodebyBLName(iWizardType.getBasedModel(), dataFieldInfo.getBLName());
            int blElementType = -1;
            if (blNode != null) {
                blElementType = blNode.getElementType();
                if (blElementType == 4) {  // dimension
                    elementType = TYPE_BL_DIMENSION_NODE;
                } else if (blElementType == 7) {  // detail info
                    elementType = TYPE_BL_DETAIL_NODE;
                } else if (blElementType == 5) {  // measure
                    elementType = TYPE_BL_MEASUREL_NODE;
                }
                // A result is cached only when a BL node was found, even when it maps to -1. A
                // field whose BL name finds no node is looked up again on every call.
                elementTypeCache.put(dataFieldInfo, new Integer(elementType));
            }
        }
        return elementType;
    }

    /**
     * Accepts exactly seven field-bearing types. Root, header, footer, group and detail codes are
     * rejected, as is the -1 that resolveElementType can leave.
     */
    protected boolean supportDataType(ETreeNode eTreeNode) {
        if (
                eTreeNode.iDataType == TYPE_DBFIELD_NODE ||
                        eTreeNode.iDataType == TYPE_SUMMARY_NODE ||
                        eTreeNode.iDataType == TYPE_PARAMETER_NODE ||
                        eTreeNode.iDataType == TYPE_FORMULA_NODE ||
                        eTreeNode.iDataType == TYPE_BL_DIMENSION_NODE ||
                        eTreeNode.iDataType == TYPE_BL_DETAIL_NODE ||
                        eTreeNode.iDataType == TYPE_BL_MEASUREL_NODE
        ) {
            return true;
        } else {
            return false;
        }
    }

    protected void setFieldIcon(DisplayFieldInfo dataFieldInfo, ETreeNode eTreeNode) {
        // Only database field, formula and parameter nodes get a separate disabled icon; every
        // other case leaves the node's disabled icon unchanged.
        ImageIcon imageIcon, disableImageIcon = null;
        switch (eTreeNode.iDataType) {
            // Each field case picks the matched or unmatched icon according to isDataMatch.
            case TYPE_DBFIELD_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("dbfield13") : JDesgResource.getIcon("unmatchfield");
                disableImageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("dbfield13_grey") : JDesgResource.getIcon("unmatchfield_grey");
                break;
            case TYPE_SUMMARY_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("summary13") : JDesgResource.getIcon("unmatchsummary");
                break;
            case TYPE_FORMULA_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("formula") : JDesgResource.getIcon("unmatchformula");
                disableImageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("formula13_grey") : JDesgResource.getIcon("unmatchformula_grey");
                break;
            case TYPE_PARAMETER_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("parameter") : JDesgResource.getIcon("unmatchparameter");
                disableImageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("parameter13_grey") : JDesgResource.getIcon("unmatchparameter_grey");
                break;
            case TYPE_BL_DIMENSION_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("dimension13") : JDesgResource.getIcon("unmatchdimension");
                break;
            case TYPE_BL_DETAIL_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("detailinfo13") : JDesgResource.getIcon("unmatchdetailinfo");
                break;
            case TYPE_BL_MEASUREL_NODE:
                imageIcon = dataFieldInfo.isDataMatch() ? JDesgResource.getIcon("measure13") : JDesgResource.getIcon("unmatchaggregation");
                break;
            // Any other code, including -1 and the section codes, shows the unmatched field icon
            // whatever isDataMatch says.
            default:
                imageIcon = JDesgResource.getIcon("unmatchfield");
                break;
        }
        eTreeNode.setIcon(imageIcon, null, null, null, null);
        if (disableImageIcon != null) {
            eTreeNode.setDisableIcon(disableImageIcon);
        }
    }

    protected JetUResourceField getResourceField(Object element) {
        JetUResourceField resourceField = null;
        // A data element is first looked up by its reference mapping name in the model's database,
        // and its resource field is taken from that entity.
        if (element instanceof DataElementInfo) {
            JetUResourceEntity resourceEntity = dataSetModel.getUDatabase().getResourceByName(
                    ((DataElementInfo) element).getRefMappingName());
            resourceField = DesignerWrapAPI.getResourceFieldByResourceEntity(resourceEntity);
        } else if (element instanceof JetUResourceEntity) {
            resourceField = DesignerWrapAPI.getResourceFieldByResourceEntity((JetUResourceEntity) element);
        }
        // Stays null for any element that is neither a data element nor a resource entity.
        return resourceField;
    }

    /**
     * Resets the combo to "None", then selects the function stored in the cell; a stored name
     * that is not among the items selects "Customize..." instead.
     */
    protected static void presetFunctionCombo(JComboBox combo, JTable table, int row, int column) {
        // Starting from "None" means a null cell leaves "None" selected.
        combo.setSelectedItem("None");
        Object stored = table.getValueAt(row, column);
        if (stored != null) {
            combo.setSelectedItem(stored.toString());
            // If setting the stored name did not change the selection, the combo still shows
            // "None" at this point, which is how an unlisted name is detected.
            if (((String) combo.getSelectedItem()).equals("None"))
                combo.setSelectedItem("Customize...");
        }
    }
}
