package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IDataEntitySource;
import com.mirevo.designer.jec.IUsabilityMark;
import com.mirevo.designer.jec.ecomponents.EDataEntityPeer;

import java.awt.Component;

import javax.swing.Icon;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.reportset.JetRptDataSet;

/**
 * This will return the datasource mapping information of a data entity:
 * the data set name, the mapping name and the business view name,
 * and whether the entity still matches its data set.
 */
public class DataEntitySource implements IDataEntitySource {
    public Component dataEntity;

    public DataEntitySource(Component data) {
        dataEntity = data;
    }

    /**
     * Return the mapping dataSet for the EObject.
     */
    public String getDataSetName() {
        // Assumes dataEntity is an EPeer whose model is a JetObject with a data set; a null data
        // set fails here.
        return DesignerWrapAPI.getRptDataSetByRptObject((JetObject) ((EPeer) dataEntity).getModelPeer().getModel()).getInstName();
    }

    /**
     * the mapping namespaces.
     */
    public String getRefMappingName() {
        // Only data entity peers carry a mapping name; other components give null.
        return (dataEntity instanceof EDataEntityPeer) ? ((EDataEntityPeer) dataEntity).getDataPeer().getDataEntity()
                : null;
    }

    /**
     * the mapping refBlName.
     */
    public String getRefBlName() {
        return DesignerWrapAPI.getRptDataSetByRptObject((JetObject) ((EPeer) dataEntity).getModelPeer().getModel()).getBlName();
    }

    /**
     * the mapping data can match the data set or not.
     */
    public Icon getDataMatchIcon() {
        if (dataEntity instanceof IUsabilityMark) {

            IUsabilityMark mark = (IUsabilityMark) dataEntity;
            JetRptDataSet dataset = DesignerWrapAPI.getRptDataSetByRptObject((JetObject) ((EPeer) dataEntity).getModelPeer().getModel());
            JetRptObject object = (JetRptObject) ((EPeer) dataEntity).getModelPeer().getModel();

            // A database field with no data set is shown as unbound before any match check runs.
            if (object instanceof JetRptDBField && dataset == null) {
                return IUsabilityMark.unbind;
            }

            // Database fields are always checked; other marks only when they ask for error icons.
            if (object instanceof JetRptDBField || mark.isNeedPaintErrorIcons()) {
                // A null result from this method means the data still matches, so no icon is
                // shown.
                if (!ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject()).getIsMatchDataStatus(object))
                    return IUsabilityMark.unmatch;
                else return null;
            }
        }
        return null;
    }
}
