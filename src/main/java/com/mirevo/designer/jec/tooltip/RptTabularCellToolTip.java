/*
 * Chooses between two resource labels for the selected-object tooltip: PM_AddToForm when jetObject
 * is a JetRptObject the form logic accepts and is not a subreport, otherwise PM_SelectTabular.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.report.JetRptObject;
import jet.report.JetRptSubReport;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class RptTabularCellToolTip extends DesignerToolTip {

	@Override
	public String getSelectObjectTooltip() {
		if (jetObject instanceof JetRptObject) {
			if (canAddToForm((JetRptObject)jetObject)) {
				return JDesgResource.getLabel("PM_AddToForm");
			}
		}
		return JDesgResource.getLabel("PM_SelectTabular");
	}

   /**
    * The result starts from the shared form logic's verdict; the subreport check below can only
    * turn it to false, never to true.
    */
   boolean canAddToForm( JetRptObject theObj )
   {
      boolean csr = ObjectLogicFactory.getFormLogic().canAddToForm( theObj );

      // subreports are never added to a form
      if( theObj instanceof JetRptSubReport ) {
		  csr = false;
      }

      return csr;

   }


}
