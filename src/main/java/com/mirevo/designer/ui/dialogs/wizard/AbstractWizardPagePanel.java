/*
 * Base for wizard pages that work on one dataset model, holding the EDataSetModel and deriving
 * display names and data element properties from it. Display name lookups share one rule. When a
 * field carries a non-empty BL name, BusinessLogicTools resolves it against the model's business
 * logic, with the field's own display name as the fallback. A field without a BL name falls back
 * to its plain field name. Every method here reads dataSetModel, so setDataSetModel must run
 * before any of them.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.PropertiesManager;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.net.URL;
import java.util.Hashtable;

import jet.ireport.IReport;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;

public abstract class AbstractWizardPagePanel extends CommonContainer {

    /**
     * Read by every lookup here and by the owner page when it adds entities; it is set only
     * through setDataSetModel.
     */
    protected EDataSetModel dataSetModel;

    public AbstractWizardPagePanel() {

    }

    protected AbstractWizardPagePanel(Container container) {
        super(container);
    }

    protected AbstractWizardPagePanel(Container container, URL url) {
        super(container, url);
    }

    public AbstractWizardPagePanel(URL url) {
        super(null,url);
    }

    public void setDataSetModel(EDataSetModel dataSetModel) {
        this.dataSetModel = dataSetModel;
    }

    /**
     * True only when the business logic is a JBusinessView; a null business logic fails the
     * instanceof test and gives false.
     */
    public final boolean isBLModel() {
        return (dataSetModel.getBusinessLogic() instanceof JBusinessView);
    }

    /**
     * A field with a non-empty BL name takes the business logic display name. If that lookup gives
     * null, it uses its own display name instead. A field without a BL name shows the name of the
     * field it sums on.
     */
    protected String getSumDisplayName(IReport report, DisplayFieldInfo dataFieldInfo) {
        String blName = dataFieldInfo.getBLName();
        if (blName != null && blName.length() > 0) {
            JBusinessLogic cBusinessLogic = dataSetModel.getBusinessLogic();
            String displayName = null;
            if (cBusinessLogic != null) {
                displayName = BusinessLogicTools.getDisplayNamebyBLName(cBusinessLogic, blName, report);
            }
            // The lookup may give null, and a missing business logic skips it altogether, so the
            // field's own display name backs it up.
            if (displayName == null) {
                displayName = dataFieldInfo.getDisplayName();
            }
            return displayName;
        } else {
            return dataFieldInfo.getSumOnFieldName();
        }
    }

    /**
     * Same rule as for summaries, but the fallbacks come from the group field info: its display
     * name, or its field name when the group has no BL name.
     */
    protected String getGroupDisplayName(IReport report, GroupInfo groupInfo) {
        String blName = groupInfo.getBLName();

        if (blName != null && blName.length() > 0) {
            JBusinessLogic cBusinessLogic = dataSetModel.getBusinessLogic();
            String displayName = null;
            if (cBusinessLogic != null) displayName = BusinessLogicTools.getDisplayNamebyBLName(cBusinessLogic, blName, report);
            if (displayName == null) {
                displayName = groupInfo.getGroupFieldInfo().getDisplayName();
            }
            return displayName;
        } else {
            return groupInfo.getGroupFieldInfo().getFieldName();
        }

    }

    /**
     * The BL name is consulted only in business logic models. In any other model, or when the name
     * is empty or unresolved, the node's mapping name is used. For example, a node with an empty
     * BL name in a business view model still shows its mapping name.
     */
    protected String getBasicDisplayName(IReport report, ETreeNode eTreeNode) {
        if (isBLModel()) {
            String nodeBLName = eTreeNode.getNodeBLName();
            if (nodeBLName != null && nodeBLName.length() > 0) {
                JBusinessLogic cBusinessLogic = dataSetModel.getBusinessLogic();
                String displayName = null;
                if (cBusinessLogic != null) {
                    displayName = BusinessLogicTools.getDisplayNamebyBLName(cBusinessLogic, nodeBLName, report);
                }
                if (displayName != null) {
                    return displayName;
                }
            }
        }
        return eTreeNode.getNodeMappingName();
    }

    /**
     * Same rule as for summaries, falling back to the detail field's display name, or to its field
     * name when it has no BL name.
     */
    protected String getDetailDisplayName(IReport report, DisplayFieldInfo detailInfo) {
        String blName = detailInfo.getBLName();
        if (blName != null && blName.length() > 0) {
            JBusinessLogic cBusinessLogic = dataSetModel.getBusinessLogic();
            String displayName = null;
            if (cBusinessLogic != null) {
                displayName = BusinessLogicTools.getDisplayNamebyBLName(cBusinessLogic, blName, report);
            }
            if (displayName == null) {
                displayName = detailInfo.getDisplayName();
            }
            return displayName;
        } else {
            return detailInfo.getFieldName();
        }
    }

    /**
     * Gives null when the dataset model has no business logic; otherwise returns whatever the
     * BusinessLogicTools lookup finds.
     */
    public BLNode getBLNodebyBLName(IReport report, String blName) {
        JBusinessLogic cBusinessLogic = dataSetModel.getBusinessLogic();
        if (cBusinessLogic != null) {
            return BusinessLogicTools.getBLNodebyBLName(cBusinessLogic, blName, report);
        } else {
            return null;
        }
    }

    /**
     * Replaces the field's properties with those found for its field name and BL name.
     */
    protected void setDataElementProperties(IReport report,DisplayFieldInfo displayFieldInfo) {
        displayFieldInfo.setProperties(getDataElementProperties(report,displayFieldInfo.getFieldName(), displayFieldInfo.getBLName()));
    }

    /**
     * The group's field info receives the properties found for the group field name and the
     * group's BL name.
     */
    protected void setDataElementProperties(IReport report,GroupInfo groupInfo) {
        groupInfo.getGroupFieldInfo().setProperties(getDataElementProperties(report,groupInfo.getGroupFieldName(), groupInfo.getBLName()));
    }

    /**
     * Properties come from the shared PropertiesManager, keyed by the model's database and
     * business logic together with the report and both names.
     */
    protected Hashtable getDataElementProperties(IReport report,String fieldName, String blName) {
        return PropertiesManager.getManager().getDataElementProperties(dataSetModel.getUDatabase(), dataSetModel.getBusinessLogic(), report,fieldName, blName);
    }
}
