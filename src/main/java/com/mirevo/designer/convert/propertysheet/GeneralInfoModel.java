/*
 * Turns the entries GeneralInfo collects for a report object into a General property group of
 * string properties. When GeneralInfo yields no entries, the group instead gets a single read-only
 * ClassType row holding the object's prefix. An InstanceName row is then appended in most cases.
 */
package com.mirevo.designer.convert.propertysheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ui.viewers.inspector.ObjPropConstants;

import java.util.Enumeration;

import jet.controls.JetObject;
import jet.controls.JetPropertyGroup;
import jet.controls.JetString;
import jet.lc.LCDataSource;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;
import jet.util.HashVector;

/**
 * <br>
 * Description: This is a model for building the "General" group of a property sheet. <br>
 */

public class GeneralInfoModel {
    private JetUQueriable queriable = null;
    private JetObject obj = null;

    public GeneralInfoModel(JetUQueriable q, JetObject rptobj) {
        queriable = q;
        obj = rptobj;
    }

    public JetPropertyGroup getPropertyGroup() {
        JetPropertyGroup group = new JetPropertyGroup("General"); //$NON-NLS-1$

        HashVector infomodel = new GeneralInfo(queriable, obj);
        JetString infoTxt;

        if (infomodel.size() != 0) {
        	Enumeration keys = infomodel.keys();

        	while (keys.hasMoreElements()) {
        		// Each entry becomes one string property named by its key. The value is cast to
        		// String.
        		String key = (String)keys.nextElement();
        		infoTxt = new JetString(null, key);
        		infoTxt.set((String)infomodel.get(key));
        		// A row stays editable only when ObjPropConstants.EDITORTYPE maps its key. Every
        		// other row is made read-only with edit flag 0.
        		if (ObjPropConstants.EDITORTYPE.get(key) == null) infoTxt.setEditFlag(0);
        		group.addProperty(infoTxt);
        	}
        } else {
            infoTxt = new JetString(null, "ClassType"); //$NON-NLS-1$
            infoTxt.set(obj.getPrefix());
            infoTxt.setEditFlag(0);
            group.addProperty(infoTxt);            
        }
        // The InstanceName row is skipped only for datasets and LC data sources in the LC
        // environment. In every other case it is added read-only.
        if (!ReportCapability.isLcEnv() || !(obj instanceof JetRptDataSet || obj instanceof LCDataSource))  {
			infoTxt = new JetString(null, "InstanceName");//$NON-NLS-1$
			infoTxt.set(obj.getInstName());
			infoTxt.setEditFlag(0);
			group.addProperty(infoTxt);
		}
        return group;
    }
}
