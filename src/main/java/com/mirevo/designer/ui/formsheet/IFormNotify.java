/*
 * Notification callbacks for dataset and inspector updates, and for installing a RunReportControl
 * report runner.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.jec.ecomponents.EReport;

import java.util.Vector;

public interface IFormNotify
{
	void notifyDataSetListener( EReport p_report );

	void notifyInspectorListener( Vector p_inspector, boolean p_flag );

	void installReportRunner( RunReportControl p_runner );
}
