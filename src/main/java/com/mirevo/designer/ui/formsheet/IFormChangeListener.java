/*
 * Adds to IFormNotify callbacks that flag the form as modified, hook sheet listeners, set sheet
 * mode and remove named report engines.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.jec.ecomponents.EFormSheet;

public interface IFormChangeListener extends IFormNotify
{

	void setDesignerFormModifyFlag();

	void installFormSheetListener( FormSheetsManager p_fsManager,
			EFormSheet p_eSheet );

	void setCurrentFormSheetMode( int p_mode );

	void removeCurrentReportEngine( String p_engineName );
}
